/*
 * Looks up the four views of one device row by resource id and stores them in the holder's fields.
 * unbind clears those fields again. unbind may be called only once for each binding.
 */
package com.example.jiebao.modules.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupStepTwoRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddGroupStepTwoRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public AddGroupStepTwoRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      AddGroupStepTwoRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or if the view has another type.
    // The quoted field name is used only in that error message.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_device_icon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'iv_device_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupStepTwoRecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the holder before its view fields are nulled.
    this.target = null;

    target.linearlayout = null;
    target.tv_device_name = null;
    target.iv_select = null;
    target.iv_device_icon = null;
  }
}
