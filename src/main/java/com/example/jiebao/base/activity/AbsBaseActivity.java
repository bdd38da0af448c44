/*
 * Shared page setup plus a single, lazily created loading dialog and a short toast helper.
 * onCreate locks portrait, sets the layout, binds views, sets the status bar icons and then builds
 * the presenter. onDestroy dismisses the loading dialog and unbinds the views before calling
 * super. showLoading and dismissLoading post their work to the UI thread, so presenters may call
 * them from any thread.
 */
package com.example.jiebao.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.widgets.AppDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类。onCreate 依次完成：锁定竖屏、setContentView(getLayoutId())、ButterKnife 绑定、
 * 创建 presenter，所以子类在 super.onCreate 之后就能用绑定好的控件和 presenter。
 */
public abstract class AbsBaseActivity<P extends BaseActivityPresenter> extends AppCompatActivity {

    /**
     * Set at the end of onCreate; null before that.
     */
    protected P presenter;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * 单例的加载框，第一次 showLoading 时创建
     */
    private AppDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 四个透明主题的页面把这个调用改成了空操作（Android 8 的限制）
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getLayoutId() is called here, so subclasses must return a valid layout before their own
        // onCreate code runs.
        setContentView(getLayoutId());
        // 找到提交的 XxxActivity_ViewBinding 并给控件赋值、挂点击事件
        unbinder = ButterKnife.bind(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M); the OR keeps flags that are
        // already set.
        if (isDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 浅色状态栏上用深色的图标和文字
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Created after binding, so the presenter can use the bound views from its constructor on.
        presenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        // 关掉还开着的加载框，避免窗口泄漏
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Closing it here keeps a showing dialog from outliving its page's window.
            loadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a second unbind cannot happen.
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * 创建本页面的 presenter
     */
    protected abstract P createPresenter();

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * true 时状态栏用深色图标
     */
    protected abstract boolean isDarkMode();

    /**
     * 显示加载框，重复调用只显示一个
     */
    public void showLoading() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so callers on any
        // thread are fine.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing page gets no dialog, since showing a window for it could fail.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = AppDialog.loading(AbsBaseActivity.this);
                }
                // The isShowing check makes repeated calls show just one dialog.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * 关闭加载框，没有显示时什么也不做
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or hidden dialog makes this a no-op, so calling dismiss without show is
                // harmless.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 短时间的 Toast
     */
    public void showToast(String msg) {
        // Unlike the loading methods this is not posted to the UI thread, so call it from the main
        // thread.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
