package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Player one's back button. It only signals a backward move on the current stage.
 */
final class CountrySelectionStageHelper$2 extends ChangeListener {

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        CountrySelectionStageHelper.getCurrentStage().setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
    }
}
