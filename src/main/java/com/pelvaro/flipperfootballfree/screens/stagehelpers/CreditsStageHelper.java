/*
 * Builds the credits screen once and caches it in a static field, handing the same stage back on
 * every later call until disposeStage clears it. getCreditsStage fetches the two skins, creates
 * the stage on a fit viewport of the game size, and fills it through buildStage. buildStage draws
 * a background layer, a Back label, heading and thanks tables and a logo at fixed coordinates. The
 * only way out is the Back label, which marks the stage FINISHED_MOVE_BACKWARDS for whatever code
 * reads its state.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class CreditsStageHelper {

    /**
     * Assigned only when the stage is first created; buildStage and buildBackgroundLayer read
     * these, so they must be set before buildStage runs.
     */
    private static Skin skinUi;
    private static Skin skinUiLarge;

    private static StageWithState creditsStage;

    public static StageWithState getCreditsStage() {
        if (creditsStage == null) {
            skinUi = SkinFactory.getSkinUi();
            skinUiLarge = SkinFactory.getSkinUiLarge();
            creditsStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
            buildStage();
        }

        // Reset on every call, cache hits included, so a stage left FINISHED_MOVE_BACKWARDS by its
        // Back label is running again when it is reused.
        creditsStage.setStageState(EStageState.RUNNING);
        return creditsStage;
    }

    /**
     * Disposes the stage and clears the field, so a later getCreditsStage call builds a new one.
     */
    public static void disposeStage() {
        if (creditsStage != null) {
            creditsStage.dispose();
            creditsStage = null;
        }
    }

    private static void buildStage() {
        Table layerBackground = buildBackgroundLayer();
        creditsStage.clear();

        // The stack is added first, so scene2d draws it beneath every actor added after it, and
        // sizing it to the game dimensions spreads the background layer over the whole view.
        Stack stack = new Stack();
        creditsStage.addActor(stack);
        stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
        stack.add(layerBackground);

        Label backLabel = new Label("Back", skinUiLarge, "large");
        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the state changes here; leaving the screen is up to the code that reads the
                // stage state.
                creditsStage.setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
            }
        });
        backLabel.setPosition(15, 5);
        creditsStage.addActor(backLabel);

        final Table headerInfoTable = new Table().pad(25f);
        headerInfoTable.add(new Label("Flipper Football", skinUiLarge, "large")).row();
        headerInfoTable.add(new Label("European Edition 2016", skinUi, "default")).row();
        headerInfoTable.setPosition(390, 896);
        creditsStage.addActor(headerInfoTable);

        final Table thanksToTable = new Table().pad(25f);
        final Table createdByTable = new Table().pad(25f);
        createdByTable.add(new Label("Created and developed by", skinUi, "default")).pad(5f).row();
        thanksToTable.add(new Label("Our thanks to", skinUi, "default")).pad(10f).row();
        thanksToTable.add(new Label("Kenney.nl", skinUi, "default")).pad(5f).row();
        thanksToTable.add(new Label("Alex Sample www.artist.example", skinUi, "default")).pad(5f).row();

        final Image logoImage = new Image(skinUi, "pelvaro-logo");
        logoImage.setPosition(100f, 307.19998f);
        creditsStage.addActor(logoImage);

        thanksToTable.setPosition(390, 186.88f);
        creditsStage.addActor(thanksToTable);

        createdByTable.setPosition(390, 563.2f);
        creditsStage.addActor(createdByTable);
    }

    private static Table buildBackgroundLayer() {
        Table layer = new Table();

        Image imgBackground = new Image(skinUi, "pitch");
        layer.add(imgBackground);

        return layer;
    }
}
