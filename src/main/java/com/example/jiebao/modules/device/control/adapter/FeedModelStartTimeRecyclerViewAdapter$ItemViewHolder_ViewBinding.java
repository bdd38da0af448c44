/*
 * Links the start-time holder's textView to tv_start_time in its item layout and clears the link
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class FeedModelStartTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedModelStartTimeRecyclerViewAdapter.ItemViewHolder target;

  public FeedModelStartTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      FeedModelStartTimeRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout lacks tv_start_time or that view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedModelStartTimeRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
