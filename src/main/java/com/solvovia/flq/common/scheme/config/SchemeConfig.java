/*
 * isSchemeUrl compares a parsed link's scheme and host with these two constants exactly.
 */
package com.solvovia.flq.common.scheme.config;

/**
 * The app's deep links: flq://com.solvovia.flq/...
 */
public class SchemeConfig {
    public static final String SCHEME = "flq";
    public static final String HOST = "com.solvovia.flq";
}
