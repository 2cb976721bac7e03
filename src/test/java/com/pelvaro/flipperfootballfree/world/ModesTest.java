/*
 * Drives the challenge and campaign modes end to end, from a match's final whistle to the stored
 * preferences, leaderboard calls and menu pages that follow. One game and one resolver are started
 * once for the whole class, and every test shares them along with the global GameProperties and
 * the preference files. Each test therefore first writes whatever game type, level, country and
 * preference keys it depends on. Only then does it build a world and play it to the end.
 * Assertions read the stored preference values and the Mockito verifications on the resolver.
 */
package com.pelvaro.flipperfootballfree.world;

import static com.pelvaro.flipperfootballfree.GdxTestSupport.find;
import static com.pelvaro.flipperfootballfree.GdxTestSupport.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.GdxTestSupport;
import com.pelvaro.flipperfootballfree.platform.CampaignModeHelper;
import com.pelvaro.flipperfootballfree.platform.ChallengeModeHelper;
import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.screens.GameScreen;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.DifficultySelectHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StageWithState;

class ModesTest {

	/**
	 * Created once and never reset in this class, so each verification counts every call made to
	 * it since the class started.
	 */
	private static IActionResolver resolver;
	private static FlipperFootballFree game;
	/**
	 * Campaign progress as the game stores it; tests also write keys here directly to place a
	 * campaign at a given fixture.
	 */
	private static Preferences campaign;

	@BeforeAll
	static void startGame() {
		// The resolver is handed to the game so that later verifications can see which scores and
		// leaderboards the game requested.
		resolver = GdxTestSupport.onlineResolver();
		game = GdxTestSupport.startGame(resolver);
		campaign = Gdx.app.getPreferences("FF16CampaignPrefs");
	}

	private static void playToTheEnd(AbstractGameWorld world, boolean playerOneWins) {
		GdxTestSupport.playToTheEnd(world, playerOneWins);
		// Checked here so a test fails at the match end if the support helper did not actually
		// finish the match.
		assertEquals(EGameState.GAMEOVER, world.getGameState());
	}

	/** A world for the next fixture of a campaign in progress at this level. */
	private static AbstractGameWorld campaignWorld(EPlayerType level) {
		// The factory takes no arguments, so the game type and level must be set before it is
		// called.
		GameProperties.setGameType(EGameType.CAMPAIGN);
		GameProperties.setPlayerType(level);
		AbstractGameWorld world = GameWorldFactory.getCampaignSingleGameWorld();
		world.setGame(game);
		return world;
	}

	@Test
	void aChallengeWinRaisesTheStreakAndStoresAndSubmitsANewBestWhileALossResetsIt() {
		GameProperties.setGameType(EGameType.CHALLENGE);
		GameProperties.setPlayerType(EPlayerType.COMPUTER_MEDIUM);
		FlipperFootballFree.playerOne.setPlayerCountry(ECountry.ITALY);
		// A streak of 2 with a best of 2 means one win must make both 3.
		ChallengeModeHelper.setCurrentScore(EPlayerType.COMPUTER_MEDIUM, 2);
		ChallengeModeHelper.setBestScore(EPlayerType.COMPUTER_MEDIUM, 2);
		Preferences challenge = Gdx.app.getPreferences("FF16ChallengePrefs");

		AbstractGameWorld world = GameWorldFactory.getChallengeGameWorld(EPlayerType.COMPUTER_MEDIUM);
		world.setGame(game);
		// A challenge match runs 90 on the clock, against 120 for the campaign fixture below.
		assertEquals(90, world.getTimeRemaining(), 0.01f);
		// While a challenge match is running, "inProgress" holds the level name; it goes back to
		// "None" once the match is over.
		assertEquals("COMPUTER_MEDIUM", challenge.getString("inProgress"));

		playToTheEnd(world, true);
		assertEquals(3, ChallengeModeHelper.getCurrentScore(EPlayerType.COMPUTER_MEDIUM));
		assertEquals(3, ChallengeModeHelper.getBestScore(EPlayerType.COMPUTER_MEDIUM));
		verify(resolver).submitScoreGPGS(3, EPlayerType.COMPUTER_MEDIUM);
		assertEquals("None", challenge.getString("inProgress"));
		// Building the screen installs its input processor, so the touch at 390,1010 is expected
		// to open the leaderboard, as the next verification checks.
		new GameScreen(world);
		Gdx.input.getInputProcessor().touchDown(390, 1010, 0, 0);
		verify(resolver).getLeaderboardGPGS();

		world.rematch();
		assertEquals("COMPUTER_MEDIUM", challenge.getString("inProgress"));
		// A loss drops the streak from 3 to 0.
		playToTheEnd(world, false);
		assertEquals(0, ChallengeModeHelper.getCurrentScore(EPlayerType.COMPUTER_MEDIUM));

		world.rematch();
		playToTheEnd(world, true);
		assertEquals(1, ChallengeModeHelper.getCurrentScore(EPlayerType.COMPUTER_MEDIUM));
		assertEquals(3, ChallengeModeHelper.getBestScore(EPlayerType.COMPUTER_MEDIUM));
		// The win after the reset makes the streak 1, which does not beat the best of 3, so the
		// only submit counted is the earlier one of 3.
		verify(resolver, times(1)).submitScoreGPGS(anyInt(), eq(EPlayerType.COMPUTER_MEDIUM));

		StageWithState difficultyPage = DifficultySelectHelper.getDifficultySelectStage();
		find(difficultyPage, "CURRENT: 1");
		find(difficultyPage, "BEST: 3");
	}

