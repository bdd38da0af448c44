package com.example.jiebao.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The water pump's 24 h plan dial, the CustomizeTimer counterpart of WavePumbTimerCircleView.
 * Each timer is an arc coloured by its mode; one full turn is one day, so a minute is 0.25° and
 * 00:00 is at the top. The selected timer (oprCustomizeTimer) gets a handle at each end; dragging
 * a handle moves that end and trims the neighbouring timers so ranges never overlap.
 * <p>
 * Touch angles use the same scale as the times: 0° at the top, growing clockwise, so angle =
 * minutes × 0.25. A double tap on a free part of the circle asks the listener to add a timer there
 * (onAdd(double)); a double tap before any angle was recorded asks it to add or select one
 * (onAdd()).
 */
public class TimerCircleView extends View {
    /**
     * Double-tap window in ms, shared by all instances.
     */
    private static int timeout = 400;
    CustomizeTimer lastOprCustomizeTimer;
    /**
     * Field initializers run after the View constructor, so getContext() is available to dipToPx
     * here.
     */
    private final int DEGREE_PROGRESS_DISTANCE = dipToPx(8F);
    private int mWidth;
    private int mHeight;
    private int diameter = 500;
    private float centerX;
    private float centerY;
    private PaintFlagsDrawFilter mDrawFilter;
    private RectF bgRect;
    private Bitmap progressMark;
    private int startBitMapX, startBitMapY;
    private int endBitMapX, endBitMapY;
    private PointF progressPoint;
    private Paint allArcPaint;      //整个圆弧的画笔
    private Paint progressOutagePaint, progressAutoPaint, progressFeedPaint;      //各模式时段的画笔
    private float longDegree = dipToPx(8F);
    private float bgArcWidth = dipToPx(10F);
    private float progressWidth = dipToPx(10F);
    private int bgArcColor = 0xffe0ebed;
    private int colorOutage = 0xff9e9e9e;
    private int colorAuto = 0xff004f9f;
    private int colorFeed = 0xff3c701b;
    private boolean seekEnable = true;
    /**
     * -1 means no angle is recorded; the containment helpers and getOprTimer treat it as matching
     * nothing.
     */
    private double mTouchAngle = -1;
    private float mTouchInvalidateRadius;
    private int clickCount = 0;
    private int clickCount2 = 0;
    long lastDownTime;
    private OnEditListener onEditListener;
    private boolean isStart = true;
    private boolean isCanToMove = false;
    private Handler handler = new Handler();

    CustomizeTimer oprCustomizeTimer;

    private List<CustomizeTimer> customizeTimerList = new ArrayList<>();

    public interface OnEditListener {
        /**
         * The view has its size, so switchTimer can place the handles.
         */
        void onInitOk();

        /**
         * Double tap with no recorded angle and no timer under it: add or pick a timer.
         */
        void onAdd();

        /**
         * Double tap on a part of the circle that no timer covers.
         */
        void onAdd(double touchAngle);

        /**
         * The selected timer, or one of its ends, changed.
         */
        void onEdit(CustomizeTimer customizeTimer);
    }

    public TimerCircleView(Context context) {
        super(context, null);
        initView(context);
    }

