/*
 * One shared instance turns an incoming intent's data URI into a SchemeHandler.open call with the
 * calling activity. routeMap is a public static name-to-class map shared by every caller.
 */
package com.solvovia.flq.common.scheme.registry;

import android.app.Activity;
import android.content.Intent;

import com.solvovia.flq.common.scheme.handler.SchemeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens that /native?name=X links can open, by name, and the entry for links that arrive as
 * intents.
 */
public class SchemeRegistry {
    /**
     * Public and mutable, so any code can add or replace an entry; putting the same name twice
     * keeps the last class.
     */
    public static final Map<String, Class<?>> routeMap = new HashMap<>();

    private static final SchemeRegistry INSTANCE = new SchemeRegistry();

    public static SchemeRegistry getInstance() {
        return INSTANCE;
    }

    /** Opens the link the intent carries as its data. */
    public void dispatch(Activity activity, Intent intent) {
        // Intents without data are ignored. getDataString hands the whole URI text, query
        // included, to SchemeHandler.open.
        if (intent.getData() != null) {
            SchemeHandler.open(activity, intent.getDataString());
        }
    }
}
