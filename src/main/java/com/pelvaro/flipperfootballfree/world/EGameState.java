package com.pelvaro.flipperfootballfree.world;

/**
 * Phases a match world can be in, from live play through to game over.
 */
public enum EGameState {
	RUNNING, PAUSED, GOLDEN_GOAL, GAMEOVER
}
