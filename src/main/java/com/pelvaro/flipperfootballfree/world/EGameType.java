package com.pelvaro.flipperfootballfree.world;

/**
 * Game modes; a campaign world switches between CAMPAIGN and NEW_CAMPAIGN after each decided
 * match.
 */
public enum EGameType {
	
	QUICKPLAY, CAMPAIGN, NEW_CAMPAIGN, CHALLENGE, MULTIPLAYER
	
}
