/*
 * Builds and drives a two-player, same-screen country picker on a libGDX stage. Player one's
 * controls sit upright on the lower half, and player two's are rotated 180 degrees on the upper
 * half, so the players can face each other across the device. The stage and every widget reference
 * live in static fields; they are built on the first getCountrySelectionStage call and reused
 * until disposeStage clears them. Country buttons write the choice into the shared
 * FlipperFootballFree player objects and refresh the flag and name shown. Each Ready button marks
 * its player ready, and when both are ready the stage state moves forward to the power-up stage.
 * Quit on either side sets the state to move backwards, and whatever polls the stage state does
 * the screen change.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.scene2d.VerticalPagedScrollPane;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * There are no instances; all state is static, so one country selection stage exists at a time and
 * every method works on it.
 */
public class MultiplayerCountrySelectionStageHelper {

    /**
     * The single shared stage. It is null before the first build and after disposeStage, and
     * ratifyFlags checks it to decide whether the widget fields exist yet.
     */
    private static StageWithState countrySelectionStage;

    /**
     * These skins are fetched from SkinFactory on the first build and kept for the listeners,
     * which look up button styles and flag drawables when clicked.
     */
    private static Skin skinUi;
    private static Skin skinUiLarge;
    private static Skin skinFlags;

    /**
     * These sit in player one's ready table and show text while player one waits, so "Two" names
     * the player being waited for. They are emptied on every getCountrySelectionStage call and
     * whenever player one picks another country.
     */
    private static Label waitForPlayerTwoLabel1;
    private static Label waitForPlayerTwoLabel2;
    /**
     * The mirror of the two labels above, in player two's rotated table, shown while player two
     * waits for player one.
     */
    private static Label waitForPlayerOneLabel1;
    private static Label waitForPlayerOneLabel2;

    /**
     * These are created in addReadyAndQuitBoxes, which runs after the country listeners that
     * restyle them are attached. The listeners only read these fields on a click, so by then the
     * fields are set.
     */
    private static TextButton readyButtonOne;
    private static TextButton readyButtonTwo;

    /**
     * Flag images are updated in place with setDrawable when a country is chosen; playerTwoFlag
     * sits inside a rotated container.
     */
    private static Image playerOneFlag;
    private static Image playerTwoFlag;

    /**
     * A button press sets these to the button text, while ratifyFlags sets them to the enum
     * constant's name.
     */
    private static Label playerOneCountryLabel;
    private static Label playerTwoCountryLabel;

    /**
     * Built in initialiseSelectedCountryLabels and added to the stage by buildStage; the second
     * one is rotated for player two.
     */
    private static Container labelOneContainer;
    private static Container labelTwoContainer;

    /**
     * Set after buildStage returns and cleared by disposeStage, so it stays false if the build
     * throws.
     */
    private static boolean built = false;

    /**
     * Returns the shared stage, building it on first use, and resets it for a fresh round on every
     * call. Flags and labels are synced to the players' countries, both ready flags are cleared
     * and all four waiting labels are emptied, so a ready press from an earlier visit never
     * carries over. The stage comes back in RUNNING state with ads marked unfriendly.
     */
    public static StageWithState getCountrySelectionStage() {
        if (countrySelectionStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            skinFlags = SkinFactory.getSkinFlags();
            // The FitViewport keeps the GAME_WIDTH by GAME_HEIGHT world coordinates that every
            // hard-coded position below uses, and it letterboxes on screens of other aspect
            // ratios.
            countrySelectionStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();
            built = true;
        }
        countrySelectionStage.act(1.0f);
        countrySelectionStage.draw();
        // ratifyFlags runs on every call, not only the first, so a country set elsewhere since the
        // last visit shows up here.
        ratifyFlags();
        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
        FlipperFootballFree.playerTwo.setReadyForResumeRematch(false);
        waitForPlayerOneLabel1.setText("");
        waitForPlayerOneLabel2.setText("");
        waitForPlayerTwoLabel1.setText("");
        waitForPlayerTwoLabel2.setText("");
        // The caller sees RUNNING until a Ready or Quit listener changes the state to one of the
        // FINISHED values.
        countrySelectionStage.setStageState(EStageState.RUNNING);
        countrySelectionStage.setAdFriendly(false);
        return countrySelectionStage;
    }

