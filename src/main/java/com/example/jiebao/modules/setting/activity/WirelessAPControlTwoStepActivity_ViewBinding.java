/*
 * Finds btn_next in WirelessAPControlTwoStepActivity's layout and gives it a debounced listener
 * that forwards to the activity's OnClick. unbind detaches that listener and may be called only
 * once.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class WirelessAPControlTwoStepActivity_ViewBinding implements Unbinder {
  private WirelessAPControlTwoStepActivity target;

  /**
   * Held only so unbind can remove the listener, which keeps a reference to the activity.
   */
  private View btnNextView;

  public WirelessAPControlTwoStepActivity_ViewBinding(WirelessAPControlTwoStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WirelessAPControlTwoStepActivity_ViewBinding(final WirelessAPControlTwoStepActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'OnClick'");
    btnNextView = view;
    // The debouncing listener drops quick repeat taps, so the system settings screen is not
    // launched several times in a row.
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
    // Nulling target before the view makes a repeated unbind fail at the check above.
    target = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
