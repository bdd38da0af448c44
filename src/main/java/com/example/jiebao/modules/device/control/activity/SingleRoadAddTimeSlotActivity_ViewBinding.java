/*
 * Binds the add-time-slot screen's toolbar, its four wheel pickers for start and stop hour and
 * minute, and its delete button from the layout; debounced clicks on the button call delete. Every
 * lookup is required, so a layout missing any of these ids fails at bind time with a message
 * naming the field. unbind nulls each field and removes the stored button's listener, and a second
 * call throws.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class SingleRoadAddTimeSlotActivity_ViewBinding implements Unbinder {
  private SingleRoadAddTimeSlotActivity target;

  private View btnDeleteView;

  /**
   * Looks up views under the window's decor view, so the content layout has to be set first.
   */
  public SingleRoadAddTimeSlotActivity_ViewBinding(SingleRoadAddTimeSlotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleRoadAddTimeSlotActivity_ViewBinding(final SingleRoadAddTimeSlotActivity target,
      View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.wheel_view_start_time_slot_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_slot_hour, "field 'wheel_view_start_time_slot_hour'", WheelView.class);
    target.wheel_view_start_time_slot_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_slot_minute, "field 'wheel_view_start_time_slot_minute'", WheelView.class);
    target.wheel_view_stop_time_slot_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_stop_time_slot_hour, "field 'wheel_view_stop_time_slot_hour'", WheelView.class);
    target.wheel_view_stop_time_slot_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_stop_time_slot_minute, "field 'wheel_view_stop_time_slot_minute'", WheelView.class);
    View view;
    target.delBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_delete, "field 'delBtn' and method 'delete'"), R.id.btn_delete, "field 'delBtn'", Button.class);
    // Kept separately from delBtn so that unbind can still remove the listener after the target's
    // fields are cleared.
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRoadAddTimeSlotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.wheel_view_start_time_slot_hour = null;
    target.wheel_view_start_time_slot_minute = null;
    target.wheel_view_stop_time_slot_hour = null;
    target.wheel_view_stop_time_slot_minute = null;
    target.delBtn = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
