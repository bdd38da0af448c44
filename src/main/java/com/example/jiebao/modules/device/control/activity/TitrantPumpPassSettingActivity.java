/*
 * Shows the settings for one of five pump channels, chosen by the 0-based position extra: an
 * enable toggle, a timer toggle and a link to the time setup screen. onCreate sizes the window,
 * registers for UpdateListEvent and resolves the pump by MAC address, then runs init() and
 * refreshUI(), which both depend on that pump. Each toggle sends the inverse of the pump's current
 * flag for this channel. refreshUI reruns on every UpdateListEvent and redraws both toggles and
 * the status text from those flags.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.modules.device.control.contract.TitrantPumpPassSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpPassSettingActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 通道设置
 */
public class TitrantPumpPassSettingActivity extends AbsBaseActivity<TitrantPumpPassSettingActivityPresenter> implements TitrantPumpPassSettingActivityContract.View {

    @BindView(R.id.switch_view)
    ImageView switchView;

    String macAddress;
    private TitrantPump titrantPump;

    /**
     * 0-based channel index, set from the "position" extra in init(); values 0..4 map to channels
     * 1..5, and any other value matches no branch.
     */
    private int position = 0;
    @BindView(R.id.cb_botton)
    ImageView switchCheckBox;
    @BindView(R.id.tv_cur_status)
    TextView tvCurStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    byte[] mChSwTime;

