// Stand-in for Android-AlertView (com.bigkoo.alertview): a modal alert laid over the activity's content, with a title,
// a message, a cancel button and the destructive/other buttons. A tap reports the button's position and closes the alert.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    /**
     * Only Alert exists in this stub; the library also has ActionSheet.
     */
    public enum Style {
        Alert
    }

    /**
     * Position reported for the cancel button.
     */
    private static final int CANCEL_POSITION = -1;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout overlay;
    private OnDismissListener onDismissListener;
    private boolean cancelable = true;

    /**
     * Destructive buttons get positions 0..n-1, the other buttons follow them, cancel is CANCEL_POSITION.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        float density = context.getResources().getDisplayMetrics().density;

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        int padding = (int) (16 * density);
        if (title != null) {
            TextView titleView = makeText(title, 18, Color.BLACK, padding);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(titleView);
        }
        if (msg != null) {
            box.addView(makeText(msg, 15, Color.DKGRAY, padding));
        }

        int buttonCount = (cancel != null ? 1 : 0) + (destructive != null ? destructive.length : 0)
                + (others != null ? others.length : 0);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(buttonCount > 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (cancel != null) {
            addButton(buttons, cancel, Color.GRAY, CANCEL_POSITION, padding);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(buttons, text, Color.RED, position++, padding);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(buttons, text, 0xff057dff, position++, padding);
            }
        }
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        box.addView(buttons);

        int width = Math.min((int) (300 * density), (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f));
        overlay.addView(box, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView makeText(String text, int sizeSp, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding / 2);
        return view;
    }

    private void addButton(LinearLayout buttons, String text, int color, final int position, int padding) {
        TextView button = makeText(text, 17, color, padding);
        button.setPadding(padding, padding / 2 + padding / 4, padding, padding / 2 + padding / 4);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        if (buttons.getOrientation() == LinearLayout.HORIZONTAL) {
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Whether a tap outside the alert closes it.
     */
    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Adds the overlay at once, with no entry animation, and dismiss removes it at once. The
     * library animates both and removes the view only after the exit animation ends.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
