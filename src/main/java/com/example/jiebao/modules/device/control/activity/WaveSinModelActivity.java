/*
 * Screen for the sine wave mode of a wave pump, with two seek bars for flow and frequency and a
 * line view drawing the resulting curve. onCreate loads the pump by the address passed in the
 * intent before init wires up the bars, because init reads the pump's current values. When the
 * user releases a bar, the value is shown, redrawn and passed to the pump through setSine. Device
 * updates arrive as UpdateListEvent and go through refreshUI, which ignores them for two seconds
 * after a user change.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SinFlowFrequencyLineView;
import com.example.jiebao.modules.device.control.contract.WaveSinModelActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaveSinModelActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正弦波
 *
 */
public class WaveSinModelActivity extends AbsBaseActivity<WaveSinModelActivityPresenter> implements WaveSinModelActivityContract.View {

    @BindView(R.id.top_toolbar)
    BackTitleBar topToolbar;
    @BindView(R.id.tv_flow_value)
    TextView tv_flow_value;
    @BindView(R.id.flow_seekBar)
    SeekBar flow_seekBar;
    @BindView(R.id.tv_frequency_value)
    TextView tv_frequency_value;
    @BindView(R.id.frequency_seekBar)
    SeekBar frequency_seekBar;
    @BindView(R.id.flow_frequency_view)
    SinFlowFrequencyLineView flowFrequencyLineView;

    String macAddress;
    private WavePump wavePump;
    /**
     * Set each time the user releases either bar; refreshUI compares the current time against it
     * so a device report can't overwrite a value the user has just chosen.
     */
    private long lastControlTime = 0;

    /**
     * Reads the address under the same extra key that open writes and looks up the pump in
     * DeviceManager; init and refreshUI both need wavePump to be set.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
    }

    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WaveSinModelActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, WaveSinModelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_sin_model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before init so updates can reach refreshUI once the views are set up;
        // onDestroy unregisters to keep the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
        initDevice();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Seek bar progress is stored with an offset, so the device value is shifted down when written
     * to a bar and shifted back up when read. For example, mFlow 55 gives progress 25, and
     * mFrequency 20 gives progress 15. Inside the two-second window the bars keep the user's
     * values, but the curve is still redrawn from whatever the bars currently show.
     */
    public void refreshUI() {
        //更新2秒内不会被上报的数据覆盖
        if (System.currentTimeMillis() - lastControlTime > 2 * 1000) {
            flow_seekBar.setProgress(wavePump.mFlow - 30);
            tv_flow_value.setText(wavePump.mFlow + "%");

            frequency_seekBar.setProgress(wavePump.mFrequency - 5);
            tv_frequency_value.setText(wavePump.mFrequency + "");
        }
        flowFrequencyLineView.setData(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);
    }

    /**
     * 初始化控件事件
     */
    private void init() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Max 70 with an offset of 30 gives flow values from 30 to 100 percent.
        flow_seekBar.setMax(70);
        flow_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The user's change is recorded first, so a device report arriving while the pump
                // applies it is skipped by refreshUI.
                lastControlTime = System.currentTimeMillis();
                tv_flow_value.setText(seekBar.getProgress() + 30 + "%");
                flowFrequencyLineView.setData(seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);

                // Both values are always sent together, so the frequency is read from its own bar
                // at the moment this bar is released.
                wavePump.setSine(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);
            }
        });

        // Max 95 plus an offset of 5 keeps frequency between 5 and 100.
        frequency_seekBar.setMax(95);      //5-100
        frequency_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                lastControlTime = System.currentTimeMillis();
                tv_frequency_value.setText((seekBar.getProgress() + 5) + "");
                flowFrequencyLineView.setData(flow_seekBar.getProgress() + 30, seekBar.getProgress() + 5);

                wavePump.setSine(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);
            }
        });

        // The starting position comes from the pump's stored values; the labels are then read back
        // from the bars, so a device value outside a bar's range is shown as the clamped value.
        flow_seekBar.setProgress(wavePump.mFlow - 30);
        tv_flow_value.setText(flow_seekBar.getProgress() + 30 + "%");
        frequency_seekBar.setProgress(wavePump.mFrequency - 5);
        tv_frequency_value.setText((frequency_seekBar.getProgress() + 5) + "");
        flowFrequencyLineView.setData(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);
    }

    @Override
    protected WaveSinModelActivityPresenter createPresenter() {
        return new WaveSinModelActivityPresenter(this);
    }
}
