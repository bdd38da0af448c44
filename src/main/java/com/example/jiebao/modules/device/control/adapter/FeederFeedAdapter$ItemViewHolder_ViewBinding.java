/*
 * Links a feeder row holder's textView and its tappable relativeLayout to views in the item
 * layout, and sets both to null on unbind. Calling unbind a second time throws.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class FeederFeedAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeederFeedAdapter.ItemViewHolder target;

  public FeederFeedAdapter$ItemViewHolder_ViewBinding(FeederFeedAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the item view or the view has another type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.r_set_time_slot, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeederFeedAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.relativeLayout = null;
  }
}
