/*
 * Runs the step where the user enters the home Wi-Fi name and password for a new device, in a
 * window 0.9 of the screen height. The presenter drives the work, and this activity only toggles
 * panels and returns input. Three panels share the screen: loading, config and device list, and
 * each show method sets all three. The location permission is checked on each resume so the
 * presenter can read the connected SSID. The static flag NewDeviceTwoStepActivity.isSmart picks
 * which controls appear.
 */
package com.example.jiebao.modules.device.add.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchRecyclerViewAdapter;
import com.example.jiebao.modules.device.add.contract.NewDeviceThreeStepActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceThreeStepActivityPresenter;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import ru.alexbykov.nopermission.PermissionHelper;

/**
 * 添加新设备界面
 */
public class NewDeviceThreeStepActivity extends AbsBaseActivity<NewDeviceThreeStepActivityPresenter> implements NewDeviceThreeStepActivityContract.View, NewDeviceSearchRecyclerViewAdapter.OnItemClickedListener {
    /**
     * Bound to wifi_name_textview and filled by showCurrentSSID; getWifiSsid reads its text live.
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

    /**
     * Holds the countdown text that the presenter pushes through setTimeDown.
     */
    TextView tvTimeDown;

    RecyclerView mDeviceRecyclerview;

    /**
     * Visible only when NewDeviceTwoStepActivity.isSmart is false; see initView.
     */
    View viewApMode;

    TextView tvAddDeviceTips;
    ImageView btnAddDevice;

    /**
     * Passes no extras, so the mode comes only from NewDeviceTwoStepActivity.isSmart, which must
     * already be set.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, NewDeviceThreeStepActivity.class);
    }

    /**
     * Created at the end of onCreate, which runs before onResume, so it exists by the time
     * getWifiSSid uses it.
     */
    private PermissionHelper permissionHelper;

    /**
     * Set by onDenied and cleared once the permission is found granted; while it is true, onResume
     * does not prompt again.
     */
    private boolean locationDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The cast truncates the fraction, so a 2000 px screen gives a 1800 px window and 1999 px
        // gives 1799.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.9f);
        getWindow().setAttributes(params);
        // Taps outside the shortened window do not finish the activity.
        setFinishOnTouchOutside(false);
        // initView needs the bound views and the presenter's adapter, and showConfigView then
        // opens on the config panel.
        initView();
        showConfigView();

        permissionHelper = new PermissionHelper(this);
    }

    /**
     * Only one of the three callbacks runs. When the user is prompted, the answer reaches the
     * helper through onRequestPermissionsResult.
     */
    private void getWifiSSid() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
    }


    /**
     * Called when the permission is granted, either by the helper or directly from onResume.
     */
    private void onSuccess() {
        presenter.getCurrentSsid();
    }

    /**
     * The toast tells the user that without this permission the SSID can't be read on Android 9.
     */
    private void onDenied() {
        locationDenied = true;
        showToast("权限被拒绝，9.0系统无法获取SSID");
    }

    /**
     * Does not set locationDenied, so every later resume runs the permission check again.
     */
    private void onNeverAskAgain() {
        showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, the helper's callbacks never fire after the system prompt.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        // Configuration is stopped before the presenter is torn down and before the superclass
        // destroy runs.
        presenter.stopConfigDevice();
        presenter.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from system settings with the permission now
        // granted fills in the SSID. After a denial the user is not prompted again.
        if (!locationDenied) {
            getWifiSSid();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationDenied = false;
            onSuccess();
        }
    }

    /**
     * Uses the adapter owned by the presenter, so it must run after the views are bound and the
     * presenter is created.
     */
    private void initView() {
        mDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mDeviceRecyclerview.setAdapter(presenter.getAdapter());
        ((SimpleItemAnimator) mDeviceRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);//消除动画带来的修改第一个item内容时的闪动问题

        // When isSmart is true, the AP-mode view goes INVISIBLE and keeps its space, and the tips
        // and add button appear. When false, the AP view shows and the tips and button are GONE,
        // taking no space.
        if (NewDeviceTwoStepActivity.isSmart) {
            viewApMode.setVisibility(View.INVISIBLE);
            tvAddDeviceTips.setVisibility(View.VISIBLE);
            btnAddDevice.setVisibility(View.VISIBLE);
        } else {
            viewApMode.setVisibility(View.VISIBLE);
            tvAddDeviceTips.setVisibility(View.GONE);
            btnAddDevice.setVisibility(View.GONE);
        }
    }

    @Override
    protected NewDeviceThreeStepActivityPresenter createPresenter() {
        return new NewDeviceThreeStepActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_three_step;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Wired by the binding class. btn_add_device hands binding to the presenter, and all three
     * cancel ids just finish.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                presenter.startConfig();
                break;
            case R.id.btn_cancel:
            case R.id.btn_cancel1:
            case R.id.btn_cancel2:
                finish();
                break;
            case R.id.btn_add_device:
                presenter.startBindDevice();
                break;
        }
    }

    public void showPwdCheckedChanged(boolean b) {
        // Passing true shows plain text. The selection is then set to the text length, so an
        // 8-character password leaves the cursor at position 8.
        etWifiPassword.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etWifiPassword.setSelection(etWifiPassword.getText().toString().length());
    }


    @Override
    public String getWifiSsid() {
        // Reads the field at call time, so any edit the user made to the name is included.
        return etWifiName.getText().toString();
    }

    @Override
    public String getWifiPassword() {
        return etWifiPassword.getText().toString();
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
        // Focus moves only for a non-empty SSID. An empty value clears the field and leaves focus
        // where it was.
        if (!TextUtils.isEmpty(ssid)) {
            etWifiName.requestFocus();
        }
    }

    @Override
    public void onItemClicked(GizWifiDevice device) {

    }
}
