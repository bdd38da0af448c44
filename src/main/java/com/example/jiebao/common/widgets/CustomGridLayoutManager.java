package com.example.jiebao.common.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager whose scrolling can be switched off, for lists that sit inside a
 * scrolling parent.
 */
public class CustomGridLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both flags must allow it: a horizontal orientation never scrolls vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
