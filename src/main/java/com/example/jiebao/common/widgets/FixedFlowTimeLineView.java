/*
 * Draws a single filled triangle whose size grows with a flow value. onMeasure splits the measured
 * size into a 100 by 100 grid of cells, and setData stores the value and requests a redraw. onDraw
 * builds the triangle from the value and the cell size. Text sizes are read from the
 * TimeBrokenLineView styleable before the paints are made, because the text paints take those
 * sizes.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FixedFlowTimeLineView extends View {

    private Paint mPaint_text;
    private Paint xyPaint_text;
    private Paint mPaint_line;
    private Paint mPaint_lineBlue;
    private Paint mPaint_lineGrid;
    private Paint mPaint_line1;
    private Paint mPaint_white;

    private Paint mPaint_lineXY;
    private float textSize;
    private float xyTextSize;

    private int width;
    private int heigh;

    /**
     * Both cell sizes come from integer division in onMeasure, so a side shorter than 100 pixels
     * gets a cell size of 0.
     */
    private int xWidth; //100*100的方格，方格宽
    private int yHeight;//100*100的方格，方格高

    /**
     * Set only through setData; drawing uses flow + 30 cells, so a value of 0 still draws a
     * 30-cell triangle.
     */
    private int flow;//广义上的值

    /**
     * 标志第一次可见
     */
    private boolean firstVisible = true;

    private List<Paint> list_paint = new ArrayList<>();
    private Context context;

    public FixedFlowTimeLineView(Context context) {
        this(context, null);
    }

    public FixedFlowTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedFlowTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Clears the skip-drawing flag so that onDraw is called.
        setWillNotDraw(false);
        setClickable(true);
        // initAttrs runs first because initPaint reads textSize and xyTextSize.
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

        mPaint_lineXY = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_lineXY.setColor(Color.argb(0xff, 0x63, 0x63, 0x63));
        mPaint_lineXY.setStrokeWidth(4f);


        mPaint_line1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line1.setColor(Color.argb(0xff, 0x63, 0x63, 0x63));
        mPaint_line1.setStrokeWidth(1f);
        mPaint_lineBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_lineBlue.setColor(getContext().getResources().getColor(R.color.color_3c701b));
        mPaint_lineBlue.setStrokeWidth(5f);
        mPaint_lineGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_lineGrid.setColor(getContext().getResources().getColor(R.color.color_c9ced1));
        mPaint_lineGrid.setStrokeWidth(5f);
        mPaint_white = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        mPaint_white.setStrokeWidth(5f);
    }

    private void initAttrs(AttributeSet attrs) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(),
                attrs, R.styleable.TimeBrokenLineView);
        // Reads styleable index 1 into xyTextSize and index 0 into textSize, using 40 and 60 when
        // the attribute is absent.
        xyTextSize = a.getFloat(1, 40f);
        textSize = a.getFloat(0, 60f);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d((flow + 30) + "");
        //画方框
        Path path = new Path();
        // The corners are (30, heigh-20), then (30+n*xWidth, heigh-n*yHeight+20), then straight
        // down to (that x, heigh-20), with n = flow+30. Example: a 1000×500 view gives xWidth 10
        // and yHeight 5; flow 20 gives n=50, so the corners are (30,480), (530,270) and (530,480).
        path.moveTo(30, heigh - 20);
        path.lineTo(30 + (flow + 30) * xWidth, heigh - (flow + 30) * yHeight + 20);
        path.lineTo(30 + (flow + 30) * xWidth, heigh - 20);
        path.close();//关闭轮廓，形成封闭的形状。
        // The paint keeps Paint's default FILL style, so the closed path is filled with
        // color_3c701b rather than outlined.
        canvas.drawPath(path, mPaint_lineBlue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 自适应大小
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        heigh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // These are recomputed on every measure pass, so after a layout change the next onDraw
        // uses the new cell size.
        xWidth = width / 100;
        yHeight = heigh / 100;
    }

    /**
     * invalidate schedules onDraw, so the triangle is redrawn with the new value on the next
     * frame.
     */
    public void setData(int flow) {
        this.flow = flow;
        invalidate();
    }

}
