package com.solvovia.flq.utils;

/**
 * The app's ad positions and what is showing.
 */
public class ADUtils {
    /** Where the ad being shown comes from, as the statistics name it. */
    public static String adSource = "";
}
