/*
 * Presenter with no behaviour of its own; its constructor only passes AboutUsActivity to the
 * BaseActivityPresenter constructor, and the contract requires nothing more.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.AboutUsActivity;
import com.example.jiebao.modules.setting.contract.AboutUsActivityContract;

public class AboutUsActivityPresenter extends BaseActivityPresenter<AboutUsActivity> implements AboutUsActivityContract.Presenter{


    public AboutUsActivityPresenter(AboutUsActivity view) {
        super(view);
    }
}
