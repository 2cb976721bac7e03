/*
 * Starts games the way a device does and checks what the start screen sets in motion. This covers
 * the splash that loads assets and signs in once, where the screen sends the player after a quit,
 * the reset of matches left unfinished, and menus built anew for a second game object in the same
 * process. All tests share this class's preferences folder, so values written by one test remain
 * for the next.
 */
package com.pelvaro.flipperfootballfree.screens;

import static com.pelvaro.flipperfootballfree.GdxTestSupport.find;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.findAll;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.onlineResolver;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.TimeUtils;
import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.GdxTestSupport;
import com.pelvaro.flipperfootballfree.platform.AssetLoader;
import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.ModeSelectStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.RateStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StageWithState;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StartStageHelper;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;

class StartScreenTest {

	@Test
	void splashLoadsAssetsAndPlaysTheThemeSilentlyWhenMutedThenShowsStartMenuAfterOneSignInAndTheBanner() {
		// The game is built by hand instead of with startGame, so loading runs through the splash
		// frames rather than being finished at once.
		GdxTestSupport.start();
		// Muted is stored before the game is created, and the first render is expected to start
		// the theme at volume zero.
		Gdx.app.getPreferences("FF16SoundPrefs").putBoolean("muted", true).flush();
		IActionResolver resolver = onlineResolver();
		FlipperFootballFree game = new FlipperFootballFree(resolver);
		game.create();
		// The theme is swapped for a mock after create and before the first render, so the calls
		// made when the splash starts it can be verified.
		Music themeTune = mock(Music.class);
		AssetLoader.themeTune = themeTune;
		game.render();
		verify(themeTune).setVolume(0f);
		verify(themeTune).play();
		verify(resolver, never()).loginGPGS();

		// Renders until loading has finished, at most 5000 frames, then 150 more for the splash to
		// pass on to the start menu. Sign-in, the banner and the start stage are checked only
		// after both loops.
		for (int frame = 0; frame < 5000 && !AssetLoader.finishedLoading; frame++) {
			game.render();
		}
		for (int frame = 0; frame < 150; frame++) {
			game.render();
		}

		assertTrue(AssetLoader.finishedLoading);
		// times(1) makes sure the many frames after loading do not sign in again.
		verify(resolver, times(1)).loginGPGS();
		verify(resolver).showAds(true);
		assertSame(StartStageHelper.getStartStage(game), Gdx.input.getInputProcessor());
		// One of each power-up is stocked on the first start.
		assertEquals(1, PowerupPreferencesHelper.getForceFieldPowerUps());
		assertEquals(1, PowerupPreferencesHelper.getGhostBallPowerUps());
	}

	@Test
	void ratingPromptFollowsAQuitOnlyAfterTenGamesAndNotWithinTwoDaysOrAfterNever() {
		// With the first constructor flag true, the screen goes straight either to the rating
		// prompt or to mode selection. Nine counted games are not enough for the prompt; ten are.
		IActionResolver resolver = onlineResolver();
		FlipperFootballFree game = GdxTestSupport.startGame(resolver);
		Preferences ratings = Gdx.app.getPreferences("FF16RatingsPrefs");

		ratings.putInteger("GamesSincePrompt", 9).flush();
		new StartScreen(game, true, false, false);
		assertSame(ModeSelectStageHelper.getModeSelectStage(), Gdx.input.getInputProcessor());

		ratings.putInteger("GamesSincePrompt", 10).flush();
		new StartScreen(game, true, false, false);
		assertSame(RateStageHelper.getRateStage(), Gdx.input.getInputProcessor());
		// Showing the prompt resets the game count to zero and logs one analytics event.
		assertEquals(0, ratings.getInteger("GamesSincePrompt"));
		verify(resolver).logFirebaseEvent("rating_prompt");

		// Ten games again, but a prompt was just shown, so mode selection comes up.
		ratings.putInteger("GamesSincePrompt", 10).flush();
		new StartScreen(game, true, false, false);
		assertSame(ModeSelectStageHelper.getModeSelectStage(), Gdx.input.getInputProcessor(), "shown two days ago at most");

		// LastPrompt is moved back three days. That is 3 × 24 × 3600 = 259,200 as an int, times
		// 1000L, which gives 259,200,000 milliseconds as a long, past the two-day wait. That
		// leaves the never flag as the only thing keeping the prompt away.
		ratings.putLong("LastPrompt", TimeUtils.millis() - 3 * 24 * 3600 * 1000L).putBoolean("DoNotShowPrompt", true).flush();
		new StartScreen(game, true, false, false);
		assertSame(ModeSelectStageHelper.getModeSelectStage(), Gdx.input.getInputProcessor(), "player said never");
	}

