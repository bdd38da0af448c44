/*
 * Presenter for SingleRoadControlActivity whose constructor only forwards the activity to
 * BaseActivityPresenter, with no fields or methods beyond the contract interface.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.SingleRoadControlActivity;
import com.example.jiebao.modules.device.control.contract.SingleRoadControlActivityContract;

public class SingleRoadControlActivityPresenter extends BaseActivityPresenter <SingleRoadControlActivity> implements SingleRoadControlActivityContract.Presenter {
    public SingleRoadControlActivityPresenter(SingleRoadControlActivity context) {
        super(context);
    }
}
