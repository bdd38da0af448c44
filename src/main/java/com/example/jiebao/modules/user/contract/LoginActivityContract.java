/*
 * Declares what the login screen exposes to its presenter (phone and password fields, login button
 * state, alerts) and the user actions the presenter handles.
 */
package com.example.jiebao.modules.user.contract;

public interface LoginActivityContract {

    interface View {
        String getPhone();

        String getPasswords();

        void setLoginBtnEnabled(boolean isEnabled);

        void setPasswords(String s);

        void setPhone(String s);

        void showAlertDialog(String message);
    }

    interface Presenter {
        void onClickLogin();

        void onClickRegister();

        void onForgetPasswords();

        void onClickSelectAreaCode();
    }
}
