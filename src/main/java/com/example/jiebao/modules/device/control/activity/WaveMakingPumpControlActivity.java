/*
 * Shows and drives one wave-making pump, or a group of pumps through one representative member, on
 * a 24-hour dial. initDevice resolves the intent extra to a device or, when no device matches, to
 * a group whose first device stands in for it. refreshUI then sets the title, power views, timer
 * list and button highlights from that WavePump and restarts mHandler, which repaints the dial and
 * the mode and flow labels every minute. Clicks send commands through the device object or, for
 * groups, through HttpManage.controlGroup, while long presses open the manual and timing editors.
 * Deletion unsubscribes the device, waits a second, unbinds it through GizWifiSDK and finishes
 * once UnBindDeviceEvent reports success over EventBus.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WavePumpTimer;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.wave_pumb.ModeSelectionActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;
import com.example.jiebao.modules.device.control.contract.WaveMakingPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaveMakingPumpControlActivityPresenter;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for the delete AlertView, whose button clicks
 * and dismissal come back to onItemClick and onDismiss.
 */
public class WaveMakingPumpControlActivity extends AbsBaseActivity<WaveMakingPumpControlActivityPresenter> implements WaveMakingPumpControlActivityContract.View, OnItemClickListener, OnDismissListener {

    @BindView(R.id.circle)
    WavePumbTimerCircleView timerCircleView;

    @BindView(R.id.topToolbar)
    Toolbar topToolbar;

