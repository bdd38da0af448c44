package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.user.ResultActivity;
import com.example.jiebao.modules.user.contract.ResultActivityContract;

/**
 * Result screen content after registering. The reset variants extend this class and replace both
 * methods.
 */
public class ResultActivityPresenter extends BaseActivityPresenter<ResultActivity> implements ResultActivityContract.Presenter {

    public ResultActivityPresenter(ResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.success, getString(R.string.text_register_success), getString(R.string.text_ok));
        getView().showTitleBar(R.string.text_register_success);
    }

    /**
     * The register screen has already finished, so closing this one returns to the login screen,
     * which fills in the account saved on registering when it resumes.
     */
    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
