package com.pelvaro.flipperfootballfree.world;

/**
 * Powerup kinds, each carrying the display name that is shown for it, so callers don't have to
 * turn the enum constant names into text.
 */
public enum EPowerUp {

	FIREBALL("Fireball"),
	FLIPPER_FREEZE("Flipper Freeze"),
	FORCE_FIELD("Force Field"),
	GHOST_BALL("Ghost Ball");
	
	private String readableName;
	
	private EPowerUp(String readableName){
		this.readableName = readableName;
	}
	
	public String getReadableName(){
		return readableName;
	}
	
}
