/*
 * Adds a device in hotspot mode. The user types the home Wi-Fi credentials and taps Next, then
 * picks the device's own hotspot from a list of scan results, and the phone must join that
 * hotspot. If the phone is not yet on it, a dialog sends the user to the system Wi-Fi settings. On
 * return, onResume compares the current SSID with the chosen hotspot and starts the presenter. A
 * main view holds the loading, config and device-list panels, and a result view holds the success
 * and fail panels. The credentials are captured when Next is tapped, not read live.
 */
package com.example.jiebao.modules.device.add.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.event.ClickNotFoundDeivceEvent;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.NetUtils;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.add.contract.NewDeviceThreeStepForApActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceThreeStepForApActivityPresenter;
import com.example.jiebao.modules.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加新设备界面    点对点模式
 */
public class NewDeviceThreeStepForApActivity extends AbsBaseActivity<NewDeviceThreeStepForApActivityPresenter> implements NewDeviceThreeStepForApActivityContract.View, NewDeviceSearchForApRecyclerViewAdapter.OnItemClickedListener {
    /**
     * Shows the SSID reported by showCurrentSSID; its text is copied into wifiSSID only when Next
     * is tapped.
     */
    TextView etWifiName;
    EditText etWifiPassword;

    /**
     * Only one of these three panels is visible at a time, because each show method sets all
     * three.
     */
    View loadingView;
    View configView;
    View deviceContainerView;

    TextView tvTimeDown;

    RecyclerView mDeviceRecyclerview;

    /**
     * mainView and resultView are never both visible. newDeviceSuccessView and newDeviceFailView
     * sit inside resultView.
     */
    View mainView;
    View resultView;
    View newDeviceSuccessView;
    View newDeviceFailView;

    public static void open(Context context) {
        IntentUtil.startActivity(context, NewDeviceThreeStepForApActivity.class);
    }

    /**
     * Holds the latest prompt from connectManually. Each call replaces it, and
     * dismissConnectManuallyDialog clears it.
     */
    private CocoaDialog mConnectDialog;
    private String mTargetSSID;

