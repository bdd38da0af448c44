/*
 * Lets the user edit a daily brightness curve for six light channels, then save it or apply it.
 * initDevice looks up the intent's address as a SixRoadLight through DeviceManager, and falls back
 * to a Group through GroupManager when no device matches. initView fills the per-hour arrays in
 * one of three ways: from the presenter's local copy, from a passed DeviceSchedule, or with 50
 * everywhere. Preset loaders and the chart's colour listener replace whole arrays and push the
 * selected channel's array into TimeBrokenLineView2. The presenter, built with this activity as
 * its view, handles local and device saving, while the start button sends the current hour's six
 * values straight away.
 */
package com.example.jiebao.modules.device.control.activity.ati_light_timer;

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
import com.example.jiebao.modules.device.control.contract.AtiLightAddTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.AtiLightAddTimeActivityPresenter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 添加时间点
 */

public class AtiLightAddTimeActivity extends AbsBaseActivity<AtiLightAddTimeActivityPresenter> implements AtiLightAddTimeActivityContract.View {

    /**
     * These views are assigned by AtiLightAddTimeActivity_ViewBinding and set back to null by its
     * unbind.
     */
    ImageView iv_close;
    TimeBrokenLineView2 timeBrokenLineView;
    Button ivLoad;
    Button btnCustom;
    Button ivSave;
    Button ivStart;

    /**
     * Replaced in initView by R.array.time_array, so its length comes from that resource and
     * drives the loop in initDeviceData.
     */
    private int[] timeArray = new int[24];
    /**
     * Holds one intensity per time slot for each channel. The preset loaders replace these array
     * objects instead of copying into them, so any reference taken earlier keeps the old values.
     */
    private int[] whiteColorValue = new int[24];
    private int[] wathetColorValue = new int[24];
    private int[] blueColorValue = new int[24];
    private int[] greenColorValue = new int[24];
    private int[] redColorValue = new int[24];
    private int[] purpleColorValue = new int[24];
    /**
     * Used as a device key first and, when no device matches, as a group key.
     */
    String macAddress;
    private DeviceSchedule deviceSchedule;
    private SixRoadLight sixRoadLight;
    private Group group;
    /**
     * This flag is true whenever no device matched, even if the group lookup also returned null,
     * which is why iv_start checks group separately.
     */
    private boolean isControlGroup = false;
    private int flag;

    public Group getGroup() {
        return group;
    }

    public boolean isControlGroup() {
        return isControlGroup;
    }

    //白
    public void setWhiteColorValue(int[] whiteColorValue) {
        this.whiteColorValue = whiteColorValue;
    }
    //蓝白
    public void setWathetColorValue(int[] wathetColorValue) {
        this.wathetColorValue = wathetColorValue;
    }
    //蓝
    public void setBlueColorValue(int[] blueColorValue) {
        this.blueColorValue = blueColorValue;
    }
    //绿
    public void setGreenColorValue(int[] greenColorValue) {
        this.greenColorValue = greenColorValue;
    }
    //红
    public void setRedColorValue(int[] redColorValue) {
        this.redColorValue = redColorValue;
    }
    //紫
    public void setPurpleColorValue(int[] purpleColorValue) {
        this.purpleColorValue = purpleColorValue;
    }

