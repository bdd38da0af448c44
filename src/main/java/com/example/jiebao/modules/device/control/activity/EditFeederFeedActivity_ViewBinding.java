/*
 * Binds the six views that EditFeederFeedActivity reads in init: the toolbar, the hour and minute
 * wheels, the seek bar, its value label and the delete button. Each is looked up under the decor
 * view or the given root. No click listeners are set here because the activity attaches its own.
 * unbind nulls these fields once and throws on a second call.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class EditFeederFeedActivity_ViewBinding implements Unbinder {
  private EditFeederFeedActivity target;

  public EditFeederFeedActivity_ViewBinding(EditFeederFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditFeederFeedActivity_ViewBinding(EditFeederFeedActivity target, View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    // The wheels come from the start_time_slot ids and the seek bar and label from the color_blue
    // ids. If any of these layout ids is renamed, the matching line here must change too.
    target.wheel_view_start_time_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_slot_hour, "field 'wheel_view_start_time_hour'", WheelView.class);
    target.wheel_view_start_time_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_slot_minute, "field 'wheel_view_start_time_minute'", WheelView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.color_blue_seekBar, "field 'seekBar'", SeekBar.class);
    target.seekbarValue = Utils.findRequiredViewAsType(source, R.id.tv_blue_value, "field 'seekbarValue'", TextView.class);
    // btnDel is bound in both modes; the activity only toggles its visibility.
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDel'", Button.class);
  }

  @Override
  public void unbind() {
    EditFeederFeedActivity target = this.target;
    // A second call throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.wheel_view_start_time_hour = null;
    target.wheel_view_start_time_minute = null;
    target.seekBar = null;
    target.seekbarValue = null;
    target.btnDel = null;
  }
}
