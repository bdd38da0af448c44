/*
 * Binds ApControlStepOneActivity's image, checkbox and two text fields, and routes clicks on the
 * cancel, next and help views to its onClick, which tells them apart by view id. Every lookup is
 * required, so a missing id fails at bind time. The three clicked views are kept so unbind can
 * remove their listeners. unbind also nulls the activity fields and throws if called a second
 * time.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlStepOneActivity_ViewBinding implements Unbinder {
  private ApControlStepOneActivity target;

  private View btnCancelView;

  private View btnNextView;

  private View tvSeeHelpView;

  @UiThread
  public ApControlStepOneActivity_ViewBinding(ApControlStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApControlStepOneActivity_ViewBinding(final ApControlStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.cbWifiLight = Utils.findRequiredViewAsType(source, R.id.cb_wifi_light, "field 'cbWifiLight'", CheckBox.class);
    target.tvConfigText1 = Utils.findRequiredViewAsType(source, R.id.tv_config_text1, "field 'tvConfigText1'", TextView.class);
    target.tvConfigText2 = Utils.findRequiredViewAsType(source, R.id.tv_config_text2, "field 'tvConfigText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // Each listener is a DebouncingOnClickListener, so a quick repeat tap is dropped until the
    // first click has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_help, "method 'onClick'");
    tvSeeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before this.target is nulled, so the activity fields can still
    // be cleared after the binding is marked as released.
    ApControlStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.cbWifiLight = null;
    target.tvConfigText1 = null;
    target.tvConfigText2 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSeeHelpView.setOnClickListener(null);
    tvSeeHelpView = null;
  }
}
