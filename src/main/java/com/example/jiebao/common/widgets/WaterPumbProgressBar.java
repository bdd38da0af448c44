/*
 * Lets callers listen to the speed arc with callbacks typed to WaterPumbProgressBar instead of
 * ColorArcProgressBar. setOnSeekArcChangeListener wraps the given listener in an anonymous
 * base-class listener that forwards all three events, and passing null clears the listener on the
 * base class.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The water pump's speed arc. It behaves like ColorArcProgressBar; only its listener receives the
 * bar as a WaterPumbProgressBar.
 */
public class WaterPumbProgressBar extends ColorArcProgressBar {

    public WaterPumbProgressBar(Context context) {
        super(context);
    }

    public WaterPumbProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekArcChangeListener(final OnSeekArcChangeListener listener) {
        if (listener == null) {
            // The cast makes the null argument resolve to the base class's listener type.
            super.setOnSeekArcChangeListener((ColorArcProgressBar.OnSeekArcChangeListener) null);
            return;
        }
        super.setOnSeekArcChangeListener(new ColorArcProgressBar.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(ColorArcProgressBar seekArc, int progress, boolean fromUser) {
                // Passes this bar in place of seekArc, so the outer listener receives the subclass
                // type.
                listener.onProgressChanged(WaterPumbProgressBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(ColorArcProgressBar seekArc) {
                listener.onStartTrackingTouch(WaterPumbProgressBar.this);
            }

            @Override
            public void onStopTrackingTouch(ColorArcProgressBar seekArc) {
                listener.onStopTrackingTouch(WaterPumbProgressBar.this);
            }
        });
    }

    /**
     * Mirrors the base listener's three callbacks, typed to this class.
     */
    public interface OnSeekArcChangeListener {

        void onProgressChanged(WaterPumbProgressBar seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(WaterPumbProgressBar seekArc);

        void onStopTrackingTouch(WaterPumbProgressBar seekArc);
    }
}
