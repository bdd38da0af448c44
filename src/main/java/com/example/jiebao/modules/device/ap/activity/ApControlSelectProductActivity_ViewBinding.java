/*
 * Wires the tv_titrant_pump view of ApControlSelectProductActivity to clickTab through a
 * debouncing listener, which drops extra taps until the first click has been handled. unbind
 * removes that listener and throws if called twice. No activity fields are assigned here, so there
 * is nothing else to clear.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlSelectProductActivity_ViewBinding implements Unbinder {
  private ApControlSelectProductActivity target;

  private View tvTitrantPumpView;

  @UiThread
  public ApControlSelectProductActivity_ViewBinding(ApControlSelectProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApControlSelectProductActivity_ViewBinding(final ApControlSelectProductActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so binding fails if the layout has no tv_titrant_pump view.
    view = Utils.findRequiredView(source, R.id.tv_titrant_pump, "method 'clickTab'");
    tvTitrantPumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvTitrantPumpView.setOnClickListener(null);
    tvTitrantPumpView = null;
  }
}
