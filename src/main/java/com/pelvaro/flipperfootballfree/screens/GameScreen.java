/*
 * Hosts a match: it owns the game world and its renderer and routes touch input to an InputHandler
 * bound to the same world. Each frame render advances the world by a capped delta, draws it, and
 * then checks the world's state to decide whether to leave. A paused or finished match ends via
 * quit once the world reports readyToQuit. In campaign modes a finished match can also lead to
 * campaignContinue. Both exits show an interstitial first when the device is online and switch to
 * a StartScreen in its callback.
 */
package com.pelvaro.flipperfootballfree.screens;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.GameRenderer;
import com.pelvaro.flipperfootballfree.platform.InputHandler;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.pelvaro.flipperfootballfree.world.EGameState;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class GameScreen implements Screen {

    private final FlipperFootballFree game;
    private AbstractGameWorld world;
    private GameRenderer renderer;

    public GameScreen(AbstractGameWorld world) {
        this.game = world.getGame();
        this.world = world;

        // Input and renderer both receive this screen so they can reach back for quitting, ads and
        // muting.
        Gdx.input.setInputProcessor(new InputHandler(world, WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT, this));
        renderer = new GameRenderer(world, WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT, this);
    }

    @Override
    public void render(float delta) {

        // Caps the step at about 1/30 s. For example a 0.1 s frame hitch advances the world by
        // only 0.0333 s, so one slow frame cannot move objects by a large jump.
        float interDelta = Math.min(delta, 0.033333335f);

        world.update(interDelta);
        renderer.render(interDelta);

        if (EGameState.PAUSED.equals(world.getGameState())) {

            if (world.readyToQuit()) {
                quit();
            }

        } else if (EGameState.GAMEOVER.equals(world.getGameState())) {
            if (world.readyToQuit()) {
                quit();

            } else if (EGameType.CAMPAIGN.equals(GameProperties.getGameType()) || EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType())) {
                if (world.canResume()) {
                    campaignContinue();
                }
            }
        }
    }

    public void quit() {
        // The flags are cleared first because the interstitial may stay up for several frames
        // while render keeps running. Without this, quit would fire again every frame.
        world.getPlayerOne().setReadyToQuit(false);
        world.getPlayerTwo().setReadyToQuit(false);
        // Powerups are ended before leaving so none stay active in the world after the screen
        // changes.
        world.endPowerups();

        if (game.getActionResolver().deviceIsOnline()) {
            game.getActionResolver().showInterstitial(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new StartScreen(game, true, false, false));
                }
            });
        } else {
            game.setScreen(new StartScreen(game, true, false, false));
        }

        dispose();
    }


    public void campaignContinue() {
        // Cleared so that canResume stops triggering this method on later frames while the
        // interstitial is showing.
        world.getPlayerOne().setReadyForResumeRematch(false);

        if (game.getActionResolver().deviceIsOnline()) {
            game.getActionResolver().showInterstitial(new Runnable() {
                @Override
                public void run() {
                    // continueCampaign true makes StartScreen open on difficulty selection or the
                    // campaign-continue stage, without a splash.
                    game.setScreen(new StartScreen(game, false, false, true));
                }
            });
        } else {
            game.setScreen(new StartScreen(game, false, false, true));
        }


    }

    public FlipperFootballFree getGame() {
        return game;
    }

    public void setDisplayLocalAds(boolean display) {
        game.getActionResolver().showAds(display);
    }

    public void toggleGameMute() {
        game.toggleMuted();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Only a RUNNING match is paused, so a finished or already paused game keeps its state
        // when the app is hidden.
        if (EGameState.RUNNING == world.getGameState()) {
            world.setGameState(EGameState.PAUSED);
        }
    }

    @Override
    public void pause() {
        if (EGameState.RUNNING == world.getGameState()) {
            world.setGameState(EGameState.PAUSED);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
