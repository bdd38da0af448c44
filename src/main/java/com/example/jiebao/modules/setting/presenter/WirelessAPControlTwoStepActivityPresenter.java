/*
 * Presenter with no behaviour of its own; the constructor only passes
 * WirelessAPControlTwoStepActivity to the BaseActivityPresenter constructor, and the empty
 * contract interface requires no further methods from it.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.WirelessAPControlTwoStepActivity;
import com.example.jiebao.modules.setting.contract.WirelessAPControlTwoStepActivityContract;

public class WirelessAPControlTwoStepActivityPresenter extends BaseActivityPresenter<WirelessAPControlTwoStepActivity> implements WirelessAPControlTwoStepActivityContract.Presenter{


    public WirelessAPControlTwoStepActivityPresenter(WirelessAPControlTwoStepActivity view) {
        super(view);
    }
}
