/*
 * Draws 27 index letters in equal vertical slots and maps a touch's y to a slot. onTouchEvent
 * stores the finger position in mTouchY and the slot in mChoose, reports a letter only when the
 * slot changes, and invalidates. onDraw reads those two fields to push letters left along a cosine
 * curve and to highlight the chosen one. Up or cancel resets both fields to -1, which flattens the
 * wave and clears the highlight.
 */
package com.example.jiebao.common.widgets.azlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar at the side of the country list. While a finger is on it, the letters near
 * the finger bulge out to the left like a wave, the touched letter is highlighted, and every new
 * letter under the finger is reported to OnLetterChangeListener.
 */
public class AZWaveSideBarView extends View {

    /**
     * The array order fixes each letter's slot, with "#" in the last slot.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = 0xff969696;
    private int mSelectTextColor = 0xff1b8ce8;
    private float mTextSize;
    /**
     * How far, in pixels, the touched letter moves left; neighbours move less.
     */
    private float mWaveOffset;

    /**
     * -1 means no letter is chosen. A value of 0 or more is an index into LETTERS.
     */
    private int mChoose = -1;
    /**
     * -1 means no finger is down, and onDraw then draws no wave.
     */
    private float mTouchY = -1;
    private OnLetterChangeListener mListener;

    public AZWaveSideBarView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        mWaveOffset = 24 * density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mTextSize);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.mListener = listener;
    }

    private float itemHeight() {
        // The inner height is split evenly. A 540 px inner height gives 20 px per slot. The value
        // is 0 before layout, and onDraw returns early in that case.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the letter plus the full wave shift. With a text size of 36 px and a
        // wave offset of 72 px, the width is 144 px plus padding, and resolveSize still obeys the
        // parent's spec.
        int desiredWidth = (int) (mTextSize * 2 + mWaveOffset) + getPaddingLeft() + getPaddingRight();
        // Gives each letter 1.5 text heights, for example 36 × 1.5 × 27 = 1458 px plus padding.
        int desiredHeight = (int) (mTextSize * 1.5f * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // Letters sit against the right edge, leaving room on the left for the wave.
        float baseX = getWidth() - getPaddingRight() - mTextSize;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so this shift moves the baseline to put glyphs midway about centerY.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            float x = baseX;
            if (mTouchY >= 0) {
                // A cosine bump three letters wide on each side of the finger.
                float distance = Math.abs(centerY - mTouchY) / itemHeight;
                if (distance < 3) {
                    // At distance 0 the factor is (1 + 1) / 2 = 1, the full offset. At 1.5 it is
                    // 0.5, and at 3 it is 0, so the bump meets the straight column without a step.
                    x -= mWaveOffset * (float) (Math.cos(distance / 3 * Math.PI) + 1) / 2;
                }
            }
            // The paint is shared by all letters, so both the colour and the bold flag are set for
            // every letter.
            if (i == mChoose) {
                mTextPaint.setColor(mSelectTextColor);
                mTextPaint.setFakeBoldText(true);
            } else {
                mTextPaint.setColor(mTextColor);
                mTextPaint.setFakeBoldText(false);
            }
            canvas.drawText(LETTERS[i], x, centerY + baselineShift, mTextPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Keeps the parent from taking over the drag while the finger slides along the
                    // bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTouchY = event.getY();
                // Truncates the finger's position to a slot and clamps it. With 20 px slots and y
                // = 45, the index is 2, which is "C". With y = -30, the index is -1 and is clamped
                // to 0.
                int index = (int) ((mTouchY - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // A drag that stays inside one slot reports its letter only once.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(LETTERS[index]);
                    }
                }
                // Redraws on every move, because the wave follows the exact y even inside one
                // slot.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Because mChoose goes back to -1, the next touch reports its letter again even if
                // it is the same one.
                mTouchY = -1;
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
