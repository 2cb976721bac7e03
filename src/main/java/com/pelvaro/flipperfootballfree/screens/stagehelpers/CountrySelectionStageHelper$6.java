package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Selects a country for player two. The country and its button are captured when the listener is
 * created, and each country button gets its own instance.
 */
final class CountrySelectionStageHelper$6 extends ChangeListener {
    final ECountry countryToSet;
    final TextButton btnToAddListenerTo;

    CountrySelectionStageHelper$6(ECountry countryToSet, TextButton btnToAddListenerTo) {
        this.countryToSet = countryToSet;
        this.btnToAddListenerTo = btnToAddListenerTo;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Restores the orange style on player two's ready button, in case the style was changed
        // while no country was chosen.
        CountrySelectionStageHelper.getPlayerTwoCountryButton().setStyle(CountrySelectionStageHelper.getSkinUi().get("orangeButtonText", TextButton.TextButtonStyle.class));
        FlipperFootballFree.playerTwo.setPlayerCountry(countryToSet);
        // Picking a country cancels any earlier ready state. The player must confirm again, so a
        // change cannot slip through after the other player has confirmed.
        FlipperFootballFree.playerTwo.setReadyForResumeRematch(false);
        // The label copies the button caption, so the shown name is the button text rather than
        // the enum name.
        CountrySelectionStageHelper.getPlayerTwoCountryLabel().setText(btnToAddListenerTo.getText());
        CountrySelectionStageHelper.getPlayerTwoFlagImage().setDrawable(CountrySelectionStageHelper.getSkinFlags(), FlipperFootballFree.playerTwo.getPlayerCountry().getFlagFileString());
    }
}
