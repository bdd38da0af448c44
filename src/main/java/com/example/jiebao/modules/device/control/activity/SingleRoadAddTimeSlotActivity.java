/*
 * Lets the user add, edit or clear one timer slot on a four-channel wireless switch, where each
 * channel holds twelve slots of four bytes: start hour, start minute, pause hour and pause minute.
 * open passes the device MAC, a zero-based channel and a slot position (-1 for a new slot) as
 * extras. init reads these, looks up the WirelessSwitch and seeds four hour/minute wheels from
 * either the current clock or the slot's stored bytes, and the wheel listeners keep the hour and
 * minute string fields current. On save those strings become a four-byte value sent under a key of
 * the form CH<n>Timer<m>, and in add mode getCanUseKey picks the first free slot. delete sends
 * four 0xEE bytes, the same pattern timerIsUse reads as a free slot, and every path that sends
 * also finishes the screen.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.SingleRoadAddTimeSlotActivityContract;
import com.example.jiebao.modules.device.control.presenter.SingleRoadAddTimeSlotActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;

/**
 * Extends AbsBaseActivity with its presenter type and implements the contract's View. Every timer
 * read and write in this class goes directly to the WirelessSwitch fields and its send method,
 * keyed by the channel and position fields that init sets from the intent.
 */
public class SingleRoadAddTimeSlotActivity extends AbsBaseActivity<SingleRoadAddTimeSlotActivityPresenter> implements SingleRoadAddTimeSlotActivityContract.View {

    
    /**
     * Bound from the layout by ButterKnife. init installs it as the support action bar, so it must
     * be a Toolbar-type view, and the save menu inflated in onCreateOptionsMenu appears on it.
     */
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;

    /**
     * 通道1
     * 通道2
     * 通道3
     * 通道4
     */
    private int channel = 0;

    /**
     * 定时器在当前通道中的位置
     * 通道内时段定时器1~12对应 0 - 11
     * 这个值是初次进入如果是新增加就是 - 1
     * 如果是修改它就是数组中的位置
     */
    private int position = -1;




    /**
     * Starts this screen, and the three extra names must match those init reads. Pass position -1
     * to add a new slot in the given channel, or 0–11 to edit that slot. Channel and position are
     * both zero-based while key numbers start at 1, so open(ctx, mac, 1, 4) edits the slot sent
     * under CH2Timer5.
     */
    public static void open(Context context,String mac,int channel, int position){
        Intent intent = new Intent(context,SingleRoadAddTimeSlotActivity.class);
        intent.putExtra("channel",channel);
        intent.putExtra("position",position);
        intent.putExtra("mac",mac);
        context.startActivity(intent);
    }


