/*
 * Binds the schedule dialog's two panels, three wheels and three buttons onto
 * WaveAddFeedTimeActivity's fields. No listeners are set here, so unbind() only has to null the
 * fields. The activity attaches its own listeners in init().
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class WaveAddFeedTimeActivity_ViewBinding implements Unbinder {
  private WaveAddFeedTimeActivity target;

  public WaveAddFeedTimeActivity_ViewBinding(WaveAddFeedTimeActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public WaveAddFeedTimeActivity_ViewBinding(WaveAddFeedTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another class; that includes both panels, even
    // though only one is shown at a time.
    target.wheel_view_pause_time_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_pause_time_minute, "field 'wheel_view_pause_time_minute'", WheelView.class);
    target.wheel_view_start_time_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_hour, "field 'wheel_view_start_time_hour'", WheelView.class);
    target.wheel_view_start_time_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_minute, "field 'wheel_view_start_time_minute'", WheelView.class);
    target.r_add_pause_time_minute = Utils.findRequiredViewAsType(source, R.id.r_add_pause_time_minute, "field 'r_add_pause_time_minute'", RelativeLayout.class);
    target.l_add_start_time_minute = Utils.findRequiredViewAsType(source, R.id.l_add_start_time_minute, "field 'l_add_start_time_minute'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", ImageView.class);
    // The save control is bound as an ImageView, so the layout's btn_save must be an ImageView
    // here, unlike the Button of the same id in the water-pump binding.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaveAddFeedTimeActivity target = this.target;
    // A second unbind() throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_view_pause_time_minute = null;
    target.wheel_view_start_time_hour = null;
    target.wheel_view_start_time_minute = null;
    target.r_add_pause_time_minute = null;
    target.l_add_start_time_minute = null;
    target.btnDelete = null;
    target.btnExit = null;
    target.btnSave = null;
  }
}
