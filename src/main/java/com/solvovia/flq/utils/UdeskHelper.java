/*
 * Stand-in for the app's helper around the Udesk customer-service SDK, which no registry serves:
 * there is no customer-service server to chat with, so beginChat only notes the request.
 */
package com.solvovia.flq.utils;

public class UdeskHelper {
    /**
     * Built when the class loads; getInstance always returns this same object.
     */
    private static final UdeskHelper INSTANCE = new UdeskHelper();

    public static UdeskHelper getInstance() {
        return INSTANCE;
    }

    public void beginChat() {
        // Only logs under its own tag; no chat screen is opened.
        UtilsLog.d("UdeskHelper", "beginChat: no customer-service server in this build");
    }
}
