/*
 * Runs the app's menus: a splash logo while assets load, then a chain of menu stages whose forward
 * and backward moves render follows each frame. The constructor picks the first stage from the
 * flags it is given: the rating prompt or mode selection after a quit, the campaign stages when
 * continuing a campaign, and the start stage otherwise. It also prepares campaign and streak
 * state. Once the splash is over, render handles the one-time sign-in and first ad display and
 * turns banner ads on or off per stage. When the chain runs out, moveToNextScreen enters a
 * campaign match or the country selection screen.
 */
package com.pelvaro.flipperfootballfree.screens;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.AssetLoader;
import com.pelvaro.flipperfootballfree.platform.CampaignModeHelper;
import com.pelvaro.flipperfootballfree.platform.ChallengeModeHelper;
import com.pelvaro.flipperfootballfree.platform.RatingsHelper;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.ContinueCampaignStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.DifficultySelectHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.EStageState;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.ModeSelectStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.MultiplayerCountrySelectionStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.RateStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StageWithState;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StartStageHelper;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.pelvaro.flipperfootballfree.world.GameWorldFactory;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class StartScreen implements Screen {

    /**
     * Static copy of the most recent game instance, overwritten by every constructor call.
     */
    public static FlipperFootballFree gameStatic;

    private boolean backgroundMusicPlaying;

    /**
     * Seconds the logo stays up. Render subtracts each frame's delta from it, and the
     * four-argument constructor sets it to zero to skip the splash.
     */
    private float splashTime = 2f;
    private boolean logInRequired = true;
    private boolean firstTimeAdsDone;

    private final FlipperFootballFree game;

    private StageWithState stage;

    /**
     * Tracks whether ads were last turned on, so turnAdsOn does not ask to show the banner again
     * while it is marked as displaying.
     */
    private boolean adsCurrentlyDisplaying;

    private final OrthographicCamera camera;
    private final SpriteBatch batcher;
    private final ShapeRenderer renderer;


    public StartScreen(FlipperFootballFree game, boolean postQuit, boolean continueCampaign) {
        gameStatic = game;

        PowerupPreferencesHelper.firstTimePowerUps();

        // The multiplayer stage is built only once, here on first construction, so later screens
        // can reuse it.
        if (!MultiplayerCountrySelectionStageHelper.isBuilt()) {
            MultiplayerCountrySelectionStageHelper.getCountrySelectionStage(); //BUILD multiplayer stage
        }

        Preferences prefs = Gdx.app.getPreferences("FF16CampaignPrefs");
        // A missing key yields 0. For example a stored 7 is reset to 0, while 6 is kept.
        int nextFixture = prefs.getInteger("nextFixture");

        // Restart the fixture list once past the last fixture
        if (6 < nextFixture) {
            prefs.putInteger("nextFixture", 0);
            prefs.flush();
        }

        this.game = game;

        // Done on every construction, so a challenge or campaign left mid-game loses its streak
        // when the menus are reached.
        ChallengeModeHelper.resetStreakIfGameWasInProgressButQuit();
        CampaignModeHelper.resetStreakIfGameWasInProgressButQuit();

        if (postQuit) {
            // The prompt appears once more than 9 games, so at least 10, have been played since
            // the last prompt and prompting is not blocked. The counter is then reset so the next
            // prompt needs another 10 games.
            if (!RatingsHelper.isPromptBlocked() && 9 < RatingsHelper.getGamesPlayedSinceRatingPrompt()) {
                this.stage = RateStageHelper.getRateStage();
                // Backing out of the rating prompt leads to the start stage.
                stage.setPreviousStage(StartStageHelper.getStartStage(game));
                RatingsHelper.resetGamesPlayedSinceRatingPrompt();

                game.getActionResolver().logFirebaseEvent("rating_prompt");
            } else {
                this.stage = ModeSelectStageHelper.getModeSelectStage();
            }

            turnAdsOn();
        } else if (continueCampaign) {
            if (EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType())) {
                this.stage = DifficultySelectHelper.getDifficultySelectStage();
            } else {
                this.stage = ContinueCampaignStageHelper.getContinueCampaignStage();
            }
            // Going back from either campaign stage leads to mode selection.
            stage.setPreviousStage(ModeSelectStageHelper.getModeSelectStage());

        } else {
            this.stage = StartStageHelper.getStartStage(game);
        }

        Gdx.input.setInputProcessor(stage);

        camera = new OrthographicCamera();
        // Passing true puts the y-axis pointing down, with the origin at the top left across the
        // full game size.
        camera.setToOrtho(true, WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);

        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(camera.combined);

        renderer = new ShapeRenderer();
        renderer.setProjectionMatrix(camera.combined);

        // Only queues the assets here. Render finishes loading them one update at a time.
        AssetLoader.loadAllAssets();
    }

    /**
     * Passing displaySplashScreen false skips the logo, the sign-in attempt and the first-time ad
     * call. This is used when returning from another screen.
     */
    public StartScreen(FlipperFootballFree game, boolean postQuit, boolean displaySplashScreen, boolean continueCampaign) {
        this(game, postQuit, continueCampaign);
        if (!displaySplashScreen) {
            splashTime = 0f;
            logInRequired = false;
            firstTimeAdsDone = true;
        }
    }

    protected void loginToGooglePlayServices() {
        if (!game.getActionResolver().getSignedInGPGS()) {
            game.getActionResolver().loginGPGS();
        }
        // Cleared whether or not a login was started, so sign-in is attempted at most once per
        // screen.
        logInRequired = false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!AssetLoader.finishedLoading) {
            // update returns true only once all queued assets are loaded. load then runs, which
            // render treats as setting finishedLoading.
            if (AssetLoader.assetManager.update()) {
                AssetLoader.load();
            }
        }

        renderer.begin(ShapeRenderer.ShapeType.Filled);

        renderer.setColor(1f, 1f, 1f, 1f);
        renderer.rect(0, 0, WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);

        renderer.end();

        // Starts the theme once per screen. When muted it still plays, at zero volume, so looping
        // continues if sound is turned back on.
        if (!backgroundMusicPlaying) {

            if (game.isMuted()) {
                AssetLoader.themeTune.setVolume(0f);
            }
            AssetLoader.themeTune.setLooping(true);
            AssetLoader.themeTune.play();

            backgroundMusicPlaying = true;
        }

        batcher.begin();
        batcher.enableBlending();

        // The logo stays until both the splash time has run out and loading has finished. For
        // example, if loading takes 3 s, the logo shows for 3 s even with splashTime at 2.
        if (splashTime > 0 || !AssetLoader.finishedLoading) {
            batcher.draw(AssetLoader.logo, 70, 522);
            splashTime -= delta;
        } else {
            stage.act();
            stage.draw();

            if (logInRequired) {
                loginToGooglePlayServices();
            }

            if (!firstTimeAdsDone) {
                turnAdsOn();
                firstTimeAdsDone = true;
            }

            if (EStageState.FINISHED_MOVE_FORWARDS.equals(stage.getStageState())) {

                // Assigned before the null check. When the chain ends, stage is null only as the
                // screen is being replaced.
                stage = stage.getNextStage();

                if (stage == null) {
                    moveToNextScreen();
                } else {
                    // Each new stage decides whether the banner is shown while it is active.
                    if(stage.isAdFriendly()) {
                        turnAdsOn();
                    } else {
                        turnAdsOff();
                    }

                    stage.setStageState(EStageState.RUNNING);
                    Gdx.input.setInputProcessor(stage);
                }

            } else if (EStageState.FINISHED_MOVE_BACKWARDS.equals(stage.getStageState())) {

                // With no previous stage the state stays FINISHED_MOVE_BACKWARDS and the current
                // stage keeps showing.
                if (stage.getPreviousStage() != null) {
                    stage = stage.getPreviousStage();

                    if(stage.isAdFriendly()) {
                        turnAdsOn();
                    } else {
                        turnAdsOff();
                    }

                    stage.setStageState(EStageState.RUNNING);
                    Gdx.input.setInputProcessor(stage);
                }

            }
        }

        batcher.end();
    }

    public void moveToNextScreen() {
        // Campaign modes go straight into a match built from the campaign world. Every other type
        // goes through country selection first.
        if (EGameType.CAMPAIGN.equals(GameProperties.getGameType()) || EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType())) {
            AbstractGameWorld gameWorld = GameWorldFactory.getCampaignSingleGameWorld();
            gameWorld.setGame(game);
            game.setScreen(new GameScreen(gameWorld));
        } else {
            game.setScreen(new CountrySelectionScreen(game));
        }

        // Banner ads are hidden for the next screen whichever branch was taken.
        turnAdsOff();

        dispose();
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            stage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void show() {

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
        batcher.dispose();
        renderer.dispose();
    }

    private void turnAdsOn() {
        // The flag is set even when offline. So if the device comes online later, no banner is
        // requested until turnAdsOff has cleared the flag.
        if (game.getActionResolver().deviceIsOnline() && !adsCurrentlyDisplaying) {
            game.getActionResolver().showAds(true);
        }
        adsCurrentlyDisplaying = true;
    }

    private void turnAdsOff() {
        // Always calls showAds(false), with no online check, and clears the flag so the next
        // turnAdsOn requests the banner again.
        game.getActionResolver().showAds(false);
        adsCurrentlyDisplaying = false;
    }
}
