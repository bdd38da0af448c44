/*
 * Presenter for the one-step screen; it only hands the activity to BaseActivityPresenter and adds
 * no behaviour of its own, because its contract interface has no methods.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.add.contract.NewDeviceOneStepActivityContract;

public class NewDeviceOneStepActivityPresenter extends BaseActivityPresenter<NewDeviceOneStepActivity>
        implements NewDeviceOneStepActivityContract.Presenter {

    public NewDeviceOneStepActivityPresenter(NewDeviceOneStepActivity context) {
        super(context);
    }
}
