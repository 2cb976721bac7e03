package com.pelvaro.flipperfootballfree.world;

/**
 * Opponent kinds: three computer difficulties, whose names also form keys for stored campaign
 * wins, or a human.
 */
public enum EPlayerType {

	COMPUTER_EASY, COMPUTER_MEDIUM, COMPUTER_HARD, HUMAN
}
