/*
 * Draws a gauge arc whose two ends are symmetric about the vertical axis, with a draggable handle
 * at the progress end. The value is a float from 0 to maxValues, but drag results and the number
 * shown are whole. onSizeChanged computes the centre, radius and gradient that onDraw and the
 * touch code read, so both need a prior size change. currentValues holds the value and
 * currentAngle the drawn sweep. setCurrentValues animates currentAngle toward the new value, while
 * a drag sets both at once and cancels any animation. The listener hears drag start, each changed
 * value and drag end, but never changes made in code.
 */
package com.example.jiebao.common.widgets;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.jiebao.R;

/**
 * Arc seek bar: a background arc with a gradient progress arc over it and a handle at the
 * progress end. Dragging along the arc sets a whole-number value from 0 to the maximum and reports
 * it through OnSeekArcChangeListener. Attributes come from the ColorArcProgressBar styleable, read
 * by index as in WavePumbTimerCircleView; the one difference is that seeking (index 13) is on
 * unless the layout turns it off, since this view exists to be dragged.
 */
public class ColorArcProgressBar extends View {

    /**
     * Gap between the outer edge of the progress stroke and the dial ticks. Calling dipToPx in a
     * field initialiser works because initialisers run after the View constructor has stored the
     * context.
     */
    private final int DEGREE_PROGRESS_DISTANCE = dipToPx(8F);

    /**
     * Size from the last onSizeChanged; zero until the view is first laid out.
     */
    private int mWidth;
    private int mHeight;
    private float centerX;
    private float centerY;
    /**
     * Radius of the arc's centre line after the inset. While it is zero or less, onDraw draws
     * nothing.
     */
    private float radius;
    /**
     * Square bounds of the arc, shared by the background and progress drawArc calls.
     */
    private RectF bgRect = new RectF();
    private SweepGradient sweepGradient;
    /**
     * Rebuilt on each size change to rotate the gradient so it begins near the start of the arc.
     */
    private Matrix rotateMatrix = new Matrix();
    /**
     * If decoding yields null, the handle is neither drawn nor counted in the inset.
     */
    private Bitmap progressMark;

    /**
     * Gradient stops, which SweepGradient spaces evenly round the full circle. Repeating the last
     * colour holds it from the third stop to the end instead of blending on.
     */
    private int[] colors = new int[]{Color.GREEN, Color.YELLOW, Color.RED, Color.RED};
    private Paint degreePaint;      //刻度的画笔
    private Paint allArcPaint;      //整个圆弧的画笔
    private Paint progressPaint;    //当前进度的画笔
    private Paint vTextPaint;       //中间显示值的画笔
    private Paint hintPaint;        //提示和标题的画笔

    private float startAngle = 135;  //开始角度
    private float sweepAngle = 270;  //经过角度
    private float currentAngle = 0;  //当前进度对应的角度
    private float maxValues = 60;    //最大值
    private float currentValues = 0; //当前进度的值
    /**
     * Always sweepAngle / maxValues. With the defaults this is 270 / 60 = 4.5 degrees per unit.
     */
    private float degreesPerValue;   //每个值对应多少度数

    /**
     * Length of each dial tick. It is also counted in the inset, so the ticks stay inside the
     * view.
     */
    private float longDegree = dipToPx(8F);
    private float bgArcWidth = dipToPx(10F);
    private float progressWidth = dipToPx(10F);
    /**
     * Duration in milliseconds of the animation started by setCurrentValues.
     */
    private int aniSpeed = 200;
    private int degreeColor = 0xffc5c5c5;
    private int hintColor = 0xff676767;
    private int bgArcColor = 0xffe0ebed;

    /**
     * True by default, so a view built in code can be dragged. The layout constructor reads this
     * from attributes, which also default to true.
     */
    private boolean seekEnable = true;
    private boolean isNeedTitle;
    private boolean isNeedContent;
    private boolean isNeedUnit;
    private boolean isNeedDial;
    private String hintString;
    private String titleString;

    /**
     * Kept so that a new animation, a drag or detaching from the window can cancel the one
     * running.
     */
    private ValueAnimator progressAnimator;
    private OnSeekArcChangeListener listener;

    /**
     * Code-only constructor: no attributes are read and the defaults stand (start 135°, sweep
     * 270°, max 60). degreesPerValue is computed here because setMaxValues is never called on this
     * path.
     */
    public ColorArcProgressBar(Context context) {
        super(context, null);
        degreesPerValue = sweepAngle / maxValues;
        initView();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initConfig must run before initView, which copies the colours and widths read here into
        // the paints.
        initConfig(context, attrs);
        initView();
    }

