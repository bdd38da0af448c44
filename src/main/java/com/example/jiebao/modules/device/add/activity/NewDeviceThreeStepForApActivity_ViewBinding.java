/*
 * Binds the AP-mode third-step activity's views into its fields and routes the show-password
 * checkbox and four buttons to its handlers. The constructors look up every view by id, and each
 * lookup fails if its view is missing. unbind reverses this by nulling the activity's fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.example.jiebao.modules.device.add.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceThreeStepForApActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards is how a second unbind is detected.
   */
  private NewDeviceThreeStepForApActivity target;

  /**
   * The listener-bearing views are kept here only so unbind can detach their listeners later.
   */
  private View cbShowPwd;

  private View btnCancel1;

  private View btnNext;

  private View btnOk;

  private View btnReturn;

  public NewDeviceThreeStepForApActivity_ViewBinding(NewDeviceThreeStepForApActivity target) {
    // Uses the decor view, the root of the whole window, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceThreeStepForApActivity_ViewBinding(final NewDeviceThreeStepForApActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that gets a listener.
    View view;
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name_textview, "field 'etWifiName'", TextView.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.connect_wifi_password_textview, "field 'etWifiPassword'", EditText.class);
    target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
    target.configView = Utils.findRequiredView(source, R.id.view_config, "field 'configView'");
    target.mainView = Utils.findRequiredView(source, R.id.view_main, "field 'mainView'");
    target.resultView = Utils.findRequiredView(source, R.id.view_result, "field 'resultView'");
    target.deviceContainerView = Utils.findRequiredView(source, R.id.view_device_container, "field 'deviceContainerView'");
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    target.mDeviceRecyclerview = Utils.findRequiredViewAsType(source, R.id.device_recyclerview, "field 'mDeviceRecyclerview'", RecyclerView.class);
    target.newDeviceFailView = Utils.findRequiredView(source, R.id.view_new_device_fail, "field 'newDeviceFailView'");
    target.newDeviceSuccessView = Utils.findRequiredView(source, R.id.view_new_device_success, "field 'newDeviceSuccessView'");
    // The cast below requires the cb_show_pwd view to be a CompoundButton such as a CheckBox; any
    // other view type throws ClassCastException here.
    cbShowPwd = view = Utils.findRequiredView(source, R.id.cb_show_pwd, "method 'showPwdCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Passes only the new checked state; the activity decides how to show or hide the
        // password.
        target.showPwdCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel1, "method 'onClick'");
    btnCancel1 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // cannot trigger the step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four buttons call the same onClick, so the activity must branch on v.getId() to tell
        // them apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    btnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceThreeStepForApActivity target = this.target;
    // A second unbind on the same binding throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity, even if a later step fails.
    this.target = null;

    target.etWifiName = null;
    target.etWifiPassword = null;
    target.loadingView = null;
    target.configView = null;
    target.mainView = null;
    target.resultView = null;
    target.deviceContainerView = null;
    target.tvTimeDown = null;
    target.mDeviceRecyclerview = null;
    target.newDeviceFailView = null;
    target.newDeviceSuccessView = null;

    ((CompoundButton) cbShowPwd).setOnCheckedChangeListener(null);
    cbShowPwd = null;
    btnCancel1.setOnClickListener(null);
    btnCancel1 = null;
    btnNext.setOnClickListener(null);
    btnNext = null;
    btnOk.setOnClickListener(null);
    btnOk = null;
    btnReturn.setOnClickListener(null);
    btnReturn = null;
  }
}
