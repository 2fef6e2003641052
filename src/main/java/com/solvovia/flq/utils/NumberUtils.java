/*
 * Parses text as a float and turns any failure into 0.
 */
package com.solvovia.flq.utils;

/**
 * Numbers read from text.
 */
public class NumberUtils {

    /** The number in the text, or 0 when it holds none. */
    public static float getFloat(String text) {
        try {
            // Surrounding spaces are trimmed first, so " 3.5 " gives 3.5; null ends up in the
            // NullPointerException branch.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }
}
