/*
 * Draws each frame of a two-flipper football match with libGDX, reading all state from the game
 * world it is given. render clears the screen, paints the pitch and opens one SpriteBatch. It then
 * picks the sprites, menus or result screens for the world's current state, and closes the batch
 * at the end. While play is running it also advances the Box2D world, so this class drives physics
 * as well as drawing. Player two's text and buttons use flipped fonts and textures near the top
 * edge, so two people facing each other across one device can each read their half.
 */
package com.pelvaro.flipperfootballfree.platform;

import com.pelvaro.flipperfootballfree.objects.Ball;
import com.pelvaro.flipperfootballfree.objects.Flipper;
import com.pelvaro.flipperfootballfree.screens.GameScreen;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.pelvaro.flipperfootballfree.world.ChallengeSingleGameWorld;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.GameProperties;
import com.pelvaro.flipperfootballfree.world.Player;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;

public class GameRenderer {
	
	/**
	 * Pixels per Box2D unit: a body 2.5 units from the origin sits 250 pixels away on screen.
	 */
	public static final float CONVERT_FROM_BOX2D = 100f;
	/**
	 * Inverse of CONVERT_FROM_BOX2D, turning 250 pixels back into 2.5 Box2D units.
	 */
	public static final float CONVERT_TO_BOX2D = 1F / 100F;
	private static final String STRING_QUIT = "QUIT";
	
	private final AbstractGameWorld gameWorld;
	
	private final Flipper playerOneLeftFlipper;
	private final Flipper playerOneRightFlipper;
	private final Flipper playerTwoLeftFlipper;
	private final Flipper playerTwoRightFlipper;
	private final Ball gameBall;
	private final Player playerOne;
	private final Player playerTwo;
	private final GameScreen gameScreen;

	/**
	 * True when the world is not in single-player mode; it gates every flipped, upside-down
	 * element drawn for player two.
	 */
	private boolean twoPlayerMode;
	/**
	 * Only the "nextFixture" integer is read from these preferences, to decide whether a
	 * new-campaign game over is the final cup win.
	 */
	private final Preferences campaignPreferences;
	/**
	 * Read once in the constructor, so a purchase made later only shows once a new renderer is
	 * built. When true, unlimited button art is used and counts and prize lines are hidden.
	 */
	private boolean unlimitedPowerups;

	private final OrthographicCamera camera;
	private final SpriteBatch batcher;
	private final ShapeRenderer shapeRenderer;
	private final World box2dWorld;
	
	/**
	 * Caches the world's flippers, ball, players and Box2D world once, so later frames read these
	 * same objects. The y-down camera (setToOrtho with true) puts y = 0 at the top, which is why
	 * player one's controls use gameHeight - 110 and player two's use small y values.
	 */
	public GameRenderer(AbstractGameWorld gameWorld, float gameWidth, float gameHeight, GameScreen gameScreen) {

	   this.gameWorld = gameWorld;

		this.playerOneLeftFlipper = gameWorld.getPlayerOneLeftFlipper();
		this.playerOneRightFlipper = gameWorld.getPlayerOneRightFlipper();
		this.playerTwoLeftFlipper = gameWorld.getPlayerTwoLeftFlipper();
		this.playerTwoRightFlipper = gameWorld.getPlayerTwoRightFlipper();
		this.gameBall = gameWorld.getGameBall();
		this.playerOne = gameWorld.getPlayerOne();
		this.playerTwo = gameWorld.getPlayerTwo();
		this.gameScreen = gameScreen;
		this.twoPlayerMode = !gameWorld.isSinglePlayerMode();
		this.campaignPreferences = Gdx.app.getPreferences("FF16CampaignPrefs");
		this.unlimitedPowerups = gameWorld.getGame().getActionResolver().isUnlimitedPowerupsPurchased();

		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(true, gameWidth, gameHeight);
		this.batcher = new SpriteBatch();
		batcher.setProjectionMatrix(camera.combined);
		
		// The two force-field effects are placed once here, one near the bottom and one near the
		// top. drawForceField only updates and draws them after this.
		AssetLoader.forceFieldParticleEffect.getEmitters().first().setPosition(90, 1170);
		AssetLoader.forceFieldParticleEffectFlipped.getEmitters().first().setPosition(90, 110);
		
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
		
		this.box2dWorld = gameWorld.getBox2dWorld();
	}

   
	/**
	 * runTime is passed both as the Box2D step and as the particle update time, so it is used as
	 * the time elapsed since the last frame.
	 */
	public void render(float runTime) {
       
	   // First, draw the pitch
	   performInitialRendering();
	   
	   // Then, the sprites
	   switch(gameWorld.getGameState()) {
		   // GOLDEN_GOAL draws its banner, then falls through into RUNNING. The pitch, ball and
		   // flippers therefore still draw and physics still steps.
		   case GOLDEN_GOAL:
			   renderGoldenGoalMessage();
			   // no break, so we get to draw the game as if it was RUNNING
		   case RUNNING:
			   renderGameRunning(runTime);
			   // Step the Box2D world:
			   box2dWorld.step(runTime, 6, 2);
			   break;
		   case PAUSED:
			   renderGamePaused();
			   break;
		   case GAMEOVER:
			   renderGameOver();
			   break;
		   default:
			   // Even in states with nothing to draw, control reaches batcher.end below. That end
			   // must pair with the begin in performInitialRendering, or the next frame's begin
			   // fails.
			   break;
	   }

      // Complete spritebatch
      batcher.end();
	   
	}
	