    /**
     * Passes an existing schedule, which is read back with getParcelableExtra; initView uses it
     * only when no local copy is flagged.
     */
    public static void open(Context context, String mac, DeviceSchedule deviceSchedule) {
        Intent intent = new Intent(context, AtiLightAddTimeActivity.class);
        intent.putExtra("DeviceMacAddress", mac);
        intent.putExtra("DeviceSchedule", deviceSchedule);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with no schedule, so initView uses the local copy or the all-50 default.
     */
    public static void open(Context context, String mac) {
        Intent intent = new Intent(context, AtiLightAddTimeActivity.class);
        intent.putExtra("DeviceMacAddress", mac);
        context.startActivity(intent);
    }

    /**
     * Decides between single-light and group mode; sixRoadLight stays null in group mode.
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
    protected int getLayoutId() {
        // Besides returning the layout, this asks for a title-less full-screen window;
        // requestWindowFeature only takes effect before the content view is set.
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_ati_light_add_time;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDevice must run before initView, because initView picks its data source from
        // deviceSchedule.
        initDevice();
        initView();
    }

    //白
    public int[] getWhiteColorValue() {
        return whiteColorValue;
    }

    //蓝白
    public int[] getWathetColorValue() {
        return wathetColorValue;
    }

    //蓝
    public int[] getBlueColorValue() {
        return blueColorValue;
    }

    //绿
    public int[] getGreenColorValue() {
        return greenColorValue;
    }

    //红
    public int[] getRedColorValue() {
        return redColorValue;
    }

    // 紫
    public int[] getPurpleColorValue() {
        return purpleColorValue;
    }


    public int[] getTimeArray() {
        return timeArray;
    }

    //顶端菜单加载默认数据
    public void initDefaultData() {
        // Writes 50 in place into every slot of all six arrays, using whiteColorValue's length as
        // the bound for all of them, then redraws the selected channel.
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
    //顶端菜单加载Lps预设数据
    public void initLpsData() {
        // Each channel gets a resource array, so its length comes from the resource rather than
        // from the 24 set at declaration.
        whiteColorValue = getResources().getIntArray(R.array.ati_lps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.ati_lps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.ati_lps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.ati_lps_green_color);
        redColorValue = getResources().getIntArray(R.array.ati_lps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.ati_lps_purple_color);
        changeCurValue();
    }
    //顶端菜单加载Sps预设数据
    public void initSpsData() {
        whiteColorValue = getResources().getIntArray(R.array.sps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.sps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.sps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.sps_green_color);
        redColorValue = getResources().getIntArray(R.array.sps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.sps_purple_color);
        changeCurValue();
    }
    //顶端菜单加载Lps1预设数据
    public void initLps1Data() {
        whiteColorValue = getResources().getIntArray(R.array.lps1_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps1_wathet_color);
        blueColorValue = getResources().getIntArray(R.array.lps1_blue_color);
        greenColorValue = getResources().getIntArray(R.array.lps1_green_color);
        redColorValue = getResources().getIntArray(R.array.lps1_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps1_purple_color);
        changeCurValue();
    }

    /**
     * Same pattern as the other loaders, using the lps_sps1 resource set.
     */
    public void initLpsAndSps1Data() {
        whiteColorValue = getResources().getIntArray(R.array.lps_sps1_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps_sps1_wathet_color);
        blueColorValue = getResources().getIntArray(R.array.lps_sps1_blue_color);
        greenColorValue = getResources().getIntArray(R.array.lps_sps1_green_color);
        redColorValue = getResources().getIntArray(R.array.lps_sps1_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps_sps1_purple_color);
        changeCurValue();
    }
    //顶端菜单加载LpsAndSps预设数据
    public void initLpsAndSpsData() {
        whiteColorValue = getResources().getIntArray(R.array.ati_lps_sps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.ati_lps_sps_blue_color);
        blueColorValue = getResources().getIntArray(R.array.ati_lps_sps_wathet_color);
        greenColorValue = getResources().getIntArray(R.array.ati_lps_sps_green_color);
        redColorValue = getResources().getIntArray(R.array.ati_lps_sps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.ati_lps_sps_purple_color);
        changeCurValue();
    }
    //顶端菜单加载Customize预设数据（本地缓存）
    public void initCustomizeData() {
        // The redraw shows new data only if initLocal has already updated the arrays when it
        // returns.
        presenter.initLocal();
        changeCurValue();
    }

    //按当前选中的颜色刷新折线数据
    public void changeCurValue() {
        // Chart index to channel: 0 white, 1 wathet, 2 blue, 3 green, 4 red, 5 purple. Any other
        // index leaves the chart unchanged.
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

    /*
     * 事件处理,防双击
     */
    public void onClick(View view) {

        // Each bound view reaches this method through a DebouncingOnClickListener, which supplies
        // the double-tap guard.
        switch (view.getId()) {
            case R.id.iv_close: //关闭
                finish();
                break;

            case R.id.iv_load://顶端加载按钮
                showLoadPreDialog();
                break;
            case R.id.iv_load_lps:
                initLpsData();
                break;
            case R.id.iv_load_sps:
                initSpsData();
                break;

            case R.id.iv_custom:
                // Stores the current arrays as the Customize preset, and the toast appears
                // straight after the call.
                presenter.saveToLocal();
                showToast("Success");
                break;
            case R.id.iv_save://保存
                presenter.saveTimer();
                // Clearing is_use_ati_timer makes the next initView load from a passed schedule or
                // the defaults instead of the local copy.
                SharedPreferencesUtil.keepShared("is_use_ati_timer", false);
                showToast("Success");
                break;
            case R.id.iv_start://马上执行
                // Uses the slot for the current hour (slot i is hour i + 1): at 14:xx h is 13, at
                // 00:xx h is 23.
                if (isControlGroup) {
                    // In group mode, if the group lookup found nothing, the button does nothing.
                    if (group == null) {
                        break;
                    }
                    int h = 0;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        h = 23;
                    } else {
                        h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    // Sends slot h to the group over HTTP in the order blue, wathet, green, red,
                    // white, purple, which differs from the chart's channel order.
                    HttpManage.getInstance().lightTimerBeforeControl(group.getId(),
                            getBlueColorValue()[h], getWathetColorValue()[h]
                            , getGreenColorValue()[h], getRedColorValue()[h]
                            , getWhiteColorValue()[h], getPurpleColorValue()[h]
                            , new HttpManage.ResultCallback<String>() {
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
                    int h = 0;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        h = 23;
                    } else {
                        h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    // Applies slot h directly to the single light, using the same argument order
                    // as the group request. The toast does not wait for any reply.
                    sixRoadLight.timerPreset(getBlueColorValue()[h], getWathetColorValue()[h]
                            , getGreenColorValue()[h], getRedColorValue()[h]
                            , getWhiteColorValue()[h], getPurpleColorValue()[h]);
                    showToast("Success");
                }
                break;
        }
    }

    /**
     * Shows the names from getLoadPreData on a wheel starting at index 0. The listener only logs,
     * and the choice is read when OK is pressed.
     */
    private void showLoadPreDialog() {
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_content_view, null);
        WheelView wheelView = (WheelView) dialog_view.findViewById(R.id.wheel_view_wv);
        wheelView.setItems(getLoadPreData(), 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int selectedIndex, String item) {
                //获取到当前选择的预设类型
                LogUtil.d("[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_preset_program))
                .setView(dialog_view)
                .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions follow getLoadPreData: 0 LPS, 1 LPS/SPS, 2 Customize. Any
                        // other position shows the select-a-preset prompt.
                        switch (wheelView.getSelectedPosition()) {
                            case 0:
                                initLpsData();
                                break;
                            case 1:
                                initLpsAndSpsData();
                                break;
                            case 2:
                                initCustomizeData();
                                break;
                            default:
                                ToastUtil.getInstance().shortToast(getString(R.string.text_select_preset_program));
                                break;
                        }
                    }
                }).show();
    }


    /**
     * The order of this list must match the switch in showLoadPreDialog.
     */
    private ArrayList getLoadPreData() {
        ArrayList<String> items = new ArrayList<>();
        items.add("LPS");
        items.add("LPS/SPS");
        items.add("Customize");
        return items;
    }

    private void initView() {
        // The hour table is loaded first because initDeviceData walks it.
        timeArray = getResources().getIntArray(R.array.time_array);
        timeBrokenLineView.setChangeColorListener(new TimeBrokenLineView2.ChangeColorListener() {
            @Override
            public void onChangeColor(int index) {
                // Same mapping as changeCurValue, but it uses the index passed in by the chart
                // instead of reading the chart's selection again.
                switch (index) {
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
        // Priority order: the local copy when is_use_ati_timer is set, then the passed schedule,
        // then defaults.
        if (SharedPreferencesUtil.queryBooleanValue("is_use_ati_timer")) {//取出本地数据
            presenter.initLocal();
        } else {
            if (deviceSchedule != null) {
                initDeviceData();
            } else {
                initDefaultData();
            }
        }
    }

    /*
    * 获取灯具设备的定时点数据，将值保存下来
    * */
    private void initDeviceData() {
        // values holds one reading per channel for the chart's String[] setData, in the order
        // white, wathet, blue, red, green, purple, and each defaults to "50".
        String[] values = new String[6];
        for (int a = 0; a < 6; a++) {
            values[a] = "50";
        }
        for (int i = 0; i < timeArray.length; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, timeArray[i]);
            // Builds a zero-padded key: hour 7 gives "07:00" and hour 14 gives "14:00". Only the
            // part before the colon is compared later.
            String time = calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":00" :
                    calendar.get(Calendar.HOUR_OF_DAY) + ":00";

            DeviceScheduleItem item = getDeviceScheduleForTime(time);
            // Hours with no matching item or no attrs keep their current values, which on this
            // path are still the initial 0s.
            if (item == null) {
                continue;
            }
            ConcurrentHashMap<String, Object> attrs = item.getAttrs();
            if (attrs == null) {
                continue;
            }
            // Key mapping: color_blue2 fills wathet and color_blue1 fills blue. The casts need
            // Integer values, and a null value would throw when unboxed.
            if (attrs.containsKey("color_white")) {
                Integer value = (Integer) attrs.get("color_white");
                whiteColorValue[i] = value;
            }
            if (attrs.containsKey("color_blue2")) {
                Integer value = (Integer) attrs.get("color_blue2");
                wathetColorValue[i] = value;
            }
            if (attrs.containsKey("color_blue1")) {
                Integer value = (Integer) attrs.get("color_blue1");
                blueColorValue[i] = value;
            }
            if (attrs.containsKey("color_red")) {
                Integer value = (Integer) attrs.get("color_red");
                redColorValue[i] = value;
            }
            if (attrs.containsKey("color_green")) {
                Integer value = (Integer) attrs.get("color_green");
                greenColorValue[i] = value;
            }
            if (attrs.containsKey("volor_violet")) {
                Integer value = (Integer) attrs.get("volor_violet");
                purpleColorValue[i] = value;
            }

            //取第12个时间点的值
            if (i == 11) {
                values[0] = whiteColorValue[i] + "";
                values[1] = wathetColorValue[i] + "";
                values[2] = blueColorValue[i] + "";
                values[3] = redColorValue[i] + "";
                values[4] = greenColorValue[i] + "";
                values[5] = purpleColorValue[i] + "";
            }

        }
        changeCurValue();
        // changeCurValue draws the selected channel first, and then the chart receives the
        // twelfth-slot readings through its String[] overload.
        timeBrokenLineView.setData(values);
    }

    /**
     * 查找某一时间点 的值对象
     */
    private DeviceScheduleItem getDeviceScheduleForTime(String time) {
        // Returns the first item whose hour text matches exactly, so "7:30" would not match
        // "07:00". It is only called from initDeviceData, which runs only when deviceSchedule is
        // non-null.
        List<DeviceScheduleItem> items = this.deviceSchedule.gizDeviceSchedulerList;

        for (int i = 0; i < items.size(); i++) {
            DeviceScheduleItem item = items.get(i);
            if (item.getTime().split(":")[0].equals(time.split(":")[0])) {
                return item;
            }
        }

        return null;
    }

    /**
     * The empty body means orientation requests made through this method on this activity have no
     * effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }

    @Override
    protected AtiLightAddTimeActivityPresenter createPresenter() {
        // Gives the presenter this activity as the contract's View.
        return new AtiLightAddTimeActivityPresenter(this);
    }

    @Override
    public com.example.jiebao.common.model.SixRoadLight getControlLight() {
        // Returns null in group mode.
        return sixRoadLight;
    }

    @Override
    public com.example.jiebao.common.model.DeviceSchedule getDeviceSchedule() {
        // Returns null when the activity was opened without a schedule.
        return deviceSchedule;
    }
}
