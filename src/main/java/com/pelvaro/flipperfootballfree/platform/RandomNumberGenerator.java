/*
 * Draws uniform random integers from one shared Random, with both bounds inclusive.
 */
package com.pelvaro.flipperfootballfree.platform;

import java.util.Random;

public class RandomNumberGenerator {

	private static final Random RAND = new Random();

	private RandomNumberGenerator() {
		// prevent instantiation
	}

	public static int randomNumber(final int minimumNumber, final int maximumNumber) {
		// For randomNumber(1, 6), nextInt(6) gives 0 to 5, and adding 1 gives 1 to 6.
		return RAND.nextInt(((maximumNumber + 1) - minimumNumber)) + minimumNumber;
	}
}
