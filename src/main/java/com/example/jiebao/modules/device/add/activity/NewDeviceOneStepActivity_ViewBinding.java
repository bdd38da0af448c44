/*
 * Wires the first add-device step's views to the activity. The constructor finds each product tab
 * and the exit button, keeps each view, and attaches a debouncing listener that forwards the
 * click. unbind later detaches those listeners. The views are stored only so that unbind can reach
 * them, and unbind relies on the constructor having run first.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

/**
 * Binds NewDeviceOneStepActivity. Every product tab calls clickTab, which switches on the view id,
 * so the ids here must match its cases; btn_exit calls onClick.
 */
public class NewDeviceOneStepActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private NewDeviceOneStepActivity target;

  /**
   * Tab views are kept only so unbind can remove their listeners.
   */
  private View tvSixRoadLight;

  private View tvAtiLight;

  private View tvWaveMakingPump;

  private View tvWaterPump;

  private View tvOutWaterPump;

  private View tvTitrantPump;

  private View tvWirelessSwitch;

  private View tvFeeder;

  /**
   * The exit button goes to onClick, not clickTab.
   */
  private View btnExit;

  public NewDeviceOneStepActivity_ViewBinding(NewDeviceOneStepActivity target) {
    // The ids are searched under the activity's decor view, so this must run after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceOneStepActivity_ViewBinding(final NewDeviceOneStepActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_six_road_light, "method 'clickTab'");
    tvSixRoadLight = view;
    // The debouncing listener ignores further clicks until the main thread runs a posted
    // re-enable, so a quick double tap calls clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself, since clickTab picks the product key from its id.
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ati_light, "method 'clickTab'");
    tvAtiLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wave_making_pump, "method 'clickTab'");
    tvWaveMakingPump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water_pump, "method 'clickTab'");
    tvWaterPump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_water_pump, "method 'clickTab'");
    tvOutWaterPump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titrant_pump, "method 'clickTab'");
    tvTitrantPump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wireless_switch, "method 'clickTab'");
    tvWirelessSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feeder, "method 'clickTab'");
    tvFeeder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // The last argument only names the member in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind() works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure partway through the steps below still leaves the
    // binding marked as cleared.
    target = null;

    // Detaching the listeners drops the views' references back to the activity.
    tvSixRoadLight.setOnClickListener(null);
    tvSixRoadLight = null;
    tvAtiLight.setOnClickListener(null);
    tvAtiLight = null;
    tvWaveMakingPump.setOnClickListener(null);
    tvWaveMakingPump = null;
    tvWaterPump.setOnClickListener(null);
    tvWaterPump = null;
    tvOutWaterPump.setOnClickListener(null);
    tvOutWaterPump = null;
    tvTitrantPump.setOnClickListener(null);
    tvTitrantPump = null;
    tvWirelessSwitch.setOnClickListener(null);
    tvWirelessSwitch = null;
    tvFeeder.setOnClickListener(null);
    tvFeeder = null;
    btnExit.setOnClickListener(null);
    // After this no field holds a view, so the binding keeps no part of the layout alive.
    btnExit = null;
  }
}
