/*
 * Plays matches by driving game worlds directly. Each test builds a world for the shared game,
 * moves it with update calls or screen renders, and places or resets the ball by hand. Touches go
 * through the GameScreen's input processor in 780 by 1280 coordinates with y growing downwards;
 * player one holds the bottom half and player two the top. The power-up stock is read and written
 * straight in the FF16Powerups preferences, so tests set or measure the counts they check. Before
 * each test player one is Albania with Fireball and Flipper Freeze, facing Wales in quick play
 * against the easy computer.
 */
package com.pelvaro.flipperfootballfree.world;

import static com.pelvaro.flipperfootballfree.GdxTestSupport.FRAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.GdxTestSupport;
import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.screens.GameScreen;
import com.pelvaro.flipperfootballfree.screens.StartScreen;

class MatchTest {

	/**
	 * Order matters: index i is the power-up that activate(world, i) fires, namely Fireball,
	 * Flipper Freeze, Ghost Ball, then Force Field.
	 */
	private static final String[] STOCK_KEYS = { "FireBall", "FlipperFreeze", "GhostBall", "ForceField" };

	private static IActionResolver resolver;
	private static FlipperFootballFree game;
	private static Preferences stock;

	@BeforeAll
	static void startGame() {
		resolver = GdxTestSupport.onlineResolver();
		game = GdxTestSupport.startGame(resolver);
		stock = Gdx.app.getPreferences("FF16Powerups");
	}

	@BeforeEach
	void choosePlayers() {
		FlipperFootballFree.playerOne.setPlayerCountry(ECountry.ALBANIA);
		FlipperFootballFree.playerTwo.setPlayerCountry(ECountry.WALES);
		FlipperFootballFree.playerOne.setPowerUpOne(EPowerUp.FIREBALL);
		FlipperFootballFree.playerOne.setPowerUpTwo(EPowerUp.FLIPPER_FREEZE);
		GameProperties.setGameType(EGameType.QUICKPLAY);
		GameProperties.setPlayerType(EPlayerType.COMPUTER_EASY);
	}

	/**
	 * A single-player world at this computer level, with the shared game set on it before use.
	 */
	private static AbstractGameWorld quickPlay(EPlayerType level) {
		AbstractGameWorld world = GameWorldFactory.getStandardSingleGameWorld(level);
		world.setGame(game);
		return world;
	}

	/**
	 * Moves each body tagged Ball to the point, converted from game pixels to box2d units, with
	 * its angle set to zero. Its velocity is left as it was.
	 */
	private static void placeBall(AbstractGameWorld world, float x, float y) {
		Array<Body> bodies = new Array<>();
		world.getBox2dWorld().getBodies(bodies);
		for (Body body : bodies) {
			if ("Ball".equals(body.getUserData())) {
				body.setTransform(PhysicsHelper.scaleToBox(new Vector2(x, y)), 0);
			}
		}
	}

	/**
	 * Sum of the four stock counts. It is used to show that nothing was spent, or that exactly one
	 * reward was added.
	 */
	private static int totalStock() {
		int total = 0;
		for (String key : STOCK_KEYS) {
			total += stock.getInteger(key);
		}
		return total;
	}

	@Test
	void touchesOnEachHalfFlipTheBottomFlippersAndTheBallMovesWhileTheClockRunsDown() {
		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_MEDIUM);
		GameScreen screen = new GameScreen(world);
		InputProcessor touches = Gdx.input.getInputProcessor();

		touches.touchDown(200, 1000, 0, 0);
		assertTrue(world.getPlayerOneLeftFlipper().isFlipping());
		assertFalse(world.getPlayerOneRightFlipper().isFlipping());
		touches.touchDown(580, 1000, 0, 0);
		assertTrue(world.getPlayerOneRightFlipper().isFlipping());

