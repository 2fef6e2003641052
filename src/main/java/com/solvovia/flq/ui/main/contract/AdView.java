/*
 * View callbacks reporting whether an ad request succeeded or failed.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;

public interface AdView extends BaseView {
    void getADSuccess();

    void getAdFail();
}
