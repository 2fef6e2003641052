/*
 * A mall tab fragment that only supplies its layout and does no view setup of its own.
 */
package com.solvovia.flq.ui.main.fragment;

import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleFragment;

/**
 * 商城tab
 */
public class ShoppingMallFragment extends SimpleFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_mall;
    }

    @Override
    protected void initView() {

    }
}
