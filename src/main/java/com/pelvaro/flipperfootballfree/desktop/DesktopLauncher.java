package com.pelvaro.flipperfootballfree.desktop;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window of the table's 780 by 1280 shape, at 0.6 scale.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Flipper Football");
		// 468 by 768 is 780 by 1280 times 0.6, so the table keeps its shape.
		config.setWindowedMode(468, 768);
		new Lwjgl3Application(new FlipperFootballFree(new StandInActionResolver()), config);
	}
}
