/*
 * Lists devices and Wi-Fi hotspots through two RecyclerViews fed by adapters from
 * ApControlDeviceListActivityPresenter, and asks the presenter for hotspots as soon as the screen
 * is created. Tapping a hotspot stores its SSID on the presenter and calls start. Tapping a device
 * opens the control screen for its product key, and first registers it with DeviceManager if it is
 * not known yet. showDeviceListView and showHotListView swap which list container is visible. On
 * destroy the presenter's receiver is released and the SDK is restarted on a worker thread.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.adapter.ApControlRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.contract.ApControlDeviceListActivityContract;
import com.example.jiebao.modules.device.ap.presenter.ApControlDeviceListActivityPresenter;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

public class ApControlDeviceListActivity extends AbsBaseActivity<ApControlDeviceListActivityPresenter>
        implements ApControlDeviceListActivityContract.View, ApControlRecyclerViewAdapter.OnItemClickedListener,
        NewDeviceSearchForApRecyclerViewAdapter.OnItemClickedListener {

    /**
     * Filled by ApControlDeviceListActivity_ViewBinding, which assigns these package-private
     * fields directly; they stay null until binding has run.
     */
    RecyclerView mDeviceRecyclerview;
    View deviceView;
    RecyclerView mHotRecyclerview;
    View hotView;
    /**
     * Taken from the launching intent in onCreate; it stays false when the launcher gave no such
     * extra, as with open.
     */
    private boolean isFromDeviceControlPage = false;
    private String mac;

    /**
     * Starts the activity with no extras, so isFromDeviceControlPage stays false and mac is null.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, ApControlDeviceListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView and getDeviceHot, so both getters below already return
        // the launching values when the presenter is first called.
        isFromDeviceControlPage = getIntent().getBooleanExtra("isFromDeviceControlPage", false);
        mac = getIntent().getStringExtra("mac");
        initView();
        // Runs after initView, so the hot adapter is already attached to its list when the request
        // starts.
        presenter.getDeviceHot();
    }

    /**
     * Returns the extra read in onCreate; it is null when the intent had no "mac" extra.
     */
    public String getMac() {
        return mac;
    }

    public boolean isFromDeviceControlPage() {
        return isFromDeviceControlPage;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's receiver and calls its onDestory before super.onDestroy tears
        // the activity down.
        presenter.unRegisterReceiver();
        presenter.onDestory();
        // restartSdk(false) runs on a new thread, so the SDK restart does not block the main
        // thread while the activity closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JieBaoApp.getInstance().restartSdk(false);
            }
        }).start();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Each list gets a vertical LinearLayoutManager and the adapter the presenter returns.
        // Change animations are turned off on both lists, so an item whose contents change is
        // redrawn in place instead of cross-fading. The cast relies on the default item animator,
        // which is a SimpleItemAnimator.
        mDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mDeviceRecyclerview.setAdapter(presenter.getAdapter());
        ((SimpleItemAnimator) mDeviceRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        mHotRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mHotRecyclerview.setAdapter(presenter.getHotAdapter());
        ((SimpleItemAnimator) mHotRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected ApControlDeviceListActivityPresenter createPresenter() {
        return new ApControlDeviceListActivityPresenter(this);
    }

    /**
     * Looks the device up by MAC in DeviceManager. If it is already registered, only the matching
     * control screen opens. Otherwise the device is first wrapped in the model for its product key
     * (Feeder, WirelessSwitch, WaterPump or TitrantPump) and added. Six different product keys all
     * lead to TitrantPumpControlActivity. A key that matches no branch opens nothing.
     */
    @Override
    public void onItemClicked(GizWifiDevice device) {
        if (DeviceManager.getInstance().getDevice(device.getMacAddress()) != null) {
            if (device.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                FeederControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("db6a58856402414283ec174642629eea")) {
                WirelessSwitchControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                WaterPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            }
        } else {
            // The device is not yet in DeviceManager, so its model is added before the control
            // screen opens with the same MAC.
            if (device.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                Feeder feeder = new Feeder(device);
                DeviceManager.getInstance().addDevice(feeder);
                FeederControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("db6a58856402414283ec174642629eea")) {
                WirelessSwitch wirelessSwitch = new WirelessSwitch(device);
                DeviceManager.getInstance().addDevice(wirelessSwitch);
                WirelessSwitchControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                WaterPump waterPump = new WaterPump(device);
                DeviceManager.getInstance().addDevice(waterPump);
                WaterPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            } else if (device.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this,device.getMacAddress(),true);
            }
        }

        // Runs after either branch, including when no product key matched and no screen was
        // opened.
        presenter.onDestory();
    }

    /**
     * The two containers are kept mutually exclusive: after either call exactly one of the device
     * list and the hotspot list is visible.
     */
    public void showDeviceListView() {
        deviceView.setVisibility(View.VISIBLE);
        hotView.setVisibility(View.GONE);
    }

    public void showHotListView() {
        deviceView.setVisibility(View.GONE);
        hotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClicked(ScanResult device) {
        // The SSID must be stored before start is called, because start takes no arguments and the
        // chosen hotspot reaches the presenter only through deviceHot.
        presenter.deviceHot = device.SSID;
        presenter.start();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain all four ids that ApControlDeviceListActivity_ViewBinding
        // requires, or binding throws.
        return R.layout.activity_ap_control_device_list;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
