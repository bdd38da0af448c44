/*
 * Ties FeederControlActivity to BaseActivityPresenter as its contract's Presenter. It declares
 * only a constructor passing the view up, so any behaviour is inherited from the base class.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.contract.FeederControlActivityContract;

public class FeederControlActivityPresenter extends BaseActivityPresenter<FeederControlActivity>
        implements FeederControlActivityContract.Presenter {
    public FeederControlActivityPresenter(FeederControlActivity view) {
        super(view);
    }
}
