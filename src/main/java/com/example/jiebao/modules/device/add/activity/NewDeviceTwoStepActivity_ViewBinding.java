/*
 * Binds NewDeviceTwoStepActivity's image, checkbox and three text views into its fields, and
 * routes cancel, next and see-help clicks to its single onClick. Each lookup fails if its id is
 * missing from the layout. unbind nulls those fields and detaches the three listeners, and it may
 * run only once.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceTwoStepActivity_ViewBinding implements Unbinder {
  private NewDeviceTwoStepActivity target;

  private View btnCancel;

  private View btnNext;

  private View tvSeeHelp;

  public NewDeviceTwoStepActivity_ViewBinding(NewDeviceTwoStepActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceTwoStepActivity_ViewBinding(final NewDeviceTwoStepActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.cbWifiLight = Utils.findRequiredViewAsType(source, R.id.cb_wifi_light, "field 'cbWifiLight'", CheckBox.class);
    target.tvConfigText1 = Utils.findRequiredViewAsType(source, R.id.tv_config_text1, "field 'tvConfigText1'", TextView.class);
    target.tvConfigText2 = Utils.findRequiredViewAsType(source, R.id.tv_config_text2, "field 'tvConfigText2'", TextView.class);
    // tvRight must exist in this layout, because the activity's initView uses it without any null
    // check.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share onClick, which switches on the view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_help, "method 'onClick'");
    tvSeeHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceTwoStepActivity target = this.target;
    // Calling unbind again throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.cbWifiLight = null;
    target.tvConfigText1 = null;
    target.tvConfigText2 = null;
    target.tvRight = null;

    // Detaching the listeners drops the anonymous classes that hold the activity as their captured
    // target.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnNext.setOnClickListener(null);
    btnNext = null;
    tvSeeHelp.setOnClickListener(null);
    tvSeeHelp = null;
  }
}
