/*
 * Stores boolean flags through PrefUtil using the application instance, so callers need no
 * Context.
 */
package com.example.jiebao.common.utils;

import com.example.jiebao.JieBaoApp;

/**
 * 不需要 Context 的布尔开关存储，存在与 PrefUtil 相同的地方
 */
public class SharedPreferencesUtil {

    public static void keepShared(String key, boolean value) {
        // The value is written asynchronously by PrefUtil's apply().
        PrefUtil.setBooleanValue(JieBaoApp.getInstance(), key, value);
    }

    /**
     * 没有存过时返回 false
     */
    public static boolean queryBooleanValue(String key) {
        // A key that was never stored reads as false.
        return PrefUtil.getBooleanValue(JieBaoApp.getInstance(), key, false);
    }
}
