/*
 * Shows and changes the manual running state of one wave pump, or of a group of pumps, on one
 * screen. initDevice resolves the intent key first as a single device and otherwise as a group,
 * whose first device then supplies the state shown. refreshUI draws that state into the timer
 * circle, labels and mode icon. The left and right buttons step through a ring of five states
 * (modes 0, 1, 2, 3 and feeding), and the centre button opens a dialog for the current state's
 * settings. A single device is changed through its own setters and a group through
 * HttpManage.controlGroup. The display is redrawn from the device object at start and on each
 * UpdateListEvent, which needs the EventBus registration made in onCreate and removed in
 * onDestroy.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.http.HttpManage;

import butterknife.BindView;
import butterknife.OnClick;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout, presenter and light theme come from the three overrides below. All control state
 * lives in wavePump, group and isControlGroup, which initDevice sets once from onCreate.
 */
public class WavePumpManuallyActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.timerCircleView)
    WavePumbTimerCircleView timerCircleView;
    @BindView(R.id.tv_on)
    TextView tvOn;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.iv_model)
    ImageView ivModel;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_off)
    TextView tvOff;
    @BindView(R.id.onView)
    View onView;

    /**
     * Intent value read under the key "DeviceMacAddress". It is looked up first as a device
     * address and, failing that, as a group key, so it may name either.
     */
    String macAddress;

    /**
     * Its fields (mMode, mFeedSwitch, mFlow, mFrequency, mPulseTide, mFeedTime, mSwitch) drive
     * both the display and the values sent with each command. In group mode this is the group's
     * first device, so its state is what the whole group's screen shows.
     */
    private WavePump wavePump;
    /**
     * Set only in group mode. Its id addresses every group request, so it must be non-null
     * whenever isControlGroup is true.
     */
    private Group group;
    /**
     * Chooses, in every handler, between a controlGroup HTTP request and a direct setter on
     * wavePump.
     */
    private boolean isControlGroup = false;

    /**
     * Resolves what this screen controls and draws it once. It runs from onCreate after the views
     * are bound, because it ends in refreshUI, which writes to them.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        // The cast assumes DeviceManager holds a WavePump for this address. A null result is taken
        // to mean the key names a group.
        wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        if (wavePump == null) {
            // 未找到设备时按群组控制，取群组第一个设备的状态
            isControlGroup = true;
            // The group key must exist. A missing group throws here, and an empty device list
            // closes the screen, before anything is drawn.
            group = GroupManager.getInstance().getGroup(macAddress);
            if (group.getGroupDeviceList().isEmpty()) {
                finish();
                return;
            }
            // Group device entries are looked up by did, not by address. Only index 0 is read, so
            // a group whose members differ still shows, and re-sends, the first member's flow,
            // frequency and pulse values.
            wavePump = (WavePump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        } else {
            isControlGroup = false;
            // Only the single-device path calls showError, passing this activity; the group path
            // skips it.
            wavePump.showError(this);
        }
        // Skipped when the empty-group branch returns, so a finishing activity never writes to its
        // views.
        refreshUI();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_pump_manually;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Order matters here. The action bar is taken from topToolbar only after setSupportActionBar.
     * initDevice comes last because refreshUI needs the views that super.onCreate has inflated
     * from getLayoutId() and bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered before initDevice. If initDevice calls finish(), onDestroy still runs and
        // unregisters, so the pair stays balanced.
        EventBus.getDefault().register(this);
        tvTitle.setText(getString(R.string.text_manual_setting));
        initDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and go on calling
        // refreshUI on its views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left and right walk the same five-state ring in opposite directions. Right goes from mode 0
     * (classic) to 1 (sine) to 2 (random) to 3 (constant) to feeding, and back to 0; left goes the
     * reverse way. For example, from mode 1 left gives 0 and right gives 2. The centre button
     * edits the current state instead of changing it. No branch redraws the screen; the new state
     * appears when the next UpdateListEvent calls refreshUI.
     */
    @OnClick({R.id.iv_left, R.id.iv_model, R.id.iv_right})
    public void onClick(View view) {

        // 点击了左按钮，切换到上一个模式
        if (view.getId() == R.id.iv_left) {
            // Feeding is checked before mMode, so while feeding the stored mode is ignored and
            // left always lands on mode 3.
            if (wavePump.mFeedSwitch) {
                if (isControlGroup) {
                    // Every mode-change group request sends the target Mode with Linkage 0,
                    // FeedSwitch false and TimerON false. It also carries the first device's
                    // current Flow, Frequency and PulseTide, so those settings go along with the
                    // switch. Both callbacks call dismissLoading; only a failure shows a toast.
                    HttpManage.getInstance().controlGroup(group.id, "Mode", 3, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                            "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String bean) {
                                    LogUtil.d(bean);
                                    dismissLoading();
                                }
                            });
                } else {
                    wavePump.setConstantCurrent();
                }

            } else {
                // Each step left lowers the mode by one, and mode 0 wraps to feeding. A mode
                // outside 0 to 3 matches no branch, and the tap then does nothing.
                if (wavePump.mMode == 3) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "Mode", 2, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                                "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        wavePump.setRadom();
                    }
                } else if (wavePump.mMode == 2) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "Mode", 1, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                                "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        wavePump.setSine();
                    }
                } else if (wavePump.mMode == 1) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "Mode", 0, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                                "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        wavePump.setClassic();
                    }
                } else if (wavePump.mMode == 0) {
                    if (isControlGroup) {
                        // Turning feeding on sends FeedSwitch true with the device's current
                        // FeedTime. Unlike the mode-change requests, it sends no Mode key.
                        HttpManage.getInstance().controlGroup(group.id, "FeedSwitch", true, "Linkage", 0, "TimerON", false, "FeedTime", wavePump.mFeedTime, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String bean) {
                                LogUtil.d(bean);
                                dismissLoading();
                            }
                        });
                    } else {
                        wavePump.setFeedOpen();
                    }
                }
            }
        } else if (view.getId() == R.id.iv_model) {
            // The centre button never changes state by itself. It opens the dialog that matches
            // the current state, seeded with the device's current values, and sends whatever the
            // user confirms.
            if (wavePump.mFeedSwitch) {
                AppDialog.showSetFeedDialog(this, wavePump.mFeedSwitch, wavePump.mFeedTime, new AppDialog.FeedSetListener() {
                    @Override
                    public void onSet(boolean feedSwitch, int feedTime) {
                        if (isControlGroup) {
                            // The dialog may return feedSwitch false, so this request can also end
                            // feeding. Like the other feed requests, it sends no Mode key.
                            HttpManage.getInstance().controlGroup(group.id, "FeedSwitch", feedSwitch, "Linkage", 0, "TimerON", false, "FeedTime", feedTime, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));

                                }

                                @Override
                                public void onSuccess(int statusCode, String bean) {
                                    LogUtil.d(bean);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setFeed(feedSwitch, feedTime);
                        }
                    }
                }).show();

            } else {
                // 经典模式弹窗
                if (wavePump.mMode == 0) {
                    // Classic is the only dialog that edits all three of flow, frequency and pulse
                    // tide.
                    AppDialog.showSetClassicDialog(this, wavePump.mFlow, wavePump.mFrequency, wavePump.mPulseTide, new AppDialog.ClassicSetListener() {
                        @Override
                        public void onSet(int flow, int frequency, boolean pulseTide) {
                            if (isControlGroup) {
                                HttpManage.getInstance().controlGroup(group.id, "Mode", 0, "FeedSwitch", false, "Linkage", 0,
                                        "TimerON", false, "Flow", flow, "Frequency", frequency, "PulseTide", pulseTide, new HttpManage.ResultCallback<String>() {
                                            @Override
                                            public void onError(Header[] headers, HttpManage.Error error) {
                                                dismissLoading();
                                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));

                                            }

                                            @Override
                                            public void onSuccess(int statusCode, String bean) {
                                                LogUtil.d(bean);
                                                dismissLoading();
                                            }
                                        });
                            } else {
                                wavePump.setClassic(flow, frequency, pulseTide);
                            }
                        }
                    }).show();
                } else if (wavePump.mMode == 1) {
                    // The sine dialog edits only flow and frequency. The group request re-sends
                    // the device's current PulseTide unchanged, while the single-device setter
                    // takes just the two values.
                    AppDialog.showSetSineDialog(this, wavePump.mFlow, wavePump.mFrequency, new AppDialog.SineSetListener() {
                        @Override
                        public void onSet(int flow, int frequency) {
                            if (isControlGroup) {
                                HttpManage.getInstance().controlGroup(group.id, "Mode", 1, "Linkage", 0, "FeedSwitch", false,
                                        "TimerON", false, "Flow", flow, "Frequency", frequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                            @Override
                                            public void onError(Header[] headers, HttpManage.Error error) {
                                                dismissLoading();
                                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));

                                            }

                                            @Override
                                            public void onSuccess(int statusCode, String bean) {
                                                LogUtil.d(bean);
                                                dismissLoading();
                                            }
                                        });
                            } else {
                                wavePump.setSine(flow, frequency);
                            }
                        }
                    }).show();
                } else if (wavePump.mMode == 3) {
                    // Constant speed edits flow alone. Mode 2 (random) has no branch here, so the
                    // centre button does nothing in that mode.
                    AppDialog.showSetConstantSpeedDialog(this, wavePump.mFlow, new AppDialog.ConstantSpeedSetListener() {
                        @Override
                        public void onSet(int flow) {
                            if (isControlGroup) {
                                HttpManage.getInstance().controlGroup(group.id, "Mode", 3, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", flow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));

                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                            } else {
                                wavePump.setConstantCurrent(flow);

                            }
                        }
                    }).show();

                }
            }
        } else if (view.getId() == R.id.iv_right) {
            // From feeding, right returns to mode 0 whatever mMode holds, mirroring left, which
            // lands on mode 3.
            if (wavePump.mFeedSwitch) {
                if (isControlGroup) {
                    HttpManage.getInstance().controlGroup(group.id, "Mode", 0, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                            "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String bean) {
                                    LogUtil.d(bean);
                                    dismissLoading();
                                }
                            });
                } else {
                    wavePump.setClassic();
                }
            } else {
                // Each step right raises the mode by one, and mode 3 wraps to feeding.
                if (wavePump.mMode == 0) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "Mode", 1, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                                "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        wavePump.setSine();
                    }
                } else if (wavePump.mMode == 1) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "Mode", 2, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                                "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        wavePump.setRadom();
                    }
                } else if (wavePump.mMode == 2) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "Mode", 3, "Linkage", 0, "FeedSwitch", false, "TimerON", false,
                                "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String bean) {
                                        LogUtil.d(bean);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        wavePump.setConstantCurrent();

                    }
                } else if (wavePump.mMode == 3) {
                    if (isControlGroup) {
                        HttpManage.getInstance().controlGroup(group.id, "FeedSwitch", true, "Linkage", 0, "TimerON", false, "FeedTime", wavePump.mFeedTime, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String bean) {
                                LogUtil.d(bean);
                                dismissLoading();
                            }
                        });
                    } else {
                        wavePump.setFeedOpen();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole display from wavePump on every call, so each branch sets every property
     * it touches. The flow label is reset to visible, 18sp and bold before the mode branches. That
     * reset is needed because mode 2 changes those settings, and a later redraw in another mode
     * must undo them.
     */
    private void refreshUI() {
        // The circle only displays state here. It is put in manual style and disabled so it cannot
        // be edited from this screen.
        timerCircleView.setManually(true);
        timerCircleView.setEnabled(false);
        // Default flow label; for example, mFlow 60 shows "60%". The feeding branch overwrites it.
        tvFlow.setText(wavePump.mFlow + "%");
        // mSwitch decides between the on view with its timer ring and the off label. When off, the
        // ring gets an empty list, so no earlier timers stay drawn.
        if (wavePump.mSwitch) {
            tvOff.setVisibility(View.GONE);
            onView.setVisibility(View.VISIBLE);
            timerCircleView.setCustomizeTimerList(wavePump.getTimerData());
        } else {
            tvOff.setVisibility(View.VISIBLE);
            onView.setVisibility(View.GONE);
            timerCircleView.setCustomizeTimerList(new ArrayList<>());
        }
        // Feeding takes priority over the mode, as in the click handlers, so mMode is not shown
        // while feeding.
        if (wavePump.mFeedSwitch) {
            timerCircleView.setFeedSwitch(wavePump.mFeedSwitch);
            tvMode.setText(getString(R.string.text_feeding));
            tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
            tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
            ivModel.setImageResource(R.mipmap.feed_btn);
            tvModel.setText("FEED");
            // While feeding, the flow label shows the feed time instead of the flow; for example,
            // mFeedTime 10 gives "10 min".
            tvFlow.setText(wavePump.mFeedTime + " min");
            tvFlow.setVisibility(View.VISIBLE);
            tvFlow.setTextSize(18f);
            tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            timerCircleView.setFeedSwitch(false);
            timerCircleView.setManuallyMode(wavePump.mMode);
            // Any mode other than 0, 1 or 2 is labelled as constant speed here. The icon branches
            // below, however, handle only 0 to 3.
            tvMode.setText(wavePump.mMode == 0 ? getString(R.string.text_classic) : (wavePump.mMode == 1 ? getString(R.string.text_sine) : (wavePump.mMode == 2 ? getString(R.string.text_radom) : getString(R.string.text_constant_speed2))));
            tvFlow.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvFlow.setTextSize(18f);
            tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
            if (wavePump.mMode == 0) {
                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                ivModel.setImageResource(R.mipmap.classic_s_btn);
                tvModel.setText("CLASSIC");
            } else if (wavePump.mMode == 1) {
                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                ivModel.setImageResource(R.mipmap.sine_s_btn);
                tvModel.setText("SINE");
            } else if (wavePump.mMode == 2) {
                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                // Random mode hides the flow value. The smaller, normal style set next lasts only
                // until the next redraw resets it.
                tvFlow.setVisibility(View.GONE);
                tvFlow.setTypeface(Typeface.DEFAULT);
                tvFlow.setTextSize(15f);
                ivModel.setImageResource(R.mipmap.random_s_btn);
                tvModel.setText("RANDOM");
            } else if (wavePump.mMode == 3) {
                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                ivModel.setImageResource(R.mipmap.constant_s_btn);
                tvModel.setText("CONSTANT");

            }
        }


    }

    /**
     * Runs on the main thread because it writes to views. It redraws from the same wavePump
     * object, so it shows new values only if that object has been updated in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Entry point for other screens. The extra key must match the one read in initDevice, and the
     * value may be a device address or a group key.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WavePumpManuallyActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }
}
