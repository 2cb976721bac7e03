/*
 * Builds the screen where the player picks the computer opponent's difficulty, with a header and
 * layout that depend on the game type already stored in GameProperties. Unlike the other helpers,
 * getDifficultySelectStage disposes any previous stage and builds a fresh one on every call, so it
 * reads the game type and challenge scores at the time of the call, and callers must set the game
 * type first. Each difficulty button stores a computer player type and marks the stage
 * FINISHED_MOVE_FORWARDS. Back sets the previous stage to the mode select screen and marks
 * FINISHED_MOVE_BACKWARDS.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.platform.ChallengeModeHelper;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.pelvaro.flipperfootballfree.world.GameProperties;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class DifficultySelectHelper {

    private static Skin skinUi;
    private static Skin skinUiLarge;

    private static StageWithState difficultySelectStage;

    /**
     * A stage returned by an earlier call is disposed here, so anything holding that reference
     * must stop using it once a new one is requested.
     */
    public static StageWithState getDifficultySelectStage() {
        if (difficultySelectStage != null) {
            difficultySelectStage.dispose();
            difficultySelectStage = null;
        }

        skinUi = SkinFactory.getSkinUi();
        skinUiLarge = SkinFactory.getSkinUiLarge();
        difficultySelectStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
        buildStage();
        difficultySelectStage.setDifficultySelectStage(true);
        difficultySelectStage.setStageState(EStageState.RUNNING);

        return difficultySelectStage;
    }

    public static void disposeStage() {
        if (difficultySelectStage != null) {
            difficultySelectStage.dispose();
            difficultySelectStage = null;
        }
    }

    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        difficultySelectStage.clear();

        final Stack stack = new Stack();
        final Table headerInfoTable = new Table().pad(25f);
        final Table buttonTable = new Table().pad(25f);

        // The three buttons are created before the game type is checked because both branches
        // below place these same instances, only arranged differently.
        final TextButton easyButton = new TextButton("Easy", skinUi, "orangeButtonText");
        easyButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Easy maps to COMPUTER_EASY; the medium and hard handlers follow the same pattern
                // with their own constants.
                difficultySelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                GameProperties.setPlayerType(EPlayerType.COMPUTER_EASY);
            }
        });

        final TextButton mediumButton = new TextButton("Medium", skinUi, "orangeButtonText");
        mediumButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                difficultySelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                GameProperties.setPlayerType(EPlayerType.COMPUTER_MEDIUM);
            }
        });

        final TextButton hardButton = new TextButton("Hard", skinUi, "orangeButtonText");
        hardButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                difficultySelectStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
                GameProperties.setPlayerType(EPlayerType.COMPUTER_HARD);
            }
        });

        difficultySelectStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);


        Label backLabel = new Label("Back", skinUiLarge, "large");
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getModeSelectStage returns the cached mode select stage and resets it to
                // RUNNING, so going back lands on a screen no longer marked finished from the
                // earlier forward step.
                difficultySelectStage.setPreviousStage(ModeSelectStageHelper.getModeSelectStage());
                difficultySelectStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        difficultySelectStage.addActor(backLabel);


        // Only CHALLENGE gets a two-column layout with scores beside each button. QUICKPLAY and
        // NEW_CAMPAIGN get their own header text, and any other game type reaches the else branch
        // with an empty header and just the three buttons.
        if (EGameType.CHALLENGE.equals(GameProperties.getGameType())) {
            final Label headingLabel = new Label("CHALLENGE", skinUiLarge, "large");
            final Label subHeadingLabel = new Label("Play quick-fire rounds until you lose!", skinUi, "default");

            headerInfoTable.add(headingLabel).row();
            headerInfoTable.add(subHeadingLabel).row();

            // Each data table reads one difficulty's current and best challenge scores from
            // ChallengeModeHelper at build time; the labels keep those values until the next
            // getDifficultySelectStage call rebuilds them.
            final Table easyDataTable = new Table().pad(18f);
            final Label easyCurrent = new Label("CURRENT: " + ChallengeModeHelper.getCurrentScore(EPlayerType.COMPUTER_EASY), skinUi, "default");
            final Label easyBest = new Label("BEST: " + ChallengeModeHelper.getBestScore(EPlayerType.COMPUTER_EASY), skinUi, "default");
            easyDataTable.add(easyCurrent).align(Align.right).row();
            easyDataTable.add(easyBest).align(Align.right);

            final Table mediumDataTable = new Table().pad(18f);
            final Label mediumCurrent = new Label("CURRENT: " + ChallengeModeHelper.getCurrentScore(EPlayerType.COMPUTER_MEDIUM), skinUi, "default");
            final Label mediumBest = new Label("BEST: " + ChallengeModeHelper.getBestScore(EPlayerType.COMPUTER_MEDIUM), skinUi, "default");
            mediumDataTable.add(mediumCurrent).align(Align.right).row();
            mediumDataTable.add(mediumBest).align(Align.right);

            final Table hardDataTable = new Table().pad(18f);
            final Label hardCurrent = new Label("CURRENT: " + ChallengeModeHelper.getCurrentScore(EPlayerType.COMPUTER_HARD), skinUi, "default");
            final Label hardBest = new Label("BEST: " + ChallengeModeHelper.getBestScore(EPlayerType.COMPUTER_HARD), skinUi, "default");
            hardDataTable.add(hardCurrent).align(Align.right).row();
            hardDataTable.add(hardBest).align(Align.right);

            // Each row holds a 256 by 78 button in the first column and its score table in the
            // second, and row() ends the row. The hard row uses padBottom only, while the other
            // two use pad(10) on every side.
            buttonTable.add(easyButton).height(78).width(256).pad(10);
            buttonTable.add(easyDataTable).row();

            buttonTable.add(mediumButton).height(78).width(256).pad(10);
            buttonTable.add(mediumDataTable).row();

            buttonTable.add(hardButton).height(78).width(256).padBottom(10);
            buttonTable.add(hardDataTable).row();

        } else {

            if (EGameType.QUICKPLAY.equals(GameProperties.getGameType())) {
                final Label headingLabel = new Label("QUICK PLAY", skinUiLarge, "large");
                final Label subHeadingLabel = new Label("Single game against the computer", skinUi, "default");
                headerInfoTable.add(headingLabel).row();
                headerInfoTable.add(subHeadingLabel).row();

            } else if (EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType())) {
                headerInfoTable.add(new Label("CAMPAIGN", skinUiLarge, "large")).row();
                headerInfoTable.add(new Label("Start a new cup tournament", skinUi, "default")).row();
                headerInfoTable.add(new Label("against the computer...", skinUi, "default")).row();
                headerInfoTable.add(new Label("Can you win 7 in a row?", skinUi, "default")).row();
                // getNewCampaignStage runs while this stage is still being built, so the new
                // campaign stage exists before any difficulty button is pressed.
                difficultySelectStage.setNextStage(NewCampaignStageHelper.getNewCampaignStage());
            }

            // A single column: row() after each button stacks them vertically, with 15 units below
            // each one.
            buttonTable.add(easyButton).height(78).width(256).padBottom(15).row();
            buttonTable.add(mediumButton).height(78).width(256).padBottom(15).row();
            buttonTable.add(hardButton).height(78).width(256).padBottom(15).row();
        }

        // Both tables are added after the stack, so they draw above the background.
        headerInfoTable.setPosition(390, 896);
        difficultySelectStage.addActor(headerInfoTable);

        buttonTable.setPosition(390, 320);
        difficultySelectStage.addActor(buttonTable);

    }

    private static Table buildBackgroundLayer() {
        Table layer = new Table();

        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);

        return layer;
    }
}
