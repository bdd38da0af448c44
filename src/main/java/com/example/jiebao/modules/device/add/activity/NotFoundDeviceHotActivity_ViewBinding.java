/*
 * Routes clicks on the "device not found" text and the exit button of NotFoundDeviceHotActivity to
 * its onClick. The activity gets no view fields from this binding. Both views must exist in the
 * layout, and unbind detaches both listeners and may run only once.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NotFoundDeviceHotActivity_ViewBinding implements Unbinder {
  private NotFoundDeviceHotActivity target;

  private View tvDeviceNotFound;

  private View btnExit;

  public NotFoundDeviceHotActivity_ViewBinding(NotFoundDeviceHotActivity target) {
    // Looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NotFoundDeviceHotActivity_ViewBinding(final NotFoundDeviceHotActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_device_not_found, "method 'onClick'");
    tvDeviceNotFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share one handler, so the activity tells them apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotFoundDeviceHotActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvDeviceNotFound.setOnClickListener(null);
    tvDeviceNotFound = null;
    btnExit.setOnClickListener(null);
    btnExit = null;
  }
}
