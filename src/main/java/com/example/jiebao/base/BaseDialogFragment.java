/*
 * Base for dialog fragments that hooks the dialog's show event. onCreateView sets an
 * OnShowListener on the dialog when one exists and then asks the subclass for the content view.
 * onDialogShow runs after the window is shown, so subclasses can size the window there.
 */
package com.example.jiebao.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框 Fragment 的基类。子类在 onCreateBaseView 里创建内容，在 onDialogShow 里调整窗口。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog; then no listener is set
        // and onDialogShow never runs.
        if (getDialog() != null) {
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    onDialogShow(dialog);
                }
            });
        }
        // The view comes entirely from the subclass; this base adds nothing to it.
        return onCreateBaseView(inflater, container, savedInstanceState);
    }

    /**
     * 创建对话框的内容
     */
    public abstract View onCreateBaseView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState);

    /**
     * 对话框显示出来之后调用，窗口此时已有尺寸
     */
    protected void onDialogShow(DialogInterface dialog) {
    }
}
