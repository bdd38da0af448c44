/*
 * Drives the soft-AP step of adding a device. startConfig checks that a router SSID and password
 * were entered, then lists nearby hotspots whose SSID starts with "Aqua_Medic-", or opens the
 * not-found screen if there are none. start, with deviceHot naming the chosen hotspot, runs a
 * 100-second progress countdown, passes the router credentials to GizWifiSDK soft-AP onboarding
 * and registers a connectivity receiver. When the phone leaves the hotspot, the receiver
 * reconnects it to the router. The SDK result comes back through EventBus and ends in the success
 * view or onConfigFail; both tear down the timers, the receiver and pending handler messages.
 */
package com.example.jiebao.modules.device.add.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.event.ClickNotFoundDeivceEvent;
import com.example.jiebao.common.event.SetDeviceOnboardingEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.WifiAutoConnectManager;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.NetUtils;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepForApActivity;
import com.example.jiebao.modules.device.add.activity.NotFoundDeviceHotActivity;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.add.contract.NewDeviceThreeStepForApActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDeviceThreeStepForApActivityPresenter extends BaseActivityPresenter<NewDeviceThreeStepForApActivity> implements NewDeviceThreeStepForApActivityContract.Presenter {
    private CocoaDialog mConnectDialog;
    /**
     * Counts countdown ticks and is shown as a percentage, so about one tick per second over 100
     * seconds reads roughly 1% to 99%.
     */
    private int downTime;
    /**
     * Overall deadline for onboarding; when it finishes, the attempt counts as a failure.
     */
    private CountDownTimer configDownTimer;
    boolean isShowing = false;
    Timer timer;
    NetworkConnectChangedReceiver networkConnectChangedReceiver;//广播接收者实例
    /**
     * True only from start until the first handled SDK result or a stop, so onSetDeviceOnboarding
     * ignores late or repeated callbacks.
     */
    boolean isWaitSdkCallback = false;
    private boolean isConnect;
    /**
     * Device delivered with a successful onboarding result, read later by handler message 1.
     */
    GizWifiDevice mDevice;
    /**
     * SSID of the device hotspot; it is passed to the SDK, and the receiver uses it to tell that
     * the phone is still on the hotspot.
     */
    public String deviceHot;

    Handler mHandler;
    private WifiManager wifiManager = null;
    /**
     * SSID the open manual-connect dialog asks for, so the per-second retries do not rebuild the
     * same dialog.
     */
    private String mTargetSSID;

    /**
     * Retry budget for connectWifiTimer, lowered once per failed one-second check.
     */
    int connectWifiSecondleft;
    Timer connectWifiTimer;
    boolean isConnectSuccess = false;
    /**
     * Performs programmatic Wi-Fi connects on versions before Android 10.
     */
    WifiAutoConnectManager manager;

    /**
     * Holds the filtered hotspot scan results shown in the device list.
     */
    private NewDeviceSearchForApRecyclerViewAdapter mAdapter;

    public NewDeviceThreeStepForApActivityPresenter(NewDeviceThreeStepForApActivity view) {
        super(view);
        EventBus.getDefault().register(this);

        wifiManager = (WifiManager) getView().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager = new WifiAutoConnectManager(wifiManager, getContext());

        mAdapter = new NewDeviceSearchForApRecyclerViewAdapter(this.getView());
        initHandler();
    }

    /**
     * Message 1 is the only handled message. It is posted 500 ms after a successful onboarding and
     * finishes that path: it tags the device, shows the success view and refreshes the device
     * list.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    LogUtil.d("跳转设备添加成功页面");
                    mDevice.setCustomInfo("1", null);
                    getView().showAddSuccessView();
                    DeviceManager.getInstance().refreshDeviceList();
                }

            }
        };
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this step when an AddDeviceSuccessEvent is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        getView().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickNotFound(ClickNotFoundDeivceEvent event) {
        getView().finish();
    }


    /**
     * Only the first real result while waiting is acted on. GIZ_SDK_DEVICE_CONFIG_IS_RUNNING is
     * skipped without clearing the wait flag. Success leads to the success view,
     * ONBOARDING_STOPPED ends quietly, and any other code shows a toast and then the failure path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDeviceOnboarding(SetDeviceOnboardingEvent event) {

        if (GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING == event.getResult()) {
            return;
        }

        if (!isWaitSdkCallback) {
            return;
        }
        isWaitSdkCallback = false;
        LogUtil.d("sdk callback,result:" + event.getResult());
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // Teardown runs before the delayed message is queued, because it clears all handler
            // messages and would otherwise drop message 1; it also keeps the countdown from
            // calling onConfigFail after success.
            stopConfigDevice();
            LogUtil.d("订阅成功");
            this.mDevice = event.getDevice();

            mHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            if (event.getResult() == GizWifiErrorCode.GIZ_SDK_ONBOARDING_STOPPED) {
                return;
            } else {
                ToastUtil.getInstance().longToast(JieBaoApp.getCurrentActivity(), "fail->" + event.getResult());
                // Exceptions from the failure path are printed rather than thrown back into the
                // EventBus dispatch.
                try {
                    onConfigFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the last Wi-Fi scan results without starting a new scan, and keeps only the hotspots
     * with the device prefix. An empty list opens NotFoundDeviceHotActivity; otherwise the list is
     * handed to the adapter.
     */
    private void getDeviceHot() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> connectableSsid = new ArrayList<>();

        List<ScanResult> results;
        results = wifiManager.getScanResults();
        for (int i = 0; i < results.size(); i++) {
            ScanResult scanResult = results.get(i);
            String ssid = scanResult.SSID;
            if (ssid.startsWith("Aqua_Medic-")) {
                if (!connectableSsid.contains(scanResult)) {
                    connectableSsid.add(scanResult);
                }
            }
        }
        if (connectableSsid.size() == 0) {
            Intent intent = new Intent(getContext(), NotFoundDeviceHotActivity.class);
            getContext().startActivity(intent);
        } else {
            mAdapter.setData(connectableSsid);
            getView().showDeviceListView();

        }
    }

    /**
     * Strips one leading and one trailing double quote if present, e.g. "\"Home\"" becomes Home. A
     * null or empty SSID is shown as an empty string.
     */
    @Override
    public void getCurrentSsid() {
        String currentWifiSSID = CommonUtil.getCurrentWifiSSID(getContext());
        if (!TextUtils.isEmpty(currentWifiSSID)) {
            if (currentWifiSSID.startsWith("\"")) {
                currentWifiSSID = currentWifiSSID.substring(1, currentWifiSSID.length());
            }
            if (currentWifiSSID.endsWith("\"")) {
                currentWifiSSID = currentWifiSSID.substring(0, currentWifiSSID.length() - 1);
            }
            getView().showCurrentSSID(currentWifiSSID);
        } else {
            getView().showCurrentSSID("");
        }
    }

    public NewDeviceSearchForApRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Clears the wait flag before asking the SDK to stop, so a result triggered by the stop is
     * ignored. It then removes handler messages, the receiver and all three timers.
     */
    @Override
    public void stopConfigDevice() {
        LogUtil.d("stopConfigDevice");

        isWaitSdkCallback = false;
        GizWifiSDK.sharedInstance().stopDeviceOnboarding();
        mHandler.removeCallbacksAndMessages(null);
        unRegisterReceiver();
        if (timer != null) {
            timer.cancel();
        }

        if (connectWifiTimer != null) {
            connectWifiTimer.cancel();
        }

        if (configDownTimer != null) {
            configDownTimer.cancel();
        }
    }

    /**
     * The countdown uses 100000 ms with 1000 ms ticks, and onFinish reports failure. The wait flag
     * is set before the SDK call so that an early callback is still accepted. The receiver is
     * registered last, to watch the phone leave the hotspot.
     */
    public void start() {
        downTime = 0;
        configDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                downTime = downTime + 1;
                getView().setTimeDown(downTime + "%");
            }

            @Override
            public void onFinish() {
                onConfigFail();
            }
        };
        configDownTimer.start();

        List<GizWifiGAgentType> types = new ArrayList<>();
        types.add(GizWifiGAgentType.GizGAgentHF);
        types.add(GizWifiGAgentType.GizGAgentESP);

        LogUtil.d("setDeviceOnboardingDeploy.....ssid=" + getView().getWifiSsid());
        isWaitSdkCallback = true;
        // Router SSID and password, soft-AP mode, the chosen hotspot, a timeout of 60 and the HF
        // and ESP module types.
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(getView().getWifiSsid(), getView().getWifiPassword(), GizWifiConfigureMode.GizWifiSoftAP, deviceHot, 60, types, true);


        isConnect = false;
        registerReceiver();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a new receiver on each call and replaces the field, so unRegisterReceiver always
     * targets the latest one.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        getContext().registerReceiver(networkConnectChangedReceiver, filter);//注册receiver

    }


    /**
     * Unregistering a receiver that is not registered throws; that exception is swallowed, so the
     * stop, fail and receiver paths can each call this.
     */
    private void unRegisterReceiver() {
        try {
            getContext().unregisterReceiver(networkConnectChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only validates the input and scans for hotspots; onboarding itself begins in start.
     */
    @Override
    public void startConfig() {
        if (TextUtils.isEmpty(getView().getWifiSsid())) {
            getView().showToast(getString(R.string.text_empty_ssid));
            return;
        }
        if (TextUtils.isEmpty(getView().getWifiPassword())) {
            getView().showToast(getString(R.string.text_empty_password));
            return;
        }
        getDeviceHot();
    }

    /**
     * Does the same teardown of handler messages, receiver and timers as a stop, then opens
     * NewDeviceResultActivity with 1 and returns the view to the configuration layout.
     */
    private void onConfigFail() {
        LogUtil.d("fail");
        mHandler.removeCallbacksAndMessages(null);
        unRegisterReceiver();
        if (configDownTimer != null) {
            configDownTimer.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        if(connectWifiTimer != null){
            connectWifiTimer.cancel();
        }
        NewDeviceResultActivity.open(getContext(), 1);
        getView().showConfigView();
    }

    /**
     * On each connectivity change it compares the current SSID with the hotspot and with the
     * router. Still on the hotspot means no action; already on the router just closes the manual
     * dialog. Anything else unregisters the receiver, so only the first departure triggers a
     * reconnect.
     */
    private class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String wifiname = getView().getWifiSsid();
            final String wifipass = getView().getWifiPassword();
            final String connectWifiSsid = NetUtils.getWifiSSID(context, wifiManager);
            LogUtil.d("connectWifiSsid->" + connectWifiSsid);
            // contains, not equals, still matches when the reported SSID has extra characters such
            // as surrounding quotes.
            if (connectWifiSsid != null && connectWifiSsid.contains(deviceHot)) {
                // still on the device hotspot, nothing to do
            } else {
                if (connectWifiSsid != null && connectWifiSsid.contains(wifiname)) {
                    dismissConnectManuallyDialog();
                } else {
                    unRegisterReceiver();
                    // Before Android 6 it turns Wi-Fi off, back on after 2 s, and connects 3 s
                    // after that, 5 s in total.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(false);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wifiManager.setWifiEnabled(true);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startConnectWifi(wifiname, wifipass);
                                    }
                                }, 3000);
                            }
                        }, 2000);

                    } else {
                        startConnectWifi(wifiname, wifipass);
                    }

                }

            }
        }

    }

    /**
     * Checks once per second, starting after 1 s, on the Timer thread. It succeeds when the
     * current SSID equals the router SSID and the network is connected; otherwise it retries the
     * connect. Starting from 30, the count reaches 1 after 29 failed checks and the timer stops,
     * about 30 s.
     */
    private void startConnectWifi(String wifiSsid, String wifiPsw) {

        isConnectSuccess = false;
        connectWifiSecondleft = 30;
        connectWifiTimer = new Timer();
        final String wifiSsid2 = wifiSsid;
        final String wifiPwd2 = wifiPsw;
        // The cipher type is looked up once and reused for every retry.
        final WifiAutoConnectManager.WifiCipherType type = WifiAutoConnectManager.getCipherType(getContext(), wifiSsid2);

        connectWifiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String connectWifiSsid = NetUtils.getCurentWifiSSID(getContext());
                if (!TextUtils.isEmpty(connectWifiSsid) && connectWifiSsid.equals(wifiSsid2) && checkNetwork(getContext())) {
                    dismissConnectManuallyDialog();
                    isConnectSuccess = true;
                    connectWifiTimer.cancel();
                } else {
                    //如果连接失败
                    if (!isConnectSuccess) {
                        LogUtil.d("开始连接...wifi=" + wifiSsid2);
                        // From Android 10 the user is asked to choose the network in settings
                        // instead of an automatic connect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            connectManually(wifiSsid2);
                        } else {
                            manager.connect(wifiSsid2, wifiPwd2, type);
                        }

                    }
                    connectWifiSecondleft = connectWifiSecondleft - 1;
                    if (connectWifiSecondleft == 1) {
                        connectWifiTimer.cancel();
                    }
                }


            }
        }, 1000, 1000);
    }

    /**
     * Runs on the Timer thread. An open dialog for the same SSID is left alone, so the retries
     * each second do not stack dialogs; one for another SSID is replaced.
     */
    private void connectManually(String wifiSsid) {
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            if (wifiSsid.equals(mTargetSSID)) {
                return;
            } else {
                mConnectDialog.dismiss();
            }
        }

        this.mTargetSSID = wifiSsid;

        // The dialog is built and shown on the UI thread, because the caller is the Timer thread.
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable; its one action opens Wi-Fi settings in a new task. The dialog
                // closes only through dismissConnectManuallyDialog once the router connection is
                // seen.
                mConnectDialog = new CocoaDialog.Builder(getContext())
                        .setTitle(R.string.connect_wifi)
                        .setMessage(getContext().getString(R.string.connect_wifi_message, wifiSsid))
                        .addAction(getContext().getString(R.string.ensure), CocoaDialogActionStyle.normal, new CocoaDialogAction.OnClickListener() {
                            @Override
                            public void onClick(CocoaDialog dialog) {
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
     * Clears the field after dismissing, so the next connectManually builds a fresh dialog.
     */
    private void dismissConnectManuallyDialog() {
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            mConnectDialog = null;
        }
    }
}
