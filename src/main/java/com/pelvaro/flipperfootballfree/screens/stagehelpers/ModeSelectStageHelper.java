/*
 * Builds and caches the mode select screen, where the player picks two player, campaign, challenge
 * or quick play. Each button writes the chosen game type, and where needed the player type, into
 * GameProperties. It then sets the stage that should follow on the cached stage and marks it
 * FINISHED_MOVE_FORWARDS, while Back marks it FINISHED_MOVE_BACKWARDS. getModeSelectStage builds
 * only on its first call but resets the state to RUNNING every time, and disposeStage drops the
 * cache so the next call rebuilds.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class ModeSelectStageHelper {

    private static Skin skinUi;
    private static Skin skinUiLarge;

    private static StageWithState modeSelectStage;

    public static StageWithState getModeSelectStage() {
        // Skins are fetched only here, before buildStage, because the build and the background
        // layer read the static skin fields.
        if (modeSelectStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            modeSelectStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();
        }

        modeSelectStage.setStageState(EStageState.RUNNING);
        return modeSelectStage;
    }

    /**
     * Disposes and clears the field, so a later getModeSelectStage call builds a new stage.
     */
    public static void disposeStage() {
        if (modeSelectStage != null) {
            modeSelectStage.dispose();
            modeSelectStage = null;
        }
    }

    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        modeSelectStage.clear();

        Stack stack = new Stack();
        modeSelectStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);

        // The logo and ball are added after the stack, so they draw above the background; their
        // positions are fixed coordinates in the game-sized world of the FitViewport.
        final Image logoImage = new Image(skinUi, "flipper-football-logo");
        logoImage.setPosition(80, 768);
        modeSelectStage.addActor(logoImage);

        final Image ballImage = new Image(skinUi, "ball");
        ballImage.setPosition(358, 625);
        modeSelectStage.addActor(ballImage);

        Label backLabel = new Label("Back", skinUiLarge, "large");
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                modeSelectStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        modeSelectStage.addActor(backLabel);

        final Table buttonTable = new Table().pad(25f);

        TextButton campaignButton = new TextButton("Campaign", skinUi, "orangeButtonText");
        campaignButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A saved campaign is resumed only when the preference key nextFixture exists and
                // is non-zero; a missing key or a stored 0 both start a new campaign through the
                // difficulty screen.
                Preferences preferences = Gdx.app.getPreferences("FF16CampaignPrefs");
                if (preferences.contains("nextFixture") && preferences.getInteger("nextFixture") != 0) {
                    // EPlayerType.valueOf throws IllegalArgumentException if the stored
                    // computerDifficulty name matches no constant.
                    GameProperties.setPlayerType(EPlayerType.valueOf(preferences.getString("computerDifficulty")));
                    GameProperties.setGameType(EGameType.CAMPAIGN);
                    modeSelectStage.setNextStage(ContinueCampaignStageHelper.getContinueCampaignStage());
                } else {
                    // The game type must be set before getDifficultySelectStage, because that call
                    // rebuilds the difficulty stage and reads the game type during the build. With
                    // NEW_CAMPAIGN, that build also sets the new campaign stage as its next stage.
                    GameProperties.setGameType(EGameType.NEW_CAMPAIGN);
                    modeSelectStage.setNextStage(DifficultySelectHelper.getDifficultySelectStage());
                }

                modeSelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
            }
        });


        TextButton challengeButton = new TextButton("Challenge", skinUi, "orangeButtonText");
        challengeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The same order rule applies: setGameType runs before getDifficultySelectStage,
                // so the rebuilt difficulty screen shows the CHALLENGE header and score columns.
                modeSelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                GameProperties.setGameType(EGameType.CHALLENGE);
                modeSelectStage.setNextStage(DifficultySelectHelper.getDifficultySelectStage());
            }
        });

        TextButton quickPlayButton = new TextButton("Quick Play", skinUi, "orangeButtonText");
        quickPlayButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                modeSelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                // QUICKPLAY makes the rebuilt difficulty screen show the single-column layout with
                // the quick play header.
                GameProperties.setGameType(EGameType.QUICKPLAY);
                modeSelectStage.setNextStage(DifficultySelectHelper.getDifficultySelectStage());
            }
        });

        TextButton multiplayerButton = new TextButton("Two Player", skinUi, "orangeButtonText");
        multiplayerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                modeSelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                // Because the stage is cached, a next stage set by an earlier choice would
                // otherwise remain. Two player clears it and sets a human opponent with no
                // difficulty screen.
                modeSelectStage.setNextStage(null);
                GameProperties.setGameType(EGameType.MULTIPLAYER);
                GameProperties.setPlayerType(EPlayerType.HUMAN);
            }
        });

        // The two player button is twice the height of the single player buttons (156 against 78),
        // and the label row separates it from the three single player choices.
        buttonTable.add(multiplayerButton).height(156).width(512).padBottom(10).row();
        buttonTable.add(new Label("- Single Player -", skinUi, "default")).padBottom(10).row();
        buttonTable.add(campaignButton).height(78).width(512).padBottom(10).row();
        buttonTable.add(challengeButton).height(78).width(512).padBottom(10).row();
        buttonTable.add(quickPlayButton).height(78).width(512).padBottom(10);

        // buttonTable is added last, so it draws above the background, logo and ball.
        buttonTable.setPosition(390, 320);
        modeSelectStage.addActor(buttonTable);
    }

    private static Table buildBackgroundLayer() {
        Table layer = new Table();

        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);

        return layer;
    }
}
