/*
 * Presenter for TitrantPumpNutrientAdjustActivity that only forwards its activity to
 * BaseActivityPresenter and implements the contract's Presenter interface with no members of its
 * own.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpNutrientAdjustActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpNutrientAdjustActivityContract;

public class TitrantPumpNutrientAdjustActivityPresenter extends BaseActivityPresenter<TitrantPumpNutrientAdjustActivity> implements TitrantPumpNutrientAdjustActivityContract.Presenter {
    public TitrantPumpNutrientAdjustActivityPresenter(TitrantPumpNutrientAdjustActivity context) {
        super(context);
    }
}
