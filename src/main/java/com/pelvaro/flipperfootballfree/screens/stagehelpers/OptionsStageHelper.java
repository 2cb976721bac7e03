/*
 * Builds and caches a single options stage for the game: a pitch background, a Back label, a sound
 * toggle, sign-in, achievements and leaderboard buttons, and a table of in-app purchases.
 * getOptionsStage creates the stage on its first call, and buildStage and then
 * createAndAddPurchasesTable fill it; every call resets the stage state to RUNNING. The widgets
 * and skins live in static fields shared between the builders and the update methods. Purchase and
 * price results reach the screen later through those update methods, which change button text,
 * button style and the message labels. disposeStage drops the cache, so the next getOptionsStage
 * builds everything again.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class OptionsStageHelper {

    /**
     * Cached stage; it is null until the first getOptionsStage call and becomes null again after
     * disposeStage.
     */
    private static StageWithState optionsStage;
    /**
     * Both skins are fetched from SkinFactory once, when the stage is first built, and reused by
     * the listeners and update methods.
     */
    private static Skin skinUi;
    private static Skin skinUiLarge;
    /**
     * Replaced on every getOptionsStage call, and read by each listener when it fires, so
     * listeners use the latest reference passed in.
     */
    private static FlipperFootballFree game;
    /**
     * Created only by createAndAddPurchasesTable when the matching purchase is not owned; the
     * update methods do nothing while it is null.
     */
    private static TextButton adsButton;
    private static TextButton powerUpsButton;
    /**
     * Second-row labels under the purchase buttons. They show the price prompt, an empty string
     * for an owned purchase, or "Purchase failed".
     */
    private static Label powerUpPurchaseFailedMessage;
    private static Label adPurchaseFailedMessage;
    private static Table purchasesTable;

    /**
     * Skins and the stage are made only on the first call. buildStage must run before
     * createAndAddPurchasesTable, which reads skinUi and adds to optionsStage. Setting RUNNING on
     * every call lets a cached stage that was left in FINISHED_MOVE_BACKWARDS be shown again.
     */
    public static StageWithState getOptionsStage(FlipperFootballFree gameReference) {
        game = gameReference;
        if (optionsStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            optionsStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();

            // Purchase state is read once here; later changes reach the widgets only through the
            // update methods.
            createAndAddPurchasesTable(game.getActionResolver().isAdRemovalPurchased(), game.getActionResolver().isUnlimitedPowerupsPurchased());
        }
        optionsStage.setStageState(EStageState.RUNNING);
        return optionsStage;
    }

    /**
     * The stage reference is cleared after dispose, so a later getOptionsStage builds a new one.
     */
    public static void disposeStage() {
        if (optionsStage != null) {
            optionsStage.dispose();
            optionsStage = null;
        }
    }

    private static void buildStage() {
        // Build background
        Table layerBackground = buildBackgroundLayer();

        // Clearing first means the stage holds only the actors added below, with the full-size
        // background stack lowest in the draw order.
        optionsStage.clear();
        Stack stack = new Stack();
        optionsStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);

        final Label backLabel = new Label("Back", skinUiLarge, "large");
        // The label only records FINISHED_MOVE_BACKWARDS on the stage; nothing in this class
        // leaves the screen.
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                optionsStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        optionsStage.addActor(backLabel);

        Table headerInfoTable = new Table().pad(25f);
        headerInfoTable.add(new Label("Options", skinUiLarge, "large")).row();
        headerInfoTable.add(new Label("Amend game settings", skinUi, "default")).row();
        headerInfoTable.setPosition(390, 896);
        optionsStage.addActor(headerInfoTable);

        Table soundTable = new Table().pad(25f);
        Table buttonTable = new Table().pad(25f);
        Label label;
        TextButton toggleSoundButton;
        String soundButtonString;
        // The initial texts follow the mute state at build time. The button names the action it
        // will take, so "Sound: Off" pairs with "Turn On".
        if (game.isMuted()) {
            label = new Label("Sound: Off", skinUi, "default");
            soundButtonString = "Turn On";
        } else {
            label = new Label("Sound: On", skinUi, "default");
            soundButtonString = "Turn Off";
        }
        toggleSoundButton = new TextButton(soundButtonString, skinUi, "orangeButtonText");
        toggleSoundButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The state is read again after toggling rather than flipped locally, so both
                // texts match what isMuted reports after the toggle.
                game.toggleMuted();
                if (game.isMuted()) {
                    label.setText("Sound: Off");
                    toggleSoundButton.setText("Turn On");
                } else {
                    label.setText("Sound: On");
                    toggleSoundButton.setText("Turn Off");
                }
            }
        });

        String loginLogout;
        String loginLogoutStyle;
        // One style name is shared by the Achievements and Leaderboards buttons: the pressable
        // orange style when signed in, grey otherwise.
        if (game.getActionResolver().getSignedInGPGS()) {
            loginLogout = "Log out";
            loginLogoutStyle = "orangeButtonText";
        } else {
            loginLogout = "Log in";
            loginLogoutStyle = "greyButtonTextNoPress";
        }


        final TextButton trophiesButton = new TextButton("Achievements", skinUi, loginLogoutStyle);
        trophiesButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The grey style only changes the look; this check is what stops the button acting
                // while signed out.
                if (game.getActionResolver().getSignedInGPGS())
                    game.getActionResolver().getAchievementsGPGS();
            }
        });

        final TextButton leaderboardsButton = new TextButton("Leaderboards", skinUi, loginLogoutStyle);
        leaderboardsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (game.getActionResolver().getSignedInGPGS())
                    game.getActionResolver().getLeaderboardGPGS();
            }
        });

        final TextButton signInButton = new TextButton(loginLogout, skinUi, "orangeButtonText");
        signInButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Sign-in state is checked at click time, so the button acts on the current state
                // even if it changed outside this screen.
                if (game.getActionResolver().getSignedInGPGS()) {
                    game.getActionResolver().logoutGPGS();
                    signInButton.setText("Log in");
                    leaderboardsButton.setStyle(skinUi.get("greyButtonTextNoPress", TextButton.TextButtonStyle.class));
                    trophiesButton.setStyle(skinUi.get("greyButtonTextNoPress", TextButton.TextButtonStyle.class));
                } else {
                    game.getActionResolver().loginGPGS();
                    // Texts and styles switch only if getSignedInGPGS reports true right after
                    // loginGPGS returns; otherwise the buttons keep their signed-out look.
                    if (game.getActionResolver().getSignedInGPGS()) {
                        signInButton.setText("Log out");
                        leaderboardsButton.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                        trophiesButton.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                    }
                }
            }
        });


        soundTable.add(label).pad(10);
        // Every button on this page shares the fixed 256 by 78 size.
        soundTable.add(toggleSoundButton).height(78).width(256).pad(10).row();
        buttonTable.add(new Label("Google Play", skinUi, "default")).pad(10).row();
        buttonTable.add(signInButton).height(78).width(256).pad(10).row();
        buttonTable.add(trophiesButton).height(78).width(256).pad(10).row();
        buttonTable.add(leaderboardsButton).height(78).width(256).pad(10).row();
        // Positions are counted from the bottom of the 1280-high viewport, so GAME_HEIGHT - 800 puts
        // the table 800 units down from the top.
        soundTable.setPosition(390, WorldConstants.GAME_HEIGHT - 800);
        optionsStage.addActor(soundTable);
        // Counted the same way, this table sits 1024 units below the top, which is 224 units below
        // the sound table.
        buttonTable.setPosition(390, WorldConstants.GAME_HEIGHT - 1024);
        optionsStage.addActor(buttonTable);
    }

    /**
     * Public so it can be called again, but it needs skinUi, game and optionsStage to have been
     * set by getOptionsStage first. The first row holds a button for each purchase not yet owned.
     * The next row always holds both message labels, with an owned purchase's label left empty.
     */
    public static void createAndAddPurchasesTable(boolean adsPurchased, boolean powerUpsPurchased) {
        purchasesTable = new Table().pad(25f);
        if (!adsPurchased) {
            adsButton = new TextButton("Remove Ads", skinUi, "orangeButtonText");
            adsButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Comparing the text blocks repeat purchases: while it reads "Buying..." or
                    // "Bought!", clicks do nothing until updateAdsButton restores "Remove Ads".
                    if (adsButton.getText().toString().equals("Remove Ads")) {
                        adsButton.setStyle(skinUi.get("greyButtonTextNoPress", TextButton.TextButtonStyle.class));
                        adsButton.setText("Buying...");
                        game.getActionResolver().purchaseAdRemoval();
                    }
                }
            });
            purchasesTable.add(adsButton).height(120).width(350).pad(20f);
        }
        if (!powerUpsPurchased) {
            powerUpsButton = new TextButton("Unlimited Powers", skinUi, "orangeButtonText");
            powerUpsButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (powerUpsButton.getText().toString().equals("Unlimited Powers")) {
                        powerUpsButton.setStyle(skinUi.get("greyButtonTextNoPress", TextButton.TextButtonStyle.class));
                        powerUpsButton.setText("Buying...");
                        game.getActionResolver().purchaseUnlimitedPowerups();
                    }
                }
            });
            purchasesTable.add(powerUpsButton).height(120).width(350).pad(20f);
        }
        purchasesTable.row();

        // A null price falls back to "Buy now!"; a price string such as "0.99" gives "Buy now:
        // 0.99".
        String buyNowAdsMessage = game.getActionResolver().getAdRemovalPrice() == null ? "Buy now!" : "Buy now: " + game.getActionResolver().getAdRemovalPrice();
        adPurchaseFailedMessage = new Label(adsPurchased ? "" : buyNowAdsMessage, skinUi, "default");
        purchasesTable.add(adPurchaseFailedMessage);

        String buyNowPowerUpsMessage = game.getActionResolver().getUnlimitedPowerupsPrice() == null ? "Buy now!" : "Buy now: " + game.getActionResolver().getUnlimitedPowerupsPrice();
        powerUpPurchaseFailedMessage = new Label(powerUpsPurchased ? "" : buyNowPowerUpsMessage, skinUi, "default");
        purchasesTable.add(powerUpPurchaseFailedMessage);

        // With both purchases owned, the table and its labels are built but never added, so
        // nothing is drawn; updatePrices can still write to those labels.
        if (!powerUpsPurchased || !adsPurchased) {
            purchasesTable.setPosition(390, 707.83997f);
            optionsStage.addActor(purchasesTable);
        }
    }

    private static Table buildBackgroundLayer() {
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }

    /**
     * Called with the result of the ad purchase. Success keeps the grey style and sets "Bought!",
     * so the click listener's text check keeps ignoring presses. Failure restores the orange style
     * and "Remove Ads" so the button can start a new purchase.
     */
    public static void updateAdsButton(boolean purchaseSuccess) {
        if (adsButton != null) {
            if (purchaseSuccess) {
                adsButton.setText("Bought!");
                adPurchaseFailedMessage.setText("");
            } else {
                adsButton.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                adsButton.setText("Remove Ads");
                adPurchaseFailedMessage.setText("Purchase failed");
            }
        }
    }

    /**
     * Same flow as updateAdsButton, for the unlimited power-ups button and its message label.
     */
    public static void updatePowerUpsButton(boolean purchaseSuccess) {
        if (powerUpsButton != null) {
            if (purchaseSuccess) {
                powerUpsButton.setText("Bought!");
                powerUpPurchaseFailedMessage.setText("");
            } else {
                powerUpsButton.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
                powerUpsButton.setText("Unlimited Powers");
                powerUpPurchaseFailedMessage.setText("Purchase failed");
            }
        }
    }

    /**
     * A null price leaves its label's current text in place. Both labels are null until the
     * purchases table has been built once.
     */
    public static void updatePrices(String adRemovalPrice, String unlimitedPowersPrice) {
        if (adPurchaseFailedMessage != null && adRemovalPrice != null)
            adPurchaseFailedMessage.setText("Buy now: "  + adRemovalPrice);
        if (powerUpPurchaseFailedMessage != null && unlimitedPowersPrice != null)
            powerUpPurchaseFailedMessage.setText("Buy now: " + unlimitedPowersPrice);
    }
}
