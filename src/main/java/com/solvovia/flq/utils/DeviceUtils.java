/*
 * Reads screen width, density and status bar height from the system resources, converts between dp
 * and px, finds the device's IPv4 address and the app's version name, and times clicks for the
 * double-click guard. Two static fields hold the only state: the cached address and the last click
 * time.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's screen and network facts.
 */
public class DeviceUtils {
    /**
     * Null until the first lookup; after that it holds the address, or "" when none was found.
     */
    private static String sNetIp;
    private static long sLastClickTime;

    /** The device's IPv4 address on its network, looked up once and then kept. */
    public static String GetNetIp() {
        if (sNetIp == null) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        // The first non-loopback IPv4 address in interface order wins; IPv6
                        // addresses are passed over.
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            sNetIp = address.getHostAddress();
                            return sNetIp;
                        }
                    }
                }
            } catch (Exception e) {
                UtilsLog.d("GetNetIp: " + e);
            }
            // A failure and a lack of any match both cache "", so the lookup never runs again in
            // this process.
            sNetIp = "";
        }
        return sNetIp;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(float px) {
        // Adding 0.5 before the cast rounds to the nearest whole number: at density 3, 100 px is
        // 33.33, plus 0.5 gives 33.83, which truncates to 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** True when called again within half a second of the last call. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The time is stored on every call, so in a run of taps each tap is measured from the one
        // before it; a gap of exactly 500 ms counts as slow.
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimension, so the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The installed version's name, or "" when it has none. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
