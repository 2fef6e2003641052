/*
 * Orientation of an ad screen; AdConfig uses VERTICAL when none is set.
 */
package com.lorvivia.sdk.ad.entity;

/**
 * 广告的屏幕方向
 */
public enum ScreenOrientation {
    VERTICAL,
    HORIZONTAL
}
