/*
 * ButterKnife binding for RegisterActivity. The constructor looks up each required view in the
 * source view, casts it into the activity's package-private fields, and attaches a debouncing
 * click listener that forwards to target.click(View) on five controls. It keeps those clickable
 * views in its own fields so that unbind can detach their listeners. unbind clears everything and
 * can run only once.
 */
package com.example.jiebao.modules.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.OnekeyEditTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the binding as already cleared.
   */
  private RegisterActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewSendCaptcha;

  private View viewEnter;

  private View viewChangeRegisterWay;

  private View viewAreaCode;

  private View viewExit;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Defaults to the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", EditText.class);
    target.passwords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'passwords'", OnekeyEditTextView.class);
    target.re_passwords = Utils.findRequiredViewAsType(source, R.id.re_passwords, "field 're_passwords'", OnekeyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'click'");
    target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    viewSendCaptcha = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // No cast, because the field is a plain View.
    target.captchaView = Utils.findRequiredView(source, R.id.ly_captcha, "field 'captchaView'");
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", ImageView.class);
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivUsernameIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_register_way, "field 'tvChangeRegisterWay' and method 'click'");
    target.tvChangeRegisterWay = Utils.castView(view, R.id.tv_change_register_way, "field 'tvChangeRegisterWay'", ImageView.class);
    viewChangeRegisterWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'click'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The exit button has no field on the activity; only its listener is attached, and the view is
    // held so that listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'click'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails here instead of dereferencing fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.captcha = null;
    target.passwords = null;
    target.re_passwords = null;
    target.tvSendCaptcha = null;
    target.captchaView = null;
    target.btnEnter = null;
    target.ivUsernameIcon = null;
    target.tvChangeRegisterWay = null;
    target.tvAreaCode = null;

    // Removing the listeners breaks each view's reference to the activity through the anonymous
    // listener.
    viewSendCaptcha.setOnClickListener(null);
    viewSendCaptcha = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
    viewChangeRegisterWay.setOnClickListener(null);
    viewChangeRegisterWay = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