	@Test
	void aChallengeOrCampaignMatchLeftMidGameIsResetAtTheNextStartScreen() {
		// A challenge in progress loses only the level it was on: currentHard goes to 0,
		// currentEasy keeps 2 and inProgress becomes the text None. A campaign in progress goes
		// back to fixture 0.
		FlipperFootballFree game = GdxTestSupport.startGame(onlineResolver());
		Preferences challenge = Gdx.app.getPreferences("FF16ChallengePrefs");
		challenge.putString("inProgress", "COMPUTER_HARD").putInteger("currentHard", 4).putInteger("currentEasy", 2).flush();
		Preferences campaign = Gdx.app.getPreferences("FF16CampaignPrefs");
		campaign.putBoolean("inProgress", true).putInteger("nextFixture", 3).flush();

		new StartScreen(game, true, false, false);

		assertEquals(0, challenge.getInteger("currentHard"));
		assertEquals(2, challenge.getInteger("currentEasy"));
		assertEquals("None", challenge.getString("inProgress"));
		assertEquals(0, campaign.getInteger("nextFixture"));

		// A finished campaign is not reset.
		campaign.putInteger("nextFixture", 3).flush();
		// inProgress is not written again here, and the start screen is expected to leave fixture
		// 3 as it stands.
		new StartScreen(game, true, false, false);
		assertEquals(3, campaign.getInteger("nextFixture"));
	}

	/**
	 * Shows a new start screen and taps Play!, Campaign and Easy, rendering after each, then
	 * returns the stage that holds the input.
	 */
	private static Stage openNewCampaignPage(FlipperFootballFree game) {
		game.setScreen(new StartScreen(game, false, false, false));
		for (String button : new String[] { "Play!", "Campaign", "Easy" }) {
			tap((Stage) Gdx.input.getInputProcessor(), button);
			game.render();
		}
		return (Stage) Gdx.input.getInputProcessor();
	}

	@Test
	void aGameClosedAndOpenedAgainInTheSameProcessBuildsItsMenusAnew() {
		FlipperFootballFree closed = GdxTestSupport.startGame(onlineResolver());
		// Fixture 0 makes the campaign page open as a new campaign, which the second game looks
		// for.
		Gdx.app.getPreferences("FF16CampaignPrefs").putInteger("nextFixture", 0).flush();
		StageWithState start = StartStageHelper.getStartStage(closed);
		openNewCampaignPage(closed);
		closed.dispose();

		// A phone keeps the classes loaded and starts a new game object.
		FlipperFootballFree game = GdxTestSupport.startGame(onlineResolver());
		StageWithState reopened = StartStageHelper.getStartStage(game);
		assertNotSame(start, reopened);
		TextButton play = (TextButton) find(reopened, "Play!");
		// The mock GL hands out texture handle 1, and a handle of 0 means the texture was never
		// made or has been released. A nonzero handle therefore shows the font's texture is still
		// in use.
		assertNotEquals(0, play.getStyle().font.getRegion().getTexture().getTextureObjectHandle(), "a skin still loaded");
		Stage newCampaign = openNewCampaignPage(game);
		find(newCampaign, "New Campaign");
		for (Actor count : findAll(newCampaign, "1")) {
			assertNotEquals(0, ((Label) count).getStyle().font.getRegion().getTexture().getTextureObjectHandle(), "a power-up count in a loaded font");
		}
	}
}
