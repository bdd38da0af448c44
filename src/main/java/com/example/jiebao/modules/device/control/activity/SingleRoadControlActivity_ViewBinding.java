/*
 * Attaches SingleRoadControlActivity's view fields to views found under a root view and routes
 * debounced taps on tv_time_setting to its onClick; unbind undoes both. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 * Each lookup requires the view to exist with the expected type and throws otherwise.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;

public class SingleRoadControlActivity_ViewBinding implements Unbinder {
  private SingleRoadControlActivity target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View view7f09019a;

  @UiThread
  public SingleRoadControlActivity_ViewBinding(SingleRoadControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleRoadControlActivity_ViewBinding(final SingleRoadControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    target.switchCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_pass_status, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_setting, "method 'onClick'");
    view7f09019a = view;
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
    SingleRoadControlActivity target = this.target;
    // A second unbind throws instead of passing silently. Clearing target just after this check is
    // what makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.switchView = null;
    target.switchCheckBox = null;
    target.statusTv = null;

    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
  }
}
