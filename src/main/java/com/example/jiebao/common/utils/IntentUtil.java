/*
 * Starts activities from any Context, adding the new-task flag when the Context is not an
 * Activity.
 */
package com.example.jiebao.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转工具。context 不是 Activity 时加上 FLAG_ACTIVITY_NEW_TASK。
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an activity.
        // The flag is added to the caller's own Intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
