/*
 * Presenter with no methods of its own; the constructor hands HelpActivity to
 * BaseActivityPresenter, and its empty contract requires nothing further.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.HelpActivity;
import com.example.jiebao.modules.setting.contract.HelpActivityContract;

public class HelpActivityPresenter extends BaseActivityPresenter<HelpActivity> implements HelpActivityContract.Presenter{


    public HelpActivityPresenter(HelpActivity view) {
        super(view);
    }
}
