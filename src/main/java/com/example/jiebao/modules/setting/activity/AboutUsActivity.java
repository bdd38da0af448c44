/*
 * Shows the static About Us screen: the base activity inflates activity_about_us, creates an
 * AboutUsActivityPresenter bound to this view, and is told the screen does not use dark mode.
 */
package com.example.jiebao.modules.setting.activity;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.modules.setting.contract.AboutUsActivityContract;
import com.example.jiebao.modules.setting.presenter.AboutUsActivityPresenter;

public class AboutUsActivity extends AbsBaseActivity<AboutUsActivityPresenter> implements AboutUsActivityContract.View {
    @Override
    protected AboutUsActivityPresenter createPresenter() {
        return new AboutUsActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
