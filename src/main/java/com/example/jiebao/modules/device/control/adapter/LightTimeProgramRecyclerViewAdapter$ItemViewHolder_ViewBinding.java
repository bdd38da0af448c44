/*
 * Links a time-program row holder's five views to the item layout: the row layout, its name text,
 * the check and next icons, and the separate add layout. unbind sets all five to null and throws
 * if it is run twice.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class LightTimeProgramRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LightTimeProgramRecyclerViewAdapter.ItemViewHolder target;

  public LightTimeProgramRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      LightTimeProgramRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // relativeLayout and addLayout both come from the same item view, so the adapter shows one and
    // hides the other on each row. A lookup throws if its id is absent or the view has the wrong
    // type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.r_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.r_add, "field 'addLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LightTimeProgramRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.textView = null;
    target.iv_check = null;
    target.iv_next = null;
    target.addLayout = null;
  }
}
