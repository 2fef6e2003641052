/*
 * View interface that adds no methods to BaseView.
 */
package com.solvovia.flq.ui.usercenter.view;

import com.solvovia.flq.base.BaseView;

public interface UserCenterView extends BaseView {
}
