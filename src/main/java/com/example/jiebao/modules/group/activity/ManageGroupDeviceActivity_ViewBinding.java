/*
 * Connects ManageGroupDeviceActivity's member list and its add, save and exit buttons to views
 * under a root. All three buttons forward the clicked view to one onClick, which tells them apart
 * by id. Unbind runs once, nulling the list field and detaching each listener through the
 * references kept here.
 */
package com.example.jiebao.modules.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

/**
 * Binds the member list and wires the add, save and exit buttons to the activity's onClick by view
 * ID.
 */
public class ManageGroupDeviceActivity_ViewBinding implements Unbinder {
  private ManageGroupDeviceActivity target;

  private View btnAddView;

  private View btnSaveView;

  private View btnExitView;

  public ManageGroupDeviceActivity_ViewBinding(ManageGroupDeviceActivity target) {
    // Binding against the window's decor view covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ManageGroupDeviceActivity_ViewBinding(final ManageGroupDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The activity's initView sets the layout manager and adapter on this field, so it must be
    // bound before that runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_device_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // Kept so unbind can detach the save listener; save is what sends the member changes to the
    // presenter.
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ManageGroupDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind fails at the check above rather than touching
    // released views.
    this.target = null;

    target.recyclerView = null;

    // The listeners are removed before the references are dropped, so the buttons no longer call
    // into the released activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
