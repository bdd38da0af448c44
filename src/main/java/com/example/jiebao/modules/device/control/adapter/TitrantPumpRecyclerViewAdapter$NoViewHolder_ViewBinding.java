/*
 * Connects a NoViewHolder to its row view by looking up its single label by resource id in the
 * constructor. unbind() nulls that field and the stored holder, so it can run only once.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpRecyclerViewAdapter$NoViewHolder_ViewBinding implements Unbinder {
  private TitrantPumpRecyclerViewAdapter.NoViewHolder target;

  public TitrantPumpRecyclerViewAdapter$NoViewHolder_ViewBinding(
      TitrantPumpRecyclerViewAdapter.NoViewHolder target, View source) {
    this.target = target;

    // A view that is missing or has the wrong type makes this lookup throw, so the inflated layout
    // must hold this id as a TextView.
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tv_button_text'", TextView.class);
  }

  @Override
  public void unbind() {
    TitrantPumpRecyclerViewAdapter.NoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_button_text = null;
  }
}
