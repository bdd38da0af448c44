/*
 * Shows a dialog-sized screen that edits one schedule entry for either a wave pump or a water
 * pump. The TimeType extra chooses the mode. "AddStartTime" shows hour and minute wheels that
 * start either at an existing item's time, converted from UTC to local, or at the current time.
 * "AddPauseTime" shows a single 1–60 minute wheel. Saving a start time hands off to the presenter,
 * which adds or edits depending on whether an item was passed in. Saving a pause time posts an
 * AddPauseTimeEvent and closes the screen. The getters give read access to the selections and the
 * target device.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddPauseTimeEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.WaveAddFeedTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaveAddFeedTimeActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter is built in createPresenter() with this activity, so the public getters below are
 * the view state available to it.
 */
public class WaveAddFeedTimeActivity extends AbsBaseActivity<WaveAddFeedTimeActivityPresenter> implements WaveAddFeedTimeActivityContract.View {

    WheelView wheel_view_pause_time_minute;
    WheelView wheel_view_start_time_hour;
    WheelView wheel_view_start_time_minute;
    RelativeLayout r_add_pause_time_minute;
    LinearLayout l_add_start_time_minute;
    Button btnDelete;
    ImageView btnExit;
    ImageView btnSave;

    String macAddress;
    private WavePump wavePump;
    private WaterPump waterPump;
    private int position = -1;
    private String TimeType;
    Calendar ncalendar = Calendar.getInstance();
    private String startTime;
    private String startTimeHour;
    private String startTimeMinute;
    /**
     * Pause length in minutes; the pause wheel only offers 1 to 60, and the default of 1 maps to
     * wheel index 0.
     */
    private int pauseTime = 1;
    private DeviceScheduleItem deviceScheduleItem;
    /**
     * 1 selects the wave pump; any other value selects the water pump. The same value also picks
     * the result of getControlDevice().
     */
    private int deviceType=1;

