/*
 * Builds the game-wall page address from the fixed host. The current customer id goes in the
 * appsign query parameter and the device id in the deviceid parameter.
 */
package com.solvovia.flq.utils;

/**
 * The XianWan game wall: an H5 page of the XianWan ad service, opened for the current user and
 * device. Its pages call back through the browser's "android" JS bridge.
 */
public class XianWanSdkManager {
    public static final String HOST = "https://h5.17xianwan.com";

    private static final XianWanSdkManager INSTANCE = new XianWanSdkManager();

    public static XianWanSdkManager getInstance() {
        return INSTANCE;
    }

    public String getUrl() {
        return HOST + "/?appsign=" + AndroidUtil.getCustomerId() + "&deviceid=" + AndroidUtil.getDeviceID();
    }
}
