/*
 * Connects CustomPromptDialog's three view fields to views found by id in an inflated layout, and
 * sets them back to null on unbind; ButterKnife.bind creates an instance of it.
 */
package com.example.jiebao.common.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

@UiThread
public class CustomPromptDialog_ViewBinding implements Unbinder {
  private CustomPromptDialog target;

  @UiThread
  public CustomPromptDialog_ViewBinding(CustomPromptDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, so the layout must contain all three ids.
    target.mTitleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextview'", TextView.class);
    target.mMsgTextview = Utils.findRequiredViewAsType(source, R.id.msg_textview, "field 'mMsgTextview'", TextView.class);
    target.mComfirmButton = Utils.findRequiredViewAsType(source, R.id.comfirm_button, "field 'mComfirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPromptDialog target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextview = null;
    target.mMsgTextview = null;
    target.mComfirmButton = null;
  }
}
