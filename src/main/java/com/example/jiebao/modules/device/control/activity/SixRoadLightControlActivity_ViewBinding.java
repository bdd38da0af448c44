/*
 * Attaches SixRoadLightControlActivity's circle menu, toolbar, centre icon, model text and switch
 * image to views under a root view. Taps on the switch image reach onSwitchCheckChange through a
 * debouncing listener. unbind nulls each field and removes that listener, and throws if it has
 * already run.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.CircleMenuLayout;

public class SixRoadLightControlActivity_ViewBinding implements Unbinder {
  private SixRoadLightControlActivity target;

  private View view7f090129;

  @UiThread
  public SixRoadLightControlActivity_ViewBinding(SixRoadLightControlActivity target) {
    // The decor view is used as root, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixRoadLightControlActivity_ViewBinding(final SixRoadLightControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCircleMenuLayout = Utils.findRequiredViewAsType(source, R.id.id_menulayout, "field 'mCircleMenuLayout'", CircleMenuLayout.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.mCircleIcon = Utils.findRequiredViewAsType(source, R.id.id_circle_icon, "field 'mCircleIcon'", ImageView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    // cb_botton is looked up once and used twice: castView checks that it is an ImageView before
    // storing it in the field, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'switchCheckBox' and method 'onSwitchCheckChange'");
    target.switchCheckBox = Utils.castView(view, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    view7f090129 = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap calls onSwitchCheckChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SixRoadLightControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.mCircleMenuLayout = null;
    target.top_toolbar = null;
    target.mCircleIcon = null;
    target.tvModel = null;
    target.switchCheckBox = null;

    view7f090129.setOnClickListener(null);
    view7f090129 = null;
  }
}
