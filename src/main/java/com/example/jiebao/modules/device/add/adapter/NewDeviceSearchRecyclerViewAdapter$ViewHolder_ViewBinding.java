/*
 * Binds the device row's name text view and check mark image into its holder by resource id,
 * failing if either view is missing, and nulls both fields on unbind. The binder holds its target
 * only until unbind.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceSearchRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewDeviceSearchRecyclerViewAdapter.ViewHolder target;

  public NewDeviceSearchRecyclerViewAdapter$ViewHolder_ViewBinding(
      NewDeviceSearchRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mDeviceNameTextview = Utils.findRequiredViewAsType(source, R.id.device_name_textview, "field 'mDeviceNameTextview'", TextView.class);
    target.mCheckedImageview = Utils.findRequiredViewAsType(source, R.id.checked_imageview, "field 'mCheckedImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewDeviceSearchRecyclerViewAdapter.ViewHolder target = this.target;
    // A null target means bindings were already cleared, so unbinding twice throws rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTextview = null;
    target.mCheckedImageview = null;
  }
}
