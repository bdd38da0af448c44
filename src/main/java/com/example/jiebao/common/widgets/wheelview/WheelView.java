/*
 * Shows a list of strings on a wheel positioned by a float scrollOffset in pixels. Each row's y is
 * derived from that offset, so scrolling only changes the offset and redraws. A down event stops
 * any motion, a move drags the offset, and an up event either flings through OverScroller or snaps
 * to a row. computeScroll advances the scroller each frame and uses isFlinging and isSnapping to
 * tell which phase just ended: a fling is followed by a snap, and a finished snap calls onSettled,
 * which sets selectedIndex and notifies the listener. setItems resets all of this state and
 * positions the wheel without a callback.
 */
package com.example.jiebao.common.widgets.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings. The middle row is the selection, framed by two lines; the rows
 * above and below fade out. Dragging or flinging scrolls the wheel, which always comes to rest on
 * a row and then reports it through OnItemSelectedListener.
 */
public class WheelView extends View {

    /**
     * Rows shown above and below the middle row.
     */
    private static final int OFFSET = 2;
    /**
     * The snap animation's duration in milliseconds, passed to startScroll.
     */
    private static final int SNAP_DURATION = 200;

    private final List<String> items = new ArrayList<>();
    /**
     * Changes only in setItems and onSettled, so during a drag it still holds the last settled
     * row.
     */
    private int selectedIndex = 0;
    /**
     * Scroll position in pixels; row i is in the middle when this equals i * itemHeight.
     */
    private float scrollOffset = 0;
    /**
     * Row height in pixels, which also converts scrollOffset to a row index.
     */
    private int itemHeight;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = 0xff333333;
    private int normalColor = 0xffafafaf;
    private int lineColor = 0xffdddddd;
    private float textSize;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean isFlinging = false;
    private boolean isSnapping = false;

    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the rows and selects initPosition, clamped to the list. No callback is made here.
     */
    public void setItems(List<String> list, int initPosition) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Stops any running fling or snap, so it cannot overwrite the new offset or settle on the
        // new list.
        scroller.forceFinished(true);
        isFlinging = false;
        isSnapping = false;
        // With 5 items and initPosition 9, the index becomes 4 and the offset becomes 4 ×
        // itemHeight.
        selectedIndex = clampIndex(initPosition);
        scrollOffset = selectedIndex * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    /**
     * The text of the selected row, or null when the wheel is empty.
     */
    public String getSelectedItem() {
        if (items.isEmpty()) {
            return null;
        }
        // selectedIndex is always clamped when set, so it indexes a valid row once the list is
        // non-empty.
        return items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int clampIndex(int index) {
        // An empty list yields 0, so callers that index items must check for emptiness first, as
        // getSelectedItem does.
        if (items.isEmpty() || index < 0) {
            return 0;
        }
        return Math.min(index, items.size() - 1);
    }

    private int maxOffset() {
        // An empty list would give -itemHeight, so the offset range is floored at 0.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        for (String item : items) {
            maxTextWidth = Math.max(maxTextWidth, (int) textPaint.measureText(item));
        }
        // Adds one row height of horizontal room around the widest string.
        int desiredWidth = maxTextWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        // Fits the middle row plus OFFSET rows above and below, which is five rows.
        int desiredHeight = itemHeight * (OFFSET * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Equals the left padding plus half of the inner width, which centres the text inside the
        // padding.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;

        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, linePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, linePaint);

        if (items.isEmpty()) {
            return;
        }
        // Draws only rows near the middle, with one extra row on each side for partly visible
        // ones. With an offset of 250 and a row height of 100, the range is rows 0 to 5, limited
        // to the list size.
        int first = Math.max(0, (int) (scrollOffset / itemHeight) - OFFSET - 1);
        int last = Math.min(items.size() - 1, (int) (scrollOffset / itemHeight) + OFFSET + 1);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = first; i <= last; i++) {
            // With row 3, an offset of 250 and a row height of 100, y is centerY + 50, a distance
            // of 0.5 rows.
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Rows more than 2.5 rows from the middle are skipped.
            if (distance > OFFSET + 0.5f) {
                continue;
            }
            // Rows shrink and fade with their distance from the middle.
            float scale = 1f - Math.min(distance, OFFSET) * 0.1f;
            // A row 1 row away is drawn at 0.9 size, and rows 2 or more away at 0.8.
            textPaint.setTextSize(textSize * scale);
            // The highlight goes to whichever row is within half a row of the middle, so it
            // follows a drag rather than selectedIndex.
            if (distance < 0.5f) {
                textPaint.setColor(selectedColor);
                textPaint.setAlpha(255);
            } else {
                textPaint.setColor(normalColor);
                // Alpha is 170 at distance 1 and 85 at distance 2, with a floor of 76 (0.3 × 255)
                // beyond about 2.1 rows.
                textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance / (OFFSET + 1))));
            }
            // The baseline shift is scaled to match the smaller font.
            canvas.drawText(items.get(i), centerX, y + baselineShift * scale, textPaint);
        }
        // Restores the full size, because onMeasure measures text with this same paint.
        textPaint.setTextSize(textSize);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets an empty wheel's touches go to other views.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            // The tracker is obtained on first use and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the scroller and clearing both flags keeps computeScroll from snapping
                // or settling for the interrupted motion.
                scroller.forceFinished(true);
                isFlinging = false;
                isSnapping = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag gives a positive dy, which lowers the offset. With 5 rows of 100
                // px, the drag range is -100 to 500.
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down shows earlier rows; a little over-pull past either end is allowed.
                scrollOffset = Math.max(-itemHeight, Math.min(maxOffset() + itemHeight, scrollOffset - dy));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Measures velocity in pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Negated because the offset grows as the content moves up. The fling ends
                    // between 0 and maxOffset.
                    scroller.fling(0, (int) scrollOffset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                    isFlinging = true;
                    postInvalidateOnAnimation();
                } else {
                    // A slow release goes straight to the nearest row.
                    snapToNearest();
                }
                recycleVelocityTracker();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                // A cancelled touch still snaps, so the wheel does not rest between rows.
                snapToNearest();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void snapToNearest() {
        // An offset of 230 with 100 px rows rounds to row 2, target 200. An offset of -60 rounds
        // to -1 and is clamped to row 0.
        int index = clampIndex(Math.round(scrollOffset / itemHeight));
        int target = index * itemHeight;
        int current = (int) scrollOffset;
        // If the wheel is already aligned, no animation would reach computeScroll's settle path,
        // so it settles here.
        if (current == target) {
            scrollOffset = target;
            onSettled(index);
            return;
        }
        isSnapping = true;
        scroller.startScroll(0, current, 0, target - current, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, the offset tracks it and the next frame is requested,
        // which calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
            return;
        }
        // A fling usually stops between rows, so it is followed by a snap; a finished snap
        // settles on its row.
        if (isFlinging) {
            isFlinging = false;
            snapToNearest();
        } else if (isSnapping) {
            isSnapping = false;
            // Settles on the row derived from where the snap ended.
            onSettled(clampIndex(Math.round(scrollOffset / itemHeight)));
        }
    }

    private void onSettled(int index) {
        selectedIndex = index;
        invalidate();
        if (onItemSelectedListener != null) {
            // Notifies on every settle, even when the row is the same as before.
            onItemSelectedListener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
