/*
 * Connects GroupControlActivity's name label, device grid and exit button to views under a root.
 * On unbind it clears those fields and removes the exit listener. The activity's setup writes to
 * the label and grid, so it needs this binding done first.
 */
package com.example.jiebao.modules.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

/**
 * Binds the group name and device list, and wires the exit button to the activity's onClick by
 * view ID.
 */
public class GroupControlActivity_ViewBinding implements Unbinder {
  private GroupControlActivity target;

  private View btnExitView;

  public GroupControlActivity_ViewBinding(GroupControlActivity target) {
    // The window's decor view holds the whole layout, so every id below is looked up beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public GroupControlActivity_ViewBinding(final GroupControlActivity target, View source) {
    this.target = target;

    View view;
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_device_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupControlActivity target = this.target;
    // A second unbind throws here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.recyclerView = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
