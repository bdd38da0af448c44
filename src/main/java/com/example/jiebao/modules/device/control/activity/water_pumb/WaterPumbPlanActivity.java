/*
 * Edits a daily schedule of time segments for one pump device or a device group on a circular
 * 24-hour dial, then writes the schedule to the device as 48 fixed six-byte slots. open() passes
 * an address, initDevice() resolves it to a device or a group, and initData() loads the device's
 * stored timers into TimerCircleView. Dial callbacks and button clicks add, select, re-mode and
 * delete segments in the view's list. save() encodes and sends that list, then reloads from the
 * device after three seconds. While the dial is shown, a handler rotates it to the current time
 * once a minute.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.TimerCircleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import butterknife.BindView;
import butterknife.OnClick;

public class WaterPumbPlanActivity extends AbsBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar topToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    View ivLeft;
    @BindView(R.id.iv_right)
    View ivRight;
    /**
     * Rotated by mHandler so that the current time of day lines up with a fixed point; hidden
     * while the editor is open.
     */
    @BindView(R.id.rl_circle_timer)
    View rlTimer;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.layout_edit_timer)
    View editView;
    @BindView(R.id.iv_cicle_Icon)
    ImageView ivCicleIcon;

    @BindView(R.id.btn_start_time)
    Button startTimeBtn;
    @BindView(R.id.btn_end_time)
    Button endTimeBtn;
    @BindView(R.id.tv_mode_title)
    TextView tvModeTitle;
    @BindView(R.id.tv_mode_tips)
    TextView tvModeTips;

    @BindView(R.id.seekbar_gears)
    SeekBar gearsSeekbar;

    @BindView(R.id.tv_value)
    TextView tvValue;

    /**
     * Owns the segment list and the selected segment that every add, step, mode and delete action
     * in this class reads and changes.
     */
    @BindView(R.id.circle_view)
    TimerCircleView timerCircleView;

    @BindView(R.id.layout_auto_control)
    View autoControlView;

    /**
     * Holds either a single device's address or, when no device matches, the key used to look up a
     * group.
     */
    String macAddress;

    /**
     * Segment whose values fill the editor; the seekbar and the time dialogs read it, while the
     * guards in onClick check the view's own selected segment, so both must point at the same
     * segment.
     */
    CustomizeTimer oprCustomizeTimer;

    private WaterPump waterPump;

    /**
     * Set in initDevice(); decides in save() whether the encoded map goes to the group or to the
     * single device.
     */
    private boolean isControlGroup = false;
    private Group group;

    /**
     * Each message sets the dial rotation from the wall clock and then posts the next message 60 s
     * later, so one message keeps a chain running until showEditView(false) resets it or onDestroy
     * clears it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);

            // Minute of day times 0.25 maps 1440 minutes onto 360 degrees; at 13:30 that is 810
            // minutes, giving a rotation of 202.5°.
            rlTimer.setRotation((float) ((hour * 60 + minute) * 0.25));

            if (timerCircleView.getCustomizeTimerList().size() != 0) {
                for (int i = 0; i < timerCircleView.getCustomizeTimerList().size(); i++) {
                    CustomizeTimer customizeTimer = timerCircleView.getCustomizeTimerList().get(i);
                    if (customizeTimer.getStartTime() == customizeTimer.getEndTime() ||
                            timerCircleView.isContain((float) ((hour * 60 + minute) * 0.25), (float) (customizeTimer.getStartTime() * 0.25),
                                    (float) (customizeTimer.getStartTime() * 0.25 + customizeTimer.getSweepAngle()))) {
                        break;
                    }
                }
            }
            // refresh the current-time rotation every minute
            mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    };

    /**
     * Puts the address under the "DeviceMacAddress" extra, the same key initDevice() reads back.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WaterPumbPlanActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        // The cast assumes that whatever device the manager returns for this address is a
        // WaterPump.
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if (waterPump == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // In group mode the first member's device is used for sending. A group with no member
            // left closes the screen, and a missing group throws here.
            if (group.getGroupDeviceList().isEmpty()) {
                finish();
                return;
            }
            // The member lookup can still give null, which onCreate() checks before any view
            // setup.
            waterPump = (WaterPump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        } else {
            isControlGroup = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pumb_plan;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDevice();
        // Without a device, none of the view setup or listener wiring below runs.
        if (waterPump == null) {
            return;
        }

        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(getString(R.string.text_water_customize));

        initData();

        timerCircleView.setOnEditListener(new TimerCircleView.OnEditListener() {
            @Override
            public void onInitOk() {
            }

            // In editor mode this finds every gap between neighbouring segments on the circular
            // day and adds the gap after the earliest segment as a new auto segment with gears
            // 100. With segments 60–120 and 300–360, the gaps are 120–300 and 360–60 (wrapping
            // past midnight), so 120–300 is added. Outside the editor, an empty list gets a 0–0
            // seed segment; otherwise the first segment is selected.
            @Override
            public void onAdd() {
                if (view2.getVisibility() == View.VISIBLE) {
                    List<CustomizeTimer> timers = timerCircleView.getCustomizeTimerList();
                    // Sorting by start time makes each segment's successor in the list its
                    // neighbour on the dial, which the gap scan depends on.
                    Collections.sort(timers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });
                    List<CustomizeTimer> addTimerList = new ArrayList<>();
                    int i = 0;
                    while (i < timers.size()) {
                        CustomizeTimer timer = timers.get(i);
                        i++;
                        CustomizeTimer nextTimer;
                        // The last segment is paired with the first, so the final gap crosses
                        // midnight and its start is later than its end.
                        if (i == timers.size()) {
                            nextTimer = timers.get(0);
                        } else {
                            nextTimer = timers.get(i);
                        }
                        // Any mismatch between one end and the next start counts as a gap. A lone
                        // 0–0 segment is its own successor with difference 0, so it yields no gap
                        // and nothing is added.
                        if (Math.abs(nextTimer.getStartTime() - timer.getEndTime()) > 0) {
                            CustomizeTimer addCustomizeTimer = new CustomizeTimer();
                            addCustomizeTimer.setStartTime(timer.getEndTime());
                            addCustomizeTimer.setEndTime(nextTimer.getStartTime());
                            addCustomizeTimer.setGears(100);
                            addCustomizeTimer.setMode(2);
                            addTimerList.add(addCustomizeTimer);
                        }
                    }

                    if (addTimerList.size() > 0) {
                        CustomizeTimer customizeTimer = addTimerList.get(0);
                        timerCircleView.getCustomizeTimerList().add(customizeTimer);
                        timerCircleView.switchTimer(customizeTimer);
                        timerCircleView.invalidate();
                    }
                } else if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    // Seed segment: start and end both 0, auto mode (2), gears 100; both the
                    // activity's field and the view's selection are pointed at it.
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
            }

            @Override
            public void onAdd(double touchAngle) {
                if (view2.getVisibility() == View.VISIBLE) {
                    List<CustomizeTimer> timers = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });
                    List<CustomizeTimer> addTimerList = new ArrayList<>();
                    int i = 0;
                    while (i < timers.size()) {
                        CustomizeTimer timer = timers.get(i);
                        i++;
                        CustomizeTimer nextTimer;
                        if (i == timers.size()) {
                            nextTimer = timers.get(0);
                        } else {
                            nextTimer = timers.get(i);
                        }

                        if (Math.abs(nextTimer.getStartTime() - timer.getEndTime()) > 0) {
                            CustomizeTimer addCustomizeTimer = new CustomizeTimer();
                            addCustomizeTimer.setStartTime(timer.getEndTime());
                            addCustomizeTimer.setEndTime(nextTimer.getStartTime());
                            addCustomizeTimer.setGears(100);
                            addCustomizeTimer.setMode(2);
                            addTimerList.add(addCustomizeTimer);
                        }
                    }

                    if (addTimerList.size() > 0) {
                        for (int j = 0; j < addTimerList.size(); j++) {
                            if (timerCircleView.isContain2((float) touchAngle, (float) (addTimerList.get(j).getStartTime() * 0.25),
                                    (float) (addTimerList.get(j).getStartTime() * 0.25 + addTimerList.get(j).getSweepAngle()))) {
                                CustomizeTimer customizeTimer = addTimerList.get(j);
                                timerCircleView.getCustomizeTimerList().add(customizeTimer);
                                timerCircleView.switchTimer(customizeTimer);
                                timerCircleView.invalidate();
                                break;
                            }
                        }
                    }
                }
            }

            // Makes the tapped segment the one being edited and fills the editor's mode panel and
            // start/end buttons from it; a null segment is ignored.
            @Override
            public void onEdit(CustomizeTimer customizeTimer) {
                if (customizeTimer == null) {
                    return;
                }
                oprCustomizeTimer = customizeTimer;
                showEditView(true);
                selectMode(customizeTimer.mode);
                setTime(customizeTimer.startTime, customizeTimer.endTime);
            }
        });
        // Starts in dial mode, which also sends the first rotation message.
        showEditView(false);

        gearsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The stored gears value is the bar position plus 30, the inverse of selectMode(), so
            // progress 70 stores and shows 100. Nothing changes when no segment is being edited.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (oprCustomizeTimer != null) {
                    oprCustomizeTimer.setGears(30 + seekBar.getProgress());
                    tvValue.setText(oprCustomizeTimer.getGears() + "");
                }
            }
        });

    }

    /**
     * Replaces the view's list with the device's stored timers and clears the touch angle (-1) and
     * the selection; used at start-up and again after a save.
     */
    private void initData() {
        timerCircleView.setCustomizeTimerList(waterPump.getTimerData());
        timerCircleView.setmTouchAngle(-1);
        timerCircleView.setOprCustomizeTimer(null);
        timerCircleView.invalidate();
    }


    /**
     * Times are minutes since midnight, shown as zero-padded HH:mm; 545 gives hour 9 and minute 5,
     * so "09:05".
     */
    public void setTime(int startTime, int endTime) {
        int hour1 = startTime / 60;
        int minutes1 = startTime % 60;
        String hourStr = hour1 < 10 ? "0" + hour1 : hour1 + "";
        String minuteStr = minutes1 < 10 ? "0" + minutes1 : minutes1 + "";
        startTimeBtn.setText(hourStr + ":" + minuteStr);

        int hour2 = endTime / 60;
        int minutes2 = endTime % 60;
        String hourStr2 = hour2 < 10 ? "0" + hour2 : hour2 + "";
        String minuteStr2 = minutes2 < 10 ? "0" + minutes2 : minutes2 + "";
        endTimeBtn.setText(hourStr2 + ":" + minuteStr2);
    }

    /**
     * true swaps the dial for the editor; false swaps back and restarts the minute refresh.
     */
    public void showEditView(boolean isShow) {
        if (isShow) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            rlTimer.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            rlTimer.setVisibility(View.VISIBLE);
            // Removing queued messages before sending one keeps a single refresh chain, however
            // many times the dial is reshown.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
            editView.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 and mode 3 show their labels and hide the gears panel. Mode 2 also shows the gears
     * panel and sets it from oprCustomizeTimer, which must be non-null at that point. Any other
     * value leaves the labels as they were.
     */
    public void selectMode(int mode) {
        switch (mode) {
            case 1:
                tvModeTitle.setText(getString(R.string.text_outage_mode));
                tvModeTips.setText(getString(R.string.text_outage_tips));
                autoControlView.setVisibility(View.GONE);
                break;
            case 2:
                tvModeTitle.setText(getString(R.string.text_auto_mode));
                tvModeTips.setText(getString(R.string.text_auto_tips));
                autoControlView.setVisibility(View.VISIBLE);
                gearsSeekbar.setProgress(oprCustomizeTimer.getGears() - 30);
                tvValue.setText(oprCustomizeTimer.getGears() + "");
                break;
            case 3:
                tvModeTitle.setText(getString(R.string.text_feed_mode2));
                tvModeTips.setText(getString(R.string.text_feed_tips));
                autoControlView.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.tv_auto, R.id.iv_left, R.id.iv_right, R.id.tv_outage, R.id.tv_feed, R.id.btn_start_time,
            R.id.btn_end_time, R.id.btn_select_outage, R.id.btn_select_auto, R.id.btn_select_feed, R.id.btn_save, R.id.btn_delete})
    public void onClick(View view) {
        // All actions below work on the view's list and selection; the three mode labels and the
        // two arrows change which segment is selected, and btn_save is the only action that sends
        // to the device.
        switch (view.getId()) {
            // Steps the selection backward. After the same gap scan as onAdd(), but tagging gaps
            // as mode 1, a gap touching the selected segment on either side becomes a real segment
            // and is selected. Otherwise the previous segment in start order is selected, wrapping
            // from the first to the last.
            case R.id.iv_left:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<CustomizeTimer> timers = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });

                    List<CustomizeTimer> addTimerList = new ArrayList<>();
                    int index = 0;
                    while (index < timers.size()) {
                        CustomizeTimer timer = timers.get(index);
                        index++;
                        CustomizeTimer nextTimer;
                        if (index == timers.size()) {
                            nextTimer = timers.get(0);
                        } else {
                            nextTimer = timers.get(index);
                        }

                        if (Math.abs(nextTimer.getStartTime() - timer.getEndTime()) > 0) {
                            CustomizeTimer addCustomizeTimer = new CustomizeTimer();
                            addCustomizeTimer.setStartTime(timer.getEndTime());
                            addCustomizeTimer.setEndTime(nextTimer.getStartTime());
                            addCustomizeTimer.setMode(1);
                            addTimerList.add(addCustomizeTimer);
                        }
                    }

                    int curPoi = -1;
                    for (int i = 0; i < timers.size(); i++) {
                        if (timers.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime() &&
                                timers.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            curPoi = i;
                            LogUtil.d("curPoi->" + curPoi);
                            break;
                        }
                    }

                    for (int i = 0; i < addTimerList.size(); i++) {
                        // Gaps are checked in list order and either edge counts, so a gap after
                        // the selection can win. With 60–120 selected and 300–360 present, gap
                        // 120–300 starts at the selected end and is picked first.
                        if (addTimerList.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime() ||
                                addTimerList.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getStartTime()) {
                            timerCircleView.getCustomizeTimerList().add(addTimerList.get(i));
                            timerCircleView.switchTimer(addTimerList.get(i));
                            return;
                        }
                    }

                    int freePoi;
                    if (curPoi == 0) {
                        freePoi = timers.size() - 1;
                    } else {
                        freePoi = curPoi - 1;
                    }

                    // If the selection is not found in the list, curPoi stays -1 and freePoi
                    // becomes -2, so this guard leaves the selection unchanged.
                    if (freePoi >= 0 && timers.size() > freePoi) {
                        timerCircleView.switchTimer(timers.get(freePoi));
                    }
                }
                break;
            // Steps the selection forward. An empty list gets the 0–0 auto seed segment. Otherwise
            // only the gap starting where the selected segment ends is turned into a mode-1
            // segment and selected. Failing that, the next segment is chosen, wrapping from last
            // to first.
            case R.id.iv_right:
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    timerCircleView.switchTimer(customizeTimer);
                    return;
                }

                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<CustomizeTimer> timers = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });

                    List<CustomizeTimer> addTimerList = new ArrayList<>();
                    int index = 0;
                    while (index < timers.size()) {
                        CustomizeTimer timer = timers.get(index);
                        index++;
                        CustomizeTimer nextTimer;
                        if (index == timers.size()) {
                            nextTimer = timers.get(0);
                        } else {
                            nextTimer = timers.get(index);
                        }

                        if (Math.abs(nextTimer.getStartTime() - timer.getEndTime()) > 0) {
                            CustomizeTimer addCustomizeTimer = new CustomizeTimer();
                            addCustomizeTimer.setStartTime(timer.getEndTime());
                            addCustomizeTimer.setEndTime(nextTimer.getStartTime());
                            addCustomizeTimer.setMode(1);
                            addTimerList.add(addCustomizeTimer);
                        }
                    }

                    int curPoi = -1;
                    for (int i = 0; i < timers.size(); i++) {
                        if (timers.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime() &&
                                timers.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            curPoi = i;
                            LogUtil.d("curPoi->" + curPoi);
                            break;
                        }
                    }

                    for (int i = 0; i < addTimerList.size(); i++) {
                        if (addTimerList.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            timerCircleView.getCustomizeTimerList().add(addTimerList.get(i));
                            timerCircleView.switchTimer(addTimerList.get(i));
                            return;
                        }
                    }

                    int freePoi;
                    // With the selection not found, curPoi -1 never equals the last index here,
                    // since the list is non-empty, so freePoi becomes 0 and the first segment is
                    // selected.
                    if (curPoi == timers.size() - 1) {
                        freePoi = 0;
                    } else {
                        freePoi = curPoi + 1;
                    }

                    if (freePoi >= 0 && timers.size() > freePoi) {
                        timerCircleView.switchTimer(timers.get(freePoi));
                    }
                }
                break;
            // tv_auto, tv_outage and tv_feed behave the same: open the editor, then either seed a
            // 0–0 auto segment into an empty list or select the first segment. None of them
            // applies its own mode.
            case R.id.tv_auto:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
                break;
            case R.id.tv_outage:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
                break;
            case R.id.tv_feed:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
                break;
            case R.id.btn_start_time:
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }

                // The dialog opens at the edited segment's start hour and minute; the chosen value
                // goes back as minutes, so 7:45 becomes 465.
                AppDialog.showSetTime(this, oprCustomizeTimer.getStartTime() / 60,
                        oprCustomizeTimer.getStartTime() % 60, new AppDialog.TimerSetListener() {
                            @Override
                            public void setTimer(int hour, int minutes) {
                                LogUtil.d("hour:" + hour + ",minutes:" + minutes);
                                timerCircleView.setStartTime(hour * 60 + minutes);
                            }
                        }).show();
                break;
            case R.id.btn_end_time:
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }

                AppDialog.showSetTime(this, oprCustomizeTimer.getEndTime() / 60,
                        oprCustomizeTimer.getEndTime() % 60, new AppDialog.TimerSetListener() {
                            @Override
                            public void setTimer(int hour, int minutes) {
                                // Same conversion as the start time, applied to the selected
                                // segment's end through the view.
                                timerCircleView.setEndTime(hour * 60 + minutes);
                            }
                        }).show();
                break;
            // Each mode button sets a fixed pair: auto is mode 2 with gears 100, feed is mode 3
            // with gears 0, outage is mode 1 with gears 0. The editor panel is then refreshed for
            // the new mode.
            case R.id.btn_select_auto:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(2);
                    timerCircleView.getOprCustomizeTimer().setGears(100);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                timerCircleView.invalidate();
                break;
            case R.id.btn_select_feed:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(3);
                    timerCircleView.getOprCustomizeTimer().setGears(0);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                timerCircleView.invalidate();
                break;
            case R.id.btn_select_outage:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(1);
                    timerCircleView.getOprCustomizeTimer().setGears(0);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                timerCircleView.invalidate();
                break;
            case R.id.btn_save:
                save();
                break;
            // Finds the selected segment by matching start and end in start order and removes it.
            // The selection then moves to the next segment, wraps to the first when the last one
            // was removed and at least two existed, or is left as it was when it was the only one.
            // With three segments, removing index 2 selects index 0.
            case R.id.btn_delete:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<CustomizeTimer> timers = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });

                    for (int i = 0; i < timers.size(); i++) {
                        if (timers.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timers.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            CustomizeTimer selectTimer;
                            if (timers.size() > i + 1) {
                                selectTimer = timers.get(i + 1);
                            } else if (timers.size() >= 2) {
                                selectTimer = timers.get(0);
                            } else {
                                selectTimer = null;
                            }

                            timerCircleView.getCustomizeTimerList().remove(timers.get(i));
                            timerCircleView.invalidate();

                            if (selectTimer != null) {
                                timerCircleView.switchTimer(selectTimer);
                            }
                            break;
                        }
                    }

                    // Once the list is empty, the touch angle and selection are reset the same way
                    // initData() resets them.
                    if (timerCircleView.getCustomizeTimerList().size() == 0) {
                        timerCircleView.setTouchAngle(-1);
                        timerCircleView.setOprCustomizeTimer(null);
                        timerCircleView.invalidate();
                    }
                }
                break;
        }
    }

    /**
     * Rejects more than 48 segments, the number of slots written. Otherwise it sorts by start,
     * encodes each segment into six bytes keyed by its index, fills the rest, sends, and after
     * 3000 ms reloads and returns to the dial.
     */
    private void save() {
        if (timerCircleView.getCustomizeTimerList().size() > 48) {
            showToast("timer error.");
            return;
        }
        showLoading();

        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        List<CustomizeTimer> timers = timerCircleView.getCustomizeTimerList();
        Collections.sort(timers, new Comparator<CustomizeTimer>() {
            @Override
            public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                return Integer.compare(o1.getStartTime(), o2.getStartTime());
            }
        });
        for (int i = 0; i < timers.size(); i++) {
            CustomizeTimer timer = timers.get(i);
            byte[] data = new byte[6];
            data[0] = (byte) (timer.getStartTime() / 60);  //时
            data[1] = (byte) (timer.getStartTime() % 60);  //分
            data[2] = (byte) (timer.getEndTime() / 60);  //时
            data[3] = (byte) (timer.getEndTime() % 60);  //分
            // Modes 1–3 go out as 0–2. A segment 06:30–08:00 in mode 2 with gears 80 encodes as
            // {6, 30, 8, 0, 1, 80}.
            data[4] = (byte) (timer.getMode() - 1);
            // The byte cast keeps only the low 8 bits of the gears value.
            data[5] = (byte) timer.getGears();
            // Index is zero-padded to two digits, so index 3 gives "AutoTime03" and index 12 gives
            // "AutoTime12". Because at most 48 segments pass the check, keys always run from 00 to
            // 47.
            String key = i < 10 ? "AutoTime0" + i : "AutoTime" + i;
            map.put(key, data);
        }
        // unused slots are filled with 0xEE
        if (timers.size() != 48) {
            for (int i = timers.size(); i < 48; i++) {
                byte[] data = new byte[6];
                data[0] = (byte) 0xEE;  //时
                data[1] = (byte) 0xEE;  //分
                data[2] = (byte) 0xEE;  //时
                data[3] = (byte) 0xEE;  //分
                data[4] = (byte) 0xEE;
                data[5] = (byte) 0xEE;

                String key = i < 10 ? "AutoTime0" + i : "AutoTime" + i;
                map.put(key, data);
            }
        }

        // For a group the group id is sent along, using the first member's device object;
        // otherwise the map goes straight to the resolved device.
        if (isControlGroup) {
            waterPump.groupControlTimer(group.id, map);
        } else {
            waterPump.sendCommand(map);
        }

        // After the fixed delay, the list is reloaded from the device object's stored timers, so
        // edits not reflected there are dropped from the dial.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                initData();
                showEditView(false);
            }
        }, 3000);
    }
}
