/*
 * A full-screen editor for one water-pump timer schedule. It shows a per-hour motor-speed curve in
 * FlowTimeLineView and offers save and delete, which are handed to the presenter. open passes the
 * MAC address, the schedule (null for a new one) and the current schedule count, and initDevice
 * reads them back. initView then fills data either from the schedule's items or with defaults.
 * getValue, getTimerName, getDeviceSchedule and getControlLight expose the edited state.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.FlowTimeLineView;
import com.example.jiebao.modules.device.control.contract.WaterPumpTimeModelOperateActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaterPumpTimeModelOperateActivityPresenter;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class WaterPumpTimeModelOperateActivity extends AbsBaseActivity<WaterPumpTimeModelOperateActivityPresenter> implements WaterPumpTimeModelOperateActivityContract.View{

    /**
     * The schedule travels as a Parcelable extra, and null is accepted to mean a new schedule.
     */
    public static void open(Context context, String macAddress, DeviceSchedule deviceSchedule, int schedulerSize){
        Intent intent = new Intent(context,WaterPumpTimeModelOperateActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("DeviceSchedule",deviceSchedule);
        intent.putExtra("DeviceSize",schedulerSize);
        context.startActivity(intent);
    }

    String macAddress;
    EditText et_time_name;
    ImageView iv_close;
    Button btn_save;
    Button btnDelete;

    FlowTimeLineView timeBrokenLineView;

    private WaterPump waterPump;

    private DeviceSchedule deviceSchedule;

    /**
     * initDefaultData or initDeviceData replaces this array as a whole; getValue returns the array
     * itself, not a copy.
     */
    int[] data = new int[24];


    private int[] timeArray = new int[24];
    private int scheduleSize = 0;

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        // requestWindowFeature only has an effect before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_water_pump_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDevice();

        initView();

    }

    private void initDevice(){
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        deviceSchedule = intent.getParcelableExtra("DeviceSchedule");
        // If no count was passed, it defaults to 0.
        scheduleSize = intent.getIntExtra("DeviceSize",0);
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    private void initView(){
        timeArray= getResources().getIntArray(R.array.time_array);

        // An existing schedule gets its name, its stored curve and a delete button; a new one gets
        // the default curve and no delete button.
        if (deviceSchedule!=null){
            et_time_name.setText(deviceSchedule.getName());
            initDeviceData();
            btnDelete.setVisibility(View.VISIBLE);
        }else {
            initDefaultData();
            btnDelete.setVisibility(View.GONE);
        }
    }

    public int[] getValue(){
       return data;
    }

    @Override
    protected WaterPumpTimeModelOperateActivityPresenter createPresenter() {
        return new WaterPumpTimeModelOperateActivityPresenter(this);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_save:
                // Saving needs a non-empty name; the curve itself is not checked here.
                if (TextUtils.isEmpty(et_time_name.getText().toString())){
                    ToastUtil.getInstance().shortToast(getString(R.string.text_input_timer_name));
                }else {
                    presenter.addTimer();
                }
                break;
            case R.id.btn_delete:
                presenter.deleteTimer();
                break;
        }
    }

    public int[] getTimeArray() {
        return timeArray;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored
    }

    public void initDefaultData(){
        /** 设置数据源 **/
        data = new int[24];
        // Every one of the 24 slots starts at 100.
        for (int i=0;i<24;i++){
            data[i] = 100;
        }
        timeBrokenLineView.setData(data);
    }
    private void initDeviceData(){
        /** 设置数据源 **/
        data = new int[24];
        // Slots with no matching schedule item, or no Motor_Speed attribute, keep the default 0 of
        // the new array.
        for (int i=0;i<timeArray.length;i++) {
            // Convert the local hour to the UTC hour used by the schedule items
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // Only the hour is set, on today's date and current minutes, so the UTC hour follows
            // today's offset. For example, at UTC+8 a local 09 becomes UTC 01, giving the key
            // "01:01".
            calendar.set(Calendar.HOUR_OF_DAY, timeArray[i]);
            Calendar utcCalendar = Calendar.getInstance();
            utcCalendar.setTime(calendar.getTime());
            utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time;
            // Hours below 10 get a leading zero, so the key has the two-digit form, such as "01".
            if (utcCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                time = "0" + utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
            } else {
                time = utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
            }

            DeviceScheduleItem deviceScheduleItem = getDeviceScheduleForTime(time);
            if (deviceScheduleItem != null) {
                ConcurrentHashMap<String, Object> attrsMap = deviceScheduleItem.getAttrs();
                if (attrsMap != null) {
                    if (attrsMap.containsKey("Motor_Speed")) {
                        // Motor_Speed must be stored as a Double. The cast truncates the fraction,
                        // so 55.9 becomes 55.
                        double s = (double) attrsMap.get("Motor_Speed");
                        data[i] = (int) s;
                    }
                }
            }
        }
        timeBrokenLineView.setData(data);
    }

    private DeviceScheduleItem getDeviceScheduleForTime(String time){
        // This runs only from initDeviceData, which is reached only when deviceSchedule is
        // non-null.
        List<DeviceScheduleItem> deviceScheduleItemList = deviceSchedule.gizDeviceSchedulerList;
        for (int j=0; j<deviceScheduleItemList.size(); j++){
            // Only the part before the colon is compared, so minutes are ignored and the first
            // item with the same hour wins.
            if (deviceScheduleItemList.get(j).getTime().split(":")[0].equals(time.split(":")[0])){
                return deviceScheduleItemList.get(j);
            }
        }
        return null;
    }

    public Device getControlLight() {
        return waterPump;
    }

    public DeviceSchedule getDeviceSchedule() {
        return deviceSchedule;
    }

    public String getTimerName(){
        return et_time_name.getText().toString();
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
