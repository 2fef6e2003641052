package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;

/**
 * Single callback fired once an exit request has succeeded.
 */
public interface ExitView extends BaseView {
    void exitSuccess();
}
