/*
 * Draws a rounded track in the on or off colour and a white round knob at one end of it, sized by
 * default to 52 by 32 dp plus padding. All state is the isOpened flag. A user tap toggles it
 * through performClick. setOpened changes it without that path and redraws only on a real change.
 * onDraw works only from padding and the current size.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pill-shaped on/off switch. A tap flips the state first and then runs the OnClickListener, so
 * the listener reads the new state from isOpened().
 */
public class SwitchView extends View {

    private int colorOn = 0xff4cd964;
    private int colorOff = 0xffdddddd;
    private int colorKnob = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpened = false;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes View's own touch handling call performClick on a tap.
        setClickable(true);
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * Sets the state without running the OnClickListener.
     */
    public void setOpened(boolean opened) {
        if (isOpened != opened) {
            isOpened = opened;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        isOpened = !isOpened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact parent size and caps the wish at an at-most limit; at density
        // 2 the wish is 104 px wide plus padding.
        int width = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // A view with no room inside its padding draws nothing.
        if (right - left <= 0 || height <= 0) {
            return;
        }
        // Half the height makes both track ends semicircles, e.g. a 64 px height gives radius 32.
        float radius = height / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpened ? colorOn : colorOff);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The knob sits at the right end when open and at the left end when closed.
        float knobRadius = radius - height * 0.08f;
        // With radius 32, the knob radius is 32 − 5.12 = 26.88, leaving a 5.12 px rim of track
        // colour. Its centre is one radius in from the end, so the knob stays inside the track.
        float cx = isOpened ? right - radius : left + radius;
        paint.setColor(colorKnob);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
