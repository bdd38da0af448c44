/*
 * Routes clicks on the two pump-type views of AddGroupStepOneActivity to its click method. unbind
 * detaches both listeners.
 */
package com.example.jiebao.modules.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupStepOneActivity_ViewBinding implements Unbinder {
  private AddGroupStepOneActivity target;

  /**
   * Kept, like waterPumpView, so unbind can remove the listener it set.
   */
  private View waveMakingPumpView;

  private View waterPumpView;

  @UiThread
  public AddGroupStepOneActivity_ViewBinding(AddGroupStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupStepOneActivity_ViewBinding(final AddGroupStepOneActivity target, View source) {
    this.target = target;

    View view;
    // The description appears in the error thrown if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_wave_making_pump, "method 'click'");
    waveMakingPumpView = view;
    // Both views share the activity's click method, which tells them apart by view id. Debouncing
    // ignores a repeated click in the same frame, which stops one tap from opening step two twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water_pump, "method 'click'");
    waterPumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view's listener is cleared so neither keeps a reference to the activity after
    // unbinding.
    waveMakingPumpView.setOnClickListener(null);
    waveMakingPumpView = null;
    waterPumpView.setOnClickListener(null);
    waterPumpView = null;
  }
}