	/**
	 * Clears to black, fills the game area white with the ShapeRenderer, then opens the batch and
	 * draws the pitch. The shape pass must end before the batch begins, because both cannot draw
	 * at once. Everything drawn later in the frame goes into this open batch and layers over the
	 * pitch.
	 */
	private void performInitialRendering() {
	   camera.update();

	   Gdx.gl.glClearColor(0, 0, 0, 1); // Clear screen.
	   Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	   shapeRenderer.begin(ShapeType.Filled);
	   shapeRenderer.setColor(1, 1, 1, 1);
      shapeRenderer.rect(0, 0, gameWorld.getGameWidth(), gameWorld.getGameHeight());
      shapeRenderer.end();
      
      batcher.begin();

      batcher.enableBlending();
      batcher.draw(AssetLoader.pitchTexture, 0, 0);
	   
	}
	
	/**
	 * Draw order sets layering: score, force field, flippers, clock and buttons go first. The ball
	 * and then the fireball effect go last, so they appear on top.
	 */
	private void renderGameRunning(float runTime) {
		
		drawScore();
		
		drawForceField(runTime);
		
		drawFlippers();
		drawTimeRemaining();
		drawPowerUpBoxes();
		
      TextureRegion currentBallFrame;

      // The ghost ball uses a different sprite but the same position and rotation as the normal
      // ball.
      if (gameWorld.isGhostBallActive()) {
         currentBallFrame = AssetLoader.ballGhost;
      } else {
         currentBallFrame = AssetLoader.ball;
      }
		
		// The ball sprite is 64x64 and drawn with its origin at (32, 32), so subtracting 32
		// centres it on the body and it rotates about its middle. radiansToDegrees turns the body's
		// radians into the degrees SpriteBatch expects, so pi/2 becomes 90.
		batcher.draw(currentBallFrame, gameBall.getBodyPosition().x - 32, gameBall.getBodyPosition().y - 32, 32, 32, 64, 64, 1, 1, gameBall.getBodyRotation() * MathUtils.radiansToDegrees);
      drawFireball(runTime);
	}
	
