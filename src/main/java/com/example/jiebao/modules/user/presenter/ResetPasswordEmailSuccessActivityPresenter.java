/*
 * Fills the shared result screen after an email password reset: a success icon, the email-reset
 * message, an OK button that closes the screen, and a success title.
 */
package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.R;
import com.example.jiebao.modules.user.ResultActivity;

public class ResetPasswordEmailSuccessActivityPresenter extends ResultActivityPresenter {

    public ResetPasswordEmailSuccessActivityPresenter(ResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.success, getString(R.string.text_forget_psw_for_email), getString(R.string.text_ok));
        getView().showTitleBar(R.string.modify_success);
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