    /**
     * Disposes the stage and clears the static reference and the built flag, so a later
     * getCountrySelectionStage call builds a new stage.
     */
    public static void disposeStage() {
        if (countrySelectionStage != null) {
            countrySelectionStage.dispose();
            countrySelectionStage = null;
            built = false;
        }
    }

    /**
     * Order matters here. The background table is built first, then the stage is cleared, and
     * actors are added bottom to top, because scene2d draws children in the order they are added.
     * The order is: background stack, both scroll panes, both country labels, the flag boxes and
     * flags, then the ready and quit tables on top.
     */
    private static void buildStage() {
        final Table layerBackground = buildBackgroundLayer();
        countrySelectionStage.clear();
        Stack stack = new Stack();
        VerticalPagedScrollPane scrollPaneForPlayerOne = new VerticalPagedScrollPane();
        buildCountrySelectLayerForPlayerOne(scrollPaneForPlayerOne);
        // Player one's pane sits at the right of the lower half (x 422, y 22) and is 610 high. One
        // page of six buttons is 6 × (78 + 15) + 2 × 25 = 608 tall, so a single page fills the
        // pane.
        scrollPaneForPlayerOne.setPosition(422, 22f);
        scrollPaneForPlayerOne.setWidth(305);
        scrollPaneForPlayerOne.setHeight(610);
        // Horizontal scrolling is off and vertical is on, so pages move only up and down.
        scrollPaneForPlayerOne.setScrollingDisabled(true, false);
        VerticalPagedScrollPane scrollPaneForPlayerTwo = new VerticalPagedScrollPane();
        buildCountrySelectLayerForPlayerTwo(scrollPaneForPlayerTwo);
        // Player two's pane mirrors player one's, placed at the left of the upper half at y 640
        // where the rotated layout lives.
        scrollPaneForPlayerTwo.setPosition(53, 640f);
        scrollPaneForPlayerTwo.setWidth(305);
        scrollPaneForPlayerTwo.setHeight(610);
        scrollPaneForPlayerTwo.setScrollingDisabled(true, false);
        // This must run before the label containers are added below, since it is what creates
        // them.
        initialiseSelectedCountryLabels();


        countrySelectionStage.addActor(stack);
        countrySelectionStage.addActor(scrollPaneForPlayerOne);
        countrySelectionStage.addActor(scrollPaneForPlayerTwo);
        countrySelectionStage.addActor(labelOneContainer);
        countrySelectionStage.addActor(labelTwoContainer);

        addSelectedCountryBoxesAndFlags();
        addReadyAndQuitBoxes();

        // The stack is sized to the whole world so the pitch image fills the screen behind
        // everything else.
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);
    }

    /**
     * Builds a ready/quit table for each player. Ready starts grey when that player has no country
     * yet. Its listener also ignores presses while the country is NONE, so the grey style is not
     * what blocks the press.
     */
    private static void addReadyAndQuitBoxes() {
        Table playerOneReadyTable = new Table().pad(25);
        waitForPlayerTwoLabel1 = new Label("", skinUi, "default");
        waitForPlayerTwoLabel2 = new Label("", skinUi, "default");
        playerOneReadyTable.add(waitForPlayerTwoLabel1).row();
        playerOneReadyTable.add(waitForPlayerTwoLabel2).padBottom(10).row();
        if (ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
            readyButtonOne = new TextButton("Ready", skinUi, "greyButtonTextNoPress");
        } else {
            readyButtonOne = new TextButton("Ready", skinUi, "orangeButtonText");
        }
        readyButtonOne.addListener(
                new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event,
                                        Actor actor) {
                        // Pressing Ready marks player one ready and shows the waiting text. The
                        // screen moves on only when the other player was already ready, so
                        // whichever player presses second triggers the transition. Example: player
                        // two presses Ready first and only sees the waiting text; player one then
                        // presses, finds player two ready, and the state becomes
                        // FINISHED_MOVE_FORWARDS.
                        if (!ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
                            FlipperFootballFree.playerOne.setReadyForResumeRematch(true);
                            waitForPlayerTwoLabel1 .setText("Waiting for");
                            waitForPlayerTwoLabel2 .setText("player two...");
                            if (FlipperFootballFree.playerTwo.isReadyForResumeRematch()) {
                                // The next stage is fetched and set before the state changes, so
                                // it is in place by the time the finished state is seen.
                                countrySelectionStage.setNextStage(MultiplayerPowerUpStageHelper.getPowerUpStage());
                                countrySelectionStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                            }
                        }
                    }
                });
        // Quit is always orange and active; it needs no country.
        TextButton quitButton = new TextButton("Quit", skinUi, "orangeButtonText");
        quitButton.addListener(
                new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event,
                                        Actor actor) {
                        // Either Quit ends the screen backwards without touching the countries or
                        // the ready flags.
                        countrySelectionStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
                    }
                });
        playerOneReadyTable.add(readyButtonOne).width(256).height(78).padBottom(10).row();
        playerOneReadyTable.add(quitButton).width(256).height(78).padBottom(10).row();
        // Placed in the lower half, below player one's flag box and label.
        playerOneReadyTable.setPosition(202f, 179.2f);
        countrySelectionStage.addActor(playerOneReadyTable);

        Table playerTwoReadyTable = new Table().pad(25);
        waitForPlayerOneLabel1 = new Label("", skinUi, "default");
        waitForPlayerOneLabel2 = new Label("", skinUi, "default");
        playerTwoReadyTable.add(waitForPlayerOneLabel1).row();
        playerTwoReadyTable.add(waitForPlayerOneLabel2).padBottom(10).row();
        if (ECountry.NONE.equals(FlipperFootballFree.playerTwo.getPlayerCountry())) {
            readyButtonTwo = new TextButton("Ready", skinUi, "greyButtonTextNoPress");
        } else {
            readyButtonTwo = new TextButton("Ready", skinUi, "orangeButtonText");
        }
        readyButtonTwo.addListener(
                new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event,
                                        Actor actor) {
                        // Same rule as player one's Ready with the roles swapped: player two must
                        // have a country, and the move forward happens only if player one is
                        // already ready.
                        if (!ECountry.NONE.equals(FlipperFootballFree.playerTwo.getPlayerCountry())) {
                            FlipperFootballFree.playerTwo.setReadyForResumeRematch(true);
                            waitForPlayerOneLabel1 .setText("Waiting for");
                            waitForPlayerOneLabel2 .setText("player one...");
                            if (FlipperFootballFree.playerOne.isReadyForResumeRematch()) {
                                countrySelectionStage.setNextStage(MultiplayerPowerUpStageHelper.getPowerUpStage());
                                countrySelectionStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                            }
                        }
                    }
                });
        TextButton quitButtonTwo = new TextButton("Quit", skinUi, "orangeButtonText");
        quitButtonTwo.addListener(
                new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event,
                                        Actor actor) {
                        // Player two's Quit has the same effect as player one's.
                        countrySelectionStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
                    }
                });
        playerTwoReadyTable.add(readyButtonTwo).width(256).height(78).padBottom(10).row();
        playerTwoReadyTable.add(quitButtonTwo).width(256).height(78).padBottom(10).row();
        // A scene2d Group ignores rotation unless transform is on. The table is turned 180 degrees
        // so player two reads it from the opposite edge, and it is placed at (578, 1100.8) in the
        // upper half.
        playerTwoReadyTable.setTransform(true);
        playerTwoReadyTable.setOrigin(playerTwoReadyTable.getWidth() / 2, playerTwoReadyTable.getHeight() / 2);
        playerTwoReadyTable.setRotation(180f);
        playerTwoReadyTable.setPosition(578f, 1100.8f);
        countrySelectionStage.addActor(playerTwoReadyTable);
    }

    /**
     * Adds a framed box and flag for each player. Player one's flag is added directly at (102,
     * 434), inside the box at (52, 400). Player two's flag goes in a 200 by 132 container rotated
     * 180 degrees inside the box at (428, 680). Both images start with the flag of whatever
     * country the player holds at build time, which may be NONE.
     */
    private static void addSelectedCountryBoxesAndFlags() {
        Image selectedFlagBoxPlayerOne = new Image(skinUi, "selected-flag-box");
        selectedFlagBoxPlayerOne.setSize(300f, 200f);
        selectedFlagBoxPlayerOne.setPosition(52f, 400f);
        countrySelectionStage.addActor(selectedFlagBoxPlayerOne);

        Image selectedFlagBoxPlayerTwo = new Image(skinUi, "selected-flag-box");
        selectedFlagBoxPlayerTwo.setSize(300f, 200f);
        selectedFlagBoxPlayerTwo.setPosition(428f, 680f);
        countrySelectionStage.addActor(selectedFlagBoxPlayerTwo);

        playerOneFlag = new Image(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
        playerOneFlag.setPosition(102f, 434f);
        countrySelectionStage.addActor(playerOneFlag);

        playerTwoFlag = new Image(skinFlags, FlipperFootballFree.playerTwo.getPlayerCountry().getFlagFileString());
        // Wrapping the image lets the container carry the transform and rotation; the image itself
        // is left unrotated and is later updated through playerTwoFlag.
        Container playerTwoFlagContainer = new Container<>(playerTwoFlag);
        playerTwoFlagContainer.setSize(200f, 132f);
        playerTwoFlagContainer.setPosition(478f, 714f);
        playerTwoFlagContainer.setTransform(true);
        playerTwoFlagContainer.setOrigin(playerTwoFlagContainer.getPrefWidth() / 2, playerTwoFlagContainer.getPrefHeight() / 2);
        playerTwoFlagContainer.setRotation(180f);
        countrySelectionStage.addActor(playerTwoFlagContainer);
    }

    /**
     * Creates both country-name labels, each starting with the text NONE. Player one's label sits
     * below its flag box at (52, 320); player two's is wrapped in a transformed container rotated
     * 180 degrees and placed at (645, 920). This only builds the containers; buildStage adds them
     * to the stage.
     */
    private static void initialiseSelectedCountryLabels() {
        playerOneCountryLabel = new Label("NONE", skinUi, "default");
        labelOneContainer = new Container<>(playerOneCountryLabel);
        labelOneContainer.setSize(300f, 80f);
        labelOneContainer.setPosition(52f, 320f);

        playerTwoCountryLabel = new Label("NONE", skinUi, "default");
        labelTwoContainer = new Container<>(playerTwoCountryLabel);
        labelTwoContainer.setTransform(true);
        // The origin is taken from the container's preferred size, which is read before setSize
        // gives it 300 by 80.
        labelTwoContainer.setOrigin(labelTwoContainer.getPrefWidth() / 2, labelTwoContainer.getPrefHeight() / 2);
        labelTwoContainer.setRotation(180f);
        labelTwoContainer.setSize(300f, 80f);
        labelTwoContainer.setPosition(645, 920);
    }

    /**
     * Fills player one's pane with four pages of six buttons each, in alphabetical order from
     * Albania to Wales, then binds each button to its ECountry. The button text is what later
     * shows under the flag, so "Czech Rep." appears for CZECH.
     */
    private static void buildCountrySelectLayerForPlayerOne(VerticalPagedScrollPane pagedScrollPane) {
        Table pageOne = new Table().pad(25f);
        Table pageTwo = new Table().pad(25f);
        Table pageThree = new Table().pad(25f);
        Table pageFour = new Table().pad(25f);

        TextButton btnAlbania = new TextButton("Albania", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnAlbania);
        TextButton btnAustria = new TextButton("Austria", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnAustria);
        TextButton btnBelgium = new TextButton("Belgium", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnBelgium);
        TextButton btnCroatia = new TextButton("Croatia", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnCroatia);
        TextButton btnCzechRepublic = new TextButton("Czech Rep.", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnCzechRepublic);
        TextButton btnEngland = new TextButton("England", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnEngland);
        TextButton btnFrance = new TextButton("France", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnFrance);
        TextButton btnGermany = new TextButton("Germany", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnGermany);
        TextButton btnHungary = new TextButton("Hungary", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnHungary);
        TextButton btnIceland = new TextButton("Iceland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnIceland);
        TextButton btnItaly = new TextButton("Italy", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnItaly);
        TextButton btnNorthernIreland = new TextButton("N. Ireland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnNorthernIreland);
        TextButton btnPoland = new TextButton("Poland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnPoland);
        TextButton btnPortugal = new TextButton("Portugal", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnPortugal);
        TextButton btnRepublicOfIreland = new TextButton("Rep. Ireland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnRepublicOfIreland);
        TextButton btnRomania = new TextButton("Romania", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnRomania);
        TextButton btnRussia = new TextButton("Russia", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnRussia);
        TextButton btnSlovakia = new TextButton("Slovakia", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnSlovakia);
        TextButton btnSpain = new TextButton("Spain", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnSpain);
        TextButton btnSweden = new TextButton("Sweden", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnSweden);
        TextButton btnSwitzerland = new TextButton("Switzerland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnSwitzerland);
        TextButton btnTurkey = new TextButton("Turkey", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnTurkey);
        TextButton btnUkraine = new TextButton("Ukraine", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnUkraine);
        TextButton btnWales = new TextButton("Wales", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnWales);

        // Each listener captures its own button and country, so a new country needs a matching
        // button text and enum constant in both this method and the player-two one.
        addListenerToPlayerOneButton(btnAlbania, ECountry.ALBANIA);
        addListenerToPlayerOneButton(btnAustria, ECountry.AUSTRIA);
        addListenerToPlayerOneButton(btnBelgium, ECountry.BELGIUM);
        addListenerToPlayerOneButton(btnCroatia, ECountry.CROATIA);
        addListenerToPlayerOneButton(btnCzechRepublic, ECountry.CZECH);
        addListenerToPlayerOneButton(btnEngland, ECountry.ENGLAND);
        addListenerToPlayerOneButton(btnFrance, ECountry.FRANCE);
        addListenerToPlayerOneButton(btnGermany, ECountry.GERMANY);
        addListenerToPlayerOneButton(btnHungary, ECountry.HUNGARY);
        addListenerToPlayerOneButton(btnIceland, ECountry.ICELAND);
        addListenerToPlayerOneButton(btnItaly, ECountry.ITALY);
        addListenerToPlayerOneButton(btnNorthernIreland, ECountry.NOR_IRELAND);
        addListenerToPlayerOneButton(btnPoland, ECountry.POLAND);
        addListenerToPlayerOneButton(btnPortugal, ECountry.PORTUGAL);
        addListenerToPlayerOneButton(btnRepublicOfIreland, ECountry.REP_IRELAND);
        addListenerToPlayerOneButton(btnRomania, ECountry.ROMANIA);
        addListenerToPlayerOneButton(btnRussia, ECountry.RUSSIA);
        addListenerToPlayerOneButton(btnSlovakia, ECountry.SLOVAKIA);
        addListenerToPlayerOneButton(btnSpain, ECountry.SPAIN);
        addListenerToPlayerOneButton(btnSweden, ECountry.SWEDEN);
        addListenerToPlayerOneButton(btnSwitzerland, ECountry.SWITZERLAND);
        addListenerToPlayerOneButton(btnTurkey, ECountry.TURKEY);
        addListenerToPlayerOneButton(btnUkraine, ECountry.UKRAINE);
        addListenerToPlayerOneButton(btnWales, ECountry.WALES);

        // Pages are added top to bottom, so page one (Albania to England) is at the top of the
        // pane.
        pagedScrollPane.addPage(pageOne);
        pagedScrollPane.addPage(pageTwo);
        pagedScrollPane.addPage(pageThree);
        pagedScrollPane.addPage(pageFour);
    }

    /**
     * Builds the same 24 buttons for player two but adds them in reverse order, each in its own
     * rotated wrapper. Read upside down from the far side, the list still runs from Albania to
     * Wales.
     */
    private static void buildCountrySelectLayerForPlayerTwo(VerticalPagedScrollPane pagedScrollPane) {
        Table pageOne = new Table().pad(25f);
        Table pageTwo = new Table().pad(25f);
        Table pageThree = new Table().pad(25f);
        Table pageFour = new Table().pad(25f);

        TextButton btnAlbania = new TextButton("Albania", skinUi, "orangeButtonText");
        TextButton btnAustria = new TextButton("Austria", skinUi, "orangeButtonText");
        TextButton btnBelgium = new TextButton("Belgium", skinUi, "orangeButtonText");
        TextButton btnCroatia = new TextButton("Croatia", skinUi, "orangeButtonText");
        TextButton btnCzechRepublic = new TextButton("Czech Rep.", skinUi, "orangeButtonText");
        TextButton btnEngland = new TextButton("England", skinUi, "orangeButtonText");
        TextButton btnFrance = new TextButton("France", skinUi, "orangeButtonText");
        TextButton btnGermany = new TextButton("Germany", skinUi, "orangeButtonText");
        TextButton btnHungary = new TextButton("Hungary", skinUi, "orangeButtonText");
        TextButton btnIceland = new TextButton("Iceland", skinUi, "orangeButtonText");
        TextButton btnItaly = new TextButton("Italy", skinUi, "orangeButtonText");
        TextButton btnNorthernIreland = new TextButton("N. Ireland", skinUi, "orangeButtonText");
        TextButton btnPoland = new TextButton("Poland", skinUi, "orangeButtonText");
        TextButton btnPortugal = new TextButton("Portugal", skinUi, "orangeButtonText");
        TextButton btnRepublicOfIreland = new TextButton("Rep. Ireland", skinUi, "orangeButtonText");
        TextButton btnRomania = new TextButton("Romania", skinUi, "orangeButtonText");
        TextButton btnRussia = new TextButton("Russia", skinUi, "orangeButtonText");
        TextButton btnSlovakia = new TextButton("Slovakia", skinUi, "orangeButtonText");
        TextButton btnSpain = new TextButton("Spain", skinUi, "orangeButtonText");
        TextButton btnSweden = new TextButton("Sweden", skinUi, "orangeButtonText");
        TextButton btnSwitzerland = new TextButton("Switzerland", skinUi, "orangeButtonText");
        TextButton btnTurkey = new TextButton("Turkey", skinUi, "orangeButtonText");
        TextButton btnUkraine = new TextButton("Ukraine", skinUi, "orangeButtonText");
        TextButton btnWales = new TextButton("Wales", skinUi, "orangeButtonText");

        // Page one gets Wales down to Spain, and page four ends with Albania lowest in the pane,
        // which is the top of the list as seen from player two's side.
        addFlippedCountryButtonToLayer(pageOne, btnWales);
        addFlippedCountryButtonToLayer(pageOne, btnUkraine);
        addFlippedCountryButtonToLayer(pageOne, btnTurkey);
        addFlippedCountryButtonToLayer(pageOne, btnSwitzerland);
        addFlippedCountryButtonToLayer(pageOne, btnSweden);
        addFlippedCountryButtonToLayer(pageOne, btnSpain);
        addFlippedCountryButtonToLayer(pageTwo, btnSlovakia);
        addFlippedCountryButtonToLayer(pageTwo, btnRussia);
        addFlippedCountryButtonToLayer(pageTwo, btnRomania);
        addFlippedCountryButtonToLayer(pageTwo, btnRepublicOfIreland);
        addFlippedCountryButtonToLayer(pageTwo, btnPortugal);
        addFlippedCountryButtonToLayer(pageTwo, btnPoland);
        addFlippedCountryButtonToLayer(pageThree, btnNorthernIreland);
        addFlippedCountryButtonToLayer(pageThree, btnItaly);
        addFlippedCountryButtonToLayer(pageThree, btnIceland);
        addFlippedCountryButtonToLayer(pageThree, btnHungary);
        addFlippedCountryButtonToLayer(pageThree, btnGermany);
        addFlippedCountryButtonToLayer(pageThree, btnFrance);
        addFlippedCountryButtonToLayer(pageFour, btnEngland);
        addFlippedCountryButtonToLayer(pageFour, btnCzechRepublic);
        addFlippedCountryButtonToLayer(pageFour, btnCroatia);
        addFlippedCountryButtonToLayer(pageFour, btnBelgium);
        addFlippedCountryButtonToLayer(pageFour, btnAustria);
        addFlippedCountryButtonToLayer(pageFour, btnAlbania);


        // The bindings match player one's: the same button text maps to the same ECountry, and
        // only the target player differs.
        addListenerToPlayerTwoButton(btnAlbania, ECountry.ALBANIA);
        addListenerToPlayerTwoButton(btnAustria, ECountry.AUSTRIA);
        addListenerToPlayerTwoButton(btnBelgium, ECountry.BELGIUM);
        addListenerToPlayerTwoButton(btnCroatia, ECountry.CROATIA);
        addListenerToPlayerTwoButton(btnCzechRepublic, ECountry.CZECH);
        addListenerToPlayerTwoButton(btnEngland, ECountry.ENGLAND);
        addListenerToPlayerTwoButton(btnFrance, ECountry.FRANCE);
        addListenerToPlayerTwoButton(btnGermany, ECountry.GERMANY);
        addListenerToPlayerTwoButton(btnHungary, ECountry.HUNGARY);
        addListenerToPlayerTwoButton(btnIceland, ECountry.ICELAND);
        addListenerToPlayerTwoButton(btnItaly, ECountry.ITALY);
        addListenerToPlayerTwoButton(btnNorthernIreland, ECountry.NOR_IRELAND);
        addListenerToPlayerTwoButton(btnPoland, ECountry.POLAND);
        addListenerToPlayerTwoButton(btnPortugal, ECountry.PORTUGAL);
        addListenerToPlayerTwoButton(btnRepublicOfIreland, ECountry.REP_IRELAND);
        addListenerToPlayerTwoButton(btnRomania, ECountry.ROMANIA);
        addListenerToPlayerTwoButton(btnRussia, ECountry.RUSSIA);
        addListenerToPlayerTwoButton(btnSlovakia, ECountry.SLOVAKIA);
        addListenerToPlayerTwoButton(btnSpain, ECountry.SPAIN);
        addListenerToPlayerTwoButton(btnSweden, ECountry.SWEDEN);
        addListenerToPlayerTwoButton(btnSwitzerland, ECountry.SWITZERLAND);
        addListenerToPlayerTwoButton(btnTurkey, ECountry.TURKEY);
        addListenerToPlayerTwoButton(btnUkraine, ECountry.UKRAINE);
        addListenerToPlayerTwoButton(btnWales, ECountry.WALES);

        pagedScrollPane.addPage(pageOne);
        pagedScrollPane.addPage(pageTwo);
        pagedScrollPane.addPage(pageThree);
        pagedScrollPane.addPage(pageFour);
        // Layout runs first so the pane's content height is known before the scroll position is
        // set.
        pagedScrollPane.layout();
        pagedScrollPane.setScrollPercentY(100F);
    }

    /**
     * Binds a player-one country button. A press switches Ready to the active orange style and
     * stores the country. It also clears player one's ready flag and waiting text, so a changed
     * choice must be confirmed again, and then shows the button's text and the country's flag.
     */
    protected static void addListenerToPlayerOneButton(final TextButton btnToAddListenerTo, final ECountry countryToSet) {
        btnToAddListenerTo.addListener(
                new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event,
                                        Actor actor) {
                        readyButtonOne.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                        FlipperFootballFree.playerOne.setPlayerCountry(countryToSet);
                        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
                        waitForPlayerTwoLabel1.setText("");
                        waitForPlayerTwoLabel2.setText("");
                        // The label takes the button text, not the enum name; for example,
                        // NOR_IRELAND shows as "N. Ireland".
                        playerOneCountryLabel.setText(btnToAddListenerTo.getText());
                        playerOneFlag.setDrawable(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
                    }
                }
        );
    }

    /**
     * The player-two twin of addListenerToPlayerOneButton. It touches playerTwo, readyButtonTwo
     * and the waiting labels in player two's table, and it leaves player one's state alone.
     */
    protected static void addListenerToPlayerTwoButton(final TextButton btnToAddListenerTo, final ECountry countryToSet) {
        btnToAddListenerTo.addListener(
                new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event,
                                        Actor actor) {
                        readyButtonTwo.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                        FlipperFootballFree.playerTwo.setPlayerCountry(countryToSet);
                        FlipperFootballFree.playerTwo.setReadyForResumeRematch(false);
                        waitForPlayerOneLabel1.setText("");
                        waitForPlayerOneLabel2.setText("");
                        playerTwoCountryLabel.setText(btnToAddListenerTo.getText());
                        playerTwoFlag.setDrawable(skinFlags, FlipperFootballFree.playerTwo.getPlayerCountry().getFlagFileString());
                    }
                }
        );
    }

    /**
     * Each row holds one button in a 256 by 78 cell with 15 units below it; six rows make one
     * 558-unit page before the table padding.
     */
    protected static void addCountryButtonToLayer(Table layer, TextButton countryButton) {
        layer.add(countryButton).padBottom(15).height(78).width(256).row();
    }

    /**
     * The wrapper gets the fixed 256 by 78 size, so its preferred size is known at once and the
     * origin lands at its centre, (128, 39). Rotating by 180 degrees then turns the button in
     * place. The table cell takes its size from the wrapper, so only padBottom is set on the cell.
     */
    protected static void addFlippedCountryButtonToLayer(Table layer, TextButton countryButton) {
        Container wrapper = new Container<>(countryButton);
        wrapper.height(78);
        wrapper.width(256);
        wrapper.setTransform(true);
        wrapper.setOrigin(wrapper.getPrefWidth() / 2,
                wrapper.getPrefHeight() / 2);
        wrapper.setRotation(180f);
        layer.add(wrapper).padBottom(15).row();
    }

    /**
     * A single-cell table holding the pitch image; buildStage puts it in the full-screen stack as
     * the bottom layer.
     */
    private static Table buildBackgroundLayer() {
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }

    /**Updates the player flags, country labels and ready buttons from the players' current countries.
     */
    public static void ratifyFlags() {
        // Does nothing before the first build or after disposeStage, since the widgets do not
        // exist then. Labels show the enum constant's name here, such as NOR_IRELAND, whereas a
        // button press shows the button text. Ready buttons are only switched to the orange style
        // here, never back to grey.
        if (countrySelectionStage!=null) {
            playerOneCountryLabel.setText(FlipperFootballFree.playerOne.getPlayerCountry().name());
            playerTwoCountryLabel.setText(FlipperFootballFree.playerTwo.getPlayerCountry().name());
            playerOneFlag.setDrawable(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
            playerTwoFlag.setDrawable(skinFlags, FlipperFootballFree.playerTwo.getPlayerCountry().getFlagFileString());
            if (!ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
                readyButtonOne.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
            }
            if (!ECountry.NONE.equals(FlipperFootballFree.playerTwo.getPlayerCountry())) {
                readyButtonTwo.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
            }
        }
        }

    /**
     * Clears all waiting text and both ready flags without touching the chosen countries. The
     * label fields are set only by a build, so this must not be called before
     * getCountrySelectionStage has built the stage.
     */
    public static void resetPlayerStatus() {
        waitForPlayerOneLabel1.setText("");
        waitForPlayerOneLabel2.setText("");
        waitForPlayerTwoLabel1.setText("");
        waitForPlayerTwoLabel2.setText("");
        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
        FlipperFootballFree.playerTwo.setReadyForResumeRematch(false);
    }

    /**
     * True once the first getCountrySelectionStage call has built the stage, until disposeStage.
     */
    public static boolean isBuilt() {
        // Reads the flag that getCountrySelectionStage sets and disposeStage clears; it does not
        // check the stage reference itself.
        return built;
    }
}
