package com.drabevia.sdk.mduisdk;

/** The task server of the test mode: a setting (system property mdtec.test.host). */
final class TestServer {
    static String HOST = System.getProperty("mdtec.test.host", "testad.adsdk.example");

    private TestServer() {
    }
}
