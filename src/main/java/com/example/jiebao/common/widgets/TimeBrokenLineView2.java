/*
 * Draws a 24-point percentage line chart over an hour axis, with six coloured selector buttons
 * along the top, and lets the user drag points up and down. onMeasure sets the width, height and
 * column spacing that both onDraw and the hit tests in onTouchEvent depend on. The data array
 * holds the values: onDraw turns each value into a screen y in anOffset, and a drag turns a y back
 * into a value stored in data and in the selected button's label. Tapping a button changes the
 * paint used for the curve and reports the new index to the ChangeColorListener.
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
import com.example.jiebao.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeBrokenLineView2 extends View {
    private float xyTextSize;//x坐标轴文字字体大小
    private int lineColor;//线条颜色
    private int textColor;//文字颜色
    private float textSize;//文字字体大小
    private Paint xyPaint_text,mPaint_text;//文字画笔
    private Paint mPaint_darkBule,mPaint_lightBule,mPaint_green,mPaint_purple,mPaint_red,mPaint_white;//上面所有按钮的颜色
    private int sCircleColor ,darkBuleColor,lightBuleColor,whiteColor,redColor,greenColor,purpleColor;//圆的颜色
    private Paint mPaint_line;//灰色线条画笔
    private Paint mPaint_sCircle;//按钮底圈的画笔
    private Paint mpaint,mpaint_ratio_line;//曲线和比例线的画笔
    private int width;//控件宽度
    private int heigh;//控件高度
    private int xWidth;//每一格的宽度
    private boolean firstVisible = true;
    private  Context context;
    private List<Paint> list_paint = new ArrayList<Paint>();
    private int downX,downY;//点击的XY点
    /**
     * Screen y of each grid column. Index 0 is the first column, which has no point; indexes 1 to
     * 24 hold the points for data[0] to data[23].
     */
    private int[] anOffset = new int[25];
    boolean isView = false;//点下折线上的那一刻为true

    private String[] textSelect = new String[6];//存放上面六个按钮显示的文字
    private int select = 0;//当前选择的按钮
    /**
     * Column index, 1 to 24, of the last point grabbed; onDraw draws that point with the larger
     * radius.
     */
    private int mDataSelect = 0;//当前选择的数据点
    public interface ChangeColorListener{
         void onChangeColor(int select);
    }
    private ChangeColorListener changeColorListener;
    //数据源
    private int[] data = new int[24];



    public TimeBrokenLineView2(Context context) {
        this(context, null);
    }

    public TimeBrokenLineView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeBrokenLineView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Without setWillNotDraw(false) onDraw would not run. Being clickable makes
        // super.onTouchEvent consume ACTION_DOWN, so the view keeps getting MOVE and UP events.
        setWillNotDraw(false);
        setClickable(true);//设置点击属性
        initAttrs(attrs);
        initPaint();
        // Every button label starts at "50" until a drag or setData(String[]) changes it.
        for (int i = 0; i < textSelect.length; i++) {
            textSelect[i] = "50";
        }
    }

    /**
     * 初始化画笔，设置画笔的颜色和宽度
     */
    private void initPaint() {
        mPaint_text = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);//设置抗锯齿
        mPaint_text.setTextSize(textSize);
        mPaint_text.setColor(Color.argb(255, 99, 99, 99));

        xyPaint_text = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);//设置抗锯齿
        xyPaint_text.setTextSize(xyTextSize);
        xyPaint_text.setColor(Color.argb(255, 99, 99, 99));

        mPaint_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line.setColor(Color.argb(255, 99, 99, 99));
        mPaint_line.setStrokeWidth(2);

        mPaint_sCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_sCircle.setColor(Color.argb(255, 220, 220, 220));

        mPaint_white = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(255, 153, 153, 153));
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
        // The list order matches the button index held in select, so list_paint.get(i) is the
        // colour of button i.
        list_paint.add(mPaint_white);
        list_paint.add(mPaint_lightBule);
        list_paint.add(mPaint_darkBule);
        list_paint.add(mPaint_green);
        list_paint.add(mPaint_red);
        list_paint.add(mPaint_purple);

        // select is still 0 during construction, so the curve starts with mPaint_white.
        switch (select){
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
    private void initAttrs(AttributeSet attrs) {
        TintTypedArray tintTypedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.TimeBrokenLineView);
        // Raw styleable indexes: 1 is the axis text size (default 40) and 0 is the button label
        // size (default 60).
        xyTextSize = tintTypedArray.getFloat(1, 40);
        textSize = tintTypedArray.getFloat(0,60);
        tintTypedArray.recycle();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                /**
                 * 判断当前点到的点和数据源中的点的距离小于30，那么就可以拖拽了
                 */
                if(getI(downX)>0){
                    int x = getI(downX)*xWidth+100;
                    int y = anOffset[getI(downX)];
                    int xl = Math.abs(x - downX);
                    int yl = Math.abs(y - downY);
                    // Distance from the touch to the point. For example, a point at (211, 350)
                    // touched at (200, 370) gives sqrt(121 + 400) ≈ 22.8, which is within 30, so
                    // the drag starts.
                    double abs = Math.sqrt(Math.pow(xl, 2) + Math.pow(yl, 2));
                    if((int)abs>30){
                        isView = false;
                    }else{
                        isView = true;
                        mDataSelect = getI(downX);
                    }

                }

                // The buttons sit in the top 100 px with centres at (width/7)*j+120. A tap counts
                // when it falls within 45 px of (centre, 50).
                if(downY<100){
                        int xl = Math.abs((width/7)*getTopP(downX)+120-downX);
                        int yl = Math.abs(50-downY);
                        double abs = Math.sqrt(Math.pow(xl, 2) + Math.pow(yl, 2));
                        if((int)abs<=45){
                            // getTopP can return up to 24. Indexes above 5 match no case, so
                            // select keeps its value while the listener is still called with it.
                            switch (getTopP(downX)){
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
                            if(changeColorListener!=null){
                                changeColorListener.onChangeColor(select);
                            }
                        this.invalidate();
                     }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int move_y = (int) event.getY();
                // Moves only change the column found at ACTION_DOWN, because downX is not updated.
                // The y is clamped to the range 100 to heigh-100, which is the 100% line down to
                // the 0% line.
                if(isView&&move_y>0&&move_y<heigh){
                    if (move_y < 100) {
                        anOffset[getI(downX)] = 100;
                    } else if (move_y > heigh - 100) {
                        anOffset[getI(downX)] = heigh - 100;
                    } else {
                        anOffset[getI(downX)] = move_y;
                    }

                    for (int i = 0; i < 6; i++) {
                        if(i == select){
                            //这个就是y轴显示的数值
                            int value = Math.round(100-(anOffset[getI(downX)]-100)/((heigh-200)/100f));
                            value = value>100?100:value;
                            value = value<0?0:value;
                            textSelect[select] = value+"";
                            // Point column i maps to data[i-1], so the next onDraw rebuilds
                            // anOffset from this value.
                            data[getI(downX)-1] = value;
                            LogUtil.d("haoge---value->"+Math.round(100-(anOffset[getI(downX)]-100)/((heigh-200)/100f)));
                       }
                    }

                }
                // Redraws on every move, even when no point is being dragged.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing isView ends the drag, so later moves change nothing until the next hit
                // on a point.
                isView = false;
                break;
        }
        // Because the view is clickable, this returns true for the gesture.
        return super.onTouchEvent(event);
    }

    /**
     * Returns the last column j in 0..24 whose window of 30 px either side of j*xWidth+100
     * contains downX. Windows overlap when xWidth is under 60, and the higher column wins. With
     * xWidth=37 and downX=200, columns 2 (centre 174) and 3 (centre 211) both match, so 3 is
     * returned.
     */
    public int getI(int downX){
        int i = 0;
        for (int j = 0; j < 25; j++) {
            if (downX > j*xWidth+70 && downX < j*xWidth+130) {
                i = j;
            }
        }
        return i;
    }

    /**
     * Same scan with a spacing of width/7 and centres at j*(width/7)+120. It returns 0 when
     * nothing matches, so a miss near the left edge can still resolve to button 0.
     */
    public int getTopP(int downX){
        int i = 0;
        for (int j = 0; j < 25; j++) {
            if (downX > j*(width/7)+90&&downX < j*(width/7)+150) {
                i = j;
            }
        }
       return i;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 24; i++) {
            // Maps a value of 0 to 100 onto y between heigh-100 and 100, as
            // 100+(100-value)*(heigh-200)/100. With heigh=700: 100→100, 50→350, 0→600.
            anOffset[i+1] =-( (data[i]-100)*(heigh-200)-10000)/100;
        }

        /*
         * 底部CD值
         */
        canvas.drawLine(100, heigh - 100, width - 50, heigh - 100, mPaint_line);
        /*
         * 左侧数值
         */
        canvas.drawText("100%", 0, 130, xyPaint_text);
        // The text positions are hand-tuned offsets near the ratio lines drawn below, not exactly
        // on them.
        canvas.drawText("75%", 15, (heigh-100)/4+90, xyPaint_text);
        canvas.drawText("50%", 15, (heigh-100)/2+65, xyPaint_text);
        canvas.drawText("25%", 15, (heigh-100)*3/4+50, xyPaint_text);
        canvas.drawText("0%", 30, heigh-100, xyPaint_text);

        //100%
        canvas.drawLine(100, 102, xWidth*24+100, 102, mpaint_ratio_line);
        //25%
        canvas.drawLine(100, (heigh-100)*3/4+30, xWidth*24+100, (heigh-100)*3/4+30, mpaint_ratio_line);
        //50%
        canvas.drawLine(100, (heigh-100)/2+50, xWidth*24+100, (heigh-100)/2+50, mpaint_ratio_line);
        //75%
        canvas.drawLine(100, (heigh-100)/4+75, xWidth*24+100, (heigh-100)/4+75, mpaint_ratio_line);

        //time
        canvas.drawText("Time", xWidth*24+140, heigh-50, xyPaint_text);


        // The selected button gets larger circles (86/90 against 75/69, converted with px2dip) in
        // the grey base and its own colour. Each label shows that button's last value.
        for (int i = 0; i < 6; i++) {
            if(i == select){
                canvas.drawText(textSelect[select]+"%", (width/7)*i+170, 50, mPaint_text);
                canvas.drawCircle((width/7)*i+120, 30, DensityUtil.px2dip(context,86), mPaint_sCircle);
                canvas.drawCircle((width/7)*i+120, 30, DensityUtil.px2dip(context,90), list_paint.get(i));
            }else{
                canvas.drawText(textSelect[i]+"%", (width/7)*i+170, 50, mPaint_text);
                canvas.drawCircle((width/7)*i+120, 30, DensityUtil.px2dip(context,75), mPaint_sCircle);
                canvas.drawCircle((width/7)*i+120, 30, DensityUtil.px2dip(context,69), list_paint.get(i));
            }
        }

        /*
         * 开始画曲线
         */
        for (int i = 0; i < 25; i++) {
            // 25 vertical grid lines at x = i*xWidth+100, one per hour from 0 to 24.
            canvas.drawLine((i*xWidth+100), 100, (i*xWidth+100), heigh - 100, mPaint_line);
            if (i % 4 == 0) {
                // Hour labels every fourth column: 00, 04, up to 24.
                canvas.drawText(String.format("%02d", i), i*xWidth+80, heigh- 50, xyPaint_text);
            }
            // Column 0 has no point; all points use the paint of the selected button.
            if (i != 0){
                if(i == mDataSelect){
                    canvas.drawCircle((i*xWidth+100), anOffset[i], DensityUtil.px2dip(context,90), mpaint);
                }else{
                    canvas.drawCircle((i*xWidth+100), anOffset[i], DensityUtil.px2dip(context,70), mpaint);
                }
            }

            // Joins point i to point i+1 for i from 1 to 23, giving 23 segments across the 24
            // points.
            if (i > 0&&i<24) {
              canvas.drawLine((i*xWidth+100), anOffset[i],  ((i+1)*xWidth+100), anOffset[i+1], mpaint);
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        heigh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // 24 column gaps plus room for the left axis labels and the "Time" text at 24*xWidth+140.
        // For example, width=1080 gives xWidth=37, so the last column sits at x=988.
        xWidth = width/29;
    }
    /**
     * Returns the array the view uses itself, so drags show up in it and the caller's edits show
     * up on the next draw.
     */
    public int[] getAllData(){
        return data;
    }

    /**
     * Keeps the given array itself. onDraw reads 24 entries, so the array needs at least 24 values
     * between 0 and 100.
     */
    public void setData(int[] array){
        this.data = array;
        invalidate();
    }

    /**
     * Replaces the button labels; onDraw reads indexes 0 to 5, so the array needs at least six
     * entries.
     */
    public void setData(String[] array){
        this.textSelect = array;
        invalidate();
    }

    /**
     * Index 0 to 5 of the highlighted button, in the same order as list_paint.
     */
    public int getCurSelect(){
        return select;
    }
    public void setChangeColorListener(ChangeColorListener changeColorListener) {
        this.changeColorListener = changeColorListener;
    }
}
