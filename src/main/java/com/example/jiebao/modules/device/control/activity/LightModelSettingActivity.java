/*
 * Lets the user set the brightness of one of five named light modes for a single SixRoadLight or a
 * group. onCreate reads the mode code and resolves the light or group the same way as the manual
 * colour page, then initView picks title, picture and starting bar value for that mode. The
 * presenter's setting() is triggered both by the button and by releasing the bar. The bar value,
 * mode, light, group and group flag are exposed through getters declared here.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.contract.LightModelSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.LightModelSettingActivityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

public class LightModelSettingActivity extends AbsBaseActivity<LightModelSettingActivityPresenter> implements LightModelSettingActivityContract.View {
    /**
     * Codes carried by the model extra and returned by getModel; a code matching no case in
     * initView leaves title, picture and bar at their layout defaults.
     */
    public static final int MODEL_DAY = 0;
    public static final int MODEL_SUNSET = 1;
    public static final int MODEL_NIGHT = 2;
    public static final int MODEL_MORNING = 3;
    public static final int MODEL_SUNRISE = 4;
    /**
     * Defaults to MODEL_DAY, and onCreate also falls back to it when the extra is absent.
     */
    public int model = MODEL_DAY;

    @BindView(R.id.top_imageview)
    ImageView topImageView;
    @BindView(R.id.top_toolbar)
    BackTitleBar topToolbar;
    @BindView(R.id.tv_brightess_value)
    TextView tvBrightessValue;
    @BindView(R.id.brightness_seekBar)
    SeekBar seekbarBrightness;

    private SixRoadLight sixRoadLight;
    private Group group;
    /**
     * Set by initDevice and read back only through isControlGroup; nothing in this class branches
     * on it.
     */
    private boolean isControlGroup = false;

    String macAddress;

    public static void open(Context context, String macAddress, int model) {
        Intent intent = new Intent(context, LightModelSettingActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }


    /**
     * Same lookup as the manual page: the extra is tried as a device key, then as a group key; an
     * empty group closes the page before any view is set up, and in group mode the first member's
     * fields fill the bar.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        //如果获取不到设备，就从组中获取
        sixRoadLight = (SixRoadLight) DeviceManager.getInstance().getDevice(macAddress);
        if (sixRoadLight == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initDevice and initView, since initView switches on it.
        model = getIntent().getIntExtra("model", MODEL_DAY);
        initDevice();
        if (sixRoadLight == null) {
            return;
        }
        initView();
    }


    private void initView() {
        switch (model) {
            case LightModelSettingActivity.MODEL_DAY:
                topToolbar.setTitle(getString(R.string.title_set_day_model));
                topImageView.setImageResource(R.mipmap.pic2);
                // Bar progress is the stored percentage minus 10: an mDay of 60 gives progress 50
                // and the label 60%.
                seekbarBrightness.setProgress(sixRoadLight.mDay - 10);
                tvBrightessValue.setText(sixRoadLight.mDay + "%");
                break;
            case LightModelSettingActivity.MODEL_NIGHT:
                topToolbar.setTitle(getString(R.string.title_set_night_model));
                topImageView.setImageResource(R.mipmap.pic3);
                seekbarBrightness.setProgress(sixRoadLight.mNight - 10);
                tvBrightessValue.setText(sixRoadLight.mNight + "%");
                break;
            case LightModelSettingActivity.MODEL_SUNSET:
                topToolbar.setTitle(getString(R.string.title_set_sunset_model));
                topImageView.setImageResource(R.mipmap.pic4);
                seekbarBrightness.setProgress(sixRoadLight.mSunset - 10);
                tvBrightessValue.setText(sixRoadLight.mSunset + "%");
                break;
            case LightModelSettingActivity.MODEL_SUNRISE:
                topToolbar.setTitle(getString(R.string.title_set_sunrise_model));
                topImageView.setImageResource(R.mipmap.pic);
                seekbarBrightness.setProgress(sixRoadLight.mSunrise - 10);
                tvBrightessValue.setText(sixRoadLight.mSunrise + "%");
                break;

            case LightModelSettingActivity.MODEL_MORNING:
                topToolbar.setTitle(getString(R.string.title_set_morning_model));
                topImageView.setImageResource(R.mipmap.pic1);
                seekbarBrightness.setProgress(sixRoadLight.mMorning - 10);
                tvBrightessValue.setText(sixRoadLight.mMorning + "%");
                break;
        }
        // 进度条范围 0~90，显示值为进度加 10
        seekbarBrightness.setMax(90);
        // Attached after the initial setProgress, so loading does not fire it; while dragging, the
        // label shows progress plus 10, e.g. progress 35 reads 45%.
        seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBrightessValue.setText((seekBar.getProgress() + 10) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar calls the same presenter.setting() as the button, so each
                // release sends without a tap.
                presenter.setting();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_model_setting;
    }

    @Override
    protected LightModelSettingActivityPresenter createPresenter() {
        return new LightModelSettingActivityPresenter(this);
    }

    @OnClick(R.id.btn_setting)
    public void setting() {
        presenter.setting();
    }

    @Override
    public int getBrightnessValue() {
        // Returns raw progress, 10 below the label: a label of 45% returns 35.
        return seekbarBrightness.getProgress();
    }

    @Override
    public int getModel() {
        return model;
    }

    @Override
    public SixRoadLight getControlLight() {
        // In group mode this is the group's first member, not the group itself.
        return sixRoadLight;
    }


    /**
     * Null unless initDevice fell through to the group lookup.
     */
    public Group getGroup() {
        return group;
    }

    public boolean isControlGroup() {
        return isControlGroup;
    }
}
