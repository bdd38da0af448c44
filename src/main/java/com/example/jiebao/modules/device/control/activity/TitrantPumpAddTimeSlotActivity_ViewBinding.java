/*
 * Connects the add-time-slot screen to its layout with ButterKnife. The constructor looks up the
 * hour wheel, the minute wheel and the flow field by id and stores them in the activity's fields.
 * It then sends taps on the exit and save buttons to the activity's single OnClick handler. unbind
 * reverses this, after which the activity's view fields are null.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class TitrantPumpAddTimeSlotActivity_ViewBinding implements Unbinder {
  private TitrantPumpAddTimeSlotActivity target;

  private View btnExitView;

  private View btnSaveView;

  @UiThread
  public TitrantPumpAddTimeSlotActivity_ViewBinding(TitrantPumpAddTimeSlotActivity target) {
    // Uses the window's decor view as the search root, so every id only has to exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitrantPumpAddTimeSlotActivity_ViewBinding(final TitrantPumpAddTimeSlotActivity target,
      View source) {
    this.target = target;

    View view;
    target.wheel_view_time_slot_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_time_slot_hour, "field 'wheel_view_time_slot_hour'", WheelView.class);
    target.wheel_view_time_slot_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_time_slot_minute, "field 'wheel_view_time_slot_minute'", WheelView.class);
    target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'rechargeTv'", EditText.class);
    // Exit and save share one handler, and the activity tells them apart by view id. The
    // debouncing listener ignores a tap that comes too soon after one already handled.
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
    TitrantPumpAddTimeSlotActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_view_time_slot_hour = null;
    target.wheel_view_time_slot_minute = null;
    target.rechargeTv = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
