/*
 * Static network helpers: the platform's default TLS socket factory and hostname verifier, a
 * connected-network check, and the first non-loopback IPv4 address on the device. The checks
 * swallow failures and answer false or an empty string.
 */
package com.quatatec.statistic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络工具：上报用的 TLS 工厂与主机名校验（系统默认），网络是否可用，本机 IPv4 地址。
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static SSLSocketFactory createSslSocketFactory() {
        // getDefault is declared to return SocketFactory, but it returns an SSLSocketFactory,
        // which is why the cast is needed.
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and a missing active network both count as
            // unavailable.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first match wins, so with Wi-Fi and mobile both up the answer depends on that
            // order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are always skipped, so a device with only IPv6 gets an empty
                    // string.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
