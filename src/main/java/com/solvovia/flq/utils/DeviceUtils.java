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
    private static String sNetIp;
    private static long sLastClickTime;

    /** The device's IPv4 address on its network, looked up once and then kept. */
    public static String GetNetIp() {
        if (sNetIp == null) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            sNetIp = address.getHostAddress();
                            return sNetIp;
                        }
                    }
                }
            } catch (Exception e) {
                UtilsLog.d("GetNetIp: " + e);
            }
            sNetIp = "";
        }
        return sNetIp;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** True when called again within half a second of the last call. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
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
