/*
 * Declares the platform services the game screens call through one object: Play Games sign-in,
 * scores and achievements, banner and interstitial ads, analytics events, a connectivity check,
 * two in-app purchases with their prices, and opening external pages. The screens shown check
 * deviceIsOnline before turning banner ads on or showing an interstitial.
 */
package com.pelvaro.flipperfootballfree.platform.googleplayservices;

import com.pelvaro.flipperfootballfree.world.EPlayerType;

public interface IActionResolver {
    public boolean getSignedInGPGS();

    public void loginGPGS();

    public void logoutGPGS();

    public void submitScoreGPGS(int score, EPlayerType playerType);

    public void unlockAchievementGPGS(String achievementId);

    public void incrementAchievementGPGS(String achievementId);

    public void getLeaderboardGPGS();

    public void getAchievementsGPGS();

    /**
     * GameScreen passes its screen switch as the Runnable, so the next screen appears only when
     * this calls the Runnable back.
     */
    public void showInterstitial(Runnable runnable);

    public void showAds(final boolean show);

    public void logFirebaseEvent(String eventName);

    public boolean deviceIsOnline();

    public void purchaseUnlimitedPowerups();

    public boolean isUnlimitedPowerupsPurchased();

    public String getUnlimitedPowerupsPrice();

    public void purchaseAdRemoval();

    public boolean isAdRemovalPurchased();

    public String getAdRemovalPrice();

    public void openContactPage();

    public void openPlayStore();
}
