package com.example.jiebao.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu items laid out evenly round a circle, the first at the top and the rest clockwise, in the
 * order of the icons given to setMenuItemIconsAndTexts. Children declared in the layout are placed
 * in the middle of the circle and act as its centre button.
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * Item size as a fraction of the circle's diameter.
     */
    private static final float RADIO_ITEM = 1 / 4.5f;
    /**
     * Centre child size as a fraction of the circle's diameter.
     */
    private static final float RADIO_CENTER = 1 / 2.5f;
    /**
     * Space kept between the items and the edge, as a fraction of the diameter.
     */
    private static final float RADIO_PADDING = 1 / 24f;

    private final List<View> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the menu items with one icon per resource id. The position passed to the listener
     * is the index in resIds.
     */
    public void setMenuItemIconsAndTexts(int[] resIds) {
        for (View item : menuItems) {
            removeView(item);
        }
        menuItems.clear();
        if (resIds == null) {
            return;
        }
        for (int i = 0; i < resIds.length; i++) {
            final int pos = i;
            ImageView item = new ImageView(getContext());
            item.setImageResource(resIds[i]);
            item.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.itemClick(v, pos);
                    }
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.itemLongClick(v, pos);
                        return true;
                    }
                    return false;
                }
            });
            menuItems.add(item);
            addView(item);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout are the centre button.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.itemCenterClick(v);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int diameter = Math.min(width, height);
        setMeasuredDimension(diameter, diameter);

        int itemSize = (int) (diameter * RADIO_ITEM);
        int centerSize = (int) (diameter * RADIO_CENTER);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int size = menuItems.contains(child) ? itemSize : centerSize;
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            child.measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        float center = diameter / 2f;
        int itemSize = (int) (diameter * RADIO_ITEM);
        // Distance from the centre of the circle to the centre of each item.
        float distance = center - itemSize / 2f - diameter * RADIO_PADDING;

        int count = menuItems.size();
        float angleDelay = count > 0 ? 360f / count : 0;
        // -90 puts the first item at the top; the rest follow clockwise.
        float angle = -90;
        for (View item : menuItems) {
            if (item.getVisibility() != GONE) {
                double rad = Math.toRadians(angle);
                int left = Math.round(center + (float) (distance * Math.cos(rad)) - itemSize / 2f);
                int top = Math.round(center + (float) (distance * Math.sin(rad)) - itemSize / 2f);
                item.layout(left, top, left + itemSize, top + itemSize);
            }
            angle += angleDelay;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (menuItems.contains(child) || child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = Math.round(center - w / 2f);
            int top = Math.round(center - h / 2f);
            child.layout(left, top, left + w, top + h);
        }
    }

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemLongClick(View view, int pos);

        void itemCenterClick(View view);
    }
}
