/*
 * Single callback delivering daily share data together with its task string.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.ShareDailyBean;

public interface ShareDailyView extends BaseView {
    void getShareDaily(String task, ShareDailyBean bean);
}
