/*
 * Screen for creating or editing a timed lighting program with six colour channels, each held as
 * an array of per-hour intensity values. onCreate runs initDevice, which resolves the intent key
 * to a single light or, failing that, a group. It then runs initView, which fills the arrays from
 * an existing schedule, from a built-in preset resource, or with a flat default. The chart widget
 * shows one channel at a time, and changeCurValue and the colour-change listener push the matching
 * array to it after each change. Save and delete are handed to the presenter, and the public
 * getters expose the name, the arrays, the schedule and the target.
 */
package com.example.jiebao.modules.device.control.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.TimeBrokenLineView2;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.LightAddTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.LightAddTimeActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 新增时间页面
 */

public class LightAddTimeActivity extends AbsBaseActivity<LightAddTimeActivityPresenter> implements LightAddTimeActivityContract.View {
    ImageView iv_close;
    TimeBrokenLineView2 timeBrokenLineView;

    EditText etTimeName;

    Button ivDelete;
    Button ivLoad;
    Button ivSave;

    private SixRoadLight sixRoadLight;
    private DeviceSchedule deviceSchedule;
    private int flag;
    private Group group;

    /**
     * Hour-of-day values, one per chart column, replaced from R.array.time_array in initView.
     * initDeviceData indexes the colour arrays by position in this array, so it must not be longer
     * than they are.
     */
    private int[] timeArray = new int[24];

    /**
     * Channel arrays, indexed like timeArray. They start as 24 zeros. The preset loaders replace
     * the array objects outright, so a reference taken earlier from a getter does not see later
     * loads.
     */
    private int[] whiteColorValue = new int[24];
    private int[] wathetColorValue = new int[24];
    private int[] blueColorValue = new int[24];
    private int[] greenColorValue = new int[24];
    private int[] redColorValue = new int[24];
    private int[] purpleColorValue = new int[24];
    String macAddress;
    /**
     * True when macAddress did not resolve to a device and was looked up as a group instead.
     */
    private boolean isControlGroup = false;

    /**
     * The string is used as the lookup key for both a device and a group. A null schedule opens
     * the screen in create mode.
     */
    public static void open(Context context, String device, DeviceSchedule deviceSchedule) {
        Intent intent = new Intent(context, LightAddTimeActivity.class);
        intent.putExtra("DeviceMacAddress", device);
        intent.putExtra("DeviceSchedule", deviceSchedule);
        context.startActivity(intent);
    }

    /**
     * Must run before initView, which branches on deviceSchedule. If DeviceManager has no light
     * under the key, the same key is tried in GroupManager, and group stays null if that lookup
     * finds nothing too. The cast assumes any device found under the key is a SixRoadLight.
     */
    private void initDevice() {
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        deviceSchedule = intent.getParcelableExtra("DeviceSchedule");
        sixRoadLight = (SixRoadLight) DeviceManager.getInstance().getDevice(macAddress);
        if (sixRoadLight == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
        } else {
            isControlGroup = false;
        }
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Android accepts requestWindowFeature only before content is added, so this relies on
        // getLayoutId being called before the content view is set.
        Window window = getWindow();
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_light_add_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDevice must come first because initView reads deviceSchedule to choose between edit,
        // preset and create modes.
        initDevice();
        initView();
    }

    public String getTimerName() {
        return etTimeName.getText().toString();
    }

    public int[] getWhiteColorValue() {
        return whiteColorValue;
    }

    public int[] getWathetColorValue() {
        return wathetColorValue;
    }

    public int[] getBlueColorValue() {
        return blueColorValue;
    }

    public int[] getGreenColorValue() {
        return greenColorValue;
    }

    public int[] getRedColorValue() {
        return redColorValue;
    }

    public int[] getPurpleColorValue() {
        return purpleColorValue;
    }

    public int[] getTimeArray() {
        return timeArray;
    }

    /**
     * Create-mode data: every hour of every channel is set to 50 in place, keeping the existing
     * array objects, and the chart is then refreshed.
     */
    public void initDefaultData() {
        for (int i = 0; i < whiteColorValue.length; i++) {
            whiteColorValue[i] = 50;
            wathetColorValue[i] = 50;
            blueColorValue[i] = 50;
            greenColorValue[i] = 50;
            redColorValue[i] = 50;
            purpleColorValue[i] = 50;

        }
        changeCurValue();
    }

    /**
     * Swaps all six channels for the LPS preset arrays from resources. Their length comes from the
     * resource, not from timeArray.
     */
    public void initLpsData() {
        whiteColorValue = getResources().getIntArray(R.array.lps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.lps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.lps_green_color);
        redColorValue = getResources().getIntArray(R.array.lps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps_purple_color);
        changeCurValue();
    }


    /**
     * Same pattern as initLpsData, using the SPS resource arrays.
     */
    public void initSpsData() {
        whiteColorValue = getResources().getIntArray(R.array.sps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.sps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.sps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.sps_green_color);
        redColorValue = getResources().getIntArray(R.array.sps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.sps_purple_color);
        changeCurValue();
    }

