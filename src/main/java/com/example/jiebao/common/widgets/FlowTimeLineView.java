/*
 * Draws a 24-hour line chart of values from 0 to 100 and lets the user drag each hour's point up
 * or down to change it. onMeasure sizes the columns. onDraw turns the data array into pixel
 * heights in anOffset and paints the grid, labels, points and connecting segments. onTouchEvent
 * picks a point on touch-down, moves it while dragging and writes the rounded value back into
 * data. setData and getAllData share the data array with callers, so values changed by dragging
 * show up in the caller's array.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowTimeLineView extends View {
    private Paint mPaintFont, mPaint_text,mPaint_line ,  mPaint30,
            mPaintRed, mPaintRedText, mPaint_line1, mPaint_white,
            mPaint_lightBule,mPaint_darkBule,mPaint_green,mPaint_red,mPaint_purple;


    private Paint mpaint;

    private int width, heigh;

    private boolean firstVisible=true;

    private ChangeColorListener changeColorListener;

    private List<Paint> list_paint=new ArrayList<Paint>();

    /**
     * Pixel y of each hour's point, indexed by column 1 to 24; onDraw rebuilds it from data on
     * every draw, so a value written here by a touch lasts only until the next onDraw.
     */
    private int[] anOffset = new int[25];


    private Paint xyPaint_text;


    // 上一次触摸的x,y坐标点
    private int downX, downY;

    private Context context;

    /**
     * True while the current gesture began within 30 px of a point; it gates drag updates and is
     * cleared on release or cancel.
     */
    boolean isView = false;



    // X轴坐标的字符大小
    private float xyTextSize;



    public FlowTimeLineView(Context context) {
        this(context, null);
    }

    public FlowTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        // A clickable view makes View.onTouchEvent return true for ACTION_DOWN, so the view keeps
        // getting the MOVE and UP events that the drag logic relies on.
        setClickable(true);
        initAttrs(attrs);
        initPaint();
    }


    // 每列绘制的间距
    private int xWidth;

    // 要绘制的文字大小
    private float textSize;



    // 初始化画笔
    private void initPaint() {

        // 绘制文本的画笔
        mPaint_text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint_text.setTextSize(textSize);
        mPaint_text.setColor(Color.argb(0xff, 99, 99, 99));

        // X轴的文本画笔
        xyPaint_text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        xyPaint_text.setTextSize(xyTextSize);
        xyPaint_text.setColor(Color.argb(0xff, 99, 99, 99));

        // 此线画笔
        mPaint_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line.setColor(Color.argb(0xff, 99, 99, 99));

        mPaint_line.setStrokeWidth(2f);

        mPaint30= new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint30.setColor(Color.argb(0xff, 243, 152, 0));

        mPaint30.setStrokeWidth(10f);

        mPaint30.setTextSize(DensityUtil.px2dip(context, 150f));

        mPaintFont = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFont.setColor(Color.argb(0xff, 0, 0, 0));

        mPaintFont.setTextSize(DensityUtil.px2dip(context, 150f));
        mPaintFont.setStrokeWidth(5f);


        mPaintRedText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRedText.setColor(Color.argb(0xff, 178, 34, 34));

        mPaintRedText.setTextSize(DensityUtil.px2dip(context, 150f));
        mPaintRedText.setStrokeWidth(5f);


        mPaintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRed.setColor(Color.argb(0xff, 178, 34, 34));
        mPaintRed.setStrokeWidth(10f);

        // 此线画笔
        mPaint_line1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line1.setColor(Color.argb(0xff, 99, 99, 99));
        mPaint_line1.setStrokeWidth(1f);


        // 圆画笔
        mPaint_white = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(0xff, 255, 255, 255));
        mPaint_white.setStrokeWidth(5f);
        // 圆画笔
        mPaint_lightBule = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_lightBule.setColor(Color.argb(0xff, 126, 206, 244));
        mPaint_lightBule.setStrokeWidth(5f);
        // 圆画笔
        mPaint_darkBule = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_darkBule.setColor(Color.argb(0xff, 0, 135, 237));
        mPaint_darkBule.setStrokeWidth(5f);
        // 圆画笔
        mPaint_green = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_green.setColor(Color.argb(0xff, 143, 195, 31));
        mPaint_green.setStrokeWidth(5f);
        mPaint_green.setTextSize(DensityUtil.px2dip(context, 150f));
        // 圆画笔
        mPaint_red = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_red.setColor(Color.argb(0xff, 230, 0, 18));
        mPaint_red.setStrokeWidth(5f);
        // 圆画笔
        mPaint_purple = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_purple.setColor(Color.argb(0xff, 96, 25, 134));
        mPaint_purple.setStrokeWidth(5f);
        list_paint.add(mPaint_white);
        list_paint.add(mPaint_lightBule);
        list_paint.add(mPaint_darkBule);
        list_paint.add(mPaint_green);
        list_paint.add(mPaint_red);
        list_paint.add(mPaint_purple);

        // The dark blue paint draws every data point, every connecting segment and the legend dot.
        mpaint=mPaint_darkBule;

    }

    /**
     * 加载自定义属性配置
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(
                getContext(), attrs, R.styleable.TimeBrokenLineView);
        // Attributes are read by position in the TimeBrokenLineView styleable: index 1 is the axis
        // text size (default 40) and index 0 the chart text size (default 60). recycle must come
        // after all reads.
        xyTextSize = typedArray.getFloat(1, 40);
        textSize = typedArray.getFloat(0, 60);
        typedArray.recycle();

    }

    /**
     * Fixed index into textSelect; only this slot receives dragged values, and the other five are
     * reset to "50" on each move.
     */
    private int select = 2;
    private String[] textSelect = new String[6];

    private int mDataSelect = 0;

    /**
     * Values for hours 1 to 24 (data[i] is drawn at hour i + 1), expected in 0 to 100. setData replaces this reference, so the new
     * array must hold at least 24 entries.
     */
    private int[] data = new int[24];

    private int value = 100;
    /**
     * Labels for the eight horizontal grid lines, 10 apart, from the top line downward.
     */
    private int[] number = {100,90,80,70,60,50, 40,30};

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        heigh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // 24 hour columns plus 4 columns of margin; with a width of 1120 px each column is 40 px,
        // so the plot runs from x 100 to x 1060.
        xWidth = width / (24 + 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(firstVisible) {
            for (int j = 0; j < 6; j++) {
                textSelect[j] = "50";
            }
            firstVisible=false;
        }
        for (int j = 0; j < 24; j++) {
            // Maps a value v in 0..100 onto y between heigh-100 and 100, since the expression
            // equals 100 + (heigh-200)*(100-v)/100; with heigh = 600, v = 50 gives y = 300 and v =
            // 100 gives the top line at y = 100.
            anOffset[j+1] =  -(data[ j] * (heigh - 200)
                    - (heigh - 200)*100 - 10000) / 100;
        }
        canvas.drawLine(100, heigh - 100, width, heigh - 100, mPaint_line);
        canvas.drawText(context.getResources().getString(R.string.text_down), 3, heigh - 100, mPaintRedText);

        // Grid line j sits where the value 100 - 10j would be plotted, so each label matches the
        // points; the 30 line (j = 7) uses the orange paint, the same threshold below which a
        // released value is set to zero.
        for (int j = 0; j < 8; j++) {
            if(j==0) {
                canvas.drawLine(100, 100, xWidth * 24 + 100, 100, mPaint_lightBule);
                canvas.drawText("" + number[j], 10, 115+ (heigh-200) * j / 10,mPaint_green);
            }else if (j==7){
                canvas.drawLine(100, 100+(heigh-200) * j / 10, xWidth * 24 + 100, 100+(heigh-200) * j / 10, mPaint30);
                canvas.drawText("" + number[j], 25, 115+ (heigh-200) * j / 10,mPaint30);

            }else {
                canvas.drawLine(100, 100+(heigh-200) * j / 10, xWidth * 24 + 100, 100+(heigh-200) * j / 10, mPaint_lightBule);
                canvas.drawText("" + number[j], 25, 115+ (heigh-200) * j / 10,mPaint_green);
            }

        }
        canvas.drawLine(100, heigh - 100, xWidth * 24 + 100, heigh - 100, mPaintRed);

        canvas.drawText("Time", width - 100, heigh - 50, xyPaint_text);

        // 绘制椭圆填充颜色
        canvas.drawCircle(100+20, 30, DensityUtil.px2dip(context, 90f), mpaint);

        // The number beside the legend dot is the last value set by a drag, not the stored value
        // of the selected hour.
        canvas.drawText(""+value, 100+60, 40, xyPaint_text);

        for (int i = 0; i < 25; i++) {

            canvas.drawLine(100 + i * xWidth, 10 + 60, 100 + i * xWidth,  heigh - 100, mPaint_line);


            // Hour labels on every fourth column (00, 04 … 24), drawn 20 px left of the line.
            if (i % 4 == 0 && i < 25) {
                canvas.drawText(String.format("%02d", i + 0), 80 + i
                        * xWidth, heigh - 50, xyPaint_text);
            }
            if(i!=0){
                // The point last hit by a touch-down is drawn with a larger radius.
                if(i== mDataSelect){
                    canvas.drawCircle( 100+ i*xWidth, anOffset[i], DensityUtil.px2dip(context, 80f), mpaint);
                }else {
                    canvas.drawCircle( 100+ i*xWidth, anOffset[i], DensityUtil.px2dip(context, 60f), mpaint);
                }

            }


            // 坐标点的近距离点连线

            if (i > 0 && i < 24) {
                // Joins point i to point i+1, so 23 segments link hours 1 to 24; column 0 has no
                // point.
                canvas.drawLine(100+((i) * xWidth),anOffset[i], 100+((i + 1) * xWidth),
                        anOffset[i + 1], mpaint);
            }

        }
    }


    /**
     * Returns the column whose hit band, strictly between 70 + i*xWidth and 130 + i*xWidth,
     * contains x, or 0 when none does. When xWidth is below 60 the bands overlap and the highest
     * match wins: with xWidth = 30, x = 175 matches columns 2 and 3 and returns 3. Column 0 also
     * returns 0, and callers treat 0 as no hit.
     */
    public int getI(int x) {
        int num = 0;
        for (int i = 0; i < 25; i++) {
            if ((x > 10 + 60 + i * xWidth) && (x < 130 +  i * xWidth)) {
                num = i;
            }
        }
        return num;

    }

    /**
     * Same band search as getI but over steps of width/7, using integer division: slice i matches
     * x strictly between 90 + (width/7)*i and 150 + (width/7)*i, the last match wins, and 0 means
     * none.
     */
    public int getTopP(int x) {
        int num = 0;
        for (int i = 0; i < 25; i++) {
            if ((x > 10 + 80 + width / 7 * i) && (x < 150 + width / 7 * i)) {
                num = i;
            }
        }
        return num;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // 计算点击得到的X,Y轴的坐标值

                if(getI(downX)>0) {
                    int curRight = 100 + getI(downX) * xWidth;

                    int curBottom = anOffset[getI(downX)];

                    int rightOffset = Math.abs(curRight - downX);
                    int bottomOffset = Math.abs(curBottom - downY);

                    // Straight-line distance from the touch to that column's plotted point; a drag
                    // starts only within 30 px of it.
                    int distance = (int) Math.sqrt(Math.pow(rightOffset, 2) + Math.pow(bottomOffset, 2));

                    if (distance > 30) {
                        isView = false;
                    } else {
                        isView = true;
                        mDataSelect = getI(downX);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                int curRY;
                curRY = (int) event.getY();
                // The column stays the one found at touch-down through downX, so sideways movement
                // during a drag is ignored and only the height changes.
                if(isView) {
                    if (curRY > 0 && curRY < heigh) {

                        // Clamped to the plot band from y 100 to heigh-100, so the value derived
                        // below stays in 0..100.
                        if (curRY < 100) {
                            anOffset[getI(downX)] = 100;
                        }else if (curRY > heigh-100){
                            anOffset[getI(downX)] = heigh-100;
                        }else {
                            anOffset[getI(downX)] = curRY;
                        }

                        for (int i = 0; i < 6; i++) {
                            if (i == select) {

                                // Reverses the onDraw mapping: with heigh = 600, y = 300 gives 100
                                // - 200/4 = 50. The clamps guard the ends against rounding.
                                int yValue = Math.round( 100-(anOffset[getI(downX)]-100) /( ((float) (heigh-200)/100)));
                                if(yValue>100){
                                    yValue=100;
                                }
                                if(yValue<0){
                                    yValue=0;
                                }
                                textSelect[select] = "" + yValue;

                                // 点击当前区域时更新此点
                                data[getI(downX)-1] = yValue;

                                value=yValue;
                            } else {
                                textSelect[i] = "50";
                            }
                        }

                    }
                }
                // Redraws on every move; onDraw then rebuilds anOffset from data, so the point
                // snaps to the rounded value.
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // 松手时低于30的值归零
                int curRUY;
                curRUY = (int) event.getY();
                if(isView) {
                    if (curRUY > 0 && curRUY < heigh) {

                        // value is the last value set by a drag. Below 30 it is stored as 0 when it
                        // is still the touched point's value.
                        if(value<30 && data[getI(downX)-1] == value){
                            value=0;
                            data[getI(downX)-1] = value;
                        }

                    }
                }

                // Clearing the flag ends the drag; the next gesture must start near a point again.
                isView = false;

                invalidate();


                break;
        }

        return super.onTouchEvent(event);
    }

    public int[] getAllData(){
        // Returns the live array, not a copy, so the caller sees later drags, and changes the
        // caller makes show on the next redraw.
        return data;
    }


    public void setData(int[] data) {
        // Keeps the caller's reference, so dragging writes straight into that array.
        this.data = data;
        invalidate();
    }

    public int getCurSelect(){
        return select;
    }

    public void setChangeColorListener(ChangeColorListener changeColorListener){
        this.changeColorListener=changeColorListener;
    }
    public interface ChangeColorListener{
        public void onChangeColor(int color);
    }
}