    /**
     * Inflates the save menu, and returning true lets it show. Its group_save item is the one
     * handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }

    /**
     * In add mode the save item writes to the first free slot of the channel, and in edit mode it
     * overwrites the slot named by channel and position. Both modes build the value from the four
     * string fields that the wheel listeners keep current, and both close the screen after
     * sending.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here, and its click always returns true, so it never
        // reaches the superclass handler.
        if (item.getItemId() == R.id.group_save) {

            // position is -1 only when the screen was opened for a new slot, because init copies
            // it from the extra with -1 as its default.
            if(position == -1){//保存
                // Byte order is start hour, start minute, pause hour, pause minute, the same order
                // init reads from a slot array at indices 0–3. The strings may be padded wheel
                // items such as "08" or unpadded seeds such as "8". parseByte reads both as
                // decimal, and every hour 0–23 and minute 0–59 fits in a signed byte.
                byte[] value = new byte[]{
                        Byte.parseByte(startTimeHour),
                        Byte.parseByte(startTimeMinute),
                        Byte.parseByte(pauseTimeHour),
                        Byte.parseByte(pauseTimeMinute)
                };
                // The free-slot search runs only at save time, so no slot is claimed while the
                // user is still turning the wheels.
                String key = getCanUseKey();
                // An empty key means all twelve slots of the channel hold data, or channel is not
                // 0–3. The handler then consumes the click without sending and leaves the screen
                // open, so the user sees no change.
                if (key.isEmpty()) {
                    return true;
                }
                // Writes to the first free key. For example, if channel is 2 and mCh3Timer1 still
                // holds four 0xEE bytes, the value goes out under CH3Timer1.
                wirelessSwitch.send(key,value);
                // Closes right after send returns, so nothing on this screen waits for the device
                // to confirm the write.
                finish();
            }
            else {//修改
                // Edit mode builds the same four bytes as add mode from the same fields, and only
                // the key selection differs.
                byte[] value = new byte[]{
                        Byte.parseByte(startTimeHour),
                        Byte.parseByte(startTimeMinute),
                        Byte.parseByte(pauseTimeHour),
                        Byte.parseByte(pauseTimeMinute)
                };
                // The key stays empty when channel is not 0–3 or position is not 0–11, because no
                // case assigns it, and the send below still runs with that value.
                String key = "";
                // The nested switch maps zero-based channel c and position p to
                // "CH"+(c+1)+"Timer"+(p+1), so channel 3 with position 11 gives CH4Timer12. delete
                // holds the same table, so a change to the key format must be made in both places.
                switch (channel){
                    case 0:{
                        // Channel index 0 selects the CH1 keys, and each position 0–11 selects
                        // slot number position+1.
                        switch (position){
                            case 0:
                                key = "CH1Timer1";
                                break;
                            case 1:
                                key = "CH1Timer2";
                                break;
                            case 2:
                                key = "CH1Timer3";
                                break;
                            case 3:
                                key = "CH1Timer4";
                                break;
                            case 4:
                                key = "CH1Timer5";
                                break;
                            case 5:
                                key = "CH1Timer6";
                                break;
                            case 6:
                                key = "CH1Timer7";
                                break;
                            case 7:
                                key = "CH1Timer8";
                                break;
                            case 8:
                                key = "CH1Timer9";
                                break;
                            case 9:
                                key = "CH1Timer10";
                                break;
                            case 10:
                                key = "CH1Timer11";
                                break;
                            case 11:
                                key = "CH1Timer12";
                                break;
                        }
                        break;
                    }
                    case 1:{
                        switch (position){
                            case 0:
                                key = "CH2Timer1";
                                break;
                            case 1:
                                key = "CH2Timer2";
                                break;
                            case 2:
                                key = "CH2Timer3";
                                break;
                            case 3:
                                key = "CH2Timer4";
                                break;
                            case 4:
                                key = "CH2Timer5";
                                break;
                            case 5:
                                key = "CH2Timer6";
                                break;
                            case 6:
                                key = "CH2Timer7";
                                break;
                            case 7:
                                key = "CH2Timer8";
                                break;
                            case 8:
                                key = "CH2Timer9";
                                break;
                            case 9:
                                key = "CH2Timer10";
                                break;
                            case 10:
                                key = "CH2Timer11";
                                break;
                            case 11:
                                key = "CH2Timer12";
                                break;
                        }
                        break;
                    }
                    case 2:{
                        switch (position){
                            case 0:
                                key = "CH3Timer1";
                                break;
                            case 1:
                                key = "CH3Timer2";
                                break;
                            case 2:
                                key = "CH3Timer3";
                                break;
                            case 3:
                                key = "CH3Timer4";
                                break;
                            case 4:
                                key = "CH3Timer5";
                                break;
                            case 5:
                                key = "CH3Timer6";
                                break;
                            case 6:
                                key = "CH3Timer7";
                                break;
                            case 7:
                                key = "CH3Timer8";
                                break;
                            case 8:
                                key = "CH3Timer9";
                                break;
                            case 9:
                                key = "CH3Timer10";
                                break;
                            case 10:
                                key = "CH3Timer11";
                                break;
                            case 11:
                                key = "CH3Timer12";
                                break;
                        }
                        break;
                    }
                    case 3:{
                        switch (position){
                            case 0:
                                key = "CH4Timer1";
                                break;
                            case 1:
                                key = "CH4Timer2";
                                break;
                            case 2:
                                key = "CH4Timer3";
                                break;
                            case 3:
                                key = "CH4Timer4";
                                break;
                            case 4:
                                key = "CH4Timer5";
                                break;
                            case 5:
                                key = "CH4Timer6";
                                break;
                            case 6:
                                key = "CH4Timer7";
                                break;
                            case 7:
                                key = "CH4Timer8";
                                break;
                            case 8:
                                key = "CH4Timer9";
                                break;
                            case 9:
                                key = "CH4Timer10";
                                break;
                            case 10:
                                key = "CH4Timer11";
                                break;
                            case 11:
                                key = "CH4Timer12";
                                break;
                        }
                        break;
                    }
                }
                // Overwrites the slot being edited under its existing key, without checking
                // whether that slot is free, so editing never moves a timer to another slot.
                wirelessSwitch.send(key,value);
                finish();
            }

            // Returning true marks the save click as handled, whichever branch ran.
            return true;
        }
        // Any other menu item falls back to the default Activity handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_road_add_time_slot;
    }

    /**
     * Answers false to the base class's dark-mode query, and AbsBaseActivity decides what that
     * flag changes.
     */
    @Override
    protected boolean isDarkMode() {
        return false;
    }
     
