/*
 * Connects a DeviceListRecyclerViewAdapter.ViewHolder to its row views. The constructor looks up
 * three ids in the source view and stores them in the holder's fields. If a view is missing or has
 * the wrong type, it fails with the quoted field name. unbind() clears those fields.
 */
package com.example.jiebao.modules.device.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class DeviceListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListRecyclerViewAdapter.ViewHolder target;

  public DeviceListRecyclerViewAdapter$ViewHolder_ViewBinding(
      DeviceListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.deviceListBg = Utils.findRequiredView(source, R.id.device_list_container, "field 'deviceListBg'");
    target.mIvDeviceState = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'mIvDeviceState'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceListRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListBg = null;
    target.mIvDeviceState = null;
    target.mTvDeviceName = null;
  }
}
