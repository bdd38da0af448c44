/*
 * Ties EditFeederFeedActivity to BaseActivityPresenter as its contract's Presenter. It declares
 * only a constructor passing the view up, so any behaviour is inherited from the base class.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.EditFeederFeedActivity;
import com.example.jiebao.modules.device.control.contract.EditFeederFeedActivityContract;

public class EditFeederFeedActivityPresenter extends BaseActivityPresenter<EditFeederFeedActivity>
        implements EditFeederFeedActivityContract.Presenter {
    public EditFeederFeedActivityPresenter(EditFeederFeedActivity view) {
        super(view);
    }
}
