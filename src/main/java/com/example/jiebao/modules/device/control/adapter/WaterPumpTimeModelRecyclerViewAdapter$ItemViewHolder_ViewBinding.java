/*
 * Looks up the five views of one list row by id and stores them in the row holder's fields,
 * failing fast through findRequiredViewAsType if an id is missing or a view has the wrong type;
 * unbind clears them again.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class WaterPumpTimeModelRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null on unbind so that a second unbind call is detected.
   */
  private WaterPumpTimeModelRecyclerViewAdapter.ItemViewHolder target;

  public WaterPumpTimeModelRecyclerViewAdapter$ItemViewHolder_ViewBinding(WaterPumpTimeModelRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.r_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.r_add, "field 'addLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WaterPumpTimeModelRecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws here rather than doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.textView = null;
    target.iv_check = null;
    target.iv_next = null;
    target.addLayout = null;
  }
}
