/*
 * Connects the views of the pass-setting activity's layout to its fields and sends clicks on four
 * views to its handlers. The constructor looks up each required view by id under a source view. It
 * stores the view either in a field of the target or in a private field here, then attaches a
 * debouncing click listener. unbind clears the target's fields, detaches the four listeners and
 * drops the references, so it can run only once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpPassSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws instead of touching views that
   * are already released.
   */
  private TitrantPumpPassSettingActivity target;

  private View cbBottonView;

  private View tvTimeSettingView;

  private View btnExitView;

  private View btnSaveView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public TitrantPumpPassSettingActivity_ViewBinding(TitrantPumpPassSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TitrantPumpPassSettingActivity_ViewBinding(final TitrantPumpPassSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The cb_botton view is both the switchCheckBox field and a click source. It is kept in
    // cbBottonView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'switchCheckBox' and method 'onSwitchCheckChange'");
    target.switchCheckBox = Utils.castView(view, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    cbBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    target.tvCurStatus = Utils.findRequiredViewAsType(source, R.id.tv_cur_status, "field 'tvCurStatus'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", ImageView.class);
    // tv_time_setting, btn_exit and btn_save all call the same onClick, which has to tell them
    // apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_time_setting, "method 'onClick'");
    tvTimeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TitrantPumpPassSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchCheckBox = null;
    target.tvCurStatus = null;
    target.switchView = null;

    // Listeners are removed before the references are dropped, so a later click on a view that
    // outlives this binding cannot reach the released activity.
    cbBottonView.setOnClickListener(null);
    cbBottonView = null;
    tvTimeSettingView.setOnClickListener(null);
    tvTimeSettingView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
