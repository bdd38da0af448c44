/*
 * Connects NewDeviceResultActivity's success and failure panels, error text and two buttons to the
 * views under a root. Construction finds every view and sets the click listeners. Unbind is
 * allowed once: it nulls the activity's fields and takes the listeners off again, using the button
 * references kept here.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

/**
 * Binds NewDeviceResultActivity. Its onClick switches on view id, so btn_ok and btn_return here
 * must match those cases.
 */
public class NewDeviceResultActivity_ViewBinding implements Unbinder {
  private NewDeviceResultActivity target;

  private View btnOk;

  private View btnReturn;

  public NewDeviceResultActivity_ViewBinding(NewDeviceResultActivity target) {
    // An activity binds against its window's decor view, the root that holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceResultActivity_ViewBinding(final NewDeviceResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and the typed lookup also throws on the wrong view
    // class.
    target.newDeviceSuccessView = Utils.findRequiredView(source, R.id.view_new_device_success, "field 'newDeviceSuccessView'");
    target.newDeviceFailView = Utils.findRequiredView(source, R.id.view_new_device_fail, "field 'newDeviceFailView'");
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'tvErrorContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // Kept only so unbind can take this listener off the button.
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same method with the clicked view, and that method tells them
        // apart by id.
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
    NewDeviceResultActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newDeviceSuccessView = null;
    target.newDeviceFailView = null;
    target.tvErrorContent = null;

    btnOk.setOnClickListener(null);
    btnOk = null;
    btnReturn.setOnClickListener(null);
    btnReturn = null;
  }
}
