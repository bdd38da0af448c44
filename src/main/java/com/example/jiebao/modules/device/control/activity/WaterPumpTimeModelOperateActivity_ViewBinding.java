/*
 * Binds the water-pump time-model screen's views and click handlers onto the activity. The
 * constructor looks up the time line chart, the name input and three buttons. It routes the
 * delete, close and save buttons through debouncing listeners to the activity's single
 * onClick(View). It keeps those three button views in private fields so that unbind() can later
 * detach their listeners and null every bound field on the activity.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.FlowTimeLineView;

public class WaterPumpTimeModelOperateActivity_ViewBinding implements Unbinder {
  private WaterPumpTimeModelOperateActivity target;

  /**
   * Holds the delete button so unbind() can remove its listener after the target reference is
   * gone; the other two view fields do the same for close and save.
   */
  private View view2131689953;

  private View view2131689585;

  private View view2131689693;

  public WaterPumpTimeModelOperateActivity_ViewBinding(
      WaterPumpTimeModelOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpTimeModelOperateActivity_ViewBinding(
      final WaterPumpTimeModelOperateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not the
    // requested class, so a layout without custom_time_view fails here at bind time rather than
    // later with a null field.
    target.timeBrokenLineView = Utils.findRequiredViewAsType(source, R.id.custom_time_view, "field 'timeBrokenLineView'", FlowTimeLineView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    // The same view object serves as the activity's btnDelete field, the field kept for unbinding,
    // and the view carrying the listener below.
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131689953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same target.onClick, so that method must tell delete, close
        // and save apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131689585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_time_name = Utils.findRequiredViewAsType(source, R.id.et_time_name, "field 'et_time_name'", EditText.class);
  }

  @Override
  public void unbind() {
    WaterPumpTimeModelOperateActivity target = this.target;
    // Calling unbind() a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBrokenLineView = null;
    target.btnDelete = null;
    target.iv_close = null;
    target.btn_save = null;
    target.et_time_name = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity,
    // which nulling the fields alone would not do.
    view2131689953.setOnClickListener(null);
    view2131689953 = null;
    view2131689585.setOnClickListener(null);
    view2131689585 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
  }
}
