/*
 * Connects NewDeviceThreeStepActivity to its layout. The constructor finds each view by id under a
 * root view, writes it into the activity's package-level fields, and routes clicks to the
 * activity's onClick and the show-password checkbox to showPwdCheckedChanged. Views that get
 * listeners are also kept here so unbind can detach them. unbind must run at most once, and it
 * clears both the activity's fields and the listeners.
 */
package com.example.jiebao.modules.device.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceThreeStepActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here means the bindings were already cleared.
   */
  private NewDeviceThreeStepActivity target;

  /**
   * Kept only so that unbind can remove each listener.
   */
  private View btnAddDeviceView;
  private View cbShowPwdView;
  private View btnCancelView;
  private View btnCancel1View;
  private View btnCancel2View;
  private View btnNextView;

  @UiThread
  public NewDeviceThreeStepActivity_ViewBinding(NewDeviceThreeStepActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDeviceThreeStepActivity_ViewBinding(final NewDeviceThreeStepActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails with an error that quotes the field name
    // given here.
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name_textview, "field 'etWifiName'", TextView.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.connect_wifi_password_textview, "field 'etWifiPassword'", EditText.class);
    target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
    target.configView = Utils.findRequiredView(source, R.id.view_config, "field 'configView'");
    target.deviceContainerView = Utils.findRequiredView(source, R.id.view_device_container, "field 'deviceContainerView'");
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    target.mDeviceRecyclerview = Utils.findRequiredViewAsType(source, R.id.device_recyclerview, "field 'mDeviceRecyclerview'", RecyclerView.class);
    target.viewApMode = Utils.findRequiredView(source, R.id.view_ap_mode, "field 'viewApMode'");
    target.tvAddDeviceTips = Utils.findRequiredViewAsType(source, R.id.tv_add_device_tips, "field 'tvAddDeviceTips'", TextView.class);
    // btn_add_device is both a field and a click source, so it is looked up once, then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'btnAddDevice' and method 'onClick'");
    target.btnAddDevice = Utils.castView(view, R.id.btn_add_device, "field 'btnAddDevice'", ImageView.class);
    btnAddDeviceView = view;
    // The debouncing listener drops repeat clicks until the main thread resets it, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is kept for cb_show_pwd. Its checked state p1 goes straight to
    // showPwdCheckedChanged, so checking it shows the password.
    view = Utils.findRequiredView(source, R.id.cb_show_pwd, "method 'showPwdCheckedChanged'");
    cbShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showPwdCheckedChanged(p1);
      }
    });
    // Each of the three cancel buttons gets its own listener, and each calls the same onClick,
    // which finishes the activity for all three ids.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel1, "method 'onClick'");
    btnCancel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel2, "method 'onClick'");
    btnCancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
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
    NewDeviceThreeStepActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure later in this method still leaves the binder marked
    // as unbound.
    this.target = null;

    // After this point the activity's view fields are null, so its view methods, such as
    // showConfigView, must not run.
    target.etWifiName = null;
    target.etWifiPassword = null;
    target.loadingView = null;
    target.configView = null;
    target.deviceContainerView = null;
    target.tvTimeDown = null;
    target.mDeviceRecyclerview = null;
    target.viewApMode = null;
    target.tvAddDeviceTips = null;
    target.btnAddDevice = null;

    // Removing the listeners drops the inner classes that hold the target, so the views no longer
    // reference the activity.
    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
    ((CompoundButton) cbShowPwdView).setOnCheckedChangeListener(null);
    cbShowPwdView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCancel1View.setOnClickListener(null);
    btnCancel1View = null;
    btnCancel2View.setOnClickListener(null);
    btnCancel2View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
