/*
 * Builds and reuses one shared scene2d stage on which two players, seated at opposite ends of one
 * screen, each choose a power-up for each of two slots and then press Ready. getPowerUpStage
 * creates the stage lazily on first use. On every call it also clears the waiting text, refreshes
 * each slot's picture and count, and marks the stage running. All widgets live in static fields,
 * so the selector buttons and the refresh methods act on the same Image and Label instances that
 * were added to the stage once. The player-two half repeats the player-one layout turned 180
 * degrees, and the result of the screen is reported through the stage state.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class MultiplayerPowerUpStageHelper {

    /**
     * Null until the first getPowerUpStage call and again after disposeStage; the setImageFor
     * methods test it to decide whether any widget work may happen.
     */
    private static StageWithState powerUpStage;

    /**
     * Created by the setImageFor methods on their first run and afterwards only given new
     * drawables, so the instance placed on the stage stays the one that is updated.
     */
    private static Image playerOnePowerUpOne;
    private static Image playerOnePowerUpTwo;

    /**
     * Each count label is created together with its slot image and wrapped once in a Container on
     * the stage; later refreshes only change its text.
     */
    private static Label playerOnePowerUpOneCount;
    private static Label playerOnePowerUpTwoCount;
    private static Label playerOnePowerUpOneLabel;
    private static Label playerOnePowerUpTwoLabel;
    private static Label playerOneWaitingLabel;

    /**
     * Fetched just before the first build because every widget constructor in buildStage reads
     * them.
     */
    private static Skin skinUi;
    private static Skin skinUiLarge;

    /**
     * Refreshed from StartScreen.gameStatic on every getPowerUpStage call; while it is null the
     * helpers treat power-ups as limited.
     */
    private static FlipperFootballFree game;

    private static Image playerTwoPowerUpOne;
    private static Image playerTwoPowerUpTwo;

    private static Label playerTwoPowerUpOneCount;
    private static Label playerTwoPowerUpTwoCount;
    private static Label playerTwoPowerUpOneLabel;
    private static Label playerTwoPowerUpTwoLabel;
    private static Label playerTwoWaitingLabel;

    public static StageWithState getPowerUpStage() {
        // Assigned before any refresh so the unlimited-purchase check in the name and count
        // helpers sees the current game.
        game = StartScreen.gameStatic;
        if (powerUpStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            // The stage must be assigned before buildStage runs: the setImageFor methods do
            // nothing while it is null, which would leave the images unset and make the setSize
            // calls in the box builders fail.
            powerUpStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();
        }

        // Runs on every request, not only the first, so returning to this screen shows empty
        // waiting text and pictures and counts that match the players' current choices and stored
        // power-up totals.
        resetWaitStatus();
        setPowerUpImages();
        powerUpStage.setResetMultiplayerOnBackKey(true);
        // Resetting the state to RUNNING clears any FINISHED value left from the previous visit,
        // which would otherwise end the screen at once.
        powerUpStage.setStageState(EStageState.RUNNING);
        return powerUpStage;
    }

    private static void buildStage() {
        // The background is built before clear, but it is only attached afterwards through the
        // stack, so the clear does not remove it.
        Table layerBackground = buildBackgroundLayer();
        powerUpStage.clear();

        Stack stack = new Stack();
        powerUpStage.addActor(stack);
        // Sizing the stack to the full game area lets the pitch background fill the screen behind
        // all later actors, which are added directly to the stage on top of it.
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);

        addPlayerOnePowerupBoxes();
        addPlayerTwoPowerupBoxes();

        Label backLabel = new Label("Back", skinUiLarge, "large");
        // Back resets the players through the country selection helper and then signals a backward
        // move; the screen change itself is left to whoever watches the stage state.
        backLabel.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                MultiplayerCountrySelectionStageHelper.resetPlayerStatus();
                powerUpStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        powerUpStage.addActor(backLabel);
    }

    /**
     * Lays out player one's half at the bottom of the screen: two 200x200 slot pictures with their
     * counts, a selector column under each picture, and a Ready row.
     */
    private static void addPlayerOnePowerupBoxes() {
        // Must run before setSize because on the first build this call is what creates the Image
        // and its count label.
        setImageForPlayerOnePowerUpOne();
        playerOnePowerUpOne.setSize(200, 200);
        playerOnePowerUpOne.setPosition(102, 420);
        powerUpStage.addActor(playerOnePowerUpOne);

        Container powerUpCountOneContainer = new Container(playerOnePowerUpOneCount);
        powerUpCountOneContainer.setSize(60, 60);
        // The 60x60 count box at (242, 430) covers the lower-right corner of the picture, which
        // spans x 102 to 302 and y 420 to 620.
        powerUpCountOneContainer.setPosition(242, 430);
        powerUpStage.addActor(powerUpCountOneContainer);

        setImageForPlayerOnePowerUpTwo();
        playerOnePowerUpTwo.setSize(200, 200);
        playerOnePowerUpTwo.setPosition(478, 420);
        powerUpStage.addActor(playerOnePowerUpTwo);

        Container powerUpCountTwoContainer = new Container(playerOnePowerUpTwoCount);
        powerUpCountTwoContainer.setSize(60, 60);
        powerUpCountTwoContainer.setPosition(620, 430);
        powerUpStage.addActor(powerUpCountTwoContainer);

        final Table powerUpTableOne = new Table().pad(25f);
        // The initial caption comes from the enum's readable name; after a button press it is
        // replaced with that button's own text.
        playerOnePowerUpOneLabel = new Label(FlipperFootballFree.playerOne.getPowerUpOne().getReadableName(), skinUi, "default");
        powerUpTableOne.add(playerOnePowerUpOneLabel).padBottom(15f).row();

        final Table powerUpTableTwo = new Table().pad(25f);
        playerOnePowerUpTwoLabel = new Label(FlipperFootballFree.playerOne.getPowerUpTwo().getReadableName(), skinUi, "default");
        powerUpTableTwo.add(playerOnePowerUpTwoLabel).padBottom(15f).row();

        final TextButton powerUpButtonOne = new TextButton("Force Field", skinUi, "orangeButtonText");
        // Each selector button writes its choice to the player model and then refreshes the
        // picture, so the image, the count and the stored choice stay in step.
        powerUpButtonOne.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerOnePowerUpOneLabel.setText(powerUpButtonOne.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FORCE_FIELD);
                setImageForPlayerOnePowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonOne).height(78).width(280).padBottom(15f).row();
        final TextButton powerUpButtonTwo = new TextButton("Fireball", skinUi, "orangeButtonText");
        powerUpButtonTwo.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerOnePowerUpOneLabel.setText(powerUpButtonTwo.getText());
                FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FIREBALL);
                setImageForPlayerOnePowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonTwo).height(78).width(280).padBottom(15f).row();
        // The x value matches the centre of the picture above it (102 + 200/2 = 202); the second
        // column uses 478 + 100 = 578 in the same way.
        powerUpTableOne.setPosition(202f, 281.6f);
        powerUpStage.addActor(powerUpTableOne);

        final TextButton powerUpButtonThree = new TextButton("Flipper Freeze", skinUi, "orangeButtonText");
        powerUpButtonThree.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerOnePowerUpTwoLabel.setText(powerUpButtonThree.getText());
                FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.FLIPPER_FREEZE);
                setImageForPlayerOnePowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonThree).height(78).width(280).padBottom(15f).row();
        final TextButton powerUpButtonFour = new TextButton("Ghost Ball", skinUi, "orangeButtonText");
        powerUpButtonFour.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerOnePowerUpTwoLabel.setText(powerUpButtonFour.getText());
                FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.GHOST_BALL);
                setImageForPlayerOnePowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonFour).height(78).width(280).padBottom(15f).row();

        powerUpTableTwo.setPosition(578, 281.6f);
        powerUpStage.addActor(powerUpTableTwo);

        final Table playerOneReady = new Table();
        playerOneWaitingLabel = new Label("", skinUi, "default");
        TextButton readyButtonOne = new TextButton("Ready", skinUi, "orangeButtonText");
        // Pressing Ready marks player one and shows Waiting; the stage moves forward only when
        // player two's flag is already set, so whichever player presses second triggers the
        // transition. Pressing it again just repeats the same steps.
        readyButtonOne.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                FlipperFootballFree.playerOne.setReadyForResumeRematch(true);
                playerOneWaitingLabel.setText("Waiting...");
                if (FlipperFootballFree.playerTwo.isReadyForResumeRematch()) {
                    powerUpStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                }
            }
        });

        playerOneReady.add(readyButtonOne).width(256f).height(78f).pad(10);
        playerOneReady.add(playerOneWaitingLabel).width(256f).height(78f).align(Align.left);
        playerOneReady.setPosition(514.80005f, 117.76f);
        powerUpStage.addActor(playerOneReady);
    }

    /**
     * Slot one is two-way: FORCE_FIELD shows the force-field picture and any other value falls
     * through to the fireball picture and count.
     */
    private static void setImageForPlayerOnePowerUpOne() {
        if (null != powerUpStage) {
            if (EPowerUp.FORCE_FIELD.equals(FlipperFootballFree.playerOne.getPowerUpOne())) {
                // On the first call the image and its count label are both created; after that
                // only the drawable and text change, because the stage already holds these
                // instances.
                if (playerOnePowerUpOne == null) {
                    playerOnePowerUpOne = new Image(skinUi, getForceFieldString());
                    playerOnePowerUpOneCount = new Label(getPowerUpCountText(EPowerUp.FORCE_FIELD), skinUiLarge, "large");
                } else {
                    playerOnePowerUpOne.setDrawable(skinUi, getForceFieldString());
                    playerOnePowerUpOneCount.setText(getPowerUpCountText(EPowerUp.FORCE_FIELD));
                }
            } else {
                if (playerOnePowerUpOne == null) {
                    playerOnePowerUpOne = new Image(skinUi, getFireBallString());
                    playerOnePowerUpOneCount = new Label(getPowerUpCountText(EPowerUp.FIREBALL), skinUiLarge, "large");
                } else {
                    playerOnePowerUpOne.setDrawable(skinUi, getFireBallString());
                    playerOnePowerUpOneCount.setText(getPowerUpCountText(EPowerUp.FIREBALL));
                }
            }
        }
    }

    private static String getForceFieldString() {
        // The unlimited variant of each drawable name is used only when a game exists and reports
        // the unlimited purchase; otherwise the plain name is chosen.
        return null != game && game.getActionResolver().isUnlimitedPowerupsPurchased() ? "force-field-button-unlimited" : "force-field-button";
    }

    private static String getFireBallString() {
        return null != game && game.getActionResolver().isUnlimitedPowerupsPurchased() ? "fire-ball-button-unlimited" : "fire-ball-button";
    }

    /**
     * When unlimited power-ups are purchased the count is blank; otherwise the stored total for
     * that power-up is turned into text, for example a stored fireball total of 3 yields "3". The
     * default branch covers FORCE_FIELD and any value not listed.
     */
    private static String getPowerUpCountText(EPowerUp powerUp) {
        String powerUpCountText;
        if (null != game && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            powerUpCountText = "";
        } else {
            switch (powerUp) {
                case FIREBALL:
                    powerUpCountText = "" + PowerupPreferencesHelper.getFireBallPowerUps();
                    break;
                case FLIPPER_FREEZE:
                    powerUpCountText = "" + PowerupPreferencesHelper.getFlipperFreezePowerUps();
                    break;
                case GHOST_BALL:
                    powerUpCountText = "" + PowerupPreferencesHelper.getGhostBallPowerUps();
                    break;
                default:
                    powerUpCountText = "" + PowerupPreferencesHelper.getForceFieldPowerUps();
                    break;
            }
        }
        return powerUpCountText;
    }

    private static String getGhostBallString() {
        return null != game && game.getActionResolver().isUnlimitedPowerupsPurchased() ? "ghost-ball-button-unlimited" : "ghost-ball-button";
    }

    private static String getFlipperFreezeString() {
        return null != game && game.getActionResolver().isUnlimitedPowerupsPurchased() ? "flipper-freeze-button-unlimited" : "flipper-freeze-button";
    }

    /**
     * Slot two is two-way as well: GHOST_BALL shows the ghost-ball picture and any other value
     * falls through to flipper freeze.
     */
    private static void setImageForPlayerOnePowerUpTwo() {
        if (null != powerUpStage) {
            if (EPowerUp.GHOST_BALL.equals(FlipperFootballFree.playerOne.getPowerUpTwo())) {
                if (playerOnePowerUpTwo == null) {
                    playerOnePowerUpTwo = new Image(skinUi, getGhostBallString());
                    playerOnePowerUpTwoCount = new Label(getPowerUpCountText(EPowerUp.GHOST_BALL), skinUiLarge, "large");
                } else {
                    playerOnePowerUpTwo.setDrawable(skinUi, getGhostBallString());
                    playerOnePowerUpTwoCount.setText(getPowerUpCountText(EPowerUp.GHOST_BALL));
                }
            } else {
                if (playerOnePowerUpTwo == null) {
                    playerOnePowerUpTwo = new Image(skinUi, getFlipperFreezeString());
                    playerOnePowerUpTwoCount = new Label(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE), skinUiLarge, "large");
                } else {
                    playerOnePowerUpTwo.setDrawable(skinUi, getFlipperFreezeString());
                    playerOnePowerUpTwoCount.setText(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE));
                }
            }
        }
    }

    /**
     * Public so code outside this helper can refresh all four slots, for example after purchases
     * change the counts; every call does nothing until the stage exists.
     */
    public static void setPowerUpImages() {
        setImageForPlayerOnePowerUpOne();
        setImageForPlayerOnePowerUpTwo();
        setImageForPlayerTwoPowerUpOne();
        setImageForPlayerTwoPowerUpTwo();
    }

    /**
     * Builds player two's half at the top of the screen as a 180-degree turn of player one's half,
     * so it reads upright from the far end of the device.
     */
    private static void addPlayerTwoPowerupBoxes() {
        setImageForPlayerTwoPowerUpOne();
        playerTwoPowerUpOne.setSize(200, 200);
        // The picture turns about its default origin at its lower-left corner, so placing it at
        // (678, 880) makes it cover x 478 to 678 and y 680 to 880; from player two's side, that
        // puts slot one on their left.
        playerTwoPowerUpOne.setRotation(180f);
        playerTwoPowerUpOne.setPosition(678, 880);
        powerUpStage.addActor(playerTwoPowerUpOne);

        Container powerUpCountOneContainer = new Container(playerTwoPowerUpOneCount);
        powerUpCountOneContainer.setSize(60, 60);
        // Containers are unrotated by default; enabling transform and moving the origin to the
        // centre (30, 30) turns the count in place. It then sits at x 478 to 538 and y 815 to 875,
        // the corner that is lower-right from player two's side.
        powerUpCountOneContainer.setTransform(true);
        powerUpCountOneContainer.setOrigin(powerUpCountOneContainer.getWidth()/2, powerUpCountOneContainer.getHeight()/2);
        powerUpCountOneContainer.setRotation(180f);
        powerUpCountOneContainer.setPosition(478, 815);
        powerUpStage.addActor(powerUpCountOneContainer);

        setImageForPlayerTwoPowerUpTwo();
        playerTwoPowerUpTwo.setSize(200, 200);
        playerTwoPowerUpTwo.setRotation(180f);
        playerTwoPowerUpTwo.setPosition(302, 880);
        powerUpStage.addActor(playerTwoPowerUpTwo);

        Container powerUpCountTwoContainer = new Container(playerTwoPowerUpTwoCount);
        powerUpCountTwoContainer.setSize(60, 60);
        powerUpCountTwoContainer.setTransform(true);
        powerUpCountTwoContainer.setOrigin(powerUpCountTwoContainer.getWidth()/2, powerUpCountTwoContainer.getHeight()/2);
        powerUpCountTwoContainer.setRotation(180f);
        powerUpCountTwoContainer.setPosition(105, 815);
        powerUpStage.addActor(powerUpCountTwoContainer);

        final Table powerUpTableOne = new Table().pad(25f);
        // Player two's captions and buttons change only playerTwo's choices and player-two
        // widgets, never player one's.
        playerTwoPowerUpOneLabel = new Label(FlipperFootballFree.playerTwo.getPowerUpOne().getReadableName(), skinUi, "default");
        powerUpTableOne.add(playerTwoPowerUpOneLabel).padBottom(15f).row();

        final Table powerUpTableTwo = new Table().pad(25f);
        playerTwoPowerUpTwoLabel = new Label(FlipperFootballFree.playerTwo.getPowerUpTwo().getReadableName(), skinUi, "default");
        powerUpTableTwo.add(playerTwoPowerUpTwoLabel).padBottom(15f).row();

        final TextButton powerUpButtonOne = new TextButton("Force Field", skinUi, "orangeButtonText");
        powerUpButtonOne.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerTwoPowerUpOneLabel.setText(powerUpButtonOne.getText());
                FlipperFootballFree.playerTwo.setPowerUpOne(EPowerUp.FORCE_FIELD);
                setImageForPlayerTwoPowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonOne).height(78).width(280).padBottom(15f).row();
        final TextButton powerUpButtonTwo = new TextButton("Fireball", skinUi, "orangeButtonText");
        powerUpButtonTwo.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerTwoPowerUpOneLabel.setText(powerUpButtonTwo.getText());
                FlipperFootballFree.playerTwo.setPowerUpOne(EPowerUp.FIREBALL);
                setImageForPlayerTwoPowerUpOne();
            }
        });
        powerUpTableOne.add(powerUpButtonTwo).height(78).width(280).padBottom(15f).row();
        // Transform must be enabled for a Table's rotation to affect drawing; the origin is taken
        // from the table's size at this point, before it has been placed.
        powerUpTableOne.setTransform(true);
        powerUpTableOne.setOrigin(powerUpTableOne.getWidth()/2, powerUpTableOne.getHeight()/2);
        powerUpTableOne.setRotation(180f);
        // The columns are swapped compared with player one: slot one's selector goes under the
        // picture centred at x 578 (478 + 100), slot two's under the one centred at 202.
        powerUpTableOne.setPosition(578f, 1024f);
        powerUpStage.addActor(powerUpTableOne);

        final TextButton powerUpButtonThree = new TextButton("Flipper Freeze", skinUi, "orangeButtonText");
        powerUpButtonThree.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerTwoPowerUpTwoLabel.setText(powerUpButtonThree.getText());
                FlipperFootballFree.playerTwo.setPowerUpTwo(EPowerUp.FLIPPER_FREEZE);
                setImageForPlayerTwoPowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonThree).height(78).width(280).padBottom(15f).row();
        final TextButton powerUpButtonFour = new TextButton("Ghost Ball", skinUi, "orangeButtonText");
        powerUpButtonFour.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                playerTwoPowerUpTwoLabel.setText(powerUpButtonFour.getText());
                FlipperFootballFree.playerTwo.setPowerUpTwo(EPowerUp.GHOST_BALL);
                setImageForPlayerTwoPowerUpTwo();
            }
        });
        powerUpTableTwo.add(powerUpButtonFour).height(78).width(280).padBottom(15f).row();

        powerUpTableTwo.setTransform(true);
        powerUpTableTwo.setOrigin(powerUpTableTwo.getWidth()/2, powerUpTableTwo.getHeight()/2);
        powerUpTableTwo.setRotation(180f);
        powerUpTableTwo.setPosition(202f, 1024f);
        powerUpStage.addActor(powerUpTableTwo);

        final Table playerTwoReady = new Table();
        playerTwoWaitingLabel = new Label("", skinUi, "default");
        TextButton readyButtonTwo = new TextButton("Ready", skinUi, "orangeButtonText");
        // Mirrors player one's Ready logic, so the forward transition happens whichever player
        // presses second.
        readyButtonTwo.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                FlipperFootballFree.playerTwo.setReadyForResumeRematch(true);
                playerTwoWaitingLabel.setText("Waiting...");
                if (FlipperFootballFree.playerOne.isReadyForResumeRematch()) {
                    powerUpStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                }
            }
        });
        playerTwoReady.add(readyButtonTwo).width(256f).height(78f).pad(10);
        playerTwoReady.add(playerTwoWaitingLabel).width(256f).height(78f).align(Align.left);

        // This row is turned about its default origin with no origin adjustment, so its final spot
        // depends on that corner.
        playerTwoReady.setTransform(true);
        playerTwoReady.setRotation(180f);
        playerTwoReady.setPosition(260f, 1177.6f);
        powerUpStage.addActor(playerTwoReady);
    }


    /**
     * Same creation and refresh rules as player one's slot one, applied to playerTwo's choice and
     * player-two widgets.
     */
    private static void setImageForPlayerTwoPowerUpOne() {
        if (null != powerUpStage) {
            if (EPowerUp.FORCE_FIELD.equals(FlipperFootballFree.playerTwo.getPowerUpOne())) {
                if (playerTwoPowerUpOne == null) {
                    playerTwoPowerUpOne = new Image(skinUi, getForceFieldString());
                    playerTwoPowerUpOneCount = new Label(getPowerUpCountText(EPowerUp.FORCE_FIELD), skinUiLarge, "large");
                } else {
                    playerTwoPowerUpOne.setDrawable(skinUi, getForceFieldString());
                    playerTwoPowerUpOneCount.setText(getPowerUpCountText(EPowerUp.FORCE_FIELD));
                }
            } else {
                if (playerTwoPowerUpOne == null) {
                    playerTwoPowerUpOne = new Image(skinUi, getFireBallString());
                    playerTwoPowerUpOneCount = new Label(getPowerUpCountText(EPowerUp.FIREBALL), skinUiLarge, "large");
                } else {
                    playerTwoPowerUpOne.setDrawable(skinUi, getFireBallString());
                    playerTwoPowerUpOneCount.setText(getPowerUpCountText(EPowerUp.FIREBALL));
                }
            }
        }
    }

    /**
     * Same creation and refresh rules as player one's slot two, applied to playerTwo's choice and
     * player-two widgets.
     */
    private static void setImageForPlayerTwoPowerUpTwo() {
        if (null != powerUpStage) {
            if (EPowerUp.GHOST_BALL.equals(FlipperFootballFree.playerTwo.getPowerUpTwo())) {
                if (playerTwoPowerUpTwo == null) {
                    playerTwoPowerUpTwo = new Image(skinUi, getGhostBallString());
                    playerTwoPowerUpTwoCount = new Label(getPowerUpCountText(EPowerUp.GHOST_BALL), skinUiLarge, "large");
                } else {
                    playerTwoPowerUpTwo.setDrawable(skinUi, getGhostBallString());
                    playerTwoPowerUpTwoCount.setText(getPowerUpCountText(EPowerUp.GHOST_BALL));
                }
            } else {
                if (playerTwoPowerUpTwo == null) {
                    playerTwoPowerUpTwo = new Image(skinUi, getFlipperFreezeString());
                    playerTwoPowerUpTwoCount = new Label(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE), skinUiLarge, "large");
                } else {
                    playerTwoPowerUpTwo.setDrawable(skinUi, getFlipperFreezeString());
                    playerTwoPowerUpTwoCount.setText(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE));
                }
            }
        }
    }


    /**
     * Wraps the pitch image in a Table so the stack can stretch the layer to the stack's full
     * size.
     */
    private static Table buildBackgroundLayer() {
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }

    /**
     * The stage reference and the four power-up images are cleared after dispose, so a later
     * getPowerUpStage builds them anew.
     */
    public static void disposeStage() {
        // Nothing happens if the stage was never built; clearing the picture fields makes the next
        // build create new images and count labels instead of reusing ones tied to the disposed
        // stage.
        if (powerUpStage != null) {
            powerUpStage.dispose();
            powerUpStage = null;
            playerOnePowerUpOne = null;
            playerOnePowerUpTwo = null;
            playerTwoPowerUpOne = null;
            playerTwoPowerUpTwo = null;
        }
    }

    /**
     * Needs buildStage to have created both labels; only the text is cleared, and the players'
     * ready flags are left as they are.
     */
    private static void resetWaitStatus() {
        playerOneWaitingLabel.setText("");
        playerTwoWaitingLabel.setText("");
    }
}
