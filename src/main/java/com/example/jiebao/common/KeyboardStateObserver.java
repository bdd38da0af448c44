/*
 * Infers whether the soft keyboard is showing from layout changes of an activity's content. The
 * constructor adds a global layout listener to the first child of the content frame. On each
 * layout pass the visible window height is compared with the value from the last pass, and only a
 * change calls the listener. The layout listener is never removed, so it stays for the life of
 * that view.
 */
package com.example.jiebao.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Watches the content view of an activity and reports when the soft keyboard shows or hides. The
 * keyboard counts as shown when the visible part of the window is more than a quarter shorter
 * than the window's root view.
 */
public class KeyboardStateObserver {

    private View mChildOfContent;

    /**
     * Starts at 0, so the first layout pass always counts as a change and reports a state.
     */
    private int usableHeightPrevious;

    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        // Needs setContentView to have run already, so that child 0 exists; content is assumed to
        // be a FrameLayout.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the part of the window not covered by the keyboard or system bars.
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            // The root view height stands for the height without a keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null) {
                // Example: root 1920 with visible 1000 gives a difference of 920, above 480, so
                // show; visible 1800 gives 120, so hide.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
            // Updated even when no listener is set, so a listener added later hears nothing until
            // the height changes again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