	/**
	 * Player one's bottom-left box shows power-up one (fireball, otherwise force field) and the
	 * bottom-right box shows power-up two (ghost ball, otherwise flipper freeze). Under each box,
	 * the text shows either the cooldown or the stock left.
	 */
	private void drawPowerUpBoxes() {
		
		// Player One power-up buttons
		if (EPowerUp.GHOST_BALL.equals(playerOne.getPowerUpTwo())) {
			batcher.draw(unlimitedPowerups ? AssetLoader.ghostBallButtonUnlimited : AssetLoader.ghostBallButton, gameWorld.getGameWidth() - 110, gameWorld.getGameHeight() - 110, 100, 100);
		} else
			batcher.draw(unlimitedPowerups ? AssetLoader.flipperFreezeButtonUnlimited : AssetLoader.flipperFreezeButton, gameWorld.getGameWidth() - 110, gameWorld.getGameHeight() - 110, 100, 100);
		
		if (EPowerUp.FIREBALL.equals(playerOne.getPowerUpOne())) {
			batcher.draw(unlimitedPowerups ? AssetLoader.fireBallButtonUnlimited : AssetLoader.fireBallButton, 10, gameWorld.getGameHeight() - 110, 100, 100);
		} else
			batcher.draw(unlimitedPowerups ? AssetLoader.forceFieldButtonUnlimited : AssetLoader.forceFieldButton, 10, gameWorld.getGameHeight() - 110, 100, 100);
		
		// While the slot is not active and the player's shared cooldown is above zero, the whole
		// seconds are shown; a cooldown of 4.7 shows "4". Otherwise the stock count shows, but
		// only for players without unlimited power-ups. With unlimited power-ups and no cooldown,
		// nothing is drawn here.
		if (!gameWorld.isPlayerOnePowerupOneActive() && gameWorld.getPlayerOnePowerupCooldown() > 0) {
			AssetLoader.font.draw(batcher, "" + (int) gameWorld.getPlayerOnePowerupCooldown(), 20, gameWorld.getGameHeight() - 60);
		} else if (!unlimitedPowerups) {
			AssetLoader.smallFont.draw(batcher, "" + gameWorld.getPlayerOneNumberOfPowerUpsOne(), 85, gameWorld.getGameHeight() - 40);
		} 
		
		// Both slots read the same cooldown value, so one cooldown shows under both buttons unless
		// a slot is currently active.
		if (!gameWorld.isPlayerOnePowerupTwoActive() && gameWorld.getPlayerOnePowerupCooldown() > 0) {
			AssetLoader.font.draw(batcher, "" + (int) gameWorld.getPlayerOnePowerupCooldown(), gameWorld.getGameWidth() - 100, gameWorld.getGameHeight() - 60);
		} else if (!unlimitedPowerups){
			AssetLoader.smallFont.draw(batcher, "" + gameWorld.getPlayerOneNumberOfPowerUpsTwo(), gameWorld.getGameWidth() - 35, gameWorld.getGameHeight() - 40);
		}
		
		// Player two's boxes mirror player one's, placed in the top corners with flipped art.
		// Power-up two goes top-left and power-up one goes top-right, so each sits at that
		// player's own left or right.
		if (twoPlayerMode) {

			// Player Two power-up buttons
			if (EPowerUp.GHOST_BALL.equals(playerTwo.getPowerUpTwo())) {
				batcher.draw(unlimitedPowerups ? AssetLoader.ghostBallButtonUnlimitedFlip : AssetLoader.ghostBallButtonFlip, 10, 10, 100, 100);
			} else
				batcher.draw(unlimitedPowerups ? AssetLoader.flipperFreezeButtonUnlimitedFlip : AssetLoader.flipperFreezeButtonFlip, 10, 10, 100, 100);

			if (EPowerUp.FIREBALL.equals(playerTwo.getPowerUpOne())) {
				batcher.draw(unlimitedPowerups ? AssetLoader.fireBallButtonUnlimitedFlip : AssetLoader.fireBallButtonFlip, gameWorld.getGameWidth() - 110, 10, 100, 100);
			} else
				batcher.draw(unlimitedPowerups ? AssetLoader.forceFieldButtonUnlimitedFlip : AssetLoader.forceFieldButtonFlip, gameWorld.getGameWidth() - 110, 10, 100, 100);

			if (!gameWorld.isPlayerTwoPowerupOneActive() && gameWorld.getPlayerTwoPowerupCooldown() > 0) {
				AssetLoader.flippedFont.draw(batcher, "" + (int) gameWorld.getPlayerTwoPowerupCooldown(), gameWorld.getGameWidth() - 20, 60);
			} else if (!unlimitedPowerups) {
				AssetLoader.flippedSmallFont.draw(batcher, "" + gameWorld.getPlayerTwoNumberOfPowerUpsOne(), gameWorld.getGameWidth() - 85, 40);
			}

			if (!gameWorld.isPlayerTwoPowerupTwoActive() && gameWorld.getPlayerTwoPowerupCooldown() > 0) {
				AssetLoader.flippedFont.draw(batcher, "" + (int) gameWorld.getPlayerTwoPowerupCooldown(), 100, 60);
			} else if (!unlimitedPowerups) {
				AssetLoader.flippedSmallFont.draw(batcher, "" + gameWorld.getPlayerTwoNumberOfPowerUpsTwo(), 35, 40);
			}
		}
		
	}
	