    @BindView(R.id.tv_off)
    TextView tvOff;
    @BindView(R.id.rl_timer)
    View rlTimer;
    @BindView(R.id.iv_cicle_icon)
    ImageView ivCicleIcon;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.r_linkage)
    View linkageView;

    @BindView(R.id.ll_on)
    View onView;

    @BindView(R.id.iv_manually)
    ImageView ivManually;
    @BindView(R.id.tv_on)
    TextView tvOn;
    @BindView(R.id.iv_linkage)
    ImageView ivLinkage;

    @BindView(R.id.iv_timing)
    ImageView ivTiming;

    /**
     * Every view is filled from this object. In group mode it is the group's first member, so
     * group displays and group commands use that member's values.
     */
    private WavePump wavePump;

    /**
     * Set only in group mode. Its id addresses group HTTP commands and is handed to the manual and
     * timing editors.
     */
    private Group group;
    /**
     * Read from the intent only in group mode, with defaults false and 0.
     */
    private boolean groupSwitch = false;
    private int groupMode = 0;
    /**
     * Set by initDevice: true when the intent extra matched no device and was taken as a group
     * key. It selects the group command paths, suppresses the options menu and hides the linkage
     * row.
     */
    private boolean isControlGroup = false;
    /**
     * Holds the intent extra as given. It is a device MAC in single mode and the group lookup key
     * in group mode, and it is passed on unchanged to renaming and to the linkage mode page.
     */
    String macAddress;

    /**
     * Minute ticker for the dial. Each message reads the clock, rotates the dial, chooses labels
     * from either the timer program or the manual state, then schedules itself again. It binds to
     * the looper of the thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int min = Calendar.getInstance().get(Calendar.MINUTE);

            // Dial angle for the current time of day: 0.25 degree per minute
            float angle = hour * 60 + min;
            // For example, 09:30 is 570 minutes, giving 142.5 degrees. A full day maps to 1440 ×
            // 0.25 = 360 degrees.
            angle = (float) (angle * 0.25);

            // The timer layout and the icon are rotated by the same angle, so the marker stays on
            // the current time.
            rlTimer.setRotation(angle);
            ivCicleIcon.setRotation(angle);

            boolean isInTime = false;
            boolean isAllDay = false;

            // Timer program active: the dial is read-only, and the labels come from whichever
            // program entry covers the current angle.
            if (wavePump.mTimerON) {
                timerCircleView.setManually(false);
                timerCircleView.setSeekEnable(false);
                tvMode.setVisibility(View.VISIBLE);
                tvFlow.setVisibility(View.VISIBLE);
                tvFlow.setTextSize(18);
                tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
                // An empty program list falls to the outage display in the else branch. refreshUI
                // also installs an empty list while the pump is off.
                if (timerCircleView.getCustomizeTimerList().size() != 0) {
                    for (int i = 0; i < timerCircleView.getCustomizeTimerList().size(); i++) {
                        WavePumpTimer timerEntity = timerCircleView.getCustomizeTimerList().get(i);
                        // start and end use the clock's scale, so startTime counts minutes of the
                        // day. An entry starting at 480 begins at 120 degrees, and with a sweep of
                        // 60 degrees it ends at 180.
                        float start = (float) (timerEntity.getStartTime() * 0.25);
                        float end = (float) ((timerEntity.getStartTime() * 0.25) + timerEntity.getSweepAngle());
                        // An entry whose start equals its end counts as covering the whole day. It
                        // sets the labels regardless of the angle and stops the scan, and isAllDay
                        // keeps the outage fallback from overwriting them.
                        if(timerEntity.getStartTime() == timerEntity.getEndTime()){
                            int mode = timerEntity.getMode();
                            // Timer mode codes are 0 outage, 1 classic, 2 sine, 3 random and 4
                            // constant speed; any other value gets the feeding label.
                            tvMode.setText(mode == 0 ? getString(R.string.text_outage) :mode == 1 ? getString(R.string.text_classic) : mode == 2 ? getString(R.string.text_sine) : mode == 3 ? getString(R.string.text_radom) :  mode == 4 ? getString(R.string.text_constant_speed2) : getString(R.string.text_feeding));
                            tvFlow.setVisibility(View.VISIBLE);
                            // Modes 1, 2 and 4 show the entry's flow as a percentage. Modes 3 and
                            // 5 set the text and style but hide the flow label, so only the mode
                            // label stays visible.
                            if (mode == 1) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(timerEntity.getFlow() + "%");
                            } else if (mode == 2) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(timerEntity.getFlow() + "%");
                            } else if (mode == 3) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(getString(R.string.text_radom));
                                tvFlow.setTypeface(Typeface.DEFAULT);
                                tvFlow.setTextSize(15);
                                tvFlow.setVisibility(View.GONE);
                            } else if (mode == 4) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(timerEntity.getFlow() + "%");
                            } else if (mode == 5) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(getString(R.string.text_feeding));
                                tvFlow.setTypeface(Typeface.DEFAULT);
                                tvFlow.setTextSize(15);
                                tvFlow.setVisibility(View.GONE);
                            }
                            isAllDay = true;
                            break;
                        }

                        // Entries are tested in list order, and the first one that isContain
                        // accepts for the angle wins. The break stops later overlapping entries
                        // from replacing its labels. At 142.5 degrees, the 120 to 180 entry above
                        // would match.
                        isInTime = timerCircleView.isContain(angle, start, end);
                        if (isInTime) {
                            int mode = timerEntity.getMode();
                            tvMode.setText(mode == 0 ? getString(R.string.text_outage) :mode == 1 ? getString(R.string.text_classic) : mode == 2 ? getString(R.string.text_sine) : mode == 3 ? getString(R.string.text_radom) :  mode == 4 ? getString(R.string.text_constant_speed2) : getString(R.string.text_feeding));
                            tvFlow.setVisibility(View.VISIBLE);
                            if (mode == 1) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(timerEntity.getFlow() + "%");
                            } else if (mode == 2) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(timerEntity.getFlow() + "%");
                            } else if (mode == 3) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(getString(R.string.text_radom));
                                tvFlow.setTypeface(Typeface.DEFAULT);
                                tvFlow.setTextSize(15);
                                tvFlow.setVisibility(View.GONE);
                            } else if (mode == 4) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(timerEntity.getFlow() + "%");
                            } else if (mode == 5) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tvFlow.setText(getString(R.string.text_feeding));
                                tvFlow.setTypeface(Typeface.DEFAULT);
                                tvFlow.setTextSize(15);
                                tvFlow.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }

                    // Reached when no entry is all-day and none contains the current angle. The
                    // pump is then shown in outage, with the flow label hidden.
                    if (!isInTime && !isAllDay) {
                        tvFlow.setText("0%");
                        tvFlow.setText(getString(R.string.text_outage));
                        tvFlow.setTypeface(Typeface.DEFAULT);
                        tvFlow.setTextSize(15);
                        tvFlow.setVisibility(View.GONE);
                        tvMode.setText(getString(R.string.text_outage));
                        tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }

                } else {
                    tvFlow.setText("0%");
                    tvFlow.setText(getString(R.string.text_outage));
                    tvFlow.setTypeface(Typeface.DEFAULT);
                    tvFlow.setTextSize(15);
                    tvFlow.setVisibility(View.GONE);
                    tvMode.setText(getString(R.string.text_outage));
                    tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                }


            } else {
                // Manual state: the dial switches to manual display and stays non-seekable. The
                // labels come from the device fields rather than from the program.
                timerCircleView.setManually(true);
                timerCircleView.setSeekEnable(false);
                tvMode.setVisibility(View.VISIBLE);
                tvFlow.setVisibility(View.VISIBLE);
                tvFlow.setTextSize(18);
                tvFlow.setTypeface(Typeface.DEFAULT_BOLD);

                // Default flow text, which is replaced below for feeding and for random mode.
                tvFlow.setText(wavePump.mFlow + "%");


                // Feeding takes precedence over the manual mode. The mode label reads feeding and
                // the flow label shows the feed time, e.g. mFeedTime 10 gives "10 min".
                if (wavePump.mFeedSwitch) {
                    timerCircleView.setFeedSwitch(wavePump.mFeedSwitch);
                    tvMode.setText(getString(R.string.text_feeding));
                    tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvFlow.setText(wavePump.mFeedTime + " min");
                } else {
                    timerCircleView.setFeedSwitch(false);
                    timerCircleView.setManuallyMode(wavePump.mMode);
                    // Manual mode codes run one lower than timer codes: 0 classic, 1 sine, 2
                    // random, and any other value constant speed. Manual mode n therefore carries
                    // the same label as timer mode n + 1.
                    tvMode.setText(wavePump.mMode == 0 ? getString(R.string.text_classic) : wavePump.mMode == 1 ? getString(R.string.text_sine) : wavePump.mMode == 2 ? getString(R.string.text_radom) : getString(R.string.text_constant_speed2));
                    tvMode.setVisibility(View.VISIBLE);
                    tvFlow.setVisibility(View.VISIBLE);
                    tvFlow.setTextSize(18);
                    tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
                    if (wavePump.mMode == 0) {
                        tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                    } else if (wavePump.mMode == 1) {
                        tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                    } else if (wavePump.mMode == 2) {
                        tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvFlow.setText(getString(R.string.text_radom));
                        tvFlow.setTypeface(Typeface.DEFAULT);
                        tvFlow.setTextSize(15);
                        tvFlow.setVisibility(View.GONE);
                    } else if (wavePump.mMode == 3) {
                        tvOn.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_ffffff));

                    }
                }
            }

            // Re-posts the next tick one minute later. This keeps the loop alive until refreshUI
            // clears and restarts it, or onDestroy clears it.
            mHandler.sendEmptyMessageDelayed(0, 60000);
        }
    };


    /**
     * Opens the screen for one device. The MAC travels as the DeviceMacAddress extra that
     * initDevice reads; if it matches no device, initDevice treats it as a group key.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WaveMakingPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extra at all, so initDevice reads a null macAddress.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, WaveMakingPumpControlActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens group control. The key travels in the same DeviceMacAddress extra, and GroupSwitch and
     * GroupMode are read by initDevice only when that key matches no device.
     */
    public static void open(Context context, String macAddress, boolean groupSwitch, int groupMode) {
        Intent intent = new Intent(context, WaveMakingPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("GroupSwitch", groupSwitch);
        intent.putExtra("GroupMode", groupMode);
        context.startActivity(intent);
    }


    /**
     * Reads isControlGroup, which initDevice sets during onCreate. Group control gets no toolbar
     * menu and so no delete or rename sheet; returning true displays the menu when it was
     * inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isControlGroup) {
            getMenuInflater().inflate(R.menu.menu_group_control, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The group_menu item opens the device sheet. Other items, such as the home arrow enabled
        // in onCreate, go to the base class.
        if (item.getItemId() == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Delete confirmation built in initView; its button clicks arrive at onItemClick.
     */
    private AlertView mAlertView;

    /**
     * Shows the device menu. Only the delete and rename callbacks act here; the other callbacks
     * are empty.
     */
    public void showBottomSheet() {

        AppDialog.showWaterPumpMenuDialog(this, new AppDialog.MenuListener() {
            @Override
            public void onPairTime() {
            }

            @Override
            public void onDelete() {
                AppDialog.showDeviceDeleteDialog(WaveMakingPumpControlActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs in three steps: unsubscribe the device, wait 1000 ms, then
                        // ask the SDK to unbind it for the current user. The outcome arrives later
                        // as UnBindDeviceEvent in onUnbindDevice, which dismisses the loading
                        // indicator shown here.
                        showLoading();
                        wavePump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_KEY", false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), wavePump.gizWifiDevice.getDid());
                            }
                        }, 1000);
                    }
                }).show();
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onAdjust() {

            }

            @Override
            public void onRename() {
                // Renaming is keyed by macAddress, the same extra this screen was opened with.
                DeviceRenameActivity.open(WaveMakingPumpControlActivity.this, macAddress);
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar has run.
        // After that, initView runs before initDevice, and initDevice ends with refreshUI, which
        // onResume repeats.
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        EventBus.getDefault().register(this);

        initView();
        initDevice();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message ends the minute loop. Otherwise the loop would keep
        // re-posting itself and touching the views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes whenever the screen comes back, for example after an editor closes, and
        // restarts the ticker.
        refreshUI();
    }

    private void initView() {
        // The item array holds only the delete label, which onItemClick handles as position 0.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_device), getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null, this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
    }


    /**
     * Works out what this screen controls. A device lookup by the extra comes first, and a null
     * result switches to group mode.
     */
    private void initDevice() {
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);

        if (wavePump == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            groupSwitch = intent.getBooleanExtra("GroupSwitch", false);
            groupMode = intent.getIntExtra("GroupMode", 0);
            // The group's first device becomes the representative whose fields are shown and
            // copied into group commands. The group must exist and have at least one device, since
            // get(0) on an empty list throws.
            wavePump = (WavePump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
            linkageView.setVisibility(View.GONE);
        } else {
            isControlGroup = false;
            wavePump.showError(this);
            // Only single-device control shows the linkage row; group mode hides it above.
            linkageView.setVisibility(View.VISIBLE);
        }

        // refreshUI reads wavePump, so it runs only after one of the branches has assigned it.
        refreshUI();
    }

    @Override
    protected WaveMakingPumpControlActivityPresenter createPresenter() {
        return new WaveMakingPumpControlActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_making_pump_control;
    }

    /**
     * Position 0 is the delete button. It runs the same unsubscribe, 1000 ms wait and unbind
     * sequence as the sheet's delete action.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            showLoading();
            wavePump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_KEY", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), wavePump.gizWifiDevice.getDid());
                }
            }, 1000);
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Delivered on the main thread, so it can update views and finish the activity. On success it
     * refreshes the shared device list and closes the screen. On failure it re-subscribes the
     * device that was unsubscribed before the unbind attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        dismissLoading();
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
            wavePump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_KEY", true);
        }
    }

    /**
     * Any list update redraws the screen from the current wavePump fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Rebuilds the static parts from wavePump, then restarts the ticker. Pending messages are
     * cleared first, so repeated calls never leave two minute loops running, and the immediate
     * message repaints the dial at once.
     */
    @Override
    public void refreshUI() {
        if (isControlGroup) {
            tvTitle.setText(getString(R.string.text_group_setting));
        } else {
            tvTitle.setText(wavePump.getName());
        }

        // With the pump off, an empty timer list is installed, so the ticker shows outage even
        // when the timer program is on.
        if (wavePump.mSwitch) {
            tvOff.setVisibility(View.GONE);
            onView.setVisibility(View.VISIBLE);
            timerCircleView.setCustomizeTimerList(wavePump.getTimerData());
        } else {
            tvOff.setVisibility(View.VISIBLE);
            onView.setVisibility(View.GONE);
            timerCircleView.setCustomizeTimerList(new ArrayList<WavePumpTimer>());
        }

        // Button highlight priority is linkage (any non-zero mLinkage) first, then timer, then
        // manual. With the power off, no button is highlighted.
        if (wavePump.mSwitch) {
            if (wavePump.mLinkage != 0) {
                ivManually.setImageResource(R.mipmap.manual_btn);
                ivLinkage.setImageResource(R.mipmap.linkage_select_btn);
                ivTiming.setImageResource(R.mipmap.program_2_btn);
            } else {
                if (wavePump.mTimerON) {
                    ivManually.setImageResource(R.mipmap.manual_btn);
                    ivLinkage.setImageResource(R.mipmap.linkage_btn);
                    ivTiming.setImageResource(R.mipmap.program_2_select_btn);
                } else {
                    ivManually.setImageResource(R.mipmap.manual_select_btn);
                    ivLinkage.setImageResource(R.mipmap.linkage_btn);
                    ivTiming.setImageResource(R.mipmap.program_2_btn);
                }
            }
        } else {
            ivManually.setImageResource(R.mipmap.manual_btn);
            ivLinkage.setImageResource(R.mipmap.linkage_btn);
            ivTiming.setImageResource(R.mipmap.program_2_btn);
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    @OnLongClick({R.id.r_manually, R.id.r_timing})
    public boolean OnLongClick(View view) {
        switch (view.getId()) {
            case R.id.r_manually: {
                if (wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return true;
                }

                if (isControlGroup) {
                    WavePumpManuallyActivity.open(this, group.id);
                } else {
                    WavePumpManuallyActivity.open(this, wavePump.getGizWifiDevice().getMacAddress());
                }
                break;
            }

            case R.id.r_timing: {
                if (wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return true;
                }
                if (isControlGroup) {
                    WavePumbTimingActivity.open(this, group.id);
                } else {
                    WavePumbTimingActivity.open(this, wavePump.getGizWifiDevice().getMacAddress());
                }
                break;
            }

        }
        // Returning true consumes the long press, so no ordinary click follows on release.
        return true;
    }

    @OnClick({R.id.r_manually, R.id.r_timing, R.id.r_linkage, R.id.rl_switch})
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            case R.id.r_manually: {
                if (isControlGroup) {
                    if (wavePump.mFeedSwitch) {
                        // Group manual sends Linkage 0 and TimerON false to the group. It adds the
                        // representative's feed settings when feeding is on, or its mode, flow,
                        // frequency and pulse values otherwise. The callbacks only dismiss loading
                        // and report errors.
                        HttpManage.getInstance().controlGroup(group.id, "Linkage", 0, "TimerON", false, "FeedSwitch", wavePump.mFeedSwitch, "FeedTime", wavePump.mFeedTime,
                                new HttpManage.ResultCallback<String>() {

                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        LogUtil.d(response);
                                        dismissLoading();
                                    }
                                });
                    } else {
                        HttpManage.getInstance().controlGroup(group.id, "Linkage", 0, "TimerON", false, "Mode", wavePump.mMode, "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide,
                                new HttpManage.ResultCallback<String>() {

                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        LogUtil.d(response);
                                        dismissLoading();
                                    }
                                });
                    }
                } else {
                    if (wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        return;
                    }
                    // Single device: switches the device to manual through its own setManually,
                    // after the status check above.
                    wavePump.setManually();
                }
                break;
            }

            case R.id.r_timing: {
                if (wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return;
                }

                if (isControlGroup) {
                    // Timing needs a controlled representative even in group mode. Group programs
                    // are set through the group id.
                    wavePump.groupSetTimer(group.id);
                } else {
                    wavePump.setTimer();
                }
                break;
            }

            case R.id.rl_switch: {
                if (isControlGroup) {
                    // The new power state is the negation of the representative's mSwitch, so the
                    // whole group is toggled according to its first device.
                    HttpManage.getInstance().controlGroup(group.id, "SwitchON", !wavePump.mSwitch,
                            new HttpManage.ResultCallback<String>() {

                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                } else {
                    if (wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        return;
                    }
                    wavePump.sendCommand("SwitchON", !wavePump.mSwitch);
                }

                break;
            }

            case R.id.r_linkage: {
                if (wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return;
                }

                // Opens the linkage dialog with the current linkage and flow. Its callbacks set a
                // slave linkage flow, open the timing editor with its third argument true, or open
                // mode selection.
                AppDialog.showLinkageDialog(this, wavePump.mLinkage, wavePump.mFlow, new AppDialog.LinkageSetDialogListener() {
                    @Override
                    public void onSetFlow(int flow) {
                        wavePump.setSlaveLinkage(flow);
                    }

                    @Override
                    public void toTiming() {
                        WavePumbTimingActivity.open(WaveMakingPumpControlActivity.this, wavePump.getGizWifiDevice().getMacAddress(), true);
                    }

                    @Override
                    public void toManual() {
                        // Mode selection receives the MAC, the isFromLinkage flag and a
                        // LinkageModel seeded from the device. Its mode is mMode + 1, the same
                        // shift between manual and timer codes seen in the ticker labels, so
                        // manual sine (1) becomes 2. The feed switch is set true regardless of
                        // mFeedSwitch.
                        Intent intent = new Intent(WaveMakingPumpControlActivity.this, ModeSelectionActivity.class);
                        intent.putExtra("DeviceMacAddress", macAddress);
                        intent.putExtra("isFromLinkage", true);

                        LinkageModel linkageModel = new LinkageModel();
                        linkageModel.setMode(wavePump.mMode + 1);
                        linkageModel.setFlow(wavePump.mFlow);
                        linkageModel.setFreq(wavePump.mFrequency);
                        linkageModel.setPulseTide(wavePump.mPulseTide);
                        linkageModel.setFeedSwitch(true);
                        linkageModel.setFeedTime(wavePump.mFeedTime);

                        intent.putExtra("linkageModel", linkageModel);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    /**
     * Lets other code tell whether this screen is in group mode.
     */
    public boolean isControlGroup() {
        return isControlGroup;
    }
}
