/*
 * Shows the used timer slots of one channel of a wireless switch as a list of start and end times,
 * and opens SingleRoadAddTimeSlotActivity to add a slot or edit a tapped one. Callers start it
 * through open() with a device MAC address and a zero-based channel. initDevice reads both back
 * from the intent and looks the WirelessSwitch up in DeviceManager. refreshUI rebuilds timeList
 * from the device's twelve four-byte timer arrays for that channel, hands the list to the adapter
 * and hides the add control once all twelve slots are used. It runs on every onResume and on each
 * UpdateListEvent from EventBus, which this screen registers for in onCreate and unregisters from
 * in onDestroy.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.model.WirelessSwitchTimer;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.adapter.SingleRoadTimeRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.SingleRoadTimeSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.SingleRoadTimeSettingActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base class is given this activity's presenter type, and the activity itself acts as the
 * contract's View, so createPresenter can pass this to the presenter.
 */
public class SingleRoadTimeSettingActivity extends AbsBaseActivity<SingleRoadTimeSettingActivityPresenter>
        implements SingleRoadTimeSettingActivityContract.View {

    /**
     * Toolbar that init installs as the support action bar. It shows the channel title, because
     * the action bar's own title is switched off.
     */
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;

    /**
     * Control for adding a time slot. refreshUI sets it to GONE when all twelve slots are used and
     * to VISIBLE otherwise.
     */
    @BindView(R.id.tv_add_time_slot)
    View addTimeView;

    /**
     * List of the channel's used slots. init gives it a vertical LinearLayoutManager and the
     * adapter. The three bound views must be set before init runs from onCreate.
     */
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;



    private String title;
    /**
     * Device key, read in initDevice. It looks up wirelessSwitch and is forwarded to the add-slot
     * screen so that screen edits the same device.
     */
    String macAddress;
    /**
     * Zero-based channel, 0 when the extra is absent. refreshUI maps 0 to the mCh1 arrays, 1 to
     * mCh2 and 2 to mCh3. Any other value, such as 3 or 7, falls to the mCh4 arrays.
     */
    private int channel;
    /**
     * Device whose timer arrays refreshUI reads on every refresh. refreshUI dereferences it
     * without a check, so a device must be registered under macAddress before onResume.
     */
    private WirelessSwitch wirelessSwitch;
    /**
     * Created in init, which runs before the first onResume. That order is why refreshUI can call
     * setData on it without a null check.
     */
    SingleRoadTimeRecyclerViewAdapter adapter;

    /**
     * Reused and cleared on each refresh rather than replaced. It holds only used slots, in slot
     * order, at most twelve. A list position is therefore not the slot number: if only the second
     * and fifth slots are used, positions 0 and 1 hold slot indices 1 and 4.
     */
    List<WirelessSwitchTimer> timeList = new ArrayList<>();

    /**
     * Opens the edit screen for a tapped row. The row's position indexes timeList, the same list
     * refreshUI hands to the adapter, so the two line up while the adapter keeps that order.
     */
    SingleRoadTimeRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new SingleRoadTimeRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View v, int itemPosition) {
            // Passes the item's getId() rather than the row position. refreshUI builds each item
            // with its slot index 0 to 11 as the third constructor argument, so the edit screen
            // can tell which device slot to change.
            SingleRoadAddTimeSlotActivity.open(SingleRoadTimeSettingActivity.this,macAddress,channel,timeList.get(itemPosition).getId());
        }
    };

    /**
     * Must run before init and before any refreshUI, because the title and the choice of timer
     * arrays depend on channel, and refreshUI reads wirelessSwitch.
     */
    private void initDevice() {
        Intent intent = getIntent();
        // The extra keys must match the ones written in open(). A caller that uses other keys
        // would leave macAddress null and channel 0.
        macAddress = intent.getStringExtra("DeviceMacAddress");
        channel = intent.getIntExtra("channel",0);
        // The device returned by the manager is cast to WirelessSwitch. A device of another type
        // throws ClassCastException here, and a missing one leaves the field null.
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(macAddress);

    }

    /**
     * Builds the intent with the two extras initDevice reads and starts the screen from the given
     * context.
     */
    public static void open(Context context, String macAddress, int channel) {
        Intent intent = new Intent(context, SingleRoadTimeSettingActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }


    /**
     * Hands this activity to the presenter as its view. Nothing else in this class calls the
     * presenter.
     */
    @Override
    protected SingleRoadTimeSettingActivityPresenter createPresenter() {
        return new SingleRoadTimeSettingActivityPresenter(this);
    }


    /**
     * Order matters: the EventBus subscription is made first, then initDevice fills macAddress,
     * channel and wirelessSwitch, and then init builds the views that use channel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initDevice();
        init();
    }

    /**
     * Unregisters from EventBus so the bus stops holding and calling this activity after it is
     * destroyed. Every onCreate registration is matched here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Installs the toolbar, sets the title and attaches an empty adapter. refreshUI supplies the
     * data later from onResume.
     */
    private void init() {
        setSupportActionBar(top_toolbar);
        // The action bar's up arrow and its own title are turned off, and the title text is set on
        // top_toolbar instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the text_ch string followed by the one-based channel number, so channel 0 is shown
        // with 1 and channel 3 with 4.
        top_toolbar.setTitle(getString(R.string.text_ch)+(channel+1) );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter  = new SingleRoadTimeRecyclerViewAdapter(SingleRoadTimeSettingActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Without this listener, tapping a row would not open the edit screen.
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    /**
     * The layout must contain top_toolbar, tv_add_time_slot and recycle_view for the bound views
     * to resolve.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_road_time_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Refreshes each time the screen comes back into view, so slots added or edited on
     * SingleRoadAddTimeSlotActivity show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Handles clicks on views whose id is tv_add_time_slot and ignores all other views.
     */
    public void OnClick(View view) {
        if (view.getId()==R.id.tv_add_time_slot){//添加时间段
            // Matches the GONE rule in refreshUI: with twelve used slots there is no free slot, so
            // no add screen is opened.
            if (timeList.size()<12){
                // The -1 in place of a slot id tells the add screen this is a new slot, not an
                // edit of an existing one.
                SingleRoadAddTimeSlotActivity.open(this,macAddress,channel,-1);
            }
        }
    }

    // A timer slot is unused when all four bytes are 0xEE
    public boolean timerIsUse(byte[] CHnTimerX){
        // Reads only indices 0 to 3 and returns true as soon as any one differs from -18. A slot
        // with a single written byte still counts as used. An array shorter than four throws
        // ArrayIndexOutOfBoundsException.
        return CHnTimerX[0] != -18 || CHnTimerX[1] != -18 || CHnTimerX[2] != -18 || CHnTimerX[3] != -18;
    }

    /**
     * Pads a value to two digits for display. 7 becomes "07" and 15 stays "15". refreshUI uses it
     * for both the hour and the minute bytes.
     */
    public String getTime(byte hour){
        return (hour < 10 ? "0" + hour : "" + hour);
    }



    /**
     * Delivered on the main thread because refreshUI changes the adapter data and a view's
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        refreshUI();
    }

    /**
     * Rebuilds the list from the device's current arrays rather than changing it item by item, so
     * it always matches the device state as held in memory.
     */
    private void refreshUI() {
        // Clearing first stops repeated refreshes from onResume and from events from adding the
        // same slots twice.
        timeList.clear();
        // Picks the channel's twelve arrays. Each branch repeats the same step for slots 1 to 12,
        // so a change to how a slot is read must be made in all four branches.
        if (channel == 0){
            // Each slot array holds start hour, start minute, end hour and end minute at indices 0
            // to 3. Unused slots are skipped and produce no row.
            if (timerIsUse(wirelessSwitch.mCh1Timer1)){
                // For example, the bytes {8, 5, 17, 30} give the start "08:05" and the end
                // "17:30".
                String startTime = getTime(wirelessSwitch.mCh1Timer1[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer1[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer1[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer1[3]);
                // The third argument is the zero-based slot index, later read back through getId()
                // when a row is tapped.
                timeList.add(new WirelessSwitchTimer(startTime,endTime,0));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer2)){
                String startTime = getTime(wirelessSwitch.mCh1Timer2[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer2[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer2[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer2[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,1));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer3)){
                String startTime = getTime(wirelessSwitch.mCh1Timer3[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer3[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer3[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer3[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,2));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer4)){
                String startTime = getTime(wirelessSwitch.mCh1Timer4[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer4[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer4[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer4[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,3));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer5)){
                String startTime = getTime(wirelessSwitch.mCh1Timer5[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer5[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer5[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer5[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,4));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer6)){
                String startTime = getTime(wirelessSwitch.mCh1Timer6[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer6[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer6[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer6[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,5));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer7)){
                String startTime = getTime(wirelessSwitch.mCh1Timer7[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer7[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer7[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer7[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,6));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer8)){
                String startTime = getTime(wirelessSwitch.mCh1Timer8[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer8[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer8[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer8[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,7));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer9)){
                String startTime = getTime(wirelessSwitch.mCh1Timer9[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer9[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer9[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer9[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,8));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer10)){
                String startTime = getTime(wirelessSwitch.mCh1Timer10[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer10[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer10[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer10[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,9));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer11)){
                String startTime = getTime(wirelessSwitch.mCh1Timer11[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer11[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer11[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer11[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,10));
            }
            if (timerIsUse(wirelessSwitch.mCh1Timer12)){
                String startTime = getTime(wirelessSwitch.mCh1Timer12[0]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer12[1]);
                String endTime = getTime(wirelessSwitch.mCh1Timer12[2]) + ":"
                        + getTime(wirelessSwitch.mCh1Timer12[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,11));
            }
        }else  if (channel == 1){
            // Second channel, with the same per-slot steps and indices 0 to 11 as the first
            // channel's branch.
            if (timerIsUse(wirelessSwitch.mCh2Timer1)){
                String startTime = getTime(wirelessSwitch.mCh2Timer1[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer1[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer1[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer1[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,0));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer2)){
                String startTime = getTime(wirelessSwitch.mCh2Timer2[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer2[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer2[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer2[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,1));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer3)){
                String startTime = getTime(wirelessSwitch.mCh2Timer3[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer3[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer3[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer3[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,2));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer4)){
                String startTime = getTime(wirelessSwitch.mCh2Timer4[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer4[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer4[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer4[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,3));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer5)){
                String startTime = getTime(wirelessSwitch.mCh2Timer5[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer5[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer5[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer5[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,4));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer6)){
                String startTime = getTime(wirelessSwitch.mCh2Timer6[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer6[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer6[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer6[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,5));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer7)){
                String startTime = getTime(wirelessSwitch.mCh2Timer7[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer7[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer7[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer7[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,6));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer8)){
                String startTime = getTime(wirelessSwitch.mCh2Timer8[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer8[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer8[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer8[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,7));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer9)){
                String startTime = getTime(wirelessSwitch.mCh2Timer9[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer9[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer9[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer9[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,8));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer10)){
                String startTime = getTime(wirelessSwitch.mCh2Timer10[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer10[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer10[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer10[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,9));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer11)){
                String startTime = getTime(wirelessSwitch.mCh2Timer11[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer11[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer11[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer11[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,10));
            }
            if (timerIsUse(wirelessSwitch.mCh2Timer12)){
                String startTime = getTime(wirelessSwitch.mCh2Timer12[0]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer12[1]);
                String endTime = getTime(wirelessSwitch.mCh2Timer12[2]) + ":"
                        + getTime(wirelessSwitch.mCh2Timer12[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,11));
            }
        }else if (channel == 2){
            // Third channel, with the same per-slot steps and indices 0 to 11.
            if (timerIsUse(wirelessSwitch.mCh3Timer1)){
                String startTime = getTime(wirelessSwitch.mCh3Timer1[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer1[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer1[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer1[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,0));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer2)){
                String startTime = getTime(wirelessSwitch.mCh3Timer2[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer2[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer2[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer2[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,1));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer3)){
                String startTime = getTime(wirelessSwitch.mCh3Timer3[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer3[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer3[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer3[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,2));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer4)){
                String startTime = getTime(wirelessSwitch.mCh3Timer4[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer4[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer4[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer4[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,3));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer5)){
                String startTime = getTime(wirelessSwitch.mCh3Timer5[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer5[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer5[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer5[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,4));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer6)){
                String startTime = getTime(wirelessSwitch.mCh3Timer6[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer6[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer6[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer6[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,5));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer7)){
                String startTime = getTime(wirelessSwitch.mCh3Timer7[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer7[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer7[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer7[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,6));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer8)){
                String startTime = getTime(wirelessSwitch.mCh3Timer8[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer8[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer8[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer8[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,7));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer9)){
                String startTime = getTime(wirelessSwitch.mCh3Timer9[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer9[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer9[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer9[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,8));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer10)){
                String startTime = getTime(wirelessSwitch.mCh3Timer10[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer10[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer10[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer10[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,9));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer11)){
                String startTime = getTime(wirelessSwitch.mCh3Timer11[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer11[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer11[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer11[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,10));
            }
            if (timerIsUse(wirelessSwitch.mCh3Timer12)){
                String startTime = getTime(wirelessSwitch.mCh3Timer12[0]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer12[1]);
                String endTime = getTime(wirelessSwitch.mCh3Timer12[2]) + ":"
                        + getTime(wirelessSwitch.mCh3Timer12[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,11));
            }
        }else  {
            // Reached for channel 3 and for any channel value outside 0 to 2.
            if (timerIsUse(wirelessSwitch.mCh4Timer1)){
                String startTime = getTime(wirelessSwitch.mCh4Timer1[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer1[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer1[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer1[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,0));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer2)){
                String startTime = getTime(wirelessSwitch.mCh4Timer2[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer2[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer2[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer2[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,1));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer3)){
                String startTime = getTime(wirelessSwitch.mCh4Timer3[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer3[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer3[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer3[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,2));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer4)){
                String startTime = getTime(wirelessSwitch.mCh4Timer4[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer4[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer4[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer4[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,3));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer5)){
                String startTime = getTime(wirelessSwitch.mCh4Timer5[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer5[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer5[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer5[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,4));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer6)){
                String startTime = getTime(wirelessSwitch.mCh4Timer6[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer6[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer6[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer6[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,5));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer7)){
                String startTime = getTime(wirelessSwitch.mCh4Timer7[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer7[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer7[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer7[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,6));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer8)){
                String startTime = getTime(wirelessSwitch.mCh4Timer8[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer8[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer8[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer8[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,7));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer9)){
                String startTime = getTime(wirelessSwitch.mCh4Timer9[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer9[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer9[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer9[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,8));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer10)){
                String startTime = getTime(wirelessSwitch.mCh4Timer10[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer10[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer10[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer10[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,9));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer11)){
                String startTime = getTime(wirelessSwitch.mCh4Timer11[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer11[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer11[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer11[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,10));
            }
            if (timerIsUse(wirelessSwitch.mCh4Timer12)){
                String startTime = getTime(wirelessSwitch.mCh4Timer12[0]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer12[1]);
                String endTime = getTime(wirelessSwitch.mCh4Timer12[2]) + ":"
                        + getTime(wirelessSwitch.mCh4Timer12[3]);
                timeList.add(new WirelessSwitchTimer(startTime,endTime,11));
            }
        }
        // Hands the rebuilt list to the adapter after every branch, including when it is empty and
        // no slot is used.
        adapter.setData(timeList);
        // Twelve means every slot of the channel is used, so the add control is hidden. Any lower
        // count shows it again, for example after a slot is deleted elsewhere and an
        // UpdateListEvent arrives.
        if (timeList.size() == 12){
            addTimeView.setVisibility(View.GONE);
        }else {
            addTimeView.setVisibility(View.VISIBLE);
        }
    }

}
