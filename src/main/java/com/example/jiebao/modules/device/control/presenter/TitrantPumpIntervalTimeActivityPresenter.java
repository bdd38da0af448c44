/*
 * Presenter for TitrantPumpIntervalTimeActivity that adds nothing to BaseActivityPresenter: the
 * constructor passes the activity to the base class, and no fields or methods follow.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpIntervalTimeActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpIntervalTimeActivityContract;

public class TitrantPumpIntervalTimeActivityPresenter extends BaseActivityPresenter<TitrantPumpIntervalTimeActivity> implements TitrantPumpIntervalTimeActivityContract.Presenter {
    public TitrantPumpIntervalTimeActivityPresenter(TitrantPumpIntervalTimeActivity context) {
        super(context);
    }
}
