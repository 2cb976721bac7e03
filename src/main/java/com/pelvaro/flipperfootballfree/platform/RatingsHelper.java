/*
 * Tracks when to ask for an app rating, using the "FF16RatingsPrefs" preferences to keep a count
 * of games since the last prompt, the time of that prompt and a never-ask flag. Each writer
 * flushes immediately.
 */
package com.pelvaro.flipperfootballfree.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

public class RatingsHelper {

	public static void incrementGamesPlayedSinceRatingPrompt() {
		Preferences ratingsPrefs = Gdx.app.getPreferences("FF16RatingsPrefs");
		
		// A missing count reads as 0, so the first game stores 1.
		int gamesPlayedSinceRatingPrompt = ratingsPrefs.getInteger("GamesSincePrompt") + 1;
		ratingsPrefs.putInteger("GamesSincePrompt", gamesPlayedSinceRatingPrompt);
		ratingsPrefs.flush();
	}
	
	public static void resetGamesPlayedSinceRatingPrompt() {
		Preferences ratingsPrefs = Gdx.app.getPreferences("FF16RatingsPrefs");
		ratingsPrefs.putInteger("GamesSincePrompt", 0);
		ratingsPrefs.putLong("LastPrompt", TimeUtils.millis());
		ratingsPrefs.flush();
	}
	
	public static int getGamesPlayedSinceRatingPrompt() {
		Preferences ratingsPrefs = Gdx.app.getPreferences("FF16RatingsPrefs");		
		return ratingsPrefs.getInteger("GamesSincePrompt", 0);
	}
	
	public static void neverShowPrompt() {
		Preferences ratingsPrefs = Gdx.app.getPreferences("FF16RatingsPrefs");
		ratingsPrefs.putBoolean("DoNotShowPrompt", true);
		ratingsPrefs.flush();
	}
	
	public static boolean isPromptBlocked() {
		Preferences ratingsPrefs = Gdx.app.getPreferences("FF16RatingsPrefs");
		// A prompt that was never recorded reads as 0, which makes the elapsed time huge, so only
		// the never-ask flag decides. Otherwise the prompt is always blocked within 172,800,000
		// ms, which is two days, of the last prompt.
		long timeOfLastPrompt = ratingsPrefs.getLong("LastPrompt");
		long currentTime = TimeUtils.millis();
		
		// Only prompt if it's been 2 more days since the last and we haven't been told to never prompt
		return (currentTime - timeOfLastPrompt) < (TimeUnit.DAYS.toMillis(2))
				? true
				: ratingsPrefs.getBoolean("DoNotShowPrompt");
	}
}
