/*
 * Presenter for TitrantPumpAddTimeSlotFirstActivity that only passes its activity to
 * BaseActivityPresenter and implements the contract's Presenter interface without fields or
 * methods of its own.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotFirstActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpAddTimeSlotFirstActivityContract;

public class TitrantPumpAddTimeSlotActivityFirstPresenter extends BaseActivityPresenter<TitrantPumpAddTimeSlotFirstActivity> implements TitrantPumpAddTimeSlotFirstActivityContract.Presenter{
    public TitrantPumpAddTimeSlotActivityFirstPresenter(TitrantPumpAddTimeSlotFirstActivity context) {
        super(context);
    }
}
