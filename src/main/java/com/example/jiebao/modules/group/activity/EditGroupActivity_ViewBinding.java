package com.example.jiebao.modules.group.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

/**
 * Binds the rename field and wires the save button and the device-management link to the
 * activity's onClick by view ID.
 */
public class EditGroupActivity_ViewBinding implements Unbinder {
  private EditGroupActivity target;

  private View btnAddView;

  private View tvManageGroupDeviceView;

  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    this.target = target;

    View view;
    target.et_rename_group = Utils.findRequiredViewAsType(source, R.id.et_rename_group, "field 'et_rename_group'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap sends one rename.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_group_device, "method 'onClick'");
    tvManageGroupDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rename_group = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the released activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    tvManageGroupDeviceView.setOnClickListener(null);
    tvManageGroupDeviceView = null;
  }
}
