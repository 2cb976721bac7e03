/*
 * Drives the menus of one game, created and fully loaded once for the class, by tapping labelled
 * actors on whichever stage holds the input and rendering a frame before the next check. Each test
 * starts from a new start screen with both countries cleared and the shared mock's call record
 * emptied. It then checks which stage takes the input, what the player objects and preferences
 * hold, and which resolver calls were made. Preferences live in this class's own folder, so values
 * one test writes remain for the tests after it.
 */
package com.pelvaro.flipperfootballfree.screens;

import static com.pelvaro.flipperfootballfree.GdxTestSupport.FRAME;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.find;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.findAll;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.GdxTestSupport;
import com.pelvaro.flipperfootballfree.platform.RatingsHelper;
import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.scene2d.VerticalPagedScrollPane;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StageWithState;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.GameProperties;

class MenusTest {

	/**
	 * Shared by every test. clearInvocations in showStartMenu empties its call record but keeps
	 * its stubs, so the signed-in answer stubbed in the options test stays for any test that runs
	 * after it.
	 */
	private static IActionResolver resolver;
	private static FlipperFootballFree game;

	@BeforeAll
	static void startGame() {
		resolver = GdxTestSupport.onlineResolver();
		game = GdxTestSupport.startGame(resolver);
	}

	@BeforeEach
	void showStartMenu() {
		clearInvocations(resolver);
		// Clears countries a test before may have left, so each country page starts with nothing
		// chosen and a lone Ready tap has nothing to confirm.
		FlipperFootballFree.playerOne.setPlayerCountry(ECountry.NONE);
		FlipperFootballFree.playerTwo.setPlayerCountry(ECountry.NONE);
		game.setScreen(new StartScreen(game, false, false, false));
	}

	/**
	 * The screens hand their stage to the input, which the mock input from GdxTestSupport keeps,
	 * so this reads back whichever menu is showing.
	 */
	private static StageWithState stage() {
		return (StageWithState) Gdx.input.getInputProcessor();
	}

	/**
	 * Taps the first visible actor with this text, then renders one frame; stage() is read only
	 * after that frame, which is when a change of menu is expected to show.
	 */
	private static void press(String text) {
		tap(stage(), text);
		game.render();
	}

	/**
	 * Each of the five start buttons must open another stage and come back to the same start stage
	 * both ways: with the back key sent straight to the stage, and with the page's own Back
	 * button. The last part checks that back from one level deeper, the challenge page, returns to
	 * the very same mode stage rather than to the start menu.
	 */
	@Test
	void eachStartMenuButtonOpensItsPageAndBackOrTheBackKeyReturns() {
		StageWithState start = stage();
		for (String button : new String[] { "Play!", "Powerups", "Rate Game", "Options", "Credits" }) {
			press(button);
			assertNotSame(start, stage(), button);
			stage().keyUp(Keys.BACK);
			game.render();
			assertSame(start, stage(), button);
			press(button);
			press("Back");
			assertSame(start, stage(), button);
		}
		press("Play!");
		StageWithState modes = stage();
		press("Challenge");
		stage().keyUp(Keys.BACK);
		game.render();
		assertSame(modes, stage());
	}

	/**
	 * Follows Quick Play through the level and country pages. Ready must do nothing while no
	 * country is picked, and the country page must read the power-up stock again each time it
	 * opens.
	 */
	@Test
	void quickPlayGoesThroughTheLevelAndTheCountryPageToAMatch() {
		press("Play!");
		press("Quick Play");
		press("Medium");
		assertTrue(game.getScreen() instanceof CountrySelectionScreen);
		StageWithState countries = stage();
		find(countries, "Quick Play");

		tap(countries, "Ready");
		game.render();
		assertSame(countries, stage(), "no country yet");
		tap(countries, "Fireball");
		// The managed shader count is taken here and checked again once the page is reached anew
		// through Quit and the start menu, so shaders made on that round trip must have been
		// released by then.
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		press("Quit");
		// The stock is changed outside the menus. find is then run on the stage kept from before,
		// so the reopened page reuses that stage and must show the new count of 7.
		Gdx.app.getPreferences("FF16Powerups").putInteger("FireBall", 7).flush();
		press("Quick Play");
		press("Medium");
		find(countries, "7");
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms(), "the start screen left is released");

