/*
 * Draws a square wave of flow against an x range of 0 to 100, whose period depends on a frequency.
 * setData(flow, frequency) picks a rounded frequency, builds matching x and y point lists and
 * hands them to setData(listX, listY), which stores them and requests a redraw. onDraw turns each
 * y percentage into a pixel offset and joins the points with dark blue lines. Repeating an x value
 * with two different y values produces the vertical edges of the wave.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.example.jiebao.R;

import java.util.ArrayList;
import java.util.List;

public class FlowFrequencyLineView extends View {

    private Paint mPaint_text;
    private Paint xyPaint_text;
    private Paint xy_LinePaint;
    private Paint mPaint_line;
    private Paint mPaint_darkBule;
    private Paint mPaint_white;
    private Paint mpaint_ratio_line;
    private float textSize;
    private float xyTextSize;
    private int textColor; //默认颜色
    private int lightBuleColor; //浅蓝色
    private int width;
    private int heigh;

    /**
     * width/110, so x values 0 to 100 map to pixels 100 to 100+100*xWidth.
     */
    private int xWidth; //每个数据的 x 轴值

    /**
     * Pixel offsets from the 50% line, rebuilt from dataY on every draw.
     */
    private List<Integer> anOffset = new ArrayList<>();
    /**
     * x positions from 0 to 100 and y percentages, matched by index; dataY must be at least as
     * long as dataX, or onDraw fails.
     */
    List<Integer> dataX = new ArrayList<>();
    List<Integer> dataY = new ArrayList<>();

    private boolean flag = true;

    private List<Integer> list_int = new ArrayList<>();
    private int rangeStart;
    private int rangeEnd;
    private int flow;//广义上的值
    private int frequency;
    private int topFlow;
    private int bottomFlow;
    private int rangeCount; //分段数量
    private int rangeStep;//每段右移的量
    private Context context;

    public FlowFrequencyLineView(Context context) {
        this(context, null);
    }

    public FlowFrequencyLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowFrequencyLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        setClickable(true);
        initAttrs(attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint_text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint_text.setTextSize(textSize);
        mPaint_text.setColor(Color.argb(0xff, 0x63, 0x63, 0x63));

        xyPaint_text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        xyPaint_text.setTextSize(xyTextSize);
        xyPaint_text.setColor(Color.argb(0xff, 0x63, 0x63, 0x63));

        mPaint_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line.setColor(Color.argb(0xff, 0x63, 0x63, 0x63));
        mPaint_line.setStrokeWidth(1f);

        xy_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xy_LinePaint.setColor(Color.argb(0xff, 0x00, 0x00, 0x00));
        xy_LinePaint.setStrokeWidth(3f);

        mpaint_ratio_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mpaint_ratio_line.setColor(Color.argb(0xff, 0x7E, 0xCE, 0xF4));
        mpaint_ratio_line.setStrokeWidth(2f);

        mPaint_darkBule = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_darkBule.setColor(getContext().getResources().getColor(R.color.color_004f9f));
        mPaint_darkBule.setStrokeWidth(5f);

        mPaint_white = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        mPaint_white.setStrokeWidth(5f);
    }

    private void initAttrs(AttributeSet attrs) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(),
                attrs, R.styleable.TimeBrokenLineView);
        xyTextSize = a.getFloat(1, 40f);
        textSize = a.getFloat(0, 60f);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        //计算坐标
        anOffset.clear();
        for (int i = 0; i < dataY.size(); i++) {
            // Uses the same mapping as the bit chart. Example: heigh 600 gives a 400-pixel plot
            // with its midline at y 300; a y of 100 gives offset -200 and lands at y 100, while 0
            // lands at y 500.
            anOffset.add(-(dataY.get(i) * (heigh - 200) / 100 - (heigh - 200) / 2));
        }
        if (dataX.size() > 0) {
            int stopx = 100;
            // The line starts at x 100 without reading dataX[0]; setData(flow, frequency) always
            // puts 0 first, so the start matches that point.
            int stopy = 50 + (heigh - 100) / 2 + anOffset.get(0);
            for (int i = 1; i < dataX.size(); i++) {
                canvas.drawLine(stopx, stopy, 100 + xWidth * dataX.get(i), 50 + (heigh - 100) / 2 + anOffset.get(i), mPaint_darkBule);//画线
                stopx = 100 + xWidth * dataX.get(i);
                stopy = 50 + (heigh - 100) / 2 + anOffset.get(i);
            }
        }
        // Flips flag once for each even index of list_int; nothing is drawn in this loop.
        for (int i = 0; i < list_int.size(); i++) {
            if (i % 2 == 0) {
                if (flag) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 自适应大小
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        heigh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        xWidth = width / 110;
    }

    /**
     * 外部调用方法
     */
    public void setData(List<Integer> listX, List<Integer> listY) {
        // Stores references to the caller's lists, so the clear calls in setData(int, int) later
        // empty these same lists.
        this.dataX = listX;
        this.dataY = listY;
        invalidate();
    }

    public void setData(int currentFlow, int currentFrequency) {
        int ordinaryFrequency = 0;//普通频率
        // Rounds the frequency into bands: below 20 gives 10, 20 to 44 gives 15, 45 to 69 gives
        // 20, and 70 or more gives 30.
        if (currentFrequency >= 20) {
            ordinaryFrequency = currentFrequency < 45 ? 15 : currentFrequency < 70 ? 20 : 30;
        } else {
            ordinaryFrequency = 10;
        }
        list_int.clear();
        dataX.clear();
        dataY.clear();
        List<Integer> listX = new ArrayList<>();
        List<Integer> listY = new ArrayList<>();
        this.flow = currentFlow;
        this.frequency = ordinaryFrequency;
        this.rangeStart = 0;
        // Each half period spans frequency/2 x units, and each one starts where the previous
        // ended, so the shared endpoints create the vertical edges.
        this.rangeEnd = frequency / 2;
        // With frequency 10, rangeEnd is 5 and there are 20 half periods, [0,5], [5,10] …
        // [95,100], alternating between flow and 0. With 20 there are 10 half periods of 10 ending
        // at 100. Because 100/frequency truncates first, 15 gives 12 half periods ending at 84 and
        // 30 gives 6 ending at 90; the two blocks below extend those cases to 100.
        this.rangeCount = ordinaryFrequency != 0 ? 100 / ordinaryFrequency * 2 : 0;
        this.rangeStep = rangeEnd;
        //正常显示程序:流速确定,频率确定,画直线
        for (int i = 0; i < rangeCount; i++) {
            list_int.add(rangeStart);
            list_int.add(rangeEnd);
            for (int j = rangeStart; j < rangeEnd + 1; j++) {
                listX.add(j);
                // Even half periods sit at currentFlow and odd ones at 0.
                if (i % 2 == 0) {
                    listY.add(currentFlow);
                } else {
                    listY.add(0);
                }
            }
            rangeStart = rangeStart + rangeStep;
            rangeEnd = rangeEnd + rangeStep;
        }
        // For frequency 15 the last half period ends low at 84, so x 84 to 91 go high, 91 drops to
        // 0 and 92 to 100 stay low.
        if (ordinaryFrequency == 15) {
            for (int j = 84; j < 101; j++) {
                if (j < 91) {
                    listX.add(j);
                    listY.add(currentFlow);
                } else if (j == 91) {
                    listX.add(j);
                    listY.add(currentFlow);
                    listX.add(j);
                    listY.add(0);
                } else {
                    listX.add(j);
                    listY.add(0);
                }
            }
        }
        // For frequency 30 the last half period, [75,90], is low, so x 90 to 100 are added high.
        if (ordinaryFrequency == 30) {
            for (int j = 90; j < 101; j++) {
                listX.add(j);
                listY.add(currentFlow);
            }
        }
        setData(listX, listY);
    }

    /**
     * Converts degrees to radians; for example, 180 gives π.
     */
    private double degreeToRad(double degree) {
        return degree * Math.PI / 180;
    }
}
