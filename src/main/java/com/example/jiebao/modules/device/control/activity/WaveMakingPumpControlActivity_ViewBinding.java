/*
 * Binds the wave-making pump control screen: a timer circle, the toolbar and title, mode and
 * status texts, and three mode icons. Taps on four clickable rows go through debouncing listeners
 * to onSwitchCheckChange(View). The manual and timing rows also forward long presses to
 * OnLongClick(View). The four clickable views are kept in private fields so unbind() can detach
 * both kinds of listener before dropping them.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;

public class WaveMakingPumpControlActivity_ViewBinding implements Unbinder {
  private WaveMakingPumpControlActivity target;

  /**
   * The four fields keep the linkage, switch, manual and timing rows, in that order of binding, so
   * unbind() can reach them after target is cleared.
   */
  private View view2131689983;

  private View view2131689980;

  private View view2131689986;

  private View view2131689988;

  public WaveMakingPumpControlActivity_ViewBinding(
      WaveMakingPumpControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaveMakingPumpControlActivity_ViewBinding(
      final WaveMakingPumpControlActivity target, View source) {
    this.target = target;

    View view;
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", WavePumbTimerCircleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    // rlTimer and onView are bound as plain View, with no type check, so any view class at those
    // ids is accepted.
    target.rlTimer = Utils.findRequiredView(source, R.id.rl_timer, "field 'rlTimer'");
    target.ivCicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_cicle_icon, "field 'ivCicleIcon'", ImageView.class);
    target.onView = Utils.findRequiredView(source, R.id.rl_on, "field 'onView'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvOn = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tvOn'", TextView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    target.ivManually = Utils.findRequiredViewAsType(source, R.id.iv_manually, "field 'ivManually'", ImageView.class);
    target.ivLinkage = Utils.findRequiredViewAsType(source, R.id.iv_linkage, "field 'ivLinkage'", ImageView.class);
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    // The linkage row is both a field on the activity and a click target; the switch, manual and
    // timing rows below are only click targets, with no activity field.
    view = Utils.findRequiredView(source, R.id.r_linkage, "field 'linkageView' and method 'onSwitchCheckChange'");
    target.linkageView = view;
    view2131689983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    // All four rows share onSwitchCheckChange, so the activity must switch on the clicked view to
    // know which row fired.
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'onSwitchCheckChange'");
    view2131689980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    // The manual row carries two listeners, a debounced tap and a long press, and each is removed
    // separately in unbind().
    view = Utils.findRequiredView(source, R.id.r_manually, "method 'onSwitchCheckChange' and method 'OnLongClick'");
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The boolean from OnLongClick is passed straight back. Returning true consumes the long
        // press, and Android then skips the click that would follow the finger lifting.
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_timing, "method 'onSwitchCheckChange' and method 'OnLongClick'");
    view2131689988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaveMakingPumpControlActivity target = this.target;
    // unbind() is one-shot; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerCircleView = null;
    target.tvTitle = null;
    target.topToolbar = null;
    target.rlTimer = null;
    target.ivCicleIcon = null;
    target.onView = null;
    target.tvMode = null;
    target.tvOn = null;
    target.tvFlow = null;
    target.tvOff = null;
    target.ivManually = null;
    target.ivLinkage = null;
    target.ivTiming = null;
    target.linkageView = null;

    view2131689983.setOnClickListener(null);
    view2131689983 = null;
    view2131689980.setOnClickListener(null);
    view2131689980 = null;
    // Only the manual and timing rows had long-press listeners, so only they need
    // setOnLongClickListener(null).
    view2131689986.setOnClickListener(null);
    view2131689986.setOnLongClickListener(null);
    view2131689986 = null;
    view2131689988.setOnClickListener(null);
    view2131689988.setOnLongClickListener(null);
    view2131689988 = null;
  }
}
