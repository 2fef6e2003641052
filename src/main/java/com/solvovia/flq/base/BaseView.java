/*
 * Every view must implement netError; the fragment bases give it an empty body.
 */
package com.solvovia.flq.base;

/**
 * The view side of a presenter: each screen's contract extends it.
 */
public interface BaseView {
    void netError();
}