		// Ten frames take 10/60 ≈ 0.167 seconds off the 180-second clock, leaving about 179.83. In
		// that time the serve must carry the ball more than 20 down the table.
		float ballY = world.getGameBall().getBodyPosition().y;
		for (int frame = 0; frame < 10; frame++) {
			screen.render(FRAME);
		}
		assertTrue(world.getGameBall().getBodyPosition().y > ballY + 20, "the first serve goes down the table");
		assertEquals(180 - 10 * FRAME, world.getTimeRemaining(), 0.01f);
	}

	@Test
	void aGoalAtEitherEndScoresAndReservesTowardsTheOtherEnd() {
		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);

		// A ball put at y 1400, below the 1280 bottom edge, with 2 as the last reset argument,
		// counts as player two's goal after one update. The next serve is expected at mid height
		// 640 and around x 195, a quarter of 780, moving up within 0.1 seconds of box2d stepping.
		world.getGameBall().reset(390, 1400, 2);
		world.update(FRAME);
		assertEquals(1, world.getPlayerTwo().getScore());
		Vector2 serve = world.getGameBall().getBodyPosition().cpy();
		assertEquals(640, serve.y, 1);
		assertEquals(195, serve.x, 75.5f, "served from player one's quarter, give or take the box2d rounding");
		world.getBox2dWorld().step(0.1f, 6, 2);
		assertTrue(world.getGameBall().getBodyPosition().y < serve.y, "served up towards player two");

		// At y −100, above the top edge, player one scores. The serve then comes from about x 585,
		// three quarters across, and heads down.
		world.getGameBall().reset(390, -100, 1);
		world.update(FRAME);
		assertEquals(1, world.getPlayerOne().getScore());
		serve = world.getGameBall().getBodyPosition().cpy();
		assertEquals(585, serve.x, 75.5f, "served from player two's quarter");
		world.getBox2dWorld().step(0.1f, 6, 2);
		assertTrue(world.getGameBall().getBodyPosition().y > serve.y, "served down towards player one");
		assertEquals(EGameState.RUNNING, world.getGameState());
	}

	@Test
	void aTieAtTimeUpGoesToGoldenGoalAndTheNextGoalEndsTheGameWithARewardThenRematch() {
		// Half-second updates run until less than half a second is left. No goal is scored, so the
		// match ends tied at zero each.
		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);
		int stockBefore = totalStock();
		while (world.getTimeRemaining() >= 0.5f) {
			world.update(0.5f);
		}
		assertEquals(EGameState.GOLDEN_GOAL, world.getGameState());
		// Thirty more seconds in one update show that the clock alone cannot end golden goal.
		world.update(30f);
		assertEquals(EGameState.GOLDEN_GOAL, world.getGameState(), "only a goal ends golden goal");

		world.getGameBall().reset(390, -100, 1);
		world.update(FRAME);
		assertEquals(EGameState.GAMEOVER, world.getGameState());
		assertNotEquals("", world.endgamePowerupRewardString());
		assertEquals(stockBefore + 1, totalStock());

		// Resume on the game-over box asks once for the interstitial; the rematch follows its
		// callback, which a phone runs later.
		IActionResolver adLater = mock(IActionResolver.class);
		// Unlike onlineResolver, this fresh mock does not run the interstitial callback, so the
		// callback can be captured and run by hand.
		when(adLater.deviceIsOnline()).thenReturn(true);
		world.setGame(new FlipperFootballFree(adLater));
		new GameScreen(world);
		// The press at 240, 900 is taken as Resume on the game-over box. The texture count is read
		// after the press and before the updates that ask for the ad.
		Gdx.input.getInputProcessor().touchDown(240, 900, 0, 0);
		int textures = Texture.getNumManagedTextures();
		// Two updates pass, and verify's default of one call checks that the interstitial was
		// asked for only once.
		world.update(FRAME);
		world.update(FRAME);
		ArgumentCaptor<Runnable> interstitialClosed = ArgumentCaptor.forClass(Runnable.class);
		verify(adLater).showInterstitial(interstitialClosed.capture());
		assertEquals(EGameState.GAMEOVER, world.getGameState());
		// Running the callback starts the rematch with a fresh score and a full 180-second clock.
		interstitialClosed.getValue().run();
		assertEquals(textures, Texture.getNumManagedTextures(), "the last match's flipper textures are released");
		assertEquals(EGameState.RUNNING, world.getGameState());
		assertEquals(0, world.getPlayerOne().getScore());
		assertEquals(180, world.getTimeRemaining(), 0.01f);
	}

	@Test
	void theRewardIsDrawnOnlyForAWinAgainstTheComputerButForAnyTwoPlayerResult() {
		AbstractGameWorld lost = quickPlay(EPlayerType.COMPUTER_HARD);
		GdxTestSupport.playToTheEnd(lost, false);
		assertEquals(EGameState.GAMEOVER, lost.getGameState());
		assertEquals("", lost.endgamePowerupRewardString());

		AbstractGameWorld twoPlayer = GameWorldFactory.getMultiplayerGameWorld();
		twoPlayer.setGame(game);
		GdxTestSupport.playToTheEnd(twoPlayer, false);
		assertNotEquals("", twoPlayer.endgamePowerupRewardString());
	}

	@Test
	void pauseZonesPauseAndTheMuteZoneResumeAndQuitWorkWhilePaused() {
		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);
		GameScreen screen = new GameScreen(world);
		InputProcessor touches = Gdx.input.getInputProcessor();

		touches.touchDown(60, 700, 0, 0);
		assertEquals(EGameState.PAUSED, world.getGameState());
		float clock = world.getTimeRemaining();
		// While paused, a rendered frame leaves the clock untouched.
		screen.render(FRAME);
		assertEquals(clock, world.getTimeRemaining());

		boolean muted = game.isMuted();
		touches.touchDown(750, 1245, 0, 0);
		assertEquals(!muted, game.isMuted());
		assertEquals(!muted, Gdx.app.getPreferences("FF16SoundPrefs").getBoolean("muted"));

		touches.touchDown(240, 900, 0, 0);
		screen.render(FRAME);
		assertEquals(EGameState.RUNNING, world.getGameState());

		touches.touchDown(720, 610, 0, 0);
		assertEquals(EGameState.PAUSED, world.getGameState(), "the second pause zone");
		touches.touchDown(540, 900, 0, 0);
		screen.render(FRAME);
		assertTrue(game.getScreen() instanceof StartScreen);
	}

	@Test
	void twoPlayerResumeNeedsBothPlayersAndEachPlaysTheirOwnHalf() {
		AbstractGameWorld world = GameWorldFactory.getMultiplayerGameWorld();
		world.setGame(game);
		new GameScreen(world);
		InputProcessor touches = Gdx.input.getInputProcessor();

		touches.touchDown(200, 300, 0, 0);
		assertTrue(world.getPlayerTwoLeftFlipper().isFlipping());
		assertFalse(world.getPlayerOneLeftFlipper().isFlipping());

		touches.touchDown(60, 700, 0, 0);
		touches.touchDown(240, 900, 0, 0);
		// One update after only player one's resume still finds the game paused.
		world.update(FRAME);
		assertEquals(EGameState.PAUSED, world.getGameState());
		touches.touchDown(540, 350, 0, 0);
		world.update(FRAME);
		assertEquals(EGameState.RUNNING, world.getGameState());
	}

	/**
	 * Fires power-up index 0 to 3 for player one in the order of STOCK_KEYS; any index of 3 or
	 * more falls to Force Field.
	 */
	private static void activate(AbstractGameWorld world, int powerUp) {
		switch (powerUp) {
			case 0:
				world.activateFireball(1);
				break;
			case 1:
				world.activateFlipperFreeze(1);
				break;
			case 2:
				world.activateGhostBall(1);
				break;
			default:
				world.activateForceField(1);
		}
	}

	@Test
	void eachPowerUpSpendsOneFromTheStoreAndBlocksAnotherDuringItsCooldown() {
		// Every count is set to 2, eight in all, before each kind is tried. Firing one spends one
		// of its kind and starts a cooldown of 46, or 45 for Ghost Ball. Firing the next kind and
		// then the same kind again must leave the total at 7.
		for (int powerUp = 0; powerUp < STOCK_KEYS.length; powerUp++) {
			for (String key : STOCK_KEYS) {
				stock.putInteger(key, 2);
			}
			stock.flush();
			AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);
			activate(world, powerUp);
			assertEquals(1, stock.getInteger(STOCK_KEYS[powerUp]), STOCK_KEYS[powerUp]);
			assertEquals(powerUp == 2 ? 45 : 46, world.getPlayerOnePowerupCooldown(), STOCK_KEYS[powerUp]);

			// (powerUp + 1) % 4 wraps from Force Field, index 3, back to Fireball, index 0.
			activate(world, (powerUp + 1) % STOCK_KEYS.length);
			activate(world, powerUp);
			assertEquals(7, totalStock(), "nothing more is spent while " + STOCK_KEYS[powerUp] + " cools down");
		}
	}

	@Test
	void cornerZonesFireTheChosenPowerUpsAndNothingHappensAtZeroStock() {
		stock.putInteger("FireBall", 0).putInteger("FlipperFreeze", 1).flush();
		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);
		new GameScreen(world);
		InputProcessor touches = Gdx.input.getInputProcessor();

		touches.touchDown(60, 1240, 0, 0);
		assertFalse(world.isPlayerOneFireBallActive());
		assertEquals(0, world.getPlayerOnePowerupCooldown());

		touches.touchDown(720, 1240, 0, 0);
		assertTrue(world.isPlayerOneFlipperFreezeActive());
		assertTrue(world.getPlayerTwoLeftFlipper().getFrozenTime() > 0);
		assertEquals(0, stock.getInteger("FlipperFreeze"));
	}

	@Test
	void unlimitedPowerUpsNeedAPurchaseAndThenSpendNothing() {
		stock.putInteger("GhostBall", 0).flush();
		IActionResolver paid = GdxTestSupport.onlineResolver();
		when(paid.isUnlimitedPowerupsPurchased()).thenReturn(true);
		FlipperFootballFree paidGame = new FlipperFootballFree(paid);

		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);
		world.activateGhostBall(1);
		assertFalse(world.isGhostBallActive());

		world.setGame(paidGame);
		world.activateGhostBall(1);
		assertTrue(world.isGhostBallActive());
		assertEquals(0, stock.getInteger("GhostBall"));
	}

	@Test
	void aForceFieldLastsTenSecondsAndAGhostBallEndsWhenItsOwnerScores() {
		stock.putInteger("ForceField", 1).putInteger("GhostBall", 1).flush();
		AbstractGameWorld world = quickPlay(EPlayerType.COMPUTER_EASY);
		world.activateForceField(1);
		assertTrue(world.isPlayerOnePowerupOneActive());
		for (int second = 0; second < 11; second++) {
			world.update(1f);
		}
		assertFalse(world.isPlayerOnePowerupOneActive());

		while (world.getPlayerOnePowerupCooldown() > 0) {
			world.update(1f);
		}
		world.activateGhostBall(1);
		assertTrue(world.isGhostBallActive());
		world.getGameBall().reset(390, 1400, 2);
		world.update(FRAME);
		assertTrue(world.isGhostBallActive(), "a goal against its owner leaves it on");
		world.getGameBall().reset(390, -100, 1);
		world.update(FRAME);
		assertFalse(world.isGhostBallActive());
	}

	@Test
	void theComputerFlipsNearerTheMiddleAtHigherLevels() {
		float[][] flips = {
				// x of the ball, then for easy, medium and hard: 1 left, 2 right, 0 none
				{ 300, 0, 1, 1 }, { 80, 1, 1, 0 }, { 480, 0, 2, 2 }, { 700, 2, 2, 0 } };
		EPlayerType[] levels = { EPlayerType.COMPUTER_EASY, EPlayerType.COMPUTER_MEDIUM, EPlayerType.COMPUTER_HARD };
		// For each row the ball is put at y 500, in player two's half, and one update lets the
		// computer act. The expected code for each level is row[level + 1]; at x 300, for example,
		// the easy computer does not flip while medium and hard flip left.
		for (float[] row : flips) {
			for (int level = 0; level < levels.length; level++) {
				AbstractGameWorld world = quickPlay(levels[level]);
				placeBall(world, row[0], 500);
				world.update(FRAME);
				String where = levels[level] + " at x " + row[0];
				assertEquals(row[level + 1] == 1, world.getPlayerTwoLeftFlipper().isFlipping(), where);
				assertEquals(row[level + 1] == 2, world.getPlayerTwoRightFlipper().isFlipping(), where);
			}
		}
		AbstractGameWorld farAway = quickPlay(EPlayerType.COMPUTER_HARD);
		// At y 700, past the 640 middle, even the hard computer leaves its flippers still.
		placeBall(farAway, 300, 700);
		farAway.update(FRAME);
		assertFalse(farAway.getPlayerTwoLeftFlipper().isFlipping(), "no flip while the ball is in player one's half");
	}

	@Test
	void stockIsCappedAtNineAndTheOpponentIsNeverNoneNorPlayerOnesCountry() {
		// 7 plus 3 is 10, which the helper caps at 9. Player one is Albania from choosePlayers, so
		// 300 random draws check that the opponent pick leaves out both NONE and that country.
		stock.putInteger("FireBall", 7).flush();
		PowerupPreferencesHelper.addFireBallPowerUps(3);
		assertEquals(9, PowerupPreferencesHelper.getFireBallPowerUps());

		for (int draw = 0; draw < 300; draw++) {
			ECountry opponent = ECountry.randomCountry();
			assertNotEquals(ECountry.NONE, opponent);
			assertNotEquals(ECountry.ALBANIA, opponent);
		}
	}
}
