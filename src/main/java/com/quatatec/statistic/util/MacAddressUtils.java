/*
 * Walks the network interfaces and formats the hardware address of the first one named wlan0 (in
 * any case) as colon-separated lowercase hex; no match or any exception gives an empty string.
 */
package com.quatatec.statistic.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * wlan0 网卡的 MAC 地址，取不到时返回空串（Android 10 起应用通常取不到）。
 */
public class MacAddressUtils {

    private MacAddressUtils() {
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces with another name, or with no address or an empty one, are skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // A colon goes before every byte except the first, so six bytes give five
                    // colons and 17 characters.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
