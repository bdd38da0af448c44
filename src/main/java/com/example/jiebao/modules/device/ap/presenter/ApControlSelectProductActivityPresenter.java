/*
 * Presenter for the AP product selection screen that only binds itself to its activity through
 * BaseActivityPresenter. The contract's Presenter interface declares no methods, so nothing more
 * is required.
 */
package com.example.jiebao.modules.device.ap.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.device.ap.contract.ApControlSelectProductActivityContract;

public class ApControlSelectProductActivityPresenter
        extends BaseActivityPresenter<ApControlSelectProductActivity>
        implements ApControlSelectProductActivityContract.Presenter {
    public ApControlSelectProductActivityPresenter(ApControlSelectProductActivity activity) {
        super(activity);
    }
}
