/*
 * Stores per-difficulty challenge streaks, current and best, in the "FF16ChallengePrefs"
 * preferences, with one integer key per level for the three computer player types. Any other
 * player type reads as 0 and is ignored on write. A string "inProgress" key names the level of a
 * match that was running, so resetStreakIfGameWasInProgressButQuit can zero that level's current
 * streak after the app was quit mid-match.
 */
package com.pelvaro.flipperfootballfree.platform;

import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class ChallengeModeHelper {

	private ChallengeModeHelper() {
		// prevent instantiation
	}
	
	public static int getCurrentScore(final EPlayerType playerType) {
		final Preferences myPrefs = Gdx.app.getPreferences("FF16ChallengePrefs");
		final int score;
		
		// Missing keys read as 0, so a level that was never played starts with a streak of 0.
		switch (playerType) {
			case COMPUTER_EASY:
				score = myPrefs.getInteger("currentEasy");
				break;
			case COMPUTER_MEDIUM:
				score = myPrefs.getInteger("currentMedium");
				break;
			case COMPUTER_HARD:
				score = myPrefs.getInteger("currentHard");
				break;
			default:
				score = 0;
		}
		
		return score;
	}

	/**
	 * Reads the current streak for the level and clears it to 0 in the same call.
	 */
	public static int getAndResetCurrentScore(final EPlayerType playerType) {
		final int score = getCurrentScore(playerType);
		// setCurrentScore flushes at once, so the cleared streak is already stored when the old
		// value is returned.
		setCurrentScore(playerType, 0);
		return score;
	}

	public static void setCurrentScore(final EPlayerType playerType, final int currentScore) {
		final Preferences myPrefs = Gdx.app.getPreferences("FF16ChallengePrefs");

		// Other player types write nothing, but the flush below still runs.
		switch (playerType) {
			case COMPUTER_EASY:
				myPrefs.putInteger("currentEasy", currentScore);
				break;
			case COMPUTER_MEDIUM:
				myPrefs.putInteger("currentMedium", currentScore);
				break;
			case COMPUTER_HARD:
				myPrefs.putInteger("currentHard", currentScore);
				break;
		}
		
		myPrefs.flush();
	}

	public static int getBestScore(final EPlayerType playerType) {
		final Preferences myPrefs = Gdx.app.getPreferences("FF16ChallengePrefs");
		final int score;
		
		switch (playerType) {
			case COMPUTER_EASY:
				score = myPrefs.getInteger("bestEasy");
				break;
			case COMPUTER_MEDIUM:
				score = myPrefs.getInteger("bestMedium");
				break;
			case COMPUTER_HARD:
				score = myPrefs.getInteger("bestHard");
				break;
			default:
				score = 0;
		}
		
		return score;
	}
	
	public static void setBestScore(final EPlayerType playerType, final int newBestScore) {
		final Preferences myPrefs = Gdx.app.getPreferences("FF16ChallengePrefs");
		
		switch (playerType) {
			case COMPUTER_EASY: 
				myPrefs.putInteger("bestEasy", newBestScore);
				break;
			case COMPUTER_MEDIUM: 
				myPrefs.putInteger("bestMedium", newBestScore);
				break;
			case COMPUTER_HARD: 
				myPrefs.putInteger("bestHard", newBestScore);
				break;
		}
		
		myPrefs.flush();
	}
	
	public static void resetStreakIfGameWasInProgressButQuit() {
		Preferences myPrefs = Gdx.app.getPreferences("FF16ChallengePrefs");
		
		final String inProgress = myPrefs.getString("inProgress");
		// getString returns an empty string for a key that was never written, and both that and
		// "None" mean no match was left running. Any other value must be an EPlayerType constant
		// name, or valueOf throws IllegalArgumentException.
		if (!inProgress.equals("None") && !inProgress.equals("")) {
			setCurrentScore(EPlayerType.valueOf(inProgress), 0);
			myPrefs.putString("inProgress", "None");
			myPrefs.flush();
		}
	}
}
