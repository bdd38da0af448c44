/*
 * Converts a pixel size to dp using the display density.
 */
package com.example.jiebao.common.utils;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DensityUtil {

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 45 px at density 2 gives 22.5 + 0.5, which truncates to 23 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