    /**
     * Created when the activity object is constructed, not when init runs. In add mode its hour
     * and minute seed all four wheels.
     */
    Calendar ncalendar = Calendar.getInstance();

    /**
     * Start hour and minute as text. init seeds them, and the start wheels' listeners replace them
     * with the chosen item, such as "07". The save handler parses them back to bytes 0 and 1.
     */
    private String startTimeHour;
    private String startTimeMinute;
    /**
     * Combined "hour : minute" text, rebuilt whenever either start part changes.
     */
    private String startTime;

    /**
     * Same as the start fields but for the pause time, which is stored at indices 2 and 3 of a
     * slot and set from the stop wheels.
     */
    private String pauseTimeHour;
    private String pauseTimeMinute;
    /**
     * Combined pause text, rebuilt by the stop wheels' listeners.
     */
    private String pauseTime;




    /**
     * The four wheels are start hour, start minute, stop hour and stop minute, and the stop wheels
     * write the pause fields.
     */
    @BindView(R.id.wheel_view_start_time_slot_hour)
    WheelView wheel_view_start_time_slot_hour;
    @BindView(R.id.wheel_view_start_time_slot_minute)
    WheelView wheel_view_start_time_slot_minute;
    @BindView(R.id.wheel_view_stop_time_slot_hour)
    WheelView wheel_view_stop_time_slot_hour;
    @BindView(R.id.wheel_view_stop_time_slot_minute)
    WheelView wheel_view_stop_time_slot_minute;
    /**
     * Shown only when editing an existing slot. In add mode init sets it to GONE, so it also takes
     * no layout space.
     */
    @BindView(R.id.delBtn)
    Button delBtn;

    /**
     * MAC taken from the open extra, used once in init to look up the device.
     */
    String macAddress;

    /**
     * super.onCreate runs first, and init then reads the bound views and the intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The device this screen reads slot bytes from and sends changes to. init sets it, and the
     * save handler, delete and getCanUseKey all use it.
     */
    WirelessSwitch wirelessSwitch;

