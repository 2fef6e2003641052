/*
 * View contract that also exposes its hosting Activity through getAct.
 */
package com.solvovia.flq.ui.main.contract;

import android.app.Activity;

import com.solvovia.flq.base.BaseView;

public interface ActivityView extends BaseView {
    Activity getAct();
}
