/*
 * ButterKnife-style binder for GroupListFragment. It looks up three views by id in the window's
 * decor view and stores them in the target's fields, then routes both buttons to click() through
 * debouncing listeners. unbind() clears the fields, detaches both listeners and drops the target,
 * after which the binder can't be used again.
 */
package com.example.jiebao.modules.group.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.example.jiebao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  private GroupListFragment target;

  /**
   * The two button views are kept so unbind() can remove their click listeners.
   */
  private View view2131296306;

  private View view2131296323;

  public GroupListFragment_ViewBinding(GroupListFragment target) {
    // Uses the whole window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GroupListFragment_ViewBinding(GroupListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView* throws IllegalStateException using the quoted description if the id is
    // missing from the layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerView'", RecyclerViewEmpty.class);
    view = Utils.findRequiredView(source, R.id.btn_add_group, "method 'click'");
    view2131296306 = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap doesn't start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'click'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupListFragment target = this.target;
    // A second unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.emptyView = null;
    target.recyclerView = null;

    // Listeners are removed so the button views no longer keep a reference to the target activity.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
