/*
 * Presenter with no behaviour of its own; it passes a SettingFragment, not an activity, to the
 * BaseActivityPresenter constructor and owes nothing to its empty contract.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.contract.SettingFragmentContract;
import com.example.jiebao.modules.setting.fragment.SettingFragment;

public class SettingFragmentPresenter extends BaseActivityPresenter<SettingFragment> implements SettingFragmentContract.Presenter{


    public SettingFragmentPresenter(SettingFragment view) {
        super(view);
    }
}
