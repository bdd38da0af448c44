/*
 * Declares the registration screen's view surface (account, password, repeat and code fields,
 * captcha and register button states, verification image, alerts) and the presenter actions for
 * registering, fetching a verification image and sending an SMS code.
 */
package com.example.jiebao.modules.user.contract;

import android.graphics.Bitmap;

public interface RegisterActivityContract {

    interface View {
        String getVerifyImgText();

        void setVerifyImg(Bitmap bitmap);

        void showVerifyImg();

        void setRegisterBtnEnabled(boolean isEnabled);

        String getPhone();

        void showAlertDialog(String message);

        String getCaptchaBtnText();

        void setCaptchaBtn(String captcha);

        String getPasswords();

        String getRePasswords();

        String getCheckCode();

        void setSendCaptchaBtnEnabled(boolean isEnabled);
    }

    interface Presenter {

        void onClickRegister();

        void requestVerifyImg();

        void onClickSendCaptcha();
    }
}
