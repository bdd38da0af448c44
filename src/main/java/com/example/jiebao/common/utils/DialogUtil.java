/*
 * Builds alert dialogs with the CocoaDialog library; the caller receives the built dialog and
 * shows it.
 */
package com.example.jiebao.common.utils;

import android.content.Context;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * 只有一个按钮的提示框，按钮关闭对话框。返回时还没有显示，由调用方决定何时 show。
     * context 必须是 Activity，对话框挂在它的窗口上。
     */
    public static CocoaDialog alertSingleBtn(Context context, String title, String message, String buttonText) {
        // The dialog has a title, a message and one normal-style action; build() creates it but
        // does not display it.
        return new CocoaDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction(buttonText, CocoaDialogActionStyle.normal, new CocoaDialogAction.OnClickListener() {
                    @Override
                    public void onClick(CocoaDialog dialog) {
                        // The single button's only job is to close the dialog, so callers need no
                        // listener of their own.
                        dialog.dismiss();
                    }
                })
                .build();
    }
}