    public TimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initConfig(context, attrs);
        initView(context);
    }

    private void initConfig(Context context, AttributeSet attrs) {
        // Read by position in the ColorArcProgressBar styleable, as WavePumbTimerCircleView does;
        // editing (index 13) is on unless the layout turns it off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        bgArcColor = typedArray.getColor(0, 0xffe0ebed);
        bgArcWidth = typedArray.getDimension(1, dipToPx(10F));
        progressWidth = typedArray.getDimension(7, dipToPx(10F));
        seekEnable = typedArray.getBoolean(13, true);
        typedArray.recycle();
    }

    private void initView(Context context) {
        progressMark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);

        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);
        allArcPaint.setStyle(Paint.Style.STROKE);
        allArcPaint.setStrokeWidth(bgArcWidth);
        allArcPaint.setColor(bgArcColor);
        allArcPaint.setStrokeCap(Paint.Cap.BUTT);

        progressOutagePaint = newProgressPaint(colorOutage);
        progressAutoPaint = newProgressPaint(colorAuto);
        progressFeedPaint = newProgressPaint(colorFeed);

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private Paint newProgressPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(progressWidth);
        paint.setColor(color);
        return paint;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public List<CustomizeTimer> getCustomizeTimerList() {
        return customizeTimerList;
    }

    /**
     * The list is kept, not copied: callers add to it through getCustomizeTimerList.
     */
    public void setCustomizeTimerList(List<CustomizeTimer> customizeTimerList) {
        this.customizeTimerList = customizeTimerList;
        invalidate();
    }

    public CustomizeTimer getOprCustomizeTimer() {
        return oprCustomizeTimer;
    }

    public void setOprCustomizeTimer(CustomizeTimer oprCustomizeTimer2) {
        oprCustomizeTimer = oprCustomizeTimer2;
    }

    public void setTouchAngle(double mTouchAngle) {
        this.mTouchAngle = mTouchAngle;
    }

    public void setmTouchAngle(double mTouchAngle) {
        this.mTouchAngle = mTouchAngle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mWidth = w;
        mHeight = h;
        // Each side is inset by the long tick, the tick gap and half the progress stroke, so the
        // stroke's outer edge stays inside.
        diameter = (int) (Math.min(mWidth, mHeight) - (longDegree + DEGREE_PROGRESS_DISTANCE + progressWidth / 2) * 2);
        float inset = longDegree + DEGREE_PROGRESS_DISTANCE + progressWidth / 2;
        bgRect = new RectF(inset, inset, diameter + inset, diameter + inset);
        centerX = (diameter + inset * 2) / 2;
        centerY = (diameter + inset * 2) / 2;

        mTouchInvalidateRadius = (Math.max(mWidth, mHeight) / 2 - longDegree - DEGREE_PROGRESS_DISTANCE - progressWidth * 2);
        if (onEditListener != null) {
            onEditListener.onInitOk();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgRect == null) {
            return;
        }
        canvas.setDrawFilter(mDrawFilter);
        // A day is the whole circle.
        canvas.drawArc(bgRect, 0, 360, false, allArcPaint);
        // Later entries paint over earlier ones; the selected timer is kept last.
        for (int i = 0; i < customizeTimerList.size(); i++) {
            CustomizeTimer timer = customizeTimerList.get(i);
            Paint paint = paintForMode(timer.getMode());
            if (paint != null) {
                canvas.drawArc(bgRect, timer.getStartAngle(), timer.getSweepAngle(), false, paint);
            }
        }
        if (oprCustomizeTimer != null) {
            // Handle rotations use the touch scale; their positions use the canvas start angle.
            double top2 = oprCustomizeTimer.getStartTime() * 0.25;
            double top4 = oprCustomizeTimer.getSweepAngle();
            progressPoint = WavePumbTimerCircleView.calcArcEndPointXY(centerX, centerY, handleRadius(), 0, oprCustomizeTimer.getStartAngle());
            // Handle centres are kept for the hit test in onTouchEvent.
            startBitMapX = (int) progressPoint.x;
            startBitMapY = (int) progressPoint.y;
            drawRotateBitmap(canvas, progressMark, (float) top2,
                    progressPoint.x - progressMark.getWidth() / 2, progressPoint.y - progressMark.getHeight() / 2);
            progressPoint = WavePumbTimerCircleView.calcArcEndPointXY(centerX, centerY, handleRadius(), oprCustomizeTimer.getSweepAngle(), oprCustomizeTimer.getStartAngle());
            endBitMapX = (int) progressPoint.x;
            endBitMapY = (int) progressPoint.y;
            drawRotateBitmap(canvas, progressMark, (float) (top2 + top4),
                    progressPoint.x - progressMark.getWidth() / 2, progressPoint.y - progressMark.getHeight() / 2);
        }
    }

    /**
     * Mode 1 is outage, 2 auto (with gears), 3 feed; other modes are not drawn.
     */
    private Paint paintForMode(int mode) {
        switch (mode) {
            case 1:
                return progressOutagePaint;
            case 2:
                return progressAutoPaint;
            case 3:
                return progressFeedPaint;
            default:
                return null;
        }
    }

    /**
     * Handles sit on the middle of the progress stroke.
     */
    private float handleRadius() {
        return diameter / 2f;
    }

    /**
     * Moves the bitmap centre to the origin, rotates about it, then shifts it so its unrotated
     * top-left lands on coordinateX, coordinateY.
     */
    private void drawRotateBitmap(Canvas canvas, Bitmap b, float rotateDegree, float coordinateX, float coordinateY) {
        Matrix matrix = new Matrix();
        int offsetX = b.getWidth() / 2;
        int offsetY = b.getHeight() / 2;
        matrix.postTranslate(-offsetX, -offsetY);
        matrix.postRotate(rotateDegree);
        matrix.postTranslate(coordinateX + offsetX, coordinateY + offsetY);
        canvas.drawBitmap(b, matrix, null);
    }

    /**
     * Open-interval test on the unwrapped range. An end past 360 is wrapped, then extended by 360
     * when the range crosses the top; the compare angle is shifted only when it is more than 1
     * degree before the start. -1 is the no-angle value and always gives false.
     */
    public boolean isContain(float compareAngle, float startAngle, float endAgnle) {
        if (endAgnle > 360) {
            endAgnle = endAgnle - 360;
        }
        if (endAgnle < startAngle) {
            endAgnle = 360 + endAgnle;
            if (compareAngle != -1.0f && (compareAngle + 1.0f) < startAngle) {
                compareAngle = 360 + compareAngle;
            }
        }
        if (compareAngle != -1.0f) {
            return compareAngle > startAngle && compareAngle < endAgnle;
        }
        return false;
    }

    /**
     * Like isContain, but the start is inclusive with 0.5 degrees of slack, so a point on or just
     * before another timer's start counts as inside it.
     */
    public boolean isContain2(float compareAngle, float startAngle, float endAgnle) {
        if (endAgnle > 360) {
            endAgnle = endAgnle - 360;
        }
        if (endAgnle < startAngle) {
            endAgnle = 360 + endAgnle;
            if (compareAngle != -1.0f && (compareAngle + 1.0f) < startAngle) {
                compareAngle = 360 + compareAngle;
            }
        }
        if (compareAngle != -1.0f) {
            return compareAngle >= (startAngle - 0.5) && compareAngle < endAgnle;
        }
        return false;
    }

    /**
     * Same as isContain, except the end is inclusive.
     */
    private boolean isContainForEnd(float compareAngle, float startAngle, float endAgnle) {
        if (endAgnle > 360) {
            endAgnle = endAgnle - 360;
        }
        if (endAgnle < startAngle) {
            endAgnle = 360 + endAgnle;
            if (compareAngle != -1.0f && (compareAngle + 1.0f) < startAngle) {
                compareAngle = 360 + compareAngle;
            }
        }
        if (compareAngle != -1.0f) {
            return compareAngle > startAngle && compareAngle <= endAgnle;
        }
        return false;
    }

    /**
     * Moves the start of oprCustomizeTimer to the given minute and trims the other timers: those
     * it now covers are removed, and one that contained the new start ends there. Equal start and
     * end make it a whole-day timer that replaces the list. oprCustomizeTimer must be set first.
     */
    public void setStartTime(int minutes) {
        oprCustomizeTimer.setStartTime(minutes);
        trimOthers(minutes, true);
    }

    /**
     * Mirror of setStartTime for the end: covered timers are removed, and one that contained the
     * new end now starts there.
     */
    public void setEndTime(int minutes) {
        oprCustomizeTimer.setEndTime(minutes);
        trimOthers(minutes, false);
    }

    /**
     * After one edge of oprCustomizeTimer moved to minutes: removes the timers it covers and cuts
     * the one that holds the moved edge (its end for a moved start, its start for a moved end).
     */
    private void trimOthers(int minutes, boolean startMoved) {
        List<CustomizeTimer> childList = new ArrayList<>();
        if (oprCustomizeTimer.getStartTime() == oprCustomizeTimer.getEndTime()) {
            customizeTimerList.clear();
            customizeTimerList.add(oprCustomizeTimer);
        } else {
            float compareStartAngle = (float) (0.25 * oprCustomizeTimer.getStartTime());
            float compareEndAngle = (float) (0.25 * oprCustomizeTimer.getStartTime() + oprCustomizeTimer.getSweepAngle());
            float movedAngle = (float) (0.25 * minutes);
            for (int i = 0; i < customizeTimerList.size(); i++) {
                CustomizeTimer timer = customizeTimerList.get(i);
                if (timer != oprCustomizeTimer) {
                    float mIndexStartAngle = (float) (timer.getStartTime() * 0.25);
                    float mIndexEndAngle = (float) (timer.getEndTime() * 0.25);
                    boolean in1 = isContain(mIndexStartAngle, compareStartAngle, compareEndAngle);
                    boolean in2 = isContainForEnd(mIndexEndAngle, compareStartAngle, compareEndAngle);
                    if (in1 && in2) {
                        // 被完全覆盖的时段移除
                        childList.add(timer);
                    } else if (isContain2(movedAngle, mIndexStartAngle, mIndexStartAngle + timer.getSweepAngle())) {
                        // 移动的端点落在其他时段内时，该时段在这个端点截断
                        if (startMoved) {
                            timer.setEndTime(minutes);
                        } else {
                            timer.setStartTime(minutes);
                        }
                    }
                }
            }
            customizeTimerList.removeAll(childList);
        }
        invalidate();
        if (onEditListener != null) {
            onEditListener.onEdit(oprCustomizeTimer);
        }
    }

    /**
     * Returns the timer whose arc covers mTouchAngle, searching from the end of the list so the
     * last added or reselected timer wins; null when nothing covers it or mTouchAngle is -1.
     */
    private CustomizeTimer getOprTimer() {
        if (mTouchAngle == -1) {
            return null;
        }
        for (int i = customizeTimerList.size() - 1; i >= 0; i--) {
            CustomizeTimer timer = customizeTimerList.get(i);
            float mIndexStartAngle = (float) (0.25 * timer.getStartTime());
            float mIndexEndAngle = mIndexStartAngle + timer.getSweepAngle();
            float touchAngle = (float) mTouchAngle;
            if (mIndexEndAngle > 360) {
                mIndexEndAngle = mIndexEndAngle - 360;
            }
            // An arc whose end equals its start covers all 360 degrees.
            if (mIndexEndAngle <= mIndexStartAngle) {
                mIndexEndAngle = 360 + mIndexEndAngle;
                if ((touchAngle + 1.0f) <= mIndexStartAngle) {
                    touchAngle = 360 + touchAngle;
                }
            }
            if (Math.round(touchAngle * 100) / 100.0f >= mIndexStartAngle && touchAngle <= mIndexEndAngle) {
                return timer;
            }
        }
        return null;
    }

    /**
     * Selects temp: the touch angle is put on the middle of its arc, and whatever timer covers that
     * point becomes oprCustomizeTimer (temp, unless a later entry covers the same point). The
     * listener then gets onEdit.
     */
    public void switchTimer(CustomizeTimer temp) {
        if (temp == null) {
            return;
        }
        // Middle of the arc on the touch scale (0 at the top), i.e. minutes × 0.25 + sweep / 2.
        mTouchAngle = (temp.getStartTime() * 0.25 + temp.getSweepAngle() / 2) % 360;
        CustomizeTimer timer = getOprTimer();
        oprCustomizeTimer = timer;
        if (timer != null) {
            // Drawn last, so it shows over any arc it overlaps.
            customizeTimerList.remove(timer);
            customizeTimerList.add(timer);
        }
        if (onEditListener != null) {
            onEditListener.onEdit(timer);
        }
        invalidate();
    }

    /**
     * Picks which end of the selected timer a touch at mTouchAngle will drag: the nearer one.
     */
    private void chooseEdge() {
        float startAngle = (float) (0.25 * oprCustomizeTimer.getStartTime());
        float endAngle = startAngle + oprCustomizeTimer.getSweepAngle();
        float touchAngle = (int) mTouchAngle;
        if (endAngle > 360) {
            endAngle = endAngle - 360;
        }
        if (endAngle < startAngle) {
            endAngle = 360 + endAngle;
            // Touches just before the start stay with the start handle.
            if ((touchAngle + 5.0f) < startAngle) {
                touchAngle = 360 + touchAngle;
            }
        }
        isStart = Math.abs(startAngle - touchAngle) < Math.abs(endAngle - touchAngle);
        LogUtil.d(isStart ? "change start" : "change end");
    }

    /**
     * Dragging is armed only when the touch lands on a handle of the selected timer.
     */
    private void armIfOnHandle(MotionEvent event) {
        customizeTimerList.remove(oprCustomizeTimer);
        customizeTimerList.add(oprCustomizeTimer);
        if (isOnHandle(event)) {
            isCanToMove = true;
        }
    }

    /**
     * Handle centres come from the last onDraw, so a timer must have been drawn as selected.
     */
    private boolean isOnHandle(MotionEvent event) {
        return isNear(event.getX(), event.getY(), startBitMapX, startBitMapY) || isNear(event.getX(), event.getY(), endBitMapX, endBitMapY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekEnable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches inside the ring are left to the views beneath.
                if (!isOnRing(event.getX(), event.getY())) {
                    return false;
                }
                // Keeps scrolling parents from taking the gesture; released on ACTION_UP and
                // ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (oprCustomizeTimer != null && isOnHandle(event)) {
                    // A handle of the selected timer can be dragged straight away, even where it
                    // pokes out past the end of its arc.
                    lastDownTime = System.currentTimeMillis();
                    mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                    chooseEdge();
                    armIfOnHandle(event);
                } else if (mTouchAngle == -1) {
                    // Nothing recorded yet: one tap only counts, a second within timeout ms
                    // selects the timer under it, or asks the listener to add one.
                    clickCount++;
                    if (clickCount >= 2) {
                        lastDownTime = System.currentTimeMillis();
                        mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                        CustomizeTimer timer = getOprTimer();
                        if (timer != null) {
                            oprCustomizeTimer = timer;
                            chooseEdge();
                            armIfOnHandle(event);
                            if (onEditListener != null) {
                                onEditListener.onEdit(oprCustomizeTimer);
                            }
                        } else if (onEditListener != null) {
                            onEditListener.onAdd();
                        }
                    }
                    resetLater(true);
                } else {
                    lastDownTime = System.currentTimeMillis();
                    mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                    CustomizeTimer touched = getOprTimer();
                    if (touched != null) {
                        // A second tap on the same range within timeout ms makes it the edited
                        // timer; ranges are matched by their start and end.
                        if (lastOprCustomizeTimer != null && lastOprCustomizeTimer.getStartTime() == touched.getStartTime()
                                && lastOprCustomizeTimer.getEndTime() == touched.getEndTime()) {
                            clickCount2++;
                            if (clickCount2 >= 2) {
                                oprCustomizeTimer = touched;
                                lastOprCustomizeTimer = null;
                                if (onEditListener != null) {
                                    onEditListener.onEdit(oprCustomizeTimer);
                                }
                            }
                        } else {
                            lastOprCustomizeTimer = touched;
                            clickCount2 = 1;
                        }
                        resetLater(false);
                        if (oprCustomizeTimer != null) {
                            chooseEdge();
                            armIfOnHandle(event);
                        }
                    } else {
                        // A double tap on an angle that no timer covers asks for a timer there.
                        clickCount++;
                        if (clickCount >= 2 && onEditListener != null) {
                            onEditListener.onAdd(mTouchAngle);
                        }
                        resetLater(true);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within 100 ms of the down are ignored, so the tap that picks a timer does
                // not also shift its edge.
                if (System.currentTimeMillis() - lastDownTime >= 100 && oprCustomizeTimer != null && isCanToMove) {
                    double mMoveAngle = getTouchDegrees(event.getX(), event.getY());
                    // 0.25 degrees per minute; the day has 1440 minutes.
                    int minutes = (int) (mMoveAngle / 0.25) % 1440;
                    if (isStart) {
                        setStartTime(minutes);
                    } else {
                        setEndTime(minutes);
                    }
                    mTouchAngle = mMoveAngle;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isCanToMove = false;
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Clears the pending tap count after the double-tap window.
     */
    private void resetLater(final boolean firstCounter) {
        final Object token = firstCounter ? Boolean.TRUE : Boolean.FALSE;
        handler.removeCallbacksAndMessages(token);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (firstCounter) {
                    clickCount = 0;
                } else {
                    clickCount2 = 0;
                    lastOprCustomizeTimer = null;
                }
            }
        }, token, SystemClock.uptimeMillis() + timeout);
    }

    /**
     * The hit box is 100 by 100 raw pixels around the target.
     */
    private boolean isNear(float x, float y, float targetX, float targetY) {
        return Math.abs(x - targetX) < 50 && Math.abs(y - targetY) < 50;
    }

    /**
     * Only the outer band of the circle takes touches.
     */
    private boolean isOnRing(float xPos, float yPos) {
        float xTouch = xPos - centerX;
        float yTouch = yPos - centerY;
        return Math.sqrt((xTouch * xTouch) + (yTouch * yTouch)) > mTouchInvalidateRadius;
    }

    /**
     * 角度以正上方为0度，顺时针增加
     */
    private double getTouchDegrees(float xPos, float yPos) {
        float x = xPos - centerX;
        float y = yPos - centerY;
        double angle = Math.toDegrees(Math.atan2(y, x) + Math.PI / 2);
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private int dipToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + (dipValue >= 0 ? 0.5f : -0.5f));
    }
}
