/*
 * Runs a 120-second campaign match whose result moves a fixture counter stored in the campaign
 * preferences. A win adds one to nextFixture and keeps the CAMPAIGN type, a draw changes nothing,
 * and a loss resets the counter to zero and sets NEW_CAMPAIGN. The preferences are loaded lazily
 * by markGameInProgress or markGameFinished, so one of them must run before assessEndgame or
 * endgamePowerupRewardNumber reads them.
 */
package com.pelvaro.flipperfootballfree.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class CampaignSingleGameWorld extends AbstractSinglePlayerGameWorld {

	private Preferences preferences;
	
	public CampaignSingleGameWorld(float gameWidth, float gameHeight, EPlayerType secondPlayer, EGameType gameType) {
		super(gameWidth, gameHeight, secondPlayer, gameType);	
	}
	
	@Override
	void gameSpecificSetup() {
	}

	@Override
	void startTimer() {
		timeRemaining = 120f;
	}
	
	@Override
	protected void assessEndgame() {
		super.assessEndgame();

		int newVal;
		
		if(getPlayerOne().getScore() > getPlayerTwo().getScore()) {
			newVal = preferences.getInteger("nextFixture") + 1;
			preferences.putInteger("nextFixture", newVal);
			GameProperties.setGameType(EGameType.CAMPAIGN);
		} else if (getPlayerOne().getScore() == getPlayerTwo().getScore()) {
			// A draw returns before the flush, so this method writes nothing for a drawn match.
			return;
		} else {
			GameProperties.setGameType(EGameType.NEW_CAMPAIGN);
			newVal = 0;
			preferences.putInteger("nextFixture", newVal);
		}
				
		// A value of 7 follows a seventh consecutive win, for example 6 becoming 7. The game type
		// is then set back to NEW_CAMPAIGN.
		if(7 == newVal) {
			//We appear to have won the campaign, validate the various country on/off flags are all set
			GameProperties.setGameType(EGameType.NEW_CAMPAIGN);
			// Wins are stored per pairing under the country name followed by the difficulty name,
			// such as ENGLAND followed by COMPUTER_HARD. This way each achievement increments at
			// most once per country and difficulty.
			boolean hasWonAlreadyEasy = preferences.getBoolean(getPlayerOne().getPlayerCountry().name() + EPlayerType.COMPUTER_EASY.name());
			boolean hasWonAlreadyMedium = preferences.getBoolean(getPlayerOne().getPlayerCountry().name() + EPlayerType.COMPUTER_MEDIUM.name());
			boolean hasWonAlreadyHard = preferences.getBoolean(getPlayerOne().getPlayerCountry().name() + EPlayerType.COMPUTER_HARD.name());
				// The cases have no breaks between them. A hard win also records medium and easy
				// if they are not yet set, and a medium win also records easy; HUMAN records
				// nothing.
				switch(GameProperties.getPlayerType()) {
					case HUMAN:
						break;
					case COMPUTER_HARD:
						if(!hasWonAlreadyHard) {
							preferences.putBoolean(getPlayerOne().getPlayerCountry().name() + EPlayerType.COMPUTER_HARD.name(), true);							
							game.getActionResolver().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_HARD");
							game.getActionResolver().incrementAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_NINE_DIFFERENT_NATIONS");
							game.getActionResolver().incrementAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_TWELVE_DIFFERENT_NATIONS");
						}
					case COMPUTER_MEDIUM:
						if(!hasWonAlreadyMedium) {
							preferences.putBoolean(getPlayerOne().getPlayerCountry().name() + EPlayerType.COMPUTER_MEDIUM.name(), true);
							game.getActionResolver().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_MEDIUM");
							game.getActionResolver().incrementAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_SIX_DIFFERENT_NATIONS");
						}
					case COMPUTER_EASY:
						if(!hasWonAlreadyEasy) {
							preferences.putBoolean(getPlayerOne().getPlayerCountry().name() + EPlayerType.COMPUTER_EASY.name(), true);
							game.getActionResolver().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_EASY");
							game.getActionResolver().incrementAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_THREE_DIFFERENT_NATIONS");
							game.getActionResolver().incrementAchievementGPGS("YOUR_ACHIEVEMENT_ID_WIN_THIRTEEN_DIFFERENT_NATIONS");
						}
						break;
					default:
						break;
			}
		}
		preferences.flush();
	}

	@Override
	public int endgamePowerupRewardNumber() {
		// Awards three powerups once nextFixture is 6 or more, and one otherwise.
		return 6 <= preferences.getInteger("nextFixture") ? 3 : 1;
	}

	@Override
	void markGameInProgress() {
		if(null == preferences) {
			preferences = Gdx.app.getPreferences("FF16CampaignPrefs");
		}
		preferences.putBoolean("inProgress", true);
		preferences.flush();
	}

	@Override
	void markGameFinished() {
		if(null == preferences) {
			preferences = Gdx.app.getPreferences("FF16CampaignPrefs");
		}
		preferences.putBoolean("inProgress", false);
		preferences.flush();
	}

}
