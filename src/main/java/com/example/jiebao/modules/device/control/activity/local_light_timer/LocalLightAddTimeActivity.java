/*
 * Edits a 24-slot daily lighting timer for a six-channel light or a light group, keeping one
 * intensity array per channel and drawing the selected channel on a TimeBrokenLineView2 chart.
 * onCreate first resolves the target from the intent (initDevice), then fills the arrays in
 * initView from one of three sources: locally stored data through the presenter, a passed
 * DeviceSchedule, or defaults of 50. Preset loaders replace the arrays from resources and call
 * changeCurValue to redraw. Buttons save through the presenter, open a preset picker, or send the
 * current hour's six values to the device directly or to the group over HTTP. The public getters
 * and setters expose the same array references, so callers share the activity's data.
 */
package com.example.jiebao.modules.device.control.activity.local_light_timer;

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
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.TimeBrokenLineView2;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.contract.LocalLightAddTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.LocalLightAddTimeActivityPresenter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LocalLightAddTimeActivity extends AbsBaseActivity<LocalLightAddTimeActivityPresenter>
        implements LocalLightAddTimeActivityContract.View {

    /**
     * View fields assigned by LocalLightAddTimeActivity_ViewBinding; they are null again after
     * unbind.
     */
    ImageView iv_close;
    TimeBrokenLineView2 timeBrokenLineView;
    Button ivLoad;
    Button ivSave;
    Button ivStart;
    Button btnCustom;

    /**
     * Non-null only when macAddress names a known device; otherwise the screen works in group
     * mode.
     */
    private SixRoadLight sixRoadLight;
    /**
     * Set by the three-argument open; null with the two-argument one, in which case initView falls
     * back to local or default data.
     */
    private DeviceSchedule deviceSchedule;
    private int flag;

    /**
     * Placeholder of 24 zeros; initView replaces it with the time_array resource, whose length
     * drives the loop in initDeviceData.
     */
    private int[] timeArray = new int[24];
    /**
     * One value per hour slot per channel. Chart channel indexes are 0 white, 1 wathet, 2 blue, 3
     * green, 4 red and 5 purple (see changeCurValue). Preset loaders swap in new arrays, while
     * initDefaultData and initDeviceData write into the current ones.
     */
    private int[] whiteColorValue = new int[24];
    private int[] wathetColorValue = new int[24];
    private int[] blueColorValue = new int[24];
    private int[] greenColorValue = new int[24];
    private int[] redColorValue = new int[24];
    private int[] purpleColorValue = new int[24];
    /**
     * 判断是否是组控
     */
    private boolean isControlGroup = false;
    /**
     * Device MAC from the intent; when no device matches it, the same string is used as the group
     * id.
     */
    String macAddress;
    private Group group;

    public Group getGroup() {
        return group;
    }

    public boolean isControlGroup() {
        return isControlGroup;
    }

    /**
     * Opens the editor seeded from an existing schedule, which is passed as a Parcelable extra.
     */
    public static void open(Context context, String macAddress, DeviceSchedule deviceSchedule) {
        Intent intent = new Intent(context, LocalLightAddTimeActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("DeviceSchedule",deviceSchedule);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with no schedule, so initView loads locally saved data or the defaults of
     * 50.
     */
    public static void open(Context context , String macAddress){
        Intent intent = new Intent(context, LocalLightAddTimeActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    /**
     * Must run before initView, which reads deviceSchedule. A null device lookup switches to group
     * mode, but group may still be null, which the start button checks.
     */
    private void initDevice() {
        Intent intent = getIntent();
        this.macAddress = intent.getStringExtra("DeviceMacAddress");
        // Null when the two-argument open was used.
        this.deviceSchedule = intent.getParcelableExtra("DeviceSchedule");
        sixRoadLight = (SixRoadLight) DeviceManager.getInstance()
                .getDevice(macAddress);
        if (sixRoadLight == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
        } else {
            isControlGroup = false;
        }
    }


    /**
     * Empty override, so any orientation request made through this method is ignored.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Also configures the window: requestWindowFeature only takes effect before content is set, so
     * this must run before the layout becomes the content view.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_local_light_add_time;
    }

    /**
     * Order matters: initDevice sets deviceSchedule and the target before initView chooses the
     * data source, and the chart field must already be bound when initView runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDevice();
        initView();
    }

    @Override
    protected LocalLightAddTimeActivityPresenter createPresenter() {
        return new LocalLightAddTimeActivityPresenter(this);
    }


    /**
     * The setters replace the array reference without redrawing; the chart shows the new array on
     * the next changeCurValue or channel change.
     */
    public void setWhiteColorValue(int[] whiteColorValue) {
        this.whiteColorValue = whiteColorValue;
    }

    public void setWathetColorValue(int[] wathetColorValue) {
        this.wathetColorValue = wathetColorValue;
    }

    public void setBlueColorValue(int[] blueColorValue) {
        this.blueColorValue = blueColorValue;
    }

    public void setGreenColorValue(int[] greenColorValue) {
        this.greenColorValue = greenColorValue;
    }

    public void setRedColorValue(int[] redColorValue) {
        this.redColorValue = redColorValue;
    }

    public void setPurpleColorValue(int[] purpleColorValue) {
        this.purpleColorValue = purpleColorValue;
    }

    @Override
    public SixRoadLight getControlLight() {
        return sixRoadLight;
    }

    @Override
    public DeviceSchedule getDeviceSchedule() {
        return deviceSchedule;
    }

    /**
     * Getters return the live arrays, not copies, so a caller writing into them changes the
     * activity's data.
     */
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
     * Writes 50 into every slot of the current arrays, looping over white's length, so each other
     * array must be at least as long. It then redraws the selected channel.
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
     * Each preset loader replaces all six arrays with resource arrays and redraws; after this the
     * array lengths come from the resources.
     */
    public void initLpsData() { //LPS
        whiteColorValue = getResources().getIntArray(R.array.lps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.lps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.lps_green_color);
        redColorValue = getResources().getIntArray(R.array.lps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps_purple_color);
        changeCurValue();
    }

    public void initSpsData() { //SPS
        whiteColorValue = getResources().getIntArray(R.array.sps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.sps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.sps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.sps_green_color);
        redColorValue = getResources().getIntArray(R.array.sps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.sps_purple_color);
        changeCurValue();
    }

    public void initLps1Data() { //LPS 1
        whiteColorValue = getResources().getIntArray(R.array.lps1_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps1_wathet_color);
        blueColorValue = getResources().getIntArray(R.array.lps1_blue_color);
        greenColorValue = getResources().getIntArray(R.array.lps1_green_color);
        redColorValue = getResources().getIntArray(R.array.lps1_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps1_purple_color);
        changeCurValue();
    }

    public void initLpsAndSps1Data() { //LPS/SPS 1
        whiteColorValue = getResources().getIntArray(R.array.lps_sps1_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps_sps1_wathet_color);
        blueColorValue = getResources().getIntArray(R.array.lps_sps1_blue_color);
        greenColorValue = getResources().getIntArray(R.array.lps_sps1_green_color);
        redColorValue = getResources().getIntArray(R.array.lps_sps1_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps_sps1_purple_color);
        changeCurValue();
    }

    public void initLpsAndSpsData() { //LPS/SPS 2
        whiteColorValue = getResources().getIntArray(R.array.lps_sps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps_sps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.lps_sps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.lps_sps_green_color);
        redColorValue = getResources().getIntArray(R.array.lps_sps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps_sps_purple_color);
        changeCurValue();
    }

    /**
     * Calls the presenter's initLocal first, then draws whatever arrays the fields hold after that
     * call.
     */
    public void initCustomizeData() { //Local Save 本地存储
        presenter.initLocal();
        changeCurValue();
    }

    /**
     * Redraws the channel the chart reports as selected; an index outside 0 to 5 leaves the chart
     * unchanged.
     */
    public void changeCurValue() {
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
            default:
                break;
        }
    }

    /**
     * Click handler for the seven views wired in the ViewBinding class.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: //close
                finish();
                break;
            case R.id.iv_save: //save timer
                // Saving the timer also clears is_use_local_timer, so the next time this screen
                // opens initView skips presenter.initLocal.
                presenter.saveTimer();
                SharedPreferencesUtil.keepShared("is_use_local_timer", false);
                showToast("Success");
                break;
            case R.id.iv_load: //load
                showLoadPreDialog();
                break;
            case R.id.iv_load_lps: //LPS
                initLpsData();
                break;
            case R.id.iv_load_sps: //SPS
                initSpsData();
                break;
            case R.id.iv_custom: //save to local
                // Stores the current arrays through the presenter; this branch does not set
                // is_use_local_timer.
                presenter.saveToLocal();
                showToast("Success");
                break;
            case R.id.iv_start: //start
                // Group mode needs a resolved group; without one the click does nothing.
                if (isControlGroup) {
                    if (group == null) {
                        break;
                    }
                    int start;
                    // Uses the current hour's slot (slot i is hour i + 1, midnight the last). At
                    // 14:xx it reads index 13; at 00:xx it reads index 23.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        start = 23;
                    } else {
                        start = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    // Argument order is blue, wathet, green, red, white, purple, which is not the
                    // array order. The result toast is shown from the callbacks.
                    HttpManage.getInstance().lightTimerBeforeControl(group.getId(),
                            getBlueColorValue()[start],
                            getWathetColorValue()[start],
                            getGreenColorValue()[start],
                            getRedColorValue()[start],
                            getWhiteColorValue()[start],
                            getPurpleColorValue()[start],
                            new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            showToast("Success");
                        }

                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                        }
                    });
                } else {
                    // Device mode uses the same slot choice and argument order as the group
                    // branch. Here sixRoadLight is non-null because isControlGroup is false only
                    // when the device was found. The command goes straight to the light, and
                    // success is shown without waiting for any reply.
                    int start;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        start = 23;
                    } else {
                        start = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    sixRoadLight.timerPreset(getBlueColorValue()[start],
                            getWathetColorValue()[start],
                            getGreenColorValue()[start],
                            getRedColorValue()[start],
                            getWhiteColorValue()[start],
                            getPurpleColorValue()[start]);
                    showToast("Success");
                }
                break;
            default:
                break;
        }
    }

    // 显示Dialog
    private void showLoadPreDialog() {
        // Builds a wheel picker whose positions follow getLoadPreData's list order and starts at
        // position 0. The listener only logs, and the choice is read when OK is pressed.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_content_view, null);
        WheelView wv = view.findViewById(R.id.wheel_view_wv);
        wv.setItems(getLoadPreData(), 0);
        wv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                LogUtil.d("[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_preset_program))
                .setView(view)
                .setPositiveButton(getString(R.string.text_ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Position-to-loader map in list order: LPS/SPS 1, LPS/SPS 2, SPS,
                        // Customize, LPS 1, then LPS 2, which maps to initLpsData. Any other
                        // position shows a prompt to pick a program.
                        switch (wv.getSelectedPosition()) {
                            case 0:
                                initLpsAndSps1Data();
                                break;
                            case 1:
                                initLpsAndSpsData();
                                break;
                            case 2:
                                initSpsData();
                                break;
                            case 3:
                                initCustomizeData();
                                break;
                            case 4:
                                initLps1Data();
                                break;
                            case 5:
                                initLpsData();
                                break;
                            default:
                                ToastUtil.getInstance().shortToast(getString(R.string.text_select_preset_program));
                                break;
                        }
                    }
                })
                .show();
    }

    // 获取数据列表
    private ArrayList getLoadPreData() {
        // Labels for the preset wheel. Reordering them without changing the dialog's switch would
        // load the wrong preset.
        ArrayList<String> list = new ArrayList<>();
        list.add("LPS/SPS 1");
        list.add("LPS/SPS 2");
        list.add("SPS");
        list.add("Customize");
        list.add("LPS 1");
        list.add("LPS 2");
        return list;
    }

    /**
     * Loads time_array and hooks chart channel changes to the same index-to-array mapping as
     * changeCurValue. It then picks one data source: local data when is_use_local_timer is set,
     * else the passed schedule, else defaults of 50.
     */
    private void initView() {
        timeArray = getResources().getIntArray(R.array.time_array);
        timeBrokenLineView.setChangeColorListener(new TimeBrokenLineView2.ChangeColorListener() {
            @Override
            public void onChangeColor(int curSetColorValue) {
                // Uses the index the chart passes in, rather than calling getCurSelect.
                switch (curSetColorValue) {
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
                    default:
                        break;
                }
            }
        });
        if (SharedPreferencesUtil.queryBooleanValue("is_use_local_timer")) {
            presenter.initLocal();
        } else {
            if (deviceSchedule != null) {
                initDeviceData();
            } else {
                initDefaultData();
            }
        }
    }

    /**
     * Copies schedule attributes into the channel arrays slot by slot. A slot with no matching
     * item, or a missing key, keeps its current value, which on this path is 0 because nothing has
     * filled the arrays yet.
     */
    private void initDeviceData() {
        // Slot 11 values as text; each stays "50" if that slot has no schedule item.
        String[] rgbcw = new String[6];
        for (int i = 0; i < 6; i++) {
            rgbcw[i] = "50";
        }
        for (int i = 0; i < timeArray.length; i++) {
            // Formats the slot's hour as HH:00, so 7 gives "07:00" and 14 gives "14:00"; only the
            // hour part is compared later. Calendar is lenient by default, so an hour of 24 would
            // wrap to "00:00".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, timeArray[i]);
            DeviceScheduleItem deviceScheduleItem = getDeviceScheduleForTime(
                    calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" +
                            calendar.get(Calendar.HOUR_OF_DAY) + ":00" :
                            calendar.get(Calendar.HOUR_OF_DAY) + ":00");
            if (deviceScheduleItem != null) {
                ConcurrentHashMap<String, Object> attrs = deviceScheduleItem.getAttrs();
                if (attrs != null) {
                    // Each cast unboxes the stored Object, so a value that is not an Integer
                    // throws ClassCastException. color_blue2 feeds wathet and color_blue1 feeds
                    // blue.
                    if (attrs.containsKey("color_white")) {
                        int value = (int) attrs.get("color_white");
                        whiteColorValue[i] = value;
                    }
                    if (attrs.containsKey("color_blue2")) {
                        int value = (int) attrs.get("color_blue2");
                        wathetColorValue[i] = value;
                    }
                    if (attrs.containsKey("color_blue1")) {
                        int value = (int) attrs.get("color_blue1");
                        blueColorValue[i] = value;
                    }
                    if (attrs.containsKey("color_red")) {
                        int value = (int) attrs.get("color_red");
                        redColorValue[i] = value;
                    }
                    if (attrs.containsKey("color_green")) {
                        int value = (int) attrs.get("color_green");
                        greenColorValue[i] = value;
                    }
                    if (attrs.containsKey("volor_violet")) {
                        int value = (int) attrs.get("volor_violet");
                        purpleColorValue[i] = value;
                    }
                    // Snapshot of slot 11 after its writes, in the order white, wathet, blue, red,
                    // green, purple; here red comes before green, unlike the array index order.
                    if (i == 11) {
                        rgbcw[0] = whiteColorValue[i] + "";
                        rgbcw[1] = wathetColorValue[i] + "";
                        rgbcw[2] = blueColorValue[i] + "";
                        rgbcw[3] = redColorValue[i] + "";
                        rgbcw[4] = greenColorValue[i] + "";
                        rgbcw[5] = purpleColorValue[i] + "";
                    }
                }
            }
        }
        // Draws the selected channel, then passes the slot 11 strings through the String[]
        // overload of setData.
        changeCurValue();
        timeBrokenLineView.setData(rgbcw);
    }

    /**
     * Returns the first item whose time has the same text before ':', so "07:30" matches "07:00",
     * and returns null when none does. Needs a non-null deviceSchedule, which the only caller
     * ensures.
     */
    private DeviceScheduleItem getDeviceScheduleForTime(String time) {
        List<DeviceScheduleItem> deviceScheduleItemList = deviceSchedule.gizDeviceSchedulerList;
        for (int i = 0; i < deviceScheduleItemList.size(); i++) {
            if (deviceScheduleItemList.get(i).getTime().split(":")[0].equals(time.split(":")[0])) {
                return deviceScheduleItemList.get(i);
            }
        }
        return null;
    }


}
