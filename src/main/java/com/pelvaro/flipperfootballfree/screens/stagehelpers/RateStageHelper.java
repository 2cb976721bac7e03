/*
 * Builds and caches one full-screen rating prompt stage. The stage sits on a fit viewport of the
 * game's world size and shows a pitch background, a back label, a rate panel and a feedback panel.
 * getRateStage creates the skins and stage lazily on its first call and marks the stage RUNNING on
 * every call. disposeStage releases the stage, so the next call rebuilds it. Each button handler
 * logs an event through the action resolver, opens an external page, stops future prompts, or sets
 * the state to FINISHED_MOVE_BACKWARDS.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.platform.RatingsHelper;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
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

public class RateStageHelper {
    /**
     * Assigned only when the stage is first built and shared by buildStage and
     * buildBackgroundLayer; disposeStage leaves both skins set.
     */
    private static Skin skinUi;
    private static Skin skinUiLarge;
    /**
     * Null until the first getRateStage call and again after disposeStage.
     */
    private static StageWithState rateStage;

    /**
     * Resets the state to RUNNING even when the cached stage is returned, so a stage that a button
     * left FINISHED_MOVE_BACKWARDS can be shown again without rebuilding it.
     */
    public static StageWithState getRateStage() {
        if (rateStage == null) {
            // The skins must be set before buildStage, because every label, image and button it
            // creates reads them.
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            rateStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            // buildStage works on the static field rather than a parameter, so the field must be
            // assigned before this call.
            buildStage();
        }
        rateStage.setStageState(EStageState.RUNNING);
        return rateStage;
    }

    public static void disposeStage(){
        // The field is cleared here, so a later getRateStage builds a new stage.
        if (rateStage != null) {
            rateStage.dispose();
            rateStage = null;
        }
    }


    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        // Removes any actors already on the stage, so a second build would not leave duplicate
        // widgets behind.
        rateStage.clear();

        // Sized to the whole game area so the background fills the viewport. Actors added to the
        // stage after the stack are drawn over it.
        Stack stack = new Stack();
        rateStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);

        Label backLabel = new Label("Back", skinUiLarge, "large");
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                rateStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        // World units measured from the bottom-left corner, because the label goes straight onto
        // the stage rather than into a table.
        backLabel.setPosition(15, 5);
        rateStage.addActor(backLabel);

        Table rateTable = new Table().pad(25);
        rateTable.add(new Label("Rate Us!", skinUiLarge, "large")).row();
        rateTable.add(new Label("If you're enjoying Flipper Football 2016", skinUi, "default")).row();
        rateTable.add(new Label("please rate us five stars! It really", skinUi, "default")).row();
        rateTable.add(new Label("helps. Thanks for your support!",skinUi,"default")).row();
        rateTable.setPosition(390,832);

        Image fiveStars = new Image(skinUi, "five-stars");
        rateTable.add(fiveStars).height(58).width(157).row();

        // Rating button
        TextButton rateButton = new TextButton("Rate!", skinUi, "orangeButtonText");
        rateButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Rate and never both stop later prompts. Rate does not change the stage state, so
                // this screen stays up while the store page opens.
                RatingsHelper.neverShowPrompt();
                StartScreen.gameStatic.getActionResolver().logFirebaseEvent("rate_button_clicked");
                StartScreen.gameStatic.getActionResolver().openPlayStore();
            }
        });
        rateTable.add(rateButton).height(78).width(300).pad(10).row();

        // Not now button
        TextButton notNowButton = new TextButton("Not now", skinUi, "orangeButtonText");
        notNowButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                StartScreen.gameStatic.getActionResolver().logFirebaseEvent("rate_later_button_clicked");
                // Unlike the never button, this does not call neverShowPrompt.
                rateStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });

        // Never ask again button
        TextButton neverButton = new TextButton("Never ask", skinUi, "orangeButtonText");
        neverButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                RatingsHelper.neverShowPrompt();
                StartScreen.gameStatic.getActionResolver().logFirebaseEvent("rate_never_clicked");
                rateStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });

        // Contact us table
        TextButton contactButton = new TextButton("Contact Us", skinUi, "orangeButtonText");
        contactButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                StartScreen.gameStatic.getActionResolver().logFirebaseEvent("contact_button_clicked");
                StartScreen.gameStatic.getActionResolver().openContactPage();
            }
        });

        Table feedbackTable = new Table().pad(25);
        feedbackTable.add(new Label("If you're not enjoying it or have",skinUi,"default")).row();
        feedbackTable.add(new Label("found a bug, please tell us so we can",skinUi,"default")).row();
        feedbackTable.add(new Label("make the game even better!",skinUi,"default")).row();
        // The 70-unit bottom padding sets the contact button apart from the two dismissal buttons
        // below it.
        feedbackTable.add(contactButton).height(78).width(300).pad(5).padBottom(70).row();
        feedbackTable.add(notNowButton).height(78).width(300).pad(5).row();
        feedbackTable.add(neverButton).height(78).width(300).pad(5).row();
        feedbackTable.setPosition(390,294.4f);

        // The panels are added after the stack, so they are drawn on top of the pitch background.
        rateStage.addActor(rateTable);
        rateStage.addActor(feedbackTable);


    }

    private static Table buildBackgroundLayer(){
        // The table wraps the pitch image so the stack can size it to the game area as a layer.
        Table layer = new Table();
        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);
        return layer;
    }


}
