/*
 * Binds SmartApHelpActivity's title and three tip text views into its fields, and routes the
 * ensure button to its onClick. Each lookup fails if its id is missing. unbind nulls the fields,
 * detaches the button's listener, and may run only once.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class SmartApHelpActivity_ViewBinding implements Unbinder {
  private SmartApHelpActivity target;

  private View btnEnsure;

  public SmartApHelpActivity_ViewBinding(SmartApHelpActivity target) {
    // Looks the views up anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SmartApHelpActivity_ViewBinding(final SmartApHelpActivity target, View source) {
    this.target = target;

    View view;
    // The activity writes to these text views in initView, so they must be bound before that runs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHelpTips1 = Utils.findRequiredViewAsType(source, R.id.tv_help_tips1, "field 'tvHelpTips1'", TextView.class);
    target.tvHelpTips2 = Utils.findRequiredViewAsType(source, R.id.tv_help_tips2, "field 'tvHelpTips2'", TextView.class);
    target.tvHelpTips3 = Utils.findRequiredViewAsType(source, R.id.tv_help_tips3, "field 'tvHelpTips3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onClick'");
    btnEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmartApHelpActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHelpTips1 = null;
    target.tvHelpTips2 = null;
    target.tvHelpTips3 = null;

    btnEnsure.setOnClickListener(null);
    btnEnsure = null;
  }
}
