/*
 * Shows a dialog-sized window with a wheel for choosing the interval of one pump channel, and
 * sends the choice to the device on save. initDevice resolves the pump from DeviceManager by
 * address and reads the channel position. initData then preselects the wheel from that channel's
 * stored interval. On save, the wheel's selection is read back as a number, sent under the command
 * name for that channel, and the window closes.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.TitrantPumpIntervalTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpIntervalTimeActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class TitrantPumpIntervalTimeActivity extends AbsBaseActivity<TitrantPumpIntervalTimeActivityPresenter> implements TitrantPumpIntervalTimeActivityContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.wheel_view_interval_time)
    WheelView wheel_view_interval_time;

    private TitrantPump titrantPump;

    /**
     * Positions 0 to 3 pick IntervalT1 to IntervalT4, and any other value falls to the fifth
     * channel, both when loading and when saving.
     */
    private int position;


    String macAddress;

    @Override
    protected TitrantPumpIntervalTimeActivityPresenter createPresenter() {
        return new TitrantPumpIntervalTimeActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is 90% of the screen width by 50% of the height, for example 972 by 960 on a
        // 1080x1920 display.
        layoutParams.height = (int) (0.5f * getResources().getDisplayMetrics().heightPixels);
        layoutParams.width = (int) (0.9f * getResources().getDisplayMetrics().widthPixels);
        getWindow().setAttributes(layoutParams);
        setFinishOnTouchOutside(false);
        init();
        // initData must run after initDevice, because it reads titrantPump and position.
        initDevice();
        initData();
    }

    private void initData() {

        int index = 0;
            if (position == 0){
                index = titrantPump.mIntervalT1;
            }else if (position == 1){
                index = titrantPump.mIntervalT2;

            }else if (position == 2){
                index = titrantPump.mIntervalT3;

            }else if (position == 3){
                index = titrantPump.mIntervalT4;

            }else {
                index = titrantPump.mIntervalT5;
            }
        // Each label equals its index, so a stored interval of 7 preselects "07".
        wheel_view_interval_time.setItems(dayData(),index);
        // The listener does nothing; the selection is read only when save is pressed.
        wheel_view_interval_time.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {

            }
        });

    }

    private List<String> dayData(){
        List<String> list = new ArrayList<>();
        // Produces 31 labels, "00" through "30", each zero-padded to two digits.
        for (int i=0;i<31;i++){
            list.add(String.format("%02d",i));
        }
        return list;
    }

    private void init(){


    }

    private void initDevice(){
         macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_interval_time;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * The extra keys must match the ones read in initDevice.
     */
    public static void open(Context context,String macAddress,int position){
        Intent intent = new Intent(context, TitrantPumpIntervalTimeActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("DeviceMacAddress",macAddress);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_exit, R.id.btn_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btn_save:

                if (position == 0){
                    // Integer.valueOf drops the zero padding, so "07" is sent as 7.
                    titrantPump.sendCommand("IntervalT1",Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
                }else if (position == 1){
                    titrantPump.sendCommand("IntervalT2",Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
                }else if (position == 2){
                    titrantPump.sendCommand("IntervalT3",Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
                }else if (position == 3){
                    titrantPump.sendCommand("IntervalT4",Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
                }else {
                    titrantPump.sendCommand("IntervalT5",Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
                }

                // The window closes as soon as the command call returns.
                finish();
                break;
            default:
                break;
        }
    }
}