    /**
     * Looks up only the device matching deviceType, so the other pump field stays null for the
     * life of the screen.
     */
    private void initDevice(){
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        deviceType = intent.getIntExtra("DeviceType",1);
        if (deviceType == 1){
            wavePump= (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        }else {
            waterPump=(WaterPump)DeviceManager.getInstance().getDevice(macAddress);
        }
    }

    /**
     * Packs every input into the intent that initDevice() and init() read back. deviceScheduleItem
     * may be null to mean "add new" rather than "edit".
     */
    public static void open(Context context, String TimeType, DeviceScheduleItem deviceScheduleItem, String macAddress,int pauseTime,int deviceType) {
        Intent intent = new Intent(context, WaveAddFeedTimeActivity.class);
        intent.putExtra("TimeType", TimeType);
        intent.putExtra("deviceScheduleItem", deviceScheduleItem);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("pauseTime", pauseTime);
        intent.putExtra("DeviceType",deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_add_feed_time;
    }

    @Override
    protected WaveAddFeedTimeActivityPresenter createPresenter() {
        return new WaveAddFeedTimeActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }

    /**
     * The menu save follows the same branches as btnSave: start-time mode asks the presenter to
     * add or edit, and every other TimeType posts the pause event and finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_save) {
            if (TimeType.equals("AddStartTime")) {
                if (deviceScheduleItem == null) {
                    presenter.addStartNightTime();
                } else {
                    presenter.editStartNightTime();
                }
            }else {
                // Subscribers receive the minutes chosen on the wheel, e.g. 5 after picking "05".
                // The screen closes right after posting and does not wait for a reply.
                EventBus.getDefault().post(new AddPauseTimeEvent(pauseTime));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Fixes the window height to 43% of the screen, truncated to an int, e.g. 1920 px × 0.43 =
        // 825.6 → 825 px.
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.43f); //高度设置为屏幕的0.43
        getWindow().setAttributes(p);     //设置生效
        // Taps outside the shortened window do not close it, so the only ways out are exit, save
        // or delete.
        setFinishOnTouchOutside(false);
        initDevice();
        // init() reads the wheel, layout and button fields, so those views must already be bound
        // when it runs.
        init();
    }

    private void init() {
        TimeType = getIntent().getStringExtra("TimeType");
        pauseTime = getIntent().getIntExtra("pauseTime", 1);
        deviceScheduleItem = getIntent().getParcelableExtra("deviceScheduleItem");

        // An empty or missing TimeType leaves both panels at their layout visibility and sets no
        // wheel, yet the three button listeners below are still attached.
        if (TextUtils.isEmpty(TimeType)) {
        } else if (TimeType.equals("AddStartTime")) {
            r_add_pause_time_minute.setVisibility(View.GONE);
            l_add_start_time_minute.setVisibility(View.VISIBLE);

            int hour, minute;
            if (deviceScheduleItem != null) {
                // The stored time is "HH:mm" in UTC. It is set on today's UTC calendar and then
                // read in the default zone, e.g. "02:30" in a UTC+8 zone gives hour 10, minute 30.
                String utcTime = deviceScheduleItem.getTime();
                Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(utcTime.split(":")[0]));
                utcCalendar.set(Calendar.MINUTE, Integer.valueOf(utcTime.split(":")[1]));
                Calendar localCalendar = Calendar.getInstance();
                localCalendar.setTime(utcCalendar.getTime());
                // setTime copies the instant; switching the zone afterwards only changes how
                // HOUR_OF_DAY and MINUTE are read, not the moment itself.
                localCalendar.setTimeZone(TimeZone.getDefault());
                hour = localCalendar.get(Calendar.HOUR_OF_DAY);
                minute = localCalendar.get(Calendar.MINUTE);
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                // ncalendar was captured when the activity was constructed, so a new entry starts
                // at that moment's local hour and minute.
                hour = ncalendar.get(Calendar.HOUR_OF_DAY);
                minute = ncalendar.get(Calendar.MINUTE);
                btnDelete.setVisibility(View.GONE);
            }

            // hourData starts at 0, so hour is both the value and the wheel index, e.g. hour 10
            // selects "10" at index 10. minuteData works the same way.
            wheel_view_start_time_hour.setItems(hourData(), hour);
            wheel_view_start_time_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int selectedIndex, String item) {
                    startTimeHour = item;
                    // Both wheel listeners rebuild startTime from the latest hour and minute,
                    // joined as hour + " : " + minute with spaces around the colon.
                    startTime = startTimeHour + " : " + startTimeMinute;
                }
            });

            wheel_view_start_time_minute.setItems(minuteData(), minute);
            wheel_view_start_time_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int selectedIndex, String item) {
                    startTimeMinute = item;
                    startTime = startTimeHour + " : " + startTimeMinute;
                }
            });

            // Seeds the three strings so a save without touching either wheel still sends the
            // initial time.
            startTimeHour = hour + "";
            startTimeMinute = minute + "";
            startTime = startTimeHour + " : " + startTimeMinute;

        } else if (TimeType.equals("AddPauseTime")) {
            r_add_pause_time_minute.setVisibility(View.VISIBLE);
            l_add_start_time_minute.setVisibility(View.GONE);
            // minutePauseData starts at 1, so the index is pauseTime - 1, e.g. pauseTime 5 selects
            // index 4, "05".
            wheel_view_pause_time_minute.setItems(minutePauseData(), pauseTime - 1);
            wheel_view_pause_time_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int selectedIndex, String item) {
                    // Parses the two-digit label back to a number, e.g. "07" → 7.
                    pauseTime = Integer.valueOf(item);
                }
            });
        }
        // The delete button is only made visible when an existing item was passed in; the
        // presenter's deleteTimer() handles the action.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.deleteTimer();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimeType.equals("AddStartTime")) {
                    if (deviceScheduleItem == null) {
                        presenter.addStartNightTime();
                    } else {
                        presenter.editStartNightTime();
                    }
                }else {
                    EventBus.getDefault().post(new AddPauseTimeEvent(pauseTime));
                    finish();
                }

            }
        });
    }

    /**
     * 小时
     */
    private List<String> hourData() {
        // Produces "00" to "23", 24 entries, zero-padded with %02d.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            data.add(String.format("%02d", i));
        }
        return data;
    }

    /**
     * 分钟
     */
    private List<String> minuteData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            data.add(String.format("%02d", i));
        }
        return data;
    }
    /**
     * 暂停分钟
     */
    private List<String> minutePauseData() {
        List<String> data = new ArrayList<>();
        // Produces "01" to "60". The bound is i < 61, so the list holds 60 entries starting at 1,
        // not 0.
        for (int i = 1; i < 61; i++) {
            data.add(String.format("%02d", i));
        }
        return data;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public String getStartTimeHour() {
        return startTimeHour;
    }

    public String getStartTimeMinute() {
        return startTimeMinute;
    }

    /**
     * Returns the pump loaded in initDevice() for the same deviceType test, typed as the common
     * Device base.
     */
    public Device getControlDevice(){
        if (deviceType==1){
            return wavePump;
        }else {
            return waterPump;
        }
    }

    public DeviceScheduleItem getDeviceScheduleItem() {
        return deviceScheduleItem;
    }

    public int getDeviceType(){
        return deviceType;
    }
}
