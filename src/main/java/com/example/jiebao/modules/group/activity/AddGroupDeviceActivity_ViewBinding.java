/*
 * Binds AddGroupDeviceActivity's device list and routes clicks on the Add button to its onClick.
 * unbind clears the list field and removes the click listener.
 */
package com.example.jiebao.modules.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupDeviceActivity_ViewBinding implements Unbinder {
  private AddGroupDeviceActivity target;

  /**
   * Kept so unbind can detach the listener from this view.
   */
  private View btnAddView;

  @UiThread
  public AddGroupDeviceActivity_ViewBinding(AddGroupDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupDeviceActivity_ViewBinding(final AddGroupDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_device_list, "field 'recyclerView'", RecyclerView.class);
    // The description appears in the error thrown if the Add button id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives in the same frame, so
    // one quick double tap sends one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its reference to target, which was captured as final above.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
