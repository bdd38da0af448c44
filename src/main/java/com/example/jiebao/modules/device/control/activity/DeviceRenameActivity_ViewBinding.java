/*
 * Binds DeviceRenameActivity's views. It fills et_rename_device and routes clicks on the exit and
 * save buttons to the activity's OnClick. It keeps both button views so that unbind can detach
 * their listeners; unbind clears everything once and throws if it is called again.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class DeviceRenameActivity_ViewBinding implements Unbinder {
  private DeviceRenameActivity target;

  private View btnExit;
  private View btnSave;

  /**
   * Uses the activity's decor view as the root that the views are searched from.
   */
  public DeviceRenameActivity_ViewBinding(DeviceRenameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRenameActivity_ViewBinding(final DeviceRenameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or names a view of another type, so the
    // layout must contain an EditText with this id.
    target.et_rename_device = Utils.findRequiredViewAsType(source, R.id.et_rename_device, "field 'et_rename_device'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'OnClick'");
    btnExit = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself after the
    // previous one, so a quick double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceRenameActivity target = this.target;
    // A second call throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rename_device = null;

    btnExit.setOnClickListener(null);
    btnExit = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
