/*
 * Reads the SSID of the connected Wi-Fi network. Each method delegates to the one below it:
 * getCurentWifiSSID turns null into an empty string, getConnectWifiSsid finds the WifiManager, and
 * getWifiSSID does the work. That work is rejecting a missing or unknown name and stripping the
 * surrounding quotes.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * 当前 wifi 的查询工具。SSID 都去掉系统加的引号；没连 wifi 或系统不给名字时返回 null（或空串）。
 */
public class NetUtils {

    /**
     * 当前连接的 wifi 名，没有时返回 ""
     */
    public static String getCurentWifiSSID(Context context) {
        String ssid = getConnectWifiSsid(context);
        return ssid == null ? "" : ssid;
    }

    /**
     * 当前连接的 wifi 名，没有时返回 null
     */
    public static String getConnectWifiSsid(Context context) {
        // The system service is looked up through the application context rather than the caller's
        // context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return getWifiSSID(context, wifiManager);
    }

    /**
     * 用给定的 WifiManager 取当前连接的 wifi 名，没有时返回 null
     */
    public static String getWifiSSID(Context context, WifiManager wifiManager) {
        // Each failure below (no manager, no connection info, empty or unknown SSID) gives null,
        // not an exception.
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        // 系统拿不到名字时给的是 "<unknown ssid>"
        if (TextUtils.isEmpty(ssid) || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return null;
        }
        // Example: the system reports "Home" including its quotes, and this returns Home. The
        // length check stops a lone quote character from counting as both the opening and the
        // closing quote.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
