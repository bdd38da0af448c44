/*
 * Finds tv_stop and gives it a debounced click listener that forwards to
 * MoreSettingActivity.OnClick. The view is kept so that unbind can detach that listener again.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  /**
   * Kept only so unbind can reach the view. The listener captures target, so it has to be removed.
   */
  private View tvStopView;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'OnClick'");
    tvStopView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, which keeps several confirmation
    // dialogs from opening at once.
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
    target = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // class.
    tvStopView.setOnClickListener(null);
    tvStopView = null;
  }
}
