/*
 * Presenter for the sine wave mode page; its only member binds it to the page under the declared
 * contract.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.WaveSinModelActivity;
import com.example.jiebao.modules.device.control.contract.WaveSinModelActivityContract;

/**
 * Wave Sine Mode Page Presenter
 */
public class WaveSinModelActivityPresenter extends BaseActivityPresenter<WaveSinModelActivity> implements WaveSinModelActivityContract.Presenter {
    /**
     * Hands the page to the base presenter, which keeps it as this presenter's view.
     */
    public WaveSinModelActivityPresenter(WaveSinModelActivity view) {
        super(view);
    }
}
