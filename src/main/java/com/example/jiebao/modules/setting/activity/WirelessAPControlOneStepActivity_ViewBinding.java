/*
 * Finds btn_next in WirelessAPControlOneStepActivity's layout and gives it a debounced listener
 * that forwards to the activity's OnClick. The view is kept so that unbind can remove that
 * listener.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class WirelessAPControlOneStepActivity_ViewBinding implements Unbinder {
  private WirelessAPControlOneStepActivity target;

  /**
   * Held only so unbind can detach the listener, which captures the activity.
   */
  private View btnNextView;

  public WirelessAPControlOneStepActivity_ViewBinding(WirelessAPControlOneStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WirelessAPControlOneStepActivity_ViewBinding(final WirelessAPControlOneStepActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'OnClick'");
    btnNextView = view;
    // The debouncing listener ignores rapid repeat taps, so the next screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of touching a view that has
    // already been cleared.
    target = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
