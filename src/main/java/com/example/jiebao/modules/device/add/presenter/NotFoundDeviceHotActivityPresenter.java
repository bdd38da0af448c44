/*
 * Presenter for the screen shown when no device hotspot is found; it only binds its activity
 * through BaseActivityPresenter and adds no logic.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NotFoundDeviceHotActivity;
import com.example.jiebao.modules.device.add.contract.NotFoundDeviceHotActivityContract;

public class NotFoundDeviceHotActivityPresenter extends BaseActivityPresenter<NotFoundDeviceHotActivity> implements NotFoundDeviceHotActivityContract.Presenter{

    public NotFoundDeviceHotActivityPresenter(NotFoundDeviceHotActivity view) {
        super(view);
    }
}
