/*
 * ButterKnife binding for the mode brightness page: it finds four views and assigns them to the
 * activity, and wires btn_setting to setting() through a debouncing click listener; unbind clears
 * the fields and detaches that listener.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class LightModelSettingActivity_ViewBinding implements Unbinder {
  private LightModelSettingActivity target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View view2131296333;

  public LightModelSettingActivity_ViewBinding(LightModelSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightModelSettingActivity_ViewBinding(final LightModelSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_imageview, "field 'topImageView'", ImageView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", BackTitleBar.class);
    target.tvBrightessValue = Utils.findRequiredViewAsType(source, R.id.tv_brightess_value, "field 'tvBrightessValue'", TextView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.brightness_seekBar, "field 'seekbarBrightness'", SeekBar.class);
    // Throws, citing the quoted method text, when btn_setting is missing from source.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'setting'");
    view2131296333 = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so quick repeated
    // taps reach setting() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setting();
      }
    });
  }

  @Override
  public void unbind() {
    LightModelSettingActivity target = this.target;
    // target is cleared first, so a second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImageView = null;
    target.topToolbar = null;
    target.tvBrightessValue = null;
    target.seekbarBrightness = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
