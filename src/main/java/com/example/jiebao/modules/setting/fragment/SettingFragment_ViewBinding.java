/*
 * Binds SettingFragment's logout image and version text to layout ids and attaches click listeners
 * to eight views, all calling the fragment's OnClick. The constructor looks each id up in the
 * given root view, so it must run after that layout exists. Each listened-to view is kept in a
 * field only so unbind can later detach its listener. unbind nulls the two fragment fields and the
 * stored views, and is meant to run once.
 */
package com.example.jiebao.modules.setting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private SettingFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the fields below play the same role for
   * the other clickable views.
   */
  private View viewBtnLogout;

  private View viewTvFaultList;

  private View viewTvHelp;

  private View viewTvAboutUs;

  private View viewTvVersionInfo;

  private View viewTvMore;

  private View viewTvApControl;

  private View viewTvShareList;

  public SettingFragment_ViewBinding(SettingFragment target) {
    // Uses the target's window decor view as the root in which every id below is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no such id; the description string only feeds that
    // failure message.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'OnClick'");
    // castView checks the found view is an ImageView, so a different widget type under this id
    // fails here instead of at first use.
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", ImageView.class);
    viewBtnLogout = view;
    // All eight clickable views route to the single OnClick, which must tell them apart by the
    // clicked view. The debouncing listener drops a second click that arrives before the first has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // tvVersion gets no listener; it and btn_logout are the only views written into the fragment.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // From here on, views are looked up only to attach listeners; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_fault_list, "method 'OnClick'");
    viewTvFaultList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'OnClick'");
    viewTvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_info, "method 'OnClick'");
    viewTvVersionInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'OnClick'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ap_control, "method 'OnClick'");
    viewTvApControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_list, "method 'OnClick'");
    viewTvShareList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_logout = null;
    target.tvVersion = null;

    // Detaching the listeners matters because each anonymous listener captures target and would
    // keep the fragment reachable from its views.
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewTvFaultList.setOnClickListener(null);
    viewTvFaultList = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
    viewTvVersionInfo.setOnClickListener(null);
    viewTvVersionInfo = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvApControl.setOnClickListener(null);
    viewTvApControl = null;
    viewTvShareList.setOnClickListener(null);
    viewTvShareList = null;
  }
}
