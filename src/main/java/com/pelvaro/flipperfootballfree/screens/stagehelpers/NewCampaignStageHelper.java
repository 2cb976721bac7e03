/*
 * Builds the scene2d stage where one player starts a new campaign by picking a country and two
 * power-ups. getNewCampaignStage resets both players' countries to NONE, loads the campaign
 * preferences, and rebuilds the whole stage from scratch. buildStage then lays out the background,
 * a paged country list, the selected-flag box, the labels, the Ready and Quit buttons and the
 * power-up slots. Widgets live in static fields shared by the build methods and the button
 * listeners. The caller learns the outcome by polling the stage state: Ready saves the choice and
 * moves forwards, while Quit moves backwards.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.CampaignModeHelper;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.scene2d.VerticalPagedScrollPane;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class NewCampaignStageHelper {

    /**
     * All state is static, so only one new-campaign stage exists at a time. Each call to
     * getNewCampaignStage reassigns the skins, the stage and the widgets that listeners created
     * during the build later read.
     */
    private static Skin skinUi;
    private static Skin skinUiLarge;
    private static Skin skinFlags;
    private static StageWithState newCampaignStage;
    private static Label playerOneCountryLabel;
    private static Label aiCountryLabel;
    private static TextButton readyButtonOne;
    private static Image playerOneFlag;
    private static FlipperFootballFree game;
    private static Preferences prefs;
    /**
     * A null value marks that the power-up images must be created rather than restyled.
     * disposeStage clears both images so the next build creates new ones.
     */
    private static Image powerUpOne;
    private static Label powerUpOneCount;
    private static Label powerUpOneLabel;
    private static Label powerUpTwoLabel;
    private static Label powerUpTwoCount;
    private static Image powerUpTwo;

    public static StageWithState getNewCampaignStage() {

        // Cached so the skin-name and count helpers can ask whether unlimited power-ups were
        // purchased; they fall back to the limited variants when this is null.
        game = StartScreen.gameStatic;

        // The countries are reset before building, so the stage always opens with no country
        // chosen, a grey Ready button and the NONE flag.
        FlipperFootballFree.playerOne.setPlayerCountry(ECountry.NONE);
        FlipperFootballFree.playerTwo.setPlayerCountry(ECountry.NONE);
        // The preferences must be loaded before buildStage, because addCountryButtonToLayer reads
        // medal flags from them while the list is built.
        prefs = Gdx.app.getPreferences("FF16CampaignPrefs");

        if (newCampaignStage != null) {
            newCampaignStage.dispose();
        }

        skinUi = SkinFactory.getSkinUi();
        skinUiLarge = SkinFactory.getSkinUiLarge();
        skinFlags = SkinFactory.getSkinFlags();

        newCampaignStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
        buildStage();

        // A fresh stage starts not ready; only the Ready button sets this flag, after a country
        // has been picked.
        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);

        newCampaignStage.setStageState(EStageState.RUNNING);
        newCampaignStage.setAdFriendly(false);
        return newCampaignStage;
    }

    public static void disposeStage() {
        if (newCampaignStage != null) {
            newCampaignStage.dispose();
            newCampaignStage = null;
            powerUpOne = null;
            powerUpTwo = null;
        }
    }

    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        // Clearing the brand-new stage guarantees it holds nothing before the layers are added in
        // drawing order.
        newCampaignStage.clear();

        // The stack is added first so the pitch background draws behind every actor added later,
        // because scene2d draws children in the order they were added.
        Stack stack = new Stack();
        VerticalPagedScrollPane scrollPaneForPlayerOne = new VerticalPagedScrollPane();
        buildCountrySelectLayerForPlayerOne(scrollPaneForPlayerOne);
        scrollPaneForPlayerOne.setPosition(422, 30);
        scrollPaneForPlayerOne.setWidth(305);
        scrollPaneForPlayerOne.setHeight(610);
        // Horizontal scrolling is disabled and vertical scrolling stays on, so the four country
        // pages move only up and down.
        scrollPaneForPlayerOne.setScrollingDisabled(true, false);

        newCampaignStage.addActor(stack);
        newCampaignStage.addActor(scrollPaneForPlayerOne);

        // The labels, the flag and the Ready button are created here, after the country buttons
        // exist but before any can be clicked. Their listeners dereference these fields only at
        // click time.
        initialiseSelectedCountryLabels();

        addSelectedCountryBoxesAndFlags();

        addReadyAndQuitBoxes();

        addPowerupBoxes();

        Table headerInfoTable = new Table().pad(25);
        Label newCampaignLabel = new Label("New Campaign", skinUiLarge, "large");
        headerInfoTable.add(newCampaignLabel).row();
        headerInfoTable.setPosition(390, 690);
        newCampaignStage.addActor(headerInfoTable);

        // The stack fills the whole viewport. The background is added to the stack only after the
        // stack has been sized.
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);
    }

    private static void addReadyAndQuitBoxes() {
        // During a normal build the country was just reset to NONE, so the grey no-press style is
        // used. The orange style is applied later by the country listeners.
        if (ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
            readyButtonOne = new TextButton("Ready", skinUi, "greyButtonTextNoPress");
        } else {
            readyButtonOne = new TextButton("Ready", skinUi, "orangeButtonText");
        }
        readyButtonOne.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A Ready press without a country does nothing. The grey style only changes the
                // look, so this check is what actually blocks progress.
                if (!ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
                    FlipperFootballFree.playerOne.setReadyForResumeRematch(true);
                    // The country and difficulty are stored as enum constant names, and
                    // nextFixture 0 starts the campaign at its first fixture, the same one chosen
                    // for playerTwo when the country was picked.
                    prefs.putString("campaignCountry", FlipperFootballFree.playerOne.getPlayerCountry().name());
                    prefs.putInteger("nextFixture", 0);
                    prefs.putString("computerDifficulty", GameProperties.getPlayerType().name());
                    // The flush happens before the state changes, so the next screen can read the
                    // saved campaign values.
                    prefs.flush();
                    newCampaignStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                }
            }
        });
        TextButton quitButton = new TextButton("Quit", skinUi, "orangeButtonText");
        quitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Quit writes no preferences, so a previously saved campaign stays untouched.
                newCampaignStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });

        readyButtonOne.setPosition(78, 160);
        readyButtonOne.setSize(256, 78);
        newCampaignStage.addActor(readyButtonOne);

        quitButton.setPosition(78, 71);
        quitButton.setSize(256, 78);
        newCampaignStage.addActor(quitButton);
    }

    private static void addSelectedCountryBoxesAndFlags() {
        Image selectedFlagBoxPlayerOne = new Image(skinUi, "selected-flag-box");
        selectedFlagBoxPlayerOne.setSize(300, 200);
        // The flag is centred in this box: x 52 + (300 − 200) / 2 = 102 and y 400 + (200 − 132) /
        // 2 = 434.
        selectedFlagBoxPlayerOne.setPosition(52,400);
        newCampaignStage.addActor(selectedFlagBoxPlayerOne);

        // At build time the country is NONE, so the flag shown is NONE's flag until a country
        // button replaces it.
        playerOneFlag = new Image(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
        playerOneFlag.setSize(200, 132);
        playerOneFlag.setPosition(102,434);
        newCampaignStage.addActor(playerOneFlag);
    }

    private static void addPowerupBoxes() {

        // This must run before the container below is built, because it creates powerUpOneCount,
        // which the container wraps.
        setImageForPowerUpOne();
        powerUpOne.setSize(200, 200);
        powerUpOne.setPosition(102, 980);
        newCampaignStage.addActor(powerUpOne);

        Container powerUpCountOneContainer = new Container(powerUpOneCount);
        powerUpCountOneContainer.setSize(60, 60);
        // The 60-wide count box spans x 242 to 302, so its right edge lines up with the right edge
        // of the image at 102 + 200.
        powerUpCountOneContainer.setPosition(242, 990);
        newCampaignStage.addActor(powerUpCountOneContainer);

        setImageForPowerUpTwo();
        powerUpTwo.setSize(200, 200);
        powerUpTwo.setPosition(478, 980);
        newCampaignStage.addActor(powerUpTwo);

        Container powerUpCountTwoContainer = new Container(powerUpTwoCount);
        powerUpCountTwoContainer.setSize(60, 60);
        powerUpCountTwoContainer.setPosition(620, 990);
        newCampaignStage.addActor(powerUpCountTwoContainer);

        Table powerUpTableOne = new Table().pad(25);
        // The label starts with the enum's readable name. The buttons later overwrite it with
        // their own button text.
        powerUpOneLabel = new Label(FlipperFootballFree.playerOne.getPowerUpOne().getReadableName(), skinUi, "default");
        powerUpTableOne.add(powerUpOneLabel).padBottom(15).row();

        Table powerUpTableTwo = new Table().pad(25);
        powerUpTwoLabel = new Label(FlipperFootballFree.playerOne.getPowerUpTwo().getReadableName(), skinUi, "default");
        powerUpTableTwo.add(powerUpTwoLabel).padBottom(15).row();

        final TextButton powerUpButtonOne = new TextButton("Force Field", skinUi, "orangeButtonText");
        powerUpButtonOne.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The label is set from the button's text, then the player's first slot is
                // changed. setImageForPowerUpOne reads the slot back, so the setter must run
                // before it.
                powerUpOneLabel.setText(powerUpButtonOne.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FORCE_FIELD);
                setImageForPowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonOne).height(78).width(280).padBottom(15).row();

        final TextButton powerUpButtonTwo = new TextButton("Fireball", skinUi, "orangeButtonText");
        powerUpButtonTwo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpOneLabel.setText(powerUpButtonTwo.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FIREBALL);
                setImageForPowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonTwo).height(78).width(280).padBottom(15).row();

        // x 202 is the horizontal centre of the first power-up image (102 + 200 / 2); the second
        // table at 578 likewise sits at 478 + 100.
        powerUpTableOne.setPosition(202, 850);
        newCampaignStage.addActor(powerUpTableOne);

        // The third and fourth buttons set playerOne's second slot, while the first two set the
        // first slot.
        final TextButton powerUpButtonThree = new TextButton("Flipper Freeze", skinUi, "orangeButtonText");
        powerUpButtonThree.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpTwoLabel.setText(powerUpButtonThree.getText());
                FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.FLIPPER_FREEZE);
                setImageForPowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonThree).height(78).width(280).padBottom(15).row();

        final TextButton powerUpButtonFour = new TextButton("Ghost Ball", skinUi, "orangeButtonText");
        powerUpButtonFour.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpTwoLabel.setText(powerUpButtonFour.getText());
                FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.GHOST_BALL);
                setImageForPowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonFour).height(78).width(280).padBottom(15).row();

        powerUpTableTwo.setPosition(578, 850);
        newCampaignStage.addActor(powerUpTableTwo);
    }

    public static void setImageForPowerUpOne() {

        // Nothing happens without a stage. On the first call the image and the count label are
        // created; later calls only swap the drawable and the text, keeping the actors already on
        // the stage.
        if (newCampaignStage != null) {
            // Only FORCE_FIELD selects the force-field image. Any other value in slot one,
            // including null, shows the fireball.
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
     * With unlimited power-ups purchased, the skin drawable with the "-unlimited" suffix is used.
     * The other three image helpers below follow the same rule.
     */
    private static String getForceFieldString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "force-field-button-unlimited";
        }
        return "force-field-button";
    }

    private static String getFireBallString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "fire-ball-button-unlimited";
        }
        return "fire-ball-button";
    }

    private static String getPowerUpCountText(EPowerUp powerUp) {
        // With unlimited power-ups purchased, the count is empty so no number appears beside the
        // image.
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "";
        }
        // The stored count is turned into text by string concatenation, so three stored fireballs
        // give "3". The default branch serves FORCE_FIELD and any other value.
        switch (powerUp) {
            case FIREBALL: return "" + PowerupPreferencesHelper.getFireBallPowerUps();
            case FLIPPER_FREEZE: return "" + PowerupPreferencesHelper.getFlipperFreezePowerUps();
            case GHOST_BALL: return "" + PowerupPreferencesHelper.getGhostBallPowerUps();
            default: return "" + PowerupPreferencesHelper.getForceFieldPowerUps();
        }
    }

    private static String getGhostBallString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "ghost-ball-button-unlimited";
        }
        return "ghost-ball-button";
    }

    private static String getFlipperFreezeString() {
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            return "flipper-freeze-button-unlimited";
        }
        return "flipper-freeze-button";
    }

    public static void setImageForPowerUpTwo() {

        if (newCampaignStage != null) {
            // Only GHOST_BALL selects the ghost-ball image. Any other second-slot value shows
            // flipper freeze.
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

    private static void initialiseSelectedCountryLabels() {

        Table countryLabelTable = new Table().pad(25);
        // The "?" placeholders stay until a country is picked, and the "v" line separates the
        // player's country from the opponent's.
        playerOneCountryLabel = new Label("?", skinUi, "default");
        countryLabelTable.add(playerOneCountryLabel).row();
        countryLabelTable.add(new Label("v", skinUi, "default")).row();
        aiCountryLabel = new Label("?", skinUi, "default");
        countryLabelTable.add(aiCountryLabel).row();
        countryLabelTable.setSize(300, 80);
        // Same x and width as the flag box above, so the labels sit centred under it.
        countryLabelTable.setPosition(52,300);
        newCampaignStage.addActor(countryLabelTable);
    }

    private static void buildCountrySelectLayerForPlayerOne(VerticalPagedScrollPane pagedScrollPane) {

        // 24 countries go onto four pages of six, in alphabetical order, and the scroll pane pages
        // through them vertically.
        Table pageOne = new Table().pad(25);
        Table pageTwo = new Table().pad(25);
        Table pageThree = new Table().pad(25);
        Table pageFour = new Table().pad(25);

        TextButton btnAlbania = new TextButton("Albania", skinUi, "orangeButtonText");
        // Each button is placed on its page, with any earned medal, before the listeners are
        // attached further down.
        addCountryButtonToLayer(pageOne, btnAlbania, ECountry.ALBANIA);

        TextButton btnAustria = new TextButton("Austria", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnAustria, ECountry.AUSTRIA);

        TextButton btnBelgium = new TextButton("Belgium", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnBelgium, ECountry.BELGIUM);

        TextButton btnCroatia = new TextButton("Croatia", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnCroatia, ECountry.CROATIA);

        TextButton btnCzechRepublic = new TextButton("Czech Rep.", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnCzechRepublic, ECountry.CZECH);

        TextButton btnEngland = new TextButton("England", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageOne, btnEngland, ECountry.ENGLAND);

        TextButton btnFrance = new TextButton("France", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnFrance, ECountry.FRANCE);

        TextButton btnGermany = new TextButton("Germany", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnGermany, ECountry.GERMANY);

        TextButton btnHungary = new TextButton("Hungary", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnHungary, ECountry.HUNGARY);

        TextButton btnIceland = new TextButton("Iceland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnIceland, ECountry.ICELAND);

        TextButton btnItaly = new TextButton("Italy", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnItaly, ECountry.ITALY);

        TextButton btnNorthernIreland = new TextButton("N. Ireland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageTwo, btnNorthernIreland, ECountry.NOR_IRELAND);

        TextButton btnPoland = new TextButton("Poland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnPoland, ECountry.POLAND);

        TextButton btnPortugal = new TextButton("Portugal", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnPortugal, ECountry.PORTUGAL);

        TextButton btnRepublicOfIreland = new TextButton("Rep. Ireland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnRepublicOfIreland, ECountry.REP_IRELAND);

        TextButton btnRomania = new TextButton("Romania", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnRomania, ECountry.ROMANIA);

        TextButton btnRussia = new TextButton("Russia", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnRussia, ECountry.RUSSIA);

        TextButton btnSlovakia = new TextButton("Slovakia", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageThree, btnSlovakia, ECountry.SLOVAKIA);

        TextButton btnSpain = new TextButton("Spain", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnSpain, ECountry.SPAIN);

        TextButton btnSweden = new TextButton("Sweden", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnSweden, ECountry.SWEDEN);

        TextButton btnSwitzerland = new TextButton("Switzerland", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnSwitzerland, ECountry.SWITZERLAND);

        TextButton btnTurkey = new TextButton("Turkey", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnTurkey, ECountry.TURKEY);

        TextButton btnUkraine = new TextButton("Ukraine", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnUkraine, ECountry.UKRAINE);

        TextButton btnWales = new TextButton("Wales", skinUi, "orangeButtonText");
        addCountryButtonToLayer(pageFour, btnWales, ECountry.WALES);


        // Each listener captures its own button and country, so a click knows which country was
        // chosen without looking anything up.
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

        // The pages are added in order, so page one (Albania to England) is the first shown.
        pagedScrollPane.addPage(pageOne);
        pagedScrollPane.addPage(pageTwo);
        pagedScrollPane.addPage(pageThree);
        pagedScrollPane.addPage(pageFour);
    }

    protected static void addListenerToPlayerOneButton(final TextButton btnToAddListenerTo, final ECountry countryToSet) {
        btnToAddListenerTo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Choosing any country makes the Ready button orange. Picking another country
                // later just repeats every step with the new values.
                readyButtonOne.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                FlipperFootballFree.playerOne.setPlayerCountry(countryToSet);
                // The opponent is the country's fixture at index 0, matching the nextFixture value
                // the Ready button saves.
                FlipperFootballFree.playerTwo.setPlayerCountry(CampaignModeHelper.getFixtureForCountry(countryToSet, 0));
                // Changing country clears the ready flag, so only a Ready press after the final
                // choice marks the player ready.
                FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
                // The player label shows the button text, for example "Czech Rep.", while the
                // opponent label shows the raw enum constant name.
                playerOneCountryLabel.setText(btnToAddListenerTo.getText());
                aiCountryLabel.setText(FlipperFootballFree.playerTwo.getPlayerCountry().name());
                playerOneFlag.setDrawable(skinFlags, FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
            }
        });
    }

    protected static void addCountryButtonToLayer(Table layer, TextButton countryButton, ECountry country) {
        Image medalImage = null;

        // The medal key joins the two constant names, so ENGLAND won on hard reads the key
        // "ENGLANDCOMPUTER_HARD". A missing key reads as false, and the hardest difficulty won
        // decides the medal: gold, then silver, then bronze.
        if (prefs.getBoolean(country.name() + EPlayerType.COMPUTER_HARD.name())) {
            medalImage = new Image(skinUi, "gold-medal");
        } else if (prefs.getBoolean(country.name() + EPlayerType.COMPUTER_MEDIUM.name())) {
            medalImage = new Image(skinUi, "silver-medal");
        } else if (prefs.getBoolean(country.name() + EPlayerType.COMPUTER_EASY.name())) {
            medalImage = new Image(skinUi, "bronze-medal");
        }

        // Both branches give the row a second cell 39 wide, empty or holding the medal. Every row
        // is therefore 256 + 15 + 39 = 310 wide, and buttons line up whether or not a medal is
        // shown.
        if (medalImage == null) {
            layer.add(countryButton).padBottom(15).padRight(15).height(78).width(256);
            layer.add().height(78).width(39).row();
        } else {
            layer.add(countryButton).padBottom(15).padRight(15).height(78).width(256);
            layer.add(medalImage).height(78).width(39).align(Align.top).row();
        }
    }

    private static Table buildBackgroundLayer() {
        // The pitch image sits in its own table so the stack in buildStage can size it to the full
        // game area.
        Table layer = new Table();

        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);

        return layer;
    }


}
