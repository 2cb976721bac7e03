package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Player one's ready button. It does nothing until a country other than NONE is chosen. The stage
 * advances only once player two is also ready.
 */
final class CountrySelectionStageHelper$1 extends ChangeListener {

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (!ECountry.NONE.equals(FlipperFootballFree.playerOne.getPlayerCountry())) {
            FlipperFootballFree.playerOne.setReadyForResumeRematch(true);
            // Whichever player confirms second triggers the forward move, so the order of
            // confirmation does not matter.
            if (FlipperFootballFree.playerTwo.isReadyForResumeRematch()) {
                CountrySelectionStageHelper.getCurrentStage().setStageState(EStageState.FINISHED_MOVE_FORWARDS);
            }

        }
    }
}
