/*
 * Presenter for the result screen; it only passes the activity to BaseActivityPresenter, and its
 * contract interface has no methods to implement.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.contract.NewDeviceResultActivityContract;

public class NewDeviceResultActivityPresenter extends BaseActivityPresenter<NewDeviceResultActivity>
        implements NewDeviceResultActivityContract.Presenter {

    public NewDeviceResultActivityPresenter(NewDeviceResultActivity context) {
        super(context);
    }
}
