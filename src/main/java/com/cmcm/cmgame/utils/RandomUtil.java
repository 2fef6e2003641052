/*
 * Gives random ints from one shared Random; randomBelow and nextInt behave the same.
 */
package com.cmcm.cmgame.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /** A number from min (inclusive) to max (exclusive). */
    public static int randomRange(int min, int max) {
        // max must be above min, since nextInt throws for a bound of 0 or less. randomRange(3, 7)
        // is 3 + nextInt(4), so it gives 3 to 6.
        return min + random.nextInt(max - min);
    }

    /** A number from 0 to bound (exclusive). */
    public static int randomBelow(int bound) {
        return random.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