    /**
     * Must run before init() and refreshUI(), which read the pump's fields.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_pass_setting;
    }

    /**
     * The position travels as an extra and is read back in init(); the MAC key must match the one
     * initDevice() reads.
     */
    public static void open(Context context, String macAddress, int position) {
        Intent intent = new Intent(context, TitrantPumpPassSettingActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the height changes, e.g. 60% of a 2000 px screen is 1200 px; the width keeps the
        // theme's value.
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f); // 高度设置为屏幕的0.6
        getWindow().setAttributes(p); // 设置生效

        setFinishOnTouchOutside(false);
        // Paired with the unregister in onDestroy, so updates stop once the screen is gone.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {

        // Defaults to 0 when the extra is missing, so the screen then shows channel 1.
        position = getIntent().getIntExtra("position", 0);
        // The title is 1-based, e.g. position 2 gives the channel label followed by "3".
        tvTitle.setText(getString(R.string.text_chanel) + " " + (position + 1));

        if (position == 0) {
            mChSwTime = titrantPump.mChSwTime1;
        } else if (position == 1) {
            mChSwTime = titrantPump.mChSwTime2;
        } else if (position == 2) {
            mChSwTime = titrantPump.mChSwTime3;
        } else if (position == 3) {
            mChSwTime = titrantPump.mChSwTime4;
        } else if (position == 4) {
            mChSwTime = titrantPump.mChSwTime5;
        }

        // Each position maps to its own "TimerNON" key and sends the inverse of the matching
        // mTimerOn flag. The image set here follows that flag's value at tap time, and refreshUI
        // redraws it when the next update event arrives.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position == 0) {
                    titrantPump.sendCommand("Timer1ON", !titrantPump.mTimerOn1);
                    if (titrantPump.mTimerOn1) {
                        switchView.setImageResource(R.mipmap.switch_on);
                    } else {
                        switchView.setImageResource(R.mipmap.switch_off);
                    }
                }else if(position == 1) {
                    titrantPump.sendCommand("Timer2ON", !titrantPump.mTimerOn2);
                    if (titrantPump.mTimerOn2) {
                        switchView.setImageResource(R.mipmap.switch_on);
                    } else {
                        switchView.setImageResource(R.mipmap.switch_off);
                    }
                }else if(position == 2) {
                    titrantPump.sendCommand("Timer3ON", !titrantPump.mTimerOn3);
                    if (titrantPump.mTimerOn3) {
                        switchView.setImageResource(R.mipmap.switch_on);
                    } else {
                        switchView.setImageResource(R.mipmap.switch_off);
                    }
                }else if(position == 3) {
                    titrantPump.sendCommand("Timer4ON", !titrantPump.mTimerOn4);
                    if (titrantPump.mTimerOn4) {
                        switchView.setImageResource(R.mipmap.switch_on);
                    } else {
                        switchView.setImageResource(R.mipmap.switch_off);
                    }
                }else if(position == 4) {
                    titrantPump.sendCommand("Timer5ON", !titrantPump.mTimerOn5);
                    if (titrantPump.mTimerOn5) {
                        switchView.setImageResource(R.mipmap.switch_on);
                    } else {
                        switchView.setImageResource(R.mipmap.switch_off);
                    }
                }
            }
        });
    }


    /**
     * Save and exit both just close the screen; settings go out as each control is tapped, not on
     * save.
     */
    @OnClick({R.id.btn_save, R.id.tv_time_setting, R.id.btn_exit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_save:
            case R.id.btn_exit:
                finish();
                break;
            case R.id.tv_time_setting:
                // Passes the same MAC and position so the time screen edits this same channel.
                TitrantPumpTimeSettingActivity.open(TitrantPumpPassSettingActivity.this, macAddress, position);
                break;
        }
    }

    /**
     * Runs on the main thread, as touching views requires, and redraws from the pump's flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        refreshUI();
    }


    /**
     * Reads this channel's enable flag and timer flag; for a position outside 0..4 both stay false
     * and the off images show.
     */
    public void refreshUI() {

        boolean isChannelOn = false;

        if (position == 0) {
            isChannelOn = titrantPump.mChanne1;
        } else if (position == 1) {
            isChannelOn = titrantPump.mChanne2;
        } else if (position == 2) {
            isChannelOn = titrantPump.mChanne3;
        } else if (position == 3) {
            isChannelOn = titrantPump.mChanne4;
        } else if (position == 4) {
            isChannelOn = titrantPump.mChanne5;
        }

        // The enable flag drives both the checkbox image and the status text.
        if (isChannelOn) {
            switchCheckBox.setImageResource(R.mipmap.on_s_btn);
            tvCurStatus.setText(getString(R.string.text_main_host_status_start));
        } else {
            switchCheckBox.setImageResource(R.mipmap.off_s_btn);
            tvCurStatus.setText(getString(R.string.text_main_host_status_cancel));
        }

        boolean isTimerOn = false;

        if (position == 0) {
            isTimerOn = titrantPump.mTimerOn1;
        } else if (position == 1) {
            isTimerOn = titrantPump.mTimerOn2;
        } else if (position == 2) {
            isTimerOn = titrantPump.mTimerOn3;
        } else if (position == 3) {
            isTimerOn = titrantPump.mTimerOn4;
        } else if (position == 4) {
            isTimerOn = titrantPump.mTimerOn5;
        }

        if (isTimerOn) {
            switchView.setImageResource(R.mipmap.switch_on);
        } else {
            switchView.setImageResource(R.mipmap.switch_off);
        }
    }

    @Override
    protected TitrantPumpPassSettingActivityPresenter createPresenter() {
        return new TitrantPumpPassSettingActivityPresenter(this);
    }


    /**
     * Toggles channel enable by sending the inverse of the current flag under
     * "channe1".."channe5"; the view changes only when refreshUI runs on an update event.
     */
    @OnClick({R.id.cb_botton})
    public void onSwitchCheckChange(View view) {

        switch (view.getId()) {
            case R.id.cb_botton:

                if (position == 0) {
                    titrantPump.sendCommand("channe1", !titrantPump.mChanne1);
                } else if (position == 1) {
                    titrantPump.sendCommand("channe2", !titrantPump.mChanne2);
                } else if (position == 2) {
                    titrantPump.sendCommand("channe3", !titrantPump.mChanne3);
                } else if (position == 3) {
                    titrantPump.sendCommand("channe4", !titrantPump.mChanne4);
                } else if (position == 4) {
                    titrantPump.sendCommand("channe5", !titrantPump.mChanne5);
                }
                break;
        }

    }
}
