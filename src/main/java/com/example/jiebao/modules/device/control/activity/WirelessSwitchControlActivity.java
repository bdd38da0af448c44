/*
 * Shows and controls one four-channel wireless switch, found in DeviceManager by the mac extra of
 * the launching intent. refreshUI draws the master switch icon and each channel's icon from the
 * device's manual, channel and timer flags, and runs again on every UpdateListEvent from EventBus.
 * The options menu opens a bottom sheet for setting the device clock, sharing, renaming and
 * deleting. Deleting unsubscribes the device, waits one second, unbinds it through the Gizwits
 * SDK, and handles the answer in onUnbindDevice. When opened from the AP flow, the page subscribes
 * the device in init and unsubscribes it again in onDestroy.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.modules.device.ap.activity.ApControlStepOneActivity;
import com.example.jiebao.modules.device.control.contract.WirelessSwitchControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WirelessSwitchControlActivityPresenter;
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

/**
 * Also serves as the item-click and dismiss listener of the delete confirmation AlertView built in
 * init.
 */
public class WirelessSwitchControlActivity extends AbsBaseActivity<WirelessSwitchControlActivityPresenter> implements WirelessSwitchControlActivityContract.View, OnItemClickListener, OnDismissListener {

    /**
     * These view fields are package-private so that WirelessSwitchControlActivity_ViewBinding, in
     * the same package, can assign and clear them.
     */
    BackTitleBar top_toolbar;
    ImageView mCircleIcon;
    TextView textViewCh1;
    TextView textViewCh2;
    TextView textViewCh3;
    TextView textViewCh4;

    /**
     * Key for DeviceManager lookups and the value passed on to the rename and AP pages.
     */
    String macAddress;

    /**
     * Built once in initDrawable with bounds already set, then shared by all four channel labels.
     */
    private Drawable offDrawable;
    private Drawable handDrawable;
    private Drawable timeDrawable;


    private AlertView mAlertView;

    /**
     * Stays null when no device is stored under macAddress, which makes onCreate finish before
     * init.
     */
    private WirelessSwitch wirelessSwitch;

    /**
     * 是否从ap跳转过来
     */
    private boolean isFromAp;

    /**
     * Icon states passed to setButtonState. refreshUI picks one per channel.
     */
    private final static int BUTTON_STATE_OFF = 0x00;
    private final static int BUTTON_STATE_TIME = 0x01;
    private final static int BUTTON_STATE_HAND = 0x02;

    /**
     * Filled by intDate when the time dialog opens and read by the dialog's confirm listener.
     */
    private int year;
    private int month;
    private String week;
    private int day;

    private int hour;
    private int minute;
    private int second;

    private String time;

    Calendar calendar;

    /**
     * Snapshots the current local time into the fields. Calendar.MONTH counts from zero, so a
     * March calendar gives 2 and month stores 3.
     */
    private void intDate() {

        calendar = Calendar.getInstance();

        // 获取当前年
        year = calendar.get(Calendar.YEAR);
        // 获取当前月
        month = calendar.get(Calendar.MONTH) + 1;
        // 获取当前日
        day = calendar.get(Calendar.DATE);

        // 获取当前星期
        week = getWeek(calendar);


        // 获得当前小时
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 获得当前分钟
        minute = calendar.get(Calendar.MINUTE);
        // 获得当前秒
        second = calendar.get(Calendar.SECOND);

        // Formatted from a separate new Date by getTimeShort, not from the calendar read above.
        time = getTimeShort();
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6. For
     * example Wednesday gives 4, becomes 3, and returns text_wednesday. The empty string is
     * returned only for a value outside that range.
     */
    public String getWeek(Calendar c) {
        final int weekOfDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekOfDay) {
            case 0:
                return getString(R.string.text_sunday);
            case 1:
                return getString(R.string.text_monday);
            case 2:
                return getString(R.string.text_tuesday);
            case 3:
                return getString(R.string.text_wednesday);
            case 4:
                return getString(R.string.text_thursday);
            case 5:
                return getString(R.string.text_friday);
            case 6:
                return getString(R.string.text_saturday);
        }
        return "";
    }

