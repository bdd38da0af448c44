/*
 * Connects the feed-setting screen's fields and click handlers to views in its layout.
 * Construction looks up five text and image views and attaches one shared click callback to three
 * buttons. unbind undoes both steps and may run only once.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class WaterPumbFeedModelActivity_ViewBinding implements Unbinder {
  private WaterPumbFeedModelActivity target;

  private View rlPauseTimeView;
  private View btnExitView;
  private View btnSaveView;

  /**
   * Uses the window's decor view as the root for every lookup, so the layout must already be set
   * when this runs.
   */
  public WaterPumbFeedModelActivity_ViewBinding(WaterPumbFeedModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumbFeedModelActivity_ViewBinding(final WaterPumbFeedModelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, or if the view is not of the expected
    // type.
    target.tvPauseTime = Utils.findRequiredViewAsType(source, R.id.tv_pause_time, "field 'tvPauseTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", ImageView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pause_time, "method 'OnClick'");
    rlPauseTimeView = view;
    // The debouncing listener drops taps that come in again before it re-enables, so a quick
    // double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'OnClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterPumbFeedModelActivity target = this.target;
    // A second unbind fails here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPauseTime = null;
    target.tvTitle = null;
    target.switchView = null;
    target.tvSwitch = null;
    target.tvTime = null;

    // The saved view references exist only so their listeners can be removed here. This leaves the
    // views holding no callback into the activity.
    rlPauseTimeView.setOnClickListener(null);
    rlPauseTimeView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
