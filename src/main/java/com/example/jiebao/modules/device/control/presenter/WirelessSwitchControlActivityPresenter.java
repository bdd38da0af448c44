/*
 * Presenter for the wireless switch control page; it adds no behavior beyond binding to the page
 * and declaring the contract.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.control.contract.WirelessSwitchControlActivityContract;

/**
 * Wireless switch control page presenter
 */
public class WirelessSwitchControlActivityPresenter extends BaseActivityPresenter<WirelessSwitchControlActivity>
        implements WirelessSwitchControlActivityContract.Presenter {
    /**
     * Hands the page to the base presenter, which keeps it as this presenter's view.
     */
    public WirelessSwitchControlActivityPresenter(WirelessSwitchControlActivity view) {
        super(view);
    }
}
