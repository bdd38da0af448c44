/*
 * Presenter for SingleRoadAddTimeSlotActivity that only passes its activity to
 * BaseActivityPresenter and implements the contract's Presenter interface without adding fields or
 * methods.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.SingleRoadAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.contract.SingleRoadAddTimeSlotActivityContract;

public class SingleRoadAddTimeSlotActivityPresenter extends BaseActivityPresenter<SingleRoadAddTimeSlotActivity> implements SingleRoadAddTimeSlotActivityContract.Presenter{
    public SingleRoadAddTimeSlotActivityPresenter(SingleRoadAddTimeSlotActivity context) {
        super(context);
    }
}