    /**
     * Sets up the toolbar, reads the extras, loads the device, chooses the initial hour and minute
     * strings, then fills the wheels and attaches listeners. The wheels must come last because
     * setItems takes its start index from those strings.
     */
    private void init() {

        // Makes the toolbar the action bar so the save item appears on it, then turns off the up
        // arrow and the title.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // With -1 as the default, a missing position extra is treated as add mode.
        position = getIntent().getIntExtra("position",-1);
        // The default -1 matches no channel case in any switch of this class.
        channel = getIntent().getIntExtra("channel",-1);
        macAddress = getIntent().getStringExtra("mac");
        // The cast assumes the device registered under this MAC is a WirelessSwitch, and any other
        // type throws ClassCastException here. The same object supplies existing slot bytes and
        // receives send calls.
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(macAddress);
        // In add mode, start and pause both default to the current hour and minute, so both wheel
        // pairs open on the same time.
        if(position==-1){
            // HOUR_OF_DAY is 0–23, matching the 24 items of the hour wheels. At 14:05 both hours
            // become "14" and both minutes become "5", unpadded.
            startTimeHour  =""+ncalendar.get(Calendar.HOUR_OF_DAY);
            startTimeMinute =""+ncalendar.get(Calendar.MINUTE);
            pauseTimeHour  =""+ncalendar.get(Calendar.HOUR_OF_DAY);
            pauseTimeMinute =""+ncalendar.get(Calendar.MINUTE);
            // No slot exists yet in add mode, so the delete button is removed.
            delBtn.setVisibility(View.GONE);
            //新增时使用当前时间作为默认值
        }
        else {
            // In edit mode, the four bytes of the selected slot array are copied into the string
            // fields. The channel and position mapping matches the save and delete keys, so
            // channel 1 with position 2 reads mCh2Timer3, whose key is CH2Timer3.
            switch (channel){
                case 0:{
                    switch (position){
                        case 0:
                            // Index 0 is start hour, 1 start minute, 2 pause hour and 3 pause
                            // minute. Each byte becomes its decimal text, so it can serve as the
                            // wheel's start index and be parsed back by Byte.parseByte on save.
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer1[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer1[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer1[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer1[3]);
                            break;
                        case 1:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer2[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer2[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer2[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer2[3]);
                            break;
                        case 2:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer3[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer3[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer3[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer3[3]);
                            break;
                        case 3:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer4[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer4[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer4[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer4[3]);
                            break;
                        case 4:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer5[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer5[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer5[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer5[3]);
                            break;
                        case 5:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer6[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer6[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer6[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer6[3]);
                            break;
                        case 6:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer7[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer7[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer7[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer7[3]);
                            break;
                        case 7:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer8[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer8[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer8[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer8[3]);
                            break;
                        case 8:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer9[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer9[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer9[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer9[3]);
                            break;
                        case 9:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer10[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer10[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer10[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer10[3]);
                            break;
                        case 10:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer11[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer11[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer11[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer11[3]);
                            break;
                        case 11:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer12[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer12[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh1Timer12[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh1Timer12[3]);
                            break;
                    }
                    break;
                }
                case 1:{
                    switch (position){
                        case 0:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer1[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer1[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer1[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer1[3]);
                            break;
                        case 1:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer2[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer2[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer2[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer2[3]);
                            break;
                        case 2:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer3[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer3[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer3[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer3[3]);
                            break;
                        case 3:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer4[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer4[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer4[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer4[3]);
                            break;
                        case 4:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer5[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer5[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer5[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer5[3]);
                            break;
                        case 5:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer6[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer6[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer6[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer6[3]);
                            break;
                        case 6:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer7[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer7[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer7[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer7[3]);
                            break;
                        case 7:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer8[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer8[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer8[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer8[3]);
                            break;
                        case 8:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer9[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer9[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer9[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer9[3]);
                            break;
                        case 9:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer10[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer10[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer10[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer10[3]);
                            break;
                        case 10:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer11[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer11[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer11[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer11[3]);
                            break;
                        case 11:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer12[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer12[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh2Timer12[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh2Timer12[3]);
                            break;
                    }
                    break;
                }
                case 2:{
                    switch (position){
                        case 0:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer1[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer1[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer1[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer1[3]);
                            break;
                        case 1:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer2[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer2[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer2[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer2[3]);
                            break;
                        case 2:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer3[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer3[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer3[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer3[3]);
                            break;
                        case 3:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer4[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer4[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer4[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer4[3]);
                            break;
                        case 4:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer5[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer5[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer5[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer5[3]);
                            break;
                        case 5:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer6[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer6[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer6[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer6[3]);
                            break;
                        case 6:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer7[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer7[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer7[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer7[3]);
                            break;
                        case 7:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer8[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer8[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer8[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer8[3]);
                            break;
                        case 8:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer9[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer9[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer9[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer9[3]);
                            break;
                        case 9:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer10[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer10[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer10[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer10[3]);
                            break;
                        case 10:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer11[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer11[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer11[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer11[3]);
                            break;
                        case 11:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer12[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer12[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh3Timer12[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh3Timer12[3]);
                            break;
                    }
                    break;
                }
                case 3:{
                    switch (position){
                        case 0:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer1[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer1[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer1[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer1[3]);
                            break;
                        case 1:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer2[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer2[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer2[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer2[3]);
                            break;
                        case 2:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer3[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer3[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer3[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer3[3]);
                            break;
                        case 3:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer4[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer4[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer4[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer4[3]);
                            break;
                        case 4:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer5[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer5[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer5[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer5[3]);
                            break;
                        case 5:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer6[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer6[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer6[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer6[3]);
                            break;
                        case 6:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer7[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer7[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer7[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer7[3]);
                            break;
                        case 7:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer8[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer8[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer8[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer8[3]);
                            break;
                        case 8:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer9[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer9[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer9[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer9[3]);
                            break;
                        case 9:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer10[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer10[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer10[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer10[3]);
                            break;
                        case 10:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer11[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer11[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer11[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer11[3]);
                            break;
                        case 11:
                            startTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer12[0]);
                            startTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer12[1]);
                            pauseTimeHour  =""+ (int) (wirelessSwitch.mCh4Timer12[2]);
                            pauseTimeMinute =""+ (int) (wirelessSwitch.mCh4Timer12[3]);
                            break;
                    }
                    break;
                }

            }

            // Only edit mode shows delete, since only here does position name an existing slot
            // that delete can clear.
            delBtn.setVisibility(View.VISIBLE);
        }

        // Built once from the seeded parts. The listeners below rebuild these strings after each
        // wheel change.
        startTime = startTimeHour + " : " + startTimeMinute;
        pauseTime = pauseTimeHour + " : " + pauseTimeMinute;

        // The hour list holds hour i at index i, so the parsed hour is also the start index. "14"
        // selects index 14, whose item is "14".
        wheel_view_start_time_slot_hour.setItems(startHourData(), Integer.valueOf(startTimeHour));
        // Each listener stores the selected item text, which is zero-padded such as "09", and
        // rebuilds the combined string with the other part unchanged.
        wheel_view_start_time_slot_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                // After a pick the field holds the padded label, which replaces an unpadded seed
                // such as "9".
                startTimeHour = item;
                startTime = startTimeHour + " : " + startTimeMinute;
            }
        });

        // The minute wheel uses the same index rule over 0–59, so a seed of "5" selects index 5,
        // shown as "05".
        wheel_view_start_time_slot_minute.setItems(startMinuteData(), Integer.valueOf(startTimeMinute));
        wheel_view_start_time_slot_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                startTimeMinute = item;
                startTime = startTimeHour + " : " + startTimeMinute;
            }
        });


        // The stop wheels seed from and update the pause fields, which save writes into bytes 2
        // and 3.
        wheel_view_stop_time_slot_hour.setItems(stopHourData(), Integer.valueOf(pauseTimeHour));
        wheel_view_stop_time_slot_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                pauseTimeHour = item;
                pauseTime = pauseTimeHour + " : " + pauseTimeMinute;
            }
        });

        // After the user picks "30", pauseTime becomes pauseTimeHour + " : 30".
        wheel_view_stop_time_slot_minute.setItems(stopMinuteData(), Integer.valueOf(pauseTimeMinute));
        wheel_view_stop_time_slot_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                pauseTimeMinute = item;
                pauseTime = pauseTimeHour + " : " + pauseTimeMinute;
            }
        });

    }

    /**
     * Gives the base class this screen's presenter, built with the activity as its view.
     */
    @Override
    protected SingleRoadAddTimeSlotActivityPresenter createPresenter() {
        return new SingleRoadAddTimeSlotActivityPresenter(this);
    }

    /**
     * 生成数字
     * @return
     */
    private List<String> startHourData() {
        // Builds the 24 hour labels "00" to "23". A label's position equals its hour, which init
        // relies on when it passes the hour as the start index.
        List<String> intData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // %02d pads single digits, so 7 becomes "07", and parseByte on save still reads it as
            // 7.
            intData.add(String.format("%02d", i));
        }
        return intData;
    }
    /**
     * 生成数字
     * @return
     */
    private List<String> startMinuteData() {

        // Builds 60 minute labels "00" to "59", each at the index equal to its minute.
        List<String> intData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            intData.add(String.format("%02d", i));
        }
        return intData;
    }

    /**
     * 生成数字
     * @return
     */
    private List<String> stopHourData() {
        // Same 24 labels as startHourData, built as a separate list for the stop hour wheel.
        List<String> intData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            intData.add(String.format("%02d", i));
        }
        return intData;
    }
    /**
     * 生成数字
     * @return
     */
    private List<String> stopMinuteData() {
        // Same 60 labels as startMinuteData, built for the stop minute wheel.
        List<String> intData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            intData.add(String.format("%02d", i));
        }
        return intData;
    }

    /**
     * Clears the slot being edited by sending four 0xEE bytes under its key, then closes the
     * screen. These bytes are exactly what timerIsUse reads as free, so once the device holds
     * them, getCanUseKey can hand this key out again. It relies on an edit-mode position, because
     * with -1 no case matches and the key stays empty.
     */
    public void delete(){
        //无效键值
        byte[] value = new byte[]{
                (byte)0xEE,
                (byte)0xEE,
                (byte)0xEE,
                (byte)0xEE
        };
        // The channel and position to key table is the same as in the edit branch of
        // onOptionsItemSelected, so channel 0 with position 0 gives CH1Timer1.
        String key = "";
        // Channel 0–3 picks the CH1–CH4 group, and any other value leaves the key empty.
        switch (channel){
            case 0:{
                switch (position){
                    case 0:
                        key = "CH1Timer1";
                        break;
                    case 1:
                        key = "CH1Timer2";
                        break;
                    case 2:
                        key = "CH1Timer3";
                        break;
                    case 3:
                        key = "CH1Timer4";
                        break;
                    case 4:
                        key = "CH1Timer5";
                        break;
                    case 5:
                        key = "CH1Timer6";
                        break;
                    case 6:
                        key = "CH1Timer7";
                        break;
                    case 7:
                        key = "CH1Timer8";
                        break;
                    case 8:
                        key = "CH1Timer9";
                        break;
                    case 9:
                        key = "CH1Timer10";
                        break;
                    case 10:
                        key = "CH1Timer11";
                        break;
                    case 11:
                        key = "CH1Timer12";
                        break;
                }
                break;
            }
            case 1:{
                switch (position){
                    case 0:
                        key = "CH2Timer1";
                        break;
                    case 1:
                        key = "CH2Timer2";
                        break;
                    case 2:
                        key = "CH2Timer3";
                        break;
                    case 3:
                        key = "CH2Timer4";
                        break;
                    case 4:
                        key = "CH2Timer5";
                        break;
                    case 5:
                        key = "CH2Timer6";
                        break;
                    case 6:
                        key = "CH2Timer7";
                        break;
                    case 7:
                        key = "CH2Timer8";
                        break;
                    case 8:
                        key = "CH2Timer9";
                        break;
                    case 9:
                        key = "CH2Timer10";
                        break;
                    case 10:
                        key = "CH2Timer11";
                        break;
                    case 11:
                        key = "CH2Timer12";
                        break;
                }
                break;
            }
            case 2:{
                switch (position){
                    case 0:
                        key = "CH3Timer1";
                        break;
                    case 1:
                        key = "CH3Timer2";
                        break;
                    case 2:
                        key = "CH3Timer3";
                        break;
                    case 3:
                        key = "CH3Timer4";
                        break;
                    case 4:
                        key = "CH3Timer5";
                        break;
                    case 5:
                        key = "CH3Timer6";
                        break;
                    case 6:
                        key = "CH3Timer7";
                        break;
                    case 7:
                        key = "CH3Timer8";
                        break;
                    case 8:
                        key = "CH3Timer9";
                        break;
                    case 9:
                        key = "CH3Timer10";
                        break;
                    case 10:
                        key = "CH3Timer11";
                        break;
                    case 11:
                        key = "CH3Timer12";
                        break;
                }
                break;
            }
            case 3:{
                switch (position){
                    case 0:
                        key = "CH4Timer1";
                        break;
                    case 1:
                        key = "CH4Timer2";
                        break;
                    case 2:
                        key = "CH4Timer3";
                        break;
                    case 3:
                        key = "CH4Timer4";
                        break;
                    case 4:
                        key = "CH4Timer5";
                        break;
                    case 5:
                        key = "CH4Timer6";
                        break;
                    case 6:
                        key = "CH4Timer7";
                        break;
                    case 7:
                        key = "CH4Timer8";
                        break;
                    case 8:
                        key = "CH4Timer9";
                        break;
                    case 9:
                        key = "CH4Timer10";
                        break;
                    case 10:
                        key = "CH4Timer11";
                        break;
                    case 11:
                        key = "CH4Timer12";
                        break;
                }
                break;
            }
        }
        // The clear value goes out under the same key a save would use for this slot, replacing
        // all four of its bytes.
        wirelessSwitch.send(key,value);
        // Finishes right away, and the calling screen gets no result back from this activity.
        finish();
    }


    /**
     * 返回当前通道中第一个未使用的定时器键值，全部已使用时返回空字符串
     */
    public String getCanUseKey(){
        // Checks the channel's twelve slot arrays in order 1 to 12 and returns the key of the
        // first one whose bytes are all 0xEE. If mCh1Timer1 holds {8,0,18,0} and mCh1Timer2 holds
        // four 0xEE bytes, channel 0 returns "CH1Timer2". Lower-numbered free slots are always
        // found first, so a slot cleared by delete is reused before any higher free slot.
        switch (channel){
            case 0:{
                // timerIsUse returns true as soon as any one byte differs from 0xEE, so a slot
                // with even one set byte counts as used and is skipped.
                if(timerIsUse(wirelessSwitch.mCh1Timer1) == false){
                    return "CH1Timer1";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer2) == false){
                    return "CH1Timer2";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer3) == false){
                    return "CH1Timer3";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer4) == false){
                    return "CH1Timer4";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer5) == false){
                    return "CH1Timer5";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer6) == false){
                    return "CH1Timer6";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer7) == false){
                    return "CH1Timer7";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer8) == false){
                    return "CH1Timer8";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer9) == false){
                    return "CH1Timer9";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer10) == false){
                    return "CH1Timer10";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer11) == false){
                    return "CH1Timer11";
                }
                if(timerIsUse(wirelessSwitch.mCh1Timer12) == false){
                    return "CH1Timer12";
                }
                // Reached only when all twelve CH1 slots are in use, and it falls through to the
                // empty return.
                break;
            }
            // Channel index 1 reads the mCh2 arrays and returns CH2 keys, so the number in a key
            // is always the channel index plus one.
            case 1:{
                if(timerIsUse(wirelessSwitch.mCh2Timer1) == false){
                    return "CH2Timer1";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer2) == false){
                    return "CH2Timer2";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer3) == false){
                    return "CH2Timer3";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer4) == false){
                    return "CH2Timer4";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer5) == false){
                    return "CH2Timer5";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer6) == false){
                    return "CH2Timer6";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer7) == false){
                    return "CH2Timer7";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer8) == false){
                    return "CH2Timer8";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer9) == false){
                    return "CH2Timer9";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer10) == false){
                    return "CH2Timer10";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer11) == false){
                    return "CH2Timer11";
                }
                if(timerIsUse(wirelessSwitch.mCh2Timer12) == false){
                    return "CH2Timer12";
                }
                break;
            }
            // Channel index 2 checks the mCh3 arrays in the same order.
            case 2:{
                if(timerIsUse(wirelessSwitch.mCh3Timer1) == false){
                    return "CH3Timer1";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer2) == false){
                    return "CH3Timer2";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer3) == false){
                    return "CH3Timer3";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer4) == false){
                    return "CH3Timer4";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer5) == false){
                    return "CH3Timer5";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer6) == false){
                    return "CH3Timer6";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer7) == false){
                    return "CH3Timer7";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer8) == false){
                    return "CH3Timer8";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer9) == false){
                    return "CH3Timer9";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer10) == false){
                    return "CH3Timer10";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer11) == false){
                    return "CH3Timer11";
                }
                if(timerIsUse(wirelessSwitch.mCh3Timer12) == false){
                    return "CH3Timer12";
                }
                break;
            }
            // Channel index 3 checks the mCh4 arrays, the last group this switch covers.
            case 3:{
                if(timerIsUse(wirelessSwitch.mCh4Timer1) == false){
                    return "CH4Timer1";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer2) == false){
                    return "CH4Timer2";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer3) == false){
                    return "CH4Timer3";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer4) == false){
                    return "CH4Timer4";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer5) == false){
                    return "CH4Timer5";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer6) == false){
                    return "CH4Timer6";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer7) == false){
                    return "CH4Timer7";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer8) == false){
                    return "CH4Timer8";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer9) == false){
                    return "CH4Timer9";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer10) == false){
                    return "CH4Timer10";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer11) == false){
                    return "CH4Timer11";
                }
                if(timerIsUse(wirelessSwitch.mCh4Timer12) == false){
                    return "CH4Timer12";
                }
                break;
            }
        }
        // The empty string means no free slot, either because the channel is full or because
        // channel is outside 0–3, and the save handler tests it with isEmpty.
        return "";
    }

    /**
     * A slot is free only when all four bytes are 0xEE, the pattern delete writes. The array needs
     * at least four elements, or indexing throws.
     */
    public boolean timerIsUse(byte[] timer){
        // The cast to byte matters: 0xee alone is the int 238, while a Java byte with those bits
        // is -18. Without the cast every comparison would differ, and every slot would look used.
        if (((byte)0xee) !=(timer[0])) return true;
        if (((byte)0xee) !=(timer[1])) return true;
        if (((byte)0xee) !=(timer[2])) return true;
        if (((byte)0xee) !=(timer[3])) return true;
        // All four bytes match 0xEE, so the slot counts as free and getCanUseKey may return its
        // key.
        return false;
    }

}
