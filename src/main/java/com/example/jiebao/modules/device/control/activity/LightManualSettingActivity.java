/*
 * Lets the user set the six colour channels of a SixRoadLight by hand, for one device or for a
 * whole group. onCreate resolves the target from the intent extra in initDevice, wires one
 * listener per seek bar in initView, then fills bars and percentage labels from the light's fields
 * in initData. Each bar sends its value only when released, through the presenter in group mode or
 * straight to the light otherwise, under a fixed channel key. The page is registered on EventBus
 * from onCreate to onDestroy, and each UpdateListEvent re-runs initData so the bars follow the
 * device state.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.modules.device.control.contract.LightManualSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.LightManualSettingActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 六路调色灯的手动设置页
 */

public class LightManualSettingActivity extends AbsBaseActivity<LightManualSettingActivityPresenter> implements LightManualSettingActivityContract.View {

    protected static final int COLOR_OFFSET = 0;
    protected static final int COLOR_RATIO = 1;
    protected static final int COLOR_ADDITION = 0;

    /**
     * Raw value of the DeviceMacAddress extra, kept after initDevice; the same string is tried
     * first as a device key and then as a group key.
     */
    String macAddress;

    @BindView(R.id.tv_white_value)
    TextView tvWhiteValue;
    @BindView(R.id.tv_royal_blue_value)
    TextView tvRoyalBlueValue;
    @BindView(R.id.tv_blue_value)
    TextView tvBlueValue;
    @BindView(R.id.tv_green_value)
    TextView tvGreenValue;
    @BindView(R.id.tv_red_value)
    TextView tvRedValue;
    @BindView(R.id.tv_purple_value)
    TextView tvPurpleValue;

    @BindView(R.id.white_seekBar)
    SeekBar seekBarWhite;
    @BindView(R.id.royal_blue_seekBar)
    SeekBar seekBarRoyalBlue;
    @BindView(R.id.color_blue_seekBar)
    SeekBar seekBarBlue;
    @BindView(R.id.color_green_seekBar)
    SeekBar seekBarGreen;
    @BindView(R.id.color_red_seekBar)
    SeekBar seekBarRed;
    @BindView(R.id.color_purple_seekBar)
    SeekBar seekBarPurple;

    /**
     * Light whose fields seed the bars; in group mode it is the group's first member, so the page
     * shows that one device's values for the whole group.
     */
    private SixRoadLight sixRoadLight;
    private Group group;
    /**
     * Chosen once in initDevice; decides whether each bar release goes through the presenter or to
     * the single light.
     */
    private boolean isControlGroup = false;

    /**
     * The extra is treated as a group key only when no device matches it. Group mode needs the
     * group lookup to succeed, and a group with no member left closes the page. Whatever is found
     * must be a SixRoadLight, or the casts throw ClassCastException.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        //如果获取不到设备，就从组中获取
        sixRoadLight = (SixRoadLight) DeviceManager.getInstance().getDevice(macAddress);
        if (sixRoadLight == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // finish() only schedules closing, so the return is needed to stop before the member
            // lookup; onCreate then sees sixRoadLight still null and skips view setup.
            if (group.getGroupDeviceList().isEmpty()) {
                finish();
                return;
            }
            //拿组中的第一个设备就行
            sixRoadLight = (SixRoadLight) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).getDid());
        } else {
            isControlGroup = false;
        }
    }


    /**
     * Stores the key under the DeviceMacAddress extra that initDevice reads back; passing a group
     * key instead of a device address opens the page in group mode.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, LightManualSettingActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initDevice, so it is registered even when the page closes early;
        // onDestroy unregisters it in both cases.
        EventBus.getDefault().register(this);
        initDevice();
        // Null when the group was empty or the first member's id matched no device; listeners and
        // initial values are then skipped.
        if (sixRoadLight == null) {
            return;
        }
        // initView runs before initData, so the setProgress calls in initData do reach the
        // listeners, but those ignore onProgressChanged, so loading values sends nothing to the
        // device.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The same field feeds bar and label, e.g. an mColorWhite of 40 sets progress 40 and text
     * "40%"; SeekBar clamps a value outside its range while the label shows it as stored.
     */
    private void initData() {
        seekBarWhite.setProgress(sixRoadLight.mColorWhite);
        tvWhiteValue.setText(sixRoadLight.mColorWhite + "%");

        seekBarBlue.setProgress(sixRoadLight.mColorBlue);
        tvBlueValue.setText(sixRoadLight.mColorBlue + "%");

        seekBarRoyalBlue.setProgress(sixRoadLight.mColorRoyalBlue);
        tvRoyalBlueValue.setText(sixRoadLight.mColorRoyalBlue + "%");

        seekBarGreen.setProgress(sixRoadLight.mColorGreen);
        tvGreenValue.setText(sixRoadLight.mColorGreen + "%");

        seekBarRed.setProgress(sixRoadLight.mColorRed);
        tvRedValue.setText(sixRoadLight.mColorRed + "%");

        seekBarPurple.setProgress(sixRoadLight.mColorPurple);
        tvPurpleValue.setText(sixRoadLight.mColorPurple + "%");
    }

