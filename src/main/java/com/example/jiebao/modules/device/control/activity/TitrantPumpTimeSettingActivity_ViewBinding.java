/*
 * Connects the time-setting activity's title, five channel labels, slot list and interval label to
 * its fields. It sends clicks on the interval label and back icon to OnClick through debouncing
 * listeners. unbind clears those fields and detaches both listeners, and throws on a second call.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpTimeSettingActivity_ViewBinding implements Unbinder {
  private TitrantPumpTimeSettingActivity target;

  private View tvIntervalTimeView;

  private View ivBackView;

  /**
   * Uses the decor view as the lookup root, so the layout must already be inflated into the
   * window.
   */
  public TitrantPumpTimeSettingActivity_ViewBinding(TitrantPumpTimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TitrantPumpTimeSettingActivity_ViewBinding(final TitrantPumpTimeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCH1 = Utils.findRequiredViewAsType(source, R.id.tv_ch1, "field 'tvCH1'", TextView.class);
    target.tvCH2 = Utils.findRequiredViewAsType(source, R.id.tv_ch2, "field 'tvCH2'", TextView.class);
    target.tvCH3 = Utils.findRequiredViewAsType(source, R.id.tv_ch3, "field 'tvCH3'", TextView.class);
    target.tvCH4 = Utils.findRequiredViewAsType(source, R.id.tv_ch4, "field 'tvCH4'", TextView.class);
    target.tvCH5 = Utils.findRequiredViewAsType(source, R.id.tv_ch5, "field 'tvCH5'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_slot_list, "field 'recyclerView'", RecyclerView.class);
    // tv_interval_time is both the tvInterValTime field and a click source. Its View is kept so
    // that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_interval_time, "field 'tvInterValTime' and method 'OnClick'");
    target.tvInterValTime = Utils.castView(view, R.id.tv_interval_time, "field 'tvInterValTime'", TextView.class);
    tvIntervalTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TitrantPumpTimeSettingActivity target = this.target;
    // The target is nulled before the fields are cleared, so any repeated unbind fails fast with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCH1 = null;
    target.tvCH2 = null;
    target.tvCH3 = null;
    target.tvCH4 = null;
    target.tvCH5 = null;
    target.recyclerView = null;
    target.tvInterValTime = null;

    tvIntervalTimeView.setOnClickListener(null);
    tvIntervalTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
