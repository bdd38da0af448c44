/*
 * Presenter for TitrantPumpAddTimeSlotActivity whose constructor just forwards the activity to
 * BaseActivityPresenter, with no added state or methods beyond the contract interface.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpAddTimeSlotActivityContract;

public class TitrantPumpAddTimeSlotActivityPresenter extends BaseActivityPresenter<TitrantPumpAddTimeSlotActivity> implements TitrantPumpAddTimeSlotActivityContract.Presenter {
    public TitrantPumpAddTimeSlotActivityPresenter(TitrantPumpAddTimeSlotActivity context) {
        super(context);
    }
}
