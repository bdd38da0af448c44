/*
 * Binds FeederControlActivity's views and click handlers from a root view. Six fields are looked
 * up by id and cast, and three clickable views get debounced listeners that forward to the
 * activity. Both switch icons route to onSwitchCheckChange, which tells them apart by view id, and
 * the feed row routes to OnClick. unbind reverses all of it once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.ColorArcProgressBar;

public class FeederControlActivity_ViewBinding implements Unbinder {

    private FeederControlActivity target;

    private View cbBottonView;
    private View cbManualFeedView;
    private View rFeedView;

    public FeederControlActivity_ViewBinding(FeederControlActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public FeederControlActivity_ViewBinding(FeederControlActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the id is missing from the layout and name the field in
        // the message.
        target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
        view = Utils.findRequiredView(source, R.id.cb_botton, "field 'mCircleIcon' and method 'onSwitchCheckChange'");
        target.mCircleIcon = Utils.castView(view, R.id.cb_botton, "field 'mCircleIcon'", ImageView.class);
        cbBottonView = view;
        // The debouncing wrapper ignores rapid repeat clicks, so a quick double tap does not fire
        // onSwitchCheckChange twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchCheckChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_manual_feed, "field 'mManualFeedIcon' and method 'onSwitchCheckChange'");
        target.mManualFeedIcon = Utils.castView(view, R.id.cb_manual_feed, "field 'mManualFeedIcon'", ImageView.class);
        cbManualFeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchCheckChange(p0);
            }
        });
        target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.color_progressbar, "field 'colorArcProgressBar'", ColorArcProgressBar.class);
        target.tvFeedTimer = Utils.findRequiredViewAsType(source, R.id.tv_feed_timer, "field 'tvFeedTimer'", TextView.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textViewProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.r_feed, "method 'OnClick'");
        rFeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeederControlActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_toolbar = null;
        target.mCircleIcon = null;
        target.mManualFeedIcon = null;
        target.colorArcProgressBar = null;
        target.tvFeedTimer = null;
        target.textViewProgress = null;

        // Clearing the listeners stops the views from holding references to the activity through
        // them.
        cbBottonView.setOnClickListener(null);
        cbBottonView = null;
        cbManualFeedView.setOnClickListener(null);
        cbManualFeedView = null;
        rFeedView.setOnClickListener(null);
        rFeedView = null;
    }
}
