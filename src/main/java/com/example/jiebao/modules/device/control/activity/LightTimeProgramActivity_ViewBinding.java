/*
 * Fills LightTimeProgramActivity's toolbar, list and confirm button fields with views found by id
 * under the given root. Clicks on the confirm button go to OnClick through ButterKnife's
 * DebouncingOnClickListener. unbind reverses this by clearing the fields and the click listener.
 * It nulls the target first, so a second unbind throws.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class LightTimeProgramActivity_ViewBinding implements Unbinder {
  private LightTimeProgramActivity target;

  private View btnConfirmUseView;

  public LightTimeProgramActivity_ViewBinding(LightTimeProgramActivity target) {
    // The window's decor view is the root here, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LightTimeProgramActivity_ViewBinding(final LightTimeProgramActivity target, View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_use, "field 'btn_confirm_use' and method 'OnClick'");
    target.btn_confirm_use = Utils.castView(view, R.id.btn_confirm_use, "field 'btn_confirm_use'", Button.class);
    // The view is kept so unbind can remove its listener after the activity's field has been
    // cleared.
    btnConfirmUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LightTimeProgramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.recyclerView = null;
    target.btn_confirm_use = null;

    btnConfirmUseView.setOnClickListener(null);
    btnConfirmUseView = null;
  }
}
