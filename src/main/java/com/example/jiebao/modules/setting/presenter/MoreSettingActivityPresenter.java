/*
 * Presenter that adds nothing beyond its base class; the constructor just passes
 * MoreSettingActivity to BaseActivityPresenter, and the empty contract asks for no methods.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.MoreSettingActivity;
import com.example.jiebao.modules.setting.contract.MoreSettingActivityContract;

public class MoreSettingActivityPresenter extends BaseActivityPresenter<MoreSettingActivity> implements MoreSettingActivityContract.Presenter{


    public MoreSettingActivityPresenter(MoreSettingActivity view) {
        super(view);
    }
}
