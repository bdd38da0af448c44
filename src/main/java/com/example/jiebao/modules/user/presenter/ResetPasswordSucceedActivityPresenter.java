/*
 * Fills the shared result screen after a phone password reset with a success icon, the reset
 * message, button text and a success title. Its button only finishes the activity.
 */
package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.R;
import com.example.jiebao.modules.user.ResultActivity;

public class ResetPasswordSucceedActivityPresenter extends ResultActivityPresenter {


    public ResetPasswordSucceedActivityPresenter(ResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.success, getString(R.string.activity_reset_password_content), getString(R.string.activity_reset_password_btn));
        getView().showTitleBar(R.string.modify_success);
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
