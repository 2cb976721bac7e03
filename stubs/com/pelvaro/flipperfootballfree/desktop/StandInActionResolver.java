package com.pelvaro.flipperfootballfree.desktop;

import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.OptionsStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.PowerUpDetailsStageHelper;
import com.pelvaro.flipperfootballfree.world.EPlayerType;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's platform services, which are not rebuilt on the desktop: Google Play
 * Games sign-in, achievements and leaderboards, AdMob banner and interstitial ads, Play Billing and
 * Firebase analytics. Each request is logged so a player can see what the game asked for. Billing
 * always answers unpaid.
 */
public class StandInActionResolver implements IActionResolver {

	private static final String TAG = "StandInActionResolver";

	private boolean signedIn;

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
		Gdx.app.log(TAG, "loginGPGS: signed in");
	}

	@Override
	public void logoutGPGS() {
		signedIn = false;
		Gdx.app.log(TAG, "logoutGPGS: signed out");
	}

	@Override
	public void submitScoreGPGS(int score, EPlayerType playerType) {
		Gdx.app.log(TAG, "submitScoreGPGS: " + score + " " + playerType);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Gdx.app.log(TAG, "unlockAchievementGPGS: " + achievementId);
	}

	@Override
	public void incrementAchievementGPGS(String achievementId) {
		Gdx.app.log(TAG, "incrementAchievementGPGS: " + achievementId);
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "getLeaderboardGPGS");
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log(TAG, "getAchievementsGPGS");
	}

	/**
	 * There is no ad to show, so the screen change runs at once.
	 */
	@Override
	public void showInterstitial(Runnable runnable) {
		runnable.run();
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log(TAG, "showAds: " + show);
	}

	@Override
	public void logFirebaseEvent(String eventName) {
		Gdx.app.log(TAG, "logFirebaseEvent: " + eventName);
	}

	@Override
	public boolean deviceIsOnline() {
		return true;
	}

	/**
	 * Billing is not available, so the purchase fails and the buttons are handed back.
	 */
	@Override
	public void purchaseUnlimitedPowerups() {
		Gdx.app.log(TAG, "purchaseUnlimitedPowerups: billing is not available");
		PowerUpDetailsStageHelper.purchaseFailed();
		OptionsStageHelper.updatePowerUpsButton(false);
	}

	@Override
	public boolean isUnlimitedPowerupsPurchased() {
		return false;
	}

	@Override
	public String getUnlimitedPowerupsPrice() {
		return null;
	}

	@Override
	public void purchaseAdRemoval() {
		Gdx.app.log(TAG, "purchaseAdRemoval: billing is not available");
		OptionsStageHelper.updateAdsButton(false);
	}

	@Override
	public boolean isAdRemovalPurchased() {
		return false;
	}

	@Override
	public String getAdRemovalPrice() {
		return null;
	}

	@Override
	public void openContactPage() {
		Gdx.app.log(TAG, "openContactPage");
	}

	@Override
	public void openPlayStore() {
		Gdx.app.log(TAG, "openPlayStore");
	}
}
