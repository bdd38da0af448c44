/*
 * Wires the fault-list row holder's view fields to the child views of its row and later clears
 * them. The constructor looks up each child of `source` by id and stores it, typed, into `target`;
 * `unbind` nulls those same fields. `unbind` may run only once per binding, because it uses the
 * `target` reference both to reach the fields and to detect that they were already cleared.
 */
package com.example.jiebao.modules.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class FaultListRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set to null by `unbind`, and that null is how a second
   * `unbind` call is detected.
   */
  private FaultListRecyclerViewAdapter.ItemViewHolder target;

  public FaultListRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      FaultListRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row layout or the view has another
    // type, the lookup fails, and the quoted field name goes into the error. The row therefore
    // cannot exist half-bound.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'textViewName'", TextView.class);
    target.textViewMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'textViewMac'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViewDate'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'textViewTime'", TextView.class);
    target.textViewTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'textViewTips'", TextView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.l_item_fault_list, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaultListRecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder is no longer reachable
    // from this binding.
    this.target = null;

    target.textViewName = null;
    target.textViewMac = null;
    target.textViewDate = null;
    target.textViewTime = null;
    target.textViewTips = null;
    target.ivDeviceIcon = null;
    target.linearLayout = null;
  }
}
