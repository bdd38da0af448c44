/*
 * Draws a 24-hour broken-line chart whose points hold percentages from 0 to 100, with six coloured
 * round buttons along the top, and lets the user drag a point up or down to change its value.
 * onMeasure sets the width, height and column spacing that every coordinate in onDraw and
 * onTouchEvent is built from, so both use the same geometry. A drag writes the new percentage into
 * data and calls invalidate, and onDraw then rebuilds the per-column pixel offsets in anOffset
 * from data, so data is the state the chart shows. Tapping a top button only swaps the paint used
 * for the line and tells the ChangeColorListener; all six buttons share one data array.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeBrokenLineView extends View {
    /**
     * Set in onMeasure: width and heigh are the view size in px, and xWidth is width / 28, the gap
     * between hour columns; all three are 0 until the view is measured.
     */
    private int width, heigh, xWidth;
    private float xyTextSize, textSize;
    private int lightBuleColor, darkBuleColor, redColor, whiteColor, purpleColor, greenColor, textColor, lineColor, sCircleColor;
    private Paint mPaint_text;
    private Paint mPaint_line;
    private Paint mPaint_sCircle;
    private Paint xyPaint_text;
    private Paint mPaint_white;
    private Paint mPaint_lightBule;
    private Paint mPaint_darkBule;
    private Paint mPaint_green;
    private Paint mPaint_red;
    private Paint mPaint_purple;
    private Paint mpaint_ratio_line;
    private Paint mpaint;
    private int downY;
    private int downX;
    private boolean firstVisible = true;
    private List<Paint> list_paint = new ArrayList<>();
    /**
     * Vertical pixel offset of each column's point from the chart's middle line (heigh - 100) / 2
     * + 50; index i matches column i, and index 0 has no point and is never drawn.
     */
    private int[] anOffset = new int[25];
    private Context context;
    boolean isView = false;
    /**
     * Percentage label shown beside each of the six top buttons, indexed like list_paint; filled
     * with "50" on the first onDraw.
     */
    private String[] textSelect = new String[6];
    private int select = 0;
    /**
     * Column (1..24) of the point last picked by a press; onDraw draws that point larger.
     */
    private int mDataSelect = 0;
    /**
     * Hourly values with data[i - 1] for column i, each kept in 0..100 when set by a drag.
     */
    private int[] data = new int[24];

    public TimeBrokenLineView(Context context) {
        this(context, null);
    }

    public TimeBrokenLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeBrokenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views skip onDraw unless this flag is cleared.
        setWillNotDraw(false);
        // Being clickable makes the super.onTouchEvent call at the end return true for
        // ACTION_DOWN, so this view keeps receiving the MOVE and UP events of the gesture.
        setClickable(true);
        initAttrs(attrs);
        initPaint();
    }

    private void initPaint() {

        mPaint_text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint_text.setTextSize(textSize);
        mPaint_text.setColor(Color.argb(255, 99, 99, 99));
        xyPaint_text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        xyPaint_text.setTextSize(xyTextSize);
        xyPaint_text.setColor(Color.argb(255, 99, 99, 99));
        mPaint_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line.setColor(Color.argb(255, 99, 99, 99));
        mPaint_line.setStrokeWidth(2);
        mPaint_sCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_sCircle.setColor(Color.argb(255, 220, 220, 220));
        mPaint_white = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(255, 255, 255, 255));
        mPaint_white.setStrokeWidth(5);
        mPaint_lightBule = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_lightBule.setColor(Color.argb(255, 126, 206, 244));
        mPaint_lightBule.setStrokeWidth(5);
        mPaint_darkBule = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_darkBule.setColor(Color.argb(255, 0, 135, 237));
        mPaint_darkBule.setStrokeWidth(5);
        mPaint_green = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_green.setColor(Color.argb(255, 143, 195, 31));
        mPaint_green.setStrokeWidth(5);
        mPaint_red = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_red.setColor(Color.argb(255, 230, 0, 18));
        mPaint_red.setStrokeWidth(5);
        mPaint_purple = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_purple.setColor(Color.argb(255, 96, 25, 134));
        mPaint_purple.setStrokeWidth(5);
        mpaint_ratio_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mpaint_ratio_line.setColor(Color.argb(255, 126, 206, 244));
        mpaint_ratio_line.setStrokeWidth(2);

        // The list order is the button order: index j here is both the paint of top button j and
        // the value of select that picks it.
        list_paint.add(mPaint_white);
        list_paint.add(mPaint_lightBule);
        list_paint.add(mPaint_darkBule);
        list_paint.add(mPaint_green);
        list_paint.add(mPaint_red);
        list_paint.add(mPaint_purple);

        // select is 0 when the constructor calls this, so the chart line starts white.
        switch (select) {
            case 0:
                mpaint = mPaint_white;
                break;
            case 1:
                mpaint = mPaint_lightBule;
                break;
            case 2:
                mpaint = mPaint_darkBule;
                break;
            case 3:
                mpaint = mPaint_green;
                break;
            case 4:
                mpaint = mPaint_red;
                break;
            case 5:
                mpaint = mPaint_purple;
                break;
        }

    }

    //读取自定义属性
    private void initAttrs(AttributeSet attrs) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.TimeBrokenLineView);
        // Styleable index 1 sets the axis-label size (default 40) and index 0 the button-label
        // size (default 60).
        xyTextSize = typedArray.getFloat(1, 40);
        textSize = typedArray.getFloat(0, 60);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int getx = (int) event.getX();
                int gety = (int) event.getY();
                downX = getx;
                //定位y轴坐标
                downY = gety;

                //判断是否点中数据点
                if (getI(downX) > 0) {
                    // A press counts as picking a point only within 30 px of the point's centre.
                    // isView keeps the drag active until ACTION_UP or ACTION_CANCEL.
                    int posX = getI(downX) * (xWidth) + 100;
                    // Point centre in the same coordinates onDraw uses: the column's x with its
                    // 100 px left margin, and the offset added to the middle line.
                    int posY = anOffset[getI(downX)] + (heigh - 100) / 2 + 50;
                    int Xn = Math.abs(posX - getx);
                    int Yn = Math.abs(posY - gety);
                    int distance = (int) Math.sqrt(Math.pow(Xn, 2) + Math.pow(Yn, 2));
                    if (distance > 30) {
                        isView = false;
                    } else {
                        isView = true;
                        mDataSelect = getI(downX);
                    }
                }
                // Only presses in the 100 px band above the chart can hit a top button, whose
                // centre is at y 50 and x j * (width / 7) + 120.
                if (gety < 100) {
                    int posX_1 = getTopP(downX) * (width / 7) + 120;
                    int posY_1 = 50;
                    int Xn_1 = Math.abs(posX_1 - getx);
                    int Yn_1 = Math.abs(posY_1 - gety);
                    int distance_1 = (int) Math.sqrt(Math.pow(Xn_1, 2) + Math.pow(Yn_1, 2));
                    // Radius 45 around the centre of the button getTopP picked; with width 700 a
                    // press at x 215, y 60 picks button 1 (centre 220, 50) at distance 11.
                    if (distance_1 <= 45) {
                        int get = getTopP(downX);
                        switch (get) {
                            case 0:
                                mpaint = mPaint_white;
                                select = 0;
                                break;
                            case 1:
                                mpaint = mPaint_lightBule;
                                select = 1;
                                break;
                            case 2:
                                mpaint = mPaint_darkBule;
                                select = 2;
                                break;
                            case 3:
                                mpaint = mPaint_green;
                                select = 3;
                                break;
                            case 4:
                                mpaint = mPaint_red;
                                select = 4;
                                break;
                            case 5:
                                mpaint = mPaint_purple;
                                select = 5;
                                break;
                        }
                        // The listener gets the new button index; a colour change leaves the chart
                        // data as it was.
                        if (changeColorListener != null) {
                            changeColorListener.onChangeColor(select);
                        }
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isView = false;
                break;


            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // Moves outside the view's height change nothing, but invalidate still runs below.
                if (isView && y > 0 && y < heigh) {
                    // The offset goes to column getI(downX), the column fixed at the press, so the
                    // finger may drift sideways without moving another point.
                    anOffset[getI(downX)] = y - (heigh - 100) / 2 - 50;
                    for (int i = 0; i < 6; i++) {
                        if (i == select) {
                            // The value comes from the finger's y, and is clamped to 0..100. With
                            // heigh 600, y 300 gives 50 and y 200 gives (1 - (-100 + 250 - 50)
                            // / 400) * 100 = 75.
                            int x = (int) ((1 - (float) (anOffset[getI(downX)] + ((heigh - 100) / 2) - 50) / (heigh - 200)) * 100);
                            if (x > 100) {
                                x = 100;
                            }
                            if (x < 0) {
                                x = 0;
                            }
                            textSelect[select] = x + "";
                            // Writing data is what lasts: the next onDraw recomputes anOffset from
                            // data, so the point snaps to the clamped whole percentage.
                            data[getI(downX) - 1] = x;
                            Log.d( "eeee", ((1 - (float) (anOffset[getI(downX)] + ((heigh - 100) / 2) - 50) / (heigh - 200)) * 100) + "%--------");
                        } else {
                            // Every other button's label goes back to "50" on each move.
                            textSelect[i] = 50 + "";
                        }
                    }

                }
                invalidate();
                break;
        }
        // The result is whatever super returns, which is true here because the view is clickable.
        return super.onTouchEvent(event);
    }


    /**
     * Maps a touch x to a column by testing a 60 px window centred on each column line i * xWidth
     * + 100 for i 0..24; the last matching window wins and 0 means no hit. With xWidth 40 the
     * windows overlap: x 175 falls only in column 2's (150, 210), while x 200 falls in both 2 and
     * 3 and returns 3.
     */
    public int getI(int x) {
        int get = 0;
        for (int i = 0; i < 25; i++) {
            if (x > i * xWidth + 70 && x < i * xWidth + 130) {
                get = i;
            }
        }
        return get;
    }

    /**
     * Same search for the top buttons: 60 px windows centred on i * (width / 7) + 120, last match
     * wins, 0 when none; a result past 5 matches no case in the onTouchEvent switch, leaving
     * select unchanged.
     */
    public int getTopP(int x) {
        int get = 0;
        for (int i = 0; i < 25; i++) {
            if (x > i * (width / 7) + 90 && x < i * (width / 7) + 150) {
                get = i;
            }
        }
        return get;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // textSelect starts as nulls, which string concatenation would print as "null%", so the
        // first draw fills all six labels with "50".
        if (firstVisible) {
            for (int i = 0; i < 6; i++) {
                textSelect[i] = 50 + "";
            }
            firstVisible = false;
        }

        for (int i = 0; i < 24; i++) {
            int k = i + 1;
            // Converts each value to a pixel offset from the middle line: with heigh 600 the plot
            // spans heigh - 200 = 400 px, so value 100 gives -200 (y 100, the top), 50 gives 0 (y
            // 300) and 0 gives 200 (y 500, the time axis).
            anOffset[k] = -(data[i] * (heigh - 200) / 100 - (heigh - 200) / 2);
        }


        //绘制Y轴
        canvas.drawLine(100, heigh - 100, width, heigh - 100, mPaint_line);
        canvas.drawText("100%", 0, 130, xyPaint_text);
        canvas.drawText("75%", 15, (heigh - 100) / 4 + 90, xyPaint_text);
        canvas.drawText("50%", 15, (heigh - 100) / 2 + 65, xyPaint_text);
        canvas.drawText("25%", 15, (heigh - 100) * 3 / 4 + 50, xyPaint_text);
        canvas.drawText("0%", 30, heigh - 100, xyPaint_text);
        // The middle guide matches value 50 exactly; with heigh 600 the other two sit at y 405 and
        // 200, against 400 and 200 for values 25 and 75.
        canvas.drawLine(100, (heigh - 100) * 3 / 4 + 30, xWidth * 24 + 100, (heigh - 100) * 3 / 4 + 30, mpaint_ratio_line);
        canvas.drawLine(100, (heigh - 100) / 2 + 50, xWidth * 24 + 100, (heigh - 100) / 2 + 50, mpaint_ratio_line);
        canvas.drawLine(100, (heigh - 100) / 4 + 75, xWidth * 24 + 100, (heigh - 100) / 4 + 75, mpaint_ratio_line);
        canvas.drawText("Time", xWidth * 24 + 140, heigh - 50, xyPaint_text);

        //绘制顶部灰色按钮
        for (int j = 0; j < 6; j++) {
            if (j == select) {
                // The selected button gets a bigger grey ring and coloured disc than the others;
                // each disc takes its colour from list_paint by position.
                canvas.drawText(textSelect[select] + "%", j * (width / 7) + 170, 70, mPaint_text);
                canvas.drawCircle(j * (width / 7) + 120, 50, DensityUtil.px2dip(context, 100), mPaint_sCircle);
                canvas.drawCircle(j * (width / 7) + 120, 50, DensityUtil.px2dip(context, 106), list_paint.get(j));
            } else {
                canvas.drawText(textSelect[j] + "%", j * (width / 7) + 170, 70, mPaint_text);
                canvas.drawCircle(j * (width / 7) + 120, 50, DensityUtil.px2dip(context, 80), mPaint_sCircle);
                canvas.drawCircle(j * (width / 7) + 120, 50, DensityUtil.px2dip(context, 74), list_paint.get(j));
            }
        }

        //绘制时间轴
        for (int i = 0; i < 25; i++) {
            //竖线背景
            canvas.drawLine(i * xWidth + 100, 100, i * xWidth + 100, heigh - 100, mPaint_line);
            //小时份底部标识
            if (i % 4 == 0) {
                canvas.drawText(String.format("%02d", i), i * xWidth + 80, heigh - 50, xyPaint_text);
            }
            //第一个不需要显示
            if (i != 0) {
                if (i == mDataSelect) {
                    // Points and segments all use mpaint, the selected button's colour, and only
                    // column mDataSelect gets the larger radius.
                    canvas.drawCircle(i * xWidth + 100, anOffset[i] + (heigh - 100) / 2 + 50, DensityUtil.px2dip(context, 90), mpaint);
                } else {
                    canvas.drawCircle(i * xWidth + 100, anOffset[i] + (heigh - 100) / 2 + 50, DensityUtil.px2dip(context, 70), mpaint);
                }
            }
            // Segments join column i to i + 1 for i 1..23, so column 24 is only an end point and
            // column 0 has neither point nor segment.
            if (i > 0 && i < 24) {
                canvas.drawLine(i * xWidth + 100, anOffset[i] + (heigh - 100) / 2 + 50, ((i + 1) * xWidth + 100), anOffset[i + 1] + (heigh - 100) / 2 + 50, mpaint);
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        heigh = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        // With width 1120 xWidth is 40, so the hour lines run from x 100 to 1060 and the "Time"
        // label starts at 1100.
        xWidth = (width) / 28;
    }

    /**
     * Returns the view's own array, so later drags change what the caller holds.
     */
    public int[] getAllData() {
        return data;
    }

    //设置所有点
    public void setData(int[] array) {
        // Keeps the caller's array itself; onDraw reads indices 0..23, so it needs at least 24
        // entries.
        this.data = array;
        invalidate();
    }

    //获取选中的轮的Index
    public int getCurSelect() {
        return select;
    }

    private ChangeColorListener changeColorListener;

    public void setChangeColorListener(ChangeColorListener changeColorListener) {
        this.changeColorListener = changeColorListener;
    }

    public interface ChangeColorListener {
        public void onChangeColor(int position);
    }
}
