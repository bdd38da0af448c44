/*
 * Draws a sine wave whose height and period follow the values passed to setData. onMeasure stores
 * the view size. setData sets the amplitude, the phase and a per-pixel angle scale, then requests
 * a redraw. onDraw walks each pixel column, computes the wave's y and joins successive points with
 * short line segments.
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

/**
 * 功能：根据流量频率画出频率脉动的图像
 */

public class SinFlowFrequencyLineView extends View {
    private int flow ;
    private int frequency ;

    private Context context;
    private float textSize ;
    private float xyTextSize ;

    private int textColor ;
    private int lightBuleColor ;
    private Paint mPaint_text ;
    private Paint mPaint_line ;
    private Paint mpaint_ratio_line ;
    private Paint xyPaint_text ;
    private Paint xy_LinePaint ;
    private Paint mPaint_darkBule;
    private Paint mPaint_white;

    private int width  ;
    private int heigh ;
    private int xWidth ;

    public SinFlowFrequencyLineView(Context context) {
        this(context,null);
    }

    public SinFlowFrequencyLineView(Context context,AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SinFlowFrequencyLineView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);

        this.context = context;
        // Calling setWillNotDraw(false) makes the framework run onDraw for this View.
        setWillNotDraw(false);
        this.setClickable(true);
        // Attributes are read before initPaint because the text paints take their sizes from them.
        initAttrs(attrs);
        initPaint();

    }


    private void initPaint(){

        mPaint_text=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint_text.setTextSize(textSize);
        mPaint_text.setColor(Color.argb(255, 99, 99, 99));

        xyPaint_text=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        xyPaint_text.setTextSize(xyTextSize);
        xyPaint_text.setColor(Color.argb(255, 99, 99, 99));

        mPaint_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_line.setColor(Color.argb(255, 99, 99, 99));
        mPaint_line.setStrokeWidth(1f);

        xy_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xy_LinePaint.setColor(Color.argb(255, 0, 0, 0));
        xy_LinePaint.setStrokeWidth(3f);

        mpaint_ratio_line=new Paint(Paint.ANTI_ALIAS_FLAG);
        mpaint_ratio_line.setColor(Color.argb(255, 126,206,244));
        mpaint_ratio_line.setStrokeWidth(2f);

        // This stroke-width-5 paint is the one onDraw uses for the curve.
        mPaint_darkBule=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_darkBule.setColor(getContext().getResources().getColor(R.color.color_ec6706));
        mPaint_darkBule.setStrokeWidth(5f);

        mPaint_white=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_white.setColor(Color.argb(255, 255,255,255));
        mPaint_white.setStrokeWidth(5f);
    }

    private void initAttrs(AttributeSet attrs){
        TintTypedArray tu= TintTypedArray.obtainStyledAttributes(
                getContext(), attrs, R.styleable.TimeBrokenLineView);

        // Both sizes are read by index from the TimeBrokenLineView styleable, with 40 and 60 used
        // when unset. The recycle call releases the array once reading is done.
        xyTextSize = tu.getFloat(1, 40);
        textSize = tu.getFloat(0, 60);
        tu.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The curve starts at x=100 on the vertical middle. For example, with heigh=400, startY =
        // 50+300/2 = 200.
        int startY=50+(heigh-50*2)/2;
        int startX=100;
        for (x = 0; x < width-85 ; x++) {
            // The angle in degrees is (x - phase) times frequencyScale. With phase 100, the wave
            // crosses the middle exactly at x=100, which matches the start point. The field x also
            // serves as the loop counter here.
            int y = (int)(heigh/2 - (Math.sin(degreeToRad(x*frequencyScale- phase*frequencyScale))*amplitude));
            // Columns up to 100 are skipped, so segments run from x=100 to width-86.
            if(x>100){
                canvas.drawLine(startX,startY,x,y,mPaint_darkBule);
                startX=x;
                startY=y;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        heigh=getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        xWidth=width/110;
    }

    public void setData(int max ){
        x=0;
        phase=100;
        // With a scale of 1, each pixel advances one degree, so one full cycle spans 360 pixels.
        amplitude=max;
        frequencyScale=1;
        invalidate();
    }
    int x;
    int amplitude;
    int phase;
    int frequencyScale;
    public void setData(int max, int frequency){
        x=0;
        phase=100;
        // The amplitude is in pixels; for example, max 10 gives 20+20 = 40.
        amplitude=20+2*max;
//        这边频率少些对应的一个像素点对应的渲染倍数
        if(frequency>=25){
            if(frequency<50){
                frequency=26;
            }else if(frequency<75){
                frequency=35;
            }else {
                frequency=100;
            }
        }else{
            frequency=25;
        }
        if(frequency>0){
            frequencyScale=100/frequency;
        }else{
            frequencyScale=0;
        }
        invalidate();
    }

    /**
     * 角度转换成弧度
     */
    private double degreeToRad(double degree) {
        // Converts degrees to radians for Math.sin.
        return degree * Math.PI / 180;
    }
}
