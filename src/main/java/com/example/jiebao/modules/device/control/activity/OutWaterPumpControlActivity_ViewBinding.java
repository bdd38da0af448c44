/*
 * Binds the control activity's views and click handlers from its layout. Each required id is
 * looked up in the source view and cast to the field's type, and a missing id fails with an error
 * that names the field. cb_botton is stored as mCircleIcon and forwards taps to
 * onSwitchCheckChange. r_feed and r_time_model both forward to OnClick, which tells them apart by
 * id. unbind clears the fields and listeners so the activity can be released.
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
import com.example.jiebao.common.widgets.WaterPumbProgressBar;

public class OutWaterPumpControlActivity_ViewBinding implements Unbinder {
  private OutWaterPumpControlActivity target;

  private View cbBottonView;

  private View rFeedView;

  private View rTimeModelView;

  /**
   * Uses the window's decor view, so the layout must already be set on the activity.
   */
  public OutWaterPumpControlActivity_ViewBinding(OutWaterPumpControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutWaterPumpControlActivity_ViewBinding(final OutWaterPumpControlActivity target,
      View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    View view;
    target.mCircleIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.cb_botton, "field 'mCircleIcon' and method 'onSwitchCheckChange'"), R.id.cb_botton, "field 'mCircleIcon'", ImageView.class);
    cbBottonView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap sends one toggle command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.color_progressbar, "field 'colorArcProgressBar'", WaterPumbProgressBar.class);
    target.ivFeedStatus = Utils.findRequiredViewAsType(source, R.id.iv_feed_status, "field 'ivFeedStatus'", ImageView.class);
    target.ivTimeStatus = Utils.findRequiredViewAsType(source, R.id.iv_time_status, "field 'ivTimeStatus'", ImageView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textViewProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.r_feed, "method 'OnClick'");
    rFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_time_model, "method 'OnClick'");
    rTimeModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OutWaterPumpControlActivity target = this.target;
    // A second unbind throws instead of clearing again, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.mCircleIcon = null;
    target.colorArcProgressBar = null;
    target.ivFeedStatus = null;
    target.ivTimeStatus = null;
    target.textViewProgress = null;

    cbBottonView.setOnClickListener(null);
    cbBottonView = null;
    rFeedView.setOnClickListener(null);
    rFeedView = null;
    rTimeModelView.setOnClickListener(null);
    rTimeModelView = null;
  }
}
