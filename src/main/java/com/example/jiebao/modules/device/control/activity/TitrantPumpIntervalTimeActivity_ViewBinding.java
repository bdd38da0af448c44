/*
 * Binds the interval dialog to its layout. The title text and the interval wheel are looked up by
 * id into the activity, and the exit and save buttons both feed the activity's OnClick, which
 * branches on the view id. The binding holds its own button references so that unbind can remove
 * their listeners after clearing the activity's fields.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class TitrantPumpIntervalTimeActivity_ViewBinding implements Unbinder {
  private TitrantPumpIntervalTimeActivity target;

  private View btnExitView;

  private View btnSaveView;

  @UiThread
  public TitrantPumpIntervalTimeActivity_ViewBinding(TitrantPumpIntervalTimeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitrantPumpIntervalTimeActivity_ViewBinding(final TitrantPumpIntervalTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheel_view_interval_time = Utils.findRequiredViewAsType(source, R.id.wheel_view_interval_time, "field 'wheel_view_interval_time'", WheelView.class);
    // This is a required lookup: if btn_exit is missing from the layout, construction throws
    // instead of leaving the button unwired.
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
  @CallSuper
  public void unbind() {
    TitrantPumpIntervalTimeActivity target = this.target;
    // Running unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheel_view_interval_time = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
