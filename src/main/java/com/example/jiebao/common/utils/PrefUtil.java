/*
 * Wraps the app's default SharedPreferences with typed getters and setters, plus a bulk clear
 * driven by reflection. Writes use apply(), so they are committed asynchronously and a read right
 * after a set sees the new value in memory.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * 本地存储工具，所有值都存在应用默认的 SharedPreferences 里
 */
public class PrefUtil {

    /**
     * Every method goes through this one store, so keys written here are also visible to
     * SharedPreferencesUtil.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 清除 constantsClass 里以 prefix 开头的所有 String 常量所指的存储项，keepKeys 里的保留
     */
    public static void clear(Context context, Class<?> constantsClass, String prefix, String[] keepKeys) {
        // A null keepKeys means nothing is protected from removal.
        List<String> keep = keepKeys == null ? null : Arrays.asList(keepKeys);
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // getDeclaredFields includes private fields but not inherited ones. setAccessible below
        // makes private constants readable.
        for (Field field : constantsClass.getDeclaredFields()) {
            // Only static String fields are read as keys; instance fields and other types are
            // skipped.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            try {
                field.setAccessible(true);
                String key = (String) field.get(null);
                // The prefix must not be null. Example: constants "user_token" and "user_name",
                // prefix "user_", keep {"user_name"}: only user_token is removed.
                if (key != null && key.startsWith(prefix) && (keep == null || !keep.contains(key))) {
                    editor.remove(key);
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is logged and skipped, and the remaining fields are still
                // processed.
                LogUtil.e("PrefUtil clear " + field.getName() + ": " + e.getMessage());
            }
        }
        // All removals go into one editor, so they are written together in a single apply.
        editor.apply();
    }
}
