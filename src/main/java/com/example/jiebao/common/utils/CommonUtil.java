/*
 * Small static helpers: the current Wi-Fi name (delegated to NetUtils), a hex dump of bytes for
 * logging, and conversion from dp to pixels.
 */
package com.example.jiebao.common.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 当前连接的 wifi 名（不带引号），没有时返回 ""
     */
    public static String getCurrentWifiSSID(Context context) {
        // Never null, because NetUtils already turns a missing name into an empty string.
        return NetUtils.getCurentWifiSSID(context);
    }

    /**
     * 字节数组转成十六进制文本，用于日志，例如 {0x08, 0x1E} 得到 "08 1E"
     */
    public static String getHexBinString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            // Masking with 0xFF keeps negative bytes to two digits: (byte) -1 becomes 255 and
            // prints as FF, not as a sign-extended value.
            builder.append(String.format("%02X", data[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int convertDIP2PX(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dip * scale + 0.5f);
    }
}
