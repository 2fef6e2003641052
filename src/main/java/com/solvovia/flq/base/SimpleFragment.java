/*
 * onCreateView inflates, binds, calls the onViewCreated hook and then initView. LazyLoading fires
 * through lazyLoadOnce from two places: onResume when the fragment is not hidden, and
 * onHiddenChanged when it is shown while resumed, which covers fragments toggled with show and
 * hide. mLoaded is never reset, so LazyLoading runs once per fragment instance, even when the view
 * is destroyed and recreated.
 */
package com.solvovia.flq.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab or page without a presenter: inflates its layout, binds its views, then initView.
 * LazyLoading runs the first time the fragment is visible to the user.
 */
public abstract class SimpleFragment extends Fragment {
    protected View mView;
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnbinder;
    private boolean mLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity context; any other context throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        onViewCreated();
        initView();
        return mView;
    }

    protected void onViewCreated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            lazyLoadOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isResumed keeps a fragment that is shown while its host is paused from loading until
        // onResume.
        if (!hidden && isResumed()) {
            lazyLoadOnce();
        }
    }

    private void lazyLoadOnce() {
        if (!mLoaded) {
            // The flag is set before LazyLoading runs, so a re-entry from inside it does not run
            // it twice.
            mLoaded = true;
            LazyLoading();
        }
    }

    protected void LazyLoading() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
