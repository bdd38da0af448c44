/*
 * Reserves a strip above each row that starts a letter group and paints that row's letter in it.
 * getItemOffsets and onDraw both decide through isTitleItem, which compares a row's letter with
 * the previous row's using AZBaseAdapter.getSortLetters, so the gaps and the drawn headers stay in
 * step. The paints are set up once in the constructor from TitleAttributes, and onDraw fills each
 * gap that getItemOffsets left above a child.
 */
package com.example.jiebao.common.widgets.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a letter header above the first row of each letter group. The list's adapter must be an
 * AZBaseAdapter; other adapters get no headers.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mTitleAttributes;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public AZTitleDecoration(TitleAttributes attributes) {
        this.mTitleAttributes = attributes;
        mBackgroundPaint.setColor(attributes.mBackgroundColor);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
    }

    /**
     * True when the row at position starts a letter group.
     */
    private boolean isTitleItem(RecyclerView parent, int position) {
        // getChildAdapterPosition gives NO_POSITION for a view with no known adapter position, and
        // such a view gets neither a gap nor a header.
        if (!(parent.getAdapter() instanceof AZBaseAdapter) || position == RecyclerView.NO_POSITION) {
            return false;
        }
        AZBaseAdapter adapter = (AZBaseAdapter) parent.getAdapter();
        String letter = adapter.getSortLetters(position);
        if (letter == null) {
            return false;
        }
        // Row 0 always starts a group when it has a letter. For letters A, A, B, row 2 starts a
        // group because "B" differs from "A", while row 1 does not.
        return position == 0 || !letter.equals(adapter.getSortLetters(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isTitleItem(parent, position)) {
            // The top inset pushes the row down by one header height, leaving the strip that
            // onDraw paints.
            outRect.set(0, mTitleAttributes.mItemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isTitleItem(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The header ends at the child's top minus its top margin. For example, a child top of
            // 100 px with no margin and a header height of 63 px gives a header from 37 to 100.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleAttributes.mItemHeight;
            c.drawRect(left, top, right, bottom, mBackgroundPaint);

            String letter = ((AZBaseAdapter) parent.getAdapter()).getSortLetters(position);
            // The letter is non-null here, because isTitleItem returns true only for a non-null
            // letter.
            mTextPaint.getTextBounds(letter, 0, letter.length(), mTextBounds);
            // Centres the text vertically by its bounds. With a 63 px header and 30 px text
            // bounds, the baseline is top + 46.5.
            float baseline = top + (mTitleAttributes.mItemHeight + mTextBounds.height()) / 2f;
            c.drawText(letter, left + mTitleAttributes.mTextPadding, baseline, mTextPaint);
        }
    }

    /**
     * Look of the headers: height, text size, padding and colours, in pixels.
     */
    public static class TitleAttributes {
        int mItemHeight;
        int mTextPadding;
        float mTextSize;
        int mTextColor = 0xff333333;
        int mBackgroundColor = 0xffeeeeee;

        /**
         * Converts 24 dp, 16 dp and 14 sp to pixels for the current screen. At a density of 2.625,
         * the header height is 63 px after the int cast truncates.
         */
        public TitleAttributes(Context context) {
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    context.getResources().getDisplayMetrics());
            mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    context.getResources().getDisplayMetrics());
        }
    }
}
