/*
 * Presenter for SingleRoadTimeSettingActivity that adds nothing to BaseActivityPresenter; its
 * constructor hands the activity to the base class and the contract interface declares no members
 * here.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.SingleRoadTimeSettingActivity;
import com.example.jiebao.modules.device.control.contract.SingleRoadTimeSettingActivityContract;

public class SingleRoadTimeSettingActivityPresenter extends BaseActivityPresenter<SingleRoadTimeSettingActivity> implements SingleRoadTimeSettingActivityContract.Presenter {
    public SingleRoadTimeSettingActivityPresenter(SingleRoadTimeSettingActivity context) {
        super(context);
    }
}