    /**
     * Same pattern, using the growth resource arrays.
     */
    public void initGrowthData() {
        //生长
        whiteColorValue = getResources().getIntArray(R.array.growth_white_color);
        wathetColorValue = getResources().getIntArray(R.array.growth_blue_color);
        blueColorValue = getResources().getIntArray(R.array.growth_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.growth_green_color);
        redColorValue = getResources().getIntArray(R.array.growth_red_color);
        purpleColorValue = getResources().getIntArray(R.array.growth_purple_color);
        changeCurValue();
    }

    /**
     * Same pattern, using the reef aquarium resource arrays.
     */
    public void initReefAquariumData() {
        //海洋
        whiteColorValue = getResources().getIntArray(R.array.reef_aquarium_white_color);
        wathetColorValue = getResources().getIntArray(R.array.reef_aquarium_blue_color);
        blueColorValue = getResources().getIntArray(R.array.reef_aquarium_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.reef_aquarium_green_color);
        redColorValue = getResources().getIntArray(R.array.reef_aquarium_red_color);
        purpleColorValue = getResources().getIntArray(R.array.reef_aquarium_purple_color);
        changeCurValue();
    }


    /**
     * Sends only the array for the channel currently selected in the chart: 0 white, 1 wathet, 2
     * blue, 3 green, 4 red, 5 purple. Any other index leaves the chart unchanged. Every loader
     * calls this so the visible line matches the new data.
     */
    private void changeCurValue() {
        switch (timeBrokenLineView.getCurSelect()) {
            case 0:
                timeBrokenLineView.setData(whiteColorValue);
                break;
            case 1:
                timeBrokenLineView.setData(wathetColorValue);
                break;
            case 2:
                timeBrokenLineView.setData(blueColorValue);
                break;
            case 3:
                timeBrokenLineView.setData(greenColorValue);
                break;
            case 4:
                timeBrokenLineView.setData(redColorValue);
                break;
            case 5:
                timeBrokenLineView.setData(purpleColorValue);
                break;

        }
    }

