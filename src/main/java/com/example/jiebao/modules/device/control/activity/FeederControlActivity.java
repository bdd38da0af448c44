/*
 * Controls one feeder device chosen by MAC address. On creation it looks the device up in
 * DeviceManager and ties the arc slider, two switch icons and the timer label to the device's
 * cached state. It sends commands when the user taps a switch or releases the slider. Device
 * updates arrive as UpdateListEvent on the EventBus and repaint the screen through refreshUI. A
 * bottom-sheet menu leads to delete, clock setting, rename and sharing; delete unsubscribes, waits
 * a second, unbinds through GizWifiSDK and closes the screen when a successful UnBindDeviceEvent
 * arrives. When opened with isFromAp, the screen subscribes to the device itself and unsubscribes
 * in onDestroy.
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
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.common.widgets.ColorArcProgressBar;
import com.example.jiebao.modules.device.control.contract.FeederControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.FeederControlActivityPresenter;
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

public class FeederControlActivity extends AbsBaseActivity<FeederControlActivityPresenter> implements FeederControlActivityContract.View, OnItemClickListener, OnDismissListener {

    // Product secret used when subscribing to the device
    private static final String PRODUCT_SECRET = "YOUR_GIZWITS_PRODUCT_SECRET";

    BackTitleBar top_toolbar;
    ImageView mCircleIcon;
    ImageView mManualFeedIcon;
    ColorArcProgressBar colorArcProgressBar;
    TextView tvFeedTimer;
    TextView textViewProgress;
    /**
     * Time in ms of the last slider release; refreshUI leaves the slider alone for 2 seconds after
     * it, so a device report arriving in that window does not jump the arc back. The value 0 means
     * never, so the first refresh always updates the slider.
     */
    private long lastControlTime = 0;

    private Feeder feeder;
    Calendar calendar;        //获取日历类的实例，默认是当前的时间
    /**
     * Clock snapshot filled by intDate and read by showTimeDialog; the dialog's confirm sends
     * these same values, so the device gets the time at which the dialog opened, not the time of
     * confirming.
     */
    private int year;
    private int month;
    private int day;
    private String week;
    private int hour;
    private int minute;
    private int second;
    private String time;

    /**
     * Fills every date field from one Calendar read, except time, which getTimeShort formats from
     * its own new Date.
     */
    private void intDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);               //现在的年份
        month = calendar.get(Calendar.MONTH) + 1;     //月份是从0开始的，所以要+1
        day = calendar.get(Calendar.DATE);
        week = getWeek(calendar);// 当前日期是星期几
        hour = calendar.get(Calendar.HOUR_OF_DAY);        //取出当前的小时数
        minute = calendar.get(Calendar.MINUTE);            //取出分钟数
        second = calendar.get(Calendar.SECOND);
        time = getTimeShort();

    }


    /**
     * Maps DAY_OF_WEEK to a localized day name; the empty-string default is reached only for a
     * value outside Calendar's seven day constants.
     */
    public String getWeek(Calendar cal) {
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return getString(R.string.text_monday);
            case Calendar.TUESDAY:
                return getString(R.string.text_tuesday);
            case Calendar.WEDNESDAY:
                return getString(R.string.text_wednesday);
            case Calendar.THURSDAY:
                return getString(R.string.text_thursday);
            case Calendar.FRIDAY:
                return getString(R.string.text_friday);
            case Calendar.SATURDAY:
                return getString(R.string.text_saturday);
            case Calendar.SUNDAY:
                return getString(R.string.text_sunday);
            default:
                return "";
        }
    }

    /**
     * Formats the current time in 24-hour form, such as 14:05:09, using the default locale and
     * time zone; a new formatter is built on each call.
     */
    public static String getTimeShort() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date();
        return format.format(currentTime);
    }

    /**
     * Finishes the screen when DeviceManager holds no device for this MAC. A device of another type
     * fails on the cast. It reads the views, so they must already be bound.
     */
    private void initDevice() {
        Intent intent = getIntent();
        // When the extra is absent it defaults to false, which is what the two-argument open
        // produces.
        isFromAp = intent.getBooleanExtra("isFromAp", false);
        macAddress = intent.getStringExtra("DeviceMacAddress");
        feeder = (Feeder) DeviceManager.getInstance().getDevice(macAddress);
        if (feeder == null) {
            finish();
            return;
        }
        feeder.showError(this);
        // The arc runs from 0 to 99 and the label shows one more than the arc, so arc value =
        // mDeal - 1; for example, mDeal 50 puts the arc at 49 and the label at 50.
        colorArcProgressBar.setMaxValues(99f);
        colorArcProgressBar.setCurrentValues(feeder.mDeal - 1);
        textViewProgress.setText("" + feeder.mDeal);
        colorArcProgressBar.setOnSeekArcChangeListener(new ColorArcProgressBar.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(ColorArcProgressBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ColorArcProgressBar seekArc) {

            }

            @Override
            public void onStopTrackingTouch(ColorArcProgressBar seekArc) {
                LogUtil.d("seekArc.getCurProgress()->" + seekArc.getCurProgress());
                // Stamped before the command is sent, so a refreshUI triggered by the device's
                // reply in the next 2 seconds keeps the user's position.
                lastControlTime = System.currentTimeMillis();
                // Only the release sends a command; dragging sends nothing. Arc 0 sends 1 and arc
                // 99 sends 100.
                feeder.setDeal(seekArc.getCurProgress() + 1);
                textViewProgress.setText("" + (seekArc.getCurProgress() + 1));
            }
        });
        refreshUI();
        // The subscription is made here only on the isFromAp path, and onDestroy undoes it under
        // the same condition.
        if (isFromAp) {
            feeder.gizWifiDevice.setSubscribe(PRODUCT_SECRET, true);
        }
    }

    private boolean isFromAp = false;

    /**
     * Opens without the isFromAp extra, so the screen neither subscribes nor unsubscribes the
     * device.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, FeederControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    public static void open(Context context, String macAddress, boolean isFromAP) {
        Intent intent = new Intent(context, FeederControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isFromAP);
        context.startActivity(intent);
    }

    String macAddress;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_control, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the group_menu item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The delete item shows the confirmation built in init, so init must already have run;
     * set_time opens the clock dialog, and rename and share open their screens with the MAC or the
     * device id.
     */
    public void showBottomSheet() {
        BottomSheetFragment.newMenuInstance(R.menu.menu_feeder).setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
            @Override
            public void onBottomSheetItemClicked(int id) {
                switch (id) {
                    case R.id.delete_device:
                        mAlertView.show();
                        break;
                    case R.id.set_time:
                        showTimeDialog();
                        break;
                    case R.id.light_rename:
                        DeviceRenameActivity.open(FeederControlActivity.this, macAddress);
                        break;
                    case R.id.device_share:
                        DeviceShareActivity.open(FeederControlActivity.this, feeder.getGizWifiDevice().getDid());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public int colorIntForItem(int itemId) {
                return ContextCompat.getColor(FeederControlActivity.this, R.color.black);
            }
        }).show(getSupportFragmentManager());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration and init come before initDevice. initDevice may finish early and leave
        // feeder null, and the event handlers check for that case.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        initDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Mirrors the subscribe in initDevice; feeder is null when initDevice finished early for
        // an unknown MAC.
        if (isFromAp && feeder != null) {
            feeder.gizWifiDevice.setSubscribe(PRODUCT_SECRET, false);
        }
    }

    private AlertView mAlertView;

    private void init() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // One confirmation dialog is built and reused for every delete attempt;
        // setCancelable(false) disables tap-outside dismissal, and its button clicks come back to
        // onItemClick.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_if_delete_device), getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null, FeederControlActivity.this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
    }

    public void OnClick(View view) {
        if (view.getId() == R.id.r_feed) {
            // The feeding schedule opens only while the device is in the controlled state;
            // otherwise the tap is ignored with no message.
            if (feeder.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                return;
            }
            FeederFeedActivity.open(this, macAddress);
        }
    }


    @Override
    protected FeederControlActivityPresenter createPresenter() {
        return new FeederControlActivityPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // feeder stays null when initDevice finished for an unknown MAC, and refreshUI would
        // dereference it.
        if (feeder == null) {
            return;
        }
        refreshUI();
    }

    @Override
    public void refreshUI() {
        top_toolbar.setTitle(feeder.getName());
        tvFeedTimer.setText(getString(feeder.mTimerOn ? R.string.text_start : R.string.text_close));
        // Example: with the slider released at time t, an update at t+1500 ms leaves the arc as it
        // is, and one at t+2500 ms resets it to the device value.
        if (System.currentTimeMillis() - lastControlTime > 2 * 1000) {
            textViewProgress.setText("" + feeder.mDeal);
            colorArcProgressBar.setCurrentValues(feeder.mDeal - 1);
        }
        // Both icons are drawn only from cached device state, so they change when a refresh runs,
        // not at the moment of tapping.
        if (feeder.mSwitch) {
            mCircleIcon.setImageResource(R.mipmap.shuibeng_open);
        } else {
            mCircleIcon.setImageResource(R.mipmap.shuibeng_close);
        }
        if (feeder.mManual) {
            mManualFeedIcon.setImageResource(R.mipmap.shuibeng_open);
        } else {
            mManualFeedIcon.setImageResource(R.mipmap.shuibeng_close);
        }
    }

    /**
     * Sends the inverse of the cached flag; the icon is not changed here and is repainted by
     * refreshUI.
     */
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            case R.id.cb_botton:
                feeder.sendCommand("SwitchON", !feeder.mSwitch);
                break;
            case R.id.cb_manual_feed:
                feeder.sendCommand("Manual", !feeder.mManual);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open delete confirmation first, instead of leaving the screen.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss(Object o) {

    }


    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the delete entry, the only element in the array passed in init; every
        // other position does nothing.
        if (position == 0) {
            showLoading();
            // Unsubscribes first, then posts the unbind 1000 ms later on this thread's Handler;
            // the outcome arrives later as UnBindDeviceEvent in onUnbindDevice.
            feeder.gizWifiDevice.setSubscribe(PRODUCT_SECRET, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), feeder.gizWifiDevice.getDid());
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        if (feeder == null) {
            return;
        }
        dismissLoading();
        // On success the device list is reloaded and the screen closes; on failure the
        // subscription dropped in onItemClick is restored, so the screen keeps receiving updates.
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance()
                    .shortToast(getString(R.string.text_delete_success));
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance()
                    .shortToast(getString(R.string.text_delete_fail));
            feeder.gizWifiDevice.setSubscribe(PRODUCT_SECRET, true);
        }
    }

    /**
     * Returns null when initDevice found no device for the MAC.
     */
    public Feeder getControlDevice() {
        return feeder;
    }

    private void showTimeDialog() {
        // The fields are refreshed each time the dialog opens; the subtitle reads
        // weekday,month.day,year with no zero padding.
        intDate();
        AppDialog.TimeDialog(this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeder.setDate(year, month, day, hour, minute, second);
            }
        }).show();
    }
}
