package com.drabevia.sdk.mduisdk;

/** The task server of the test mode: a setting (system property mdtec.test.host). */
final class Messages {
    static String HOST = System.getProperty("mdtec.test.host", "testad.adsdk.example");

    private Messages() {
    }
}
