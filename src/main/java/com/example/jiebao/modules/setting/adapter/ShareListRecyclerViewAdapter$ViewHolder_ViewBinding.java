/*
 * Fills the four view fields of a share-list body holder from the inflated row: a delete icon,
 * phone text, device-name text and MAC text. `unbind` clears them once. A second call throws
 * because `target` is nulled first.
 */
package com.example.jiebao.modules.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ShareListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareListRecyclerViewAdapter.ViewHolder target;

  public ShareListRecyclerViewAdapter$ViewHolder_ViewBinding(
      ShareListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so `item_share_list` must contain all four ids with these view
    // types. Otherwise creating the holder fails with the field named in the message.
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareListRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping `target` before clearing the fields marks this binding as spent.
    this.target = null;

    target.iv_delete = null;
    target.tv_phone = null;
    target.tv_device_name = null;
    target.tv_device_mac = null;
  }
}
