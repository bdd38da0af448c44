/*
 * Screen for controlling one water pump device: it looks up the device by the MAC address passed
 * in the launching intent, mirrors its switch, feed, timer and motor-speed state into the views,
 * and sends user changes back as device commands. Device updates arrive as UpdateListEvent on the
 * main thread and go through refreshUI. A short hold-off after the user drags the speed arc keeps
 * older device values from snapping the arc back. A bottom-sheet menu offers delete, clock
 * setting, sharing and renaming. Deletion unsubscribes, waits one second and asks the SDK to
 * unbind, then finishes or re-subscribes when UnBindDeviceEvent reports the result.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.common.widgets.WaterPumbProgressBar;
import com.example.jiebao.modules.device.control.contract.WaterPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.OutWaterPumpControlActivityPresenter;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutWaterPumpControlActivity extends AbsBaseActivity<OutWaterPumpControlActivityPresenter>
        implements WaterPumpControlActivityContract.View, OnItemClickListener, OnDismissListener {
    BackTitleBar top_toolbar;
    ImageView mCircleIcon;
    WaterPumbProgressBar colorArcProgressBar;
    //feedSwitch
    ImageView ivFeedStatus;
    //定时模式按钮
    ImageView ivTimeStatus;
    TextView textViewProgress;
    /**
     * Calendar snapshot fields filled by intDate and read later by the clock dialog's confirm
     * handler, so the device receives the time at which the dialog was opened, not the time it was
     * confirmed.
     */
    private String week;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private String time;

    private WaterPump waterPump;
    private AlertView mAlertView;
    String macAddress;
    /**
     * Time in milliseconds of the last speed drag; starting at 0 makes the first refreshUI apply
     * the device speed, since the gap from now is far above 2000 ms.
     */
    private long lastControlTime = 0;

    Calendar calendar;

    /**
     * Reads the date and time fields from one Calendar instance; Calendar.MONTH is zero-based, so
     * one is added (March gives 2, stored as 3), while the time string is formatted separately
     * from a new Date.
     */
    private void intDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        week = getWeek(calendar);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        time = getTimeShort();
    }

    /**
     * Maps the weekday number to a localized name; a value outside 1 to 7 would leave the empty
     * string.
     */
    public String getWeek(Calendar calendar) {

        String week = "";
        int arg = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK starts at 1 for Sunday
        switch (arg) {
            case 1:
                week = getString(R.string.text_sunday);
                break;
            case 2:
                week = getString(R.string.text_monday);
                break;
            case 3:
                week = getString(R.string.text_tuesday);
                break;
            case 4:
                week = getString(R.string.text_wednesday);
                break;
            case 5:
                week = getString(R.string.text_thursday);
                break;
            case 6:
                week = getString(R.string.text_friday);
                break;
            case 7:
                week = getString(R.string.text_saturday);
                break;
        }
        return week;
    }

    /**
     * Formats the current moment as 24-hour hours:minutes:seconds, so a quarter past two in the
     * afternoon gives 14:15:00.
     */
    public static String getTimeShort() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date();
        return sdf.format(currentTime);
    }

    /**
     * Needs the views already bound, since it writes to the arc and text right away. When the
     * device manager has no device for the MAC address, it finishes the screen and leaves
     * waterPump null, which the event handlers check for.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if (waterPump == null) {
            finish();
            return;
        }
        waterPump.showError(this);
        // The arc holds speed minus 30, so a maximum of 70 corresponds to speed 100, and a device
        // speed of 50 shows as arc value 20.
        colorArcProgressBar.setMaxValues(70f);
        colorArcProgressBar.setCurrentValues(waterPump.mMotorSpeed - 30);
        textViewProgress.setText(waterPump.mMotorSpeed + "");
        colorArcProgressBar.setOnSeekArcChangeListener(new WaterPumbProgressBar.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(WaterPumbProgressBar seekArc, int progress,
                                          boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(WaterPumbProgressBar seekArc) {
            }

            @Override
            public void onStopTrackingTouch(WaterPumbProgressBar seekArc) {
                LogUtil.d("seekArc.getCurProgress()->" + (seekArc.getCurProgress() + 30));
                // Stamping the time first lets refreshUI ignore device-reported speeds for the
                // next 2000 ms, so the arc is not pulled back before the device takes the new
                // value.
                lastControlTime = System.currentTimeMillis();
                // Converts back from arc units: releasing at 40 sends speed 70 and shows 70 in the
                // text.
                waterPump.setMotorSpeed(seekArc.getCurProgress() + 30);
                textViewProgress.setText((seekArc.getCurProgress() + 30) + "");
            }
        });
        refreshUI();
    }


    /**
     * The extra key must match the one initDevice reads, otherwise the lookup gets null and the
     * screen closes.
     */
    public static void open(Context mContext, String deviceId) {
        Intent intent = new Intent(mContext, OutWaterPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", deviceId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the schedule list each time the screen comes to the front, both on first start
        // and on return from other screens.
        presenter.getScheduleList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_control, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Menu item ids come from menu_out_water_pump. Deleting only opens the confirmation dialog,
     * whose answer goes to onItemClick. Sharing passes the device id, while renaming passes the
     * MAC address.
     */
    public void showBottomSheet() {
        BottomSheetFragment fragment = BottomSheetFragment.newMenuInstance(R.menu.menu_out_water_pump);
        fragment
                .setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
                    @Override
                    public void onBottomSheetItemClicked(int which) {
                        switch (which) {

                            case R.id.delete_device:
                                mAlertView.show();
                                break;

                            case R.id.set_time:
                                showTimeDialog();
                                break;

                            case R.id.device_share:
                                DeviceShareActivity.open(OutWaterPumpControlActivity.this, waterPump.getGizWifiDevice().getDid());
                                break;

                            case R.id.light_rename:
                                DeviceRenameActivity.open(OutWaterPumpControlActivity.this,macAddress);
                                break;

                        }
                    }

                    @Override
                    public int colorIntForItem(int position) {
                        // Every item is drawn in black regardless of position.
                        return ContextCompat.getColor(
                                OutWaterPumpControlActivity.this,
                                R.color.black);
                    }
                });
        fragment.show(getSupportFragmentManager());

    }

    /**
     * Takes a fresh snapshot before building the dialog, so the displayed time and the later
     * confirm use the same values; the date line reads weekday, month.day, year.
     */
    private void showTimeDialog() {
        intDate();
        AppDialog.TimeDialog(this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waterPump.setDate(year, month, day, hour, minute, second);
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the device loads; the handlers guard against a null device in case
        // initDevice finishes the screen.
        EventBus.getDefault().register(this);
        init();
        initDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matching unregister, so the event bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Built once and reused. It is not cancelable, and the back key is handled in
        // onBackPressed. Its single delete button reports position 0 to onItemClick.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_if_delete_device), getString(R.string.cancel), new String[]{getString(R.string.text_delete)},
                null, OutWaterPumpControlActivity.this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
    }

    public void OnClick(View v) {
        switch (v.getId()) {
                case R.id.r_feed:
                    if (waterPump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled){
                    }
                    break;
                // The timer-mode screen opens only while the device reports the controlled network
                // status; otherwise the tap does nothing.
                case R.id.r_time_model:
                    if (waterPump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled){
                        return;
                    }
                    WaterPumpTimeModelActivity.open(this, macAddress);
                    break;
            }
    }

    @Override
    protected OutWaterPumpControlActivityPresenter createPresenter() {
        return new OutWaterPumpControlActivityPresenter(this);
    }

    /**
     * Runs on the main thread because it touches views; it does nothing when no device was found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        if (waterPump == null) {
            return;
        }
        refreshUI();
    }

    @Override
    public void refreshUI() {
        top_toolbar.setTitle(waterPump.getName());

        ivFeedStatus.setImageResource(waterPump.mFeedSwitch ? R.mipmap.feeding_on_btn : R.mipmap.feeding_off_btn);
        ivTimeStatus.setImageResource(waterPump.mTimerOn ? R.mipmap.plan_on_btn : R.mipmap.plan_off_btn);
        // skip the speed refresh shortly after the user moved the progress bar
        if (System.currentTimeMillis() - lastControlTime > 2000) {
            textViewProgress.setText(waterPump.mMotorSpeed + "");
            colorArcProgressBar.setCurrentValues(waterPump.mMotorSpeed - 30);
        }
        if (waterPump.mSwitch) {
            mCircleIcon.setImageResource(R.mipmap.on_btn);
        } else {
            mCircleIcon.setImageResource(R.mipmap.off_btn);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_water_pump_control_activity;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public void onSwitchCheckChange(View view) {
        if (view.getId() == R.id.cb_botton) {
            // Sends the opposite of the cached switch state; the icon changes only when a later
            // update event runs refreshUI, not here.
            waterPump.sendCommand("SwitchON", !waterPump.mSwitch);

        }
    }

    @Override
    public void onBackPressed() {
        // A showing confirmation dialog is closed first, so the back key does not leave the screen
        // while the user is deciding.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            // Delete confirmed: the loading indicator stays until onUnbindDevice runs.
            // Subscription is turned off first, and the unbind request is sent one second later
            // through a Handler on the calling thread; the result comes back as an
            // UnBindDeviceEvent.
            case 0:
                showLoading();
                waterPump.getGizWifiDevice().setSubscribe("YOUR_PRODUCT_SECRET", false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GizWifiSDK.sharedInstance().unbindDevice(
                                UserManager.getInstance().getUid(),
                                UserManager.getInstance().getAccessToken(),
                                waterPump.getGizWifiDevice().getDid());
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        if (waterPump == null) {
            return;
        }
        dismissLoading();
        // On success the device list is refreshed and the screen closes; on failure the
        // subscription dropped in onItemClick is turned back on.
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
            waterPump.getGizWifiDevice().setSubscribe("YOUR_PRODUCT_SECRET", true);
        }
    }

    public WaterPump getControlDevice() {
        return waterPump;
    }

}
