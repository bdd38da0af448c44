/*
 * Validates login input and signs in through the Gizwits SDK with either a phone number, prefixed
 * by "+" and the area code, or an email address. The SDK answers asynchronously with
 * LoginSuccessEvent or LoginFailEvent on the EventBus, so the constructor registers the presenter
 * and onDestory unregisters it. On success, the account, password and area code are saved in
 * UserManager and the main screen replaces this one.
 */
package com.example.jiebao.modules.user.presenter;

import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.LoginFailEvent;
import com.example.jiebao.common.event.LoginSuccessEvent;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.user.ForgetPasswordsActivity;
import com.example.jiebao.modules.user.LoginActivity;
import com.example.jiebao.modules.user.RegisterActivity;
import com.example.jiebao.modules.user.contract.LoginActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityPresenter extends BaseActivityPresenter<LoginActivity> implements LoginActivityContract.Presenter {
    private boolean isPhoneEmpty;
    private boolean isPasswordEmpty;
    /**
     * Has no initializer, so it is 0 until setCode or the country dialog assigns it. A phone login
     * uses whatever value it holds at that moment.
     */
    private int areaCode;

    public LoginActivityPresenter(LoginActivity view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickSelectAreaCode() {
        // The picked code is stored for the next phone login and shown in the view.
        AppDialog.showSelectCountryDialog(getContext(), new AppDialog.SetRegionListener() {
            @Override
            public void onSet(int code) {
                areaCode = code;
                getView().setAreaCode(areaCode);
            }
        }).show();
    }

    /**
     * Checks run in order: both fields present, phone or email format by mode, password length of
     * at least 6, then allowed characters. The first failure shows an alert and stops before
     * showLoading.
     */
    @Override
    public void onClickLogin() {
        if (TextUtils.isEmpty(getView().getPhone()) || TextUtils.isEmpty(getView().getPasswords())) {
            getView().showAlertDialog(getView().getString(R.string.text_account_or_password_can_not_null));
            return;
        }

        if (getView().isPhoneLogin()) {
            if (!Validations.matchesPhoneNumber(getView().getPhone())) {
                getView().showAlertDialog(getView().getString(R.string.phone_is_not_valid));
                return;
            }
        } else {
            if (!Validations.checkEmail(getView().getPhone())) {
                getView().showAlertDialog(getView().getString(R.string.email_is_not_valid));
                return;
            }
        }

        if (getView().getPasswords().length() < 6) {
            getView().showAlertDialog(getView().getString(R.string.text_input_password_rule));
            return;
        }
        if (!Validations.matchesPassword(getView().getPasswords())) {
            getView().showAlertDialog(getView().getString(R.string.text_password_can_not_with_special_symbol));
            return;
        }

        // Both event handlers below dismiss this loading indicator.
        showLoading();
        if (getView().isPhoneLogin()) {
            // With areaCode 1 and "5550100", the account sent is "+15550100".
            GizWifiSDK.sharedInstance().userLogin("+"+areaCode+getView().getPhone(), getView().getPasswords());
        } else {
            GizWifiSDK.sharedInstance().userLogin(getView().getPhone(), getView().getPasswords());
        }
    }

    /**
     * Reads the fields again when the event arrives, so UserManager stores what they hold at that
     * time. The area code is saved even for an email login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        dismissLoading();
        UserManager.getInstance().setAccount(getView().getPhone());
        UserManager.getInstance().setAreaCode(areaCode);
        UserManager.getInstance().setPassword(getView().getPasswords());
        MainActivity.open(getContext());
        getView().finish();
    }

    /**
     * Codes 9020, 8041 and 8046 get localized messages; any other code falls back to the enum's
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFail(LoginFailEvent event) {
        dismissLoading();
        LogUtil.d("===========>" + event.getResult());
        String error = event.getResult().toString();
        if (event.getResult().getResult() == 9020) {
            error = getString(R.string.password_error);
        } else if (event.getResult().getResult() == 8046) {
            error = getString(R.string.check_network);
        } else if (event.getResult().getResult() == 8041) {
            error = getString(R.string.check_network);
        }
        getView().showAlertDialog(error);
    }


    @Override
    public void onClickRegister() {
        RegisterActivity.open(getView());
    }

    @Override
    public void onForgetPasswords() {
        ForgetPasswordsActivity.open(getView());
    }

    /**
     * Sets the area code directly, without opening the country dialog.
     */
    public void setCode(int code){
        areaCode = code;
    }


}
