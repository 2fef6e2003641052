package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.SysStartBean;

/**
 * Fired once an exit request has succeeded, and with the start config the screen shows.
 */
public interface ExitView extends BaseView {
    void exitSuccess();
    void updateUI(SysStartBean.DataBean dataBean);
}
