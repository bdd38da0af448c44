/*
 * Presenter for the wave making pump control page; it adds no behavior beyond binding to the page
 * and declaring the contract.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.contract.WaveMakingPumpControlActivityContract;

/**
 * Wave making pump control page presenter
 */
public class WaveMakingPumpControlActivityPresenter extends BaseActivityPresenter<WaveMakingPumpControlActivity>
        implements WaveMakingPumpControlActivityContract.Presenter {
    /**
     * Hands the page to the base presenter, which keeps it as this presenter's view.
     */
    public WaveMakingPumpControlActivityPresenter(WaveMakingPumpControlActivity view) {
        super(view);
    }
}