	@Test
	void aNewCampaignFromTheMenusPlaysTheFirstFixtureAndAWinOffersTheNextRound() {
		// Flushing the cleared file makes the menus see a campaign with no saved state.
		campaign.clear();
		campaign.flush();
		StartScreen menus = new StartScreen(game, true, false, false);
		game.setScreen(menus);
		// Each tap is followed by a render so that the game moves on to the next page. The input
		// processor is read again each time because each page installs its own.
		tap((StageWithState) Gdx.input.getInputProcessor(), "Campaign");
		game.render();
		tap((StageWithState) Gdx.input.getInputProcessor(), "Hard");
		game.render();
		StageWithState newCampaign = (StageWithState) Gdx.input.getInputProcessor();
		tap(newCampaign, "England");
		tap(newCampaign, "Ready");
		game.render();

		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals("ENGLAND", campaign.getString("campaignCountry"));
		assertEquals("COMPUTER_HARD", campaign.getString("computerDifficulty"));
		assertTrue(campaign.getBoolean("inProgress"));
		// With England chosen, the first fixture is against Russia.
		assertEquals(ECountry.RUSSIA, FlipperFootballFree.playerTwo.getPlayerCountry());

		GameScreen match = (GameScreen) game.getScreen();
		AbstractGameWorld world = GameWorldFactory.getCampaignSingleGameWorld();
		world.setGame(game);
		assertEquals(120, world.getTimeRemaining(), 0.01f);
		playToTheEnd(world, true);
		// The win moves nextFixture from 0 to 1 and ends the fixture, while the game type stays
		// CAMPAIGN so the continue page can be offered.
		assertEquals(1, campaign.getInteger("nextFixture"));
		assertFalse(campaign.getBoolean("inProgress"));
		assertEquals(EGameType.CAMPAIGN, GameProperties.getGameType());

		// Resume on the game-over box continues the campaign on its continue page.
		match.campaignContinue();
		StageWithState continuePage = (StageWithState) Gdx.input.getInputProcessor();
		// Fixture index 1 is shown to the player as Game Week 2.
		find(continuePage, "Next Round: Game Week 2");
		find(continuePage, "WALES");
		tap(continuePage, "Play");
		game.render();
		assertTrue(game.getScreen() instanceof GameScreen);
		assertSame(ECountry.WALES, FlipperFootballFree.playerTwo.getPlayerCountry());
	}

	@Test
	void aCampaignLossStartsANewCampaign() {
		// A loss at fixture index 4 must send nextFixture back to 0 and switch the game type to
		// NEW_CAMPAIGN.
		campaign.putString("campaignCountry", "ENGLAND").putInteger("nextFixture", 4).flush();
		AbstractGameWorld world = campaignWorld(EPlayerType.COMPUTER_EASY);
		playToTheEnd(world, false);

		assertEquals(0, campaign.getInteger("nextFixture"));
		assertEquals(EGameType.NEW_CAMPAIGN, GameProperties.getGameType());
		new StartScreen(game, false, false, true);
		find((StageWithState) Gdx.input.getInputProcessor(), "Start a new cup tournament");
	}

	@Test
	void theSeventhWinFinishesTheCampaignAndRecordsTheMedalsUpToTheLevelPlayed() {
		Preferences stock = Gdx.app.getPreferences("FF16Powerups");
		// Every power-up count starts at zero, so the sum afterwards is exactly what the final
		// paid out.
		for (String key : new String[] { "FireBall", "FlipperFreeze", "GhostBall", "ForceField" }) {
			stock.putInteger(key, 0);
		}
		stock.flush();
		FlipperFootballFree.playerOne.setPlayerCountry(ECountry.SPAIN);
		// Index 6 is the seventh and last fixture; winning it makes nextFixture 7.
		campaign.putInteger("nextFixture", 6).flush();
		AbstractGameWorld world = campaignWorld(EPlayerType.COMPUTER_MEDIUM);
		playToTheEnd(world, true);

		assertEquals(7, campaign.getInteger("nextFixture"));
		assertEquals(EGameType.NEW_CAMPAIGN, GameProperties.getGameType());
		// Medal keys are the country name followed by the level. A medium win records the medium
		// and easy medals but not the hard one.
		assertFalse(campaign.getBoolean("SPAINCOMPUTER_HARD"));
		assertTrue(campaign.getBoolean("SPAINCOMPUTER_MEDIUM"));
		assertTrue(campaign.getBoolean("SPAINCOMPUTER_EASY"));
		assertEquals(3, stock.getInteger("FireBall") + stock.getInteger("FlipperFreeze") + stock.getInteger("GhostBall")
				+ stock.getInteger("ForceField"), "the final pays three");

		new StartScreen(game, false, false, true);
		// Opening the start screen after a finished campaign resets nextFixture to 0.
		assertEquals(0, campaign.getInteger("nextFixture"));
	}

	@Test
	void everyCountryHasSevenFixturesAgainstOtherCountries() {
		for (ECountry country : ECountry.values()) {
			// NONE has no fixtures, while each other country must have fixtures 0 to 6, none of
			// them against itself.
			if (country == ECountry.NONE) {
				assertNull(CampaignModeHelper.getFixtureForCountry(country, 0));
				continue;
			}
			for (int fixture = 0; fixture < 7; fixture++) {
				ECountry opponent = CampaignModeHelper.getFixtureForCountry(country, fixture);
				assertNotNull(opponent, country + " fixture " + fixture);
				assertNotEquals(country, opponent);
			}
		}
	}
}
