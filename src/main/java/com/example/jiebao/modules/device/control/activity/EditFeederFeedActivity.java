/*
 * Adds or edits one of a feeder's twelve timed feedings: the user picks an hour, a minute and an
 * amount, which are then written to one of the Timer1 to Timer12 slots on the device. init looks
 * up the Feeder by the MAC extra and reads an optional FeederFeed under "data". That choice sets
 * edit mode (stored values, delete button shown) or add mode (current time, amount 1, delete
 * button hidden). init then wires the wheels and the seek bar to the hour, minutes and feed
 * fields. The save menu item sends those fields to the edited slot, or in add mode to the first
 * free slot found by getCanUseIndex. The delete button overwrites the edited slot with four 0xEE
 * bytes, which timerIsUse treats as free.
 */
package com.example.jiebao.modules.device.control.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.FeederFeed;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.EditFeederFeedActivityContract;
import com.example.jiebao.modules.device.control.presenter.EditFeederFeedActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditFeederFeedActivity extends AbsBaseActivity<EditFeederFeedActivityPresenter> implements EditFeederFeedActivityContract.View{
    String macAddress;
    Feeder feeder;
    /**
     * hour, minutes and feed hold the current picks. The listeners in init update them, and save
     * sends them as the first, second and fourth payload bytes.
     */
    int hour;
    int minutes;
    int feed;
    /**
     * Captured when the activity instance is created; add mode takes its default hour and minute
     * from it.
     */
    Calendar ncalendar = Calendar.getInstance();
    /**
     * Non-null means an existing slot is being edited; its getIndex selects the Timer slot for
     * both save and delete.
     */
    FeederFeed feederFeed;
    @Override
    protected boolean isDarkMode() {
        return false;
    }

    BackTitleBar top_toolbar;
    WheelView wheel_view_start_time_hour;
    WheelView wheel_view_start_time_minute;
    SeekBar seekBar;
    TextView seekbarValue;

    Button btnDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the group_save item handled below. It appears in top_toolbar because init makes
        // that toolbar the support action bar.
        getMenuInflater().inflate(R.menu.menu_edit_group_save,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            case R.id.group_save:
                // Add mode targets the first free slot. If getCanUseIndex returns -1 because all
                // twelve slots are in use, no case matches, nothing is sent and the screen still
                // closes.
                if(feederFeed == null) {
                    switch (getCanUseIndex()) {
                        case 0:
                            // The payload is hour, minutes, a fixed third byte, then feed. hour is
                            // 0 to 23, so the first byte is never 0xEE, and this payload never
                            // matches the all-0xEE pattern that timerIsUse treats as free.
                            feeder.sendCommand("Timer1", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 1:
                            feeder.sendCommand("Timer2", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 2:
                            feeder.sendCommand("Timer3", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 3:
                            feeder.sendCommand("Timer4", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 4:
                            feeder.sendCommand("Timer5", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 5:
                            feeder.sendCommand("Timer6", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 6:
                            feeder.sendCommand("Timer7", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 7:
                            feeder.sendCommand("Timer8", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 8:
                            feeder.sendCommand("Timer9", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 9:
                            feeder.sendCommand("Timer10", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 10:
                            feeder.sendCommand("Timer11", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 11:
                            feeder.sendCommand("Timer12", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                    }
                    finish();
                }else {
                    // Edit mode overwrites the slot the entry came from: index 0 maps to Timer1
                    // and so on up to index 11 for Timer12.
                    switch (feederFeed.getIndex()) {
                        case 0:
                            feeder.sendCommand("Timer1", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 1:
                            feeder.sendCommand("Timer2", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 2:
                            feeder.sendCommand("Timer3", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 3:
                            feeder.sendCommand("Timer4", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 4:
                            feeder.sendCommand("Timer5", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 5:
                            feeder.sendCommand("Timer6", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 6:
                            feeder.sendCommand("Timer7", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 7:
                            feeder.sendCommand("Timer8", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 8:
                            feeder.sendCommand("Timer9", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 9:
                            feeder.sendCommand("Timer10", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 10:
                            feeder.sendCommand("Timer11", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                        case 11:
                            feeder.sendCommand("Timer12", new byte[]{(byte) hour, (byte) minutes, (byte) 238, (byte) feed});
                            break;
                    }
                    finish();
                }
                return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before any save or delete, since both send through feeder. The cast requires that
     * the device for this MAC is a Feeder, or a ClassCastException is thrown.
     */
    private void initDevice() {
        macAddress=getIntent().getStringExtra("DeviceMacAddress");
        feeder=(Feeder)DeviceManager.getInstance().getDevice(macAddress);
    }

    private void init() {
        // Making top_toolbar the support action bar is what puts the save menu item on it; the
        // default title and up arrow are then switched off.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initDevice();
        // The entry arrives as a Parcelable under "data"; when it is absent, add mode is used.
        feederFeed = (FeederFeed) getIntent().getParcelableExtra("data");
        if(feederFeed != null) {
            top_toolbar.setTitle(R.string.text_add_time_feed);
            hour = feederFeed.getHour();
            minutes = feederFeed.getMinutes();
            feed = feederFeed.getFeed();
            btnDel.setVisibility(View.VISIBLE);
        }
        else {
            top_toolbar.setTitle(R.string.text_add_time_feed);
            // Add mode defaults to the time captured in ncalendar, for example 14:05, with a feed
            // amount of 1.
            hour = ncalendar.get(Calendar.HOUR_OF_DAY);
            minutes = ncalendar.get(Calendar.MINUTE);
            feed = 1;
            btnDel.setVisibility(View.GONE);
        }
        // The wheel index equals the hour because hourData lists 0 to 23 in order; for example,
        // hour 7 preselects "07".
        wheel_view_start_time_hour.setItems(hourData(),hour);
        wheel_view_start_time_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // The index is stored directly as the hour, which works only because item i of
                // hourData is the label for i.
                hour = index;
            }
        });
        wheel_view_start_time_minute.setItems(minuteData(),minutes);
        wheel_view_start_time_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                minutes = index;
            }
        });

        // The listener is attached before setProgress below, so the initial value also passes
        // through it. The explicit setText afterwards covers the case where the progress does not
        // change and no callback fires.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether from the user or from setProgress, updates feed and its
                // label together.
                feed = seekBar.getProgress();
                seekbarValue.setText(""+feed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Moves the bar to the stored amount in edit mode, or to 1 in add mode.
        seekBar.setProgress(feed);
        seekbarValue.setText(""+feed);


        // The button is visible only in edit mode, so feederFeed is non-null whenever this handler
        // runs.
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (feederFeed.getIndex()) {
                    case 0:
                        // Four 0xEE bytes are the pattern timerIsUse treats as free, so
                        // getCanUseIndex can hand this slot out again.
                        feeder.sendCommand("Timer1",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 1:
                        feeder.sendCommand("Timer2",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 2:
                        feeder.sendCommand("Timer3",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 3:
                        feeder.sendCommand("Timer4",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 4:
                        feeder.sendCommand("Timer5",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 5:
                        feeder.sendCommand("Timer6",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 6:
                        feeder.sendCommand("Timer7",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 7:
                        feeder.sendCommand("Timer8",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 8:
                        feeder.sendCommand("Timer9",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 9:
                        feeder.sendCommand("Timer10",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 10:
                        feeder.sendCommand("Timer11",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                    case 11:
                        feeder.sendCommand("Timer12",new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE});
                        break;
                }
                // Closes right after sending, without waiting for the device to confirm.
                finish();
            }
        });
    }

    @Override
    protected EditFeederFeedActivityPresenter createPresenter() {
        return new EditFeederFeedActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_feeder_feed;
    }

    /**
     * Builds the 24 zero-padded labels "00" to "23"; each label's position in the list equals its
     * hour.
     */
    private List<String> hourData() {
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mData.add(String.format("%02d", i));
        }
        return mData;
    }

    /**
     * Builds the 60 labels "00" to "59"; each label's position equals its minute.
     */
    private List<String> minuteData() {
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mData.add(String.format("%02d", i));
        }
        return mData;
    }

    /**
     * Checks Timer1 to Timer12 in order and returns the zero-based index of the first free slot.
     * For example, with Timer1 and Timer2 in use and Timer3 free it returns 2. It returns -1 when
     * no slot is free.
     */
    public int getCanUseIndex(){
        if(!timerIsUse(feeder.Timer1)){
            return 0;
        }else if(!timerIsUse(feeder.Timer2)){
            return 1;
        }else if(!timerIsUse(feeder.Timer3)){
            return 2;
        }else if(!timerIsUse(feeder.Timer4)){
            return 3;
        }else if(!timerIsUse(feeder.Timer5)){
            return 4;
        }else if(!timerIsUse(feeder.Timer6)){
            return 5;
        }else if(!timerIsUse(feeder.Timer7)){
            return 6;
        }else if(!timerIsUse(feeder.Timer8)){
            return 7;
        }else if(!timerIsUse(feeder.Timer9)){
            return 8;
        }else if(!timerIsUse(feeder.Timer10)){
            return 9;
        }else if(!timerIsUse(feeder.Timer11)){
            return 10;
        }else if(!timerIsUse(feeder.Timer12)){
            return 11;
        }

        return -1;
    }

    /**
     * A slot counts as free only when its first four bytes are all 0xEE; any other content,
     * including all zeros, counts as used. The array must hold at least four bytes, or the
     * indexing throws.
     */
    public boolean timerIsUse(byte[] Timer){
        if((Timer[0] == (byte)0xEE)&&(Timer[1] == (byte)0xEE)&&(Timer[2] == (byte)0xEE)&&(Timer[3] == (byte)0xEE)){
            return false;
        }else {
            return true;
        }
    }

}
