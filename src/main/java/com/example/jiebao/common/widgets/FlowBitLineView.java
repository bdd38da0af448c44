/*
 * Plots twelve percentage values as dots on a chart with a flow axis from 0% to 100% and a bit
 * axis. setData stores an array that onDraw reads, and onMeasure fixes the column spacing at a
 * fourteenth of the width. onDraw maps each value to a y position through anOffset, then draws the
 * axes, the 50% and 100% guide lines, the grid columns, the tick labels and the dots. The array is
 * shared rather than copied, so changes a caller makes to it show up at the next redraw.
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

public class FlowBitLineView extends View {

    private Paint mPaint_text;
    private Paint xyPaint_text;
    private Paint mPaint_line;
    private Paint mPaint_line1;
    private Paint mPaint_darkBule;
    private Paint mPaint_white;
    private Paint xy_LinePaint;
    private float textSize;
    private float xyTextSize;


    private int width;
    private int heigh;

    private int xWidth; //每一位的x轴宽度

    /**
     * 标志第一次可见
     */
    private boolean firstVisible = true;
    /**
     * Slot 0 is never written or read; the dots use slots 1 to 12, which hold the offsets for
     * data[0] to data[11].
     */
    private int[] anOffset = new int[13];  //直线从下往上的参考点（第一个点不显示，所以多枚举一个为13，通过x轴坐标，来显示直线）
    boolean isView = false;
    /**
     * Values are percentages: 0 puts a dot on the x axis and 100 puts it on the 100% guide line.
     */
    private int[] data = new int[12];//12个位，0为一到第1位、1为二到第2位......11为12到第12位

    private Context context;

    public FlowBitLineView(Context context) {
        this(context, null);
    }

    public FlowBitLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowBitLineView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        mPaint_line.setStrokeWidth(2f);

        mPaint_line1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line1.setColor(Color.argb(0xff, 0x63, 0x63, 0x63));
        mPaint_line1.setStrokeWidth(1f);
        mPaint_darkBule = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_darkBule.setColor(Color.argb(0xff, 0x00, 0x87, 0xED));
        mPaint_darkBule.setStrokeWidth(5f);
        mPaint_white = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        mPaint_white.setStrokeWidth(5f);
        xy_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xy_LinePaint.setColor(Color.argb(0xff, 0x00, 0x00, 0x00));
        xy_LinePaint.setStrokeWidth(3f);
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
        for (int i = 0; i < 12; i++) {
            // Each entry is the pixel offset from the 50% line, where negative means up. Example
            // with heigh 600: the plot is 400 pixels tall and the 50% line is at y 300. data 75
            // gives -(300-200) = -100, so the dot sits at y 200; data 100 gives y 100, and data 0
            // gives y 500, which is the x axis. Integer division truncates at each step.
            anOffset[i + 1] = -(data[i] * (heigh - 200) / 100 - (heigh - 200) / 2);
        }

        //x轴
        canvas.drawLine(100, heigh - 100, width, heigh - 100, xy_LinePaint);
        canvas.drawText("100%", -7, 115, xyPaint_text);
        canvas.drawText("50%", 15, 65 + (heigh - 100) / 2, xyPaint_text);
        // Both guide lines run 24 columns to the right of x 100, which is past the 12 data
        // columns.
        canvas.drawLine(100, 100, 100 + xWidth * 24, 100, mPaint_line1); //画参考线,100%
        canvas.drawLine(100, 50 + (heigh - 100) / 2, 100 + xWidth * 24, 50 + (heigh - 100) / 2, mPaint_line);//画参考线,50%
        canvas.drawText("Bit", 80 + xWidth * 12, heigh - 5, xyPaint_text);

        //y轴
        canvas.drawText("Flow", 0, 60, xyPaint_text);
        int bit = 0;
        // Column i sits at x = 100 + xWidth*i. Column 0 is the black y axis; columns 1 to 12 each
        // get a grey grid line, a tick below the axis and a dot.
        for (int i = 0; i < 13; i++) {
            //画参考线
            if (i == 0) {
                canvas.drawLine(100 + xWidth * i, 70, 100 + xWidth * i, heigh - 100, xy_LinePaint);
            } else {
                canvas.drawLine(100 + xWidth * i, 70, 100 + xWidth * i, heigh - 100, mPaint_line);
            }
            //画点，每间隔四个x刻度的点的值,以及标识点
            if (i % 4 == 0 && i < 13) {
                canvas.drawText("" + bit, 80 + xWidth * i, heigh - 50, xyPaint_text);
                bit = bit + 60;
            }
            if (i != 0) {
                canvas.drawLine(100 + xWidth * i, heigh - 100, 100 + xWidth * i, heigh - 85, xy_LinePaint);
                // The dark blue circle of radius 15, covered by a white circle of radius 8, shows
                // as a ring.
                canvas.drawCircle(100 + xWidth * i, 50 + (heigh - 100) / 2 + anOffset[i], 15, mPaint_darkBule);
                canvas.drawCircle(100 + xWidth * i, 50 + (heigh - 100) / 2 + anOffset[i], 8, mPaint_white);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 自适应大小
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        heigh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Example: width 1400 gives xWidth 100, so columns 0 to 12 run from x 100 to x 1300,
        // inside the view.
        xWidth = width / 14;

    }

    /**
     * 获得数据
     */
    public int[] getAllData() {
        // Returns the stored array itself, so edits by the caller change what the next redraw
        // shows.
        return data;
    }

    //传入数据，至少12个
    public void setData(int[] data) {
        // onDraw reads indexes 0 to 11, so a shorter array throws ArrayIndexOutOfBoundsException
        // on the next draw.
        this.data = data;
        invalidate();
    }

}
