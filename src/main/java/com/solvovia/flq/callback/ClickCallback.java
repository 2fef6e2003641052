/*
 * A single method, so a dialog's confirm action can be passed as a lambda.
 */
package com.solvovia.flq.callback;

/**
 * A confirmed choice in a dialog.
 */
public interface ClickCallback {
    void onClick();
}
