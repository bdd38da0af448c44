package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.MenuRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Lists the visible items of a menu resource as full-width rows, one above the other, separated
 * by thin lines. A tap on a row reports the item id to OnBottomSheetItemClickListener.
 */
public class BottomSheetView extends LinearLayout {

    private static final int DEFAULT_TEXT_COLOR = 0xff333333;
    private static final int DIVIDER_COLOR = 0xffe5e5e5;

    private OnBottomSheetItemClickListener listener;

    public BottomSheetView(Context context) {
        this(context, null);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Set before setMenu, since the row colours are asked for while the rows are built.
     */
    public void setOnBottomSheetItemClickListener(OnBottomSheetItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the menu resource and replaces the rows with its visible items, in menu order.
     */
    public void setMenu(@MenuRes int menuRes) {
        // PopupMenu is only used to get a Menu that the resource can be inflated into.
        PopupMenu popupMenu = new PopupMenu(getContext(), this);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        setMenu(popupMenu.getMenu());
    }

    public void setMenu(Menu menu) {
        removeAllViews();
        boolean first = true;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (!first) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER_COLOR);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dipToPx(0.5f))));
            }
            first = false;
            addView(createRow(item), new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(52)));
        }
    }

    private TextView createRow(MenuItem item) {
        final int itemId = item.getItemId();
        TextView row = new TextView(getContext());
        row.setText(item.getTitle());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int color = listener != null ? listener.colorIntForItem(itemId) : 0;
        row.setTextColor(color != 0 ? color : DEFAULT_TEXT_COLOR);
        row.setEnabled(item.isEnabled());
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomSheetItemClicked(itemId);
                }
            }
        });
        return row;
    }

    private int dipToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public interface OnBottomSheetItemClickListener {
        void onBottomSheetItemClicked(int itemId);

        /**
         * Text colour of the row for itemId, as a colour int; 0 keeps the default colour.
         */
        int colorIntForItem(int itemId);
    }

    /**
     * Convenience base for listeners: override only what is needed. By default a click does
     * nothing and every row keeps the default text colour.
     */
    public static class OnBottomSheetItemClickListenerAdapter implements OnBottomSheetItemClickListener {

        @Override
        public void onBottomSheetItemClicked(int itemId) {
        }

        @Override
        public int colorIntForItem(int itemId) {
            return 0;
        }
    }
}
