/*
 * Shows and drives a single light with six colour channels, or a group of such lights, through a
 * seven-item circular menu, a switch icon and a mode label. The intent's address string is looked
 * up first as a device and otherwise as a group. That choice, kept in isControlGroup, steers every
 * handler: group actions go through the presenter, while single-device actions call the
 * SixRoadLight directly. A tap sends a lighting mode or a timer preset, and a long press opens the
 * matching editor, for some product keys first building a 24-entry hourly schedule from the
 * light's clock arrays. Device changes arrive as EventBus UpdateListEvents that call refreshUI,
 * and deleting a device unsubscribes, unbinds after a delay and then waits for an
 * UnBindDeviceEvent.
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
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.common.widgets.CircleMenuLayout;
import com.example.jiebao.modules.device.control.activity.ati_light_timer.AtiLightAddTimeActivity;
import com.example.jiebao.modules.device.control.activity.local_light_timer.LocalLightAddTimeActivity;
import com.example.jiebao.modules.device.control.contract.SixRoadLightControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.SixRoadLightControlActivityPresenter;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 六路灯的控制界面
 */
public class SixRoadLightControlActivity extends AbsBaseActivity<SixRoadLightControlActivityPresenter> implements SixRoadLightControlActivityContract.View,
        OnDismissListener, OnItemClickListener
{

    /**
     * Circular menu whose item positions 0 to 6 follow the order of mItemImgs. initView sets its
     * tap, long-press and centre listeners, and those listeners switch on the same positions.
     */
    CircleMenuLayout mCircleMenuLayout;
    BackTitleBar top_toolbar;
    /**
     * An ImageView used as an on/off toggle. It holds no checked state of its own, so every place
     * that shows the switch swaps its image between open and close.
     */
    ImageView switchCheckBox;
    /**
     * The centre icon and tvModel below show the current mode, and every display switch in this
     * class sets both of them from the same mode number.
     */
    ImageView mCircleIcon;
    TextView tvModel;

    /**
     * Menu icons by position: 0 night, 1 manual, 2 timer, 3 morning, 4 sunrise, 5 day, 6 sunset,
     * matching the labels the tap handler shows. If this array is reordered without changing the
     * handlers, a tap sends a different mode from the icon it shows.
     */
    private int[] mItemImgs = new int[]{
            R.mipmap.nigght, R.mipmap.shoudong, R.mipmap.dinggshi,
            R.mipmap.zaocheng, R.mipmap.richu
            , R.mipmap.sun, R.mipmap.riluo};
    /**
     * Null whenever the screen controls a group. Code that uses it must either check
     * isControlGroup first or be reachable only in single-device mode.
     */
    private SixRoadLight sixRoadLight;
    /**
     * The DeviceMacAddress extra, unchanged. It is a device address, or the group key when no
     * device matches, and it is passed as is to every editor screen opened from here.
     */
    String macAddress;
    private Group group;
    /**
     * Set once in initDevice and never changed afterwards, so a screen stays in either device mode
     * or group mode for its whole life.
     */
    private boolean isControlGroup = false;
    /**
     * The cached group state. It is seeded from the intent, overwritten in onResume from the first
     * known member, and groupSwitch is also flipped by the switch tap. groupMode uses the same
     * numbers as SixRoadLight.mMode, 0 manual through 6 timer.
     */
    private boolean groupSwitch = false;
    private int groupMode = 0;

    /**
     * Picks device or group mode. The address is looked up in DeviceManager, and only when that
     * returns null is it looked up as a group. This must run before initView, which reads both
     * isControlGroup and sixRoadLight.
     */
    private void initDevice() {
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        // The cast assumes that whatever DeviceManager holds under this address is a SixRoadLight;
        // any other Device type would throw here.
        sixRoadLight = (SixRoadLight) DeviceManager.getInstance().getDevice(macAddress);
        if (sixRoadLight == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // Missing extras default to off and mode 0, so a group opened through the one-argument
            // open starts as off and manual until onResume reads a member.
            groupSwitch = intent.getBooleanExtra("GroupSwitch", false);
            groupMode = intent.getIntExtra("GroupMode", 0);

        } else {
            isControlGroup = false;
            sixRoadLight.showError(this);
        }
    }

    /**
     * The three open overloads differ only in the extras they add. This one sets just the address,
     * so a group opened this way gets the defaults from initDevice.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, SixRoadLightControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    /**
     * Adds the group switch state but no mode, so the mode starts at 0 (manual).
     */
    public static void open(Context context, String macAddress, boolean switchCheck) {
        Intent intent = new Intent(context, SixRoadLightControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("GroupSwitch", switchCheck);
        context.startActivity(intent);
    }

    /**
     * Adds both group extras. i is read back as GroupMode and is only drawn when it is one of the
     * mode numbers 0 to 6 handled by the display switches.
     */
    public static void open(Context context, String macAddress, boolean switchCheck, int i) {
        Intent intent = new Intent(context, SixRoadLightControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("GroupSwitch", switchCheck);
        intent.putExtra("GroupMode", i);
        context.startActivity(intent);
    }

    /**
     * The rename, delete and share menu exists only for a single device; in group mode nothing is
     * inflated. That is why showBottomSheet and the delete path can use sixRoadLight without a
     * null check.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isControlGroup) {
            getMenuInflater().inflate(R.menu.menu_group_control, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // group_menu is the only item handled here; any other id falls through to the
            // superclass.
            case R.id.group_menu:
                showBottomSheet();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Offers rename, delete and share. Delete only shows the confirmation dialog; the unbinding
     * starts in onItemClick once the user confirms.
     */
    public void showBottomSheet() {
        BottomSheetFragment.newMenuInstance(R.menu.menu_light_control_chooser)
                .setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
                    @Override
                    public void onBottomSheetItemClicked(int id) {
                        switch (id) {
                            case R.id.light_rename:
                                // Rename is keyed by the same address string this screen was
                                // opened with.
                                DeviceRenameActivity.open(SixRoadLightControlActivity.this, macAddress);
                                break;
                            case R.id.delete_device:
                                mAlertView.show();
                                break;
                            case R.id.device_share:
                                // Sharing is keyed by the SDK device id, not by macAddress.
                                DeviceShareActivity.open(SixRoadLightControlActivity.this, sixRoadLight.gizWifiDevice.getDid());
                                break;
                        }
                    }

                    @Override
                    public int colorIntForItem(int itemId) {
                        // Every item gets the same black colour, whatever its itemId.
                        return ContextCompat.getColor(SixRoadLightControlActivity.this, R.color.black);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Registers with EventBus before any state is loaded, so update and unbind events reach this
     * instance from the start; the matching unregister is in onDestroy. initDevice has to run
     * before initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initDevice();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final SixRoadLightControlActivityPresenter presenter = this.presenter;

        // Runs on every resume in both modes, before the group-only part below.
        presenter.getScheduleList();

        // A single device needs no work here, because its switch and mode are drawn by refreshUI.
        if (!isControlGroup) {
            return;
        }

        // Takes the group's state from its first member that DeviceManager knows; members missing
        // from DeviceManager are skipped. The break is outside the online check, so the loop ends
        // at that first known member whether or not it is online. An offline first member leaves
        // groupSwitch and groupMode as they were.
        for (int i = 0; i < group.groupDeviceList.size(); i++) {
            Device device = DeviceManager.getInstance().getDeviceForDid(group.groupDeviceList.get(i).did);
            if (device == null) {
                continue;
            }
            // Both Online and Controlled count as reachable; any other net status leaves the
            // cached values untouched.
            if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline
                    || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                if (((SixRoadLight) device).mSwitch) {
                    groupSwitch = true;
                } else {
                    groupSwitch = false;
                }
                // The cast assumes every group member is a SixRoadLight.
                groupMode = ((SixRoadLight) device).mMode;
            }
            break;
        }
        // Redraws the switch and mode with the same mapping as initView, so values picked up by
        // the loop show when returning from another screen.
        if (groupSwitch) {
            switchCheckBox.setImageResource(R.mipmap.open);
        } else {
            switchCheckBox.setImageResource(R.mipmap.close);
        }

        // Mode 0 is manual, 1 morning, 2 sunrise, 3 day, 4 sunset, 5 night and 6 timer. Any other
        // value leaves the label and icon as they were.
        switch (groupMode) {
            case 0:
                tvModel.setText(getString(R.string.title_manual));
                mCircleIcon.setImageResource(R.mipmap.shoudong1);
                break;

            case 1:
                tvModel.setText(getString(R.string.title_morning_model));
                mCircleIcon.setImageResource(R.mipmap.zaocheng1);
                break;

            case 2:
                tvModel.setText(getString(R.string.title_sunrise_model));
                mCircleIcon.setImageResource(R.mipmap.richu1);
                break;

            case 3:
                tvModel.setText(getString(R.string.title_day_model));
                mCircleIcon.setImageResource(R.mipmap.sun1);
                break;

            case 4:
                tvModel.setText(getString(R.string.title_sunset_model));
                mCircleIcon.setImageResource(R.mipmap.riluo1);
                break;
            case 5:
                tvModel.setText(getString(R.string.title_night_model));
                mCircleIcon.setImageResource(R.mipmap.night1);
                break;

            case 6:
                tvModel.setText(getString(R.string.text_time_model));
                mCircleIcon.setImageResource(R.mipmap.dingshi1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that a finished activity no longer receives events and is no longer held
        // by the default EventBus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the title, toolbar, circle menu listeners and delete dialog. In group mode it draws
     * the switch and mode from the intent values; in device mode they come from the refreshUI call
     * near the end.
     */
    private void initView() {
        //顶部title不同
        if (isControlGroup) {
            // A group always shows a fixed title; a device shows its own name.
            top_toolbar.setTitle(getString(R.string.text_group_setting));
            if (groupSwitch) {
                switchCheckBox.setImageResource(R.mipmap.open);
            } else {
                switchCheckBox.setImageResource(R.mipmap.close);
            }

            switch (groupMode) {
                case 0:
                    tvModel.setText(getString(R.string.title_manual));
                    mCircleIcon.setImageResource(R.mipmap.shoudong1);
                    break;

                case 1:
                    tvModel.setText(getString(R.string.title_morning_model));
                    mCircleIcon.setImageResource(R.mipmap.zaocheng1);
                    break;

                case 2:
                    tvModel.setText(getString(R.string.title_sunrise_model));
                    mCircleIcon.setImageResource(R.mipmap.richu1);
                    break;

                case 3:
                    tvModel.setText(getString(R.string.title_day_model));
                    mCircleIcon.setImageResource(R.mipmap.sun1);
                    break;

                case 4:
                    tvModel.setText(getString(R.string.title_sunset_model));
                    mCircleIcon.setImageResource(R.mipmap.riluo1);
                    break;
                case 5:
                    tvModel.setText(getString(R.string.title_night_model));
                    mCircleIcon.setImageResource(R.mipmap.night1);
                    break;

                case 6:
                    tvModel.setText(getString(R.string.text_time_model));
                    mCircleIcon.setImageResource(R.mipmap.dingshi1);
                    break;
            }
        } else {
            top_toolbar.setTitle(sixRoadLight.getName());


        }
        // The toolbar becomes the action bar so that onCreateOptionsMenu can add the menu to it.
        // The action bar's own title display is turned off, which leaves the title set on the
        // toolbar above.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Loads the seven icons, in the position order described at mItemImgs.
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs);

        // A tap sends a mode or a timer preset, a long press opens an editor, and a centre tap
        // does nothing.
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                //如果为true表示控制的是组
                if (isControlGroup) {
                    // Group taps send through the presenter and change the icon and label at once,
                    // without waiting for any reply. Positions map to modes as 0 to 5 (night), 1
                    // to 0 (manual), 3 to 1 (morning), 4 to 2 (sunrise), 5 to 3 (day) and 6 to 4
                    // (sunset); position 2 calls controlLightToTimer and shows the timer label.
                    switch (pos) {
                        case 0:
                            presenter.controlLightModel(5);
                            mCircleIcon.setImageResource(R.mipmap.night1);
                            tvModel.setText(getString(R.string.title_night_model));
                            break;

                        case 1:
                            presenter.controlLightModel(0);
                            mCircleIcon.setImageResource(R.mipmap.shoudong1);
                            tvModel.setText(getString(R.string.title_manual));
                            break;

                        case 2:
                            presenter.controlLightToTimer();
                            mCircleIcon.setImageResource(R.mipmap.dingshi1);
                            tvModel.setText(getString(R.string.text_time_model));
                            break;

                        case 3:
                            presenter.controlLightModel(1);
                            mCircleIcon.setImageResource(R.mipmap.zaocheng1);
                            tvModel.setText(getString(R.string.title_morning_model));
                            break;

                        case 4:
                            presenter.controlLightModel(2);
                            mCircleIcon.setImageResource(R.mipmap.richu1);
                            tvModel.setText(getString(R.string.title_sunrise_model));
                            break;

                        case 5:
                            presenter.controlLightModel(3);
                            mCircleIcon.setImageResource(R.mipmap.sun1);
                            tvModel.setText(getString(R.string.title_day_model));
                            break;

                        case 6:
                            presenter.controlLightModel(4);
                            mCircleIcon.setImageResource(R.mipmap.riluo1);
                            tvModel.setText(getString(R.string.title_sunset_model));
                            break;

                    }

                    //控制的设备
                } else {
                    // Single-device taps only send commands. The icon and label change later, when
                    // refreshUI reads the new mMode. Positions map to the same mode numbers as in
                    // the group branch.
                    switch (pos) {
                        case 0:
                            sixRoadLight.setLightModel(5);
                            break;

                        case 1:
                            sixRoadLight.setLightModel(0);
                            break;

                        case 2:
                            // Position 2 sends the colour values for the present hour, and where
                            // they come from depends on the product key. For this key they come
                            // from the presenter's enabled schedule; for the two keys below they
                            // come from the light's hourly clock arrays. Any other key sends
                            // nothing.
                            if (sixRoadLight.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {

                                if (presenter.getEnableDeviceSchedule() != null) {
                                    DeviceSchedule deviceSchedule = presenter.getEnableDeviceSchedule();

                                    // c2 holds the same instant as c but reads its fields in UTC,
                                    // so the hour used below is the UTC hour. For example, at
                                    // 20:30 local time in a zone eight hours ahead of UTC,
                                    // HOUR_OF_DAY gives 12.
                                    Calendar c = Calendar.getInstance(TimeZone.getDefault());
                                    Calendar c2 = Calendar.getInstance();
                                    c2.setTime(c.getTime());
                                    c2.setTimeZone(TimeZone.getTimeZone("UTC"));

                                    // Builds a zero-padded "HH:01" key for that hour: 7 becomes
                                    // "07:01" and 12 becomes "12:01".
                                    String timeString = (c2.get(Calendar.HOUR_OF_DAY)) < 10 ?
                                            "0" + (c2.get(Calendar.HOUR_OF_DAY)) + ":01"
                                            : (c2.get(Calendar.HOUR_OF_DAY)) + ":01";

                                    //当前时间的定时
                                    DeviceScheduleItem deviceScheduleItem = presenter.getDeviceScheduleForTime(deviceSchedule, timeString);

                                    // When no entry matches the hour, the no-argument preset is
                                    // used, the same as when no schedule is enabled.
                                    if (deviceScheduleItem != null) {
                                        // Each of the six attributes is cast to Double and
                                        // truncated to int. The casts and unboxing need every key
                                        // to be present with a Double value. volor_violet is the
                                        // exact key the schedule builders in this class write and
                                        // must match them.
                                        int color_blue1 = ((Double) deviceScheduleItem.getAttrs().get("color_blue1")).intValue();
                                        int color_blue2 = ((Double) deviceScheduleItem.getAttrs().get("color_blue2")).intValue();
                                        int color_white = ((Double) deviceScheduleItem.getAttrs().get("color_white")).intValue();
                                        int color_red = ((Double) deviceScheduleItem.getAttrs().get("color_red")).intValue();
                                        int color_green = ((Double) deviceScheduleItem.getAttrs().get("color_green")).intValue();
                                        int volor_violet = ((Double) deviceScheduleItem.getAttrs().get("volor_violet")).intValue();

                                        // Arguments go in the order blue1, blue2, green, red,
                                        // white, violet, which differs from the order in which
                                        // they were read.
                                        sixRoadLight.timerPreset(color_blue1, color_blue2, color_green, color_red, color_white, volor_violet);
                                    } else {
                                        // The presenter returned no entry for the UTC hour key, so
                                        // the no-argument preset is sent instead.
                                        sixRoadLight.timerPreset();
                                    }
                                } else {
                                    sixRoadLight.timerPreset();
                                }
                            } else if ((sixRoadLight.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")
                            || sixRoadLight.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6"))) {
                                // For these two keys nothing is sent unless the device is in
                                // Controlled state.
                                if (sixRoadLight.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    return;
                                }
                                //当前时间的定时
                                Calendar calendar = Calendar.getInstance();
                                // Uses the local hour, unlike the UTC hour used for the first key.
                                // HOUR_OF_DAY is always 0 to 23, so one case always replaces the
                                // empty starting array.
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                byte[] g = new byte[6];
                                switch (hour) {
                                    case 0:
                                        g = sixRoadLight.clock00;
                                        break;
                                    case 1:
                                        g = sixRoadLight.clock01;
                                        break;
                                    case 2:
                                        g = sixRoadLight.clock02;
                                        break;
                                    case 3:
                                        g = sixRoadLight.clock03;
                                        break;
                                    case 4:
                                        g = sixRoadLight.clock04;
                                        break;
                                    case 5:
                                        g = sixRoadLight.clock05;
                                        break;
                                    case 6:
                                        g = sixRoadLight.clock06;
                                        break;
                                    case 7:
                                        g = sixRoadLight.clock07;
                                        break;
                                    case 8:
                                        g = sixRoadLight.clock08;
                                        break;
                                    case 9:
                                        g = sixRoadLight.clock09;
                                        break;
                                    case 10:
                                        g = sixRoadLight.clock10;
                                        break;
                                    case 11:
                                        g = sixRoadLight.clock11;
                                        break;
                                    case 12:
                                        g = sixRoadLight.clock12;
                                        break;
                                    case 13:
                                        g = sixRoadLight.clock13;
                                        break;
                                    case 14:
                                        g = sixRoadLight.clock14;
                                        break;
                                    case 15:
                                        g = sixRoadLight.clock15;
                                        break;
                                    case 16:
                                        g = sixRoadLight.clock16;
                                        break;
                                    case 17:
                                        g = sixRoadLight.clock17;
                                        break;
                                    case 18:
                                        g = sixRoadLight.clock18;
                                        break;
                                    case 19:
                                        g = sixRoadLight.clock19;
                                        break;
                                    case 20:
                                        g = sixRoadLight.clock20;
                                        break;
                                    case 21:
                                        g = sixRoadLight.clock21;
                                        break;
                                    case 22:
                                        g = sixRoadLight.clock22;
                                        break;
                                    case 23:
                                        g = sixRoadLight.clock23;
                                        break;
                                }
                                // Clock bytes: white, blue2, blue1, green, red, violet (as the
                                // timer editors read and write them); timerPreset takes blue1 first.
                                sixRoadLight.timerPreset(g[2], g[1], g[3], g[4], g[0], g[5]);
                            }


                            // A product key outside the three checked above reaches this break
                            // without sending anything.
                            break;

                        case 3:
                            sixRoadLight.setLightModel(1);
                            break;

                        case 4:
                            sixRoadLight.setLightModel(2);
                            break;

                        case 5:
                            sixRoadLight.setLightModel(3);
                            break;

                        case 6:
                            sixRoadLight.setLightModel(4);
                            break;

                    }
                }

            }

            @Override
            public void itemLongClick(View view, int pos) {
                // The status guard applies only to a single device: a device that is not
                // Controlled ignores every long press. Group mode has no status check here.
                if (sixRoadLight != null && sixRoadLight.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return;
                }
                switch (pos) {
                    case 0:
                        LightModelSettingActivity.open(SixRoadLightControlActivity.this, macAddress, 2);
                        break;
                    case 1:
                        LightManualSettingActivity.open(SixRoadLightControlActivity.this, macAddress);
                        break;
                    // For a single device, the product key picks the editor: LED key
                    // efc08baa... opens the time program screen, LED key cf4aaef8... opens
                    // LocalLightAddTimeActivity, and ATI key 9cb3ec79... opens
                    // AtiLightAddTimeActivity. Any other key opens nothing.
                    case 2:
                        if (sixRoadLight != null) {
                            if (sixRoadLight.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                                LightTimeProgramActivity.open(SixRoadLightControlActivity.this, macAddress);
                            } else if (sixRoadLight.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                                if (sixRoadLight.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    return;
                                }
                                // Builds an unnamed schedule of 24 entries, one per hour, from the
                                // current clock arrays, so the editor opens with what the device
                                // holds now.
                                DeviceSchedule deviceSchedule = new DeviceSchedule();
                                deviceSchedule.name = "";
                                List<DeviceScheduleItem> list = new ArrayList<>();

                                // One entry per hour, 0 through 23, in order; the list index
                                // equals the hour.
                                for (int i = 0; i < 24; i++) {
                                    DeviceScheduleItem item = new DeviceScheduleItem();

                                    Calendar calendar = Calendar.getInstance();
                                    // Setting HOUR_OF_DAY to i and reading it back gives i, so the
                                    // time is i zero-padded with ":00": 9 gives "09:00" and 15
                                    // gives "15:00".
                                    calendar.set(Calendar.HOUR_OF_DAY, i);
                                    String timeString = (calendar.get(Calendar.HOUR_OF_DAY)) < 10 ?
                                            "0" + (calendar.get(Calendar.HOUR_OF_DAY)) + ":00"
                                            : (calendar.get(Calendar.HOUR_OF_DAY)) + ":00";
                                    item.setTime(timeString);
                                    LogUtil.d("time:" + timeString);

                                    // Every entry repeats on all seven days.
                                    item.setRepeat("mon,tue,wed,thu,fri,sat,sun");
                                    ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
                                    // i runs 0 to 23, so one case always replaces this empty
                                    // array.
                                    byte[] g = new byte[6];
                                    switch (i) {
                                        case 0:
                                            g = sixRoadLight.clock00;
                                            break;
                                        case 1:
                                            g = sixRoadLight.clock01;
                                            break;
                                        case 2:
                                            g = sixRoadLight.clock02;
                                            break;
                                        case 3:
                                            g = sixRoadLight.clock03;
                                            break;
                                        case 4:
                                            g = sixRoadLight.clock04;
                                            break;
                                        case 5:
                                            g = sixRoadLight.clock05;
                                            break;
                                        case 6:
                                            g = sixRoadLight.clock06;
                                            break;
                                        case 7:
                                            g = sixRoadLight.clock07;
                                            break;
                                        case 8:
                                            g = sixRoadLight.clock08;
                                            break;
                                        case 9:
                                            g = sixRoadLight.clock09;
                                            break;
                                        case 10:
                                            g = sixRoadLight.clock10;
                                            break;
                                        case 11:
                                            g = sixRoadLight.clock11;
                                            break;
                                        case 12:
                                            g = sixRoadLight.clock12;
                                            break;
                                        case 13:
                                            g = sixRoadLight.clock13;
                                            break;
                                        case 14:
                                            g = sixRoadLight.clock14;
                                            break;
                                        case 15:
                                            g = sixRoadLight.clock15;
                                            break;
                                        case 16:
                                            g = sixRoadLight.clock16;
                                            break;
                                        case 17:
                                            g = sixRoadLight.clock17;
                                            break;
                                        case 18:
                                            g = sixRoadLight.clock18;
                                            break;
                                        case 19:
                                            g = sixRoadLight.clock19;
                                            break;
                                        case 20:
                                            g = sixRoadLight.clock20;
                                            break;
                                        case 21:
                                            g = sixRoadLight.clock21;
                                            break;
                                        case 22:
                                            g = sixRoadLight.clock22;
                                            break;
                                        case 23:
                                            g = sixRoadLight.clock23;
                                            break;
                                    }
                                    // Byte order is white, blue2, blue1, green, red, violet.
                                    // Casting a byte keeps its sign, so a stored value of 200
                                    // (0xC8) is put in the map as -56.
                                    hashMap.put("color_white", (int) g[0]);
                                    hashMap.put("color_blue2", (int) g[1]);
                                    hashMap.put("color_blue1", (int) g[2]);
                                    hashMap.put("color_green", (int) g[3]);
                                    hashMap.put("color_red", (int) g[4]);
                                    hashMap.put("volor_violet", (int) g[5]);
                                    hashMap.put("Timer", true);

                                    item.setAttrs(hashMap);
                                    list.add(item);
                                }
                                // The finished list is attached in one step after all 24 entries
                                // are filled.
                                deviceSchedule.setGizDeviceSchedulerList(list);
                                // Only the address and the prepared schedule go to the editor;
                                // nothing is sent to the device from this screen.
                                LocalLightAddTimeActivity.open(SixRoadLightControlActivity.this, macAddress, deviceSchedule);
                            } else if (sixRoadLight.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                                if (sixRoadLight.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    return;
                                }
                                // Same 24-hour build as the branch above, handed to
                                // AtiLightAddTimeActivity instead of LocalLightAddTimeActivity.
                                DeviceSchedule deviceSchedule = new DeviceSchedule();
                                deviceSchedule.name = "";
                                List<DeviceScheduleItem> list = new ArrayList<>();

                                for (int i = 0; i < 24; i++) {
                                    DeviceScheduleItem item = new DeviceScheduleItem();

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.HOUR_OF_DAY, i);
                                    String timeString = (calendar.get(Calendar.HOUR_OF_DAY)) < 10 ?
                                            "0" + (calendar.get(Calendar.HOUR_OF_DAY)) + ":00"
                                            : (calendar.get(Calendar.HOUR_OF_DAY)) + ":00";
                                    item.setTime(timeString);
                                    LogUtil.d("time:" + timeString);

                                    item.setRepeat("mon,tue,wed,thu,fri,sat,sun");
                                    ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
                                    byte[] g = new byte[6];
                                    switch (i) {
                                        case 0:
                                            g = sixRoadLight.clock00;
                                            break;
                                        case 1:
                                            g = sixRoadLight.clock01;
                                            break;
                                        case 2:
                                            g = sixRoadLight.clock02;
                                            break;
                                        case 3:
                                            g = sixRoadLight.clock03;
                                            break;
                                        case 4:
                                            g = sixRoadLight.clock04;
                                            break;
                                        case 5:
                                            g = sixRoadLight.clock05;
                                            break;
                                        case 6:
                                            g = sixRoadLight.clock06;
                                            break;
                                        case 7:
                                            g = sixRoadLight.clock07;
                                            break;
                                        case 8:
                                            g = sixRoadLight.clock08;
                                            break;
                                        case 9:
                                            g = sixRoadLight.clock09;
                                            break;
                                        case 10:
                                            g = sixRoadLight.clock10;
                                            break;
                                        case 11:
                                            g = sixRoadLight.clock11;
                                            break;
                                        case 12:
                                            g = sixRoadLight.clock12;
                                            break;
                                        case 13:
                                            g = sixRoadLight.clock13;
                                            break;
                                        case 14:
                                            g = sixRoadLight.clock14;
                                            break;
                                        case 15:
                                            g = sixRoadLight.clock15;
                                            break;
                                        case 16:
                                            g = sixRoadLight.clock16;
                                            break;
                                        case 17:
                                            g = sixRoadLight.clock17;
                                            break;
                                        case 18:
                                            g = sixRoadLight.clock18;
                                            break;
                                        case 19:
                                            g = sixRoadLight.clock19;
                                            break;
                                        case 20:
                                            g = sixRoadLight.clock20;
                                            break;
                                        case 21:
                                            g = sixRoadLight.clock21;
                                            break;
                                        case 22:
                                            g = sixRoadLight.clock22;
                                            break;
                                        case 23:
                                            g = sixRoadLight.clock23;
                                            break;
                                    }
                                    hashMap.put("color_white", (int) g[0]);
                                    hashMap.put("color_blue2", (int) g[1]);
                                    hashMap.put("color_blue1", (int) g[2]);
                                    hashMap.put("color_green", (int) g[3]);
                                    hashMap.put("color_red", (int) g[4]);
                                    hashMap.put("volor_violet", (int) g[5]);
                                    hashMap.put("Timer", true);

                                    item.setAttrs(hashMap);
                                    list.add(item);
                                }
                                deviceSchedule.setGizDeviceSchedulerList(list);
                                AtiLightAddTimeActivity.open(SixRoadLightControlActivity.this, macAddress, deviceSchedule);
                            }
                        } else {
                            if (group.groupDeviceList.size() > 0) {
                                // In group mode, the first member's product key picks the editor:
                                // LED key efc08baa... opens the time program screen, ATI key
                                // 9cb3ec79... opens AtiLightAddTimeActivity, and any other key opens
                                // LocalLightAddTimeActivity. An empty group always opens the time
                                // program screen.
                                if (group.groupDeviceList.get(0).getProduct_key().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                                    LightTimeProgramActivity.open(SixRoadLightControlActivity.this, macAddress);
                                } else if (group.groupDeviceList.get(0).getProduct_key().equals("9cb3ec792e054c748eafe675469894e6")) {

                                    // This local sixRoadLight hides the field, which is null in
                                    // group mode. Clock values come from whichever member
                                    // getOnlineDevice returns, and the cast assumes it is a
                                    // SixRoadLight. Unlike device mode, no Controlled check is
                                    // made before the build.
                                    SixRoadLight sixRoadLight = (SixRoadLight) group.getOnlineDevice();

                                    DeviceSchedule deviceSchedule = new DeviceSchedule();
                                    deviceSchedule.name = "";
                                    List<DeviceScheduleItem> list = new ArrayList<>();

                                    // Same hourly build as the single-device branches: times
                                    // "00:00" to "23:00", every day, with the same byte order and
                                    // sign handling.
                                    for (int i = 0; i < 24; i++) {
                                        DeviceScheduleItem item = new DeviceScheduleItem();

                                        Calendar calendar = Calendar.getInstance();
                                        calendar.set(Calendar.HOUR_OF_DAY, i);
                                        String timeString = (calendar.get(Calendar.HOUR_OF_DAY)) < 10 ?
                                                "0" + (calendar.get(Calendar.HOUR_OF_DAY)) + ":00"
                                                : (calendar.get(Calendar.HOUR_OF_DAY)) + ":00";
                                        item.setTime(timeString);
                                        LogUtil.d("time:" + timeString);

                                        item.setRepeat("mon,tue,wed,thu,fri,sat,sun");
                                        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
                                        byte[] g = new byte[6];
                                        switch (i) {
                                            case 0:
                                                g = sixRoadLight.clock00;
                                                break;
                                            case 1:
                                                g = sixRoadLight.clock01;
                                                break;
                                            case 2:
                                                g = sixRoadLight.clock02;
                                                break;
                                            case 3:
                                                g = sixRoadLight.clock03;
                                                break;
                                            case 4:
                                                g = sixRoadLight.clock04;
                                                break;
                                            case 5:
                                                g = sixRoadLight.clock05;
                                                break;
                                            case 6:
                                                g = sixRoadLight.clock06;
                                                break;
                                            case 7:
                                                g = sixRoadLight.clock07;
                                                break;
                                            case 8:
                                                g = sixRoadLight.clock08;
                                                break;
                                            case 9:
                                                g = sixRoadLight.clock09;
                                                break;
                                            case 10:
                                                g = sixRoadLight.clock10;
                                                break;
                                            case 11:
                                                g = sixRoadLight.clock11;
                                                break;
                                            case 12:
                                                g = sixRoadLight.clock12;
                                                break;
                                            case 13:
                                                g = sixRoadLight.clock13;
                                                break;
                                            case 14:
                                                g = sixRoadLight.clock14;
                                                break;
                                            case 15:
                                                g = sixRoadLight.clock15;
                                                break;
                                            case 16:
                                                g = sixRoadLight.clock16;
                                                break;
                                            case 17:
                                                g = sixRoadLight.clock17;
                                                break;
                                            case 18:
                                                g = sixRoadLight.clock18;
                                                break;
                                            case 19:
                                                g = sixRoadLight.clock19;
                                                break;
                                            case 20:
                                                g = sixRoadLight.clock20;
                                                break;
                                            case 21:
                                                g = sixRoadLight.clock21;
                                                break;
                                            case 22:
                                                g = sixRoadLight.clock22;
                                                break;
                                            case 23:
                                                g = sixRoadLight.clock23;
                                                break;
                                        }
                                        hashMap.put("color_white", (int) g[0]);
                                        hashMap.put("color_blue2", (int) g[1]);
                                        hashMap.put("color_blue1", (int) g[2]);
                                        hashMap.put("color_green", (int) g[3]);
                                        hashMap.put("color_red", (int) g[4]);
                                        hashMap.put("volor_violet", (int) g[5]);
                                        hashMap.put("Timer", true);

                                        item.setAttrs(hashMap);
                                        list.add(item);
                                    }
                                    deviceSchedule.setGizDeviceSchedulerList(list);
                                    AtiLightAddTimeActivity.open(SixRoadLightControlActivity.this, macAddress, deviceSchedule);
                                } else {

                                    // Any group whose first member has neither of the two checked
                                    // keys lands here. It is edited with
                                    // LocalLightAddTimeActivity, using clock values from the
                                    // member getOnlineDevice returns.
                                    SixRoadLight sixRoadLight = (SixRoadLight) group.getOnlineDevice();
                                    DeviceSchedule deviceSchedule = new DeviceSchedule();
                                    deviceSchedule.name = "";
                                    List<DeviceScheduleItem> list = new ArrayList<>();

                                    for (int i = 0; i < 24; i++) {
                                        DeviceScheduleItem item = new DeviceScheduleItem();

                                        Calendar calendar = Calendar.getInstance();
                                        calendar.set(Calendar.HOUR_OF_DAY, i);
                                        String timeString = (calendar.get(Calendar.HOUR_OF_DAY)) < 10 ?
                                                "0" + (calendar.get(Calendar.HOUR_OF_DAY)) + ":00"
                                                : (calendar.get(Calendar.HOUR_OF_DAY)) + ":00";
                                        item.setTime(timeString);
                                        LogUtil.d("time:" + timeString);

                                        item.setRepeat("mon,tue,wed,thu,fri,sat,sun");
                                        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
                                        byte[] g = new byte[6];
                                        switch (i) {
                                            case 0:
                                                g = sixRoadLight.clock00;
                                                break;
                                            case 1:
                                                g = sixRoadLight.clock01;
                                                break;
                                            case 2:
                                                g = sixRoadLight.clock02;
                                                break;
                                            case 3:
                                                g = sixRoadLight.clock03;
                                                break;
                                            case 4:
                                                g = sixRoadLight.clock04;
                                                break;
                                            case 5:
                                                g = sixRoadLight.clock05;
                                                break;
                                            case 6:
                                                g = sixRoadLight.clock06;
                                                break;
                                            case 7:
                                                g = sixRoadLight.clock07;
                                                break;
                                            case 8:
                                                g = sixRoadLight.clock08;
                                                break;
                                            case 9:
                                                g = sixRoadLight.clock09;
                                                break;
                                            case 10:
                                                g = sixRoadLight.clock10;
                                                break;
                                            case 11:
                                                g = sixRoadLight.clock11;
                                                break;
                                            case 12:
                                                g = sixRoadLight.clock12;
                                                break;
                                            case 13:
                                                g = sixRoadLight.clock13;
                                                break;
                                            case 14:
                                                g = sixRoadLight.clock14;
                                                break;
                                            case 15:
                                                g = sixRoadLight.clock15;
                                                break;
                                            case 16:
                                                g = sixRoadLight.clock16;
                                                break;
                                            case 17:
                                                g = sixRoadLight.clock17;
                                                break;
                                            case 18:
                                                g = sixRoadLight.clock18;
                                                break;
                                            case 19:
                                                g = sixRoadLight.clock19;
                                                break;
                                            case 20:
                                                g = sixRoadLight.clock20;
                                                break;
                                            case 21:
                                                g = sixRoadLight.clock21;
                                                break;
                                            case 22:
                                                g = sixRoadLight.clock22;
                                                break;
                                            case 23:
                                                g = sixRoadLight.clock23;
                                                break;
                                        }
                                        hashMap.put("color_white", (int) g[0]);
                                        hashMap.put("color_blue2", (int) g[1]);
                                        hashMap.put("color_blue1", (int) g[2]);
                                        hashMap.put("color_green", (int) g[3]);
                                        hashMap.put("color_red", (int) g[4]);
                                        hashMap.put("volor_violet", (int) g[5]);
                                        hashMap.put("Timer", true);

                                        item.setAttrs(hashMap);
                                        list.add(item);
                                    }
                                    deviceSchedule.setGizDeviceSchedulerList(list);
                                    LocalLightAddTimeActivity.open(SixRoadLightControlActivity.this, macAddress, deviceSchedule);
                                }
                            } else {
                                LightTimeProgramActivity.open(SixRoadLightControlActivity.this, macAddress);
                            }

                        }
                        break;
                    case 3:
                        // Positions 0 and 3 to 6 each open the mode settings screen with their own
                        // fixed number. These numbers follow their own order, separate from the
                        // setLightModel numbers the tap handler sends for the same positions.
                        LightModelSettingActivity.open(SixRoadLightControlActivity.this, macAddress, 3);
                        break;

                    case 4:
                        LightModelSettingActivity.open(SixRoadLightControlActivity.this, macAddress, 4);
                        break;

                    case 5:
                        LightModelSettingActivity.open(SixRoadLightControlActivity.this, macAddress, 0);
                        break;

                    case 6:
                        LightModelSettingActivity.open(SixRoadLightControlActivity.this, macAddress, 1);
                        break;

                }
            }

            // A centre tap is deliberately a no-op.
            @Override
            public void itemCenterClick(View view) {
            }
        });

        // For a device this draws the switch and mode; in group mode it only resets the title.
        refreshUI();

        // Built once here and reused for every delete. setCancelable(false) stops it closing on an
        // outside touch; back press closes it through onBackPressed. This activity is both its
        // item listener and its dismiss listener.
        mAlertView = new AlertView(
                getString(R.string.prompt_title),
                getString(R.string.text_ensure_delete_device),
                getString(R.string.cancel),
                new String[]{getString(R.string.text_delete)},
                null,
                this,
                AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
    }


    /**
     * Null only before initView runs, which is why onBackPressed checks it.
     */
    private AlertView mAlertView;

    /**
     * Nothing to do on dismiss; the confirmed action is handled in onItemClick.
     */
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Position 0 is the single entry in the dialog's button array, the delete button; other
     * positions do nothing. This only runs in single-device mode, because the delete item lives in
     * the menu that is inflated only then.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            showLoading();

            // Unsubscribes first, then waits one second before asking the SDK to unbind. If the
            // unbind fails, onUnbindDevice subscribes again.
            subscribe(false);

            // The Handler is created on the main thread, so the delayed task runs there as well.
            // The loading indicator stays up until an UnBindDeviceEvent reaches onUnbindDevice.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The uid, access token and device id are read when the task runs, one second
                    // after confirmation, not at tap time.
                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(),
                            sixRoadLight.gizWifiDevice.getDid());
                }
            }, 1000);
        }
    }

    /**
     * Subscribes or unsubscribes with the secret that matches the product key; a key outside the
     * three checked here is left as it is.
     */
    private void subscribe(boolean subscribed) {
        // Called with false before unbinding, and with true when the unbind fails.
        if (sixRoadLight.gizWifiDevice.getProductKey().equals("YOUR_PRODUCT_KEY_A")) {
            sixRoadLight.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_A", subscribed);
        } else if (sixRoadLight.gizWifiDevice.getProductKey().equals("YOUR_PRODUCT_KEY_B")) {
            sixRoadLight.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_B", subscribed);
        } else if (sixRoadLight.gizWifiDevice.getProductKey().equals("YOUR_PRODUCT_KEY_C")) {
            sixRoadLight.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_C", subscribed);
        }
    }

    /**
     * Delivered on the main thread, so the loading, toast and finish calls run directly. It
     * handles every UnBindDeviceEvent posted while this activity is registered, without checking
     * which device the event concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        dismissLoading();
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
            // On success the device list is refreshed before the screen closes, so the previous
            // screen no longer lists the unbound device.
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
            // Restores the subscription that was removed before the unbind attempt, so the device
            // keeps reporting to this app.
            subscribe(true);
        }
    }

    @Override
    protected SixRoadLightControlActivityPresenter createPresenter() {
        return new SixRoadLightControlActivityPresenter(this);
    }

    /**
     * Acts only on the view with id cb_botton. In group mode the cached flag is flipped and the
     * icon redrawn at once, before any reply. For a single device it sends the inverse of the
     * cached mSwitch and leaves the icon to refreshUI, so a second tap before the device state
     * updates sends the same value again.
     */
    public void onSwitchCheckChange(View view) {
        if (view.getId() == R.id.cb_botton) {
            if (isControlGroup) {
                groupSwitch = !groupSwitch;
                // The presenter receives the new value after it has been flipped, so true means
                // turn the group on.
                presenter.controlGroup(groupSwitch);
                if (groupSwitch) {
                    switchCheckBox.setImageResource(R.mipmap.open);
                } else {
                    switchCheckBox.setImageResource(R.mipmap.close);
                }
            } else {
                // The icon is not changed here; it follows mSwitch the next time refreshUI runs.
                sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);
            }
        }
    }


    /**
     * Redraws on the main thread whenever any UpdateListEvent arrives, whichever device it was
     * posted for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_six_load_light_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * In group mode only the title is reset; the switch and mode stay as initView, onResume or the
     * tap handlers last drew them. For a device, the switch and mode are read from mSwitch and
     * mMode on every call.
     */
    @Override
    public void refreshUI() {
        //顶部title不同
        if (isControlGroup) {
            top_toolbar.setTitle(getString(R.string.text_group_setting));
        } else {
            top_toolbar.setTitle(sixRoadLight.getName());
            if (sixRoadLight.mSwitch) {
                switchCheckBox.setImageResource(R.mipmap.open);
            } else {
                switchCheckBox.setImageResource(R.mipmap.close);
            }
            // Same mode mapping as onResume: 0 manual through 6 timer; other values leave the
            // label and icon unchanged.
            switch (sixRoadLight.mMode) {
                case 0:
                    tvModel.setText(getString(R.string.title_manual));
                    mCircleIcon.setImageResource(R.mipmap.shoudong1);
                    break;

                case 1:
                    tvModel.setText(getString(R.string.title_morning_model));
                    mCircleIcon.setImageResource(R.mipmap.zaocheng1);
                    break;

                case 2:
                    tvModel.setText(getString(R.string.title_sunrise_model));
                    mCircleIcon.setImageResource(R.mipmap.richu1);
                    break;

                case 3:
                    tvModel.setText(getString(R.string.title_day_model));
                    mCircleIcon.setImageResource(R.mipmap.sun1);
                    break;

                case 4:
                    tvModel.setText(getString(R.string.title_sunset_model));
                    mCircleIcon.setImageResource(R.mipmap.riluo1);
                    break;
                case 5:
                    tvModel.setText(getString(R.string.title_night_model));
                    mCircleIcon.setImageResource(R.mipmap.night1);
                    break;

                case 6:
                    tvModel.setText(getString(R.string.text_time_model));
                    mCircleIcon.setImageResource(R.mipmap.dingshi1);
                    break;
            }
        }
    }

    /**
     * A back press closes an open delete dialog instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            return;
        }
        super.onBackPressed();
    }


    /**
     * Read-only access to the state chosen in initDevice: group is null for a single device, and
     * sixRoadLight is null for a group.
     */
    public Group getGroup() {
        return group;
    }

    public boolean isControlGroup() {
        return isControlGroup;
    }

    public SixRoadLight getSixRoadLight() {
        return sixRoadLight;
    }
}
