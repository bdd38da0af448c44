/*
 * Second guide screen. A tap on btn_next, routed here by the binding class, opens the system Wi-Fi
 * settings screen so the user can change the device's Wi-Fi connection outside the app. It keeps
 * no state of its own.
 */
package com.example.jiebao.modules.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.modules.setting.contract.WirelessAPControlTwoStepActivityContract;
import com.example.jiebao.modules.setting.presenter.WirelessAPControlTwoStepActivityPresenter;

public class WirelessAPControlTwoStepActivity extends AbsBaseActivity<WirelessAPControlTwoStepActivityPresenter> implements WirelessAPControlTwoStepActivityContract.View {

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
        return R.layout.activity_wireless_apcontrol_two_step;
    }

    @Override
    protected WirelessAPControlTwoStepActivityPresenter createPresenter() {
        return new WirelessAPControlTwoStepActivityPresenter(this);

    }

    public void OnClick(View view) {
        if (view.getId() == R.id.btn_next){
            // The implicit Settings.ACTION_WIFI_SETTINGS intent carries no extras. This activity
            // stays underneath, so leaving the settings screen returns here.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
