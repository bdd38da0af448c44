/*
 * Fills the two view fields of an ApControlRecyclerViewAdapter.ViewHolder by looking them up by id
 * in the row view, and clears them again on unbind. ButterKnife creates it when the ViewHolder
 * binds itself, and unbind may run only once after that.
 */
package com.example.jiebao.modules.device.ap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApControlRecyclerViewAdapter.ViewHolder target;

  /**
   * Each lookup fails at once with an error naming the field if the layout lacks that id or the
   * view has another type, so a renamed id shows up when the row is created.
   */
  public ApControlRecyclerViewAdapter$ViewHolder_ViewBinding(ApControlRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mDeviceNameTextview = Utils.findRequiredViewAsType(source, R.id.device_name_textview, "field 'mDeviceNameTextview'", TextView.class);
    target.mDeviceLogoImageview = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'mDeviceLogoImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApControlRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTextview = null;
    target.mDeviceLogoImageview = null;
  }
}
