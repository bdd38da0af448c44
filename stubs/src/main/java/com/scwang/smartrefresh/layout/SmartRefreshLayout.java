// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a pull-to-refresh container. Pulling the content down
// past the header height shows a spinning indicator and calls the OnRefreshListener; finishRefresh() closes it again.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int ANIMATION_DURATION = 200;
    // The indicator stays at least this long, even when the listener finishes at once.
    private static final int MIN_SHOW_TIME = 300;

    private final ProgressBar indicator;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private ValueAnimator animator;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = (int) (32 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (headerHeight - size) / 2;
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(INVISIBLE);
        addView(indicator, params);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            // Here the close always starts MIN_SHOW_TIME after this call, however long the
            // indicator has already shown, unlike the library, whose finishRefresh() waits only
            // for what is left of its minimum show time.
            animateTo(0, MIN_SHOW_TIME);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canContentScrollUp(this)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    // The pull starts here, so the content does not jump by the slop.
                    downY = ev.getY();
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch (e.g. the empty view), so the container follows it.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance, so the pull feels damped.
                moveTo(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight) {
                    refreshing = true;
                    animateTo(headerHeight, 0);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    animateTo(0, 0);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean canContentScrollUp(View view) {
        if (view != this && view != indicator && view.getVisibility() == VISIBLE && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup && view != indicator) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canContentScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveTo(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != indicator) {
                child.setTranslationY(value);
            }
        }
        // The indicator slides down with the content and sits in the gap above it.
        indicator.setTranslationY(Math.min(0, value - headerHeight));
        indicator.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
    }

    private void animateTo(float target, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
