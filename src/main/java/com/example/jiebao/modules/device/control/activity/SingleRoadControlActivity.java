/*
 * Shows one channel of a wireless switch device and lets the user toggle that channel's timer and
 * manual output. open() passes the MAC address and zero-based channel as intent extras. onCreate
 * registers with EventBus, reads the extras, looks the device up in DeviceManager, wires the two
 * toggles and draws the current state. Taps only send setTimer or setManual with the inverse of
 * the channel's current flag. The screen is redrawn from the device flags by refreshUI whenever an
 * UpdateListEvent arrives on the main thread. Channels 0, 1 and 2 use flag sets 1 to 3, and any
 * other value uses set 4.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.contract.SingleRoadControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.SingleRoadControlActivityPresenter;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleRoadControlActivity extends AbsBaseActivity<SingleRoadControlActivityPresenter> implements SingleRoadControlActivityContract.View {

    /**
     * Device found by macAddress in initDevice. Every click handler and refreshUI read its
     * per-channel flags, so the lookup must yield a WirelessSwitch or those calls fail.
     */
    private WirelessSwitch wirelessSwitch;
    String macAddress;
    /**
     * Zero-based channel from the intent. The values 0, 1 and 2 pick the first three flag sets,
     * and every other value, out-of-range ones included, falls through to the fourth.
     */
    private int channel;
    /**
     * View fields are filled in by the view binding and cleared on unbind. They are null before
     * binding, so init and refreshUI must run after it.
     */
    BackTitleBar top_toolbar;
    SwitchView switchView;
    ImageView switchCheckBox;
    TextView statusTv;

    /**
     * Reads the extras written by open and resolves the device. It must run before init and
     * refreshUI, which both read channel and wirelessSwitch.
     */
    private void initDevice() {
        Intent intent = this.getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        channel = intent.getIntExtra("channel", 0);
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(this.macAddress);
    }

    /**
     * Entry point for other screens. The extra keys used here must match the ones initDevice
     * reads.
     */
    public static void open(Context context,String macAddress,int channel){
        Intent intent=new Intent(context,SingleRoadControlActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("channel",channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first draw so that later UpdateListEvents redraw this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void init(){
        // The title is the label followed by the one-based channel number, so channel 0 shows the
        // label plus 1.
        top_toolbar.setTitle(getString(R.string.text_ch)+(channel+1));
        // Tapping the timer switch sends setTimer with the opposite of the channel's current
        // mTimerNOn. This handler does not set the switch itself; refreshUI sets it from the
        // flags.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(channel==0){
                    if(wirelessSwitch.mTimer1On){
                        wirelessSwitch.setTimer(channel,false);
                    }else{
                        wirelessSwitch.setTimer(channel,true);
                    }
                }else if(channel==1){
                    if(wirelessSwitch.mTimer2On){
                        wirelessSwitch.setTimer(channel,false);
                    }else{
                        wirelessSwitch.setTimer(channel,true);
                    }
                }else if(channel==2){
                    if(wirelessSwitch.mTimer3On){
                        wirelessSwitch.setTimer(channel,false);
                    }else{
                        wirelessSwitch.setTimer(channel,true);
                    }
                }else{
                    if(wirelessSwitch.mTimer4On){
                        wirelessSwitch.setTimer(channel,false);
                    }else{
                        wirelessSwitch.setTimer(channel,true);
                    }
                }
            }
        });
        // Same toggle pattern for manual on/off: setManual gets the inverse of mChanneN for the
        // selected channel.
        switchCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(channel==0){
                    if(wirelessSwitch.mChanne1){
                        wirelessSwitch.setManual(channel,false);
                    }else{
                        wirelessSwitch.setManual(channel,true);
                    }
                }else if(channel==1){
                    if(wirelessSwitch.mChanne2){
                        wirelessSwitch.setManual(channel,false);
                    }else{
                        wirelessSwitch.setManual(channel,true);
                    }
                }else if(channel==2){
                    if(wirelessSwitch.mChanne3){
                        wirelessSwitch.setManual(channel,false);
                    }else{
                        wirelessSwitch.setManual(channel,true);
                    }
                }else{
                    if(wirelessSwitch.mChanne4){
                        wirelessSwitch.setManual(channel,false);
                    }else{
                        wirelessSwitch.setManual(channel,true);
                    }
                }
            }
        });
    }

    /**
     * The view binding wires this to taps on tv_time_setting. The time settings screen opens only
     * while the device's net status is GizDeviceControlled; otherwise the tap is ignored with no
     * feedback.
     */
    public void onClick(View view){
        if(view.getId()==R.id.tv_time_setting) {//增加更新开关定时
            if (wirelessSwitch.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                return;
            }
            SingleRoadTimeSettingActivity.open(this,macAddress,channel);
        }
    }

    @Override
    protected SingleRoadControlActivityPresenter createPresenter() {
        return new SingleRoadControlActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_road_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so refreshUI may touch views even when the
     * event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Draws the selected channel from the device flags. In manual mode the check box and status
     * text follow mChanneN and the timer switch is shown off. Otherwise the switch follows
     * mTimerNOn, and the check box shows closed with the cancel status. Example: channel 1 with
     * mManual2 false and mTimer2On true shows the switch on, the close icon and the cancel text.
     */
    public void refreshUI(){
        if(channel==0){
            if(wirelessSwitch.mManual1){
                if(wirelessSwitch.mChanne1){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else{
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                // In manual mode the timer switch is shown off whatever mTimerNOn holds.
                switchView.setOpened(false);
            }else{
                if(wirelessSwitch.mTimer1On){
                    switchView.setOpened(true);
                }else{
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }else if(channel==1){
            if(wirelessSwitch.mManual2){
                if(wirelessSwitch.mChanne2){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else{
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer2On) {
                    switchView.setOpened(true);
                } else {
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }

        }else if(channel==2){
            if(wirelessSwitch.mManual3){
                if(wirelessSwitch.mChanne3){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else{
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer3On) {
                    switchView.setOpened(true);
                } else {
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }else{
            if(wirelessSwitch.mManual4){
                if(wirelessSwitch.mChanne4){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else{
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer4On) {
                    switchView.setOpened(true);
                } else {
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }
    }
}