    /**
     * Both stay null until Next is tapped, so the getters return null before that.
     */
    private String wifiSSID, wifiPWD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The cast truncates the fraction, so a 2000 px screen gives an 1800 px window.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.9f);
        getWindow().setAttributes(params);
        setFinishOnTouchOutside(false);
        initView();

        // The activity opens on the config panel inside the main view.
        showConfigView();

        showMainView();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so no dialog window stays attached to the destroyed
        // activity.
        dismissConnectManuallyDialog();
        presenter.onDestory();
        presenter.stopConfigDevice();
        super.onDestroy();
    }

    /**
     * Runs on every return, including coming back from Wi-Fi settings after joining the device
     * hotspot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getCurrentSsid();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The boolean result of the scan request is not used.
        wifiManager.startScan();

        // A hotspot chosen in onItemClicked is matched as a prefix. With "Dev-AP" chosen, a
        // current SSID of "Dev-AP" or "Dev-AP2" starts the presenter, while "HomeNet" does
        // nothing.
        if (!TextUtils.isEmpty(presenter.deviceHot)) {
            String ssid = NetUtils.getCurentWifiSSID(NewDeviceThreeStepForApActivity.this);
            if (!TextUtils.isEmpty(ssid)) {
                if (ssid.startsWith(presenter.deviceHot)) {
                    // Without an active connection this just returns, and unlike onItemClicked it
                    // shows no dialog.
                    if (!checkNetwork(NewDeviceThreeStepForApActivity.this)) return;
                    presenter.start();
                    showLoadView();
                }
            }
        }
    }

    /**
     * Uses the adapter owned by the presenter, so the views and the presenter must exist first.
     */
    private void initView() {
        mDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mDeviceRecyclerview.setAdapter(presenter.getAdapter());
        ((SimpleItemAnimator) mDeviceRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);//消除动画带来的修改第一个item内容时的闪动问题
    }

    public void showMainView() {
        mainView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
    }

    /**
     * Swaps the main view for the result view and shows only its success panel.
     */
    public void showAddSuccessView() {
        mainView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        newDeviceFailView.setVisibility(View.GONE);
        newDeviceSuccessView.setVisibility(View.VISIBLE);
    }

    @Override
    protected NewDeviceThreeStepForApActivityPresenter createPresenter() {
        return new NewDeviceThreeStepForApActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_three_step_for_ap;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The name and password are copied before startConfig, because the presenter reads
            // them back through getWifiSsid and getWifiPassword.
            case R.id.btn_next:
                wifiSSID = etWifiName.getText().toString();
                wifiPWD = etWifiPassword.getText().toString();
                presenter.startConfig();
                break;
            case R.id.btn_cancel1:
                finish();
                break;
            case R.id.btn_return:
                // Finishes and posts ClickNotFoundDeivceEvent to the default EventBus for any
                // subscribers.
                supportFinishAfterTransition();
                EventBus.getDefault().post(new ClickNotFoundDeivceEvent());
                break;
            case R.id.btn_ok:
                // Opens MainActivity, posts AddDeviceSuccessEvent, then closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new AddDeviceSuccessEvent());
                finish();
                break;
        }
    }

    public void showPwdCheckedChanged(boolean b) {
        // Passing true shows plain text, and the cursor is moved to the end of the text.
        etWifiPassword.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etWifiPassword.setSelection(etWifiPassword.getText().toString().length());
    }


    @Override
    public String getWifiSsid() {
        // Returns the copy taken at Next, not the field's current text.
        return wifiSSID;
    }

    @Override
    public String getWifiPassword() {
        return wifiPWD;
    }

    @Override
    public void setTimeDown(String down) {
        tvTimeDown.setText(down);
    }

    @Override
    public void showConfigView() {
        loadingView.setVisibility(View.GONE);
        configView.setVisibility(View.VISIBLE);
        deviceContainerView.setVisibility(View.GONE);
    }

    @Override
    public void showDeviceListView() {
        loadingView.setVisibility(View.GONE);
        configView.setVisibility(View.GONE);
        deviceContainerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadView() {
        loadingView.setVisibility(View.VISIBLE);
        configView.setVisibility(View.GONE);
        deviceContainerView.setVisibility(View.GONE);
    }

    @Override
    public void showCurrentSSID(String ssid) {
        etWifiName.setText(ssid);
        // Focus moves only for a non-empty SSID.
        if (!TextUtils.isEmpty(ssid)) {
            etWifiName.requestFocus();
        }
    }

    @Override
    public void onItemClicked(ScanResult result) {
        // The choice is stored in the presenter first, so onResume can recognise the hotspot after
        // the user returns from settings.
        presenter.deviceHot = result.SSID;
        // There are three cases. If the phone is on the hotspot and connected, the presenter
        // starts. If it is on the hotspot but not connected, or on another SSID, or on none, the
        // settings dialog appears.
        String ssid = NetUtils.getCurentWifiSSID(NewDeviceThreeStepForApActivity.this);
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith(result.SSID)) {
                if (!checkNetwork(NewDeviceThreeStepForApActivity.this)) {
                    connectManually(result.SSID);//弹dialog提示
                    return;
                }
                presenter.start();
                showLoadView();
            } else {
                connectManually(result.SSID);
            }
        } else {
            connectManually(result.SSID);
        }
    }

    /**
     * True when any active network is connected, whatever its SSID; a null network info counts as
     * offline.
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * The dialog is built on the UI thread. Its confirm action opens the system Wi-Fi settings in
     * a new task and then closes the dialog. The SSID is put into the message text.
     */
    private void connectManually(String ssid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectDialog = new CocoaDialog.Builder(NewDeviceThreeStepForApActivity.this)
                        .setTitle(R.string.connect_wifi)
                        .setCancelable(true)
                        .setMessage(getString(R.string.connect_wifi_message, ssid))
                        .addAction(getString(R.string.ensure), CocoaDialogActionStyle.normal, new CocoaDialogAction.OnClickListener() {
                            @Override
                            public void onClick(CocoaDialog dialog) {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mConnectDialog.dismiss();
                            }
                        })
                        .build();
                mConnectDialog.show();
            }
        });
    }

    private void dismissConnectManuallyDialog() {
        // The field is nulled only when a dialog was showing, so a dismissed dialog stays
        // referenced.
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            mConnectDialog = null;
        }
    }
}