	/**
	 * Both force-field effects advance and draw on every running frame, whether or not a force
	 * field is in use.
	 */
	private void drawForceField(float runTime) {
		AssetLoader.forceFieldParticleEffect.update(runTime);
		AssetLoader.forceFieldParticleEffect.draw(batcher);
		
		AssetLoader.forceFieldParticleEffectFlipped.update(runTime);
		AssetLoader.forceFieldParticleEffectFlipped.draw(batcher);
	}

	/**
	 * The fireball effect follows the ball only while either player's fireball is active. It is
	 * still updated and drawn every frame, so particles already emitted keep playing where the
	 * effect was last placed.
	 */
	private void drawFireball(float delta) {
		
		if (gameWorld.isPlayerOneFireBallActive() || gameWorld.isPlayerTwoFireBallActive()) {
			AssetLoader.fireBallParticleEffect.setPosition(gameBall.getBodyPosition().x, gameBall.getBodyPosition().y);
		}
		
		AssetLoader.fireBallParticleEffect.update(delta);
		AssetLoader.fireBallParticleEffect.draw(batcher);
	}
	
	/**
	 * The paused screen keeps the score, clock and sound icon, and adds RESUME and QUIT boxes for
	 * player one near the bottom.
	 */
	private void renderGamePaused() {
		
		drawScore();
		drawTimeRemaining();
		renderSoundIcon();
		
		AssetLoader.font.draw(batcher, "PAUSED", 285, 800);
		
		batcher.draw(AssetLoader.readyBox, 145, 870);
		AssetLoader.smallFont.draw(batcher, "RESUME", 175, 898);
		
		batcher.draw(AssetLoader.readyBox, 445, 870);
		AssetLoader.smallFont.draw(batcher, STRING_QUIT, 505, 898);
		
		// In campaign, new campaign and challenge games, quitting from pause is flagged as a loss.
		if (EGameType.CAMPAIGN.equals(GameProperties.getGameType()) || EGameType.CHALLENGE.equals(GameProperties.getGameType()) 
				|| EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType())) {
			AssetLoader.smallFont.draw(batcher, "Warning: counts", 395, 960);
			AssetLoader.smallFont.draw(batcher, "as a loss!", 460, 995);
		}
			
