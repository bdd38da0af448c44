/*
 * Fills the six view fields of a swipe share-list body holder from its row and clears them in
 * `unbind`. The field names differ from the ids: `tv_2` becomes `textViewMacTitle`, the label
 * shown beside the MAC, and `tv_phone`, `tv_device_name` and `tv_device_mac` become the
 * `textView…` fields. `unbind` works once; a second call throws.
 */
package com.example.jiebao.modules.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ShareListSwipeRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareListSwipeRecyclerViewAdapter.ViewHolder target;

  public ShareListSwipeRecyclerViewAdapter$ViewHolder_ViewBinding(
      ShareListSwipeRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // All lookups are required, so `item_share_list` must contain every id here, including
    // `tv_tips` and `tv_2`. The other share adapter's holder leaves those two unbound.
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'textViewPhone'", TextView.class);
    target.textViewDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'textViewDeviceName'", TextView.class);
    target.textViewMacTitle = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'textViewMacTitle'", TextView.class);
    target.textViewMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'textViewMac'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareListSwipeRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling `target` before the fields marks this binding as cleared.
    this.target = null;

    target.iv_delete = null;
    target.tv_tips = null;
    target.textViewPhone = null;
    target.textViewDeviceName = null;
    target.textViewMacTitle = null;
    target.textViewMac = null;
  }
}
