/*
 * Every outcome has an empty default, so a subclass overrides only the outcomes it handles and the
 * rest do nothing.
 */
package com.solvovia.flq.callback;

/**
 * How a full-screen ad ended; a screen overrides the outcomes it cares about.
 */
public abstract class AdCallback {
    public void onAdDismissed() {
    }

    public void onAdClosed() {
    }

    public void onAdSkipped() {
    }

    public void onAdError() {
    }

    public void onAdFailed() {
    }
}
