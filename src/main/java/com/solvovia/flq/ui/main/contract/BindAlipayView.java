/*
 * View callback for a successful Alipay binding; BindAlipayIDActivity finishes on it.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;

public interface BindAlipayView extends BaseView {
    void getBindAlipaySuccess();
}
