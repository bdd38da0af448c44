/*
 * Connects a RightViewHolder to its row view. The constructor looks up the label and the two
 * right-side images by resource id and writes them into the holder's fields, and unbind() nulls
 * them again. ButterKnife.bind in the holder's constructor runs this, so the fields are set before
 * onBindViewHolder reads them.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpRecyclerViewAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private TitrantPumpRecyclerViewAdapter.RightViewHolder target;

  public TitrantPumpRecyclerViewAdapter$RightViewHolder_ViewBinding(
      TitrantPumpRecyclerViewAdapter.RightViewHolder target, View source) {
    this.target = target;

    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tv_button_text'", TextView.class);
    target.iv_button_right_big = Utils.findRequiredViewAsType(source, R.id.iv_button_right_big, "field 'iv_button_right_big'", ImageView.class);
    target.iv_button_right_small = Utils.findRequiredViewAsType(source, R.id.iv_button_right_small, "field 'iv_button_right_small'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitrantPumpRecyclerViewAdapter.RightViewHolder target = this.target;
    // Nulling target first makes any later unbind() call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_button_text = null;
    target.iv_button_right_big = null;
    target.iv_button_right_small = null;
  }
}
