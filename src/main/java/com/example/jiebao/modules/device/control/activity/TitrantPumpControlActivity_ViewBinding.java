/*
 * Binds the pump control screen to its layout. The clock text, title text, toolbar, five channel
 * icons and five channel rows are looked up by id into the activity. Each channel row sends long
 * presses to the activity's shared onLongClick, whose return value decides whether the press is
 * consumed. The switch image sends debounced clicks to onSwitchCheckChange. The binding keeps its
 * own references to the six views that carry listeners, so unbind can detach them after nulling
 * the activity's fields.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpControlActivity_ViewBinding implements Unbinder {
  private TitrantPumpControlActivity target;

  /**
   * Kept apart from the activity's lyCh1 field because unbind nulls that field before it removes
   * the listeners.
   */
  private View lyCh1View;

  private View lyCh2View;

  private View lyCh3View;

  private View lyCh4View;

  private View lyCh5View;

  private View switchCheckBoxView;

  @UiThread
  public TitrantPumpControlActivity_ViewBinding(TitrantPumpControlActivity target) {
    // Searches the whole decor view, so the ids can sit anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitrantPumpControlActivity_ViewBinding(final TitrantPumpControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
    target.ivCh1 = Utils.findRequiredViewAsType(source, R.id.iv_ch1, "field 'ivCh1'", ImageView.class);
    target.ivCh2 = Utils.findRequiredViewAsType(source, R.id.iv_ch2, "field 'ivCh2'", ImageView.class);
    target.ivCh3 = Utils.findRequiredViewAsType(source, R.id.iv_ch3, "field 'ivCh3'", ImageView.class);
    target.ivCh4 = Utils.findRequiredViewAsType(source, R.id.iv_ch4, "field 'ivCh4'", ImageView.class);
    target.ivCh5 = Utils.findRequiredViewAsType(source, R.id.iv_ch5, "field 'ivCh5'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    // One handler serves all five rows, so the activity has to tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ly_ch1, "field 'lyCh1' and method 'onLongClick'");
    target.lyCh1 = view;
    lyCh1View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returning the activity's result lets the activity decide whether the press is consumed.
        // A result of true stops a normal click from following the long press.
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ch2, "field 'lyCh2' and method 'onLongClick'");
    target.lyCh2 = view;
    lyCh2View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ch3, "field 'lyCh3' and method 'onLongClick'");
    target.lyCh3 = view;
    lyCh3View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ch4, "field 'lyCh4' and method 'onLongClick'");
    target.lyCh4 = view;
    lyCh4View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ch5, "field 'lyCh5' and method 'onLongClick'");
    target.lyCh5 = view;
    lyCh5View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // The switch is found as a plain View first and then cast, so a wrong widget type under
    // cb_botton throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'switchCheckBox' and method 'onSwitchCheckChange'");
    target.switchCheckBox = Utils.castView(view, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    switchCheckBoxView = view;
    // Plain clicks, not check-state changes, reach onSwitchCheckChange, and the debouncer drops
    // rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitrantPumpControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClock = null;
    target.ivCh1 = null;
    target.ivCh2 = null;
    target.ivCh3 = null;
    target.ivCh4 = null;
    target.ivCh5 = null;
    target.tvTitle = null;
    target.topToolbar = null;
    target.lyCh1 = null;
    target.lyCh2 = null;
    target.lyCh3 = null;
    target.lyCh4 = null;
    target.lyCh5 = null;
    target.switchCheckBox = null;

    // Detaching the listeners means the views no longer refer to the activity once the screen is
    // unbound.
    lyCh1View.setOnLongClickListener(null);
    lyCh1View = null;
    lyCh2View.setOnLongClickListener(null);
    lyCh2View = null;
    lyCh3View.setOnLongClickListener(null);
    lyCh3View = null;
    lyCh4View.setOnLongClickListener(null);
    lyCh4View = null;
    lyCh5View.setOnLongClickListener(null);
    lyCh5View = null;
    switchCheckBoxView.setOnClickListener(null);
    switchCheckBoxView = null;
  }
}
