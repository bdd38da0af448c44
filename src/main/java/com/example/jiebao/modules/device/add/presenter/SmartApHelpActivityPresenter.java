/*
 * Presenter for the soft-AP help screen; it passes its activity to BaseActivityPresenter and
 * defines no further behaviour.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.add.contract.SmartApHelpActivityContract;

public class SmartApHelpActivityPresenter extends BaseActivityPresenter<SmartApHelpActivity> implements SmartApHelpActivityContract.Presenter{



    public SmartApHelpActivityPresenter(SmartApHelpActivity view) {
        super(view);
    }
}
