/*
 * Base class for matches in which player one faces a computer opponent. On each running update,
 * player two's flippers are steered from the ball's position. Resume, rematch and quit checks look
 * only at player one. Difficulty comes from the width of the flip zones and, on easy, from a
 * slower flipper speed that is applied before the base player setup. The in-progress and finished
 * hooks do nothing here, and subclasses override them to persist state.
 */
package com.pelvaro.flipperfootballfree.world;

import com.pelvaro.flipperfootballfree.objects.TopLeftFlipper;
import com.pelvaro.flipperfootballfree.objects.TopRightFlipper;
import com.badlogic.gdx.math.Vector2;

public abstract class AbstractSinglePlayerGameWorld extends AbstractGameWorld {

	AbstractSinglePlayerGameWorld(float gameWidth, float gameHeight, EPlayerType secondPlayer, EGameType gameType) {
		super(gameWidth, gameHeight, secondPlayer, gameType);
	}

	@Override
	void updateRunningGameSpecific() {
		controlComputer();
	}

	private void controlComputer () {
		Vector2 ballPosition = getGameBall().getBodyPosition();
		switch (playerTwoType) {
			case COMPUTER_EASY:
				// The computer flips only while the ball's y is below 550. The ball's x chooses
				// the side, and any x between the two limits leaves both flippers idle. Easy flips
				// left below 270 and right above 510. Medium narrows the idle gap to 330..450.
				// Hard uses 350..430 but also ignores x at or below 100 and at or above 680.
				if (ballPosition.y < 550) {
					if (ballPosition.x < 270) {
						getPlayerTwoLeftFlipper().flip();
					} else if (ballPosition.x > 510) {
						getPlayerTwoRightFlipper().flip();
					}
				}
				break;
			case COMPUTER_MEDIUM:
				if (ballPosition.y < 550) {
					if (ballPosition.x < 330) {
						getPlayerTwoLeftFlipper().flip();
					} else if (ballPosition.x > 450) {
						getPlayerTwoRightFlipper().flip();
					}
				}
				break;
			case COMPUTER_HARD:
				if (ballPosition.y < 550) {
					if (ballPosition.x < 350 && ballPosition.x > 100) {
						getPlayerTwoLeftFlipper().flip();
					} else if (ballPosition.x > 430 && ballPosition.x < 680) {
						getPlayerTwoRightFlipper().flip();
					}
				}
				break;
			default:
				break;
			
		}
	}

	@Override
	protected void setupPlayers () {
		// Easy opponents get a flipper speed of 2.0 before the base setup runs. The casts require
		// player two's flippers to be TopLeftFlipper and TopRightFlipper instances.
		if(EPlayerType.COMPUTER_EASY.equals(playerTwoType)) {
			((TopLeftFlipper) getPlayerTwoLeftFlipper()).setFlipperSpeed(2.0f);
			((TopRightFlipper) getPlayerTwoRightFlipper()).setFlipperSpeed(2.0f);
		}
		super.setupPlayers();
	}

	@Override
	public boolean canResume() {
		return getPlayerOne().isReadyForResumeRematch();
	}

	@Override
	public boolean readyToQuit() {
		return getPlayerOne().isReadyToQuit();
	}

	@Override
	public boolean isSinglePlayerMode() {
		return true;
	}

	@Override
	void markGameInProgress() {}
	
	@Override
	void markGameFinished() {}

	@Override
	protected void assessEndgameTrophies() {
		super.assessEndgameTrophies();
		// Difficulty achievements unlock only on an outright win for player one; a draw or loss
		// unlocks none.
		if(getPlayerOne().getScore() > getPlayerTwo().getScore()) {
			switch(playerTwoType) {
				case COMPUTER_EASY:
					game.getActionResolver().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_QUICKPLAY_EASY");
					break;
				case COMPUTER_MEDIUM:
					game.getActionResolver().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_QUICKPLAY_MEDIUM");
					break;
				case COMPUTER_HARD:
					game.getActionResolver().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_QUICKPLAY_HARD");
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public int endgamePowerupRewardNumber() {
		return 1;
	}
}
