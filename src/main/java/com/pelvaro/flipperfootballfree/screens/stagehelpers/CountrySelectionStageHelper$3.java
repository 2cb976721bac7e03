package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Player two's ready button. It does nothing until a country other than NONE is chosen. The stage
 * advances only once player one is also ready.
 */
final class CountrySelectionStageHelper$3 extends ChangeListener {

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (!ECountry.NONE.equals(FlipperFootballFree.playerTwo.getPlayerCountry())) {
            FlipperFootballFree.playerTwo.setReadyForResumeRematch(true);
            // Whichever player confirms second triggers the forward move, so the order of
            // confirmation does not matter.
            if (FlipperFootballFree.playerOne.isReadyForResumeRematch()) {
                CountrySelectionStageHelper.getCurrentStage().setStageState(EStageState.FINISHED_MOVE_FORWARDS);
            }

        }
    }
}
