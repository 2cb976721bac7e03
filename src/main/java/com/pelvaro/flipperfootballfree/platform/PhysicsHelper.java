package com.pelvaro.flipperfootballfree.platform;

import com.badlogic.gdx.math.Vector2;

/**
 * Helper to scale box2d physics values from metres to a more natural range that
 * comes from our size of units
 * 
 */
public final class PhysicsHelper {

	private PhysicsHelper() {
		// prevent instantiation
	}

	/**
	 * Divides by 100, turning game units into box2d metres; for example 250 becomes 2.5. Returns a
	 * new vector and leaves the input unchanged.
	 */
	public static Vector2 scaleToBox(final Vector2 originalVector) {
		Vector2 scaledVector = new Vector2();
		scaledVector.x = originalVector.x * GameRenderer.CONVERT_TO_BOX2D;
		scaledVector.y = originalVector.y * GameRenderer.CONVERT_TO_BOX2D;
		return scaledVector;
	}

	/**
	 * The inverse of scaleToBox; for example 2.5 becomes 250.
	 */
	public static Vector2 scaleFromBox(final Vector2 originalVector) {
		Vector2 scaledVector = new Vector2();
		scaledVector.x = originalVector.x * GameRenderer.CONVERT_FROM_BOX2D;
		scaledVector.y = originalVector.y * GameRenderer.CONVERT_FROM_BOX2D;
		return scaledVector;
	}
}
