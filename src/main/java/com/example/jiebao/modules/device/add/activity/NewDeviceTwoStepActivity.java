/*
 * Shows the second step of adding a device in a window smaller than the screen, with instructions
 * for either smart config or AP mode. The static isSmart flag picks the mode, and tapping the
 * header text flips it. A handler swaps the illustration once a second to imitate a blinking
 * light. The "next" button moves on only when the light-confirmation checkbox is ticked, and it
 * opens the third step for the chosen mode. On create the activity requests fine location
 * permission, on resume it triggers a Wi-Fi scan, and it finishes whenever an
 * AddDeviceSuccessEvent is posted.
 */
package com.example.jiebao.modules.device.add.activity;

import android.Manifest;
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
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.contract.NewDeviceTwoStepActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceTwoStepActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.alexbykov.nopermission.PermissionHelper;

public class NewDeviceTwoStepActivity extends AbsBaseActivity<NewDeviceTwoStepActivityPresenter> implements NewDeviceTwoStepActivityContract.View {

  public static final int REQUEST_CODE_PERMISSION_LOCATION = 103;
  /**
   * Static, so the chosen mode outlives this activity instance and is also read by
   * SmartApHelpActivity. True means smart config and false means AP mode.
   */
  public static boolean isSmart = true;

  /**
   * These views are filled in by NewDeviceTwoStepActivity_ViewBinding; they are null until that
   * binding has run.
   */
  ImageView ivBg;
  CheckBox cbWifiLight;
  TextView tvConfigText1;
  TextView tvConfigText2;
  TextView tvRight;

  @Override
  protected NewDeviceTwoStepActivityPresenter createPresenter() {
    return new NewDeviceTwoStepActivityPresenter(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // Requests a fresh scan each time the screen returns to the foreground. The results fetched on
    // the next line are not used.
    wifiManager.startScan();
    wifiManager.getScanResults();
  }

  @Override
  protected boolean isDarkMode() {
    return false;
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_new_device_two_step;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final WindowManager.LayoutParams params = getWindow().getAttributes();
    // The window is sized to 85% of the screen height and 90% of its width. For example, a
    // 1920×1080 display gives 1632 × 972 pixels, truncated by the int cast.
    params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
    params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
    getWindow().setAttributes(params);

    // A touch outside the dialog-like window does not close it.
    setFinishOnTouchOutside(false);
    EventBus.getDefault().register(this);
    // The handler must exist before the first message is posted on the next line. That message
    // starts the blink after 1 second.
    initHandler();
    mHandler.sendEmptyMessageDelayed(0, 1000);
    initView();

    // Must be assigned before any permission result arrives, because onRequestPermissionsResult
    // forwards to this helper.
    permissionHelper = new PermissionHelper(this);
    checkPermission();
  }

  private PermissionHelper permissionHelper;

  private void checkPermission() {
    // Checks ACCESS_FINE_LOCATION and reports the outcome through one of three callbacks. Being
    // denied, or denied with "never ask again", only shows a toast; the flow carries on either
    // way.
    permissionHelper
        .check(Manifest.permission.ACCESS_FINE_LOCATION)
        .onSuccess(this::onSuccess)
        .onDenied(this::onDenied)
        .onNeverAskAgain(this::onNeverAskAgain)
        .run();
  }

  private void onSuccess() {
  }

  private void onDenied() {
    showToast("权限被拒绝，9.0系统无法获取SSID");
  }

  private void onNeverAskAgain() {
    showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");
  }

  private void initView() {
    // Sets the header label for the current mode. The tap handler flips isSmart and calls initView
    // again, which re-applies every label and re-sets this same listener.
    tvRight.setText(getString(isSmart ? R.string.text_ap_config : R.string.text_smart_network2));
    tvRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        isSmart = !isSmart;
        initView();
      }
    });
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

  private Handler mHandler;
  /**
   * Flips on every tick, so the two images alternate. Each mode has its own image pair, and
   * isSmart is read on every tick, so switching modes changes the pair at the next tick.
   */
  private boolean isShowGreenLight = true;

  // Swaps the illustration every second so the device light appears to blink.
  private void initHandler() {
    // Created with no Looper argument, so it runs on the looper of the thread that creates it;
    // here that is the main thread inside onCreate.
    mHandler = new Handler() {
      @Override
      public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (isSmart) {
          if (isShowGreenLight) {
            isShowGreenLight = false;
            ivBg.setImageResource(R.mipmap.connect3_img);
          } else {
            isShowGreenLight = true;
            ivBg.setImageResource(R.mipmap.connect2_img);
          }
        } else {
          if (isShowGreenLight) {
            isShowGreenLight = false;
            ivBg.setImageResource(R.mipmap.connect_img);
          } else {
            isShowGreenLight = true;
            ivBg.setImageResource(R.mipmap.connect4_img);
          }
        }
        // Re-posts itself every second, so the blink goes on until onDestroy removes the pending
        // messages.
        mHandler.sendEmptyMessageDelayed(0, 1000);
      }
    };
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Removes every pending message so the loop stops and no longer touches views after
    // destruction.
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddDeviceSuccess(final AddDeviceSuccessEvent event) {
    finish();
  }

  public static void open(final Context context) {
    IntentUtil.startActivity(context, NewDeviceTwoStepActivity.class);
  }

  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.btn_cancel:
        finish();
        break;
      case R.id.btn_next:
        // If the checkbox is unticked, pressing "next" does nothing.
        if (cbWifiLight.isChecked()) {
          if (isSmart) {
            NewDeviceThreeStepActivity.open(NewDeviceTwoStepActivity.this);
          } else {
            NewDeviceThreeStepForApActivity.open(NewDeviceTwoStepActivity.this);
          }
        }
        break;
      case R.id.tv_see_help:
        // Starts the help screen without an isApControl extra, so that screen falls back to the
        // mode given by isSmart.
        startActivity(new Intent(NewDeviceTwoStepActivity.this, SmartApHelpActivity.class));
        break;

    }
  }
}
