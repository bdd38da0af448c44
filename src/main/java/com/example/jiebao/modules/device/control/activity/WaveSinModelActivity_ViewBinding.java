/*
 * Binds the sine mode screen's toolbar, the two value labels, the two seek bars and the curve view
 * into the activity's fields, and clears them again in unbind. These views have no listeners here;
 * the activity attaches those itself in init.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SinFlowFrequencyLineView;

public class WaveSinModelActivity_ViewBinding implements Unbinder {
  private WaveSinModelActivity target;

  public WaveSinModelActivity_ViewBinding(WaveSinModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from the source view or the view has a different type,
   * so a layout without one of these ids fails when binding rather than later with a null field.
   */
  public WaveSinModelActivity_ViewBinding(WaveSinModelActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", BackTitleBar.class);
    target.tv_flow_value = Utils.findRequiredViewAsType(source, R.id.tv_flow_value, "field 'tv_flow_value'", TextView.class);
    target.flow_seekBar = Utils.findRequiredViewAsType(source, R.id.flow_seekBar, "field 'flow_seekBar'", SeekBar.class);
    target.tv_frequency_value = Utils.findRequiredViewAsType(source, R.id.tv_frequency_value, "field 'tv_frequency_value'", TextView.class);
    target.frequency_seekBar = Utils.findRequiredViewAsType(source, R.id.frequency_seekBar, "field 'frequency_seekBar'", SeekBar.class);
    target.flowFrequencyLineView = Utils.findRequiredViewAsType(source, R.id.flow_frequency_view, "field 'flowFrequencyLineView'", SinFlowFrequencyLineView.class);
  }

  /**
   * Works only once: it takes the target, sets it to null, and then nulls every bound field so the
   * activity no longer holds its views.
   */
  @Override
  public void unbind() {
    WaveSinModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tv_flow_value = null;
    target.flow_seekBar = null;
    target.tv_frequency_value = null;
    target.frequency_seekBar = null;
    target.flowFrequencyLineView = null;
  }
}
