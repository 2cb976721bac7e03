/*
 * Boots and tears down the game: create sets up asset loading, two shared players and the stored
 * mute setting, then shows the start screen. dispose saves preferences and releases the assets,
 * skins and each menu stage helper's stage. toggleMuted flips the mute flag, saves it at once and
 * applies it to the theme tune's volume.
 */
package com.pelvaro.flipperfootballfree;

import com.pelvaro.flipperfootballfree.platform.AssetLoader;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.screens.StartScreen;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.ContinueCampaignStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.CreditsStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.DifficultySelectHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.ModeSelectStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.MultiplayerCountrySelectionStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.MultiplayerPowerUpStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.NewCampaignStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.OptionsStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.PowerUpDetailsStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.RateStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.SinglePlayerCountrySelectionStageHelper;
import com.pelvaro.flipperfootballfree.screens.stagehelpers.StartStageHelper;
import com.pelvaro.flipperfootballfree.world.Player;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;

public class FlipperFootballFree extends Game {

	/**
	 * Static so every screen can reach both players; each create call replaces them with new
	 * instances.
	 */
	public static Player playerOne;
	public static Player playerTwo;
	private IActionResolver actionResolver;
	/**
	 * Defaults to false and only becomes true in create when the stored "muted" flag is true.
	 */
	private boolean muted;
	private Preferences prefs;

	public FlipperFootballFree(IActionResolver actionResolver)
	{
		this.actionResolver = actionResolver;
	}

	@Override
	public void create() {

		// The static AssetLoader gets a fresh manager and its finished flag cleared before the
		// logo load begins.
		AssetLoader.assetManager = new AssetManager();
		AssetLoader.finishedLoading = false;
		AssetLoader.loadLogo();

		playerOne = new Player();
		playerTwo = new Player();

		prefs = Gdx.app.getPreferences("FF16SoundPrefs");
		if (prefs != null)
			if (prefs.getBoolean("muted"))
				muted = true;

		// Back key presses go to the app rather than to the system's default back handling.
		Gdx.input.setCatchBackKey(true);
		
		transitionToStartScreen();

	}
	
	protected void transitionToStartScreen()
	{
		setScreen(new StartScreen(this, false, false));
	}

	@Override
	public void dispose()
	{
		prefs.flush();
		// Game.dispose hides the current screen first, so it runs before the shared assets, skins
		// and static stages it may use are released.
		super.dispose();
		AssetLoader.dispose();
		SkinFactory.disposeSkins();
		StartStageHelper.disposeStage();
		ModeSelectStageHelper.disposeStage();
		DifficultySelectHelper.disposeStage();
		OptionsStageHelper.disposeStage();
		CreditsStageHelper.disposeStage();
		ContinueCampaignStageHelper.disposeStage();
		NewCampaignStageHelper.disposeStage();
		SinglePlayerCountrySelectionStageHelper.disposeStage();
		MultiplayerCountrySelectionStageHelper.disposeStage();
		MultiplayerPowerUpStageHelper.disposeStage();
		PowerUpDetailsStageHelper.disposeStage();
		RateStageHelper.disposeStage();
	}

	public boolean isMuted()
	{
		return muted;
	}

	public void toggleMuted()
	{
		muted = !muted;
		// Flushed right away so the choice survives a restart; the tune is then set to volume 0
		// when muted or 1 when not.
		prefs.putBoolean("muted", muted);
		prefs.flush();
		
		if (muted)
			AssetLoader.themeTune.setVolume(0.0f);
		else
			AssetLoader.themeTune.setVolume(1.0f);
	}

	public IActionResolver getActionResolver()
	{
		return actionResolver;
	}
	
}
