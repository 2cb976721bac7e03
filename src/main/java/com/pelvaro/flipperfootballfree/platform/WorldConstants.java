/*
 * Fixed game-world size: 780 units wide by 1280 high.
 */
package com.pelvaro.flipperfootballfree.platform;

public class WorldConstants {

	public static final int GAME_WIDTH = 780, GAME_HEIGHT = 1280;
	
	private WorldConstants(){
		// prevent instantiation
	}
}
