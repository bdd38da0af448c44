/*
 * Presenter with no behaviour of its own; the constructor only passes
 * WirelessAPControlOneStepActivity to the BaseActivityPresenter constructor, and the empty
 * contract interface requires no further methods from it.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.WirelessAPControlOneStepActivity;
import com.example.jiebao.modules.setting.contract.WirelessAPControlOneStepActivityContract;

public class WirelessAPControlOneStepActivityPresenter extends BaseActivityPresenter<WirelessAPControlOneStepActivity> implements WirelessAPControlOneStepActivityContract.Presenter{


    public WirelessAPControlOneStepActivityPresenter(WirelessAPControlOneStepActivity view) {
        super(view);
    }
}
