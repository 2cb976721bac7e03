/*
 * Runs the country-selection step between the menus and a match, stepping through a chain of
 * stages and then building the game world. show picks the multiplayer or single-player stage
 * chain, and render drives it each frame by polling the current stage's state. When the chain ends
 * forwards, moveToNextScreen creates a GameScreen on a world chosen from the opponent and game
 * type. When it ends backwards, moveBackToPreviousScreen returns to a StartScreen. The stage field
 * is null until show runs, so resize and render rely on show being called first.
 */
package com.pelvaro.flipperfootballfree.screens;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.AssetLoader;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.EStageState;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.MultiplayerCountrySelectionStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.SinglePlayerCountrySelectionStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StageWithState;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.pelvaro.flipperfootballfree.world.GameWorldFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class CountrySelectionScreen implements Screen {

    private final FlipperFootballFree game;
    private StageWithState stage;

    private final EPlayerType opponentType;
    private final EGameType gameType;

    public CountrySelectionScreen(FlipperFootballFree game) {
        this.game = game;

        // Both values are read once here, so the world built at the end matches the settings in
        // force when this screen was created.
        this.opponentType = GameProperties.getPlayerType();
        this.gameType = GameProperties.getGameType();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();

        // A stage only reports FINISHED_* states, and this loop does the switching, so each branch
        // must rebind input and reset the new stage's state.
        if (EStageState.FINISHED_MOVE_FORWARDS.equals(stage.getStageState())) {
            if (stage.getNextStage() == null) {
                moveToNextScreen();
            } else {
                // Clears the multiplayer helper's player status before the next multiplayer stage
                // takes over from the current one.
                MultiplayerCountrySelectionStageHelper.resetPlayerStatus();
                stage = stage.getNextStage();

                // Without rebinding, touches would keep going to the stage just left.
                Gdx.input.setInputProcessor(stage);
                // Stages are reused objects and may still hold a FINISHED state from an earlier
                // visit, which would make the next frame switch again at once.
                stage.setStageState(EStageState.RUNNING);
            }
        } else if (EStageState.FINISHED_MOVE_BACKWARDS.equals(stage.getStageState())) {
            if (stage.getPreviousStage() == null) {
                moveBackToPreviousScreen();
            } else {

                stage = stage.getPreviousStage();
                Gdx.input.setInputProcessor(stage);
                stage.setStageState(EStageState.RUNNING);
            }
        }
    }

    public void moveToNextScreen() {
        AssetLoader.themeTune.stop();
        if (!game.isMuted()) {
            AssetLoader.goal.play();
        }

        AbstractGameWorld gameWorld = null;

        // A human opponent always gives a multiplayer world, whatever the game type. Otherwise
        // CHALLENGE gives a challenge world and any other type a standard single-player world
        // against opponentType.
        if (EPlayerType.HUMAN.equals(opponentType)) {
            gameWorld = GameWorldFactory.getMultiplayerGameWorld();

        } else if (EGameType.CHALLENGE.equals(gameType)) {
            gameWorld = GameWorldFactory.getChallengeGameWorld(opponentType);

        } else {
            gameWorld = GameWorldFactory.getStandardSingleGameWorld(opponentType);
        }

        gameWorld.setGame(game);
        game.setScreen(new GameScreen(gameWorld));
        dispose();
    }

    public void moveBackToPreviousScreen() {
        // The arguments (postQuit true, no splash, no campaign continue) open the start screen on
        // mode selection or the rating prompt.
        game.setScreen(new StartScreen(game, true, false, false));

        dispose();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        if (EPlayerType.HUMAN.equals(opponentType)) {
            stage = MultiplayerCountrySelectionStageHelper.getCountrySelectionStage();
        } else {
            stage = SinglePlayerCountrySelectionStageHelper.getCountrySelectionStage();
        }

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
