/*
 * Binds AddGroupDeviceActivity to the shared base presenter. It adds no logic, so all behaviour
 * comes unchanged from BaseActivityPresenter.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.group.activity.AddGroupDeviceActivity;
import com.example.jiebao.modules.group.contract.AddGroupDeviceActivityContract;

public class AddGroupDeviceActivityPresenter extends BaseActivityPresenter<AddGroupDeviceActivity> implements AddGroupDeviceActivityContract.Presenter {

    public AddGroupDeviceActivityPresenter(AddGroupDeviceActivity view) {
        super(view);
    }


}
