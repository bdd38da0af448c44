/*
 * First of two guide screens. It only shows its layout, and a tap on btn_next, routed here by the
 * binding class, opens WirelessAPControlTwoStepActivity. It keeps no state of its own.
 */
package com.example.jiebao.modules.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.modules.setting.contract.WirelessAPControlOneStepActivityContract;
import com.example.jiebao.modules.setting.presenter.WirelessAPControlOneStepActivityPresenter;

public class WirelessAPControlOneStepActivity extends AbsBaseActivity<WirelessAPControlOneStepActivityPresenter> implements WirelessAPControlOneStepActivityContract.View {

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wireless_switch_apcontrol;
    }

    @Override
    protected WirelessAPControlOneStepActivityPresenter createPresenter() {
        return new WirelessAPControlOneStepActivityPresenter(this);

    }

    /**
     * Public and named to match the binding's "OnClick" target. Ids other than btn_next are
     * ignored. This activity is not finished, so Back from the second step returns here.
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_next){
            startActivity(new Intent(this,WirelessAPControlTwoStepActivity.class));
        }
    }

}
