/*
 * Runs the same onCreate order for every screen: layout, view binding, status bar, the
 * onViewCreated hook, then initView. Subclasses can therefore rely on bound views, and on any
 * presenter, by the time initView runs.
 */
package com.solvovia.flq.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen without a presenter: sets its layout (none when getLayoutId() is 0), binds its views,
 * then initView.
 */
public abstract class SimpleActivity extends AppCompatActivity {
    protected Activity mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A layout id of 0 skips setContentView and leaves the subclass to supply its content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        onViewCreated();
        initView();
    }

    protected void onViewCreated() {
    }

    protected void setStatusBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Releases the ButterKnife binding after super.onDestroy.
            mUnbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
