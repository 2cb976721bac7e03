/*
 * Lists the selectable nations, each with a flipper texture file, the x and y of its selection box
 * and a flag skin name, plus NONE for no selection. randomCountry picks an opponent nation by
 * drawing again until the result is neither NONE nor player one's current country.
 */
package com.pelvaro.flipperfootballfree.world;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.RandomNumberGenerator;

public enum ECountry {
	
	ALBANIA ("albaniaFlipper.png", 100, 134, "albania-flag"), 
	AUSTRIA ("austriaFlipper.png", 250, 134, "austria-flag"), 
	BELGIUM ("belgiumFlipper.png", 550, 134, "belgium-flag"),
	CROATIA ("croatiaFlipper.png", 400, 395, "croatia-flag"),
	CZECH ("czechFlipper.png", 400, 395, "czech-flag"),
	ENGLAND ("englandFlipper.png", 100, 525, "england-flag"),
	FRANCE ("franceFlipper.png", 250, 525, "france-flag"),
	GERMANY ("germanyFlipper.png", 400, 525, "germany-flag"),
	HUNGARY ("hungaryFlipper.png", 250, 655, "hungary-flag"),
	ICELAND ("icelandFlipper.png", 400, 655, "iceland-flag"),
	ITALY ("italyFlipper.png", 550, 655, "italy-flag"),
	NOR_IRELAND ("nIrelandFlipper.png", 100, 785, "nireland-flag"),
	POLAND ("polandFlipper.png", 250, 915, "poland-flag"),
	PORTUGAL ("portugalFlipper.png", 250, 915, "portugal-flag"),
	REP_IRELAND ("irelandFlipper.png", 400, 915, "ireland-flag"),
	ROMANIA ("romaniaFlipper.png", 400, 915, "romania-flag"),
	RUSSIA ("russiaFlipper.png", 400, 915, "russia-flag"),
	SLOVAKIA ("slovakiaFlipper.png", 550, 915, "slovakia-flag"),
	SPAIN ("spainFlipper.png", 101, 1045, "spain-flag"),
	SWEDEN ("swedenFlipper.png", 101, 1045, "sweden-flag"),
	SWITZERLAND ("switzerlandFlipper.png", 251, 1045, "swiss-flag"),
	TURKEY ("turkeyFlipper.png", 251, 1045, "turkey-flag"),
	UKRAINE ("ukraineFlipper.png", 400, 1045, "ukraine-flag"),
	WALES ("walesFlipper.png", 550, 1045, "wales-flag"),
	/**
	 * NONE has an empty filename and a zero position, so code that needs a real nation must skip
	 * it, as randomCountry does.
	 */
	NONE("", 0, 0, "no-flag");
	
	private String flipperFilename;
	private int selectionBoxXPosition;
	private int selectionBoxYPosition;
	private String flagFileString;
	
	private ECountry(String flipperFilename, int selectionBoxXPosition, int selectionBoxYPosition, String flagFileString) {
		this.flipperFilename = flipperFilename;
		this.selectionBoxXPosition = selectionBoxXPosition;
		this.selectionBoxYPosition = selectionBoxYPosition;
		this.flagFileString = flagFileString;
	}
	
	public static ECountry randomCountry() {
		ECountry[] countryOptions = ECountry.values();
		int randomNumber;
		ECountry country;
		// Each rejected draw simply retries. Player one's country must be non-null, or the equals
		// call throws a NullPointerException.
		do {
			randomNumber = RandomNumberGenerator.randomNumber(0, countryOptions.length - 1);
			country = countryOptions[randomNumber];
		} while(NONE.equals(country) || FlipperFootballFree.playerOne.getPlayerCountry().equals(country));
		return country;
	}
	
	public String getFlipperFilename() {
		return flipperFilename;
	}
	
	public int getSelectionBoxXPosition() {
		return selectionBoxXPosition;
	}
	
	public int getSelectionBoxYPosition() {
		return selectionBoxYPosition;
	}

	public String getFlagFileString() {
		return flagFileString;
	}


}
