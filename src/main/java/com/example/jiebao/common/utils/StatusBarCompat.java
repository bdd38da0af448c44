/*
 * Makes an Activity's status bar transparent. It can also let content draw underneath the bar and
 * switch the bar to dark icons, using window flags and system UI visibility flags.
 */
package com.example.jiebao.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarCompat {

    /**
     * 修改状态栏为全透明
     *
     * @param overlay  true 时页面内容延伸到状态栏下面
     * @param darkText true 时状态栏用深色图标和文字（Android 6.0 起）
     */
    public static void appOverlayStatusBar(Activity activity, boolean overlay, boolean darkText) {
        // setStatusBarColor only exists from API 21, so older systems are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would put a tinted scrim over the bar and hide the transparent
        // colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This flag is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The existing visibility flags are kept. This method only adds flags, so passing false
        // does not clear flags set earlier.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (overlay) {
            // LAYOUT_STABLE keeps the content insets steady when the system bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR was added in API 23, which the version check above requires.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
