/*
 * Drives the AP-mode hotspot connection screen. getDeviceHot lists nearby Wi-Fi scan results whose
 * SSID starts with "Aqua_Medic-" into mHotAdapter, and the chosen SSID is stored in the public
 * deviceHot field. start either succeeds at once when the phone is already on that hotspot, or
 * registers a Wi-Fi state receiver and begins connecting. On success the page either posts
 * DeviceApControlSuccessEvent and finishes, or filters DiscoverDeviceManager's devices by the
 * hotspot suffix into mAdapter. UpdateDiscoverDeviceEvent reruns that filter, and onDestory undoes
 * the EventBus registration made in the constructor.
 */
package com.example.jiebao.modules.device.ap.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.DeviceApControlSuccessEvent;
import com.example.jiebao.common.event.UpdateDiscoverDeviceEvent;
import com.example.jiebao.common.manage.DiscoverDeviceManager;
import com.example.jiebao.common.manage.WifiAutoConnectManager;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.NetUtils;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.activity.ApControlDeviceListActivity;
import com.example.jiebao.modules.device.ap.adapter.ApControlRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.contract.ApControlDeviceListActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApControlDeviceListActivityPresenter
        extends BaseActivityPresenter<ApControlDeviceListActivity>
        implements ApControlDeviceListActivityContract.Presenter {
    /**
     * SSID of the chosen hotspot; scanDevice, onUpdateListEvent, start and the receiver all read
     * it, so it must be set before they run.
     */
    public String            deviceHot;
    /**
     * Devices whose MAC address contains the hotspot suffix; cleared and refilled on every filter
     * pass.
     */
    List<GizWifiDevice>      scanDevices = new ArrayList<>();
    GizWifiSDKListener       mConfigListener;
    NetworkConnectChangedReceiver networkConnectChangedReceiver;
    WifiAutoConnectManager   manager;
    /**
     * Field initializers run after super(activity), so getView() already returns the activity
     * here.
     */
    private ApControlRecyclerViewAdapter mAdapter = new ApControlRecyclerViewAdapter(getView());
    private WifiManager wifiManager = null;
    private CocoaDialog mConnectDialog;
    private String      mTargetSSID;
    private NewDeviceSearchForApRecyclerViewAdapter mHotAdapter;

    public ApControlDeviceListActivityPresenter(ApControlDeviceListActivity activity) {
        super(activity);
        wifiManager = (WifiManager) getView().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager = new WifiAutoConnectManager(wifiManager,getContext());
        mHotAdapter = new NewDeviceSearchForApRecyclerViewAdapter(getView());
        // Pairs with the unregister in onDestory.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateDiscoverDeviceEvent event) {
        scanDevices.clear();
        for(GizWifiDevice device :DiscoverDeviceManager.getInstance().mDevices){
            // Takes the segment after the first hyphen: "Aqua_Medic-ab12" gives "ab12", matched
            // upper-cased as "AB12" against each MAC. deviceHot needs at least one hyphen.
            String[] ss = deviceHot.split("-");
            if(device.getMacAddress().contains(ss[1].toUpperCase())){
                scanDevices.add(device);
            }
        }
        updateDeviceList();
    }

    /**
     * Must be called when the activity goes away so EventBus no longer delivers events to this
     * presenter.
     */
    public void onDestory(){
        EventBus.getDefault().unregister(this);
        if(mConfigListener!=null){
            mConfigListener = null;
        }
    }

    public NewDeviceSearchForApRecyclerViewAdapter getHotAdapter(){
        return mHotAdapter;
    }

    public ApControlRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Same filter as onUpdateListEvent, run directly once the hotspot connection is detected.
     */
    public void scanDevice(){
        scanDevices.clear();
        for(GizWifiDevice device :DiscoverDeviceManager.getInstance().mDevices){
            String[] ss = deviceHot.split("-");
            if(device.getMacAddress().contains(ss[1].toUpperCase())){
                scanDevices.add(device);
            }
        }
        updateDeviceList();
    }

    /**
     * Replaces the adapter contents with the current scanDevices rather than appending to them.
     */
    public void updateDeviceList(){
        mAdapter.cleanItems();
        mAdapter.addItems(scanDevices);
        getView().showDeviceListView();
    }


    /**
     * Builds the hotspot list from the last Wi-Fi scan results without starting a new scan.
     */
    public void getDeviceHot() {

        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> connectList = new ArrayList<>();
        List<ScanResult> devices = wifiManager.getScanResults();
        for (int i = 0; i < devices.size(); i++) {
            ScanResult result = devices.get(i);
            if (result.SSID.startsWith("Aqua_Medic-")) {
                if(getView().isFromDeviceControlPage()){
                    // From the device control page only that device's hotspot is kept. With
                    // getMac() "ACCF23A1B2C3", the last four characters "B2C3" must appear in the
                    // upper-cased SSID, so getMac() needs at least four characters.
                    if (result.SSID.toUpperCase().contains(getView().getMac().toUpperCase().substring(
                            getView().getMac().length() - 4,getView().getMac().length())) && !connectList.contains(
                                    result)) {
                        connectList.add(result);
                    }
                }else {
                    // Skips a result already in the list.
                    if (!connectList.contains(result)) {
                        connectList.add(result);
                    }
                }
            }
        }
        mHotAdapter.setData(connectList);
        getView().showHotListView();
    }


    /**
     * Shows loading and restarts the SDK off the main thread, then takes one of two paths
     * depending on whether the phone is already on deviceHot.
     */
    public void start(){//点开始配网

        getView().showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                JieBaoApp.getInstance().restartSdk(true);
            }
        }).start();


        // Already on the hotspot: no receiver or connection attempt is needed, so the success path
        // runs immediately.
        if (getCurrentSsid().equals(deviceHot)) {//判断当前wifi是否是选择的ap热点wifi
            getView().dismissLoading();
            dismissConnectManuallyDialog();

                // Opened from device control: report success to that page and close instead of
                // listing devices.
                if (getView().isFromDeviceControlPage()){
                    EventBus.getDefault().post(new DeviceApControlSuccessEvent());
                    finish();
                    return;
                }
                scanDevice();//搜索设备
                unRegisterReceiver();

                return;

        }

        // Registered before connecting so the resulting network change reaches onReceive.
        registerReceiver();

        WifiAutoConnectManager.WifiCipherType type = WifiAutoConnectManager.getCipherType(getContext(),deviceHot);//要连接的ap热点wifi的安全类型


        LogUtil.d("开始连接...devicehot="+deviceHot);

        // On Android 10 (Q) and later the user is asked to switch networks in system settings;
        // older versions connect directly with the fixed password literal.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            connectManually(deviceHot);
        }else{
            manager.connect(deviceHot,"123456789",type);
        }


    }


    /**
     * 获得当前连接成功的wifi的SSID
     *
     * @return wifi的SSID
     */
    public String getCurrentSsid() {
        // Strips at most one leading and one trailing quote, so "\"Aqua_Medic-AB12\"" becomes
        // Aqua_Medic-AB12. A null or empty SSID yields an empty string, which lets start call
        // equals on the result.
        String ssid = CommonUtil.getCurrentWifiSSID(getContext());
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length());
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
            return ssid;
        }else {
            return "";
        }

    }
    /**
     * 监听手机是否连接到了网络
     *
     * @return
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager manager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Supplicant state changes fire while the phone associates with a network, which is when
        // onReceive checks the SSID.
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        //当网络状态改变时的广播
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        getContext().registerReceiver(
                networkConnectChangedReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        try {
            // Any exception, such as one for a receiver that is not registered, is printed and
            // swallowed. start calls this on the already-connected path without registering first.
            getContext().unregisterReceiver(networkConnectChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks on every Wi-Fi state change whether the connected SSID now includes deviceHot, then
     * runs the same success path as start.
     */
    private class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ssIDStr = NetUtils.getConnectWifiSsid(context);
            LogUtil.d("connectWifiSsid->"+ssIDStr);
            if (ssIDStr!=null){
                // Using contains rather than equals still matches an SSID that carries quotes.
                if (ssIDStr.contains(deviceHot)) {
                    dismissConnectManuallyDialog();
                    getView().dismissLoading();
                    if (getView().isFromDeviceControlPage()){
                        EventBus.getDefault().post(new DeviceApControlSuccessEvent());
                        finish();
                        return;
                    }
                    scanDevice();
                    unRegisterReceiver();
                }
            }


        }
    }

    /**
     * 连接wifi
     * @param ssid 要连接的wifi的ssid
     */
    private void connectManually(String ssid) {

        //连接手动提示弹窗
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            // A dialog for this same SSID is already showing, so nothing changes.
            if (ssid.equals(mTargetSSID)) {
                return;
            }
            mConnectDialog.dismiss();
        }

        // Recorded before the UI runnable so that a repeated call can compare against it.
        mTargetSSID = ssid;

        // The dialog is built on the UI thread, so mConnectDialog is assigned only when the
        // runnable runs.
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mConnectDialog = new CocoaDialog.Builder(getContext())
                        .setTitle(R.string.connect_wifi)
                        .setMessage(getContext().getString(R.string.connect_wifi_message, ssid))
                        .addAction(getContext().getString(R.string.ensure), CocoaDialogActionStyle.normal, new CocoaDialogAction.OnClickListener() {
                            @Override
                            public void onClick(CocoaDialog dialog) {
                                // Opens system Wi-Fi settings in a new task; the switch itself is
                                // detected by the receiver.
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .build();
                mConnectDialog.show();
            }
        });
    }

    /**
     * 关闭手动连接wifi弹窗
     */
    private void dismissConnectManuallyDialog() {
        // Only a showing dialog is dismissed and cleared; a reference to an already dismissed
        // dialog is kept.
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            mConnectDialog = null;
        }
    }



}
