/*
 * Screen for picking a product in the AP control flow. Tapping the titrant pump entry saves that
 * product key in preferences, then opens ApControlStepOneActivity marked as not coming from a
 * device control page. Each time the screen resumes it requests a fresh Wi-Fi scan.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.ap.contract.ApControlSelectProductActivityContract;
import com.example.jiebao.modules.device.ap.presenter.ApControlSelectProductActivityPresenter;

public class ApControlSelectProductActivity extends AbsBaseActivity<ApControlSelectProductActivityPresenter>
        implements ApControlSelectProductActivityContract.View {
    @Override
    protected ApControlSelectProductActivityPresenter createPresenter() {
        return new ApControlSelectProductActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gets WifiManager from the application context and asks it for a new scan whenever the
        // screen returns to the foreground.
        WifiManager wm = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.startScan();
        wm.getScanResults();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void clickTab(View v) {
       // Only the tv_titrant_pump view writes the preference. Its value is one of the keys that
       // ApControlDeviceListActivity sends to TitrantPumpControlActivity. Any other view passed in
       // still opens step one and leaves the previously stored key in place.
       if (v.getId() == R.id.tv_titrant_pump){
           PrefUtil.setStringValue(this,"PREF_KEY_AP_CONTROL_PRODUCT_KEY","269acf3108d6470fbc7a002cbc79ee36");
       }
        Intent intent = new Intent(this, ApControlStepOneActivity.class);
        // Passed explicitly as false; step one forwards this flag unchanged to the device list.
        intent.putExtra("isFromDeviceControlPage",false);
        startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_control_select_product;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
