/*
 * Builds and caches a single stage that describes the four power-ups, with an image, text, name
 * and remaining count for each. When unlimited power-ups are not owned, it also shows an offer to
 * buy them. getPowerUpDetailsStage takes the game from StartScreen.gameStatic, builds the stage on
 * first use through buildStage and buildPowerUpDetails, then refreshes the count labels and sets
 * the state to RUNNING. The widgets are held in static fields so setUnlimitedImages and
 * purchaseFailed can restyle them when a purchase result arrives. A null game is treated as not
 * owning unlimited power-ups.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.world.EPowerUp;
import com.pelvaro.flipperfootballfree.world.PowerupPreferencesHelper;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class PowerUpDetailsStageHelper {

    private static StageWithState powerUpDetailsStage;
    private static Skin skinUi;
    private static Skin skinUiLarge;
    /**
     * May be null; each purchase check below tests it first and treats null as not purchased.
     */
    private static FlipperFootballFree game;

    /**
     * Large count labels placed on the stage by absolute position. Each holds the stored count, or
     * an empty string when power-ups are unlimited.
     */
    private static Label fireBallCount;
    private static Label forceFieldCount;
    private static Label flipperFreezeCount;
    private static Label ghostBallCount;

    /**
     * Created only when the page is built while unlimited power-ups are not owned, and null
     * otherwise.
     */
    private static Label goUnlimitedLabel;
    private static TextButton goUnlimitedButton;
    private static Image fireBallImage;
    private static Image ghostBallImage;
    private static Image forceFieldImage;
    private static Image flipperFreezeImage;

    /**
     * Counts are refreshed on every call, not just on build, so a cached stage shows the latest
     * stored numbers. The refresh must follow buildStage because it writes to the labels created
     * there.
     */
    public static StageWithState getPowerUpDetailsStage() {
        game = StartScreen.gameStatic;
        if (powerUpDetailsStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            powerUpDetailsStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();
        }

        updatePowerupCounts();

        powerUpDetailsStage.setStageState(EStageState.RUNNING);
        return powerUpDetailsStage;
    }


    private static void buildStage() {
        // Build background
        Table layerBackground = buildBackgroundLayer();


        // Clearing first leaves the background stack as the lowest actor, so everything added
        // after it draws on top.
        powerUpDetailsStage.clear();
        Stack stack = new Stack();
        powerUpDetailsStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);

        final Label backLabel = new Label("Back", skinUiLarge, "large");
        // Only marks the stage FINISHED_MOVE_BACKWARDS; nothing in this class acts on that state.
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                powerUpDetailsStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        powerUpDetailsStage.addActor(backLabel);

        buildPowerUpDetails();
    }


    private static Table buildBackgroundLayer() {
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }


    private static void buildPowerUpDetails() {

        Table powerUpTable = new Table();
        // Each image name depends on the purchase state at build time; setUnlimitedImages swaps
        // the drawables later without a rebuild.
        fireBallImage = new Image(skinUi, getFireBallString());
        flipperFreezeImage = new Image(skinUi, getFlipperFreezeString());
        ghostBallImage = new Image(skinUi, getGhostBallString());
        forceFieldImage = new Image(skinUi, getForceFieldString());


        //FIREBALL
        powerUpTable.add(fireBallImage).width(150).height(150).padBottom(10f);
        // The table has two columns. Each power-up takes one row of image and description, then a
        // row of its name label and an empty cell that ends the row.
        Table fireballTextTable = new Table();
        fireballTextTable.add(new Label("Set fire to your ball", skinUi, "default")).row();
        fireballTextTable.add(new Label("and destroy one of", skinUi, "default")).row();
        fireballTextTable.add(new Label("your opponents flippers!", skinUi, "default")).row();
        fireballTextTable.add(new Label("Lasts for 7 seconds", skinUi, "default")).row();
        powerUpTable.add(fireballTextTable).padBottom(10f).row();
        powerUpTable.add(new Label("Fireball", skinUi, "default")).padBottom(40f);
        // The empty cell fills the second column, so row() starts the next power-up's image row at
        // the first column.
        powerUpTable.add().row();

        //FLIPPER_FREEZE
        powerUpTable.add(flipperFreezeImage).width(150).height(150).padBottom(10f);
        Table flipperFreezeTextTable = new Table();
        flipperFreezeTextTable.add(new Label("Freeze your opponents", skinUi, "default")).row();
        flipperFreezeTextTable.add(new Label("flippers in place!", skinUi, "default")).row();
        flipperFreezeTextTable.add(new Label("Lasts for 10 seconds", skinUi, "default")).row();
        powerUpTable.add(flipperFreezeTextTable).padBottom(10f).row();
        powerUpTable.add(new Label("Flipper Freeze", skinUi, "default")).padBottom(40f);
        powerUpTable.add().row();

        //GHOST BALL
        powerUpTable.add(ghostBallImage).width(150).height(150).padBottom(10f);
        Table ghostBallTextTable = new Table();
        ghostBallTextTable.add(new Label("Turn your ball invisible", skinUi, "default")).row();
        ghostBallTextTable.add(new Label("and sneak past your", skinUi, "default")).row();
        ghostBallTextTable.add(new Label("opponents flippers!", skinUi, "default")).row();
        ghostBallTextTable.add(new Label("Lasts for 1 goal", skinUi, "default")).row();
        powerUpTable.add(ghostBallTextTable).padBottom(10f).row();
        powerUpTable.add(new Label("Ghost Ball", skinUi, "default")).padBottom(40f);
        powerUpTable.add().row();

        //FORCE FIELD
        powerUpTable.add(forceFieldImage).width(150).height(150).padBottom(10f);
        Table forceFieldTextTable = new Table();
        forceFieldTextTable.add(new Label("Deploy a barrier to", skinUi, "default")).row();
        forceFieldTextTable.add(new Label("prevent your opponent", skinUi, "default")).row();
        forceFieldTextTable.add(new Label("from scoring a goal!", skinUi, "default")).row();
        forceFieldTextTable.add(new Label("Lasts for 10 seconds", skinUi, "default")).row();
        powerUpTable.add(forceFieldTextTable).padBottom(10f).row();
        // The last name gets 10 units of bottom padding instead of 40, since nothing follows it in
        // the table.
        powerUpTable.add(new Label("Force Field", skinUi, "default")).padBottom(10f);
        powerUpTable.add().row();


        // The table's position is in viewport world units, using the same x of 390 as the offer
        // table below.
        powerUpTable.setPosition(390, 716.8f);
        powerUpDetailsStage.addActor(powerUpTable);



        Table unlimitedTable = new Table();


        // The offer text and button are added only when game is known and unlimited power-ups are
        // not owned; the cooldown line is added either way.
        if (game != null && !game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            goUnlimitedLabel = new Label("Earn more by winning games, or", skinUi, "default");
            unlimitedTable.add(goUnlimitedLabel).padBottom(10f).row();
            goUnlimitedButton = new TextButton("Go Unlimited", skinUi, "orangeButtonText");
            goUnlimitedButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The text check ignores clicks while "Buying..." or "Bought!" is shown;
                    // purchaseFailed restores "Go Unlimited", which enables the button again.
                    if (goUnlimitedButton.getText().toString().equals("Go Unlimited")) {
                        goUnlimitedButton.setStyle(skinUi.get("greyButtonTextNoPress", TextButton.TextButtonStyle.class));
                        goUnlimitedButton.setText("Buying...");
                        game.getActionResolver().purchaseUnlimitedPowerups();
                    }

                }
            });
            unlimitedTable.add(goUnlimitedButton).width(256).height(78).padBottom(10f).row();
        }
        unlimitedTable.add(new Label("Cooldown between uses: 45s", skinUi, "default")).align(Align.right).padBottom(10f).row();

        unlimitedTable.setPosition(390, 160);
        powerUpDetailsStage.addActor(unlimitedTable);

        fireBallCount = new Label(getPowerUpCountText(EPowerUp.FIREBALL), skinUiLarge, "large");
        flipperFreezeCount = new Label(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE), skinUiLarge, "large");
        ghostBallCount = new Label(getPowerUpCountText(EPowerUp.GHOST_BALL), skinUiLarge, "large");
        forceFieldCount = new Label(getPowerUpCountText(EPowerUp.FORCE_FIELD), skinUiLarge, "large");

        // All counts share x 198 and step down 235 units each, from 1015 to 780, 545 and 310, one
        // for each power-up block in the table.
        fireBallCount.setPosition(198, 1015);
        powerUpDetailsStage.addActor(fireBallCount);
        flipperFreezeCount.setPosition(198, 780);
        powerUpDetailsStage.addActor(flipperFreezeCount);
        ghostBallCount.setPosition(198, 545);
        powerUpDetailsStage.addActor(ghostBallCount);
        forceFieldCount.setPosition(198, 310);
        powerUpDetailsStage.addActor(forceFieldCount);
    }

    /**
     * Returns an empty string when unlimited power-ups are owned, which hides the count, and
     * otherwise the stored count as text. FORCE_FIELD falls to the default branch, as does any
     * other value, and reads the force field count.
     */
    private static String getPowerUpCountText(EPowerUp ePowerUp) {
        String text;
        if (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) {
            text = "";
        } else {
            switch (ePowerUp) {
                case FIREBALL:
                    text = "" + PowerupPreferencesHelper.getFireBallPowerUps();
                    break;
                case FLIPPER_FREEZE:
                    text = "" + PowerupPreferencesHelper.getFlipperFreezePowerUps();
                    break;
                case GHOST_BALL:
                    text = "" + PowerupPreferencesHelper.getGhostBallPowerUps();
                    break;
                default:
                    text = "" + PowerupPreferencesHelper.getForceFieldPowerUps();
            }

        }
        return text;
    }

    /**
     * Each of these four getters picks the unlimited drawable name when the purchase is owned and
     * the normal name otherwise, including when game is null.
     */
    private static String getForceFieldString() {
        return (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) ? "force-field-button-unlimited" : "force-field-button";
    }

    private static String getGhostBallString() {
        return (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) ? "ghost-ball-button-unlimited" : "ghost-ball-button";
    }

    private static String getFlipperFreezeString() {
        return (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) ? "flipper-freeze-button-unlimited" : "flipper-freeze-button";
    }

    private static String getFireBallString() {
        return (game != null && game.getActionResolver().isUnlimitedPowerupsPurchased()) ? "fire-ball-button-unlimited" : "fire-ball-button";
    }

    /**
     * Does nothing before the stage is built or after dispose. The grey style with "Bought!" makes
     * the Go Unlimited listener ignore further clicks. The counts are cleared at once rather than
     * waiting for the next getPowerUpDetailsStage.
     */
    public static void setUnlimitedImages() {
        if (powerUpDetailsStage != null) {
            fireBallImage.setDrawable(skinUi, "fire-ball-button-unlimited");
            flipperFreezeImage.setDrawable(skinUi, "flipper-freeze-button-unlimited");
            ghostBallImage.setDrawable(skinUi, "ghost-ball-button-unlimited");
            forceFieldImage.setDrawable(skinUi, "force-field-button-unlimited");

            if (goUnlimitedButton != null) {
                goUnlimitedButton.setStyle(skinUi.get("greyButtonTextNoPress", TextButton.TextButtonStyle.class));
                goUnlimitedButton.setText("Bought!");
                goUnlimitedLabel.setText("Powerups are unlimited!");
            }

            fireBallCount.setText("");
            flipperFreezeCount.setText("");
            ghostBallCount.setText("");
            forceFieldCount.setText("");
        }
    }

    /**
     * Restores the orange style and the exact text the click listener checks for, so another
     * purchase can start; the label above the button keeps its text.
     */
    public static void purchaseFailed() {
        if (goUnlimitedButton != null) {
            goUnlimitedButton.setStyle(skinUi.get("orangeButtonText", TextButton.TextButtonStyle.class));
            goUnlimitedButton.setText("Go Unlimited");
        }
    }

    /**
     * The stage reference is cleared after dispose, so a later getPowerUpDetailsStage builds a new
     * stage.
     */
    public static void disposeStage() {
        if (powerUpDetailsStage != null) {
            powerUpDetailsStage.dispose();
            powerUpDetailsStage = null;
        }
    }

    /**
     * Reads each count through getPowerUpCountText. It writes to the labels made in
     * buildPowerUpDetails, so buildStage must have run first.
     */
    private static void updatePowerupCounts() {
        fireBallCount.setText(getPowerUpCountText(EPowerUp.FIREBALL));
        flipperFreezeCount.setText(getPowerUpCountText(EPowerUp.FLIPPER_FREEZE));
        ghostBallCount.setText(getPowerUpCountText(EPowerUp.GHOST_BALL));
        forceFieldCount.setText(getPowerUpCountText(EPowerUp.FORCE_FIELD));
    }
}
