/*
 * First step of creating a group. The user taps one of two pump-type views, and click stores the
 * matching product key. It then opens the second step with that key.
 */
package com.example.jiebao.modules.group.activity;

import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.modules.group.contract.AddGroupStepOneActivityContract;
import com.example.jiebao.modules.group.presenter.AddGroupStepOneActivityPresenter;

public class AddGroupStepOneActivity extends AbsBaseActivity<AddGroupStepOneActivityPresenter> implements AddGroupStepOneActivityContract.View {

    /**
     * Product key of the pump type last chosen, passed on as the "TYPE" extra.
     */
    private String TYPE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AddGroupStepOneActivityPresenter createPresenter() {
        return new AddGroupStepOneActivityPresenter(this);
    }

    // Picks the product key of the chosen pump type
    public void click(View view) {
        switch(view.getId()){
            case R.id.tv_water_pump:
                TYPE = "00276aa006684c05805c297f60058c3d";
                break;
            case R.id.tv_wave_making_pump:
                TYPE = "63632f4902094055ab3fd994c0d612fa";
                break;
            default:
                break;
        }
        // Runs after the switch for every id, so the step-two screen always receives the current
        // TYPE.
        AddGroupStepTwoActivity.open(this, TYPE);
    }
}
