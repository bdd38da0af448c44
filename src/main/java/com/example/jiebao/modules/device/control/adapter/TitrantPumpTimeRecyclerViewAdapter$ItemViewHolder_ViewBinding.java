/*
 * Connects a time-slot ItemViewHolder to its row view. The constructor looks up five pairs of text
 * views, five container views and one clickable layout by resource id and stores them in the
 * holder. The adapter hides or fills these depending on the device, so every id here must exist in
 * the row layout even when its slot ends up hidden. unbind() nulls every field and the stored
 * holder, and can run only once.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TitrantPumpTimeRecyclerViewAdapter.ItemViewHolder target;

  public TitrantPumpTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      TitrantPumpTimeRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Pairs 1 to 5 each hold one slot: the adapter writes the flow into the recharge view and the
    // hh:mm time into the supply-time view.
    target.tv_recharge_value1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value1, "field 'tv_recharge_value1'", TextView.class);
    target.tv_supply_time_value1 = Utils.findRequiredViewAsType(source, R.id.tv_supply_time_value1, "field 'tv_supply_time_value1'", TextView.class);
    target.tv_recharge_value2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value2, "field 'tv_recharge_value2'", TextView.class);
    target.tv_supply_time_value2 = Utils.findRequiredViewAsType(source, R.id.tv_supply_time_value2, "field 'tv_supply_time_value2'", TextView.class);
    target.tv_recharge_value3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value3, "field 'tv_recharge_value3'", TextView.class);
    target.tv_supply_time_value3 = Utils.findRequiredViewAsType(source, R.id.tv_supply_time_value3, "field 'tv_supply_time_value3'", TextView.class);
    target.tv_recharge_value4 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value4, "field 'tv_recharge_value4'", TextView.class);
    target.tv_supply_time_value4 = Utils.findRequiredViewAsType(source, R.id.tv_supply_time_value4, "field 'tv_supply_time_value4'", TextView.class);
    target.tv_recharge_value5 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value5, "field 'tv_recharge_value5'", TextView.class);
    target.tv_supply_time_value5 = Utils.findRequiredViewAsType(source, R.id.tv_supply_time_value5, "field 'tv_supply_time_value5'", TextView.class);
    // These containers are looked up as plain View, so any view type in the layout fits; the
    // adapter only changes their visibility.
    target.lyCH1 = Utils.findRequiredView(source, R.id.ly_ch1, "field 'lyCH1'");
    target.lyCH2 = Utils.findRequiredView(source, R.id.ly_ch2, "field 'lyCH2'");
    target.lyCH3 = Utils.findRequiredView(source, R.id.ly_ch3, "field 'lyCH3'");
    target.lyCH4 = Utils.findRequiredView(source, R.id.ly_ch4, "field 'lyCH4'");
    target.lyCH5 = Utils.findRequiredView(source, R.id.ly_ch5, "field 'lyCH5'");
    // The view with id r_set_time_slot becomes relativeLayout, the click target the adapter wires
    // to its item listener.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.r_set_time_slot, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TitrantPumpTimeRecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recharge_value1 = null;
    target.tv_supply_time_value1 = null;
    target.tv_recharge_value2 = null;
    target.tv_supply_time_value2 = null;
    target.tv_recharge_value3 = null;
    target.tv_supply_time_value3 = null;
    target.tv_recharge_value4 = null;
    target.tv_supply_time_value4 = null;
    target.tv_recharge_value5 = null;
    target.tv_supply_time_value5 = null;
    target.lyCH1 = null;
    target.lyCH2 = null;
    target.lyCH3 = null;
    target.lyCH4 = null;
    target.lyCH5 = null;
    target.relativeLayout = null;
  }
}
