/*
 * Attaches SingleRoadTimeSettingActivity's toolbar, time-slot RecyclerView and add button to views
 * under a root view, and routes debounced taps on the add button to the activity's OnClick; unbind
 * clears these fields and the listener. The add view is stored both in the activity's addTimeView
 * field and here, so its listener can be detached later.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class SingleRoadTimeSettingActivity_ViewBinding implements Unbinder {
  private SingleRoadTimeSettingActivity target;

  private View view7f0901d3;

  @UiThread
  public SingleRoadTimeSettingActivity_ViewBinding(SingleRoadTimeSettingActivity target) {
    // Uses the window's decor view as root, so it works only once the activity's content view is
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleRoadTimeSettingActivity_ViewBinding(final SingleRoadTimeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_slot_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_time_slot, "field 'addTimeView' and method 'OnClick'");
    target.addTimeView = view;
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleRoadTimeSettingActivity target = this.target;
    // Guards against unbinding twice: target is null after the first call, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.recyclerView = null;
    target.addTimeView = null;

    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
  }
}
