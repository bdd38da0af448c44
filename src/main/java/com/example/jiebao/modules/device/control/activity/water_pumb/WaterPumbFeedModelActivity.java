/*
 * Shows a short, dialog-height screen for one pump's feed switch and its feed or pause time, or
 * for a group of pumps that is driven through its first member pump. The intent carries one key,
 * which is looked up first as a device and then as a group. initDevice must run before init,
 * because init reads the pump that initDevice picks. A switch tap flips the image and the view's
 * Boolean tag, which is the screen's only copy of the switch state, and sends the new state at
 * once. A new time arrives as an AddPauseTimeEvent from the time picker, and an UpdateListEvent
 * repaints the screen from the pump's cached values.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.AddPauseTimeEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPumbFeedModelActivity extends AbsBaseActivity{

    TextView tvPauseTime;
    /**
     * Its tag holds the current switch state as a Boolean. The click handler and onAddPauseTime
     * both read it as the value to send.
     */
    ImageView switchView;
    TextView tvTitle;
    TextView tvSwitch;
    TextView tvTime;
    private WaterPump waterPump;
    /**
     * Set only when the key names a group. Its id goes with every group command.
     */
    private Group group;
    String macAddress;
    /**
     * Minutes handed to the time picker as its starting value. init and each refresh reload it
     * from the pump.
     */
    private int pauseTime = 1;
    /**
     * True when the key named a group. It picks groupControl or sendCommandForGroup over the
     * single-device calls.
     */
    private boolean isControlGroup = false;

    /**
     * Resolves the intent key to a pump and chooses the label wording. An empty group finishes the
     * screen and leaves waterPump null, which onCreate checks before calling init.
     */
    private void initDevice(){
        macAddress = getIntent().getStringExtra("DeviceMacAddress");

        if( (waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress)) == null){
            //非设备，那么可能是组
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // Group commands go through the first member pump. That pump's cached values also fill
            // this screen. A group with no member left closes the screen.
            if (group.getGroupDeviceList().isEmpty()) {
                finish();
                return;
            }
            waterPump = (WaterPump)DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        }else{
            isControlGroup = false;
        }
        // One exact product key gets the feeding labels. Every other product gets the pause
        // labels.
        if (waterPump.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            tvTitle.setText(R.string.text_feeding_setting);
            tvSwitch.setText(R.string.text_feeding_switch);
            tvTime.setText(R.string.text_feeding_pause_time);
        } else {
            tvTitle.setText(R.string.text_pause_setting);
            tvSwitch.setText(R.string.text_feeding_switch2);
            tvTime.setText(R.string.text_feeding_pause_time2);
        }
    }

    /**
     * The extra key must match the one initDevice reads. The value may be a device MAC address or
     * a group id.
     */
    public static void open(Context context, String macAddress){
        Intent intent = new Intent(context, WaterPumbFeedModelActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The window is 45% of the screen height, so a 2000 px tall display gives a 900 px window.
        layoutParams.height = (int) (dm.heightPixels * 0.45f);
        getWindow().setAttributes(layoutParams);
        // A tap outside the window does not close it, so closing is left to the exit and save
        // buttons.
        setFinishOnTouchOutside(false);
        // Registering before initDevice means onDestroy's unregister always has a matching
        // register, even when initDevice finishes early.
        EventBus.getDefault().register(this);
        initDevice();
        if (waterPump == null) {
            return;
        }
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the time, the tag and the image from the pump's cached values, so a switch state
     * changed elsewhere replaces the one shown here.
     */
    private void refreshUI() {
        pauseTime = waterPump.mFeedTime;
        tvPauseTime.setText(waterPump.mFeedTime + getString(R.string.text_min));
        switchView.setTag(waterPump.mFeedSwitch);
        switchView.setImageResource(waterPump.mFeedSwitch ? R.mipmap.switch_on : R.mipmap.switch_off);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event){
        refreshUI();
    }

    private void init() {

        switchView.setTag(waterPump.mFeedSwitch);
        switchView.setImageResource(waterPump.mFeedSwitch ? R.mipmap.switch_on : R.mipmap.switch_off);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the state from before this tap. The new state is written back
                // first, so the sends below read the new value.
                boolean isOn = (boolean)switchView.getTag();
                if(isOn)
                {
                    switchView.setTag(false);
                    switchView.setImageResource(R.mipmap.switch_off);
                }
                else
                {
                    switchView.setTag(true);
                    switchView.setImageResource(R.mipmap.switch_on);
                }

                if(isControlGroup){
                    // A group write sends the whole feed state in one map: the new switch state,
                    // timer off and the current feed time. Motor speed is added only when turning
                    // feed off, so "off" sends four keys and "on" sends three.
                    ConcurrentHashMap<String,Object> map = new ConcurrentHashMap<>();
                    map.put("FeedSwitch",switchView.getTag());
                    map.put("TimerON",false);
                    map.put("FeedTime",waterPump.mFeedTime);
                    if (!(boolean) switchView.getTag()) {
                        map.put("Motor_Speed",waterPump.mMotorSpeed);
                    }

                    waterPump.groupControl(group.id,map);
                }else{
                    // A single device gets only the switch change.
                    waterPump.setFeedSwitch((boolean) switchView.getTag());
                }

            }
        });
         tvPauseTime.setText(waterPump.mFeedTime + getString(R.string.text_min));
        pauseTime = waterPump.mFeedTime;
    }

    public void setData() {
    }


    /**
     * Exit and save both just close the screen. Commands have already gone out from the switch tap
     * or the time event.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pause_time:
                // Opens the picker at the current minutes. Its result comes back through
                // onAddPauseTime.
                WaveAddFeedTimeActivity.open(this, "AddPauseTime",null,macAddress,pauseTime,2);
                break;
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btn_save:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPauseTime(AddPauseTimeEvent event){
        if(isControlGroup){

            waterPump.sendCommandForGroup(group.id,"FeedSwitch",switchView.getTag(),"FeedTime",event.getTime());
        }else {
            waterPump.sendCommand("FeedSwitch",switchView.getTag(),"FeedTime",event.getTime());
        }
    }

    @Override
    protected boolean isDarkMode(){
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pumb_feed_model;
    }

    /**
     * In group mode this returns the group's first member pump.
     */
    public Device getControlDevice(){
        return waterPump;
    }


}
