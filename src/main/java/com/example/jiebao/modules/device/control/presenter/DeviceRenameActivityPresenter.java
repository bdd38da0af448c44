/*
 * Ties DeviceRenameActivity to BaseActivityPresenter as its contract's Presenter. It declares only
 * a constructor passing the view up, so any behaviour is inherited from the base class.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.contract.DeviceRenameActivityContract;

public class DeviceRenameActivityPresenter extends BaseActivityPresenter<DeviceRenameActivity>
        implements DeviceRenameActivityContract.Presenter {
    public DeviceRenameActivityPresenter(DeviceRenameActivity view) {
        super(view);
    }
}
