/*
 * Connects ForgetPasswordsActivity to its layout. The constructor finds each view by id, stores it
 * in the activity's fields, and sends taps on five views to the activity's click method through
 * debouncing listeners. It keeps its own references to those five views so unbind can detach their
 * listeners. unbind clears every field it set and may run only once; after it, the activity's view
 * fields are null.
 */
package com.example.jiebao.modules.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.OnekeyEditTextView;

public class ForgetPasswordsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value is how a second unbind call is
   * detected and rejected.
   */
  private ForgetPasswordsActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The same holds for the four view fields
   * below.
   */
  private View sendCaptchaView;

  private View nextView;

  private View changeForgetPswWayView;

  private View areaCodeView;

  private View exitView;

  public ForgetPasswordsActivity_ViewBinding(ForgetPasswordsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordsActivity_ViewBinding(final ForgetPasswordsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the described field, when the id is missing or the view
    // has another type, so layout mismatches show up at bind time.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", OnekeyEditTextView.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", OnekeyEditTextView.class);
    target.passwords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'passwords'", OnekeyEditTextView.class);
    target.re_passwords = Utils.findRequiredViewAsType(source, R.id.re_passwords, "field 're_passwords'", OnekeyEditTextView.class);
    // A view that is both a field and a click target is found once, then cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'click'");
    target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    sendCaptchaView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not reach click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.captchaView = Utils.findRequiredView(source, R.id.ly_captcha, "field 'captchaView'");
    target.passwordView = Utils.findRequiredView(source, R.id.ly_password, "field 'passwordView'");
    target.repeatPasswordView = Utils.findRequiredView(source, R.id.ly_repeat_password, "field 'repeatPasswordView'");
    target.forgetPswForEmailTips = Utils.findRequiredViewAsType(source, R.id.tv_forget_password_for_email, "field 'forgetPswForEmailTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_next, "field 'btnEnter'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivUsernameIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_forget_psw_way, "field 'tvChangeForgetPswWay' and method 'click'");
    target.tvChangeForgetPswWay = Utils.castView(view, R.id.tv_change_forget_psw_way, "field 'tvChangeForgetPswWay'", ImageView.class);
    changeForgetPswWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'click'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The exit view has no field in the activity. It is found only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'click'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer refers to the layout after
    // unbinding.
    target.phone = null;
    target.captcha = null;
    target.passwords = null;
    target.re_passwords = null;
    target.tvSendCaptcha = null;
    target.captchaView = null;
    target.passwordView = null;
    target.repeatPasswordView = null;
    target.forgetPswForEmailTips = null;
    target.btnEnter = null;
    target.ivUsernameIcon = null;
    target.tvChangeForgetPswWay = null;
    target.tvAreaCode = null;

    // Listeners are removed through the stored views, because the activity's fields no longer
    // point to them.
    sendCaptchaView.setOnClickListener(null);
    sendCaptchaView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    changeForgetPswWayView.setOnClickListener(null);
    changeForgetPswWayView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
