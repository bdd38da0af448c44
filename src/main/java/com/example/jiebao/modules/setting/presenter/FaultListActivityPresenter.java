/*
 * Presenter that adds nothing beyond its base class; the constructor just passes FaultListActivity
 * to BaseActivityPresenter, and the empty contract asks for no methods.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.contract.FaultListActivityContract;

public class FaultListActivityPresenter extends BaseActivityPresenter<FaultListActivity> implements FaultListActivityContract.Presenter{


    public FaultListActivityPresenter(FaultListActivity view) {
        super(view);
    }
}
