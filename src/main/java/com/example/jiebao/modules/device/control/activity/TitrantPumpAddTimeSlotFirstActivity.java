/*
 * Shows a dialog-sized window where the user enters a dose flow for one time slot of one pump
 * channel, before moving on to the full time-slot editor. The caller supplies a device address, a
 * channel position and an operation index. initDevice resolves the pump from DeviceManager,
 * toChannelList decodes that channel's slot table into Channel objects, and init fills the flow
 * field. On save the flow is checked and passed on, with the same three values, to
 * TitrantPumpAddTimeSlotActivity.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Channel;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.utils.buffer.ReadBuffer;
import com.example.jiebao.modules.device.control.contract.TitrantPumpAddTimeSlotFirstActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpAddTimeSlotActivityFirstPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TitrantPumpAddTimeSlotFirstActivity extends AbsBaseActivity<TitrantPumpAddTimeSlotActivityFirstPresenter> implements TitrantPumpAddTimeSlotFirstActivityContract.View {

    @BindView(R.id.et_recharge)
    EditText rechargeTv;

    private TitrantPump titrantPump;

    /**
     * Selects the slot table in toChannelList: 0 to 3 map to the first four tables, and any other
     * value maps to the fifth.
     */
    private int position;
    /**
     * Indexes channelList, which holds only the kept slots, not raw table positions. A value of -1
     * means a new slot. initDevice overwrites this field with the intent extra, which defaults to
     * 0 when absent.
     */
    private int operationIndex = -1;


    private List<Channel> channelList;
    Calendar ncalendar;
    {
        ncalendar = Calendar.getInstance();
    }
    String macAddress;

    @Override
    protected TitrantPumpAddTimeSlotActivityFirstPresenter createPresenter() {
        return new TitrantPumpAddTimeSlotActivityFirstPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Sizes the window as a dialog. On a 1080x1920 screen it becomes 972 wide and 960 tall.
        layoutParams.height = (int) (0.5f * getResources().getDisplayMetrics().heightPixels);
        layoutParams.width = (int) (0.9f * getResources().getDisplayMetrics().widthPixels);
        getWindow().setAttributes(layoutParams);
        // Taps outside the window do not close it, so only the exit and save buttons end the
        // dialog.
        setFinishOnTouchOutside(false);
        // Order matters here: toChannelList needs titrantPump and position from initDevice, and
        // init reads channelList and operationIndex.
        initDevice();
        toChannelList();
        init();
    }

    private void initDevice(){
         macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        position = getIntent().getIntExtra("position",0);
        operationIndex = getIntent().getIntExtra("operationIndex",0);
    }

    private void init() {
        // A new slot starts with 10 in the flow field, while an existing slot shows its stored
        // flow.
        if (operationIndex == -1){
            int hour = ncalendar.get(Calendar.HOUR_OF_DAY);
            int minute = ncalendar.get(Calendar.MINUTE);
            rechargeTv.setText("10");
        }else {
          int hour = channelList.get(operationIndex).getHour();
          int minute = channelList.get(operationIndex).getMinutes();
            rechargeTv.setText(channelList.get(operationIndex).getFlow()+"");

        }
    }

    /**
     * Builds zero-padded labels "00" to "23"; minuteData builds "00" to "59" the same way.
     */
    private List<String> hourData(){
        List<String> list = new ArrayList<>();
        for (int i=0;i<24;i++){
            list.add(String.format("%02d",i));
        }
        return list;
    }

    private List<String> minuteData(){
        List<String> list = new ArrayList<>();
        for (int i=0;i<60;i++){
            list.add(String.format("%02d",i));
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_add_time_slot_first;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public static void open(Context context,String macAddress,int position,int operationIndex){
        Intent intent = new Intent(context, TitrantPumpAddTimeSlotFirstActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("operationIndex",operationIndex);
        context.startActivity(intent);
    }

    /**
     * 得到策略详情
     */
    private void toChannelList() {
        Channel channel;
        channelList = new ArrayList<>();
        byte[] arrSW;
        if (position == 0) {
            arrSW = titrantPump.mChSwTime1;
        }else if (position == 1) {
            arrSW = titrantPump.mChSwTime2;
        }else if (position == 2) {
            arrSW = titrantPump.mChSwTime3;
        }else if (position == 3) {
            arrSW = titrantPump.mChSwTime4;
        } else {
            arrSW = titrantPump.mChSwTime5;
        }


        // 24 entries of 4 bytes each: hour, minute, flow (big-endian 16 bit)
        ReadBuffer readBuffer = new ReadBuffer(arrSW,0);
        for (int k = 0; k < 24; k++) {
            byte hour = readBuffer.readByte();
            byte minute = readBuffer.readByte();
            // The masks undo the sign extension of the byte reads. Without them, a high byte of
            // 0xF4 would turn into a negative value instead of adding 0xF400.
            int flow = (readBuffer.readByte() << 8 & 0xff00) |
                    (readBuffer.readByte() & 0xff);
            // Entries whose hour or minute byte is 0xFF are skipped, so channelList keeps the
            // remaining slots in table order. Example: the bytes 08 1E 01 F4 give 8:30 with flow
            // 0x01F4 = 500.
            if ((hour & 0xFF) == 0xFF || (minute & 0xFF) == 0xFF) continue;
            channel = new Channel();
            channel.setHour(hour);
            channel.setMinutes(minute);
            channel.setFlow(flow);
            channelList.add(channel);
        }
    }


    @OnClick({R.id.btn_exit, R.id.btn_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btn_save:
                // An empty field and a value outside 0 to 2000 inclusive both show the flow-limit
                // toast and keep the dialog open. For example, 2000 is accepted and 2001 is not.
                if (TextUtils.isEmpty(rechargeTv.getText().toString())){
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_flow));
                    return;
                }
                int flow = Integer.valueOf(rechargeTv.getText().toString());
                if (flow < 0 || flow > 2000){
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_flow));
                    return;
                }
                // Nothing is sent to the device here; the flow goes on to the next screen, and
                // this dialog finishes so it leaves the back stack.
                TitrantPumpAddTimeSlotActivity.open(TitrantPumpAddTimeSlotFirstActivity.this,macAddress,position,operationIndex,flow);
                finish();
                break;
            default:
                break;
        }
    }
}
