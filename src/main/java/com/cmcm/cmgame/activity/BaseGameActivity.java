/*
 * setContentView runs before both hooks, so the views exist when initView looks them up.
 * Overriding init is optional; initView is required.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A game centre page: sets its layout, then reads its intent in init and finds its views in
 * initView.
 */
public abstract class BaseGameActivity extends Activity {

    public abstract int getContentViewRsId();

    public void init() {
    }

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewRsId());
        init();
        initView();
    }
}
