/*
 * Configures a quick-play single-player match: it adds no extra setup, starts a fixed countdown,
 * and gives player two a random country before the inherited player setup runs.
 */
package com.pelvaro.flipperfootballfree.world;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;

public class StandardSingleGameWorld extends AbstractSinglePlayerGameWorld {


	public StandardSingleGameWorld(float viewportWidth, float viewportHeight, EPlayerType playerType) {
		super(viewportWidth, viewportHeight, playerType, EGameType.QUICKPLAY);
	}

	@Override
	void gameSpecificSetup() {
	}

	@Override
	void startTimer() {
		// Each call restarts the countdown from 180.
		timeRemaining = 180f;
	}

	@Override
	protected void setupPlayers() {
		// set player two to a random country
		FlipperFootballFree.playerTwo.setPlayerCountry(ECountry.randomCountry());
		// This runs after the random country is assigned, so the inherited setup starts with
		// player two's new country already in place.
		super.setupPlayers();
	}

}
