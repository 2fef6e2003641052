/*
 * Holds the display inputs for one ad request: the activity, a position string, the container, the
 * layout id and the ad type. It is filled through a Builder and read by show code such as
 * YLHProxy.
 */
package com.lorvivia.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.lorvivia.sdk.ad.entity.AdType;

/**
 * 用于展示的入参参数构造器
 */
public final class AdParameter {

    public Activity activity;
    public String position;
    public ViewGroup mViewContainer;
    public int mLayoutId;
    public AdType mAdType;

    /**
     * Copies the builder's values without checks; a layout id never set stays 0, and an unset
     * container or ad type stays null.
     */
    public AdParameter(Builder builder) {
        activity = builder.activity;
        position = builder.position;
        mViewContainer = builder.mViewContainer;
        mLayoutId = builder.mLayoutId;
        mAdType = builder.mAdType;
    }

    public Activity getActivity() {
        return activity;
    }

    public AdType getAdType() {
        return mAdType;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * The activity is the only field with a setter; the other fields are public and can still be
     * assigned directly.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getPosition() {
        return position;
    }

    public ViewGroup getViewContainer() {
        return mViewContainer;
    }

    public static class Builder {
        public Activity activity;
        public String position;
        public int mLayoutId;
        public ViewGroup mViewContainer;
        public AdType mAdType;

        /**
         * Leaves the ad type null; YLHProxy's switch on such a type throws, and this is reported
         * as a show failure.
         */
        public Builder(Activity activity, String position) {
            this.activity = activity;
            this.position = position;
        }

        public Builder(Activity activity, AdType adType, String position) {
            this.activity = activity;
            this.mAdType = adType;
            this.position = position;
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setViewContainer(ViewGroup viewContainer) {
            mViewContainer = viewContainer;
            return this;
        }

        public AdParameter build() {
            return new AdParameter(this);
        }
    }
}
