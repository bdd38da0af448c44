/*
 * Dialog-sized screen that adds or edits one time slot (hour, minute, flow) in one channel's
 * schedule on a titrant pump. onCreate sizes the window, reads the extras, finds the pump, decodes
 * that channel's 96-byte schedule into channelList and sets the wheels to either the current time
 * or the edited slot. On save, flow is checked against 0 to 2000 and the list gets a new entry or
 * an updated one. The whole list is then re-encoded with padding and sent as that channel's
 * CHnSWTime command before the screen closes.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Channel;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.utils.buffer.ReadBuffer;
import com.example.jiebao.common.utils.buffer.WriteBuffer;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.TitrantPumpAddTimeSlotActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpAddTimeSlotActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TitrantPumpAddTimeSlotActivity extends AbsBaseActivity<TitrantPumpAddTimeSlotActivityPresenter> implements TitrantPumpAddTimeSlotActivityContract.View {
    private int position;
    WheelView wheel_view_time_slot_hour;
    WheelView wheel_view_time_slot_minute;
    EditText rechargeTv;
    private TitrantPump titrantPump;
    /**
     * -1 means adding a new slot; any other value is the index in channelList of the slot to edit.
     * The initial -1 is always replaced in initDevice, where a missing extra gives 0.
     */
    private int operationIndex = -1;
    /**
     * Decoded schedule of the selected channel. It holds only the used slots, never more than 24.
     */
    private List<Channel> channelList;
    String macAddress;

    private void initDevice() {
        Intent intent = this.getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(this.macAddress);
        position = intent.getIntExtra("position", 0);
        operationIndex = intent.getIntExtra("operationIndex",0);
        // Prefills the flow field with the passed flow as text, so 500 becomes "500". This needs
        // rechargeTv to be bound already.
        rechargeTv.setText(""+intent.getIntExtra("flow",0));
    }

    public static void open(Context context,String macAddress,int position,int operationIndex,int flow){
        Intent intent=new Intent(context,TitrantPumpAddTimeSlotActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("operationIndex",operationIndex);
        intent.putExtra("flow",flow);
        context.startActivity(intent);
    }

    /**
     * Picks the schedule bytes for positions 0 to 3 and sends every other position to the fifth
     * array. It then reads 24 records of 4 bytes each: hour, minute and a big-endian flow.
     * Example: bytes 0x08 0x1E 0x01 0xF4 give 8:30 with flow 500.
     */
    private void toChannelList(){
        byte[] list=null;
        if(position==0){
            list=titrantPump.mChSwTime1;
        }else if(position==1){
            list=titrantPump.mChSwTime2;
        }else if(position==2){
            list=titrantPump.mChSwTime3;
        }else if(position==3){
            list=titrantPump.mChSwTime4;
        }else{
            list=titrantPump.mChSwTime5;
        }
        channelList =new ArrayList<>();
        ReadBuffer buffer=new ReadBuffer(list,0);
        for(int i=0;i<24;i++){
            byte startHour=buffer.readByte();
            byte startHMinute=buffer.readByte();
            // Operands are evaluated left to right, so the first read is the high byte. Each byte
            // is masked because readByte yields a signed value that would otherwise sign-extend.
            int isOpen=(buffer.readByte()<<8)&0xFF00|(buffer.readByte())&0xFF;
            // A record whose hour or minute is 0xFF counts as an empty slot and is skipped.
            // OnClick pads unused records with 255, so they read back as empty.
            if(startHour!=(byte)0xFF&&startHMinute!=(byte)0xFF){
                Channel channel=new Channel();
                channel.setHour(startHour);
                channel.setMinutes(startHMinute);
                channel.setFlow(isOpen);
                channelList.add(channel);
            }
        }
    }

    /**
     * Captured when the activity object is created; init uses its hour and minute as the default
     * for a new slot.
     */
    Calendar ncalendar = Calendar.getInstance();

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btn_save:
                // Empty input and a flow outside 0 to 2000 show the same limit message and send
                // nothing.
                if(TextUtils.isEmpty(rechargeTv.getText().toString())){
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_flow));
                    return;
                }
                int flow=Integer.valueOf(rechargeTv.getText().toString());
                if(flow<0||flow>2000){
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_flow));
                    return;
                }
                // When adding while 24 slots already exist, the tap is ignored with no message and
                // nothing is sent.
                if(operationIndex==-1){
                    if(channelList.size()>=24){
                        return;
                    }
                    Channel channel=new Channel();
                    // Wheel positions equal the values because hourData and minuteData list 00 to
                    // 23 and 00 to 59 in order. New slots are appended after the existing ones.
                    channel.setHour(wheel_view_time_slot_hour.getSelectedPosition());
                    channel.setMinutes(wheel_view_time_slot_minute.getSelectedPosition());
                    channel.setFlow(flow);
                    channelList.add(channel);
                }else{
                    // Edits the slot in place, so it keeps its position in the list.
                    Channel channel = channelList.get(operationIndex);
                    channel.setHour(wheel_view_time_slot_hour.getSelectedPosition());
                    channel.setMinutes(wheel_view_time_slot_minute.getSelectedPosition());
                    channel.setFlow(flow);
                }
                // Rebuilds the full 96-byte schedule: the used slots in list order, then 255
                // padding. Example: 3 slots fill 12 bytes, followed by 84 bytes of 255.
                WriteBuffer buffer=new WriteBuffer(24*4);
                for(int i=0;i<channelList.size();i++){
                    buffer.writeByte(channelList.get(i).getHour());
                    buffer.writeByte(channelList.get(i).getMinutes());
                    buffer.writeByte((channelList.get(i).getFlow()>>8)&0xFF);
                    buffer.writeByte(channelList.get(i).getFlow()&0xFF);
                }
                int num=channelList.size()*4;
                for(int i=0;i<24*4-num;i++){
                    buffer.writeByte(255);
                }
                // The command name chosen here matches the array toChannelList read for the same
                // position, so every position above 3 goes to CH5SWTime.
                if(position==0){
                    titrantPump.sendCommand("CH1SWTime", buffer.array());
                }else if(position==1){
                    titrantPump.sendCommand("CH2SWTime",buffer.array());
                }else if(position==2){
                    titrantPump.sendCommand("CH3SWTime",buffer.array());
                }else if(position==3){
                    titrantPump.sendCommand("CH4SWTime",buffer.array());
                }else{
                    titrantPump.sendCommand("CH5SWTime",buffer.array());
                }
                finish();
                break;
        }

    }

    @Override
    protected TitrantPumpAddTimeSlotActivityPresenter createPresenter() {
        return new TitrantPumpAddTimeSlotActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_add_time_slot;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Shows the screen as a dialog-sized window at 90% of display width and 70% of height,
        // e.g. 972 by 1344 pixels on a 1080 by 1920 display.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        getWindow().setAttributes(params);
        // Taps outside the window do not close it.
        setFinishOnTouchOutside(false);
        // Order matters: toChannelList needs titrantPump and position from initDevice, and init
        // reads channelList when editing.
        initDevice();
        toChannelList();
        init();
    }

    private void init(){
        int startHour;
        int startMinute;
        if (operationIndex == -1) {//增加时间段
            startHour = ncalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = ncalendar.get(Calendar.MINUTE);
        } else {
            startHour = channelList.get(operationIndex).getHour();
            startMinute = channelList.get(operationIndex).getMinutes();
        }
        wheel_view_time_slot_hour.setItems(hourData(), startHour);
        // The listeners do nothing; the chosen values are read from the wheels only on save.
        wheel_view_time_slot_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {

            }
        });
        wheel_view_time_slot_minute.setItems(minuteData(), startMinute);
        wheel_view_time_slot_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {

            }
        });
    }

    private List<String> hourData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Zero-padded two-digit labels, so 5 becomes "05".
            list.add(String.format("%02d", i));
        }
        return list;
    }

    private List<String> minuteData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }
}
