/*
 * Puts the three views of a manage-group list row into the holder's fields, and clears them again
 * on unbind. The constructor looks up each view by id in the row view and fails if a view is
 * missing or has the wrong type. unbind works only once: a second call finds target already null
 * and throws.
 */
package com.example.jiebao.modules.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ManageGroupRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageGroupRecyclerViewAdapter.ViewHolder target;

  public ManageGroupRecyclerViewAdapter$ViewHolder_ViewBinding(
      ManageGroupRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_device_icon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'iv_device_icon'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageGroupRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_delete = null;
    target.iv_device_icon = null;
    target.tv_device_name = null;
  }
}
