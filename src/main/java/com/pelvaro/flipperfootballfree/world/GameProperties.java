package com.pelvaro.flipperfootballfree.world;

/**
 * Holds the chosen game mode and opponent type in static fields shared across the program. Both
 * are null until set, and campaign end-of-match logic reads the player type and rewrites the game
 * type.
 */
public class GameProperties {
	
	private static EGameType gameType;
	private static EPlayerType playerType;
	

	public static EGameType getGameType() {
		return gameType;
	}

	public static void setGameType(EGameType gameType) {
		GameProperties.gameType = gameType;
	}
	
	public static EPlayerType getPlayerType() {
		return playerType;
	}

	public static void setPlayerType(EPlayerType playerType) {
		GameProperties.playerType = playerType;
	}

}
