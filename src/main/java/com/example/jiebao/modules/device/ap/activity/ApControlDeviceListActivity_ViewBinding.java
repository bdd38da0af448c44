/*
 * Binds ApControlDeviceListActivity's two RecyclerViews and their container views by id, from the
 * activity's decor view or from a given root, and clears them again in unbind. Every lookup is
 * required, so a layout missing any of the four ids fails at bind time with the quoted field
 * description.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlDeviceListActivity_ViewBinding implements Unbinder {
  private ApControlDeviceListActivity target;

  @UiThread
  public ApControlDeviceListActivity_ViewBinding(ApControlDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApControlDeviceListActivity_ViewBinding(ApControlDeviceListActivity target, View source) {
    this.target = target;

    target.mDeviceRecyclerview = Utils.findRequiredViewAsType(source, R.id.device_recyclerview, "field 'mDeviceRecyclerview'", RecyclerView.class);
    target.deviceView = Utils.findRequiredView(source, R.id.view_device_container, "field 'deviceView'");
    target.mHotRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'mHotRecyclerview'", RecyclerView.class);
    target.hotView = Utils.findRequiredView(source, R.id.view_hot_container, "field 'hotView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApControlDeviceListActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceRecyclerview = null;
    target.deviceView = null;
    target.mHotRecyclerview = null;
    target.hotView = null;
  }
}