    /**
     * Shared click handler for the buttons wired in the view binding. Preset loads only replace
     * the local arrays and redraw the chart; they do not call the presenter.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_delete:
                presenter.deleteTimer();
                break;
            case R.id.iv_save:
                presenter.addTimer();
                showToast("Success");
                break;
            case R.id.iv_load_lps:
                initLpsData();
                break;
            case R.id.iv_load_sps:
                initSpsData();
                break;
            case R.id.iv_load:
                showLoadPreDialog();
                break;
        }
    }

    /**
     * The wheel starts at index 0 and its listener only logs, so the selection is read once, when
     * OK is pressed. Positions follow the getLoadPreData order; for example, picking "Growth"
     * (index 2) runs initGrowthData.
     */
    private void showLoadPreDialog() {
        final WheelView wv;
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_content_view, null);
        wv = (WheelView) contentView.findViewById(R.id.wheel_view_wv);
        wv.setItems(getLoadPreData(), 0);
        wv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                LogUtil.d("[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_preset_program))
                .setView(contentView)
                .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (wv.getSelectedPosition()) {
                            case 0:
                                initSpsData();
                                break;
                            case 1:
                                initLpsData();
                                break;
                            case 2:
                                initGrowthData();
                                break;
                            case 3:
                                initReefAquariumData();
                                break;
                            // Reached when the wheel reports a position outside 0..3.
                            default:
                                ToastUtil.getInstance().shortToast(getString(R.string.text_select_preset_program));
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * The order must stay in step with the switch in showLoadPreDialog, which maps positions 0..3
     * to SPS, LPS, Growth and Reef Aquarium.
     */
    private ArrayList getLoadPreData() {
        ArrayList list = new ArrayList();
        list.add("SPS");
        list.add("LPS");
        list.add("Growth");
        list.add("Reef Aquarium");
        return list;
    }

    private void initView() {
        timeArray = getResources().getIntArray(R.array.time_array);

        // Fires when the user picks another channel in the chart. It mirrors changeCurValue but
        // switches on the index passed in rather than reading it from the view.
        timeBrokenLineView.setChangeColorListener(new TimeBrokenLineView2.ChangeColorListener() {
            @Override
            public void onChangeColor(int currentSelect) {
                switch (currentSelect) {
                    case 0:
                        timeBrokenLineView.setData(whiteColorValue);
                        break;
                    case 1:
                        timeBrokenLineView.setData(wathetColorValue);
                        break;
                    case 2:
                        timeBrokenLineView.setData(blueColorValue);
                        break;
                    case 3:
                        timeBrokenLineView.setData(greenColorValue);
                        break;
                    case 4:
                        timeBrokenLineView.setData(redColorValue);
                        break;
                    case 5:
                        timeBrokenLineView.setData(purpleColorValue);
                        break;

                }
            }
        });
        // Three modes. The names "LPS程序" and "SPS程序" show a localised name, load the matching
        // preset and hide load, save and delete, leaving only close. Any other schedule is loaded
        // from its stored items with delete available. Null means create mode: delete is shown
        // greyed out and disabled, and all channels are set to 50.
        if (deviceSchedule != null) {
            if (deviceSchedule.getName().equals("LPS程序")) {
                etTimeName.setText("LPS " + getString(R.string.text_program));
            }else if (deviceSchedule.getName().equals("SPS程序")) {
                etTimeName.setText("SPS " + getString(R.string.text_program));
            }else {
                etTimeName.setText(deviceSchedule.getName());
            }
            ivDelete.setVisibility(View.VISIBLE);
            if (deviceSchedule.name.equals("LPS程序")) {
                initLpsData();
                ivLoad.setVisibility(View.INVISIBLE);
                ivSave.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
            } else if (deviceSchedule.name.equals("SPS程序")) {
                initSpsData();
                ivLoad.setVisibility(View.INVISIBLE);
                ivSave.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
            } else {
                initDeviceData();
            }
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setBackgroundColor(getResources().getColor(R.color.color_d0cfcf));
            ivDelete.setEnabled(false);
            initDefaultData();
        }

    }


    /**
     * Fills the channel arrays from the schedule items, hour by hour. Hours with no matching item,
     * and channels missing from an item's attrs, keep their current value, which is 0 on this path
     * because no defaults were loaded first. Attr values must be Doubles; the int cast truncates,
     * so 62.7 becomes 62.
     */
    private void initDeviceData() {

        for (int i = 0; i < timeArray.length; i++) {
            // Convert the local hour to the UTC hour used by the schedule items
            Calendar calendarLocal = Calendar.getInstance(TimeZone.getDefault());
            // Only the hour is set, so the date and minutes stay those of the current moment, and
            // the converted UTC hour is what gets matched. For example, with the device in UTC+8,
            // local hour 9 gives UTC hour 1 and the key "01:01".
            calendarLocal.set(Calendar.HOUR_OF_DAY, timeArray[i]);
            Date dateLocal = calendarLocal.getTime();
            Calendar calendarUtc = Calendar.getInstance();
            calendarUtc.setTime(dateLocal);
            calendarUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time;
            // Zero-pads to two digits so that, for example, hour 1 becomes "01" and matches an
            // item time whose hour part is "01" but not "1". The ":01" suffix is never compared.
            if (calendarUtc.get(Calendar.HOUR_OF_DAY) < 10) {
                time = "0" + calendarUtc.get(Calendar.HOUR_OF_DAY) + ":01";
            } else {
                time = calendarUtc.get(Calendar.HOUR_OF_DAY) + ":01";
            }
            DeviceScheduleItem deviceScheduleItem = getDeviceScheduleForTime(time);
            if (deviceScheduleItem != null) {

                ConcurrentHashMap<String, Object> attrs = deviceScheduleItem.getAttrs();
                if (attrs != null) {
                    if (attrs.containsKey("color_white")) {
                        double value = (double) attrs.get("color_white");
                        whiteColorValue[i] = (int) value;
                    }

                    if (attrs.containsKey("color_blue2")) {
                        double value = (double) attrs.get("color_blue2");
                        wathetColorValue[i] = (int) value;
                    }

                    if (attrs.containsKey("color_blue1")) {
                        double value = (double) attrs.get("color_blue1");
                        blueColorValue[i] = (int) value;
                    }

                    if (attrs.containsKey("color_red")) {
                        double value = (double) attrs.get("color_red");
                        redColorValue[i] = (int) value;
                    }
                    if (attrs.containsKey("color_green")) {
                        double value = (double) attrs.get("color_green");
                        greenColorValue[i] = (int) value;
                    }

                    if (attrs.containsKey("volor_violet")) {
                        double value = (double) attrs.get("volor_violet");
                        purpleColorValue[i] = (int) value;
                    }
                }
            }
        }
        changeCurValue();
    }


    /**
     * Returns the first item whose text before the first colon equals the hour part of time.
     * Minutes are not compared, so two items in the same hour resolve to the earlier one in the
     * list. Needs deviceSchedule and its gizDeviceSchedulerList to be non-null.
     */
    private DeviceScheduleItem getDeviceScheduleForTime(String time) {
        List<DeviceScheduleItem> gizDeviceSchedulerList = deviceSchedule.gizDeviceSchedulerList;
        for (int i = 0; i < gizDeviceSchedulerList.size(); i++) {
            if (gizDeviceSchedulerList.get(i).getTime().split(":")[0].equals(time.split(":")[0])) {
                return gizDeviceSchedulerList.get(i);
            }
        }
        return null;
    }

    @Override
    protected LightAddTimeActivityPresenter createPresenter() {
        return new LightAddTimeActivityPresenter(this);
    }

    /**
     * Null when the screen targets a group; check isControlGroup first.
     */
    @Override
    public SixRoadLight getControlLight() {
        return sixRoadLight;
    }

    @Override
    public DeviceSchedule getDeviceSchedule() {
        return deviceSchedule;
    }

    public Group getGroup() {
        return group;
    }

    public boolean isControlGroup() {
        return isControlGroup;
    }

    // Orientation changes are ignored on this screen
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }
}
