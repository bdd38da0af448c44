/*
 * Connects a WaterPumpControlActivity to its layout with ButterKnife. The constructor fills eight
 * view fields on the activity and attaches click and long-click handlers to three views, and
 * unbind reverses all of it. The one-argument constructor binds against the window's decor view,
 * so it works only after the activity's content view is set. unbind may run only once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.WaterPumbProgressBar;

public class WaterPumpControlActivity_ViewBinding implements Unbinder {
  private WaterPumpControlActivity target;

  /**
   * These listener-carrying views are kept here so unbind can detach their listeners; the activity
   * receives only the eight typed fields.
   */
  private View rFeedView;

  private View rTimeModelView;

  private View cbBottonView;

  public WaterPumpControlActivity_ViewBinding(WaterPumpControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpControlActivity_ViewBinding(final WaterPumpControlActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and it names the
    // field in the message. The layout and the field types must therefore match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvCbButton = Utils.findRequiredViewAsType(source, R.id.tv_cb_button, "field 'tvCbButton'", ImageView.class);
    target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.color_progressbar, "field 'colorArcProgressBar'", WaterPumbProgressBar.class);
    target.ivFeedStatus = Utils.findRequiredViewAsType(source, R.id.iv_feed_status, "field 'ivFeedStatus'", ImageView.class);
    target.ivTimeStatus = Utils.findRequiredViewAsType(source, R.id.iv_time_status, "field 'ivTimeStatus'", ImageView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textViewProgress'", TextView.class);
    target.tvFeed = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tvFeed'", TextView.class);
    View view;
    // r_feed and r_time_model both send their events to the same OnClick and OnLongClick, so the
    // activity must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.r_feed, "method 'OnClick' and method 'OnLongClick'");
    rFeedView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value is passed straight back, so the activity decides whether the
        // long press is consumed.
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_time_model, "method 'OnClick' and method 'OnLongClick'");
    rTimeModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    // cb_botton gets a click handler only, so unbind has no long-click listener to clear for it.
    view = Utils.findRequiredView(source, R.id.cb_botton, "method 'onSwitchCheckChange'");
    cbBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterPumpControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the null check, rather than
    // touching the fields again.
    this.target = null;

    target.tvTitle = null;
    target.topToolbar = null;
    target.tvCbButton = null;
    target.colorArcProgressBar = null;
    target.ivFeedStatus = null;
    target.ivTimeStatus = null;
    target.textViewProgress = null;
    target.tvFeed = null;

    // The anonymous listeners keep a reference to the activity, so detaching them frees it from
    // these views.
    rFeedView.setOnClickListener(null);
    rFeedView.setOnLongClickListener(null);
    rFeedView = null;
    rTimeModelView.setOnClickListener(null);
    rTimeModelView.setOnLongClickListener(null);
    rTimeModelView = null;
    cbBottonView.setOnClickListener(null);
    cbBottonView = null;
  }
}
