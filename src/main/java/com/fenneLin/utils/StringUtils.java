package com.fenneLin.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The part before the first c, or all of s when c is absent. */
    public static String substringBefore(String s, char c) {
        int i = s.indexOf(c);
        return i < 0 ? s : s.substring(0, i);
    }

    /** The part after the last c, or "" when c is absent. */
    public static String substringAfterLast(String s, char c) {
        int i = s.lastIndexOf(c);
        return i < 0 ? "" : s.substring(i + 1);
    }
}
