/*
 * Binds the Wi-Fi row's name text view into its holder by resource id, failing if the layout lacks
 * it, and nulls the field again on unbind.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceSearchForApRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewDeviceSearchForApRecyclerViewAdapter.ViewHolder target;

  public NewDeviceSearchForApRecyclerViewAdapter$ViewHolder_ViewBinding(
      NewDeviceSearchForApRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mDeviceNameTextview = Utils.findRequiredViewAsType(source, R.id.device_name_textview, "field 'mDeviceNameTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDeviceSearchForApRecyclerViewAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTextview = null;
  }
}
