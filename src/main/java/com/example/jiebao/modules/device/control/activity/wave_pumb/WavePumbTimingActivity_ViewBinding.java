/*
 * Connects WavePumbTimingActivity to its layout. It looks up the timer circle, the title, the
 * toolbar, the start and end time buttons, the mode labels, the arrows and the mode area, and
 * writes them into the activity's fields. Each tappable view gets a listener that forwards to the
 * activity's onClick. unbind later nulls those fields and removes the listeners, and it can be
 * called only once.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;

public class WavePumbTimingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind then throws.
   */
  private WavePumbTimingActivity target;

  /**
   * Views that carry listeners, held so unbind can detach them.
   */
  private View view2131296334;
  private View view2131296320;
  private View view2131296504;
  private View view2131296518;
  private View view2131296676;
  private View view2131296309;
  private View view2131296329;
  private View view2131296318;

  public WavePumbTimingActivity_ViewBinding(WavePumbTimingActivity target) {
    // Uses the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WavePumbTimingActivity_ViewBinding(final WavePumbTimingActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as WavePumbTimerCircleView, so the layout must hold that class at this id,
    // otherwise binding throws.
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", WavePumbTimerCircleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'startTimeBtn' and method 'onClick'");
    // Found once as a View to attach the listener, then cast to Button for the field; castView
    // throws, naming the field, if the type differs.
    target.startTimeBtn = Utils.castView(view, R.id.btn_start_time, "field 'startTimeBtn'", Button.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'endTimeBtn' and method 'onClick'");
    target.endTimeBtn = Utils.castView(view, R.id.btn_end_time, "field 'endTimeBtn'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // ivLeft, ivRight and modeView are kept as plain View, so the layout may use any view type at
    // these ids.
    target.ivLeft = view;
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = view;
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'modeView' and method 'onClick'");
    target.modeView = view;
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivSet is only stored here, with no click listener, unlike the view at the same id on the
    // mode selection screen.
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_constant_set, "field 'ivSet'", ImageView.class);
    target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tvModeTitle'", TextView.class);
    target.tvModeTips = Utils.findRequiredViewAsType(source, R.id.tv_mode_tips, "field 'tvModeTips'", TextView.class);
    // Cancel, save and delete are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final WavePumbTimingActivity target = this.target;
    // Throws if unbind already ran, because target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all twelve view fields set in the constructor.
    target.timerCircleView = null;
    target.tvTitle = null;
    target.topToolbar = null;
    target.startTimeBtn = null;
    target.endTimeBtn = null;
    target.tvMode = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.modeView = null;
    target.ivSet = null;
    target.tvModeTitle = null;
    target.tvModeTips = null;

    // Detaches the eight listeners attached in the constructor, then drops each held view.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
