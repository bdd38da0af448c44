/*
 * First step of AP-mode setup, shown as a window 85% of the screen tall and 90% wide. It shows
 * instructions while an indicator image swaps once a second, and the static isSmart flag picks
 * between the smart and AP texts and images. Ticking the confirmation checkbox and pressing next
 * opens ApControlDeviceListActivity with the received mac and isFromDeviceControlPage extras. The
 * screen also requests fine location permission and closes itself when a
 * DeviceApControlSuccessEvent is posted on EventBus.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.DeviceApControlSuccessEvent;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.ap.contract.ApControlStepOneActivityContract;
import com.example.jiebao.modules.device.ap.presenter.ApControlStepOneActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.alexbykov.nopermission.PermissionHelper;

public class ApControlStepOneActivity extends AbsBaseActivity<ApControlStepOneActivityPresenter>
        implements ApControlStepOneActivityContract.View {

    /**
     * Static, so the value is shared by every instance and persists between launches. initView and
     * the blink handler both read it, and false selects the AP texts and images.
     */
    public static boolean isSmart = false;
    public String mac;
    ImageView ivBg;
    CheckBox cbWifiLight;
    TextView tvConfigText1;
    TextView tvConfigText2;

    /**
     * Blink phase. Starting at true means the first tick shows net_light_smart or
     * net_light_ap_img.
     */
    private boolean isShowGreenLight = true;
    private Handler mHandler;
    public boolean isFromDeviceControlPage = false;

    private PermissionHelper permissionHelper;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 103;

    @Override
    protected ApControlStepOneActivityPresenter createPresenter() {
        return new ApControlStepOneActivityPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wm = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.startScan();
        wm.getScanResults();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * .85f);  //高度设置为屏幕的0.85
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * .9f);  //宽度设置为屏幕的0.9
        // 设置窗口属性
        getWindow().setAttributes(params);
        setFinishOnTouchOutside(false); //手机外面点击不销透视图
        permissionHelper = new PermissionHelper(this);
        // Registered here and unregistered in onDestroy, so onApControlSuccess can close the
        // screen for as long as it exists.
        EventBus.getDefault().register(this);
        isFromDeviceControlPage = getIntent().getBooleanExtra("isFromDeviceControlPage", false);
        mac = getIntent().getStringExtra("mac");
        // The handler must exist before the first delayed message is sent; that message starts the
        // once-a-second blink loop.
        initHandler();
        mHandler.sendEmptyMessageDelayed(0, 1000);
        initView();

            // Runs after initView, so this string replaces the checkbox text initView chose, in
            // both smart and AP mode.
            cbWifiLight.setText(getString(R.string.text_ap_point_ensure));

        checkPermission();
    }
    /**
     * Requests ACCESS_FINE_LOCATION. The toasts shown on denial say that without it the SSID
     * cannot be read on Android 9. A grant needs no further work, so onSuccess is empty.
     */
    private void checkPermission() {
        permissionHelper.check(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
    }

    private void onDenied() {
        showToast("权限被拒绝，9.0系统无法获取SSID");
    }

    private void onNeverAskAgain() {
        showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");
    }

    private void onSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result is what lets PermissionHelper fire the onSuccess, onDenied or
        // onNeverAskAgain callback registered in checkPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public boolean isFromDeviceControlPage() {
        return isFromDeviceControlPage;
    }

    /**
     * Chooses the instruction and checkbox texts from isSmart. It runs only once, so a later
     * change to isSmart does not update these texts, while the blink handler rereads the flag on
     * every tick.
     */
    private void initView() {
        if (isSmart) {
            tvConfigText1.setText(getString(R.string.text_long_click_5s));
            tvConfigText2.setText(getString(R.string.text_smart_smart_tips));
            cbWifiLight.setText(getString(R.string.text_smart_ensure));
        } else {
            tvConfigText1.setText(getString(R.string.text_long_click_10s));
            tvConfigText2.setText(getString(R.string.text_smart_ap_tips));
            cbWifiLight.setText(getString(R.string.text_ap_ensure));
        }
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so its messages are handled there and it may
        // update ivBg. Each message flips isShowGreenLight and the image, then posts the next
        // message one second later. The loop keeps going until onDestroy removes the pending
        // message.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isSmart) {
                    if (isShowGreenLight) {
                        isShowGreenLight = false;
                        ivBg.setImageResource(R.mipmap.net_light_smart);
                    } else {
                        isShowGreenLight = true;
                        ivBg.setImageResource(R.mipmap.net_light_smart2_img);
                    }
                } else {
                    if (isShowGreenLight) {
                        isShowGreenLight = false;
                        ivBg.setImageResource(R.mipmap.net_light_ap_img);
                    } else {
                        isShowGreenLight = true;
                        ivBg.setImageResource(R.mipmap.net_light_ap2_img);
                    }
                }
                //每秒切换一次指示灯图片
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the pending messages stops the self-rescheduling blink loop; without this it
        // would keep setting images on a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_device_;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Next does nothing unless the confirmation checkbox is ticked. When it is ticked, the mac and
     * isFromDeviceControlPage values received by this screen are forwarded unchanged to the device
     * list.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_next:
                if (cbWifiLight.isChecked()) {
                    Intent intent = new Intent(this, ApControlDeviceListActivity.class);
                    intent.putExtra("isFromDeviceControlPage", isFromDeviceControlPage);
                    intent.putExtra("mac", mac);
                    startActivity(intent);
                }
                break;
            case R.id.tv_see_help:
                // The isApControl extra tells the help screen it was opened from the AP control
                // flow.
                Intent intent = new Intent(ApControlStepOneActivity.this, SmartApHelpActivity.class);
                intent.putExtra("isApControl", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish runs there; any success event closes this step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApControlSuccess(DeviceApControlSuccessEvent event) {
        finish();
    }
}