    /**
     * Reads the attributes, then derives the start angle and clamps the initial value. The value
     * is set directly, with no animation and no listener call.
     */
    private void initConfig(Context context, AttributeSet attrs) {
        // Read by position in the ColorArcProgressBar styleable, as WavePumbTimerCircleView does.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int color1 = typedArray.getColor(4, Color.GREEN);
        int color2 = typedArray.getColor(5, color1);
        int color3 = typedArray.getColor(6, color1);
        bgArcColor = typedArray.getColor(0, 0xffe0ebed);
        degreeColor = typedArray.getColor(3, 0xffc5c5c5);
        hintColor = typedArray.getColor(8, 0xff676767);
        // The third colour is repeated as the last gradient stop.
        colors = new int[]{color1, color2, color3, color3};
        sweepAngle = typedArray.getInteger(17, 270);
        bgArcWidth = typedArray.getDimension(1, dipToPx(10F));
        progressWidth = typedArray.getDimension(7, dipToPx(10F));
        seekEnable = typedArray.getBoolean(13, true);
        isNeedTitle = typedArray.getBoolean(11, false);
        isNeedContent = typedArray.getBoolean(9, false);
        isNeedUnit = typedArray.getBoolean(12, false);
        isNeedDial = typedArray.getBoolean(10, false);
        hintString = typedArray.getString(16);
        titleString = typedArray.getString(15);
        float initValue = typedArray.getFloat(2, 0);
        float initMax = typedArray.getFloat(14, 60);
        typedArray.recycle();

        // The arc is symmetric about the vertical axis: a 270° sweep starts at 135° (lower left).
        startAngle = 90 + (360 - sweepAngle) / 2;
        // Sets degreesPerValue, which the next two lines depend on.
        setMaxValues(initMax);
        // Example: an initial value of 75 with a max of 60 becomes 60, and a negative one becomes
        // 0.
        currentValues = Math.max(0, Math.min(initValue, maxValues));
        currentAngle = currentValues * degreesPerValue;
    }

    private void initView() {
        // Decoded once; its size feeds the inset in onSizeChanged and its position is worked out
        // in onDraw.
        progressMark = BitmapFactory.decodeResource(getResources(), R.mipmap.switcher_time_btn);

        degreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        degreePaint.setColor(degreeColor);
        degreePaint.setStrokeWidth(dipToPx(2F));

        allArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        allArcPaint.setStyle(Paint.Style.STROKE);
        allArcPaint.setStrokeWidth(bgArcWidth);
        allArcPaint.setColor(bgArcColor);
        // Round caps extend each end of the stroke by half its width beyond the arc angles.
        allArcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        // Only used until onSizeChanged installs the gradient shader, which then decides the
        // colour.
        progressPaint.setColor(colors[0]);

        vTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        vTextPaint.setColor(0xff000000);
        vTextPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Computes all the geometry that drawing and the touch code read, and recomputes it on every
     * resize.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mWidth = w;
        mHeight = h;
        // Room is kept outside the stroke for the dial ticks and the handle.
        float handle = progressMark != null ? Math.max(progressMark.getWidth(), progressMark.getHeight()) / 2f : 0;
        // At density 2 with the default sizes: 16 + 16 + 20 / 2 = 42 px, unless half the handle is
        // larger. A 400 px square view then gets a radius of 200 - 42 = 158.
        float inset = Math.max(longDegree + DEGREE_PROGRESS_DISTANCE + progressWidth / 2, handle);
        // The shorter side is used so the circle fits a view that is not square, centred in it.
        radius = Math.min(mWidth, mHeight) / 2f - inset;
        centerX = mWidth / 2f;
        centerY = mHeight / 2f;
        bgRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // The gradient runs from the start of the arc round to its end.
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        // The gradient's first stop sits 5° before the arc start. With four stops 120° apart,
        // colour two falls about 115° along the arc and colour three from about 235° on.
        rotateMatrix.setRotate(startAngle - 5, centerX, centerY);
        sweepGradient.setLocalMatrix(rotateMatrix);
        progressPaint.setShader(sweepGradient);

        // Text sizes scale with the radius, so the labels grow and shrink with the view.
        vTextPaint.setTextSize(radius * 0.5f);
        hintPaint.setTextSize(radius * 0.15f);
    }

    /**
     * Drawing order sets the stacking: ticks, background arc, progress arc over it, texts, then
     * the handle on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first size change, or when the view is too small for the
        // inset.
        if (radius <= 0) {
            return;
        }
        if (isNeedDial) {
            // One long tick every 10% of the sweep.
            float outer = radius + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE;
            // Eleven ticks including both ends; with a 270° sweep they are 27° apart.
            for (int i = 0; i <= 10; i++) {
                double angle = Math.toRadians(startAngle + sweepAngle * i / 10f);
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                canvas.drawLine(centerX + outer * cos, centerY + outer * sin,
                        centerX + (outer + longDegree) * cos, centerY + (outer + longDegree) * sin, degreePaint);
            }
        }

        canvas.drawArc(bgRect, startAngle, sweepAngle, false, allArcPaint);
        if (currentAngle > 0) {
            // currentAngle comes from the animation. During setCurrentValues the arc catches up
            // over aniSpeed ms while the number already shows the new value.
            canvas.drawArc(bgRect, startAngle, currentAngle, false, progressPaint);
        }

        if (isNeedContent) {
            // The value is truncated, so 29.9 shows as 29. Adding a third of the text size lowers
            // the baseline to roughly centre the digits.
            canvas.drawText(String.valueOf((int) currentValues), centerX, centerY + vTextPaint.getTextSize() / 3, vTextPaint);
        }
        if (isNeedUnit && hintString != null) {
            canvas.drawText(hintString, centerX, centerY + radius * 0.45f, hintPaint);
        }
        if (isNeedTitle && titleString != null) {
            canvas.drawText(titleString, centerX, centerY - radius * 0.4f, hintPaint);
        }

        // The handle bitmap is centred on the arc's centre line at the progress end.
        if (seekEnable && progressMark != null) {
            PointF point = pointOnArc(startAngle + currentAngle);
            canvas.drawBitmap(progressMark, point.x - progressMark.getWidth() / 2f, point.y - progressMark.getHeight() / 2f, null);
        }
    }

    /**
     * Canvas angles start at three o'clock and grow clockwise because y points down, so angle 90
     * is straight below the centre.
     */
    private PointF pointOnArc(float angle) {
        double rad = Math.toRadians(angle);
        return new PointF(centerX + radius * (float) Math.cos(rad), centerY + radius * (float) Math.sin(rad));
    }

