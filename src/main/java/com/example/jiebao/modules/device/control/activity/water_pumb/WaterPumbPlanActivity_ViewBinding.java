/*
 * Connects the plan screen's fields and click handlers to views in its layout. The constructor
 * fills seventeen activity fields. It routes twelve clickable views to the activity's single
 * onClick, and four of those views are also stored as fields. Each clickable view is also kept
 * privately, so unbind can detach its listener after clearing the fields.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.TimerCircleView;

public class WaterPumbPlanActivity_ViewBinding implements Unbinder {
  private WaterPumbPlanActivity target;

  /**
   * These hold the clickable views only so their listeners can be cleared in unbind. None of them
   * is read anywhere else.
   */
  private View startTimeBtnView;
  private View endTimeBtnView;
  private View ivLeftView;
  private View ivRightView;
  private View tvOutageView;
  private View tvAutoView;
  private View tvFeedView;
  private View btnSaveView;
  private View btnSelectOutageView;
  private View btnSelectAutoView;
  private View btnSelectFeedView;
  private View btnDeleteView;

  /**
   * Looks up views from the window's decor view, so the activity's layout must already be set.
   */
  public WaterPumbPlanActivity_ViewBinding(WaterPumbPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a wrong view type throws at once rather than
   * leaving a null field.
   */
  public WaterPumbPlanActivity_ViewBinding(final WaterPumbPlanActivity target, View source) {
    this.target = target;

    View view;
    // Bound straight to the custom TimerCircleView type, so the layout's view for this id must be
    // that class.
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", TimerCircleView.class);
    // Kept as a plain View, so any view type passes for this id.
    target.rlTimer = Utils.findRequiredView(source, R.id.rl_timer, "field 'rlTimer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.ivCicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_cicle_icon, "field 'ivCicleIcon'", ImageView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tvModeTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_blue_value, "field 'tvValue'", TextView.class);
    target.tvModeTips = Utils.findRequiredViewAsType(source, R.id.tv_mode_tips, "field 'tvModeTips'", TextView.class);
    target.autoControlView = Utils.findRequiredView(source, R.id.view_auto_control, "field 'autoControlView'");
    // One lookup serves as both a field and a click source. The found view is cast to Button for
    // the field and used as it is for the listener.
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'startTimeBtn' and method 'onClick'");
    target.startTimeBtn = Utils.castView(view, R.id.btn_start_time, "field 'startTimeBtn'", Button.class);
    startTimeBtnView = view;
    // All click sources share one debouncing wrapper type. A repeated tap that arrives before the
    // wrapper re-enables is dropped, and onClick is not called for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'endTimeBtn' and method 'onClick'");
    target.endTimeBtn = Utils.castView(view, R.id.btn_end_time, "field 'endTimeBtn'", Button.class);
    endTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id and the field name differ. The binding goes by the id, and the view must be a
    // SeekBar.
    target.gearsSeekbar = Utils.findRequiredViewAsType(source, R.id.color_blue_seekBar, "field 'gearsSeekbar'", SeekBar.class);
    target.editView = Utils.findRequiredView(source, R.id.view_edit, "field 'editView'");
    // Stored as a plain View with no cast, while still acting as a click source.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = view;
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = view;
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are click sources only. The activity gets no field for them, so these
    // private references are their only handles.
    view = Utils.findRequiredView(source, R.id.tv_outage, "method 'onClick'");
    tvOutageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto, "method 'onClick'");
    tvAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed, "method 'onClick'");
    tvFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Save, the three mode-select buttons and delete all call the same onClick as the other views,
    // so the activity must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_outage, "method 'onClick'");
    btnSelectOutageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_auto, "method 'onClick'");
    btnSelectAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_feed, "method 'onClick'");
    btnSelectFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields first and then the listeners. Once it returns, the binding holds no
   * reference to the activity or to its views.
   */
  @Override
  public void unbind() {
    WaterPumbPlanActivity target = this.target;
    // Nulling target before anything else makes a second call fail here, before any field is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerCircleView = null;
    target.rlTimer = null;
    target.tvTitle = null;
    target.topToolbar = null;
    target.ivCicleIcon = null;
    target.view1 = null;
    target.view2 = null;
    target.tvModeTitle = null;
    target.tvValue = null;
    target.tvModeTips = null;
    target.autoControlView = null;
    target.startTimeBtn = null;
    target.endTimeBtn = null;
    target.gearsSeekbar = null;
    target.editView = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    startTimeBtnView.setOnClickListener(null);
    startTimeBtnView = null;
    endTimeBtnView.setOnClickListener(null);
    endTimeBtnView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvOutageView.setOnClickListener(null);
    tvOutageView = null;
    tvAutoView.setOnClickListener(null);
    tvAutoView = null;
    tvFeedView.setOnClickListener(null);
    tvFeedView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSelectOutageView.setOnClickListener(null);
    btnSelectOutageView = null;
    btnSelectAutoView.setOnClickListener(null);
    btnSelectAutoView = null;
    btnSelectFeedView.setOnClickListener(null);
    btnSelectFeedView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
