package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Selects a country for player one. The country and its button are captured when the listener is
 * created, and each country button gets its own instance.
 */
final class CountrySelectionStageHelper$5 extends ChangeListener {
    final ECountry countryToSet;
    final TextButton btnToAddListenerTo;

    CountrySelectionStageHelper$5(ECountry countryToSet, TextButton btnToAddListenerTo) {
        this.countryToSet = countryToSet;
        this.btnToAddListenerTo = btnToAddListenerTo;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Restores the orange style on player one's ready button, in case the style was changed
        // while no country was chosen.
        CountrySelectionStageHelper.getPlayerOneCountryButton().setStyle(CountrySelectionStageHelper.getSkinUi().get("orangeButtonText", TextButton.TextButtonStyle.class));
        FlipperFootballFree.playerOne.setPlayerCountry(countryToSet);
        // Picking a country cancels any earlier ready state. The player must confirm again, so a
        // change cannot slip through after the other player has confirmed.
        FlipperFootballFree.playerOne.setReadyForResumeRematch(false);
        // The label copies the button caption, so the shown name is the button text rather than
        // the enum name.
        CountrySelectionStageHelper.getPlayerOneCountryLabel().setText(btnToAddListenerTo.getText());
        CountrySelectionStageHelper.getPlayerOneFlagImage().setDrawable(CountrySelectionStageHelper.getSkinFlags(), FlipperFootballFree.playerOne.getPlayerCountry().getFlagFileString());
    }
}
