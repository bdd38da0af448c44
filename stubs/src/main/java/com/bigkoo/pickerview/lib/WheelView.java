// Stand-in for Android-PickerView (com.bigkoo.pickerview): a vertical scroll wheel showing an adapter's items. Dragging
// or flinging scrolls it, it settles on a whole row, and getCurrentItem() is the index of the row between the two lines.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float itemHeight;
    private ArrayWheelAdapter<?> adapter;
    private VelocityTracker velocityTracker;
    private boolean cyclic = true;
    // Scroll position in pixels: row i is centred when offset == i * itemHeight.
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View. The library's WheelView also reads its own styled
     * attributes from it, such as text colours, divider colour and gravity; here sizes and colours
     * are the fixed values set below, and nothing in this class changes them.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(18 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(20 * density);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1, density));
        itemHeight = 40 * density;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(Math.min(getCurrentItem(), Math.max(0, count() - 1)));
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        offset = currentItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        int n = count();
        if (n == 0) {
            return 0;
        }
        int index = Math.round(offset / itemHeight);
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float maxOffset() {
        return Math.max(0, count() - 1) * itemHeight;
    }

    private void scrollToOffset(float value) {
        offset = cyclic ? value : Math.max(0, Math.min(maxOffset(), value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, centerPaint.measureText(adapter.getItem(i)));
        }
        int width = (int) (widest + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (n == 0) {
            return;
        }
        int first = (int) Math.floor((offset - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((offset + centerY) / itemHeight) + 1;
        int current = Math.round(offset / itemHeight);
        for (int i = first; i <= last; i++) {
            int index = cyclic ? ((i % n) + n) % n : i;
            if (index < 0 || index >= n) {
                continue;
            }
            Paint paint = i == current ? centerPaint : textPaint;
            float y = centerY + i * itemHeight - offset;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollToOffset(offset + lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                    scroller.fling(0, Math.round(offset), 0, (int) -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Scrolls to the nearest whole row.
     */
    private void settle() {
        // The library's WheelView reports the row it settles on to an OnItemSelectedListener, but
        // settling here notifies no one, so callers must read getCurrentItem() when they need the
        // chosen row.
        int target = Math.round(Math.round(offset / itemHeight) * itemHeight);
        if (!cyclic) {
            target = (int) Math.max(0, Math.min(maxOffset(), target));
        }
        int start = Math.round(offset);
        if (start != target) {
            scroller.startScroll(0, start, 0, target - start, 200);
            postInvalidateOnAnimation();
        } else {
            offset = target;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
