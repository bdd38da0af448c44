/*
 * Static list of pages kept for later use, filled through addActivity.
 */
package com.example.jiebao.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存的页面列表。登录页去注册前把自己放进来，回到前台时再移除。
 */
public class CacheActivity {

    /**
     * Holds strong references, and nothing here removes them, so added pages stay in memory until
     * other code removes them.
     */
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
