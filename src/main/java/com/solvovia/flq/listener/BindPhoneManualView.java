/*
 * A single callback, fired once an input field's text has changed.
 */
package com.solvovia.flq.listener;

/**
 * Told after the text of an input field changed.
 */
public interface BindPhoneManualView {
    void onTextAfter();
}
