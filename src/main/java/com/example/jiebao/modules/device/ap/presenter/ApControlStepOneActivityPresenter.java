/*
 * Presenter for the first AP setup step. It only passes the activity to BaseActivityPresenter and
 * adds no behavior, matching the empty contract interface.
 */
package com.example.jiebao.modules.device.ap.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.ap.activity.ApControlStepOneActivity;
import com.example.jiebao.modules.device.ap.contract.ApControlStepOneActivityContract;

public class ApControlStepOneActivityPresenter
        extends BaseActivityPresenter<ApControlStepOneActivity>
        implements ApControlStepOneActivityContract.Presenter {
    public ApControlStepOneActivityPresenter(ApControlStepOneActivity activity) {
        super(activity);
    }
}
