/*
 * Binds the swipe share-list header holder's single title view from its row and nulls it on
 * `unbind`. `unbind` must be called at most once, since the nulled `target` makes a second call
 * throw.
 */
package com.example.jiebao.modules.setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ShareListSwipeRecyclerViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShareListSwipeRecyclerViewAdapter.HeaderViewHolder target;

  public ShareListSwipeRecyclerViewAdapter$HeaderViewHolder_ViewBinding(
      ShareListSwipeRecyclerViewAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Required lookup: if the header layout lacks this text view id, or it is not a `TextView`,
    // creating the holder fails.
    target.tv_share_list_header = Utils.findRequiredViewAsType(source, R.id.tv_share_list_header, "field 'tv_share_list_header'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareListSwipeRecyclerViewAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so the null check above catches any repeated call.
    this.target = null;

    target.tv_share_list_header = null;
  }
}
