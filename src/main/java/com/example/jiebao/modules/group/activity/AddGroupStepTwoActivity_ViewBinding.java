/*
 * Binds AddGroupStepTwoActivity's device list and group name field, and routes clicks on the Add
 * button to its onClick. unbind clears the fields and removes the listener.
 */
package com.example.jiebao.modules.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupStepTwoActivity_ViewBinding implements Unbinder {
  private AddGroupStepTwoActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnAddView;

  @UiThread
  public AddGroupStepTwoActivity_ViewBinding(AddGroupStepTwoActivity target) {
    // Looks up the views under the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupStepTwoActivity_ViewBinding(final AddGroupStepTwoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the list id is missing or is not a RecyclerView; the string names the field in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_device_list, "field 'recyclerView'", RecyclerView.class);
    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    // The debouncing listener drops a repeated click in the same frame, so a double tap on Add
    // does not run the checks and addGroup twice.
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
    AddGroupStepTwoActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.et_group_name = null;

    // Clearing the listener releases the activity, which the anonymous listener captured.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
