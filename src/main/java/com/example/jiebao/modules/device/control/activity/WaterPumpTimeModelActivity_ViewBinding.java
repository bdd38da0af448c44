/*
 * Binds five view fields of WaterPumpTimeModelActivity from its layout with ButterKnife. Clicks on
 * btn_confirm_use, with rapid repeats filtered out, go to the activity's OnClick. unbind clears
 * the fields and the listener, and it throws if called a second time.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class WaterPumpTimeModelActivity_ViewBinding implements Unbinder {
  private WaterPumpTimeModelActivity target;

  private View btnConfirmUseView;

  public WaterPumpTimeModelActivity_ViewBinding(WaterPumpTimeModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpTimeModelActivity_ViewBinding(final WaterPumpTimeModelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // supply all five views.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.r_no_data = Utils.findRequiredViewAsType(source, R.id.r_no_data, "field 'r_no_data'", RelativeLayout.class);
    target.l_had_data = Utils.findRequiredViewAsType(source, R.id.l_had_data, "field 'l_had_data'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_model_list, "field 'recyclerView'", RecyclerView.class);
    // btn_confirm_use is both a field and a click source. It is found once untyped and cast to
    // Button for the field, and the raw view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_use, "field 'btn_confirm_use' and method 'OnClick'");
    target.btn_confirm_use = Utils.castView(view, R.id.btn_confirm_use, "field 'btn_confirm_use'", Button.class);
    btnConfirmUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterPumpTimeModelActivity target = this.target;
    // target is set to null just after this check, so a repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.r_no_data = null;
    target.l_had_data = null;
    target.recyclerView = null;
    target.btn_confirm_use = null;

    btnConfirmUseView.setOnClickListener(null);
    btnConfirmUseView = null;
  }
}
