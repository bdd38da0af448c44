/*
 * ButterKnife binding for the manual colour page: the constructor looks up six percentage labels
 * and six seek bars in source and assigns them to the activity's fields, and unbind clears those
 * fields again.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class LightManualSettingActivity_ViewBinding implements Unbinder {
  private LightManualSettingActivity target;

  public LightManualSettingActivity_ViewBinding(LightManualSettingActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LightManualSettingActivity_ViewBinding(LightManualSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the quoted text, when the id is missing
    // from source or the view has another type.
    target.tvWhiteValue = Utils.findRequiredViewAsType(source, R.id.tv_white_value, "field 'tvWhiteValue'", TextView.class);
    target.tvRoyalBlueValue = Utils.findRequiredViewAsType(source, R.id.tv_royal_blue_value, "field 'tvRoyalBlueValue'", TextView.class);
    target.tvBlueValue = Utils.findRequiredViewAsType(source, R.id.tv_blue_value, "field 'tvBlueValue'", TextView.class);
    target.tvGreenValue = Utils.findRequiredViewAsType(source, R.id.tv_green_value, "field 'tvGreenValue'", TextView.class);
    target.tvRedValue = Utils.findRequiredViewAsType(source, R.id.tv_red_value, "field 'tvRedValue'", TextView.class);
    target.tvPurpleValue = Utils.findRequiredViewAsType(source, R.id.tv_purple_value, "field 'tvPurpleValue'", TextView.class);
    target.seekBarWhite = Utils.findRequiredViewAsType(source, R.id.white_seekBar, "field 'seekBarWhite'", SeekBar.class);
    target.seekBarRoyalBlue = Utils.findRequiredViewAsType(source, R.id.royal_blue_seekBar, "field 'seekBarRoyalBlue'", SeekBar.class);
    target.seekBarBlue = Utils.findRequiredViewAsType(source, R.id.color_blue_seekBar, "field 'seekBarBlue'", SeekBar.class);
    target.seekBarGreen = Utils.findRequiredViewAsType(source, R.id.color_green_seekBar, "field 'seekBarGreen'", SeekBar.class);
    target.seekBarRed = Utils.findRequiredViewAsType(source, R.id.color_red_seekBar, "field 'seekBarRed'", SeekBar.class);
    target.seekBarPurple = Utils.findRequiredViewAsType(source, R.id.color_purple_seekBar, "field 'seekBarPurple'", SeekBar.class);
  }

  @Override
  public void unbind() {
    LightManualSettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind on the same binding throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity holds no views after unbind.
    target.tvWhiteValue = null;
    target.tvRoyalBlueValue = null;
    target.tvBlueValue = null;
    target.tvGreenValue = null;
    target.tvRedValue = null;
    target.tvPurpleValue = null;
    target.seekBarWhite = null;
    target.seekBarRoyalBlue = null;
    target.seekBarBlue = null;
    target.seekBarGreen = null;
    target.seekBarRed = null;
    target.seekBarPurple = null;
  }
}
