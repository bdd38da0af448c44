/*
 * A result screen shows an icon, message, button text and title; its presenter sets them in init
 * and handles the button.
 */
package com.example.jiebao.modules.user.contract;

public interface ResultActivityContract {

    interface View {

        void setInfo(int resId, String content, String btnText);

        void showTitleBar(int resId);

    }

    interface Presenter {

        void init();

        void onClickBtn();

    }
}
