/*
 * Draws a ring-shaped daily timeline of WavePumpTimer periods and lets the user pick one period
 * and drag either of its two ends around the ring. In manual mode the ring is filled with one
 * color chosen by feedSwitch or manuallyMode; otherwise each period in customizeTimerList is drawn
 * as an arc colored by its mode. Touch positions become angles measured clockwise from the top,
 * and times map to angles at 0.25 degrees per time unit, so 1440 units make a full turn.
 * onTouchEvent finds the period under the finger with getOprTimer and decides which end is nearer;
 * ACTION_MOVE then calls setStartTime or setEndTime, which trim or drop overlapping periods and
 * report through OnEditListener. Center, ring bounds and radii come from onSizeChanged, so
 * drawing, hit-testing and switchTimer depend on it having run; onDraw also writes the handle
 * coordinates that the touch code later reads.
 */
package com.example.jiebao.common.widgets;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.jiebao.R;
import com.example.jiebao.common.model.WavePumpTimer;
import com.example.jiebao.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WavePumbTimerCircleView extends View {
    /**
     * Window in milliseconds for pairing two taps into a double tap; each tap reschedules the
     * counter reset this far ahead.
     */
    private static int timeout = 400;
    /**
     * Period hit by the previous single tap in the already-touched branch of ACTION_DOWN, compared
     * by start and end time to detect a second tap on the same period.
     */
    WavePumpTimer lastOprCustomizeTimer;
    /**
     * Field initializers run after the View constructor has set the context, which is why dipToPx
     * can call getContext() here.
     */
    private final int DEGREE_PROGRESS_DISTANCE = dipToPx(8F);
    private SweepGradient sweepGradient;
    private int mWidth;
    private int mHeight;
    /**
     * Placeholder only; onSizeChanged replaces it from the real view size before the first draw.
     */
    private int diameter = 500;
    private float centerX;
    private float centerY;
    private PaintFlagsDrawFilter mDrawFilter;
    private Matrix rotateMatrix;
    private RectF bgRect;
    private String hintString;
    private String titleString;
    private Bitmap progressMark;
    private Bitmap progressStart;
    private Bitmap progressEnd;
    private int startBitMapX, startBitMapY;
    private int endBitMapX, endBitMapY;
    private PointF progressPoint;
    private int bitMapX, bitMapY;
    /**
     * Gradient stops; initConfig replaces them with three styled colors, repeating the last one.
     */
    private int[] colors = new int[]{Color.GREEN, Color.YELLOW, Color.RED, Color.RED};
    private Paint degreePaint, degreeTextPaint;    //刻度的画笔和刻度值的画笔
    private Paint allArcPaint;      //整个圆弧的画笔
    private Paint progressBluePaint, progressGreenPaint, progressYellowPaint, progressRedPaint, progressOrangePaint;      //当前进度的画笔（按模式区分颜色）
    private Paint vTextPaint;       //中间显示值的画笔
    private Paint hintPaint;        //中间上方提示的画笔
    private Paint curSpeedPaint;    //中间上方当前速度值的画笔
    private float startAngle = 135;  //开始角度
    private float sweepAngle = 270;  //经过角度
    private float currentAngle = 0; //当前进度
    private float maxValues = 60;       //最大值
    private float currentValues = 0;      //当前进度的值
    private float longDegree = dipToPx(8F);
    private float shortDegree = dipToPx(5F);
    private float bgArcWidth = dipToPx(10F);
    private float progressWidth = dipToPx(10F);
    private float textSize = dipToPx(60F);
    private float hintSize = dipToPx(10F);
    private float curSpeedSize = dipToPx(13F);
    private int aniSpeed = 200;
    private float degreesPerValue;      //每个值对应多少度数
    private float lastAngle;        //记录上次的当前进度，处理动画用的
    private int longDegreeColor = 0xffc5c5c5;
    private int shortDegreeColor = 0xffc5c5c5;
    private int hintColor = 0xff676767;
    private int bgArcColor = 0xff111111;
    private int colorBlue = 0xff004f9f;
    private int colorGreen = 0xff3c701b;
    private int colorRed = 0xffdabc00;
    private int colorYellow = 0xffa2185b;
    private int colorOrange = 0xfff73f00;
    /**
     * Manual color selector read by onDraw: 0 to 3 pick blue, orange, red and green paints, and
     * any other value draws no colored ring.
     */
    private int manuallyMode;
    private boolean isManually;
    /**
     * In manual mode, true overrides manuallyMode and paints the whole ring with the yellow paint.
     */
    private boolean feedSwitch = false;
    /**
     * When false, onTouchEvent returns false, so the view neither consumes touches nor edits
     * periods.
     */
    private boolean seekEnable;
    private OnSeekArcChangeListener listener;
    private boolean isNeedTitle;
    private boolean isNeedContent;
    private boolean isNeedUnit;
    private boolean isNeedDial;
    private boolean isShowCurrentSpeed = true;
    private boolean isAutoTextSize = true;
    private ValueAnimator progressAnimator;
    /**
     * Angle of the last touch in degrees, 0 at the top and growing clockwise; -1 means nothing has
     * been touched yet and is checked as a sentinel by ACTION_DOWN and the range helpers.
     */
    private double mTouchAngle = -1;
    /**
     * Minimum distance from the center that validateTouch(float, float) accepts as a touch on the
     * ring.
     */
    private float mTouchInvalidateRadius;
    /**
     * Taps counted for the double-tap that adds a period (or creates the first one); cleared by a
     * Handler callback posted with token TRUE.
     */
    private int clickCount = 0;
    /**
     * Taps on the same existing period; reaching two selects it. Cleared by a callback posted with
     * token FALSE.
     */
    private int clickCount2 = 0;
    /**
     * Wall-clock time of the last ACTION_DOWN; ACTION_MOVE ignores drags for the first 100 ms
     * after it.
     */
    long lastDownTime;
    private OnEditListener onEditListener;

    /**
     * Period currently being edited: its handles are drawn, it is moved to the end of the list so
     * it paints on top, and setStartTime/setEndTime change it.
     */
    WavePumpTimer oprCustomizeTimer;

    /**
     * Setting -1 puts ACTION_DOWN back into the first-touch branch that creates a default period
     * on a double tap.
     */
    public void setTouchAngle(double mTouchAngle) {
        this.mTouchAngle = mTouchAngle;
    }

    public List<WavePumpTimer> getCustomizeTimerList() {
        return customizeTimerList;
    }

    /**
     * Replaces the list reference itself, so later edits change the caller's list until
     * setStartTime/setEndTime swap in a new one.
     */
    public void setCustomizeTimerList(List<WavePumpTimer> customizeTimerList) {
        this.customizeTimerList = customizeTimerList;
        invalidate();
    }

    public boolean isFeedSwitch() {
        return feedSwitch;
    }

    public void setFeedSwitch(boolean feedSwitch) {
        this.feedSwitch = feedSwitch;
        invalidate();
    }

    public int getManuallyMode() {
        return manuallyMode;
    }

    public void setManuallyMode(int manuallyMode) {
        this.manuallyMode = manuallyMode;
        invalidate();
    }

    public boolean isManually() {
        return isManually;
    }

    public void setManually(boolean manually) {
        isManually = manually;
        invalidate();
    }

    /**
     * Draw order follows list order and getOprTimer scans from the end, so the last entry is both
     * painted on top and hit first.
     */
    private List<WavePumpTimer> customizeTimerList = new ArrayList<>();

    /**
     * Sorts the list in place by start time and, for each period, builds a mode-1 filler from its
     * end to the next period's start, with the last one wrapping to the first. Only the first
     * filler is appended to customizeTimerList. On an empty list list1 stays empty and
     * list1.get(0) throws IndexOutOfBoundsException.
     */
    private void supplement(List<WavePumpTimer> list) {
        Collections.sort(list, new Comparator<WavePumpTimer>() {
            @Override
            public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                return Integer.compare(o1.getStartTime(), o2.getStartTime());
            }
        });
        List<WavePumpTimer> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WavePumpTimer timer = list.get(i);
            WavePumpTimer item = null;
            if ((i + 1) == list.size()) {
                item = list.get(0);
            } else {
                item = list.get(i + 1);
            }
            int gap = Math.abs(item.getStartTime() - timer.getEndTime());
            if (gap >= 0) {
                WavePumpTimer temp = new WavePumpTimer();
                temp.setStartTime(timer.getEndTime());
                temp.setEndTime(item.getStartTime());
                temp.setMode(1);
                list1.add(temp);
            }
        }
        // Example: periods 0–100 and 300–500 give fillers 100–300 and 500–0; only 100–300 is
        // added.
        WavePumpTimer temp = list1.get(0);
        customizeTimerList.add(temp);
    }

    /**
     * Chooses which end ACTION_MOVE drags: true moves the start, false the end. Set on each
     * ACTION_DOWN by whichever end is angularly nearer the touch.
     */
    boolean isStart = true;

    /**
     * Callbacks into the host: onInitOk after sizing, onFirstAdd when a double tap creates the
     * default period, onEdit whenever the selected period changes or is redrawn, onAdd and onAdd2
     * on a double tap that hits no period, the latter with the touch angle.
     */
    public interface OnEditListener {
        void onInitOk();

        void onFirstAdd(WavePumpTimer pumpTimer);

        void onEdit(WavePumpTimer pumpTimer);

        void onAdd();

        void onAdd2(double mTouchAngle);

        void onSelectMode();

    }


    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * Code-only construction skips initConfig, so default sizes and colors apply and
     * degreesPerValue stays 0 until setMaxValues is called.
     */
    public WavePumbTimerCircleView(Context context) {
        super(context, null);
        progressMark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);
        progressStart = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);
        progressEnd = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);
        initView();
    }

    public WavePumbTimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initConfig(context, attrs);
        initView();
    }

    public WavePumbTimerCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs);
        initView();
    }

    private void initConfig(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into the ColorArcProgressBar styleable, so each index
        // must match the order declared in that styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        // The second and third colors fall back to the first, so one color attribute gives a
        // single-color gradient.
        int color1 = typedArray.getColor(4, Color.GREEN);
        int color2 = typedArray.getColor(5, color1);
        int color3 = typedArray.getColor(6, color1);
        bgArcColor = typedArray.getColor(0, 0xffe0ebed);
        longDegreeColor = typedArray.getColor(3, 0xffc5c5c5);
        shortDegreeColor = typedArray.getColor(3, 0xffc5c5c5);
        hintColor = typedArray.getColor(8, 0xff676767);

        // The final stop repeats color3, so the last stretch of the sweep keeps one color.
        colors = new int[]{color1, color2, color3, color3};
        // sweepAngle sets the background arc's extent and the value-to-angle scale used by
        // setMaxValues and angleToProgress.
        sweepAngle = typedArray.getInteger(17, 270);
        bgArcWidth = typedArray.getDimension(1, dipToPx(10F));
        progressWidth = typedArray.getDimension(7, dipToPx(10F));
        seekEnable = typedArray.getBoolean(13, false);
        isNeedTitle = typedArray.getBoolean(11, false);
        isNeedContent = typedArray.getBoolean(9, false);
        isNeedUnit = typedArray.getBoolean(12, false);
        isNeedDial = typedArray.getBoolean(10, false);
        hintString = typedArray.getString(16);
        titleString = typedArray.getString(15);
        currentValues = typedArray.getFloat(2, 0);
        maxValues = typedArray.getFloat(14, 60);
        progressMark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);
        progressStart = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);
        progressEnd = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_time_btn);
        // setCurrentValues clamps against maxValues, which is assigned above, and scales by
        // degreesPerValue, which only setMaxValues sets, so setMaxValues must run first.
        setMaxValues(maxValues);
        setCurrentValues(currentValues);

        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mWidth = w;
        mHeight = h;
        Log.v("WavePumbTimerCircleView", "onSizeChanged: mWidth:" + mWidth + " mHeight:" + mHeight);
        // The ring is inset on every side by the tick length, the gap and half the stroke width.
        // Example at density 2 with default attributes: inset is 16 + 16 + 10 = 42 px, so a 1000 x
        // 800 view gives diameter 800 - 84 = 716.
        diameter = (int) (Math.min(mWidth, mHeight) - (longDegree + DEGREE_PROGRESS_DISTANCE + progressWidth / 2) * 2);

        Log.v("WavePumbTimerCircleView", "onSizeChanged: diameter:" + diameter);
        bgRect = new RectF();
        // The bounds use the same inset, so the stroke's centerline sits on this rectangle. In the
        // example above it spans 42 to 758 on both axes.
        bgRect.top = longDegree + DEGREE_PROGRESS_DISTANCE + progressWidth / 2;
        bgRect.left = longDegree + DEGREE_PROGRESS_DISTANCE + progressWidth / 2;
        bgRect.right = diameter + (longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE) ;
        bgRect.bottom = diameter + (longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE) ;
        Log.v("WavePumbTimerCircleView", "initView: " + diameter);

        // The center comes from the diameter rather than the view size, so both coordinates equal
        // min(width, height) / 2 and the ring sits against the top-left of a non-square view; in
        // the example both are 400.
        centerX = ((diameter + (longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE) * 2)) / 2;
        centerY = ((diameter + (longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE) * 2)) / 2;

        sweepGradient = new SweepGradient(centerX, centerY, colors, null);        //根据颜色渐变显示

        // Uses the larger side, and the division is integer division. In the example: 1000 / 2 -
        // 16 - 16 - 40 = 428.
        mTouchInvalidateRadius = (Math.max(mWidth, mHeight) / 2 - longDegree - DEGREE_PROGRESS_DISTANCE - progressWidth * 2);
        // Text sizes scale with the ring. A 716 px diameter gives value text of about 214.8 px and
        // hint and speed text of about 71.6 px; the paints exist because initView ran in the
        // constructor.
        if (isAutoTextSize) {
            this.textSize = (float) (diameter * 0.3);
            this.hintSize = (float) (diameter * 0.1);
            this.curSpeedSize = (float) (diameter * 0.1);
            vTextPaint.setTextSize(this.textSize);
            hintPaint.setTextSize(this.hintSize);
            curSpeedPaint.setTextSize(this.curSpeedSize);
        }
        // Fires on every size change, after the center and radii are set, so a listener can call
        // switchTimer or addIfNot, which need that geometry.
        if (onEditListener != null) {
            onEditListener.onInitOk();
        }
    }

    /**
     * Builds one stroke paint per mode color with a butt cap, so arcs of adjacent periods meet
     * without rounded overlap. Text sizes for the value paints are set later in onSizeChanged.
     */
    private void initView() {
        degreePaint = new Paint();
        degreePaint.setColor(longDegreeColor);

        degreeTextPaint = new Paint();
        degreeTextPaint.setColor(longDegreeColor);
        degreeTextPaint.setTextSize(hintSize);
        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);
        allArcPaint.setStyle(Paint.Style.STROKE);
        allArcPaint.setStrokeWidth(bgArcWidth);
        allArcPaint.setColor(bgArcColor);
        allArcPaint.setStrokeCap(Paint.Cap.BUTT);

        progressBluePaint = new Paint();
        progressBluePaint.setAntiAlias(true);
        progressBluePaint.setStyle(Paint.Style.STROKE);
        progressBluePaint.setStrokeCap(Paint.Cap.BUTT);
        progressBluePaint.setStrokeWidth(progressWidth);
        progressBluePaint.setColor(colorBlue);

        progressGreenPaint = new Paint();
        progressGreenPaint.setAntiAlias(true);
        progressGreenPaint.setStyle(Paint.Style.STROKE);
        progressGreenPaint.setStrokeCap(Paint.Cap.BUTT);
        progressGreenPaint.setStrokeWidth(progressWidth);
        progressGreenPaint.setColor(colorGreen);

        progressYellowPaint = new Paint();
        progressYellowPaint.setAntiAlias(true);
        progressYellowPaint.setStyle(Paint.Style.STROKE);
        progressYellowPaint.setStrokeCap(Paint.Cap.BUTT);
        progressYellowPaint.setStrokeWidth(progressWidth);
        progressYellowPaint.setColor(colorYellow);

        progressRedPaint = new Paint();
        progressRedPaint.setAntiAlias(true);
        progressRedPaint.setStyle(Paint.Style.STROKE);
        progressRedPaint.setStrokeCap(Paint.Cap.BUTT);
        progressRedPaint.setStrokeWidth(progressWidth);
        progressRedPaint.setColor(colorRed);

        progressOrangePaint = new Paint();
        progressOrangePaint.setAntiAlias(true);
        progressOrangePaint.setStyle(Paint.Style.STROKE);
        progressOrangePaint.setStrokeCap(Paint.Cap.BUTT);
        progressOrangePaint.setStrokeWidth(progressWidth);
        progressOrangePaint.setColor(colorOrange);

        vTextPaint = new Paint();
        vTextPaint.setColor(0xff000000);
        vTextPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint = new Paint();
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        curSpeedPaint = new Paint();
        curSpeedPaint.setColor(hintColor);
        curSpeedPaint.setTextAlign(Paint.Align.CENTER);
        // The filter adds anti-aliasing and bitmap filtering to every draw call, which smooths the
        // rotated handle bitmaps.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        rotateMatrix = new Matrix();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);

        // The background arc is drawn first on every frame, so the colored arcs and handles paint
        // over it.
        canvas.drawArc(bgRect, startAngle, sweepAngle, false, allArcPaint);
        // Rotates the gradient by -220 + 350 = 130 degrees about the center.
        rotateMatrix.setRotate(-220 + 350, centerX, centerY);
        sweepGradient.setLocalMatrix(rotateMatrix);
        // Manual mode draws a closed 360-degree ring and ignores the period list and handles.
        if (isManually) {
            if (feedSwitch) {
                canvas.drawArc(bgRect, 0, 360, false, progressYellowPaint);
            } else {
                if (manuallyMode == 0) {

                    canvas.drawArc(bgRect, 0, 360, false, progressBluePaint);
                } else if (manuallyMode == 1) {
                    canvas.drawArc(bgRect, 0, 360, false, progressOrangePaint);
                } else if (manuallyMode == 2) {
                    canvas.drawArc(bgRect, 0, 360, false, progressRedPaint);
                } else if (manuallyMode == 3) {
                    canvas.drawArc(bgRect, 0, 360, false, progressGreenPaint);
                }
            }
        } else {
            // Modes 1 to 5 map to blue, orange, red, green and yellow; periods with any other mode
            // leave only the background visible.
            for (int i = 0; i < customizeTimerList.size(); i++) {
                WavePumpTimer timer = customizeTimerList.get(i);
                if (timer.getMode() == 1) {
                    canvas.drawArc(bgRect, timer.getStartAngle(), timer.getSweepAngle(), false, progressBluePaint);
                } else if (timer.getMode() == 2) {
                    canvas.drawArc(bgRect, timer.getStartAngle(), timer.getSweepAngle(), false, progressOrangePaint);
                } else if (timer.getMode() == 3) {
                    canvas.drawArc(bgRect, timer.getStartAngle(), timer.getSweepAngle(), false, progressRedPaint);
                } else if (timer.getMode() == 4) {
                    canvas.drawArc(bgRect, timer.getStartAngle(), timer.getSweepAngle(), false, progressGreenPaint);
                } else if (timer.getMode() == 5) {
                    canvas.drawArc(bgRect, timer.getStartAngle(), timer.getSweepAngle(), false, progressYellowPaint);
                }

            }
            // Handles sit on a circle of radius max(width, height) / 2 - progressWidth, one at the
            // period's start angle and one at start plus sweep. Their centers are stored for the
            // 50 px hit test in onTouchEvent.
            if (oprCustomizeTimer != null) {
                double top2 = oprCustomizeTimer.getStartTime() * 0.25;
                double top3 = oprCustomizeTimer.getStartTime() * 0.25;
                double top4 = oprCustomizeTimer.getSweepAngle();
                // Each bitmap is rotated by the period's time angle: startTime * 0.25 for the
                // start handle and that plus the sweep for the end handle.
                progressPoint = calcArcEndPointXY(centerX, centerY, Math.max(mWidth, mHeight) / 2 - progressWidth, 0, oprCustomizeTimer.getStartAngle());
                startBitMapX = (int) progressPoint.x;
                startBitMapY = (int) progressPoint.y;
                bitMapX = (int) progressPoint.x - progressMark.getWidth() / 2;
                bitMapY = (int) progressPoint.y - progressMark.getHeight() / 2;
                // The top-left is the arc point minus half the bitmap size, so the handle is
                // centered on the arc.
                drawRotateBitmap(canvas, null, progressStart, (float) top2, bitMapX, bitMapY);
                progressPoint = calcArcEndPointXY(centerX, centerY, Math.max(mWidth, mHeight) / 2 - progressWidth, oprCustomizeTimer.getSweepAngle(), oprCustomizeTimer.getStartAngle());
                endBitMapX = (int) progressPoint.x;
                endBitMapY = (int) progressPoint.y;
                bitMapX = (int) progressPoint.x - progressMark.getWidth() / 2;
                bitMapY = (int) progressPoint.y - progressMark.getHeight() / 2;
                drawRotateBitmap(canvas, null, progressEnd, (float) (top3 + top4), bitMapX, bitMapY);
                // Reports the selected period on every redraw, so the listener sees each drag step
                // as it is drawn.
                if (onEditListener != null) {
                    onEditListener.onEdit(oprCustomizeTimer);
                }
            }
        }
    }

    /**
     * Moves the bitmap center to the origin, rotates, then moves it back so its top-left lands at
     * the given coordinates. The bitmap therefore turns about its own center. A null paint draws
     * with default settings.
     */
    private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap b, float rotateDegree, float coordinateX, float coordinateY) {
        Matrix matrix = new Matrix();
        int offsetX = b.getWidth() / 2;
        int offsetY = b.getHeight() / 2;
        matrix.postTranslate(-offsetX, -offsetY);
        matrix.postRotate(rotateDegree);
        matrix.postTranslate(coordinateX + offsetX, coordinateY + offsetY);
        canvas.drawBitmap(b, matrix, paint);
    }

    /**
     * Returns a new bitmap whose bounds fit the rotated image, with filtering on; the source
     * bitmap is left unchanged.
     */
    public Bitmap rotateBitmap(Bitmap origin, int alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Adds the sweep to the start and reduces the sum modulo 360. Example: start 300, sweep 90
     * gives 30. A negative sum stays negative, which the four-argument form still handles.
     */
    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float arcAngle, float startAngele) {
        float endAngle = (startAngele + arcAngle) % 360;
        return calcArcEndPointXY(cirX, cirY, radius, endAngle);
    }

    /**
     * Uses the drawArc convention, where 0 degrees points right and angles grow clockwise because
     * screen y points down. Each branch reduces to (cx + cos(a)·r, cy + sin(a)·r); the exact 90,
     * 180 and 270 cases avoid floating-point error.
     */
    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
        float posX = 0.0f;
        float posY = 0.0f;
        float endAngle1 = (float) (cirAngle * Math.PI / 180);
        if (cirAngle < 90) {
            posX = cirX + (float) Math.cos(endAngle1) * radius;
            posY = cirY + (float) Math.sin(endAngle1) * radius;
        } else if (cirAngle == 90) {
            posX = cirX;
            posY = cirY + radius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            // Example at 135 degrees: 180 - 135 = 45, so x = cx - 0.707r and y = cy + 0.707r, down
            // and to the left of the center.
            endAngle1 = (float) ((180 - cirAngle) * Math.PI / 180);
            posX = cirX - (float) Math.cos(endAngle1) * radius;
            posY = cirY + (float) Math.sin(endAngle1) * radius;
        } else if (cirAngle == 180) {
            posX = cirX - radius;
            posY = cirY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            endAngle1 = (float) ((cirAngle - 180) * Math.PI / 180);
            posX = cirX - (float) Math.cos(endAngle1) * radius;
            posY = cirY - (float) Math.sin(endAngle1) * radius;
        } else if (cirAngle == 270) {
            posX = cirX;
            posY = cirY - radius;
        } else {
            endAngle1 = (float) ((360 - cirAngle) * Math.PI / 180);
            posX = cirX + (float) Math.cos(endAngle1) * radius;
            posY = cirY - (float) Math.sin(endAngle1) * radius;
        }

        return new PointF(posX, posY);
    }

    /**
     * 设置最大值
     *
     * @param maxValues 如60,100..
     */
    public void setMaxValues(float maxValues) {
        // Example: sweep 270 and max 60 give 4.5 degrees per value. A max of 0 makes this infinite
        // and breaks setCurrentValues and the animator.
        this.maxValues = maxValues;
        this.degreesPerValue = (sweepAngle / this.maxValues);
    }

    /**
     * 设置当前值
     *
     * @param currentValues 超出0到最大值的范围时取边界值
     */
    public void setCurrentValues(float currentValues) {
        // Clamps to 0..maxValues before scaling. Example: 75 with max 60 becomes 60, then animates
        // to 60 * 4.5 = 270 degrees.
        if (currentValues > maxValues) {
            currentValues = maxValues;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }

        this.currentValues = currentValues;
        // Animates from the angle last reached, so a call made while an animation is running
        // starts from the frame it has reached.
        lastAngle = currentAngle;
        setAnimation(lastAngle, currentValues * degreesPerValue, aniSpeed);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When editing is off this returns false below, so the event goes to the parent instead.
        if (seekEnable) {
            // Keeps a scrolling parent from taking over the gesture while a handle is dragged;
            // ACTION_UP and ACTION_CANCEL release it.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // The -1 sentinel means no touch has happened yet, so only a double tap here
                    // does anything.
                    if (mTouchAngle == -1) {
                        clickCount++;
                        // Two taps within the 400 ms window, because the posted reset below clears
                        // clickCount between slower taps.
                        if (clickCount >= 2) {
                            // With no periods, the double tap first inserts a period with start
                            // and end both 0, flow 100, freq 95 and mode 1, and reports it through
                            // onFirstAdd.
                            if (customizeTimerList.size() == 0) {
                                WavePumpTimer temp = new WavePumpTimer();
                                temp.setStartTime(0);
                                temp.setEndTime(0);
                                temp.setFlow(100);
                                temp.setFreq(95);
                                temp.setMode(1);
                                customizeTimerList.add(temp);
                                if (onEditListener != null) {
                                    onEditListener.onFirstAdd(temp);
                                }
                            }
                            // Stamped before the angle is stored so ACTION_MOVE waits 100 ms from
                            // this down.
                            lastDownTime = System.currentTimeMillis();
                            onStartTrackingTouch();
                            mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                            // getOprTimer searches at the angle just stored in mTouchAngle, so
                            // that assignment must come first.
                            if (getOprTimer() != null) {
                                oprCustomizeTimer = getOprTimer();
                                if (oprCustomizeTimer != null) {

                                    // Both ends are turned into angles at 0.25 degrees per time
                                    // unit; the end is the start angle plus the period's sweep.
                                    float StartAngle = (float) (0.25 * oprCustomizeTimer.getStartTime());
                                    float endAngle = (float) (0.25 * oprCustomizeTimer.getStartTime() + oprCustomizeTimer.getSweepAngle());
                                    float touchAngle = (int) mTouchAngle;
                                    // Unwraps a period that crosses the top. Example: start 1320
                                    // (330 degrees) with a 60-degree sweep ends at 390, folded to
                                    // 30 and then raised back to 390.
                                    if (endAngle > 360) {
                                        endAngle = endAngle - 360;
                                    }
                                    // A touch at 10 degrees is then moved to 370 because 15 < 330.
                                    // Distances are 40 to the start and 20 to the end, so the end
                                    // is chosen. The 5-degree margin keeps touches just before the
                                    // start from being moved.
                                    if (endAngle < StartAngle) {
                                        endAngle = 360 + endAngle;
                                        if (touchAngle != -1.0f && (touchAngle + 5.0f) < StartAngle) {
                                            touchAngle = 360 + touchAngle;
                                        }
                                    }
                                    // Ties go to the end handle.
                                    if (Math.abs(StartAngle - touchAngle) < Math.abs(endAngle - touchAngle)) {
                                        LogUtil.d("change start");
                                        isStart = true;
                                    } else {
                                        LogUtil.d("change end");
                                        isStart = false;
                                    }

                                    // Moving the selected period to the end of the list makes it
                                    // paint on top and makes getOprTimer find it first when
                                    // periods overlap.
                                    customizeTimerList.remove(oprCustomizeTimer);
                                    customizeTimerList.add(oprCustomizeTimer);
                                    // Dragging is allowed only when the down lands within 50 px,
                                    // on each axis, of a handle position stored by the last
                                    // onDraw.
                                    if (validateTouch(event.getX(), event.getY(), startBitMapX, startBitMapY) || validateTouch(event.getX(), event.getY(), endBitMapX, endBitMapY)) {

                                        isCanToMove = true;
                                    }


                                }

                            } else {
                                LogUtil.d("------------------------");
                                if (onEditListener != null) {
                                    onEditListener.onAdd();
                                }
                            }
                        }
                        // Each counter's reset is posted under its own token (TRUE for
                        // clickCount, FALSE for clickCount2), so one never cancels the other.
                        handler.removeCallbacksAndMessages(Boolean.TRUE);
                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeCallbacksAndMessages(Boolean.TRUE);
                                clickCount = 0;

                            }
                        }, Boolean.TRUE, SystemClock.uptimeMillis() + timeout);

                    } else {
                        // This branch runs once any touch has been recorded, so single taps can
                        // change which end of the selected period is dragged.
                        lastDownTime = System.currentTimeMillis();//获取第一次按下的时间
                        onStartTrackingTouch();
                        mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                        if (getOprTimer() != null) {
                            // Periods are matched by start and end time rather than identity, so a
                            // period rebuilt with the same times still counts as the same.
                            if (lastOprCustomizeTimer != null && lastOprCustomizeTimer.getStartTime() == getOprTimer().getStartTime() && lastOprCustomizeTimer.getEndTime() == getOprTimer().getEndTime()) {
                                clickCount2++;
                                // A second tap on the same period within 400 ms selects it and
                                // clears the remembered period so a third tap starts a new count.
                                if (clickCount2 >= 2) {
                                    oprCustomizeTimer = getOprTimer();
                                    lastOprCustomizeTimer = null;
                                }
                                handler.removeCallbacksAndMessages(Boolean.FALSE);
                                handler.postAtTime(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.removeCallbacksAndMessages(Boolean.FALSE);
                                        clickCount2 = 0;
                                        lastOprCustomizeTimer = null;

                                    }
                                }, Boolean.FALSE, SystemClock.uptimeMillis() + timeout);
                            } else {
                                // A tap on a different period than the one remembered drops the
                                // pending double tap.
                                if (lastOprCustomizeTimer != null) {
                                    clickCount2 = 0;
                                    lastOprCustomizeTimer = null;
                                } else {
                                    // First tap on a period: remember it and schedule its reset.
                                    lastOprCustomizeTimer = getOprTimer();
                                    clickCount2++;
                                    handler.postAtTime(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.removeCallbacksAndMessages(Boolean.FALSE);
                                            clickCount2 = 0;
                                            lastOprCustomizeTimer = null;

                                        }
                                    }, Boolean.FALSE, SystemClock.uptimeMillis() + timeout);
                                }
                            }
                            // This uses the period that is already selected, which need not be the
                            // one just tapped. A single tap on another period therefore re-aims
                            // the handles of the current selection instead of switching to it.
                            if (oprCustomizeTimer != null) {

                                float StartAngle = (float) (0.25 * oprCustomizeTimer.getStartTime());
                                float endAngle = (float) (0.25 * oprCustomizeTimer.getStartTime() + oprCustomizeTimer.getSweepAngle());
                                float touchAngle = (int) mTouchAngle;
                                if (endAngle > 360) {
                                    endAngle = endAngle - 360;
                                }
                                if (endAngle < StartAngle) {
                                    endAngle = 360 + endAngle;
                                    if (touchAngle != -1.0f && (touchAngle + 5.0f) < StartAngle) {
                                        touchAngle = 360 + touchAngle;
                                    }
                                }
                                if (Math.abs(StartAngle - touchAngle) < Math.abs(endAngle - touchAngle)) {
                                    LogUtil.d("change start");
                                    isStart = true;
                                } else {
                                    LogUtil.d("change end");
                                    isStart = false;
                                }

                                customizeTimerList.remove(oprCustomizeTimer);
                                customizeTimerList.add(oprCustomizeTimer);
                                if (validateTouch(event.getX(), event.getY(), startBitMapX, startBitMapY) || validateTouch(event.getX(), event.getY(), endBitMapX, endBitMapY)) {

                                    isCanToMove = true;
                                }


                            }
                        } else {
                            // A double tap on empty ring space asks the host to add a period at
                            // the touched angle.
                            clickCount++;
                            if (clickCount >= 2) {
                                if (onEditListener != null) {
                                    onEditListener.onAdd2(mTouchAngle);
                                }
                            }
                            handler.removeCallbacksAndMessages(Boolean.TRUE);
                            handler.postAtTime(new Runnable() {
                                @Override
                                public void run() {
                                    handler.removeCallbacksAndMessages(Boolean.TRUE);
                                    clickCount = 0;

                                }
                            }, Boolean.TRUE, SystemClock.uptimeMillis() + timeout);
                        }

                    }
                    // Redraws so the reordered list and new handle positions show at once.
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    long curDownTime = System.currentTimeMillis();

                    // Moves within 100 ms of the down are ignored, so a tap that shifts slightly
                    // does not drag a handle.
                    if (curDownTime - lastDownTime >= 100) {
                        if (oprCustomizeTimer != null && isCanToMove) {

                            double mMoveAngle = getTouchDegrees(event.getX(), event.getY());
                            LogUtil.d("mMoveAngle->" + mMoveAngle);

                            // Converts the angle back to time units. Example: 90 degrees / 0.25 =
                            // 360. The cast truncates, so 90.3 degrees gives 361.
                            if (isStart) {
                                setStartTime((int) (mMoveAngle / 0.25));
                            } else {
                                setEndTime((int) (mMoveAngle / 0.25));
                            }
                            mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                            invalidate();
                        }
                    }

                    break;
                // Both ACTION_UP and ACTION_CANCEL end the drag and release the parent; the
                // selection stays in place for the next gesture.
                case MotionEvent.ACTION_UP:
                    isCanToMove = false;
                    onStopTrackingTouch();
                    setPressed(false);
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isCanToMove = false;
                    onStopTrackingTouch();
                    setPressed(false);
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Returning true for every action keeps the rest of the gesture coming to this view.
            return true;
        }
        return false;
    }

    /**
     * Created while the view is constructed, so it posts to that thread's looper; the tap-count
     * resets run there.
     */
    private Handler handler = new Handler();

    /**
     * Adds the same default period as the first double tap, then selects it through switchTimer,
     * which needs geometry from onSizeChanged.
     */
    public void addIfNot() {
        if (customizeTimerList.size() == 0) {
            WavePumpTimer temp = new WavePumpTimer();
            temp.setStartTime(0);
            temp.setEndTime(0);
            temp.setFlow(100);
            temp.setFreq(95);
            temp.setMode(1);
            customizeTimerList.add(temp);
            switchTimer(temp);
        }
    }

    /**
     * Aims mTouchAngle at the new period's start, selects it, then reapplies its start and end so
     * overlapping periods are trimmed or removed. Precondition: temp is non-null.
     */
    public void addTime(WavePumpTimer temp) {
        mTouchAngle = 0.25 * temp.startTime;
        customizeTimerList.add(temp);

        oprCustomizeTimer = temp;
        setStartTime(temp.startTime);
        setEndTime(temp.endTime);
    }

    public int getCurProgress() {
        return (int) currentValues;
    }

    public WavePumpTimer getOprCustomizeTimer() {
        return oprCustomizeTimer;
    }

    /**
     * Removes the first entry whose start and end match and appends the new timer; with no match
     * it simply appends. Either way the new timer ends up last, so it draws on top.
     */
    public void replaceTimer(WavePumpTimer timer) {
        for (int i = 0; i < getCustomizeTimerList().size(); i++) {
            if (getCustomizeTimerList().get(i).getStartTime() == timer.getStartTime() && getCustomizeTimerList().get(i).getEndTime() == timer.getEndTime()) {
                getCustomizeTimerList().remove(i);
                break;
            }
        }
        getCustomizeTimerList().add(timer);
    }

    public void setOprCustomizeTimer(WavePumpTimer oprCustomizeTimer2) {
        oprCustomizeTimer = oprCustomizeTimer2;
    }

    /**
     * Precondition: a period is selected, since oprCustomizeTimer is dereferenced without a check.
     */
    public void setEndTime(int top2) {
        LogUtil.d("time->" + top2);
        List<WavePumpTimer> childList = new ArrayList<>();
        oprCustomizeTimer.setEndTime(top2);
        // Equal start and end make the selected period cover the whole ring, so all others are
        // dropped. A new list is created, so references from earlier getCustomizeTimerList calls
        // no longer track the view.
        if (oprCustomizeTimer.getStartTime() == oprCustomizeTimer.getEndTime()) {
            customizeTimerList = new ArrayList<>();
            customizeTimerList.add(oprCustomizeTimer);
        } else {
            // Covered periods are collected and removed after the loop, because removing inside it
            // would shift indexes and skip entries.
            for (int i = 0; i < customizeTimerList.size(); i++) {
                WavePumpTimer timer = customizeTimerList.get(i);
                // Other periods are matched by time values, so a distinct period with the selected
                // one's exact times is skipped.
                if (timer.getStartTime() != oprCustomizeTimer.getStartTime() || timer.getEndTime() != oprCustomizeTimer.getEndTime()) {
                    float compareStartAngle = (float) (0.25 * oprCustomizeTimer.getStartTime());
                    float compareEndAngle = (float) (0.25 * oprCustomizeTimer.getStartTime() + oprCustomizeTimer.getSweepAngle());
                    float mIndexStartAngle = (float) (timer.getStartTime() * 0.25);
                    float mIndexEndAngle = (float) (timer.getEndTime() * 0.25);
                    boolean in1 = isContainForStart(mIndexStartAngle, compareStartAngle, compareEndAngle);
                    boolean in2 = isContainForEnd(mIndexEndAngle, compareStartAngle, compareEndAngle);
                    // Removed when its start lies strictly inside the selected range and its end
                    // lies inside it or on its end.
                    if (in1 && in2) {
                        // 被完全覆盖的时段移除
                        childList.add(timer);
                    } else {
                        // 新的结束点落在其他时段内时，该时段从新的结束点开始
                        boolean in3 = isContain2((float) (0.25 * oprCustomizeTimer.getEndTime()), mIndexStartAngle, (float) (timer.getStartTime() * 0.25 + timer.getSweepAngle()));
                        // Example: selected 0–400 (0 to 100 degrees), other 360–600 (90 to 150
                        // degrees). 100 lies in [89.5, 150), so the other now starts at 400 and
                        // the two periods no longer overlap.
                        if (in3) {
                            timer.setStartTime(top2);
                        }
                    }
                }
            }
            for (int j = 0; j < childList.size(); j++) {
                customizeTimerList.remove(childList.get(j));
            }

        }
        invalidate();
        if (onEditListener != null) {
            onEditListener.onEdit(oprCustomizeTimer);
        }
    }

    /**
     * Range test that unwraps ranges crossing the top: an end over 360 is folded, then raised by
     * 360 if it falls below the start, and the tested angle is raised too when it lies more than 1
     * degree before the start. Both bounds are exclusive. The -1 sentinel always yields false.
     */
    public boolean isContainForStart(float compareAngle, float startAngle, float endAgnle) {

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
            LogUtil.d("compareAngle1->" + compareAngle + ",startAngle->" + startAngle + ",endAngle->" + endAgnle);

            return compareAngle > startAngle && compareAngle < endAgnle;
        }
        return false;
    }

    /**
     * Same as isContainForStart except the end bound is inclusive, so a period ending exactly
     * where the selected one ends still counts as covered.
     */
    public boolean isContainForEnd(float compareAngle, float startAngle, float endAgnle) {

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
            LogUtil.d("compareAngle1->" + compareAngle + ",startAngle->" + startAngle + ",endAngle->" + endAgnle);

            return compareAngle > startAngle && compareAngle <= endAgnle;
        }
        return false;
    }


    /**
     * Same test as isContainForStart, with both bounds exclusive, but without logging.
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
     * Start bound widened by half a degree and inclusive, end exclusive. Example: range 90 to 150
     * accepts 89.5 and 149.9 but not 150.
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
     * Inclusive at both ends. Example: range 330 to 30 accepts 330, 360 and 30 (tested as 390).
     */
    public boolean isContain3(float compareAngle, float startAngle, float endAgnle) {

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
            return compareAngle >= startAngle && compareAngle <= endAgnle;
        }
        return false;
    }

    /**
     * Mirror of setEndTime: removes periods covered by the selected range, and shortens a period
     * containing the new start so it ends there. Precondition: a period is selected.
     */
    public void setStartTime(int top2) {
        List<WavePumpTimer> childList = new ArrayList<>();
        oprCustomizeTimer.setStartTime(top2);
        if (oprCustomizeTimer.getStartTime() == oprCustomizeTimer.getEndTime()) {
            customizeTimerList = new ArrayList<>();
            customizeTimerList.add(oprCustomizeTimer);
        } else {
            for (int i = 0; i < customizeTimerList.size(); i++) {
                WavePumpTimer timer = customizeTimerList.get(i);
                // Compares by identity here, unlike setEndTime, so a distinct period with the same
                // times is still tested and can be removed.
                if (timer != oprCustomizeTimer) {
                    float compareStartAngle = (float) (0.25 * oprCustomizeTimer.getStartTime());
                    float compareEndAngle = (float) (0.25 * oprCustomizeTimer.getStartTime() + oprCustomizeTimer.getSweepAngle());

                    float mIndexStartAngle = (float) (timer.getStartTime() * 0.25);
                    float mIndexEndAngle = (float) (timer.getEndTime() * 0.25);
                    boolean in1 = isContainForStart(mIndexStartAngle, compareStartAngle, compareEndAngle);
                    boolean in2 = isContainForEnd(mIndexEndAngle, compareStartAngle, compareEndAngle);

                    if (in1 && in2) {
                        // 被完全覆盖的时段移除
                        childList.add(timer);
                    } else {
                        // 新的开始点落在其他时段内时，该时段在新的开始点结束
                        boolean in3 = isContain2(compareStartAngle, mIndexStartAngle, (float) (timer.getStartTime() * 0.25 + timer.getSweepAngle()));
                        if (in3) {
                            timer.setEndTime(top2);
                        }
                    }
                }
            }
            for (int j = 0; j < childList.size(); j++) {
                customizeTimerList.remove(childList.get(j));
            }
        }

        invalidate();
        if (onEditListener != null) {
            onEditListener.onEdit(oprCustomizeTimer);
        }
    }

    private boolean isCanToMove = false;

    /**
     * Returns the last period in the list whose range contains mTouchAngle, or null if none does
     * or mTouchAngle is -1. Scanning backwards matches the draw order, so the period painted on
     * top wins.
     */
    public WavePumpTimer getOprTimer() {
        WavePumpTimer temp = null;
        for (int i = customizeTimerList.size() - 1; i >= 0; i--) {
            WavePumpTimer timer = customizeTimerList.get(i);
            float mIndexStartAngle = (float) (0.25 * timer.getStartTime());
            float mIndexEndAngle = (float) (0.25 * timer.getStartTime() + timer.getSweepAngle());
            float touchAngle = (float) mTouchAngle;
            if (mIndexEndAngle > 360) {
                mIndexEndAngle = mIndexEndAngle - 360;
            }
            // Uses <=, so a period whose end folds onto its start is treated as wrapping. Example:
            // start 10 with a 360-degree sweep becomes the range 10 to 370.
            if (mIndexEndAngle <= mIndexStartAngle) {
                mIndexEndAngle = 360 + mIndexEndAngle;
                if (touchAngle != -1.0f && (touchAngle + 1.0f) <= mIndexStartAngle) {
                    touchAngle = 360 + touchAngle;
                }
            }
            if (touchAngle != -1.0f) {
                LogUtil.d("touchAngle->" + Math.round(touchAngle * 100) / 100.0f);
                LogUtil.d("startAngle->" + mIndexStartAngle);
                LogUtil.d("endAngle->" + mIndexEndAngle);

                // The touch angle is rounded to two decimals for the start comparison only, so a
                // touch a hair below the start still hits.
                if (Math.round(touchAngle * 100) / 100.0f >= mIndexStartAngle&&touchAngle <= mIndexEndAngle) {
                    temp = timer;
                    break;
                }
            }
        }

        return temp;
    }

    /**
     * Selects a period from code: finds the point at the middle of its arc, converts it back to a
     * touch angle and lets getOprTimer pick the period there. The touch angle equals the drawArc
     * angle plus 90 degrees, because getTouchDegrees measures from the top.
     */
    public void switchTimer(WavePumpTimer temp) {
        if (temp != null) {
            // Uses the same handle radius as onDraw; coordinates are truncated to int before the
            // reverse conversion, which shifts the angle slightly.
            progressPoint = calcArcEndPointXY(centerX, centerY, Math.max(mWidth, mHeight) / 2 - progressWidth, 0, temp.getStartAngle() + (temp.getSweepAngle() / 2));
            startBitMapX = (int) progressPoint.x;
            startBitMapY = (int) progressPoint.y;
            LogUtil.d("startBitMapX->" + startBitMapX);
            LogUtil.d("startBitMapY->" + startBitMapY);
            // Overwrites mTouchAngle, so the next ACTION_DOWN takes the branch for an
            // already-touched ring.
            mTouchAngle = getTouchDegrees(startBitMapX, startBitMapY);
            LogUtil.d("mTouchAngle--------->" + mTouchAngle);

            WavePumpTimer timer = getOprTimer();
            oprCustomizeTimer = timer;
            if (onEditListener != null) {
                onEditListener.onEdit(timer);
            }
            invalidate();
        }
    }

    /**
     * Notify listeners that the user has started a touch event.
     */
    private void onStartTrackingTouch() {
        if (listener != null)
            listener.onStartTrackingTouch(this);
    }

    /**
     * Notify listeners that the user has finished a touch event.
     */
    private void onStopTrackingTouch() {
        if (listener != null)
            listener.onStopTrackingTouch(this);
    }

    /**
     * Handle touch at point (x, y)
     *
     * @param event The MotionEvent that describe the touch
     */
    private void updateOnTouch(MotionEvent event) {
        // Touches inside mTouchInvalidateRadius are ignored. Otherwise the angle from the top
        // becomes a clamped progress value.
        if (!validateTouch(event.getX(), event.getY()))
            return;

        setPressed(true);
        double mTouchAngle = getTouchDegrees(event.getX(), event.getY());
        Log.v("WavePumbTimerCircleView", "mTouchAngle: " + mTouchAngle);
        int progress = angleToProgress(mTouchAngle);
        Log.v("WavePumbTimerCircleView", "updateOnTouch: " + progress);
        onProgressRefresh(progress, true);
    }


    /**
     * Hit box of 50 px on each axis around a handle center, independent of density and bitmap
     * size.
     */
    private boolean validateTouch(float x, float y, float targetX, float targetY) {
        return Math.abs(x - targetX) < 50 && Math.abs(y - targetY) < 50;
    }

    /**
     * 校验点击的位置是不是在圆上
     */
    private boolean validateTouch(float xPos, float yPos) {
        // Convert touch position to relative to center of circle
        float xTouch = xPos - centerX;
        // Only the distance decides validity; the angle is computed for logging alone.
        float yTouch = yPos - centerY;
        float touchEventRadius = (float) Math.sqrt((xTouch * xTouch) + (yTouch * yTouch));

        //这个角度为用户得到的角度
        double angle = Math.atan2(yTouch, xTouch) + Math.PI / 2 - Math.toRadians(360 - startAngle);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        // Example: with mTouchInvalidateRadius 428 and center (400, 400), a touch at (400, 20) is
        // 380 px away and is rejected.
        boolean isValid = touchEventRadius > mTouchInvalidateRadius;
        Log.v("WavePumbTimerCircleView", "validateTouch: " + Math.toDegrees(angle));
        return isValid;
    }

    /**
     * 角度以正上方为0度，顺时针增加
     *
     * @param xPos The x (horizontal) position of the touch event
     * @param yPos The y (vertical) position of the touch event
     * @return double The touch angle for the given touch point
     */
    private double getTouchDegrees(float xPos, float yPos) {
        // atan2 in screen coordinates gives 0 to the right growing clockwise; adding 90 degrees
        // moves 0 to the top. Examples: directly above gives 0, to the right 90, below 180, to the
        // left 270.
        float x = xPos - centerX;
        float y = yPos - centerY;

        //这个角度为用户得到的角度
        double angle = Math.atan2(y, x) + Math.PI / 2;

        angle = Math.toDegrees(angle);

        // Raw values lie in (-90, 270], so adding 360 to negatives gives a result in [0, 360).
        if (angle < 0) {
            angle += 360;
        }

        Log.v("WavePumbTimerCircleView", "getTouchDegrees: " + angle);

        return angle;
    }

    /**
     * Example: max 60 and sweep 270 give 0.222 per degree, so 135 degrees rounds to 30. Results
     * outside 0..maxValues are clamped.
     */
    private int angleToProgress(double angle) {
        int progress = (int) Math.round(valuePerDegree() * angle);

        if (progress < 0) {
            progress = 0;
        }

        if (progress > maxValues) {
            progress = (int) maxValues;
        }
        return progress;
    }

    /**
     * 得出每一度对应的值
     *
     * @return float value per degree
     */
    private float valuePerDegree() {
        // Inverse of degreesPerValue, computed directly from the current max and sweep rather than
        // from that field.
        return maxValues / sweepAngle;
    }

    /**
     * 处理手指滑动事件 progress是根据滑动的角度求出来的相当于值 fromUser参数默认传ture
     */
    private void onProgressRefresh(int progress, boolean fromUser) {
        updateProgress(progress, fromUser);
    }

    /**
     * Sets the value and angle directly without animation. Example: 30 of 60 over a 270 sweep
     * gives 135 degrees. lastAngle is synced so a later setCurrentValues animates from here.
     */
    private void updateProgress(int progress, boolean fromUser) {
        currentValues = progress;
        if (listener != null)
            listener.onProgressChanged(this, progress, fromUser);
        currentAngle = ((float) progress / maxValues) * sweepAngle;
        lastAngle = currentAngle;
        invalidate();
    }


    //*****************************************set和get方法***************************************************//

    public void setArcWidth(int arcWidth) {
        this.bgArcWidth = arcWidth;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
    }

    public void setUnit(String hintString) {
        this.hintString = hintString;
        invalidate();
    }

    /**
     * Converts from dp, but onSizeChanged recomputes diameter from the view size, so the value
     * lasts only until the next layout.
     */
    public void setDiameter(int diameter) {
        this.diameter = dipToPx(diameter);
    }

    private void setTitle(String titleString) {
        this.titleString = titleString;
    }

    private void setIsNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
    }

    private void setIsNeedUnit(boolean isNeedUnit) {
        this.isNeedUnit = isNeedUnit;
    }

    private void setIsNeedDial(boolean isNeedDial) {
        this.isNeedDial = isNeedDial;
    }

    /**
     * 设置进度条动画，具体效果无非就是匀速和加速减速等
     *
     * @param start    起始值
     * @param current  当前值
     * @param duration 耗时
     */
    private void setAnimation(float start, float current, int duration) {
        // Interpolates the angle and keeps currentValues in step on each frame. Example: from 0 to
        // 90 degrees with 4.5 degrees per value, the value runs from 0 to 20.
        progressAnimator = ValueAnimator.ofFloat(start, current);
        progressAnimator.setDuration(duration);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                currentValues = currentAngle / degreesPerValue;
            }
        });
        progressAnimator.start();
    }

    public void setSeekEnable(boolean seekEnable) {
        this.seekEnable = seekEnable;
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public void setmTouchAngle(double mTouchAngle) {
        this.mTouchAngle = mTouchAngle;
    }

    public interface OnSeekArcChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those that
         * occurred programmatically.
         *
         * @param arcView        The WavePumbTimerCircleView whose progress has changed
         * @param progress       The current progress level. This will be in the range 0..max
         *                       where max was set by
         *                       {@link WavePumbTimerCircleView#setMaxValues(float)}.
         */
        void onProgressChanged(WavePumbTimerCircleView arcView, int progress, boolean fromUser);

        void onStartTrackingTouch(WavePumbTimerCircleView arcView);

        void onStopTrackingTouch(WavePumbTimerCircleView arcView);
    }

    /**
     * Rounds half away from zero. Example: 5 dp at density 2.625 is 13.125, plus 0.5 is 13.625,
     * truncated to 13.
     */
    private int dipToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + (dipValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Reads the full display width in pixels from the default display, independent of this view's
     * size.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

}
