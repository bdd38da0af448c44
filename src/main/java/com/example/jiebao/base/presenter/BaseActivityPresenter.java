/*
 * Base presenter that holds its page and forwards strings, loading dialog calls and finish to it.
 * Because the page is an Activity, getContext can start pages and show dialogs.
 */
package com.example.jiebao.base.presenter;

import android.content.Context;

import com.example.jiebao.base.activity.AbsBaseActivity;

/**
 * 页面 presenter 的基类，持有它的页面。getContext 返回页面本身，可以用来弹对话框和启动页面。
 */
public class BaseActivityPresenter<V extends AbsBaseActivity> {

    /**
     * Strong reference to the page for as long as the presenter lives.
     */
    private V view;

    public BaseActivityPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        // Returns the page itself, not the application context, so themed dialogs work.
        return view;
    }

    public String getString(int resId) {
        return view.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return view.getString(resId, formatArgs);
    }

    public void showLoading() {
        // Thread handling is left to the page, which posts to the UI thread.
        view.showLoading();
    }

    public void dismissLoading() {
        view.dismissLoading();
    }

    public void finish() {
        view.finish();
    }
}
