/*
 * Drives a password reset for a phone or email account through the Gizwits SDK. User clicks
 * validate the form and start asynchronous SDK calls, and the results come back as EventBus events
 * handled on the main thread. The constructor therefore registers the presenter, and onDestory
 * must be called to unregister it. A phone reset first needs an SMS code, and a successful send
 * starts a 60-second countdown that relabels the captcha button each second. The selected area
 * code is shared by the SMS request and the reset call, which both prefix the phone number with
 * "+" and the code.
 */
package com.example.jiebao.modules.user.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.ChangeUserPassword;
import com.example.jiebao.common.event.ForgetPasswordEvent;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.modules.user.ForgetPasswordsActivity;
import com.example.jiebao.modules.user.ResultActivity;
import com.example.jiebao.modules.user.contract.ForgetPasswordsActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordsActivityPresenter extends
        BaseActivityPresenter<ForgetPasswordsActivity> implements
        ForgetPasswordsActivityContract.Presenter {
    /**
     * True while the countdown runs: each tick sets it and onFinish clears it. Callers read it
     * through getIsSendCaptcha.
     */
    private boolean isSendCaptcha = false;
    private static final int COUNT_DOWN_TIME = 60 * 1000;  //倒计时时间

    /**
     * Dialing code placed before the phone number. It starts at 86 and changes only through the
     * country dialog.
     */
    private int areaCode = 86;

    public boolean getIsSendCaptcha() {
        return isSendCaptcha;
    }

    public ForgetPasswordsActivityPresenter(ForgetPasswordsActivity view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Phone mode checks, in order: account and password present, an SMS code, matching repeat,
     * length of at least 6, allowed characters, then the phone format. Email mode checks only the
     * email format, so an email reset is sent without the password checks. The first failing check
     * shows an alert and returns before any SDK call.
     */
    @Override
    public void onClickSubmit() {
        String phoneOrEmail = getView().getPhone();

        if (getView().isPhoneForgetPsw()) {
            if (TextUtils.isEmpty(getView().getPhone()) || TextUtils.isEmpty(getView().getPasswords())) {
                getView().showAlertDialog(getView().getString(R.string.text_account_or_password_can_not_null));
                return;
            }
            if (TextUtils.isEmpty(getView().getCheckCode())) {
                getView().showAlertDialog(getView().getString(R.string.text_verification_code_can_not_null));
                return;
            }
            if (!getView().getPasswords().equals(getView().getRePasswords())) {
                getView().showAlertDialog(getView().getString(R.string.text_twice_password_are_different));
                return;
            }
            if (getView().getPasswords().length() < 6) {
                getView().showAlertDialog(getView().getString(R.string.activity_login_password_hint));
                return;
            }
            if (!Validations.matchesPassword(getView().getPasswords())) {
                getView().showAlertDialog(getView().getString(R.string.text_password_can_not_with_special_symbol));
                return;
            }
        }

        if (getView().isPhoneForgetPsw()) {
            if (!Validations.matchesPhoneNumber(phoneOrEmail)) {
                getView().showAlertDialog(getView().getString(R.string.phone_is_not_valid));
                return;
            }
        } else {
            if (!Validations.checkEmail(phoneOrEmail)) {
                getView().showAlertDialog(getView().getString(R.string.email_is_not_valid));
                return;
            }
        }
        // The loading indicator stays up until onForgetPassword receives the SDK result.
        showLoading();
        if (getView().isPhoneForgetPsw()) {
            // The account is "+" plus the area code plus the typed digits; with 86 and "138..."
            // the SDK gets "+86138...".
            GizWifiSDK.sharedInstance().resetPassword("+"+areaCode+getView().getPhone(), getView().getCheckCode(), getView().getPasswords(), GizUserAccountType.GizUserPhone);
        } else {
            // Email mode passes the typed address unchanged, together with whatever the code and
            // password fields hold.
            GizWifiSDK.sharedInstance().resetPassword(getView().getPhone(), getView().getCheckCode(), getView().getPasswords(), GizUserAccountType.GizUserEmail);
        }
    }

    @Override
    public void requestVerifyImg() {

    }

    /**
     * Requires a non-empty phone number in a valid format, then asks the SDK to send an SMS code
     * to the area-code-prefixed number. The outcome arrives in onUnbindDevice.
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
     * On success starts the 60 s countdown; its ticks then replace the label set here with the
     * remaining seconds. On failure shows the error enum's text and cancels any running countdown.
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
     * On success stops the countdown, closes this screen and opens the result screen for the phone
     * or email variant. On failure, result codes 9005, 8041, 8046 and 9010 get localized messages;
     * any other code shows the enum's own text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgetPassword(ChangeUserPassword changeUserPassword) {
        dismissLoading();
        if (changeUserPassword.getCode() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dismissLoading();
            countDownTimer.cancel();
            getView().finish();

            if (getView().isPhoneForgetPsw()) {
                ResultActivity.openResetPasswordSucced(getContext());
            } else {
                ResultActivity.openResetPasswordEmailSucced(getContext());
            }
        } else {
            dismissLoading();
            String error = changeUserPassword.getCode().toString();
            if (changeUserPassword.getCode().getResult() == 9005) {
                error = getString(R.string.phone_not_register);
            } else if (changeUserPassword.getCode().getResult() == 8046) {
                error = getString(R.string.check_network);
            } else if (changeUserPassword.getCode().getResult() == 8041) {
                error = getString(R.string.check_network);
            } else if (changeUserPassword.getCode().getResult() == 9010) {
                error = getString(R.string.verification_code_error);
            }
            getView().showAlertDialog(error);
        }

    }

    /**
     * Cancels the countdown and restores the default captcha label. Cancelling does not run
     * onFinish, so isSendCaptcha keeps its last value.
     */
    private void restCaptchaBtn() {
        countDownTimer.cancel();
        getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
    }

    /**
     * Runs for 60 s in 1 s steps. Each tick shows the whole seconds left by integer division; for
     * example, 42,700 ms shows "42".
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
     * Cancels the countdown so that no further ticks update the view.
     */
    public void stopTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Opens the country picker. The chosen code is stored for later SMS and reset calls and is
     * also shown in the view.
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