    private void initView() {

        // Each of the six listeners acts only in onStopTrackingTouch, so a drag sends one command
        // per release and the label changes only then, not while dragging.
        seekBarWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvWhiteValue.setText(seekBar.getProgress() + "%");
                // Group mode passes the channel key and value to the presenter; single mode calls
                // setManualSetting on the light itself.
                if (isControlGroup) {
                    presenter.controlGroup("color_white", seekBar.getProgress());
                } else {
                    sixRoadLight.setManualSetting("color_white", seekBar.getProgress());
                }
            }
        });
        seekBarRoyalBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvRoyalBlueValue.setText(seekBar.getProgress() + "%");
                if (isControlGroup) {
                    // color_blue1 is the key sent for the royal blue bar.
                    presenter.controlGroup("color_blue1", seekBar.getProgress());
                } else {
                    sixRoadLight.setManualSetting("color_blue1", seekBar.getProgress());
                }
            }
        });
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvBlueValue.setText(seekBar.getProgress() + "%");
                if (isControlGroup) {
                    // color_blue2 is the key sent for the plain blue bar.
                    presenter.controlGroup("color_blue2", seekBar.getProgress());
                } else {
                    sixRoadLight.setManualSetting("color_blue2", seekBar.getProgress());
                }
            }
        });
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvGreenValue.setText(seekBar.getProgress() + "%");
                if (isControlGroup) {
                    presenter.controlGroup("color_green", seekBar.getProgress());
                } else {
                    sixRoadLight.setManualSetting("color_green", seekBar.getProgress());
                }
            }
        });
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvRedValue.setText(seekBar.getProgress() + "%");
                if (isControlGroup) {
                    presenter.controlGroup("color_red", seekBar.getProgress());
                } else {
                    sixRoadLight.setManualSetting("color_red", seekBar.getProgress());
                }
            }
        });
        seekBarPurple.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvPurpleValue.setText(seekBar.getProgress() + "%");
                if (isControlGroup) {
                    // The purple bar sends under the key volor_violet in both branches.
                    presenter.controlGroup("volor_violet", seekBar.getProgress());
                } else {
                    sixRoadLight.setManualSetting("volor_violet", seekBar.getProgress());

                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_manual_setting;
    }


    @Override
    protected LightManualSettingActivityPresenter createPresenter() {
        return new LightManualSettingActivityPresenter(this);

    }

    /**
     * 设备列表更新时刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Runs on the main thread, so views can be touched directly; values are re-read from
        // sixRoadLight, which in group mode is still the first member.
        initData();
    }

    /**
     * Null in single-device mode, since group is only assigned when no device matched the key.
     */
    public Group getGroup() {
        return group;
    }
}
