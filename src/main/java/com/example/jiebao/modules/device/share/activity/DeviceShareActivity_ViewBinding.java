/*
 * Binds DeviceShareActivity's account field and toolbar from the layout by id. unbind nulls both
 * fields and may be called only once.
 */
package com.example.jiebao.modules.device.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    // Uses the window's decor view as the root, so views are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.et_be_share, "field 'editTextAccount'", EditText.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextAccount = null;
    target.top_toolbar = null;
  }
}
