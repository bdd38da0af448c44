/*
 * Shows and controls one water pump, or a group of pumps through the group's first device, on a
 * single screen. onCreate registers with EventBus, builds the delete prompt and the gradient
 * number text, then initDevice resolves the device from the intent extra and wires the arc seek
 * bar. Whenever an UpdateListEvent arrives, refreshUI repaints from the pump's fields. Taps send
 * commands either to the device itself or as group commands keyed by group id, chosen by
 * isControlGroup. Deleting unsubscribes and clears custom info, then unbinds one second later; the
 * UnBindDeviceEvent that comes back either closes the screen or subscribes again.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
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
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.common.widgets.WaterPumbProgressBar;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbFeedModelActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbPlanActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaterPumpControlActivityPresenter;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPumpControlActivity extends AbsBaseActivity<WaterPumpControlActivityPresenter> implements WaterPumpControlActivityContract.View, OnItemClickListener, OnDismissListener {

    ImageView ivFeedStatus;
    ImageView ivTimeStatus;
    ImageView tvCbButton;
    TextView tvFeed;

    WaterPumbProgressBar colorArcProgressBar;

    Toolbar topToolbar;
    TextView tvTitle;
    TextView textViewProgress;

    Calendar calendar;
    /**
     * Date and time parts filled together by intDate and read by the confirm listener in
     * showTimeDialog.
     */
    private int year, month, day;
    private String week;
    private int hour, minute, second;
    private String time;
    /**
     * Read from the intent in initDevice; when true, the device is subscribed on open and
     * unsubscribed in onDestroy with the same key.
     */
    private boolean isFromAp;
    String macAddress;
    /**
     * Device whose fields drive the UI. In group mode it is the group's first member, used both to
     * read state and to send group commands.
     */
    private WaterPump waterPump;
    private Group group;
    private AlertView mAlertView;
    /**
     * Epoch milliseconds of the last seek-bar release. For 2000 ms after it, refreshUI leaves the
     * number and arc alone, so a device report that arrives during that window cannot snap the
     * user's value back.
     */
    private long lastControlTime = 0;

    /**
     * Set by initDevice. True when the intent extra named a group rather than a device; it picks
     * the command path and hides the options menu.
     */
    private boolean isControlGroup = false;

    /**
     * 初始化时间
     */
    private void intDate() {
        // All parts come from one Calendar snapshot, so they agree with each other; month gets +1
        // because Calendar.MONTH counts January as 0.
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
     * 星期
     *
     * @param calendar -calendar
     * @return String
     */
    public String getWeek(Calendar calendar) {
        // A day-of-week outside the seven constants falls to default and returns the empty string.
        String weekday = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                weekday = getString(R.string.text_monday);
                break;
            case Calendar.TUESDAY:
                weekday = getString(R.string.text_tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekday = getString(R.string.text_wednesday);
                break;
            case Calendar.THURSDAY:
                weekday = getString(R.string.text_thursday);
                break;
            case Calendar.FRIDAY:
                weekday = getString(R.string.text_friday);
                break;
            case Calendar.SATURDAY:
                weekday = getString(R.string.text_saturday);
                break;
            case Calendar.SUNDAY:
                weekday = getString(R.string.text_sunday);
                break;
            default:
                break;
        }
        return weekday;
    }

    /**
     * 获取当前时间 ：时:分:秒
     *
     * @return String
     */
    public static String getTimeShort() {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe; HH is the 24-hour clock, for example 14:05:09.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    private void initDevice() {
        Intent intent = getIntent();
        isFromAp = intent.getBooleanExtra("isFromAp", false);
        macAddress = intent.getStringExtra("DeviceMacAddress");
        // A null lookup by this key means the extra is a group key. The group is then loaded and
        // its first device, found by did, stands in for reading state, so the group must hold at
        // least one device.
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if (waterPump == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            waterPump = (WaterPump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        } else {
            isControlGroup = false;
            // Only a single device gets showError; the group path skips it.
            waterPump.showError(this);
        }
        // The arc runs 0..70 and is offset by 30 in both directions, so motor speed 65 shows as
        // arc 35, and releasing at arc 35 sends speed 65.
        colorArcProgressBar.setMaxValues(70);
        colorArcProgressBar.setCurrentValues(waterPump.mMotorSpeed - 30);
        // With the timer on, the number shows mAutoGears; otherwise it shows mMotorSpeed. The arc
        // always follows mMotorSpeed.
        if (waterPump.mTimerOn){
            int i = waterPump.mAutoGears;
            textViewProgress.setText(i + "");
        }else {
            int i = waterPump.mMotorSpeed;
            textViewProgress.setText(i + "");
        }
        colorArcProgressBar.setOnSeekArcChangeListener(new WaterPumbProgressBar.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(WaterPumbProgressBar seekArc, int curProgress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(WaterPumbProgressBar seekArc) {

            }

            @Override
            public void onStopTrackingTouch(WaterPumbProgressBar seekArc) {
                LogUtil.d("seekArc.getCurProgress()->" + (seekArc.getCurProgress() + 30));
                // Stamped on release so the next refreshUI calls within 2000 ms keep the value the
                // user just chose.
                lastControlTime = System.currentTimeMillis();

                // The group path puts TimerON false and the speed into one map, so a manual speed
                // also takes the group out of timer mode; the single path calls only
                // setMotorSpeed.
                if (isControlGroup) {
                    ConcurrentHashMap<String, Object> commandMap = new ConcurrentHashMap<String, Object>();
                    commandMap.put("TimerON", false);
                    commandMap.put("Motor_Speed", seekArc.getCurProgress() + 30);
                    waterPump.groupControl(group.id, commandMap);
                } else {
                    waterPump.setMotorSpeed(seekArc.getCurProgress() + 30);
                }
                // The number updates at once rather than waiting for the device report, which
                // refreshUI would hold back anyway during the 2000 ms window.
                textViewProgress.setText((seekArc.getCurProgress() + 30) + "");
            }
        });
        refreshUI();
        if (isFromAp) {
            // Only screens opened with isFromAp subscribe here; onDestroy releases this same
            // subscription.
            waterPump.gizWifiDevice.setSubscribe("95663e6d15b145f0a446ea81ae91feee", true);
        }
    }

    /**
     * Starts the screen without the isFromAp extra, so initDevice reads it as false.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WaterPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    public static void open(Context context, String macAddress, boolean isFromAp) {
        Intent intent = new Intent(context, WaterPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isFromAp);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Single devices only get the options menu; true is returned either way.
        if (!isControlGroup) {
            getMenuInflater().inflate(R.menu.menu_group_control, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示设备菜单
     */
    public void showBottomSheet() {
        // The product key picks the menu style: a bottom sheet with rename, delete, time setting
        // and share, or the AppDialog pump menu.
        if (getControlDevice().getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            BottomSheetFragment.newMenuInstance(R.menu.menu_out_water_pump).setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {

                @Override
                public void onBottomSheetItemClicked(int menuItemId) {
                    switch (menuItemId) {
                        case R.id.light_rename:
                            DeviceRenameActivity.open(WaterPumpControlActivity.this, macAddress);
                            break;
                        case R.id.delete_device:
                            // Shows the AlertView built in init; its delete button reaches
                            // onItemClick.
                            mAlertView.show();
                            break;
                        case R.id.set_time:
                            showTimeDialog();
                            break;
                        case R.id.device_share:
                            DeviceShareActivity.open(WaterPumpControlActivity.this, waterPump.getGizWifiDevice().getDid());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public int colorIntForItem(int menuItemId) {
                    return ContextCompat.getColor(WaterPumpControlActivity.this, R.color.black);
                }
            }).show(getSupportFragmentManager());
        } else {
            AppDialog.showWaterPumpMenuDialog(this, new AppDialog.MenuListener() {

                @Override
                public void onRename() {
                    DeviceRenameActivity.open(WaterPumpControlActivity.this, macAddress);
                }

                @Override
                public void onPairTime() {

                }

                @Override
                public void onAdjust() {

                }

                @Override
                public void onDelete() {
                    // Confirming runs the same delete sequence as onItemClick: unsubscribe with
                    // the key chosen by product key, clear custom info, then unbind after 1000 ms.
                    AppDialog.showDeviceDeleteDialog(WaterPumpControlActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            if (waterPump.gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
                                waterPump.gizWifiDevice.setSubscribe("96ea70e5e4e64c6c9e2a1e4c8467e9c7", false);//取消订阅
                            } else {
                                waterPump.gizWifiDevice.setSubscribe("95663e6d15b145f0a446ea81ae91feee", false);//取消订阅
                            }
                            waterPump.gizWifiDevice.setCustomInfo("0", null);
                            // The unbind call runs 1000 ms after the unsubscribe and custom-info
                            // calls. Its result reaches onUnbindDevice as an UnBindDeviceEvent,
                            // which also dismisses the loading shown here.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), waterPump.gizWifiDevice.getDid());
                                }
                            }, 1000);
                        }
                    }).show();
                }

                @Override
                public void onReset() {
                }
            }).show();
        }
    }

    private void showTimeDialog() {
        // The fields are refreshed just before the dialog opens. The confirm button sends these
        // captured values, so the clock sent is the moment the dialog opened, not the moment of
        // the tap.
        intDate();
        AppDialog.TimeDialog(this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isControlGroup) {
                    // The four-digit year splits into two byte-sized halves, e.g. 2024 gives "20"
                    // and "24", so YMDData becomes {20, 24, month, day}. HMSData leads with a 0
                    // byte before hour, minute and second.
                    String year1 = String.valueOf(year).substring(0, 2);
                    String year2 = String.valueOf(year).substring(2, 4);
                    ConcurrentHashMap<String, Object> commandMap = new ConcurrentHashMap<String, Object>();
                    commandMap.put("YMDData", new byte[]{Byte.parseByte(year1), Byte.parseByte(year2), (byte) month, (byte) day});
                    commandMap.put("HMSData", new byte[]{0, (byte) hour, (byte) minute, (byte) second});
                    waterPump.groupControl(group.id, commandMap);
                } else {
                    // A single device gets the same clock through setDate with whole ints.
                    waterPump.setDate(year, month, day, hour, minute, second);
                }
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pump_control_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; both subscribers, onUpdateListEvent and
        // onUnbindDevice, run on the main thread.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init runs before initDevice, so the gradient is already on textViewProgress when
        // initDevice first writes the number.
        init();
        initDevice();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Mirrors the subscribe made in initDevice for isFromAp screens.
        if (isFromAp) {
            waterPump.gizWifiDevice.setSubscribe("95663e6d15b145f0a446ea81ae91feee", false);
        }
    }

    /**
     * 初始化删除提示框
     * 设置进度文字渐变
     */
    private void init() {
        // The activity is both the item-click and dismiss listener. setCancelable(false) stops
        // dismissal by touch outside, and onBackPressed dismisses it explicitly instead.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_if_delete_device),
                getString(R.string.cancel), new String[]{getString(R.string.text_delete)},
                null, this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
        // A vertical gradient over one text height: solid white up to 60%, blending to blue by
        // 80%, and CLAMP holds the end colours beyond those stops.
        LinearGradient mShader = new LinearGradient(0, 0, 0, textViewProgress.getPaint().getTextSize(),
                new int[]{Color.parseColor("#ffffff"), Color.parseColor("#316aa4")}, new float[]{0.6f, 0.8f},
                Shader.TileMode.CLAMP);
        textViewProgress.getPaint().setShader(mShader);
    }

    /**
     * 点击事件
     *
     * @param v -view
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.r_time_model:
                // The timer button does nothing unless the device reports GizDeviceControlled.
                if (waterPump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    break;
                }
                // Clearing the stamp lets the next refreshUI show the device's new gears or speed
                // right away.
                lastControlTime = 0;
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);

                // Turning the timer on: find the timer slot that covers the current time and send
                // its mode and gears, with FeedSwitch forced off. Mode 1 maps to AutoMode 0, mode
                // 2 to AutoMode 1, and any other mode to AutoMode 2.
                if (!waterPump.mTimerOn) {
                    if (waterPump.getTimerData().size() != 0) {
                        boolean isCurrentTimerTask = true;
                        for (int i = 0; i < waterPump.getTimerData().size(); i++) {
                            CustomizeTimer t = waterPump.getTimerData().get(i);
                            double startTime = t.getStartTime();
                            // Start and current time are scaled by 0.25, so a day's 1440 minutes
                            // map onto 0..360. E.g. 07:00 is 420 minutes, giving 105; a slot with
                            // start value 360 (90) and sweep 30 ends at 120, so it covers 07:00.
                            startTime = startTime * 0.25;
                            float end = (float) (startTime + t.getSweepAngle());
                            double currentTime = ((hour * 60 + minute));
                            currentTime = currentTime * 0.25;
                            isCurrentTimerTask = isContain((float) currentTime, (float) startTime, end);
                            if (isCurrentTimerTask) {
                                if (t.getMode() == 1) {
                                    if (isControlGroup) {
                                        waterPump.sendCommandForGroup(group.id, "TimerON", true, "FeedSwitch", false, "AutoMode", 0, "AutoGears", t.gears);
                                    } else {
                                        waterPump.sendCommand("TimerON", true, "FeedSwitch", false, "AutoMode", 0, "AutoGears", t.gears);
                                    }
                                } else if (t.getMode() == 2) {
                                    if (isControlGroup) {
                                        waterPump.sendCommandForGroup(group.id, "TimerON", true, "FeedSwitch", false, "AutoMode", 1, "AutoGears", t.gears);
                                    } else {
                                        waterPump.sendCommand("TimerON", true, "FeedSwitch", false, "AutoMode", 1, "AutoGears", t.gears);
                                    }
                                } else {
                                    if (isControlGroup) {
                                        waterPump.sendCommandForGroup(group.id, "TimerON", true, "FeedSwitch", false, "AutoMode", 2, "AutoGears", t.gears);
                                    } else {
                                        waterPump.sendCommand("TimerON", true, "FeedSwitch", false, "AutoMode", 2, "AutoGears", t.gears);
                                    }
                                }
                                // The break stops at the first slot that covers now, leaving
                                // isCurrentTimerTask true.
                                break;
                            }
                        }
                        // The flag holds the last slot's result, so it is false only when no slot
                        // matched. In that case timer mode is still switched on, with AutoMode 0
                        // and gears 0.
                        if (!isCurrentTimerTask){
                            if (isControlGroup) {
                                waterPump.sendCommandForGroup(group.id, "TimerON", true, "FeedSwitch", false, "AutoMode", 0, "AutoGears", 0);
                            } else {
                                waterPump.sendCommand("TimerON", true, "FeedSwitch", false, "AutoMode", 0, "AutoGears", 0);
                            }
                        }
                    } else {
                        // With no timer data, the same default of AutoMode 0 and gears 0 is sent.
                        if (isControlGroup) {
                            waterPump.sendCommandForGroup(group.id, "TimerON", true, "AutoMode", 0, "AutoGears", 0, "FeedSwitch", false);
                        } else {
                            waterPump.sendCommand("TimerON", true, "AutoMode", 0, "AutoGears", 0, "FeedSwitch", false);
                        }
                    }
                } else {
                    // Turning the timer off also resends the last reported motor speed.
                    if (isControlGroup) {
                        waterPump.sendCommandForGroup(group.id, "TimerON", false, "Motor_Speed", waterPump.mMotorSpeed);
                    } else {
                        waterPump.sendCommand("TimerON", false, "Motor_Speed", waterPump.mMotorSpeed);
                    }
                }
                break;
            case R.id.r_feed:
                // The group feed toggle sends the inverted FeedSwitch with TimerON false and the
                // current FeedTime. When feed is currently on, meaning this tap turns it off, the
                // motor speed is added to the same map.
                if (isControlGroup) {
                    ConcurrentHashMap<String, Object> commandMap = new ConcurrentHashMap<String, Object>();
                    commandMap.put("FeedSwitch", !waterPump.mFeedSwitch);
                    commandMap.put("TimerON", false);
                    commandMap.put("FeedTime", waterPump.mFeedTime);
                    if (waterPump.mFeedSwitch) {
                        commandMap.put("Motor_Speed", waterPump.mMotorSpeed);
                    }
                    waterPump.groupControl(group.id, commandMap);
                } else {
                    // The single-device path acts only while the device is controlled, then
                    // toggles through setFeedSwitch.
                    if (waterPump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        break;
                    }
                    waterPump.setFeedSwitch(!waterPump.mFeedSwitch);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Long presses open the plan or feed-mode screens, keyed by group id in group mode and by mac
     * otherwise. Other view ids return false, leaving the press unconsumed.
     */
    public boolean OnLongClick(View v) {
        switch (v.getId()) {
            case R.id.r_time_model:
                // Returning true while the device is not controllable consumes the long press
                // without opening anything; otherwise true is returned after the screen opens.
                if (waterPump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return true;
                }
                if (isControlGroup) {
                    WaterPumbPlanActivity.open(this, group.id);
                } else {
                    WaterPumbPlanActivity.open(this, macAddress);
                }
                return true;
            case R.id.r_feed:
                if (waterPump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return true;
                }
                if (isControlGroup) {
                    WaterPumbFeedModelActivity.open(this, group.id);
                } else {
                    WaterPumbFeedModelActivity.open(this, macAddress);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected WaterPumpControlActivityPresenter createPresenter() {
        return new WaterPumpControlActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Each list update from elsewhere repaints this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    @Override
    public void refreshUI() {

        // Group mode shows a fixed group title, since waterPump there is only the group's first
        // member.
        if (isControlGroup) {
            tvTitle.setText(getString(R.string.text_group_setting));
        } else {
            tvTitle.setText(waterPump.getName());
        }

        // The same product-key check as the delete path picks either feed icons and text or pause
        // icons and text for one button.
        if (waterPump.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            ivFeedStatus.setImageResource(waterPump.mFeedSwitch ? R.mipmap.feed_select_btn : R.mipmap.feed_btn);
            tvFeed.setText(R.string.text_feed);
        } else {
            ivFeedStatus.setImageResource(waterPump.mFeedSwitch ? R.mipmap.pause_on_btn : R.mipmap.pause_off_btn);
            tvFeed.setText(R.string.dialog_stop);
        }
        ivTimeStatus.setImageResource(waterPump.mTimerOn ? R.mipmap.program_btn : R.mipmap.program_normal_btn);
        // Motor speed display is skipped within 2000 ms of a seek-bar release; the title and the
        // feed, timer and power icons always repaint.
        if (System.currentTimeMillis() - lastControlTime > 2000) {
            if (waterPump.mTimerOn){
                int i = waterPump.mAutoGears;
                textViewProgress.setText(i + "");
            }else {
                int i = waterPump.mMotorSpeed;
                textViewProgress.setText(i + "");
            }
            colorArcProgressBar.setCurrentValues(waterPump.mMotorSpeed - 30);
        }
        // The power button image follows the reported mSwitch only.
        if (waterPump.mSwitch){
            tvCbButton.setBackgroundResource(R.mipmap.on_s_btn);
        }else {
            tvCbButton.setBackgroundResource(R.mipmap.off_s_btn);
        }
    }

    /**
     * The new state is computed from the last reported mSwitch, and the image is left alone here;
     * it changes when refreshUI runs after the device reports back.
     */
    public void onSwitchCheckChange(View view) {
        if (view.getId() == R.id.cb_botton) {
            if (isControlGroup) {
                waterPump.sendCommandForGroup(group.id, "SwitchON", !waterPump.mSwitch);
            } else {
                waterPump.sendCommand("SwitchON", !waterPump.mSwitch);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open delete prompt; only a second press leaves the screen.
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
        // Position 0 is the first entry of the others array given in init, the delete button; the
        // cancel button does not start a delete.
        if (position == 0) {
            showLoading();
            if (waterPump.gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
                waterPump.gizWifiDevice.setSubscribe("96ea70e5e4e64c6c9e2a1e4c8467e9c7", false);//取消订阅
            } else {
                waterPump.gizWifiDevice.setSubscribe("95663e6d15b145f0a446ea81ae91feee", false);//取消订阅
            }
            waterPump.gizWifiDevice.setCustomInfo("0", null);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), waterPump.gizWifiDevice.getDid());
                }
            }, 1000);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        dismissLoading();
        // On success the device list is refreshed and the screen closes. On failure the
        // subscription dropped before unbinding is restored, using the same product-key choice of
        // key.
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
            waterPump.gizWifiDevice.setSubscribe(waterPump.gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d") ? "96ea70e5e4e64c6c9e2a1e4c8467e9c7" : "95663e6d15b145f0a446ea81ae91feee", true);
        }
    }


    /**
     * Returns the pump in both modes; in group mode it is the group's first member.
     */
    public WaterPump getControlDevice() {
        return waterPump;
    }

    /**
     * 判断一个角度是否包括start-end范围内
     *
     * @param cutAngle     当前角度
     * @param startangle   起始角度
     * @param sweepAngle 结束角度
     * @return boolean
     */
    public boolean isContain(float cutAngle, float startangle, float sweepAngle) {
        // Handles ranges that wrap past 360. E.g. start 350 and end 380: end becomes 20, which is
        // below start, so it goes back to 380. A current value of 10 then becomes 370, because 11
        // < 350, and falls inside the range; a current value of -1 always gives false.
        if (sweepAngle > 360) {
            sweepAngle = sweepAngle - 360;
        }

        if (sweepAngle < startangle) {
            sweepAngle = sweepAngle + 360;
            if (cutAngle != -1 && (cutAngle + 1) < startangle) {
                cutAngle = cutAngle + 360;
            }
        }
        return cutAngle != -1
                && cutAngle >= startangle
                && cutAngle <= sweepAngle;
    }
}
