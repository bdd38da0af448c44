/*
 * Links a single-road timer row holder's start-time text, stop-time text and tappable row layout
 * to views in the item layout. On unbind it clears all three, and it throws IllegalStateException
 * if unbind was already called.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class SingleRoadTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SingleRoadTimeRecyclerViewAdapter.ItemViewHolder target;

  public SingleRoadTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      SingleRoadTimeRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the item view or the view is not the expected
    // type, and the message names the field.
    target.tv_start_time_value = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tv_start_time_value'", TextView.class);
    target.tv_stop_time_value = Utils.findRequiredViewAsType(source, R.id.tv_stop_time_value, "field 'tv_stop_time_value'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.r_set_time_slot, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SingleRoadTimeRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_time_value = null;
    target.tv_stop_time_value = null;
    target.relativeLayout = null;
  }
}
