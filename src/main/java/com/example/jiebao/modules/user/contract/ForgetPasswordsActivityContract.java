/*
 * Pairs the password-reset screen's view operations (verification image, form fields, alerts,
 * button states) with the presenter's actions for submitting the reset, fetching a verification
 * image and sending an SMS code.
 */
package com.example.jiebao.modules.user.contract;

import android.graphics.Bitmap;

public interface ForgetPasswordsActivityContract {

    interface View {
        void setVerifyImg(Bitmap bitmap);

        void showVerifyImg();

        String getPhone();

        void showAlertDialog(String message);

        void setNextBtnEnabled(boolean isEnabled);

        String getCaptchaBtnText();

        void setCaptchaBtn(String captcha);

        String getPasswords();

        String getRePasswords();

        String getCheckCodeImg();

        String getCheckCode();
    }

    interface Presenter {
        void onClickSubmit();

        void requestVerifyImg();

        void onClickSendCaptcha();
    }
}
