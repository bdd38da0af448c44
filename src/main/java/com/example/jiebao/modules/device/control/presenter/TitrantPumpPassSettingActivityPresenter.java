/*
 * Presenter for TitrantPumpPassSettingActivity whose constructor hands the activity to
 * BaseActivityPresenter; it declares no fields or methods beyond the contract interface.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpPassSettingActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpPassSettingActivityContract;

public class TitrantPumpPassSettingActivityPresenter extends BaseActivityPresenter<TitrantPumpPassSettingActivity> implements TitrantPumpPassSettingActivityContract.Presenter {
    public TitrantPumpPassSettingActivityPresenter(TitrantPumpPassSettingActivity context) {
        super(context);
    }
}
