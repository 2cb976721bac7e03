/*
 * Builds and returns the libGDX scene2d stage for resuming a saved campaign. It reads the player's
 * country and next fixture from the campaign preferences, works out the opponent, and lays out a
 * background, the two countries' flags, power-up pickers and Play / New Game buttons. All widgets
 * and skins live in static fields shared between calls, so getContinueCampaignStage must run
 * before the power-up helpers can do anything. Button listeners only record choices on playerOne
 * and set the stage's next stage and state; the caller reads that state to move on.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.CampaignModeHelper;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class ContinueCampaignStageHelper {
    /**
     * The single live stage; it is null until the first build and after disposeStage.
     * setImageForPowerUpOne and setImageForPowerUpTwo return without doing anything while it is
     * null.
     */
    private static StageWithState continueCampaignStage;
    private static Label powerUpOneLabel;
    private static Label powerUpTwoLabel;
    /**
     * Taken from StartScreen.gameStatic on each build; the skin-name and count helpers treat null
     * as "no unlimited purchase".
     */
    private static FlipperFootballFree game;
    private static Skin skinUi;
    private static Skin skinUiLarge;
    private static Skin skinFlags;
    /**
     * The power-up images and their count labels are created once and then updated in place. Only
     * disposeStage resets the images to null, and that forces them to be created again.
     */
    private static Image powerUpOne;
    private static Image powerUpTwo;
    private static Label powerUpOneCount;
    private static Label powerUpTwoCount;
    private static Preferences prefs;

    /**
     * Builds a fresh stage on every call and disposes the previous one first. The steps run in a
     * fixed order: preferences and players are set, then skins are loaded, then the stage is
     * created. That order matters because buildStage and addCampaignDetails read the static skins
     * and stage, and addPowerupBoxes reads playerOne's power-ups.
     */
    public static StageWithState getContinueCampaignStage() {
        game = StartScreen.gameStatic;
        prefs = Gdx.app.getPreferences("FF16CampaignPrefs");
        // getString returns an empty string when "campaignCountry" was never saved, and
        // ECountry.valueOf then throws, so a campaign must already be stored before this screen is
        // shown.
        ECountry playerCountry = ECountry.valueOf(prefs.getString("campaignCountry"));
        // A missing "nextFixture" key reads as 0; getNextRoundString maps 0 to an empty round
        // name.
        Integer fixtureNumber = prefs.getInteger("nextFixture");
        ECountry aiCountry = CampaignModeHelper.getFixtureForCountry(playerCountry, fixtureNumber);
        FlipperFootballFree.playerOne.setPlayerCountry(playerCountry);
        FlipperFootballFree.playerTwo.setPlayerCountry(aiCountry);
        if (continueCampaignStage != null) {
            // The static power-up images are not cleared here. On a rebuild,
            // setImageForPowerUpOne/Two update the existing Image and count Label, which
            // addPowerupBoxes then adds to the new stage.
            continueCampaignStage.dispose();
        }
        skinUi = SkinFactory.getSkinUi();
        skinUiLarge = SkinFactory.getSkinUiLarge();
        skinFlags = SkinFactory.getSkinFlags();
        continueCampaignStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
        buildStage();
        addCampaignDetails(playerCountry, aiCountry, fixtureNumber);
        // playerOne's ready flag is cleared on each build; only the Play button sets it back to
        // true.
        continueCampaignStage.setAdFriendly(false);
        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
        continueCampaignStage.setStageState(EStageState.RUNNING);
        return continueCampaignStage;
    }

    /**
     * Releases the current stage and drops it and its power-up images, so a later
     * getContinueCampaignStage call builds them anew without disposing the stage again.
     */
    public static void disposeStage() {
        if (continueCampaignStage != null) {
            continueCampaignStage.dispose();
            continueCampaignStage = null;
            powerUpOne = null;
            powerUpTwo = null;
        }
    }

    /**
     * Adds actors in drawing order. The full-screen background stack goes first so that everything
     * added later, including the details from addCampaignDetails, is drawn on top of it.
     */
    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        // Clears any actors from the stage before the layers are added.
        continueCampaignStage.clear();
        Stack stack = new Stack();
        continueCampaignStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);
        Label backLabel = new Label("Back", skinUiLarge, "large");
        // Labels do not fire ChangeEvents, so a ClickListener is used. It only flags the stage
        // state; the owner of the stage performs the navigation back.
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                continueCampaignStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        continueCampaignStage.addActor(backLabel);
        addPowerupBoxes();

    }

    /**
     * Maps the stored fixture index to the round about to be played. For example, 3 gives "Round
     * of 16" and 6 gives "Final!". Any value outside 1 to 6, including a missing key's 0, yields
     * an empty string, so the label reads just "Next Round: ".
     */
    private static String getNextRoundString() {
        String nextRound;
        switch (prefs.getInteger("nextFixture")) {
            case (1):
                nextRound = "Game Week 2";
                break;
            case (2):
                nextRound = "Game Week 3";
                break;
            case (3):
                nextRound = "Round of 16";
                break;
            case (4):
                nextRound = "Quarter-Final";
                break;
            case (5):
                nextRound = "Semi-Final";
                break;
            case (6):
                nextRound = "Final!";
                break;
            default:
                nextRound = "";
                break;
        }

        return nextRound;
    }

    /**
     * Places the header, the two flags inside framed boxes, the country names and the action
     * buttons at fixed coordinates. Each flag is inset within its box: a 300x200 box at (52,386)
     * holds a 200x132 flag at (102,420), which is 50 px in from the side and (200−132)/2 = 34 px
     * up. The opponent's box is the same shape at x 428, with its flag at 478.
     */
    private static void addCampaignDetails(ECountry playerCountry, ECountry aiCountry, Integer fixtureNumber) {

        Table headerInfoTable = new Table().pad(25);
        Label continueCampaignLabel = new Label("Continue Campaign", skinUiLarge, "large");
        headerInfoTable.add(continueCampaignLabel).row();
        Label nextRoundLabel = new Label("Next Round: " + getNextRoundString(), skinUi, "default");
        headerInfoTable.add(nextRoundLabel).row();
        headerInfoTable.setPosition(390, 667);
        continueCampaignStage.addActor(headerInfoTable);

        Image playerCountryBox = new Image(skinUi, "selected-flag-box");
        playerCountryBox.setSize(300, 200);
        playerCountryBox.setPosition(52, 386);
        continueCampaignStage.addActor(playerCountryBox);

        Image playerFlag = new Image(skinFlags, playerCountry.getFlagFileString());
        playerFlag.setPosition(102, 420);
        playerFlag.setSize(200, 132);

        continueCampaignStage.addActor(playerFlag);

        Image aiCountryBox = new Image(skinUi, "selected-flag-box");
        aiCountryBox.setSize(300, 200);
        aiCountryBox.setPosition(428, 386);
        continueCampaignStage.addActor(aiCountryBox);

        Image aiFlag = new Image(skinFlags, aiCountry.getFlagFileString());
        aiFlag.setPosition(478, 420);
        aiFlag.setSize(200, 132);

        continueCampaignStage.addActor(aiFlag);

        Table vTable = new Table();
        Label vLabel = new Label("v", skinUiLarge, "large");
        vTable.add(vLabel);
        vTable.setPosition(390, 486);
        continueCampaignStage.addActor(vTable);

        // The label shows the enum constant name of each country as its text.
        Container playerCountryLabelContainer = new Container<>(new Label(playerCountry.name(), skinUi, "default"));
        playerCountryLabelContainer.setSize(300, 200);
        playerCountryLabelContainer.setPosition(52, 261);
        continueCampaignStage.addActor(playerCountryLabelContainer);

        Container aiCountryLabelContainer = new Container<>(new Label(aiCountry.name(), skinUi, "default"));
        aiCountryLabelContainer.setSize(300, 200);
        aiCountryLabelContainer.setPosition(428, 261);
        continueCampaignStage.addActor(aiCountryLabelContainer);

        TextButton readyButton = new TextButton("Play", skinUi, "orangeButtonText");
        // The next stage is set to null, and playerOne's ready flag is set, before the state
        // changes to FINISHED_MOVE_FORWARDS. Whatever handles that state can then tell a match
        // resume apart from the New Game path.
        readyButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                continueCampaignStage.setNextStage(null);
                FlipperFootballFree.playerOne.setReadyForResumeRematch(true);
                continueCampaignStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
            }
        });

        TextButton newGameButton = new TextButton("New Game", skinUi, "orangeButtonText");
        // Switches the game type to NEW_CAMPAIGN and builds the difficulty-select stage right away
        // at click time, so it is ready as the next stage when the state turns
        // FINISHED_MOVE_FORWARDS.
        newGameButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameProperties.setGameType(EGameType.NEW_CAMPAIGN);
                continueCampaignStage.setNextStage(DifficultySelectHelper.getDifficultySelectStage());
                continueCampaignStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
            }
        });

        Table playOrNewGameTable = new Table().pad(25);
        playOrNewGameTable.add(readyButton).height(78).width(256).row();
        playOrNewGameTable.add(new Label("Or", skinUi, "default")).row();
        playOrNewGameTable.add(newGameButton).height(78).width(256).row();
        playOrNewGameTable.add(new Label("Warning: Progress will be lost", skinUi, "default"));
        playOrNewGameTable.setPosition(390, 213);

        continueCampaignStage.addActor(playOrNewGameTable);
    }

    private static Table buildBackgroundLayer() {
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }

    /**
     * Builds the two power-up slots. Slot one chooses between Force Field and Fireball, and slot
     * two between Flipper Freeze and Ghost Ball. Each button updates the slot's label, playerOne's
     * choice and the slot's image. The setImageFor calls must come before setSize and setPosition,
     * because they create the Image and count Label on first use.
     */
    private static void addPowerupBoxes() {
        setImageForPowerUpOne();
        powerUpOne.setSize(200, 200);
        powerUpOne.setPosition(102, 980);
        continueCampaignStage.addActor(powerUpOne);
        // The 60x60 count sits over the image's lower right. For slot one, x runs 242 to 302
        // inside the image's 102 to 302, and y runs 990 to 1050 near the image's bottom at 980.
        Container powerUpCountOneContainer = new Container<>(powerUpOneCount);
        powerUpCountOneContainer.setSize(60, 60);
        powerUpCountOneContainer.setPosition(242, 990);
        continueCampaignStage.addActor(powerUpCountOneContainer);
        setImageForPowerUpTwo();
        powerUpTwo.setSize(200, 200);
        powerUpTwo.setPosition(478, 980);
        continueCampaignStage.addActor(powerUpTwo);
        Container powerUpCountTwoContainer = new Container<>(powerUpTwoCount);
        powerUpCountTwoContainer.setSize(60, 60);
        powerUpCountTwoContainer.setPosition(620, 990);
        continueCampaignStage.addActor(powerUpCountTwoContainer);
        Table powerUpTableOne = new Table().pad(25);
        // The label starts with the current choice's readable name. Afterwards, each button writes
        // its own caption into the label.
        powerUpOneLabel = new Label(FlipperFootballFree.playerOne.getPowerUpOne().getReadableName(), skinUi, "default");
        powerUpTableOne.add(powerUpOneLabel).padBottom(15).row();

        Table powerUpTableTwo = new Table().pad(25);
        powerUpTwoLabel = new Label(FlipperFootballFree.playerOne.getPowerUpTwo().getReadableName(), skinUi, "default");
        powerUpTableTwo.add(powerUpTwoLabel).padBottom(15).row();

        final TextButton powerUpButtonOne = new TextButton("Force Field", skinUi, "orangeButtonText");
        powerUpButtonOne.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                powerUpOneLabel.setText(powerUpButtonOne.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FORCE_FIELD);
                setImageForPowerUpOne();
            }
        });

        powerUpTableOne.add(powerUpButtonOne).height(78).width(280).padBottom(15).row();

        // Fireball is an option for slot one, so this listener updates powerUpOneLabel and
        // setPowerUpOne, just like the Force Field button.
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
        powerUpTableOne.setPosition(202, 850);

        continueCampaignStage.addActor(powerUpTableOne);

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

        continueCampaignStage.addActor(powerUpTableTwo);

    }

    /**
     * Only FORCE_FIELD selects the force-field art; any other value in slot one, null included,
     * shows Fireball. A new Image and Label are made only when powerUpOne is null, and otherwise
     * the existing ones are redrawn. This lets button listeners call it repeatedly without adding
     * duplicate actors.
     */
    public static void setImageForPowerUpOne() {
        if (continueCampaignStage != null) {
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
     * The "-unlimited" skin variant is chosen when the action resolver reports an unlimited
     * purchase. With no game, it falls back to the plain button.
     */
    private static String getForceFieldString() {
        String powerUpString;
        if (game != null) {
            if (game.getActionResolver().isUnlimitedPowerupsPurchased()) {
                powerUpString = "force-field-button-unlimited";
            } else {
                powerUpString = "force-field-button";
            }
        } else {
            powerUpString = "force-field-button";
        }
        return powerUpString;
    }

    private static String getFireBallString() {
        String powerUpString;
        if (game != null) {
            if (game.getActionResolver().isUnlimitedPowerupsPurchased()) {
                powerUpString = "fire-ball-button-unlimited";
            } else {
                powerUpString = "fire-ball-button";
            }
        } else {
            powerUpString = "fire-ball-button";
        }
        return powerUpString;
    }

    /**
     * When unlimited power-ups are bought, the count is blank. Otherwise it is the stored count
     * for that power-up as text, for example 3 becomes "3". An unmatched value falls back to the
     * force-field count.
     */
    private static String getPowerUpCountText(EPowerUp powerUp) {
        String countText;
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            countText = "";
        } else {
            switch (powerUp) {
                case FORCE_FIELD:
                    countText = PowerupPreferencesHelper.getForceFieldPowerUps() + "";
                    break;
                case FLIPPER_FREEZE:
                    countText = PowerupPreferencesHelper.getFlipperFreezePowerUps() + "";
                    break;
                case FIREBALL:
                    countText = PowerupPreferencesHelper.getFireBallPowerUps() + "";
                    break;
                case GHOST_BALL:
                    countText = PowerupPreferencesHelper.getGhostBallPowerUps() + "";
                    break;
                default:
                    countText = PowerupPreferencesHelper.getForceFieldPowerUps() + "";
                    break;
            }
        }

        return countText;
    }

    /**
     * The same purchase-dependent choice of skin name as getForceFieldString, here for the Ghost
     * Ball art.
     */
    private static String getGhostBallString() {
        String powerUpString;
        if (game != null) {
            if (game.getActionResolver().isUnlimitedPowerupsPurchased()) {
                powerUpString = "ghost-ball-button-unlimited";
            } else {
                powerUpString = "ghost-ball-button";
            }
        } else {
            powerUpString = "ghost-ball-button";
        }
        return powerUpString;
    }

    /**
     * The same purchase-dependent choice of skin name, here for the Flipper Freeze art.
     */
    private static String getFlipperFreezeString() {
        String powerUpString;
        if (game != null) {
            if (game.getActionResolver().isUnlimitedPowerupsPurchased()) {
                powerUpString = "flipper-freeze-button-unlimited";
            } else {
                powerUpString = "flipper-freeze-button";
            }
        } else {
            powerUpString = "flipper-freeze-button";
        }
        return powerUpString;
    }

    /**
     * Mirrors setImageForPowerUpOne for slot two. GHOST_BALL selects the ghost-ball art, and any
     * other value, null included, shows Flipper Freeze. The Image and count Label are created only
     * when powerUpTwo is null and updated in place afterwards.
     */
    public static void setImageForPowerUpTwo() {
        if (continueCampaignStage != null) {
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
}
