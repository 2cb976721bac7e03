/*
 * Lazily loads three scene2d skins, each from a JSON file plus its texture atlas, and caches them
 * in static fields. Every later getter call returns the same instance until disposeSkins releases
 * it.
 */
package com.pelvaro.flipperfootballfree.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SkinFactory {
	
	/**
	 * Package-private, and null until the matching getter first runs or after disposeSkins. Gdx
	 * must be initialised before any getter is called, because loading reads through Gdx.files.
	 */
	static Skin skinUi, skinUiLarge, skinFlags;


	public static Skin getSkinUi()
	{
		if (skinUi == null)
			skinUi = new Skin (Gdx.files.internal("atlas/ui/atlas-ui.json"), new TextureAtlas("atlas/ui/atlas-ui.pack.atlas"));
		
		return skinUi;
	}
	
	public static Skin getSkinUiLarge()
	{
		if (skinUiLarge == null)
			skinUiLarge = new Skin (Gdx.files.internal("atlas/ui-large/atlas-ui-large.json"), new TextureAtlas("atlas/ui-large/atlas-ui-large.pack.atlas"));
		
		return skinUiLarge;
	}
	
	public static Skin getSkinFlags()
	{
		if (skinFlags == null)
			skinFlags = new Skin (Gdx.files.internal("atlas/flags/atlas-flags.json"), new TextureAtlas("atlas/flags/atlas-flags.pack.atlas"));
		
		return skinFlags;
	}
	
	/**
	 * The fields are nulled after dispose, so a later getter call loads the skin again.
	 */
	public static void disposeSkins() {
		if (skinUi != null) {
			skinUi.dispose();
			skinUi = null;
		}
		if (skinUiLarge != null) {
			skinUiLarge.dispose();
			skinUiLarge = null;
		}
		if (skinFlags != null) {
			skinFlags.dispose();
			skinFlags = null;
		}
	}
}
