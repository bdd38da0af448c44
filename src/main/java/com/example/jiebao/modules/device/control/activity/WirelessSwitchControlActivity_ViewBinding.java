/*
 * Binds WirelessSwitchControlActivity's views from a root view and routes their events to its
 * handlers. Clicks on cb_botton go to onSwitchCheckChange, and clicks on tv_app_connect_btn go to
 * Onclick. Long clicks on btn_ch1 to btn_ch4 go to OnClick. Each view that gets a listener is kept
 * in a field so unbind can detach it. unbind then clears the activity's fields and may run only
 * once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class WirelessSwitchControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private WirelessSwitchControlActivity target;

  private View cbBottonView;

  private View tvAppConnectBtnView;

  private View btnCh1View;

  private View btnCh2View;

  private View btnCh3View;

  private View btnCh4View;

  public WirelessSwitchControlActivity_ViewBinding(WirelessSwitchControlActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WirelessSwitchControlActivity_ViewBinding(final WirelessSwitchControlActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the quoted field or method, when the id is missing or the
    // view has another type.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    // One lookup serves both the mCircleIcon field and the click handler, and the cast checks it
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'mCircleIcon' and method 'onSwitchCheckChange'");
    target.mCircleIcon = Utils.castView(view, R.id.cb_botton, "field 'mCircleIcon'", ImageView.class);
    cbBottonView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    target.textViewCh1 = Utils.findRequiredViewAsType(source, R.id.tv_ch1, "field 'textViewCh1'", TextView.class);
    target.textViewCh2 = Utils.findRequiredViewAsType(source, R.id.tv_ch2, "field 'textViewCh2'", TextView.class);
    target.textViewCh3 = Utils.findRequiredViewAsType(source, R.id.tv_ch3, "field 'textViewCh3'", TextView.class);
    target.textViewCh4 = Utils.findRequiredViewAsType(source, R.id.tv_ch4, "field 'textViewCh4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_app_connect_btn, "method 'Onclick'");
    tvAppConnectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // Only a long click is wired here, and OnClick's return value tells Android whether it was
    // consumed.
    view = Utils.findRequiredView(source, R.id.btn_ch1, "method 'OnClick'");
    btnCh1View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ch2, "method 'OnClick'");
    btnCh2View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ch3, "method 'OnClick'");
    btnCh3View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ch4, "method 'OnClick'");
    btnCh4View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnClick(p0);
      }
    });
  }

  /**
   * A second call throws. Otherwise it nulls the activity's view fields and removes every listener
   * set above, so the views no longer refer to the activity.
   */
  @Override
  public void unbind() {
    WirelessSwitchControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.mCircleIcon = null;
    target.textViewCh1 = null;
    target.textViewCh2 = null;
    target.textViewCh3 = null;
    target.textViewCh4 = null;

    cbBottonView.setOnClickListener(null);
    cbBottonView = null;
    tvAppConnectBtnView.setOnClickListener(null);
    tvAppConnectBtnView = null;
    btnCh1View.setOnLongClickListener(null);
    btnCh1View = null;
    btnCh2View.setOnLongClickListener(null);
    btnCh2View = null;
    btnCh3View.setOnLongClickListener(null);
    btnCh3View = null;
    btnCh4View.setOnLongClickListener(null);
    btnCh4View = null;
  }
}
