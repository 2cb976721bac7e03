package com.pelvaro.flipperfootballfree.platform;

import com.pelvaro.flipperfootballfree.screens.GameScreen;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.pelvaro.flipperfootballfree.world.EGameState;
import com.pelvaro.flipperfootballfree.world.EGameType;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

/**
 * Turns touches into power-ups, pause, flipper flips and menu choices. Hit areas are tested in
 * game units, 780 by 1280, with y growing downward.
 */
public class InputHandler implements InputProcessor {

	// TODO Why don't I give these results to the World at creation?
	private final AbstractGameWorld gameWorld;
	private final GameScreen gameScreen;

	/**
	 * These sizes are read once, so a later window resize is not reflected in the scale ratios.
	 */
	private final float realScreenWidth, realScreenHeight, gameWidth, gameHeight, widthScaleRatio, heightScaleRatio;

	public InputHandler(AbstractGameWorld gameWorld, float gameWidth, float gameHeight, GameScreen gameScreen) {

		// Get a reference to our gameworld so that input we give can update it
		this.gameWorld = gameWorld;
		this.gameScreen = gameScreen;

		// Get screen dimensions
		realScreenWidth = Gdx.graphics.getWidth();
		realScreenHeight = Gdx.graphics.getHeight();

		// Simple references for same purposes but dimensions can never change
		// so no need to query GDX.
		this.gameHeight = gameHeight;
		this.gameWidth = gameWidth;

		// Find ratios between the game and the real screen, for resolution
		// independence at least to the same aspect ratio
		widthScaleRatio = gameWidth / Gdx.graphics.getWidth();
		heightScaleRatio = gameHeight / Gdx.graphics.getHeight();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {

		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		switch (gameWorld.getGameState()) {
			case GOLDEN_GOAL:
			case RUNNING:
				handleGameRunningTouch(screenX, screenY);
				break;
			case PAUSED:
				handlePausedTouch(screenX, screenY);
				break;
			case GAMEOVER:
				handlePausedOrGameOverTouch(screenX, screenY);
				break;
			default:
				// Do nothing
				break;
		}

		// Always reports the touch as handled, whatever the state.
		return true;
	}

	private void handleGameRunningTouch(int screenX, int screenY) {

		// Get the positions in terms of the scaled resolution so we can see if
		// we should fire a power-up at anyone. Bottom-left is for player 1,
		// top-right for player 2.

		float gameXPosition = screenX * widthScaleRatio;
		float gameYPosition = screenY * heightScaleRatio;

		// The corner power-up zones are tested before the pause and flipper zones, so a touch in a
		// corner never flips.
		if (gameYPosition > gameHeight - 100 && gameXPosition < 130) {
			if (EPowerUp.FORCE_FIELD.equals(gameWorld.getPlayerOne().getPowerUpOne())) {
				gameWorld.activateForceField(1);
			} else {
				gameWorld.activateFireball(1);
			}
		} else if (gameYPosition > gameHeight - 100 && gameXPosition > gameWidth - 130) {
			if (EPowerUp.FLIPPER_FREEZE.equals(gameWorld.getPlayerOne().getPowerUpTwo())) {
				gameWorld.activateFlipperFreeze(1);
			} else {
				gameWorld.activateGhostBall(1);
			}
		} else if (!gameWorld.isSinglePlayerMode() && gameYPosition < 100 && gameXPosition < 130) {
			if (EPowerUp.FLIPPER_FREEZE.equals(gameWorld.getPlayerTwo().getPowerUpTwo())) {
				gameWorld.activateFlipperFreeze(2);
			} else {
				gameWorld.activateGhostBall(2);
			}
		} else if (!gameWorld.isSinglePlayerMode() && gameYPosition < 100 && gameXPosition > gameWidth - 130) {
			if (EPowerUp.FORCE_FIELD.equals(gameWorld.getPlayerTwo().getPowerUpOne())) {
				gameWorld.activateForceField(2);
			} else {
				gameWorld.activateFireball(2);
			}
		} else if ((gameXPosition < 120 && gameYPosition > gameHeight / 2 + 10 && gameYPosition < gameHeight / 2 + 110)
				|| (gameXPosition > gameWidth - 120 && gameYPosition < gameHeight / 2 + 20 && gameYPosition > gameHeight / 2 - 80)) { // Top is > because it's inverted

			gameWorld.setGameState(EGameState.PAUSED);

			// See if we touched the screen on the left or the right
		} else if (screenX < realScreenWidth / 2) {

			// If we touched in f2's area first check if it's a 2-player game,
			// otherwise if it's human vs. CPU it's player 1's flippers that
			// move, not player 2's.
			if (screenY < realScreenHeight / 2 && !gameWorld.isSinglePlayerMode()) {
				gameWorld.getPlayerTwoLeftFlipper().flip();
			} else {
				gameWorld.getPlayerOneLeftFlipper().flip();
			}
		} else if (screenX < realScreenWidth) {

			// If we touched in f1's area first check if it's a 2-player game,
			// otherwise if it's human vs. CPU it's player 1's flippers that
			// move, not player 2's, except for one excluded region.
			if (screenY < realScreenHeight / 2 && !gameWorld.isSinglePlayerMode()) {
				gameWorld.getPlayerTwoRightFlipper().flip();
			} else if (gameYPosition > gameHeight / 2 && gameYPosition < (gameHeight / 2 + 100) && gameXPosition > 654 && (gameXPosition < 755)) {
				// Do nothing, touches in this region don't flip
			} else {
				gameWorld.getPlayerOneRightFlipper().flip();
			}
		}
	}

	private void handlePausedTouch(int screenX, int screenY) {

		float gameXPosition = screenX * widthScaleRatio;
		float gameYPosition = screenY * heightScaleRatio;

		// The bottom-right zone mutes for player one. The top-left zone mutes for player two, and
		// only in two-player mode.
		if ((gameXPosition > 720 && gameYPosition > 1210)
				|| (gameXPosition < 60 && gameYPosition < 70 && !gameWorld.isSinglePlayerMode())) {
			gameScreen.toggleGameMute();
		} else {
			handlePausedOrGameOverTouch(screenX, screenY);
		}
	}

	private void handlePausedOrGameOverTouch(int screenX, int screenY) {

		float gameXPosition = screenX * widthScaleRatio;
		float gameYPosition = screenY * heightScaleRatio;

		// Each box is origin plus size. Choosing resume clears quit and choosing quit clears
		// resume, so a player never holds both.
		if (gameXPosition > 140 && gameXPosition < (140 + 202) && gameYPosition > 830 && gameYPosition < (830 + 152)) {
			gameWorld.getPlayerOne().setReadyForResumeRematch(true);
			gameWorld.getPlayerOne().setReadyToQuit(false);
		} else if (gameXPosition > 438 && gameXPosition < (438 + 202) && gameYPosition > 288 && gameYPosition < (288 + 122)) {
			gameWorld.getPlayerTwo().setReadyForResumeRematch(true);
			gameWorld.getPlayerTwo().setReadyToQuit(false);
		} else if (gameXPosition > 440 && gameXPosition < (440 + 202) && gameYPosition > 830 && gameYPosition < (830 + 152)) {
			gameWorld.getPlayerOne().setReadyToQuit(true);
			gameWorld.getPlayerOne().setReadyForResumeRematch(false);
		} else if (gameXPosition > 138 && gameXPosition < (138 + 202) && gameYPosition > 288 && gameYPosition < (288 + 122)) {
			gameWorld.getPlayerTwo().setReadyToQuit(true);
			gameWorld.getPlayerTwo().setReadyForResumeRematch(false);
		} else if (EGameState.GAMEOVER.equals(gameWorld.getGameState()) && EGameType.CHALLENGE.equals(gameWorld.getGameType())) {
			if (gameXPosition > 261 && gameXPosition < (261 + 259) && gameYPosition > 970 && gameYPosition < (970 + 82)) {
				gameScreen.getGame().getActionResolver().getLeaderboardGPGS();
			}
		}
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