    /**
     * Returning false on ACTION_DOWN means the rest of that gesture is not delivered here. Every
     * other event is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekEnable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on or near the ring start a drag; the centre is left to the views
                // beneath.
                if (!isOnRing(event.getX(), event.getY())) {
                    return false;
                }
                // Stops scrolling parents from taking the gesture mid-drag; this is released again
                // on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // The down position already sets a value, so a tap on the ring jumps straight
                // there.
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    /**
     * Any point more than half the radius from the centre counts, including points outside the
     * ring or in the gap at the bottom.
     */
    private boolean isOnRing(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        return distance > radius * 0.5f;
    }

    private void updateOnTouch(MotionEvent event) {
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        // Canvas angle: 0 at three o'clock, growing clockwise; then made relative to the start.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Example with start 135° and sweep 270°: a touch straight above the centre gives -90°, so
        // relative = ((-225 % 360) + 360) % 360 = 135 and progress = round(135 / 270 * 60) = 30.
        float relative = ((angle - startAngle) % 360 + 360) % 360;
        // A touch straight below the centre gives 90°, so relative = 315, which is 45° from each
        // end; the tie goes to 0.
        if (relative > sweepAngle) {
            // In the gap below the arc: go to whichever end is nearer.
            relative = (relative - sweepAngle) < (360 - relative) ? sweepAngle : 0;
        }
        // Snaps to a whole value; the clamp on the next line guards the ends.
        int progress = Math.round(relative / sweepAngle * maxValues);
        progress = (int) Math.max(0, Math.min(progress, maxValues));
        // A drag overrides any animation still moving the arc, so the animation cannot overwrite
        // currentAngle.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Compared with the truncated old value, so the listener fires only when the whole number
        // changes.
        boolean changed = progress != (int) currentValues;
        currentValues = progress;
        // The angle is set from the snapped value, so the arc moves in steps of degreesPerValue
        // rather than following the finger exactly.
        currentAngle = progress * degreesPerValue;
        invalidate();
        if (changed && listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    /**
     * 设置最大值
     *
     * @param maxValues 如60,100..
     */
    public void setMaxValues(float maxValues) {
        // currentValues itself is kept; only the drawn angle is capped at the new maximum. A value
        // of 50 with a new max of 40 draws the full sweep.
        this.maxValues = maxValues;
        this.degreesPerValue = sweepAngle / this.maxValues;
        currentAngle = Math.min(currentValues, maxValues) * degreesPerValue;
        invalidate();
    }

    /**
     * 设置当前值，超出0到最大值的范围时取边界值；进度条以动画移动到新位置
     */
    public void setCurrentValues(float currentValues) {
        if (currentValues > maxValues) {
            currentValues = maxValues;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        // Stored at once, so getCurProgress returns the new value before the animation ends. The
        // listener is not called.
        this.currentValues = currentValues;
        // Animates from wherever the arc is drawn now, which may be partway through an earlier
        // animation.
        setAnimation(currentAngle, currentValues * degreesPerValue, aniSpeed);
    }

    public int getCurProgress() {
        // Truncates toward zero.
        return (int) currentValues;
    }

    private void setAnimation(float start, float target, int duration) {
        // Cancelling first stops two animators from writing currentAngle at the same time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(start, target);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from invalidating the view after it has left the window.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dipToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 0.25 dp at density 2 gives 0.5 + 0.5 = 1 px, and -0.25 dp
        // gives -1 px.
        return (int) (dipValue * scale + (dipValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * onProgressChanged is called from this view only during a drag, always with fromUser set to
     * true.
     */
    public interface OnSeekArcChangeListener {

        /**
         * The value changed; fromUser is true when it came from a drag.
         */
        void onProgressChanged(ColorArcProgressBar seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(ColorArcProgressBar seekArc);

        void onStopTrackingTouch(ColorArcProgressBar seekArc);
    }
}
