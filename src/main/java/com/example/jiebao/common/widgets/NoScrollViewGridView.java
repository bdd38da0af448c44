/*
 * A GridView that reports three columns and measures all rows at full height, so it can sit inside
 * a scrolling parent without scrolling itself.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollViewGridView extends GridView {

	public NoScrollViewGridView(Context context) {
		super(context);
	}

	public NoScrollViewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewGridView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size is shifted right by 2 to
		// fit; AT_MOST with this bound lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
    public int getNumColumns() {
        return 3;
    }
}
