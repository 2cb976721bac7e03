/*
 * Runs a 90-second challenge match against a computer of one difficulty, with player two given a
 * random country each game. A win streak per difficulty is kept through ChallengeModeHelper. The
 * streak is loaded in gameSpecificSetup, raised and saved on a win and reset to zero on a loss,
 * while a draw leaves it unchanged.
 */
package com.pelvaro.flipperfootballfree.world;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.ChallengeModeHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class ChallengeSingleGameWorld extends AbstractSinglePlayerGameWorld {

	private int challengeModeStreak;
	
	public ChallengeSingleGameWorld(float gameWidth, float gameHeight, EPlayerType playerType) {
		super(gameWidth, gameHeight, playerType, EGameType.CHALLENGE);
	}
	
	@Override
	void gameSpecificSetup (){
		challengeModeStreak = ChallengeModeHelper.getCurrentScore(playerTwoType);
	}

	@Override
	protected void assessEndgame() {
		super.assessEndgame();
		
		if(getPlayerOne().getScore() > getPlayerTwo().getScore()) {
			challengeModeStreak++;
			ChallengeModeHelper.setCurrentScore(playerTwoType, challengeModeStreak);
			// Only a streak above the stored best for this difficulty replaces the best and is
			// submitted. For example, a best of 4 and a new streak of 5 stores and submits 5.
			if(challengeModeStreak > ChallengeModeHelper.getBestScore(playerTwoType)) {
				ChallengeModeHelper.setBestScore(playerTwoType, challengeModeStreak);
				game.getActionResolver().submitScoreGPGS(challengeModeStreak, playerTwoType);
			}
		} else if (getPlayerOne().getScore() < getPlayerTwo().getScore()) {
			ChallengeModeHelper.setCurrentScore(playerTwoType, 0);
		}
	}

	@Override
	void startTimer() {
		timeRemaining = 90f;
	}
	
	public int getCurrentStreak () {
		return challengeModeStreak;
	}
	
	// Override default setup of players so we can vary the second players country
	@Override
	protected void setupPlayers () {
		// The random pick excludes player one's current country, so the two sides never share a
		// nation.
		FlipperFootballFree.playerTwo.setPlayerCountry(ECountry.randomCountry());
		super.setupPlayers();
	}

	@Override
	void markGameInProgress() {
		Preferences prefs = Gdx.app.getPreferences("FF16ChallengePrefs");
		// The in-progress marker holds the chosen difficulty's name, and markGameFinished replaces
		// it with "None".
		prefs.putString("inProgress", GameProperties.getPlayerType().name());
		prefs.flush();
	}

	@Override
	void markGameFinished() {
		Preferences prefs = Gdx.app.getPreferences("FF16ChallengePrefs");
		prefs.putString("inProgress", "None");
		prefs.flush();
	}

}
