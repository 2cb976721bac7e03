/*
 * Builds a scene2d stage where a single player picks a country from a paged list of buttons and
 * chooses two power-ups before a match. The stage and every widget it needs later are held in
 * static fields. The layout is built once, on the first getCountrySelectionStage call, and reused
 * until disposeStage drops it; each fetch re-syncs the widgets with FlipperFootballFree.playerOne
 * and the stored power-up stock. Button listeners write choices straight into playerOne and
 * refresh the flag, labels and power-up images in place. Ready and Quit report the outcome only by
 * setting the stage's state to FINISHED_MOVE_FORWARDS or FINISHED_MOVE_BACKWARDS.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.scene2d.VerticalPagedScrollPane;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;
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
 * A static-only helper with no instance state, so every member works on the one shared stage and
 * its widgets.
 */
public class SinglePlayerCountrySelectionStageHelper {
    /**
     * Null until the first getCountrySelectionStage call, and null again after disposeStage;
     * setImageForPowerUpOne, setImageForPowerUpTwo and ratifyFlags do nothing while it is null.
     */
    private static StageWithState countrySelectionStage;
    private static Skin skinUi;
    private static Skin skinUiLarge;
    private static Skin skinFlags;
    /**
     * Kept as a field so the country listeners and ratifyFlags can restyle it from grey to orange
     * once a country is chosen.
     */
    private static TextButton readyButtonOne;
    private static Image playerOneFlag;
    private static Container labelOneContainer;
    /**
     * Power-up image and count label for slot one. setImageForPowerUpOne creates them together the
     * first time and afterwards only updates them in place, so the actors already on the stage
     * change without being re-added.
     */
    private static Image powerUpOne;
    private static Label powerUpOneCount;
    /**
     * Same pattern for slot two, managed by setImageForPowerUpTwo.
     */
    private static Image powerUpTwo;
    private static Label powerUpTwoCount;
    private static Label headerLabel;
    private static Label playerOneCountryLabel;
    private static Label powerUpOneLabel;
    private static Label powerUpTwoLabel;

    /**
     * Refreshed from StartScreen.gameStatic on every getCountrySelectionStage call. The image-name
     * and count helpers treat null as "unlimited power-ups not purchased".
     */
    private static FlipperFootballFree game;

    /**
     * Builds the stage only on the first call. Every call then re-syncs the flag, header, ready
     * flag and power-up images and counts with the current player, game type and stock, and sets
     * the stage back to RUNNING.
     */
    public static StageWithState getCountrySelectionStage() {
        game = StartScreen.gameStatic;
        // The skins are fetched and the stage is created before buildStage, because the builders
        // read these fields and the power-up setters skip their work while the stage is still
        // null.
        if (countrySelectionStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            skinFlags = SkinFactory.getSkinFlags();
            countrySelectionStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();
        }

        // On the first call buildStage has just created these actors, so these calls take the
        // update branch. On later calls they pick up power-up choices or stock changes made since
        // the stage was last shown.
        setImageForPowerUpOne();
        setImageForPowerUpTwo();

        ratifyFlags();

        if (EGameType.QUICKPLAY.equals(GameProperties.getGameType())) {
            headerLabel.setText("Quick Play");
        } else {
            headerLabel.setText("Challenge");
        }

        // Clears any readiness left from a previous visit, so the player must press Ready again
        // before the stage can finish forwards.
        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);

