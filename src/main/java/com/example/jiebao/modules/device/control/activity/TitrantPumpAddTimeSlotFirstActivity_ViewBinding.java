/*
 * Binds the flow-entry dialog to its layout. The flow field is looked up by id into the activity,
 * and the exit and save buttons both call the activity's OnClick, which tells them apart by view
 * id. unbind clears the field and the listeners, and it throws if run a second time.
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

public class TitrantPumpAddTimeSlotFirstActivity_ViewBinding implements Unbinder {
  private TitrantPumpAddTimeSlotFirstActivity target;

  private View btnExitView;

  private View btnSaveView;

  @UiThread
  public TitrantPumpAddTimeSlotFirstActivity_ViewBinding(TitrantPumpAddTimeSlotFirstActivity target) {
    // Searches from the decor view. A missing id makes the required lookup throw rather than leave
    // a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitrantPumpAddTimeSlotFirstActivity_ViewBinding(
      final TitrantPumpAddTimeSlotFirstActivity target, View source) {
    this.target = target;

    View view;
    target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'rechargeTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'OnClick'");
    btnExitView = view;
    // The debouncing listener ignores a tap that follows too closely after one already handled.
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
    TitrantPumpAddTimeSlotFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeTv = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
