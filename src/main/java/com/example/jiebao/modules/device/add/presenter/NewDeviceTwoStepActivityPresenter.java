/*
 * Presenter for the second add-device step; it only binds NewDeviceTwoStepActivity through
 * BaseActivityPresenter and adds no behaviour of its own.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NewDeviceTwoStepActivity;
import com.example.jiebao.modules.device.add.contract.NewDeviceTwoStepActivityContract;

public class NewDeviceTwoStepActivityPresenter extends BaseActivityPresenter<NewDeviceTwoStepActivity> implements NewDeviceTwoStepActivityContract.Presenter{


    public NewDeviceTwoStepActivityPresenter(NewDeviceTwoStepActivity view) {
        super(view);
    }
}