        countrySelectionStage.setStageState(EStageState.RUNNING);
        countrySelectionStage.setAdFriendly(false);
        return countrySelectionStage;
    }

    /**
     * Frees the stage's resources and drops the reference, so the next getCountrySelectionStage
     * builds a new one. The power-up images are nulled too; otherwise the setters would take the
     * update branch and addPowerupBoxes would re-add the images and count labels of the disposed
     * stage instead of creating fresh ones.
     */
    public static void disposeStage() {
        if (countrySelectionStage != null) {
            countrySelectionStage.dispose();
            countrySelectionStage = null;
            powerUpOne = null;
            powerUpTwo = null;
        }
    }

    /**
     * Adds actors in draw order: scene2d draws later children on top, so the background stack goes
     * first and the header last. All placement uses absolute coordinates in the FitViewport's
     * GAME_WIDTH by GAME_HEIGHT world units.
     */
    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        // Removes any actors already on the stage before the layout is added.
        countrySelectionStage.clear();

        Stack stack = new Stack();

        /** Layer One */
        VerticalPagedScrollPane scrollPaneForPlayerOne = new VerticalPagedScrollPane();
        buildCountrySelectLayerForPlayerOne(scrollPaneForPlayerOne);
        scrollPaneForPlayerOne.setPosition(422.0f, 30.0f);
        scrollPaneForPlayerOne.setWidth(305.0f);
        scrollPaneForPlayerOne.setHeight(610.0f);
        // Horizontal scrolling is off and vertical scrolling is on. Each page table holds six
        // buttons of height 78 with 15 bottom padding, plus 25 padding at top and bottom: 6 × 93 +
        // 50 = 608, so a whole page fits in the pane's height of 610.
        scrollPaneForPlayerOne.setScrollingDisabled(true, false);

        // Must run before labelOneContainer is added on the next lines, since this call creates
        // that container.
        initialiseSelectedCountryLabels();

        countrySelectionStage.addActor(stack);
        countrySelectionStage.addActor(scrollPaneForPlayerOne);
        countrySelectionStage.addActor(labelOneContainer);
        addSelectedCountryBoxesAndFlags();
        addReadyAndQuitBoxes();
        addPowerupBoxes();

        Table headerInfoTable = new Table().pad(25.0f);
        headerLabel = new Label("", skinUiLarge, "large");
        headerInfoTable.add(headerLabel).row();
        headerInfoTable.setPosition(390.0f, 690.0f);

        countrySelectionStage.addActor(headerInfoTable);


        // The stack is sized to the whole world so the pitch background fills the view. The
        // background can be added after the stack joins the stage, because the stack draws its
        // current children each frame.
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);
    }

    /**
     * Builds the Ready and Quit buttons on the left, each 78 high, at y 160 and y 71, which leaves
     * an 11-unit gap (71 + 78 = 149).
     */
    private static void addReadyAndQuitBoxes() {
        // With no country chosen, Ready starts with the grey style; a country listener or
        // ratifyFlags switches it to orange later.
        if (ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
            readyButtonOne = new TextButton("Ready", skinUi, "greyButtonTextNoPress");
        } else {
            readyButtonOne = new TextButton("Ready", skinUi, "orangeButtonText");
        }

        readyButtonOne.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A style change does not disable a scene2d button, so this check is what keeps
                // Ready from finishing the stage while the country is still NONE.
                if (!ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
                    FlipperFootballFree.playerOne.setReadyForResumeRematch(true);
                    countrySelectionStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                }
            }
        });

        TextButton quitButton = new TextButton("Quit", skinUi, "orangeButtonText");

        quitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Quit needs no country; it finishes the stage backwards whatever has been
                // selected.
                countrySelectionStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });

        readyButtonOne.setPosition(78.0f, 160.0f);
        readyButtonOne.setSize(256, 78);

        countrySelectionStage.addActor(readyButtonOne);

        quitButton.setPosition(78.0f, 71.0f);
        quitButton.setSize(256, 78);

        countrySelectionStage.addActor(quitButton);
    }

    /**
     * The 300×200 frame sits at (52, 400) and the flag at (102, 434), 50 units in from the frame's
     * left edge and 34 up from its bottom. The flag drawable comes from the country's flag file
     * string, so the flag name for NONE is looked up as well when nothing is chosen yet.
     */
    private static void addSelectedCountryBoxesAndFlags() {
        Image selectedFlagBoxPlayerOne = new Image(skinUi, "selected-flag-box");

        selectedFlagBoxPlayerOne.setSize(300, 200);
        selectedFlagBoxPlayerOne.setPosition(52.0f, 400.0f);

        countrySelectionStage.addActor(selectedFlagBoxPlayerOne);

        playerOneFlag = new Image(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());

        playerOneFlag.setPosition(102.0f, 434.0f);

        countrySelectionStage.addActor(playerOneFlag);
    }

    /**
     * Places two power-up slots, each a 200×200 image with its count in a 60×60 container over the
     * image's lower-right corner, plus a table of two choice buttons for each slot. For slot one,
     * x 242 = 102 + 200 − 60 lines the count up with the image's right edge, and y 990 sits 10
     * above the image's bottom.
     */
    private static void addPowerupBoxes() {

        // Must run before the count container below is built, because on a fresh stage this call
        // is what creates powerUpOneCount; without it the container would wrap null.
        setImageForPowerUpOne();
        powerUpOne.setSize(200, 200);
        powerUpOne.setPosition(102.0f, 980.0f);
        countrySelectionStage.addActor(powerUpOne);

        Container powerUpCountOneContainer = new Container(powerUpOneCount);
        powerUpCountOneContainer.setSize(60, 60);
        powerUpCountOneContainer.setPosition(242.0f, 990.0f);
        countrySelectionStage.addActor(powerUpCountOneContainer);

        setImageForPowerUpTwo();
        powerUpTwo.setSize(200, 200);
        powerUpTwo.setPosition(478.0f, 980.0f);
        countrySelectionStage.addActor(powerUpTwo);

        Container powerUpCountTwoContainer = new Container(powerUpTwoCount);
        powerUpCountTwoContainer.setSize(60, 60);
        powerUpCountTwoContainer.setPosition(620.0f, 990.0f);
        countrySelectionStage.addActor(powerUpCountTwoContainer);

        // The labels start from playerOne's current choices. After a button press they show the
        // pressed button's caption instead.
        Table powerUpTableOne = new Table().pad(25.0f);
        powerUpOneLabel = new Label(FlipperFootballFree.playerOne.getPowerUpOne().getReadableName(), skinUi, "default");
        powerUpTableOne.add(powerUpOneLabel).padBottom(15.0f).row();

        Table powerUpTableTwo = new Table().pad(25.0f);
        powerUpTwoLabel = new Label(FlipperFootballFree.playerOne.getPowerUpTwo().getReadableName(), skinUi, "default");
        powerUpTableTwo.add(powerUpTwoLabel).padBottom(15.0f).row();

        // Force Field and Fireball both go in table one and set slot one; Flipper Freeze and Ghost
        // Ball go in table two and set slot two. Each listener sets the label, then the player's
        // power-up, then refreshes the image, which reads the new choice back from playerOne.
        TextButton powerUpButtonOne = new TextButton("Force Field", skinUi, "orangeButtonText");
        powerUpButtonOne.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpOneLabel.setText(powerUpButtonOne.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FORCE_FIELD);
                setImageForPowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonOne).height(78.0f).width(280.0f).padBottom(15.0f).row();

        TextButton powerUpButtonTwo = new TextButton("Fireball", skinUi, "orangeButtonText");
        powerUpButtonTwo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpOneLabel.setText(powerUpButtonTwo.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FIREBALL);
                setImageForPowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonTwo).height(78.0f).width(280.0f).padBottom(15.0f).row();

        // Table one is placed at x 202 and table two at x 578, each 100 units right of its
        // power-up image's left edge (102 and 478).
        powerUpTableOne.setPosition(202.0f, 850.0f);
        countrySelectionStage.addActor(powerUpTableOne);

        TextButton powerUpButtonThree = new TextButton("Flipper Freeze", skinUi, "orangeButtonText");
        powerUpButtonThree.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpTwoLabel.setText(powerUpButtonThree.getText());
                FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.FLIPPER_FREEZE);
                setImageForPowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonThree).height(78.0f).width(280.0f).padBottom(15.0f).row();

        TextButton powerUpButtonFour = new TextButton("Ghost Ball", skinUi, "orangeButtonText");
        powerUpButtonFour.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpTwoLabel.setText(powerUpButtonFour.getText());
                FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.GHOST_BALL);
                setImageForPowerUpTwo();
            }
        });

        powerUpTableTwo.add(powerUpButtonFour).height(78.0f).width(280.0f).padBottom(15.0f).row();

        powerUpTableTwo.setPosition(578.0f, 850.0f);
        countrySelectionStage.addActor(powerUpTableTwo);

    }

    /**
     * Shows Force Field art and count when slot one holds FORCE_FIELD, and Fireball for any other
     * value, null included. The update branch changes only the drawable and the text, keeping the
     * size, position and stage membership set by addPowerupBoxes.
     */
    public static void setImageForPowerUpOne() {
        if (countrySelectionStage != null) {
            if (EPowerUp.FORCE_FIELD.equals(FlipperFootballFree.playerOne.getPowerUpOne())) {
                if (powerUpOne == null) {
                    powerUpOne = new Image(skinUi, getForceFieldString());
                    powerUpOneCount = new Label(getPowerUpCountText(EPowerUp.FORCE_FIELD), skinUiLarge, "large");
                } else {
                    powerUpOne.setDrawable(skinUi, getForceFieldString());
                    powerUpOneCount.setText(getPowerUpCountText(EPowerUp.FORCE_FIELD));
                }
            } else {
                if (powerUpOne == null) {
                    powerUpOne = new Image(skinUi, getFireBallString());
                    powerUpOneCount = new Label(getPowerUpCountText(EPowerUp.FIREBALL), skinUiLarge, "large");
                } else {
                    powerUpOne.setDrawable(skinUi, getFireBallString());
                    powerUpOneCount.setText(getPowerUpCountText(EPowerUp.FIREBALL));
                }
            }
        }
    }

    /**
     * Picks the skin drawable name. The "-unlimited" variant is used only when a game is set and
     * its action resolver reports that unlimited power-ups are purchased; the other three name
     * helpers below follow the same rule.
     */
    private static String getForceFieldString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "force-field-button-unlimited";
        } else {
            return "force-field-button";
        }
    }

    private static String getFireBallString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "fire-ball-button-unlimited";
        } else {
            return "fire-ball-button";
        }
    }

    /**
     * Returns the stock as text, for example "3" when the stored Fireball count is 3. It returns
     * an empty string when unlimited power-ups are owned, so the count label shows nothing.
     */
    private static String getPowerUpCountText(EPowerUp type) {
        String numberPowerUps;
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            numberPowerUps = "";
        } else {
            switch (type) {
                case FIREBALL:
                    numberPowerUps = "" + PowerupPreferencesHelper.getFireBallPowerUps();
                    break;
                case FLIPPER_FREEZE:
                    numberPowerUps = "" + PowerupPreferencesHelper.getFlipperFreezePowerUps();
                    break;
                case GHOST_BALL:
                    numberPowerUps = "" + PowerupPreferencesHelper.getGhostBallPowerUps();
                    break;
                // FORCE_FIELD lands here, as does any other value the switch does not name.
                default:
                    numberPowerUps = "" + PowerupPreferencesHelper.getForceFieldPowerUps();
                    break;

            }
        }

        return numberPowerUps;
    }

    private static String getGhostBallString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "ghost-ball-button-unlimited";
        } else {
            return "ghost-ball-button";
        }
    }

    private static String getFlipperFreezeString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "flipper-freeze-button-unlimited";
        } else {
            return "flipper-freeze-button";
        }
    }

    /**
     * Mirrors setImageForPowerUpOne for slot two: GHOST_BALL shows Ghost Ball art and count, and
     * any other value shows Flipper Freeze.
     */
    public static void setImageForPowerUpTwo() {
        if (countrySelectionStage != null) {
            if (EPowerUp.GHOST_BALL.equals(FlipperFootballFree.playerOne.getPowerUpTwo())) {
                if (powerUpTwo == null) {
                    powerUpTwo = new Image(skinUi, getGhostBallString());
                    powerUpTwoCount = new Label(getPowerUpCountText(EPowerUp.GHOST_BALL), skinUiLarge, "large");
                } else {
                    powerUpTwo.setDrawable(skinUi, getGhostBallString());
                    powerUpTwoCount.setText(getPowerUpCountText(EPowerUp.GHOST_BALL));
                }
            } else {
                if (powerUpTwo == null) {
                    powerUpTwo = new Image(skinUi, getFlipperFreezeString());
                    powerUpTwoCount = new Label(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE), skinUiLarge, "large");
                } else {
                    powerUpTwo.setDrawable(skinUi, getFlipperFreezeString());
                    powerUpTwoCount.setText(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE));
                }
            }
        }
    }

    /**
     * The container at (52, 320) is 80 high, so its top meets the flag frame's bottom at y 400 and
     * the country name sits directly under the flag. ratifyFlags replaces the initial "NONE" text
     * on every getCountrySelectionStage call.
     */
    private static void initialiseSelectedCountryLabels() {
        playerOneCountryLabel = new Label("NONE", skinUi, "default");
        labelOneContainer = new Container(playerOneCountryLabel);
        labelOneContainer.setSize(300, 80);
        labelOneContainer.setPosition(52.0f, 320.0f);
    }

    /**
     * Builds four page tables of six country buttons each, 24 in all. Each button is added to its
     * page first and its listener is wired afterwards; the order of the addPage calls is the
     * scroll order.
     */
    private static void buildCountrySelectLayerForPlayerOne(VerticalPagedScrollPane pagedScrollPane) {
        Table pageOne = new Table().pad(25.0f);
        Table pageTwo = new Table().pad(25.0f);
        Table pageThree = new Table().pad(25.0f);
        Table pageFour = new Table().pad(25.0f);

        /** PAGE ONE **/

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


        /** PAGE TWO **/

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


        /** PAGE THREE **/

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


        /** PAGE FOUR */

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


        /** PAGE ONE LISTENERS **/

        addListenerToPlayerOneButton(btnAlbania, ECountry.ALBANIA);
        addListenerToPlayerOneButton(btnAustria, ECountry.AUSTRIA);
        addListenerToPlayerOneButton(btnBelgium, ECountry.BELGIUM);
        addListenerToPlayerOneButton(btnCroatia, ECountry.CROATIA);
        addListenerToPlayerOneButton(btnCzechRepublic, ECountry.CZECH);
        addListenerToPlayerOneButton(btnEngland, ECountry.ENGLAND);

        /** PAGE TWO LISTENERS **/

        addListenerToPlayerOneButton(btnFrance, ECountry.FRANCE);
        addListenerToPlayerOneButton(btnGermany, ECountry.GERMANY);
        addListenerToPlayerOneButton(btnHungary, ECountry.HUNGARY);
        addListenerToPlayerOneButton(btnIceland, ECountry.ICELAND);
        addListenerToPlayerOneButton(btnItaly, ECountry.ITALY);
        addListenerToPlayerOneButton(btnNorthernIreland, ECountry.NOR_IRELAND);

        /** PAGE THREE LISTENERS **/

        addListenerToPlayerOneButton(btnPoland, ECountry.POLAND);
        addListenerToPlayerOneButton(btnPortugal, ECountry.PORTUGAL);
        addListenerToPlayerOneButton(btnRepublicOfIreland, ECountry.REP_IRELAND);
        addListenerToPlayerOneButton(btnRomania, ECountry.ROMANIA);
        addListenerToPlayerOneButton(btnRussia, ECountry.RUSSIA);
        addListenerToPlayerOneButton(btnSlovakia, ECountry.SLOVAKIA);

        /** PAGE FOUR LISTENERS **/

        addListenerToPlayerOneButton(btnSpain, ECountry.SPAIN);
        addListenerToPlayerOneButton(btnSweden, ECountry.SWEDEN);
        addListenerToPlayerOneButton(btnSwitzerland, ECountry.SWITZERLAND);
        addListenerToPlayerOneButton(btnTurkey, ECountry.TURKEY);
        addListenerToPlayerOneButton(btnUkraine, ECountry.UKRAINE);
        addListenerToPlayerOneButton(btnWales, ECountry.WALES);

        pagedScrollPane.addPage(pageOne);
        pagedScrollPane.addPage(pageTwo);
        pagedScrollPane.addPage(pageThree);
        pagedScrollPane.addPage(pageFour);
    }

    /**
     * Each button is bound to one ECountry at build time through the final parameter, which the
     * anonymous listener captures.
     */
    protected static void addListenerToPlayerOneButton(TextButton btnToAddListenerTo, final ECountry countryToSet) {
        btnToAddListenerTo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Picking any country makes Ready usable, so its style turns orange. Readiness is
                // then cleared, so an earlier Ready press does not carry over to the new country.
                readyButtonOne.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                FlipperFootballFree.playerOne.setPlayerCountry(countryToSet);
                FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
                // The label shows the button caption, such as "N. Ireland", while ratifyFlags
                // writes the enum name, such as NOR_IRELAND. The label text can therefore differ
                // between a fresh pick and a reopened stage.
                playerOneCountryLabel.setText(btnToAddListenerTo.getText());
                playerOneFlag.setDrawable(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
            }
        });
    }

    /**
     * Every country button gets the same 256×78 cell with 15 padding below it and then ends its
     * row, so each page is a single column.
     */
    protected static void addCountryButtonToLayer(Table layer, TextButton countryButton) {
        layer.add(countryButton).padBottom(15.0f).height(78.0f).width(256.0f).row();
    }

    /**
     * A single-cell table holding the "pitch" image; buildStage places it in the full-screen
     * stack.
     */
    private static Table buildBackgroundLayer() {
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }

    /**
     * Pushes playerOne's current country into the label, the flag and the Ready style, so the
     * widgets match playerOne whenever the stage is fetched. Does nothing before the stage is
     * built.
     */
    public static void ratifyFlags() {
        if (countrySelectionStage != null) {
            playerOneCountryLabel.setText(FlipperFootballFree.playerOne.getPlayerCountry().name());
            playerOneFlag.setDrawable(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());

            // This only ever switches Ready to orange; when the country is NONE the current style
            // is left unchanged.
            if (!ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
                readyButtonOne.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
            }
        }
    }
}
