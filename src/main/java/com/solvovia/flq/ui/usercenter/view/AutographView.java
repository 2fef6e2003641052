/*
 * View contract implemented by PersonalAutographActivity; it declares nothing beyond BaseView.
 */
package com.solvovia.flq.ui.usercenter.view;

import com.solvovia.flq.base.BaseView;

public interface AutographView extends BaseView {

}