		if (twoPlayerMode) {
			
			// Once player one has picked resume or quit, this text tells them the other player
			// must also choose.
			if (playerOne.isReadyForResumeRematch() || playerOne.isReadyToQuit()) {
				AssetLoader.smallFont.draw(batcher, "Waiting for player two...", 170, 980);
			}
			
			renderPlayerTwoPaused();
		}
		
		
		
	}
	
	/*
	 * Draws the paused menu upside down for player two
	 */
	private void renderPlayerTwoPaused() {
		
		
		// Mirrored positions: RESUME sits on the right at x 438 and QUIT on the left at x 138.
		// Upside down, these read as left and right for player two, matching player one's layout.
		AssetLoader.flippedFont.draw(batcher, "PAUSED", 500, 480);
		batcher.draw(AssetLoader.readyBox, 438, 328);
		AssetLoader.flippedSmallFont.draw(batcher, "RESUME", 610, 382);
		
		batcher.draw(AssetLoader.readyBox, 138, 328);
		AssetLoader.flippedSmallFont.draw(batcher, "QUIT", 280, 382);

		if (playerTwo.isReadyForResumeRematch() || playerTwo.isReadyToQuit()) {
			AssetLoader.flippedSmallFont.draw(batcher, "Waiting for player one...", gameWorld.getGameWidth() - 170, 292);
		}
		
	}
		
	/**
	 * Drawn before the running-game sprites in the same batch, so the pitch elements may draw over
	 * this banner.
	 */
	private void renderGoldenGoalMessage() {
		AssetLoader.yellowFont.draw(batcher, "GOLDEN GOAL!", 190, 880);
		if (twoPlayerMode) {
			// Upside down text
			AssetLoader.flippedYellowFont.draw(batcher, "GOLDEN GOAL!", 610, 400);
		}
	}
	 
	/**
	 * Muted state comes from the game through the screen, so the icon follows the current setting
	 * each paused frame. Player two gets a flipped copy in the opposite corner.
	 */
	private void renderSoundIcon() {
		if (gameScreen.getGame().isMuted()) {
			batcher.draw(AssetLoader.muteIcon, 720, 1220);
			if (twoPlayerMode) {
				batcher.draw(AssetLoader.muteIconFlipped, 15, 20);
			}
		} else {
			batcher.draw(AssetLoader.soundIcon, 720, 1220);
			if (twoPlayerMode) {
				batcher.draw(AssetLoader.soundIconFlipped, 15, 20);
			}
		}
	}
	
	/**
	 * The headline is chosen first, then the score is drawn, then the buttons. The headline test
	 * reads GameProperties' game type and the button test reads the world's game type. A
	 * new-campaign game with nextFixture equal to 7 shows the cup screen. libGDX returns 0 for a
	 * missing integer preference, so a fresh install never matches.
	 */
	private void renderGameOver() {
		
		if (EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType()) && 7 == campaignPreferences.getInteger("nextFixture")) {
			renderCampaignVictory();
		} else if (twoPlayerMode) {
		   renderTwoPlayerGameOver();
		} else {
		   renderStandardGameOver();
		}

		drawScore();
		
		if (EGameType.CHALLENGE.equals(gameWorld.getGameType())) {
			renderChallengeGameOverOptions();
		} else if (EGameType.CAMPAIGN.equals(gameWorld.getGameType()) || EGameType.NEW_CAMPAIGN.equals(gameWorld.getGameType())) {
			renderCampaignGameOverOptions();
		} else if (twoPlayerMode) {
			renderPlayerTwoGameOverOptions();
		} else {
			renderStandardGameOverOptions();
		}
	}
	
	/**
	 * Only a strictly higher score counts as a player-one win. A draw falls into the else branch,
	 * showing player one "YOU LOSE" and player two "YOU WIN!".
	 */
	private void renderTwoPlayerGameOver() {
		if (playerOne.getScore() > playerTwo.getScore()) {
			AssetLoader.font.draw(batcher, "YOU WIN!", 270, 800);
			AssetLoader.flippedFont.draw(batcher, "YOU LOSE", 530, 480);
			
			if (!unlimitedPowerups) {
				// The two known reward strings get their own x offsets so their longer or shorter
				// lines sit centred. Any other reward uses a generic line at x 130.
				if (gameWorld.endgamePowerupRewardString().equals("Flipper Freeze!")) {
					AssetLoader.smallFont.draw(batcher, "Prize: 2 x Flipper Freeze! (max 9)", 90, 860);
				} else if (gameWorld.endgamePowerupRewardString().equals("Fireball!")) {
					AssetLoader.smallFont.draw(batcher, "Prize: 2 x Fireball! (max 9)", 150, 860);
				} else {
					AssetLoader.smallFont.draw(batcher, "Prize: 2 x " + gameWorld.endgamePowerupRewardString() + " (max 9)", 130, 860);
				}
			}
		} else {
			AssetLoader.font.draw(batcher, "YOU LOSE", 255, 800);
			AssetLoader.flippedFont.draw(batcher, "YOU WIN!", 515, 480);
			
			if (!unlimitedPowerups) {
			   if (gameWorld.endgamePowerupRewardString().equals("Flipper Freeze!")) {
					// Flipped text is placed at gameWidth minus the x used for player one's prize,
					// mirroring it across the screen.
					AssetLoader.flippedSmallFont.draw(batcher, "Prize: 2 x Flipper Freeze! (max 9)", gameWorld.getGameWidth() - 90, 420);
				} else if (gameWorld.endgamePowerupRewardString().equals("Fireball!")) {
					AssetLoader.flippedSmallFont.draw(batcher, "Prize: 2 x Fireball! (max 9)", gameWorld.getGameWidth() - 150, 420);
				} else {
					AssetLoader.flippedSmallFont.draw(batcher, "Prize: 2 x " + gameWorld.endgamePowerupRewardString() + " (max 9)", gameWorld.getGameWidth() - 130, 420);
				}
			}
		}
	}
	
   /**
    * Single-player result: a draw also shows "YOU LOSE", and the prize line here offers one
    * power-up instead of two.
    */
   private void renderStandardGameOver() {
      if (playerOne.getScore() > playerTwo.getScore()) {
         AssetLoader.font.draw(batcher, "YOU WIN!", 270, 400);
         
         if (!unlimitedPowerups) {
            if (gameWorld.endgamePowerupRewardString().equals("Flipper Freeze!")) {
               AssetLoader.smallFont.draw(batcher, "Prize: 1 x Flipper Freeze! (max 9)", 90, 460);
            } else if (gameWorld.endgamePowerupRewardString().equals("Fireball!")) {
               AssetLoader.smallFont.draw(batcher, "Prize: 1 x Fireball! (max 9)", 150, 460);
            } else {
               AssetLoader.smallFont.draw(batcher, "Prize: 1 x " + gameWorld.endgamePowerupRewardString() + " (max 9)", 130, 460);
            }
         }
      } else {
         AssetLoader.font.draw(batcher, "YOU LOSE", 260, 400);
      }
   }
	
	/**
	 * The cup winner's prize line offers three power-ups.
	 */
	private void renderCampaignVictory() {
		AssetLoader.font.draw(batcher, "CONGRATULATIONS", 122 , 320);
		AssetLoader.font.draw(batcher, "YOU WON THE CUP!", 130, 375);
		
		if (!unlimitedPowerups) {
			if (gameWorld.endgamePowerupRewardString().equals("Flipper Freeze!")) {
				AssetLoader.smallFont.draw(batcher, "Prize: 3 x Flipper Freeze! (max 9)", 90, 445);
			} else if (gameWorld.endgamePowerupRewardString().equals("Fireball!")) {
				AssetLoader.smallFont.draw(batcher, "Prize: 3 x Fireball! (max 9)", 150, 445);
			} else {
				AssetLoader.smallFont.draw(batcher, "Prize: 3 x " + gameWorld.endgamePowerupRewardString() + " (max 9)", 130, 445);
			}
		}
		
		// Cup colour follows the opponent level: easy gives bronze, medium gives silver, and any
		// other type gives gold.
		if (EPlayerType.COMPUTER_EASY.equals(GameProperties.getPlayerType())) {
			batcher.draw(AssetLoader.bronzeCup, 264, 480);
		} else if (EPlayerType.COMPUTER_MEDIUM.equals(GameProperties.getPlayerType())) {
			batcher.draw(AssetLoader.silverCup, 264, 480);
		} else {
			batcher.draw(AssetLoader.goldCup, 264, 480);
		}
		
	}
	
	/**
	 * Only reached when the world's game type is CHALLENGE, and the cast below assumes that world
	 * is a ChallengeSingleGameWorld. A win offers NEXT GAME and SAVE and shows the live streak; a
	 * loss or draw offers RESTART and QUIT and shows the streak as 0.
	 */
	private void renderChallengeGameOverOptions() {
		
		batcher.draw(AssetLoader.largeReadyBox, 269, 940);
		AssetLoader.smallFont.draw(batcher, "SCOREBOARDS", 272, 968);
		
		batcher.draw(AssetLoader.readyBox, 145, 830);
		batcher.draw(AssetLoader.readyBox, 445, 830);
		
		if (playerOne.getScore() > playerTwo.getScore()) {
			AssetLoader.smallFont.draw(batcher, "NEXT GAME", 150, 868);
			AssetLoader.smallFont.draw(batcher, "SAVE", 505, 868);
			AssetLoader.smallBlackFont.draw(batcher, "Current Streak: ", 227, 1060);
			AssetLoader.smallBlackFont.draw(batcher, "" + ((ChallengeSingleGameWorld) gameWorld).getCurrentStreak(), 535, 1060);
		} else {
			AssetLoader.smallFont.draw(batcher, "RESTART", 172, 868);
			AssetLoader.smallFont.draw(batcher, STRING_QUIT, 505, 868);
			AssetLoader.smallBlackFont.draw(batcher, "Current Streak: ", 227, 1060);
			AssetLoader.smallBlackFont.draw(batcher, "0", 535, 1060);
		}
		
		AssetLoader.smallBlackFont.draw(batcher, "Best Streak: ", 227, 1100);
		// The best streak comes from the world's best score, shown whether the game was won or
		// lost.
		AssetLoader.smallBlackFont.draw(batcher, "" + gameWorld.getBestScore(), 535, 1100);
		
	}
	
	private void renderStandardGameOverOptions() {
		
		batcher.draw(AssetLoader.readyBox, 145, 870);
		AssetLoader.smallFont.draw(batcher, "REMATCH", 165, 898);
		
		batcher.draw(AssetLoader.readyBox, 445, 870);
		AssetLoader.smallFont.draw(batcher, STRING_QUIT, 505, 898);
	
	}
	
	/**
	 * Campaign results reuse two boxes. After a win they read CONTINUE and SAVE; after a loss or
	 * draw they read RESTART and QUIT.
	 */
	private void renderCampaignGameOverOptions() {
	
		batcher.draw(AssetLoader.readyBox, 145, 840);
		batcher.draw(AssetLoader.readyBox, 445, 840);
		
		if (playerOne.getScore() > playerTwo.getScore()) {
			AssetLoader.smallFont.draw(batcher, "CONTINUE", 160, 868);
			AssetLoader.smallFont.draw(batcher, "SAVE", 505, 868);
		} else {
			AssetLoader.smallFont.draw(batcher, "RESTART", 165, 868);
			AssetLoader.smallFont.draw(batcher, STRING_QUIT, 505, 868);
		}
		
	}
	
	/**
	 * In two-player mode both people get REMATCH and QUIT, and each sees a waiting note once they
	 * have chosen. This mirrors the layout of the paused screen.
	 */
	private void renderPlayerTwoGameOverOptions() {
		
		batcher.draw(AssetLoader.readyBox, 145, 910);
		AssetLoader.smallFont.draw(batcher, "REMATCH", 165, 938);
		
		batcher.draw(AssetLoader.readyBox, 445, 910);
		AssetLoader.smallFont.draw(batcher, STRING_QUIT, 505, 938);
		
		if (playerOne.isReadyForResumeRematch() || playerOne.isReadyToQuit()) {
			AssetLoader.smallFont.draw(batcher, "Waiting for player two...", 170, 1010);
		}
		
		/* Player two's options, drawn upside down */
		
		batcher.draw(AssetLoader.readyBox, 438, 288);		
		AssetLoader.flippedSmallFont.draw(batcher, "REMATCH", 620, 342);
		
		batcher.draw(AssetLoader.readyBox, 138, 288);
		AssetLoader.flippedSmallFont.draw(batcher, STRING_QUIT, 280, 342);
		
		if (playerTwo.isReadyForResumeRematch() || playerTwo.isReadyToQuit()) {
			AssetLoader.flippedSmallFont.draw(batcher, "Waiting for player one...", 610, 270);
		}
		
	}
	
	
	//********************************************
	// UTILITY AND DRAWING METHODS
	//********************************************
	
	/**
	 * Draw current score in correct position on screen
	 */
	private void drawScore() {
		// The score is one string, such as "3 - 2", which is 5 characters. "10 - 2" is 6
		// characters, so scoreStartX becomes 210 and the wider text starts further from the right
		// edge.
		String score = playerOne.getScore() + " - " + playerTwo.getScore();
		int scoreStartX = 190;
		if (score.length() > 5) {
			scoreStartX = 210;
		}
		
		// Player one's score is placed from the right edge at gameWidth - scoreStartX. Player
		// two's flipped copy uses scoreStartX from the left, mirroring it across the centre.
		AssetLoader.font.draw(batcher, score, gameWorld.getGameWidth() - scoreStartX, (gameWorld.getGameHeight() / 2) + 40);
		
		if (twoPlayerMode) {
			AssetLoader.flippedFont.draw(batcher, score, scoreStartX, (gameWorld.getGameHeight() / 2) - 10);
		}
	}
	
	/**
	 * Converts seconds left into m:ss by range, truncating to whole seconds. 145.8 → 145 → "2:25";
	 * 125 → "2:05"; 65 → "1:05"; 9.9 → "0:09". Anything over 179 shows "3:00".
	 */
	private void drawTimeRemaining() {
		
		float timeRemaining = gameWorld.getTimeRemaining();
		
		String timeString;
		
		if ((int) timeRemaining > 179) {
			timeString = "3:00";
		} else if ((int) timeRemaining > 129) {
			timeString = "2:" + ((int) timeRemaining - 120);
		} else if ((int) timeRemaining > 119) {
			timeString = "2:0" + ((int) timeRemaining - 120);
		} else if ((int) timeRemaining > 69) {
			timeString = "1:" + ((int) timeRemaining - 60);
		} else if ((int) timeRemaining > 59) {
			timeString = "1:0" + ((int) timeRemaining - 60);
		} else if ((int) timeRemaining > 9) {
			timeString = "0:" + (int) timeRemaining;
		} else {
			timeString = "0:0" + (int) timeRemaining;
		}
		
		// "II" is drawn to the left of the clock for player one; player two's flipped copy sits at
		// the mirrored x.
		AssetLoader.font.draw(batcher, "II", 30, (gameWorld.getGameHeight() / 2) + 40);
		AssetLoader.font.draw(batcher, timeString, 80, (gameWorld.getGameHeight() / 2) + 40);
		
		if (twoPlayerMode) {
			AssetLoader.flippedFont.draw(batcher, "II", gameWorld.getGameWidth() - 30, (gameWorld.getGameHeight() / 2) - 10);
			AssetLoader.flippedFont.draw(batcher, timeString, gameWorld.getGameWidth() - 80, (gameWorld.getGameHeight() / 2) - 10);
		}
		
	}
	
	/**
	 * A flipper is skipped while its fireball time is above zero. Each flipper is drawn at its
	 * scaled position with origin (0, 0), so it rotates about that corner by the body angle
	 * converted to degrees.
	 */
	private void drawFlippers() {
		
		// Flippers that are on fire are not drawn
		if (0f >= playerOneLeftFlipper.getFireballTime()) {
			// A player's flippers turn to ice when the opponent's flipper freeze is active. So
			// player one's ice texture depends on player two's freeze flag, and the reverse for
			// player two.
			TextureRegion flipperOneLeftTextureRegion = gameWorld.isPlayerTwoFlipperFreezeActive()
							? AssetLoader.iceFlipperLeft
							: AssetLoader.flipperOneLeft;
			batcher.draw(flipperOneLeftTextureRegion,
					playerOneLeftFlipper.getScaledPosition().x, playerOneLeftFlipper.getScaledPosition().y, 0, 0,
					playerOneLeftFlipper.getWidth(), playerOneLeftFlipper.getHeight(), 1, 1,
					playerOneLeftFlipper.getBodyRotation() * MathUtils.radiansToDegrees);
		}

		if (0f >= playerOneRightFlipper.getFireballTime()) {
		   TextureRegion flipperOneRightTextureRegion = gameWorld.isPlayerTwoFlipperFreezeActive()
		                  ? AssetLoader.iceFlipperRight
		                  : AssetLoader.flipperOneRight;
		   batcher.draw(flipperOneRightTextureRegion,
					playerOneRightFlipper.getScaledPosition().x, playerOneRightFlipper.getScaledPosition().y, 0, 0,
					playerOneRightFlipper.getWidth(), playerOneRightFlipper.getHeight(), 1, 1,
					playerOneRightFlipper.getBodyRotation() * MathUtils.radiansToDegrees);
		}

		if (0f >= playerTwoLeftFlipper.getFireballTime()) {
		   TextureRegion flipperTwoLeftTextureRegion = gameWorld.isPlayerOneFlipperFreezeActive()
                     ? AssetLoader.iceFlipperTwoLeft
                     : AssetLoader.flipperTwoLeft;
         batcher.draw(flipperTwoLeftTextureRegion,
					playerTwoLeftFlipper.getScaledPosition().x, playerTwoLeftFlipper.getScaledPosition().y, 0, 0,
					playerTwoLeftFlipper.getWidth(), playerTwoLeftFlipper.getHeight(), 1, 1,
					playerTwoLeftFlipper.getBodyRotation() * MathUtils.radiansToDegrees);
		}

		if (0f >= playerTwoRightFlipper.getFireballTime()) {
		   TextureRegion flipperTwoRightTextureRegion = gameWorld.isPlayerOneFlipperFreezeActive()
		                  ? AssetLoader.iceFlipperTwoRight
		                  : AssetLoader.flipperTwoRight;
		   batcher.draw(flipperTwoRightTextureRegion,
					playerTwoRightFlipper.getScaledPosition().x, playerTwoRightFlipper.getScaledPosition().y, 0, 0,
					playerTwoRightFlipper.getWidth(), playerTwoRightFlipper.getHeight(), 1, 1,
					playerTwoRightFlipper.getBodyRotation() * MathUtils.radiansToDegrees);
		}
	}

	/**
	 * Returns the same Box2D world that render steps during GOLDEN_GOAL and RUNNING.
	 */
	public World getBox2dWorld() {
		return box2dWorld;
	}

}
