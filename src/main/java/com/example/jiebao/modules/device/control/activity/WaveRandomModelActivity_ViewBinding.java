/*
 * Binds the views of the wave random mode screen into the activity's fields and sends clicks on
 * the setting button to the activity's OnClick. The constructor looks up each view by id and fails
 * if one is missing or has the wrong type. unbind clears everything again and may run only once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.FlowBitLineView;

public class WaveRandomModelActivity_ViewBinding implements Unbinder {
  private WaveRandomModelActivity target;

  /**
   * Holds the setting button separately so unbind can still remove its click listener after the
   * target's field has been set to null.
   */
  private View butterknifeView;

  public WaveRandomModelActivity_ViewBinding(WaveRandomModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaveRandomModelActivity_ViewBinding(final WaveRandomModelActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", BackTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'buttonSetting' and method 'OnClick'");
    target.buttonSetting = Utils.castView(view, R.id.btn_setting, "field 'buttonSetting'", Button.class);
    butterknifeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.flowBitLineView = Utils.findRequiredViewAsType(source, R.id.flow_bit_view, "field 'flowBitLineView'", FlowBitLineView.class);
  }

  @Override
  public void unbind() {
    WaveRandomModelActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.buttonSetting = null;
    target.flowBitLineView = null;

    butterknifeView.setOnClickListener(null);
    butterknifeView = null;
  }
}
