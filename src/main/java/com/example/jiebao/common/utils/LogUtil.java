/*
 * Sends debug and error logs under one fixed tag.
 */
package com.example.jiebao.common.utils;

import android.util.Log;

/**
 * 日志工具，统一用一个 tag 输出
 */
public class LogUtil {

    private static final String TAG = "JieBao";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
