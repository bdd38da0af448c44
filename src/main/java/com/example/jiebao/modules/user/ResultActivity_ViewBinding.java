/*
 * ButterKnife binding for ResultActivity. It looks up the image, the text and the enter button in
 * the source view, and connects a debounced click on the button to the activity's no-argument
 * click(). unbind nulls those fields and removes the listener, and a second call throws.
 */
package com.example.jiebao.modules.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View viewEnter;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The button is both stored in a field and given a listener, so the view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", ImageView.class);
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's click takes no argument, so the clicked view is dropped.
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second call throws instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvContent = null;
    target.btnEnter = null;

    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
