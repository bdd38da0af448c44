/*
 * Lets the user edit a wave pump's daily list of timed segments on a circular timer view, then
 * writes the whole list back in one go. initDevice resolves the launch address to a single pump,
 * or to a group and its first member pump, and initData loads that pump's timers into the view.
 * The view reports edits, adds and initial load through its OnEditListener. Buttons step between
 * segments, set times, delete segments or open ModeSelectionActivity, whose result goes back into
 * the view. save() packs every segment into fixed byte slots and sends them to either the device
 * or the group API.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WavePumpTimer;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.http.HttpManage;

import butterknife.BindView;
import butterknife.OnClick;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Screen state is split between this activity and timerCircleView: the view holds the timer list
 * and the segment it marks as current, while oprCustomizeTimer mirrors the segment whose time and
 * mode are shown in the buttons and mode panel.
 */
public class WavePumbTimingActivity extends AbsBaseActivity {


    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.iv_left)
    View ivLeft;
    @BindView(R.id.iv_right)
    View ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mode_title)
    TextView tvModeTitle;
    @BindView(R.id.tv_mode_tips)
    TextView tvModeTips;
    @BindView(R.id.start_time_btn)
    Button startTimeBtn;
    @BindView(R.id.end_time_btn)
    Button endTimeBtn;
    @BindView(R.id.circle_view)
    WavePumbTimerCircleView timerCircleView;

    @BindView(R.id.rl_mode)
    View modeView;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    /**
     * Launch key read from the intent; it is looked up first as a device address and, if no device
     * matches, as a group key.
     */
    String macAddress;
    private WavePump wavePump;
    /**
     * When true, save() also hands the final timer list to wavePump.setLinkageTimer in addition to
     * sending it.
     */
    private boolean isFromLinkage = false;
    /**
     * Segment whose times and mode the screen is showing. It is set from the view's callbacks and
     * from the mode-selection result, and it is cleared when the list becomes empty. The start and
     * end time dialogs read their initial values from it.
     */
    WavePumpTimer oprCustomizeTimer;
    private Group group;
    /**
     * Chooses the write path in save(): true sends through HttpManage by group id, false calls
     * wavePump.sendCommand.
     */
    private boolean isControlGroup = false;

    /**
     * Starts the screen for a device or group key; isFromLinkage defaults to false in initDevice.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WavePumbTimingActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    /**
     * The isTemplate argument is stored under the "isFromLinkage" extra, so it controls whether
     * save() also records the list with setLinkageTimer.
     */
    public static void open(Context context, String macAddress, boolean isTemplate) {
        Intent intent = new Intent(context, WavePumbTimingActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromLinkage", isTemplate);
        context.startActivity(intent);
    }


    /**
     * Must run before initData and before any listener fires, because both read wavePump and the
     * group fields it sets. It leaves wavePump null when the group is empty, and onCreate uses
     * that to stop early.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        // Read after the device lookup but before the group branch, so it applies to both single
        // devices and groups.
        isFromLinkage = getIntent().getBooleanExtra("isFromLinkage", false);
        if (wavePump == null) {
            // no single device with this address: treat it as a group and use its first device
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // Throws if no group has this address, and closes the screen if the group has no
            // devices. The first member's timers are what the screen edits and shows.
            if (group.getGroupDeviceList().isEmpty()) {
                finish();
                return;
            }
            // The group entry only carries a did, so the pump object is looked up again by that
            // id; a lookup miss leaves wavePump null.
            wavePump = (WavePump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);

        } else {
            isControlGroup = false;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_pump_timing;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is installed before initDevice, so the action bar exists even when the
        // screen stops early.
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initDevice();
        // A null pump covers both an empty group, which has already called finish(), and a failed
        // lookup. Returning here skips initData, which would otherwise dereference wavePump.
        if (wavePump == null) {
            return;
        }
        tvTitle.setText(getString(R.string.text_customize));

        initData();

        // Registered after initData so that onInitOk, which the view reports once its list is
        // ready, finds the listener in place.
        timerCircleView.setOnEditListener(new WavePumbTimerCircleView.OnEditListener() {
            @Override
            public void onEdit(WavePumpTimer timer) {
                // A null timer means there is nothing to edit, and the panel keeps its current
                // contents.
                if (timer == null) return;
                oprCustomizeTimer = timer;
                selectMode(timer.mode);
                setTime(timer.getStartTime(), timer.getEndTime());

            }

            // Adds a segment by filling the first gap in the day. It sorts by start, pairs each
            // segment with the next one, and wraps the last back to the first. Example: segments
            // 60–120 and 300–360 give the gaps 120–300 and 360–60, and the second gap wraps past
            // the end of the day.
            @Override
            public void onAdd() {
                List<WavePumpTimer> timerDataList = timerCircleView.getCustomizeTimerList();
                // Sorting by start time is what makes the i / i+1 pairing below find adjacent
                // segments.
                Collections.sort(timerDataList, new Comparator<WavePumpTimer>() {
                    @Override
                    public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                        return Integer.compare(o1.getStartTime(), o2.getStartTime());
                    }
                });

                // Gap candidates built here are new objects with flow 100, freq 95, mode 1 and
                // pulse tide off. None is in the view's list until one is picked below.
                List<WavePumpTimer> _list = new ArrayList<>();
                for (int i = 0; i < timerDataList.size(); i++) {
                    WavePumpTimer pumpTimer = timerDataList.get(i);
                    WavePumpTimer pumpTimer1;
                    if (i + 1 == timerDataList.size()) {
                        pumpTimer1 = timerDataList.get(0);
                    } else {
                        pumpTimer1 = timerDataList.get(i + 1);

                    }
                    // Any difference between one segment's end and the next one's start counts as
                    // a gap, whichever direction it runs. A single segment is compared with
                    // itself, so 60–120 yields the gap 120–60.
                    if (Math.abs(pumpTimer1.getStartTime() - pumpTimer.getEndTime()) > 0) {
                        WavePumpTimer pumpTimer2 = new WavePumpTimer();
                        pumpTimer2.setStartTime(pumpTimer.getEndTime());
                        pumpTimer2.setEndTime(pumpTimer1.getStartTime());
                        pumpTimer2.setFlow(100);
                        pumpTimer2.setFreq(95);
                        pumpTimer2.setMode(1);
                        pumpTimer2.setPulseTide(false);
                        _list.add(pumpTimer2);

                    }
                }

                // Only the first gap in start order is used. It goes to ModeSelectionActivity and
                // is added and highlighted in the view at once, so onActivityResult later replaces
                // it through replaceTimer instead of adding a second copy.
                if (_list.size() > 0) {

                    WavePumpTimer timer = _list.get(0);
                    // Request code 1 is the only one onActivityResult handles.
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);
                    timerCircleView.getCustomizeTimerList().add(timer);
                    timerCircleView.switchTimer(timer);
                    timerCircleView.invalidate();
                }
            }

            // Same gap search as onAdd, but it picks the gap that contains the touched angle
            // instead of the first one.
            @Override
            public void onAdd2(double curAngle) {

                List<WavePumpTimer> timerDataList = timerCircleView.getCustomizeTimerList();
                Collections.sort(timerDataList, new Comparator<WavePumpTimer>() {
                    @Override
                    public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                        return Integer.compare(o1.getStartTime(), o2.getStartTime());
                    }
                });

                List<WavePumpTimer> _list = new ArrayList<>();
                for (int i = 0; i < timerDataList.size(); i++) {
                    WavePumpTimer pumpTimer = timerDataList.get(i);
                    WavePumpTimer pumpTimer1;
                    if (i + 1 == timerDataList.size()) {
                        pumpTimer1 = timerDataList.get(0);
                    } else {
                        pumpTimer1 = timerDataList.get(i + 1);

                    }
                    if (Math.abs(pumpTimer1.getStartTime() - pumpTimer.getEndTime()) > 0) {
                        WavePumpTimer pumpTimer2 = new WavePumpTimer();
                        pumpTimer2.setStartTime(pumpTimer.getEndTime());
                        pumpTimer2.setEndTime(pumpTimer1.getStartTime());
                        pumpTimer2.setFlow(100);
                        pumpTimer2.setFreq(95);
                        pumpTimer2.setMode(1);
                        pumpTimer2.setPulseTide(false);
                        _list.add(pumpTimer2);

                    }
                }

                if (_list.size() > 0) {
                    for (int i = 0; i < _list.size(); i++) {
                        // Converts minutes to degrees at 0.25 per minute, so 1440 minutes spans
                        // 360 degrees. Example: a gap starting at minute 300 begins at 75 degrees
                        // and ends that plus its sweep angle. Only the first matching gap is
                        // added, because of the break.
                        if (timerCircleView.isContain2((float) curAngle, (float) (0.25 * _list.get(i).getStartTime()), (float) (0.25 * _list.get(i).getStartTime() + _list.get(i).getSweepAngle()))) {
                            WavePumpTimer timer = _list.get(i);
                            startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);
                            timerCircleView.getCustomizeTimerList().add(timer);
                            timerCircleView.switchTimer(timer);
                            timerCircleView.invalidate();
                            break;
                        }
                    }
                }
            }

            // The view supplies the new timer here, and this method only opens mode selection.
            // onActivityResult either adds the result or replaces the timer, depending on whether
            // the list is still empty.
            @Override
            public void onFirstAdd(WavePumpTimer timer) {
                startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);
            }


            // Edits the mode of whichever segment the view currently marks as current.
            @Override
            public void onSelectMode() {
                startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timerCircleView.getOprCustomizeTimer()), 1);
            }

            // Runs after the view has its list. With timers present, the earliest segment becomes
            // current in both the view and this activity. Otherwise the panel is reset to the
            // placeholder "Edit" state.
            @Override
            public void onInitOk() {
                if (timerCircleView.getCustomizeTimerList().size() > 0) {
                    List<WavePumpTimer> wavePumpTimerList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(wavePumpTimerList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });
                    // Index 0 is the earliest start only because of the sort just above.
                    timerCircleView.switchTimer(wavePumpTimerList.get(0));
                    oprCustomizeTimer = wavePumpTimerList.get(0);
                    selectMode(wavePumpTimerList.get(0).mode);
                } else {
                    // This reset block matches the one used after deleting the last segment: it
                    // clears the current segment on both sides, shows 00:00 for both times, and
                    // shows the grid background with placeholder text.
                    oprCustomizeTimer = null;
                    timerCircleView.setTouchAngle(-1);
                    timerCircleView.setOprCustomizeTimer(null);
                    startTimeBtn.setText("00:00");
                    endTimeBtn.setText("00:00");
                    modeView.setBackgroundResource(R.mipmap.grid_select);
                    tvModeTitle.setText("Edit");
                    tvModeTips.setText("Tap to edit.");
                }

            }
        });

    }

    /**
     * Maps mode 1–5 to its background, icon, title and tip resources (classic, sine, random,
     * constant speed, feeding). Any other value leaves the panel as it was.
     */
    private void selectMode(int mode) {
        switch (mode) {
            case 1:
                modeView.setBackgroundResource(R.mipmap.blue_select);
                ivSet.setImageResource(R.mipmap.classic_select_ic);
                tvModeTitle.setText(getString(R.string.text_classic_mode));
                tvModeTips.setText(getString(R.string.text_classic_tips));
                break;
            case 2:
                modeView.setBackgroundResource(R.mipmap.red_select);
                ivSet.setImageResource(R.mipmap.sine_select_ic);
                tvModeTitle.setText(getString(R.string.text_sine_mode));
                tvModeTips.setText(getString(R.string.text_sine_tips));
                break;
            case 3:
                modeView.setBackgroundResource(R.mipmap.yellow_select);
                ivSet.setImageResource(R.mipmap.random_select_ic);
                tvModeTitle.setText(getString(R.string.text_radom_mode));
                tvModeTips.setText(getString(R.string.text_radom_tips));
                break;
            case 4:
                modeView.setBackgroundResource(R.mipmap.green_select);
                ivSet.setImageResource(R.mipmap.constant_select_ic);
                tvModeTitle.setText(getString(R.string.text_constant_speed_mode));
                tvModeTips.setText(getString(R.string.text_constant_speed_tips));
                break;
            case 5:
                modeView.setBackgroundResource(R.mipmap.purple_select);
                ivSet.setImageResource(R.mipmap.feed_select_ic);
                tvModeTitle.setText(getString(R.string.text_feeding_mode));
                tvModeTips.setText(getString(R.string.text_feeding_tips));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Clears the view's manual and feed flags and the touch angle before loading the list, so the
     * view starts with nothing touched. The device's timer data then becomes the view's list.
     */
    private void initData() {
        timerCircleView.setManually(false);
        timerCircleView.setFeedSwitch(false);
        timerCircleView.setmTouchAngle(-1);
        timerCircleView.setCustomizeTimerList(wavePump.getTimerData());
    }

    /**
     * Formats minutes-of-day as zero-padded HH:MM on both buttons. Example: 545 becomes 9 h 5 min
     * and shows as "09:05"; 0 shows as "00:00".
     */
    public void setTime(int starTime, int endTime) {
        int startHour = starTime / 60;
        int startMin = starTime % 60;
        String startHourStr = startHour < 10 ? "0" + startHour : startHour + "";
        String startMinStr = startMin < 10 ? "0" + startMin : startMin + "";
        startTimeBtn.setText(startHourStr + ":" + startMinStr);

        int endHour = endTime / 60;
        int endMin = endTime % 60;
        String endHourStr = endHour < 10 ? "0" + endHour : endHour + "";
        String endMinStr = endMin < 10 ? "0" + endMin : endMin + "";
        endTimeBtn.setText(endHourStr + ":" + endMinStr);
    }

    /**
     * One handler for all buttons. The view id chooses mode selection, step to the previous or
     * next segment, save, cancel, time dialogs or delete.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.rl_mode, R.id.btn_save, R.id.btn_cancel, R.id.btn_start_time, R.id.btn_end_time, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mode:
                if (oprCustomizeTimer != null) {
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", oprCustomizeTimer), 1);
                } else {
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", oprCustomizeTimer), 1);
                }
                break;
            // Steps backwards. It first looks for a gap that touches the current segment on either
            // side and, if found, adds that gap as a new segment and selects it. Otherwise it
            // moves to the previous segment in start order, wrapping from the first to the last.
            case R.id.iv_left:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<WavePumpTimer> timerDataList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerDataList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });

                    List<WavePumpTimer> _list = new ArrayList<>();
                    for (int i = 0; i < timerDataList.size(); i++) {
                        WavePumpTimer pumpTimer = timerDataList.get(i);
                        WavePumpTimer pumpTimer1;
                        if (i + 1 == timerDataList.size()) {
                            pumpTimer1 = timerDataList.get(0);
                        } else {
                            pumpTimer1 = timerDataList.get(i + 1);

                        }
                        if (Math.abs(pumpTimer1.getStartTime() - pumpTimer.getEndTime()) > 0) {
                            WavePumpTimer pumpTimer2 = new WavePumpTimer();
                            pumpTimer2.setStartTime(pumpTimer.getEndTime());
                            pumpTimer2.setEndTime(pumpTimer1.getStartTime());
                            pumpTimer2.setFlow(100);
                            pumpTimer2.setFreq(95);
                            pumpTimer2.setMode(1);
                            _list.add(pumpTimer2);

                        }
                    }


                    // Matches the current segment by its start and end values, not by object
                    // identity. curPoi stays -1 if nothing matches.
                    int curPoi = -1;
                    for (int i = 0; i < timerDataList.size(); i++) {
                        if (timerDataList.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timerDataList.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            curPoi = i;
                            LogUtil.d("curPoi->" + curPoi);
                            break;
                        }
                    }

                    // A gap is added to the view's list as soon as it is selected here, and the
                    // method returns before the neighbour step.
                    for (int i = 0; i < _list.size(); i++) {
                        if (_list.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime() || _list.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getStartTime()) {
                            timerCircleView.getCustomizeTimerList().add(_list.get(i));
                            timerCircleView.switchTimer(_list.get(i));
                            return;
                        }
                    }


                    // Example with three segments: curPoi 0 wraps to 2, curPoi 2 moves to 1. An
                    // unmatched curPoi of -1 gives pos -2, which the bounds check below rejects.
                    int pos = 0;
                    if (curPoi == 0) {
                        pos = timerDataList.size() - 1;
                    } else {
                        pos = curPoi - 1;
                    }

                    // Protects the list lookup; an out-of-range pos leaves the selection
                    // unchanged.
                    if (pos < 0 || timerDataList.size() <= pos) return;

                    timerCircleView.switchTimer(timerDataList.get(pos));

                }
                break;
            // Steps forwards. Unlike the left button, it only takes a gap that starts at the
            // current segment's end, and otherwise moves to the next segment in start order,
            // wrapping from the last to the first.
            case R.id.iv_right:
                // With no segments yet, it creates a zero-length 0–0 segment with default values,
                // adds it and selects it, then opens mode selection for it. A result then goes
                // through replaceTimer because the list is no longer empty.
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    WavePumpTimer timer = new WavePumpTimer();
                    timer.setStartTime(0);
                    timer.setEndTime(0);
                    timer.setFlow(100);
                    timer.setFreq(95);
                    timer.setMode(1);
                    timerCircleView.getCustomizeTimerList().add(timer);
                    timerCircleView.switchTimer(timer);
                    timerCircleView.invalidate();
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);
                    return;
                }
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<WavePumpTimer> timerDataList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerDataList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });

                    List<WavePumpTimer> _list = new ArrayList<>();
                    for (int i = 0; i < timerDataList.size(); i++) {
                        WavePumpTimer pumpTimer = timerDataList.get(i);
                        WavePumpTimer pumpTimer1;
                        if (i + 1 == timerDataList.size()) {
                            pumpTimer1 = timerDataList.get(0);
                        } else {
                            pumpTimer1 = timerDataList.get(i + 1);

                        }
                        if (Math.abs(pumpTimer1.getStartTime() - pumpTimer.getEndTime()) > 0) {
                            WavePumpTimer pumpTimer2 = new WavePumpTimer();
                            pumpTimer2.setStartTime(pumpTimer.getEndTime());
                            pumpTimer2.setEndTime(pumpTimer1.getStartTime());
                            pumpTimer2.setFlow(100);
                            pumpTimer2.setFreq(95);
                            pumpTimer2.setMode(1);
                            _list.add(pumpTimer2);

                        }
                    }


                    int curPoi = -1;
                    for (int i = 0; i < timerDataList.size(); i++) {
                        if (timerDataList.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timerDataList.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            curPoi = i;
                            LogUtil.d("curPoi->" + curPoi);
                            break;
                        }
                    }

                    // Only the gap that follows the current segment qualifies, so stepping forward
                    // never fills the gap before it.
                    for (int i = 0; i < _list.size(); i++) {
                        if (_list.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            timerCircleView.getCustomizeTimerList().add(_list.get(i));
                            timerCircleView.switchTimer(_list.get(i));
                            return;
                        }
                    }


                    // With an unmatched segment, curPoi -1 gives pos 0, so the first segment is
                    // selected.
                    int pos = 0;
                    if (curPoi == timerDataList.size() - 1) {
                        pos = 0;
                    } else {
                        pos = curPoi + 1;

                    }

                    if (pos < 0 || timerDataList.size() <= pos) return;

                    timerCircleView.switchTimer(timerDataList.get(pos));

                }
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            // The hour and minute from the dialog go back to the view as minutes-of-day. Example:
            // 7 h 30 gives 450. The dialog's initial values come from oprCustomizeTimer, not from
            // the view's current segment.
            case R.id.btn_start_time:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    AppDialog.showSetTime(WavePumbTimingActivity.this, oprCustomizeTimer.getStartTime() / 60, oprCustomizeTimer.getStartTime() % 60, new AppDialog.TimerSetListener() {
                        @Override
                        public void setTimer(int hour, int min) {
                            LogUtil.d("hour:" + hour + ",minutes:" + min);
                            timerCircleView.setStartTime(hour * 60 + min);
                        }
                    }).show();
                }
                break;
            case R.id.btn_end_time:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    AppDialog.showSetTime(WavePumbTimingActivity.this, oprCustomizeTimer.getEndTime() / 60, oprCustomizeTimer.getEndTime() % 60, new AppDialog.TimerSetListener() {
                        @Override
                        public void setTimer(int hour, int min) {
                            timerCircleView.setEndTime(hour * 60 + min);
                        }
                    }).show();
                }
                break;
            // Removes the current segment, matched by start and end, and moves the selection to
            // the next segment in start order. When the last one is deleted the selection wraps to
            // the first, and if no other segment remains nothing is selected.
            case R.id.btn_delete:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<WavePumpTimer> timerDataList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerDataList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                            return Integer.compare(o1.getStartTime(), o2.getStartTime());
                        }
                    });

                    for (int i = 0; i < timerDataList.size(); i++) {
                        if (timerDataList.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timerDataList.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            WavePumpTimer timer = null;
                            // Example: deleting index 2 of 3 wraps to index 0, and deleting the
                            // only segment leaves timer null.
                            if (timerDataList.size() > i + 1) {
                                timer = timerDataList.get(i + 1);
                            } else if (timerDataList.size() >= 2) {
                                timer = timerDataList.get(0);

                            }
                            // Removal is by the object found in the sorted list. The neighbour is
                            // chosen before removing so that its index is still valid.
                            timerCircleView.getCustomizeTimerList().remove(timerDataList.get(i));
                            timerCircleView.invalidate();
                            if (timer != null) {
                                timerCircleView.switchTimer(timer);
                            }
                            break;
                        }
                    }
                }
                // Checked whether or not a segment was deleted. An empty list always returns the
                // panel to the placeholder state, as onInitOk does.
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    oprCustomizeTimer = null;
                    timerCircleView.setTouchAngle(-1);
                    timerCircleView.setOprCustomizeTimer(null);
                    startTimeBtn.setText("00:00");
                    endTimeBtn.setText("00:00");
                    modeView.setBackgroundResource(R.mipmap.grid_select);
                    tvModeTitle.setText("Edit");
                    tvModeTips.setText("Tap to edit.");
                }

                break;
        }
    }

    /**
     * Validates the count, encodes each segment in start order into an 8-byte slot keyed
     * AutoTime00 to AutoTime47, fills the remaining slots, sends, and then closes the screen.
     */
    private void save() {
        // There are exactly 48 slots, so a longer list is refused with a toast before the loading
        // indicator is shown.
        if (timerCircleView.getCustomizeTimerList().size() > 48) {
            showToast("timer error.");
            return;
        }
        showLoading();

        ConcurrentHashMap<String, Object> sendData = new ConcurrentHashMap<>();
        List<WavePumpTimer> timerDataList = timerCircleView.getCustomizeTimerList();
        // Sorting first makes the slot number follow start time, so AutoTime00 holds the earliest
        // segment.
        Collections.sort(timerDataList, new Comparator<WavePumpTimer>() {
            @Override
            public int compare(WavePumpTimer o1, WavePumpTimer o2) {
                return Integer.compare(o1.getStartTime(), o2.getStartTime());
            }
        });

        for (int i = 0; i < timerDataList.size(); i++) {
            WavePumpTimer timer = timerDataList.get(i);
            byte[] data = new byte[8];

            // Times are sent as separate hour and minute bytes. Example: start 90 gives bytes 1
            // and 30; end 1439 gives 23 and 59.
            data[0] = (byte) (timer.getStartTime() / 60);
            data[1] = (byte) (timer.getStartTime() % 60);

            data[2] = (byte) (timer.getEndTime() / 60);
            data[3] = (byte) (timer.getEndTime() % 60);

            // The three parameter bytes depend on the mode: modes 3 and 5 send zeros, mode 2 sends
            // flow and freq, mode 4 sends only flow, and every other mode sends flow, freq and a
            // pulse-tide flag of 1 or 0.
            data[4] = (byte) timer.getMode();
            if (timer.getMode() == 3 || timer.getMode() == 5) {
                data[5] = 0;
                data[6] = 0;
                data[7] = 0;
            } else if (timer.getMode() == 2) {
                data[5] = (byte) timer.getFlow();
                data[6] = (byte) timer.getFreq();
                data[7] = 0;
            } else if (timer.getMode() == 4) {
                data[5] = (byte) timer.getFlow();
                data[6] = 0;
                data[7] = 0;
            } else {
                data[5] = (byte) timer.getFlow();
                data[6] = (byte) timer.getFreq();
                data[7] = (byte) (timer.getPulseTide() ? 1 : 0);
            }

            // Indexes below 10 are zero-padded so that every key has two digits. Example: 7
            // becomes "AutoTime07" and 12 becomes "AutoTime12".
            sendData.put(i < 10 ? "AutoTime0" + i : "AutoTime" + i, data);


        }
        // unused timer slots are filled with 0xEE
        if (timerDataList.size() != 48) {
            for (int i = timerDataList.size(); i < 48; i++) {
                sendData.put(i < 10 ? "AutoTime0" + i : "AutoTime" + i, new byte[]{(byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE});
            }
        }

        // A group is written through the HTTP API by group id and a single device through its own
        // command. save() finishes straight after either path without waiting for the HTTP
        // callback, so a failed group write shows only as a toast.
        if (isControlGroup) {
            HttpManage.getInstance().controlGroupTimer(group.id, sendData, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    LogUtil.d("onError");
                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    LogUtil.d(response);

                }
            });

        } else {
            wavePump.sendCommand(sendData);
        }

        // Done after the send, with the view's list, which is in start order from the sort above.
        if (isFromLinkage) {
            wavePump.setLinkageTimer(timerCircleView.getCustomizeTimerList());
        }
        finish();
    }

    /**
     * Only request code 1 is handled. A missing intent or a missing "data" extra returns without
     * changes, which keeps the segment added by onAdd or onAdd2 at its default values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        WavePumpTimer wavePumpTimer = (WavePumpTimer) data.getSerializableExtra("data");
        if (wavePumpTimer == null) return;
        if (requestCode == 1) {
            // With an empty list, the returned timer is forced to 0–0 and added as the first
            // segment. Otherwise it replaces the matching segment through replaceTimer. Either way
            // it becomes the current segment, and the mode panel is refreshed.
            if (timerCircleView.getCustomizeTimerList().size() == 0) {
                wavePumpTimer.setStartTime(0);
                wavePumpTimer.setEndTime(0);
                timerCircleView.getCustomizeTimerList().add(wavePumpTimer);
                timerCircleView.switchTimer(wavePumpTimer);
                timerCircleView.invalidate();
                oprCustomizeTimer = wavePumpTimer;
                selectMode(wavePumpTimer.mode);
            } else {
                timerCircleView.replaceTimer(wavePumpTimer);
                timerCircleView.switchTimer(wavePumpTimer);
                oprCustomizeTimer = wavePumpTimer;
                selectMode(wavePumpTimer.mode);
            }
        }

    }
}
