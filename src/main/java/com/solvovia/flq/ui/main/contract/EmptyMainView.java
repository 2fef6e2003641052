/*
 * Marker view contract that adds no methods to BaseView.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;

public interface EmptyMainView extends BaseView {
}
