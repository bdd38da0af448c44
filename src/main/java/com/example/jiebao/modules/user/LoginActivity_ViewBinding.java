/*
 * Connects LoginActivity's view fields to the views in its layout and routes clicks on six of
 * those views to LoginActivity.click. The constructor looks up each view by id and throws if a
 * required view is missing or has the wrong type. For each clickable view it keeps a reference and
 * attaches a debouncing listener. unbind undoes this by clearing the activity's fields and
 * detaching every listener, and it may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings have already been cleared.
   */
  private LoginActivity target;

  /**
   * Each View field below keeps one clickable view so that unbind can remove its listener; the
   * last one, for tv_ap, has no matching field in the activity.
   */
  private View view2131296920;

  private View view2131296877;

  private View view2131296324;

  private View view2131296849;

  private View view2131296835;

  private View view2131296832;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.eTextVPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'eTextVPhone'", OnekeyEditTextView.class);
    target.eTextVPasswords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'eTextVPasswords'", OnekeyEditTextView.class);
    // The description string goes into the exception message if the view is missing or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'click'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", ImageView.class);
    view2131296920 = view;
    // The debouncing listener filters out rapid repeat clicks before passing the click to the
    // activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_passwords, "field 'tvForgetPasswords' and method 'click'");
    target.tvForgetPasswords = Utils.castView(view, R.id.tv_forget_passwords, "field 'tvForgetPasswords'", ImageView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ImageView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login_way, "field 'tvChangeLoginWay' and method 'click'");
    target.tvChangeLoginWay = Utils.castView(view, R.id.tv_change_login_way, "field 'tvChangeLoginWay'", ImageView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The username icon is bound without a click listener.
    target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_username_icon, "field 'ivUsernameIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'click'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view gets a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_ap, "method 'click'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any access to these fields in LoginActivity throws NullPointerException.
    target.eTextVPhone = null;
    target.eTextVPasswords = null;
    target.tvRegister = null;
    target.tvForgetPasswords = null;
    target.btnLogin = null;
    target.tvChangeLoginWay = null;
    target.ivUsernameIcon = null;
    target.tvAreaCode = null;

    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