    private void initDevice() {
        Intent intent = getIntent();

        // Defaults to false, so the plain open overloads never trigger the subscribe in init.
        isFromAp = intent.getBooleanExtra("isFromAp", false);


        macAddress = intent.getStringExtra("DeviceMacAddress");

        // The cast assumes the device stored under this mac is a WirelessSwitch. onCreate closes
        // the page when no device is stored under it.
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(macAddress);

    }

    /**
     * Starts the page for an existing device, without the AP subscription handling.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WirelessSwitchControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    /**
     * Used by the AP flow. Passing true makes this page subscribe the device itself and
     * unsubscribe it on destroy.
     */
    public static void open(Context context, String macAddress, boolean isFromAp) {
        Intent intent = new Intent(context, WirelessSwitchControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isFromAp);
        context.startActivity(intent);
    }

    /**
     * Puts no mac extra, so initDevice reads a null mac.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, WirelessSwitchControlActivity.class);

        context.startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's group_menu item is handled in onOptionsItemSelected.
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
     * Every item is drawn in black. set_time opens the clock dialog, device_share passes the
     * device did, light_rename passes the mac, and delete_device shows the confirmation dialog,
     * whose answer arrives in onItemClick.
     */
    public void showBottomSheet() {
        BottomSheetFragment.newMenuInstance(R.menu.menu_wireless_control_chooser)
                .setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
                    @Override
                    public int colorIntForItem(int itemId) {
                        return ContextCompat.getColor(WirelessSwitchControlActivity.this, R.color.black);
                    }

                    @Override
                    public void onBottomSheetItemClicked(int itemId) {
                        switch (itemId) {
                            case R.id.set_time:

                                showTimeDialog();
                                break;
                            case R.id.device_share:
                                DeviceShareActivity.open(WirelessSwitchControlActivity.this, wirelessSwitch.getGizWifiDevice().getDid());
                                break;
                            case R.id.light_rename:
                                DeviceRenameActivity.open(WirelessSwitchControlActivity.this, macAddress);
                                break;
                            case R.id.delete_device:
                                mAlertView.show();
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the device lookup, so the event handlers can run while wirelessSwitch
        // is still null. That is why they check for null.
        EventBus.getDefault().register(this);

        initDrawable();

        initDevice();
        // Finishing here skips init, so no views are touched. onDestroy still unregisters from
        // EventBus.
        if (wirelessSwitch == null) {
            finish();
            return;
        }

        init();
    }

    /**
     * setCompoundDrawables uses a drawable's bounds as given, so each one gets bounds of its
     * minimum size here. Without bounds it would not be drawn.
     */
    private void initDrawable() {
        offDrawable = getResources().getDrawable(R.mipmap.wuxiankaiguan_off);
        offDrawable.setBounds(0, 0, offDrawable.getMinimumWidth(),
                offDrawable.getMinimumHeight());

        handDrawable = getResources().getDrawable(R.mipmap.wuxiankaiguan_shou);
        handDrawable.setBounds(0, 0, handDrawable.getMinimumWidth(),
                handDrawable.getMinimumHeight());

        timeDrawable = getResources().getDrawable(R.mipmap.wuxiankaiguan_dingshi);
        timeDrawable.setBounds(0, 0, timeDrawable.getMinimumWidth(),
                timeDrawable.getMinimumHeight());
    }


    private void init() {
        setSupportActionBar(top_toolbar);

        // The title and up arrow are hidden on the action bar. refreshUI puts the device name on
        // the toolbar instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A non-cancelable alert with a cancel button and a single delete item. The delete item
        // reaches onItemClick as position 0.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_device),
                getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null, this, AlertView.Style.Alert, this).setCancelable(false).
                setOnDismissListener(this);

        refreshUI();

        // Matched by the unsubscribe in onDestroy, which checks the same flag.
        if (isFromAp) {
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_GIZWITS_PRODUCT_KEY", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        offDrawable = null;
        handDrawable = null;
        timeDrawable = null;

        //页面销毁时取消订阅设备
        if (isFromAp && wirelessSwitch != null) {
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_GIZWITS_PRODUCT_KEY", false);
        }
    }

    /**
     * 页面简单控件监听
     */
    public void Onclick(View view) {
        // Opens the AP connection steps for this device. The extra flag tells that page it was
        // started from a control page.
        switch (view.getId()) {
            case R.id.tv_app_connect_btn:
                Intent intent = new Intent(this, ApControlStepOneActivity.class);
                intent.putExtra("isFromDeviceControlPage", true);
                intent.putExtra("mac", macAddress);
                startActivity(intent);
                break;
        }
    }

    /**
     * Bound as a long-click handler for the four channel buttons. It always returns true, so the
     * long press is consumed even when nothing opens. Channels map to indexes 0 to 3.
     */
    public boolean OnClick(View view) {
        // Channel pages open only while the SDK reports the device as controlled.
        if (wirelessSwitch.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
            return true;
        }

        switch (view.getId()) {
            case R.id.btn_ch1:
                SingleRoadControlActivity.open(this, macAddress, 0);
                break;
            case R.id.btn_ch2:
                SingleRoadControlActivity.open(this, macAddress, 1);
                break;
            case R.id.btn_ch3:
                SingleRoadControlActivity.open(this, macAddress, 2);
                break;
            case R.id.btn_ch4:
                SingleRoadControlActivity.open(this, macAddress, 3);
                break;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wireless_switch_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected WirelessSwitchControlActivityPresenter createPresenter() {
        return new WirelessSwitchControlActivityPresenter(this);
    }

    @Override
    public void onItemClick(Object object, int position) {
        // Position 0 is the delete button. Other positions, such as cancel, do nothing.
        if (position == 0) {
            // The loading indicator stays up until onUnbindDevice dismisses it.
            showLoading();

            //取消订阅设备
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_GIZWITS_PRODUCT_KEY", false);

            // The unbind call runs one second after the unsubscribe, on the looper of the thread
            // that runs this callback. Its result arrives as an UnBindDeviceEvent.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), wirelessSwitch.gizWifiDevice.getDid());
                        }
                    }, 1000);
        }
    }

    @Override
    public void onDismiss(Object object) {

    }

    /**
     * Handles the unbind result on the main thread. On success it shows a toast, refreshes the
     * shared device list and closes the page. On failure it subscribes the device again, undoing
     * the unsubscribe from onItemClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        if (wirelessSwitch == null) {
            return;
        }
        dismissLoading();

        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));

            DeviceManager.getInstance().refreshDeviceList();

            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_GIZWITS_PRODUCT_KEY", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Updates can arrive before the device lookup, or after onCreate found no device.
        if (wirelessSwitch == null) {
            return;
        }
        refreshUI();
    }

    /**
     * Each channel follows the same rule. In manual mode it shows the hand icon when the channel
     * is on, or off. Otherwise it shows the time icon when that channel's timer is on, or off. For
     * example, mManual2 false and mTimer2On true put the time icon under textViewCh2.
     */
    public void refreshUI() {
        top_toolbar.setTitle(wirelessSwitch.getName());
        if (wirelessSwitch.mSwitch) {
            mCircleIcon.setImageResource(R.mipmap.wuxiankaiguan_open);
        } else {
            mCircleIcon.setImageResource(R.mipmap.close);
        }
        if (wirelessSwitch.mManual1) {
            if (wirelessSwitch.mChanne1) {
                setButtonState(textViewCh1, BUTTON_STATE_HAND);
            } else {
                setButtonState(textViewCh1, BUTTON_STATE_OFF);
            }
        } else {
            if (wirelessSwitch.mTimer1On) {
                setButtonState(textViewCh1, BUTTON_STATE_TIME);
            } else {
                setButtonState(textViewCh1, BUTTON_STATE_OFF);
            }
        }

        if (wirelessSwitch.mManual2) {
            if (wirelessSwitch.mChanne2) {
                setButtonState(textViewCh2, BUTTON_STATE_HAND);
            } else {
                setButtonState(textViewCh2, BUTTON_STATE_OFF);
            }

        } else {
            if (wirelessSwitch.mTimer2On) {
                setButtonState(textViewCh2, BUTTON_STATE_TIME);
            } else {
                setButtonState(textViewCh2, BUTTON_STATE_OFF);
            }
        }


        if (wirelessSwitch.mManual3) {
            if (wirelessSwitch.mChanne3) {
                setButtonState(textViewCh3, BUTTON_STATE_HAND);
            } else {
                setButtonState(textViewCh3, BUTTON_STATE_OFF);
            }
        } else {
            if (wirelessSwitch.mTimer3On) {
                setButtonState(textViewCh3, BUTTON_STATE_TIME);
            } else {
                setButtonState(textViewCh3, BUTTON_STATE_OFF);
            }
        }


        if (wirelessSwitch.mManual4) {
            if (wirelessSwitch.mChanne4) {
                setButtonState(textViewCh4, BUTTON_STATE_HAND);
            } else {
                setButtonState(textViewCh4, BUTTON_STATE_OFF);
            }
        } else {
            if (wirelessSwitch.mTimer4On) {
                setButtonState(textViewCh4, BUTTON_STATE_TIME);
            } else {
                setButtonState(textViewCh4, BUTTON_STATE_OFF);
            }
        }
    }

    /**
     * Sends the inverse of the cached mSwitch as the "switch" command. The icon is not redrawn
     * here. That happens only when refreshUI runs.
     */
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            case R.id.cb_botton:
                wirelessSwitch.sendCommand("switch", !wirelessSwitch.mSwitch);
                break;
        }
    }

    /**
     * Channels 1 and 3 draw their icon above the text, and channels 2 and 4 below it. Any other
     * view id is ignored.
     */
    private void setButtonState(TextView textView, int state) {
        switch (textView.getId()) {
            case R.id.tv_ch1:
            case R.id.tv_ch3:
                setButtonState_Top(textView, state);
                break;
            case R.id.tv_ch2:
            case R.id.tv_ch4:
                setButtonState_Bottom(textView, state);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces all four compound drawables, leaving only the top one set. An unknown state leaves
     * the label unchanged.
     */
    private void setButtonState_Top(TextView textView, int state) {
        switch (state) {
            case BUTTON_STATE_OFF:
                textView.setCompoundDrawables(null, offDrawable, null, null);
                break;
            case BUTTON_STATE_TIME:
                textView.setCompoundDrawables(null, timeDrawable, null, null);
                break;
            case BUTTON_STATE_HAND:
                textView.setCompoundDrawables(null, handDrawable, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Same as setButtonState_Top, but the icon goes in the bottom slot.
     */
    private void setButtonState_Bottom(TextView textView, int state) {
        switch (state) {
            case BUTTON_STATE_OFF:
                textView.setCompoundDrawables(null, null, null, offDrawable);
                break;
            case BUTTON_STATE_TIME:
                textView.setCompoundDrawables(null, null, null, timeDrawable);
                break;
            case BUTTON_STATE_HAND:
                textView.setCompoundDrawables(null, null, null, handDrawable);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog shows the time and a "week,month.day,year" label. Confirming sends the values
     * taken when the dialog opened, not the time of the confirm click.
     */
    private void showTimeDialog() {
        intDate();

        AppDialog.TimeDialog(this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wirelessSwitch.setDate(year, month, day, hour, minute, second);
            }
        }).show();
    }

    /**
     * Uses the 24-hour HH:mm:ss pattern with the default locale, building a new formatter on each
     * call.
     */
    public static String getTimeShort() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date();
        return simpleDateFormat.format(currentTime);
    }
}
