/*
 * Registers a new phone or email account through the Gizwits SDK. A phone registration needs an
 * SMS code first: onClickSendCaptcha requests it, and a successful result starts a 60-second
 * countdown on the captcha button. onClickRegister validates the form and calls the SDK, and the
 * answer arrives as an EventBus event handled on the main thread. For that reason the constructor
 * registers the presenter and onDestory unregisters it. A shared-preferences flag per account
 * records when the server has reported the account as already registered, so later attempts stop
 * before any network call.
 */
package com.example.jiebao.modules.user.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.ForgetPasswordEvent;
import com.example.jiebao.common.event.RegisterUserEvent;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.modules.user.RegisterActivity;
import com.example.jiebao.modules.user.ResultActivity;
import com.example.jiebao.modules.user.contract.RegisterActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivityPresenter extends BaseActivityPresenter<RegisterActivity> implements
        RegisterActivityContract.Presenter {
    /**
     * True while the countdown runs: each tick sets it and onFinish clears it.
     */
    private boolean isSendCaptcha = false;
    private static final int COUNT_DOWN_TIME = 60 * 1000;  //倒计时时间

    /**
     * Dialing code placed before phone numbers. It starts at 86 and is changed only by the country
     * dialog.
     */
    private int areaCode = 86;

    public boolean getIsSendCaptcha() {
        return isSendCaptcha;
    }

    /**
     * Registration on the default EventBus lets onUnbindDevice and onRegister receive SDK results.
     */
    public RegisterActivityPresenter(RegisterActivity view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks in order: account and password present, an SMS code in phone mode, matching repeat,
     * phone or email format, length of at least 6, allowed characters, and the locally stored
     * already-registered flag. The first failure shows an alert and returns before showLoading.
     */
    @Override
    public void onClickRegister() {
        String phoneNumber = getView().getPhone();
        if (TextUtils.isEmpty(getView().getPhone()) || TextUtils.isEmpty(getView().getPasswords())) {
            getView().showAlertDialog(getView().getString(R.string.text_account_or_password_can_not_null));
            return;
        }

        if (getView().isPhoneRegister()) {//手机号码注册 则验证验证码
            if (TextUtils.isEmpty(getView().getCheckCode())) {
                getView().showAlertDialog(getView().getString(R.string.text_verification_code_can_not_null));
                return;
            }
        }

        if (!getView().getPasswords().equals(getView().getRePasswords())) {
            getView().showAlertDialog(getView().getString(R.string.text_twice_password_are_different));
            return;
        }

        if (getView().isPhoneRegister()) {
            if (!Validations.matchesPhoneNumber(phoneNumber)) {
                getView().showAlertDialog(getView().getString(R.string.phone_is_not_valid));
                return;
            }
        } else {
            if (!Validations.checkEmail(phoneNumber)) {
                getView().showAlertDialog(getView().getString(R.string.email_is_not_valid));
                return;
            }
        }

        if (getView().getPasswords().length() < 6) {
            getView().showAlertDialog(getView().getString(R.string.activity_login_password_hint));
            return;
        }
        if (!Validations.matchesPassword(getView().getPasswords())) {
            getView().showAlertDialog(getView().getString(R.string.text_password_can_not_with_special_symbol));
            return;
        }
        // The key is the typed account plus "_isRegister". onRegister writes it when the server
        // returns 9018.
        if (SharedPreferencesUtil.queryBooleanValue(getView().getPhone() + "_isRegister")) {
            getView().showAlertDialog(getString(R.string.phone_is_register));
            return;
        }
        showLoading();
        if (getView().isPhoneRegister()) {
            // The phone account becomes "+", the area code and the typed digits, for example "+86"
            // followed by the number.
            GizWifiSDK.sharedInstance().registerUser("+"+areaCode+getView().getPhone(), getView().getPasswords(), getView().getCheckCode(), GizUserAccountType.GizUserPhone);
        } else {
            // Email mode still passes the code field, which may be empty because it is required
            // only in phone mode.
            GizWifiSDK.sharedInstance().registerUser(getView().getPhone(), getView().getPasswords(), getView().getCheckCode(), GizUserAccountType.GizUserEmail);
        }
    }

    @Override
    public void requestVerifyImg() {

    }

    /**
     * Requires a non-empty, valid phone number, then requests an SMS code for the
     * area-code-prefixed number. The result comes back in onUnbindDevice.
     */
    @Override
    public void onClickSendCaptcha() {
        String phoneNumber = getView().getPhone();
        if (TextUtils.isEmpty(phoneNumber)) {
            getView().showAlertDialog(getView().getString(R.string.no_empty_phone));
            return;
        }

        if (!Validations.matchesPhoneNumber(phoneNumber)) {
            getView().showAlertDialog(getView().getString(R.string.phone_is_not_valid));
            return;
        }
        showLoading();
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("YOUR_GIZWITS_APP_SECRET", "+"+areaCode+getView().getPhone());
    }

    /**
     * On success starts the countdown, whose ticks overwrite the label set here. On failure shows
     * the error enum's text and cancels the countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(ForgetPasswordEvent forgetPasswordEvent) {
        dismissLoading();
        if (forgetPasswordEvent.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            LogUtil.d("======>获取验证码成功" + forgetPasswordEvent.getResult());
            countDownTimer.start();
            getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
        } else {
            LogUtil.d("======>获取验证码失败" + forgetPasswordEvent.getResult());
            getView().showAlertDialog(forgetPasswordEvent.getResult().toString());
            restCaptchaBtn();
        }
    }

    /**
     * On success, the typed account and password, and for a phone account its area code, go to
     * UserManager before the result screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(RegisterUserEvent registerUserEvent) {
        dismissLoading();
        // Cancels the countdown before finishing, then saves the typed credentials and opens the
        // success screen.
        if (registerUserEvent.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dismissLoading();
            countDownTimer.cancel();
            UserManager.getInstance().setAccount(getView().getPhone());
            UserManager.getInstance().setPassword(getView().getPasswords());
            if (getView().isPhoneRegister()) {
                UserManager.getInstance().setAreaCode(areaCode);
            }
            getView().finish();
            ResultActivity.openRegisterSucceed(getContext());
        } else {
            dismissLoading();
            // Codes 9020, 8041, 8046, 9010, 9018 and 9022 map to localized messages; any other
            // code shows the enum's text.
            String error = registerUserEvent.getResult().toString();
            if (registerUserEvent.getResult().getResult() == 9020) {
                error = getString(R.string.password_error);
            } else if (registerUserEvent.getResult().getResult() == 8046) {
                error = getString(R.string.check_network);
            } else if (registerUserEvent.getResult().getResult() == 8041) {
                error = getString(R.string.check_network);
            } else if (registerUserEvent.getResult().getResult() == 9010) {
                error = getString(R.string.verification_code_error);
            } else if (registerUserEvent.getResult().getResult() == 9018) {
                error = getString(R.string.phone_is_register);
                // Records the account so that onClickRegister rejects it on later attempts without
                // calling the SDK. Nothing in this class clears the flag.
                SharedPreferencesUtil.keepShared(getView().getPhone() + "_isRegister", true);
            } else if (registerUserEvent.getResult().getResult() == 9022) {
                error = getString(R.string.email_is_register);
            }
            getView().showAlertDialog(error);
        }
    }


    /**
     * Restores the default captcha label and stops the timer without running onFinish, so
     * isSendCaptcha keeps its last value.
     */
    private void restCaptchaBtn() {
        countDownTimer.cancel();
        getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
    }

    /**
     * 60 s in 1 s steps. Each tick shows millisUntilFinished / 1000, so 59,400 ms displays "59".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
        @Override
        public void onFinish() { //倒计时结束
            isSendCaptcha = false;
            getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isSendCaptcha = true;
            String time = millisUntilFinished / 1000 + "";
            getView().setCaptchaBtn(getView().getString(R.string.text_after_resend, time));
        }
    };

    /**
     * Cancels the countdown so that later ticks no longer update the view.
     */
    public void stopTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Opens the country picker. The chosen code feeds later SMS and phone registration calls and
     * is shown in the view.
     */
    public void onClickSelectAreaCode() {
        AppDialog.showSelectCountryDialog(getContext(), new AppDialog.SetRegionListener() {
            @Override
            public void onSet(int code) {
                areaCode = code;
                getView().setAreaCode(areaCode);
            }
        }).show();
    }

}
