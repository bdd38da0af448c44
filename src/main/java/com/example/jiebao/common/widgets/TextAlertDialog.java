package com.example.jiebao.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * A short message in a dark rounded box, with no buttons. It is meant to be shown and then closed
 * by delayed2000Dismiss, e.g. {@code TextAlertDialog.show(this, msg).delayed2000Dismiss();}
 */
public class TextAlertDialog extends Dialog {

    private static final long DISMISS_DELAY = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvMessage;

    public TextAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(15);
        tvMessage.setGravity(Gravity.CENTER);
        int padH = (int) (20 * density);
        int padV = (int) (14 * density);
        tvMessage.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        tvMessage.setBackground(background);
        setContentView(tvMessage);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String text) {
        tvMessage.setText(text);
    }

    /**
     * Builds the dialog with the given text and shows it at once. Nothing is shown for an activity
     * that is already finishing, but the dialog is still returned so the call can be chained.
     */
    public static TextAlertDialog show(Context context, String text) {
        TextAlertDialog dialog = new TextAlertDialog(context);
        dialog.setMessage(text);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Closes the dialog 2 s from now, unless it was closed earlier.
     */
    public void delayed2000Dismiss() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissSafely();
            }
        }, DISMISS_DELAY);
    }

    private void dismissSafely() {
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            // The window went away with its activity before the 2 s were up.
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
