/*
 * Connects a WavePumpManuallyActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also puts debounced click listeners on three
 * views, and all three forward to the activity's onClick. unbind reverses this once, clearing the
 * fields and the listeners.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;

public class WavePumpManuallyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null. A second unbind detects that null and throws.
   */
  private WavePumpManuallyActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners. iv_left and iv_right
   * have no field of their own on the activity.
   */
  private View view7f0802e4;

  private View view7f0802f3;

  private View view7f0802f7;

  public WavePumpManuallyActivity_ViewBinding(WavePumpManuallyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WavePumpManuallyActivity_ViewBinding(final WavePumpManuallyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is missing from source or the view
    // has another type.
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", WavePumbTimerCircleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.onView = Utils.findRequiredView(source, R.id.rl_on, "field 'onView'");
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    target.tvOn = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tvOn'", TextView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_model, "field 'ivModel' and method 'onClick'");
    target.ivModel = Utils.castView(view, R.id.iv_model, "field 'ivModel'", ImageView.class);
    view7f0802e4 = view;
    // The debounced listener drops a repeat tap that arrives before clicks are re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left, iv_right and iv_model all share the activity's onClick, so onClick must tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0802f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view7f0802f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WavePumpManuallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerCircleView = null;
    target.tvTitle = null;
    target.topToolbar = null;
    target.tvMode = null;
    target.onView = null;
    target.tvOff = null;
    target.tvOn = null;
    target.tvFlow = null;
    target.tvModel = null;
    target.ivModel = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view7f0802e4.setOnClickListener(null);
    view7f0802e4 = null;
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
  }
}
