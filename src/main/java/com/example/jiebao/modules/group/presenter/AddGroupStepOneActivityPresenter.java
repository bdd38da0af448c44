/*
 * Binds AddGroupStepOneActivity to the shared base presenter. It adds no logic, so all behaviour
 * comes unchanged from BaseActivityPresenter.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.contract.AddGroupStepOneActivityContract;

public class AddGroupStepOneActivityPresenter extends BaseActivityPresenter<AddGroupStepOneActivity> implements AddGroupStepOneActivityContract.Presenter {

    public AddGroupStepOneActivityPresenter(AddGroupStepOneActivity view) {
        super(view);
    }

}