		tap(countries, "Belgium");
		tap(countries, "Ghost Ball");
		tap(countries, "Ready");
		game.render();
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(ECountry.BELGIUM, FlipperFootballFree.playerOne.getPlayerCountry());
		assertEquals(EPowerUp.GHOST_BALL, FlipperFootballFree.playerOne.getPowerUpTwo());
		assertEquals(EPlayerType.COMPUTER_MEDIUM, GameProperties.getPlayerType());
		// The computer gets a country of its own, which must differ from player one's.
		assertNotEquals(ECountry.BELGIUM, FlipperFootballFree.playerTwo.getPlayerCountry());
	}

	/**
	 * Each player has their own copy of every country and Ready button: index 0 is player one's
	 * and index 1 is player two's, in the order they were added. find alone always takes player
	 * one's.
	 */
	@Test
	void twoPlayersMoveOnOnlyWhenBothWithACountryAreReadyOnEachPage() {
		press("Play!");
		press("Two Player");
		StageWithState countries = stage();

		tap(countries, "Albania");
		tap(countries, findAll(countries, "Austria").get(1));
		tap(countries, findAll(countries, "Ready").get(0));
		find(countries, "player two...");
		// Picking another country after Ready takes player one's readiness back, so player two's
		// Ready alone must leave the page in place. The last choice, Belgium, is the one kept.
		tap(countries, "Belgium");
		assertFalse(FlipperFootballFree.playerOne.isReadyForResumeRematch(), "a new choice must be confirmed again");
		tap(countries, findAll(countries, "Ready").get(1));
		game.render();
		assertSame(countries, stage());

		// Player one confirms again. With both players ready on a country, the page gives way to
		// the power-up stage, where one Ready shows Waiting... and the second starts the match.
		tap(countries, findAll(countries, "Ready").get(0));
		game.render();
		StageWithState powerUps = stage();
		assertNotSame(countries, powerUps);
		tap(powerUps, findAll(powerUps, "Ready").get(0));
		game.render();
		assertSame(powerUps, stage());
		find(powerUps, "Waiting...");
		tap(powerUps, findAll(powerUps, "Ready").get(1));
		game.render();

		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(ECountry.BELGIUM, FlipperFootballFree.playerOne.getPlayerCountry());
		assertEquals(ECountry.AUSTRIA, FlipperFootballFree.playerTwo.getPlayerCountry());
	}

	/**
	 * Drags the country list up, lets go and lets the pane settle, then drags back down and
	 * expects the first page again.
	 */
	@Test
	void theCountryListSettlesOnTheNearestPageAfterADrag() {
		press("Play!");
		press("Quick Play");
		press("Easy");
		StageWithState countries = stage();
		// The pane is looked for only among the stage's top-level actors.
		VerticalPagedScrollPane pane = null;
		for (Actor actor : countries.getActors()) {
			if (actor instanceof VerticalPagedScrollPane) {
				pane = (VerticalPagedScrollPane) actor;
			}
		}
		// With no fling time the pane stops when the finger lifts, so its position at release can
		// be checked exactly and settling follows on a later act.
		pane.setFlingTime(0);
		// Drawing lays the table out, so the first page has its height before it is read.
		countries.draw();
		float pageHeight = ((Table) pane.getActor()).getChildren().first().getHeight();

		// Screen y grows downwards, so going from 700 to 300 raises the finger 400 pixels and
		// scrolls the list on. At release the pane is expected at 390, and settling must then move
		// it to pageHeight, the second page's top, which the assertions make the nearest to 390.
		drag(countries, 700, 300);
		assertEquals(390, pane.getScrollY(), 1, "let go between two pages");
		settle(countries);
		assertEquals(pageHeight, pane.getScrollY(), 1);

		// Dragging 400 pixels the other way from the second page leaves the pane nearer 0 than
		// pageHeight, so it settles on the first page.
		drag(countries, 700, 1100);
		settle(countries);
		assertEquals(0, pane.getScrollY(), 1);
	}

	/**
	 * Presses, moves in 40 steps of (toY minus fromY) times step over 40, acting one frame after
	 * each so the pane follows, then lifts at the end point. From 700 to 300 each step is exactly
	 * 10 pixels.
	 */
	private static void drag(StageWithState stage, int fromY, int toY) {
		stage.touchDown(570, fromY, 0, 0);
		for (int step = 1; step <= 40; step++) {
			stage.touchDragged(570, fromY + (toY - fromY) * step / 40, 0);
			stage.act(FRAME);
		}
		stage.touchUp(570, toY, 0, 0);
	}

	/**
	 * 120 frames of 1/60 second give the pane two seconds of act calls to settle.
	 */
	private static void settle(StageWithState stage) {
		for (int frame = 0; frame < 120; frame++) {
			stage.act(FRAME);
		}
	}

	/**
	 * The count shown comes from the stock written just before. The mock resolver answers false to
	 * the unlimited-purchase check, so after Go Unlimited the page still offers earning power-ups.
	 */
	@Test
	void powerupsPageShowsTheStockAndGoUnlimitedLeavesTheGameUnpaid() {
		Gdx.app.getPreferences("FF16Powerups").putInteger("ForceField", 4).flush();
		press("Powerups");
		find(stage(), "4");
		tap(stage(), "Go Unlimited");
		verify(resolver).purchaseUnlimitedPowerups();
		find(stage(), "Earn more by winning games, or");
	}

	/**
	 * The sound toggle starts from whatever earlier tests left and must flip both the game's state
	 * and the stored preference. Achievements stays shut while getSignedInGPGS answers false, and
	 * opens once it is stubbed true.
	 */
	@Test
	void optionsKeepTheSoundSettingAndOfferPlayServicesAndPurchases() {
		press("Options");
		boolean muted = game.isMuted();
		tap(stage(), muted ? "Turn On" : "Turn Off");
		assertEquals(!muted, game.isMuted());
		assertEquals(!muted, Gdx.app.getPreferences("FF16SoundPrefs").getBoolean("muted"));
		find(stage(), muted ? "Sound: On" : "Sound: Off");

		tap(stage(), "Achievements");
		verify(resolver, never()).getAchievementsGPGS();
		tap(stage(), "Log in");
		verify(resolver).loginGPGS();
		when(resolver.getSignedInGPGS()).thenReturn(true);
		tap(stage(), "Achievements");
		verify(resolver).getAchievementsGPGS();
		tap(stage(), "Leaderboards");
		verify(resolver).getLeaderboardGPGS();

		// Two purchase offers are shown, and each leads to its own purchase call.
		assertEquals(2, findAll(stage(), "Buy now!").size);
		tap(stage(), "Remove Ads");
		verify(resolver).purchaseAdRemoval();
		tap(stage(), "Unlimited Powers");
		verify(resolver).purchaseUnlimitedPowerups();
	}

	@Test
	void creditsPageNamesTheMakers() {
		press("Credits");
		find(stage(), "Created and developed by");
	}

	/**
	 * Contact Us is tapped without a render, and the rating page stays shown. Not now leaves the
	 * don't-ask flag false and Never ask sets it. After the ratings preferences are cleared, Rate!
	 * opens the store and also blocks the prompt.
	 */
	@Test
	void rateButtonsOpenTheStoreOrContactAndNotNowOrNeverAskLeave() {
		StageWithState start = stage();
		press("Rate Game");
		tap(stage(), "Contact Us");
		verify(resolver).openContactPage();
		press("Not now");
		assertSame(start, stage());
		assertFalse(Gdx.app.getPreferences("FF16RatingsPrefs").getBoolean("DoNotShowPrompt"));

		press("Rate Game");
		press("Never ask");
		assertSame(start, stage());
		Preferences ratings = Gdx.app.getPreferences("FF16RatingsPrefs");
		assertTrue(ratings.getBoolean("DoNotShowPrompt"));

		ratings.clear();
		ratings.flush();
		press("Rate Game");
		press("Rate!");
		verify(resolver).openPlayStore();
		assertTrue(RatingsHelper.isPromptBlocked());
	}
}
