/*
 * Binds the two views that FaultListActivity toggles, looking up each one as a required view of
 * the given type, and unbinds by setting both to null.
 */
package com.example.jiebao.modules.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class FaultListActivity_ViewBinding implements Unbinder {
  private FaultListActivity target;

  public FaultListActivity_ViewBinding(FaultListActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FaultListActivity_ViewBinding(FaultListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_fault_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_fault_list, "field 'emptyList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaultListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyList = null;
  }
}
