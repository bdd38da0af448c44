/*
 * Presenter for the random wave mode page; its only member binds it to the page under the declared
 * contract.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.WaveRandomModelActivity;
import com.example.jiebao.modules.device.control.contract.WaveRandomModelActivityContract;

/**
 * Random wave mode page presenter
 */
public class WaveRandomModelActivityPresenter extends BaseActivityPresenter<WaveRandomModelActivity> implements WaveRandomModelActivityContract.Presenter {
    /**
     * Hands the page to the base presenter, which keeps it as this presenter's view.
     */
    public WaveRandomModelActivityPresenter(WaveRandomModelActivity view) {
        super(view);
    }
}
