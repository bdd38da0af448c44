/*
 * Lets the user pick one of five wave pump modes and tune their parameters. It works on one of two
 * models, chosen once in onCreate by the isFromLinkage extra: a LinkageModel for a device's
 * linkage settings, or a WavePumpTimer for one timing slot. Every bound view calls onClick, which
 * writes the chosen mode and any dialog values into the active model and then calls selectMode to
 * redraw the tile highlights. Save either pushes the linkage values to the WavePump looked up by
 * MAC address, or hands the timer back to the caller as a result; cancel just finishes.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WavePumpTimer;
import com.example.jiebao.common.widgets.AppDialog;

public class ModeSelectionActivity extends AbsBaseActivity {
    TextView tvTitle;
    Toolbar topToolbar;
    /**
     * Mode tiles, also click targets; selectMode swaps their background images to show which mode
     * is active.
     */
    View ivSelectConstant;
    View ivSelectClassic;
    View ivSelectSine;
    View ivSelectRadom;
    View ivSelectFeed;

    /**
     * Holds the linkage settings being edited; set and used only when isFromLinkage is true.
     */
    LinkageModel linkageModel;
    /**
     * Holds the timer slot being edited; used only when isFromLinkage is false, and returned to
     * the caller on save.
     */
    WavePumpTimer wavePumpTimer;
    /**
     * Read once from the intent in onCreate; every branch in onClick picks its model by this flag.
     */
    private boolean isFromLinkage = false;
    String macAddress;
    /**
     * Device that receives the linkage settings when btn_save is pressed on the linkage path.
     */
    private WavePump wavePump;

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, so callers that pass nothing get the timer path.
        isFromLinkage = getIntent().getBooleanExtra("isFromLinkage",false);
        // The toolbar serves as the action bar with the up arrow hidden, so the screen is left
        // through btn_cancel or btn_save.
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        tvTitle.setText(getString(R.string.text_mode_selection));

        if(isFromLinkage){
            // The linkage path expects a serialized LinkageModel under "linkageModel", and its
            // current mode is highlighted right away.
            linkageModel = (LinkageModel) getIntent().getSerializableExtra("linkageModel");
            selectMode(linkageModel.getMode());

            macAddress = getIntent().getStringExtra("DeviceMacAddress");
            // The cast assumes the device registered under this MAC address is a WavePump.
            wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        }else {

            wavePumpTimer = (WavePumpTimer) getIntent().getSerializableExtra("data");
            // No timer passed in means a new slot: start and end 0, flow 100, freq 95, mode 1.
            // These are the same values the classic tile sets below.
            if (wavePumpTimer == null) {
                wavePumpTimer = new WavePumpTimer();
                wavePumpTimer.setStartTime(0);
                wavePumpTimer.setEndTime(0);
                wavePumpTimer.setFlow(100);
                wavePumpTimer.setFreq(95);
                wavePumpTimer.setMode(1);
            }
            selectMode(wavePumpTimer.mode);
        }
    }


    /**
     * Single handler for every bound clickable view, dispatched on view id. A tile click switches
     * the mode. A *_set click opens a dialog seeded with the model's current values, and the
     * dialog's callback stores the new values and also selects that mode, so tuning a mode selects
     * it too. Save and cancel end the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.rl_select_constant_speed:
                if (isFromLinkage){
                    // On the linkage path a tile changes only the mode; flow, freq and pulse
                    // settings stay as they were.
                    linkageModel.setMode(4);
                    selectMode(linkageModel.getMode());
                } else {
                    // On the timer path the constant tile resets flow to 100, freq to 0 and pulse
                    // tide to off, discarding tuning left over from another mode.
                    wavePumpTimer.mode = 4;
                    wavePumpTimer.flow = 100;
                    wavePumpTimer.freq = 0;
                    wavePumpTimer.setPulseTide(false);
                    selectMode(wavePumpTimer.mode);
                }
                break;

            case R.id.rl_select_classic:
                if (isFromLinkage){
                    linkageModel.setMode(1);
                    selectMode(linkageModel.getMode());
                }else {
                    // Classic resets to flow 100, freq 95 and no pulse tide, the same values a new
                    // timer starts with.
                    wavePumpTimer.mode = 1;
                    wavePumpTimer.flow = 100;
                    wavePumpTimer.freq = 95;
                    wavePumpTimer.setPulseTide(false);
                    selectMode(wavePumpTimer.mode);
                }

                break;

            case R.id.rl_select_sine:
                if (isFromLinkage){
                    linkageModel.setMode(2);
                    selectMode(linkageModel.getMode());
                }else {
                    wavePumpTimer.mode = 2;
                    wavePumpTimer.flow = 100;
                    wavePumpTimer.freq = 95;
                    wavePumpTimer.setPulseTide(false);
                    selectMode(wavePumpTimer.mode);
                }

                break;

            case R.id.rl_select_radom:

                if (isFromLinkage){
                    linkageModel.setMode(3);
                    selectMode(linkageModel.getMode());
                }else {
                    // Random and feed change only the mode on the timer, keeping whatever flow,
                    // freq and pulse tide were set before.
                    wavePumpTimer.mode = 3;
                    selectMode(wavePumpTimer.mode);
                }

                break;

            case R.id.rl_select_feed:
                if (isFromLinkage){
                    linkageModel.setMode(5);
                    selectMode(linkageModel.getMode());
                }else {
                    wavePumpTimer.mode = 5;
                    selectMode(wavePumpTimer.mode);
                }
                break;

           case  R.id.iv_constant_set:
               if (isFromLinkage){
                   // The dialog starts from the current flow; its callback stores the new flow and
                   // forces mode 4.
                   AppDialog.showSetConstantSpeedDialog(ModeSelectionActivity.this, linkageModel.getFlow(), new AppDialog.ConstantSpeedSetListener() {
                       @Override
                       public void onSet(int flow) {
                           linkageModel.setFlow(flow);
                           linkageModel.setMode(4);
                           selectMode(linkageModel.getMode());
                       }
                   }).show();

               }else {
                   AppDialog.showSetConstantSpeedDialog(ModeSelectionActivity.this, wavePumpTimer.getFlow(), new AppDialog.ConstantSpeedSetListener() {
                       @Override
                       public void onSet(int flow) {
                           wavePumpTimer.setFlow(flow);
                           wavePumpTimer.mode = 4;
                           selectMode(wavePumpTimer.mode);
                       }
                   }).show();
               }
               break;

            case R.id.iv_classic_set:
                if (isFromLinkage){
                    // The classic dialog edits flow, freq and the pulse tide flag together, and
                    // the callback applies all three before switching to mode 1.
                    AppDialog.showSetClassicDialog(ModeSelectionActivity.this, linkageModel.getFlow(), linkageModel.getFreq(), linkageModel.isPulseTide(), new AppDialog.ClassicSetListener() {
                        @Override
                        public void onSet(int flow, int freq, boolean pulseTide) {
                            linkageModel.setFreq(freq);
                            linkageModel.setFlow(flow);
                            linkageModel.setPulseTide(pulseTide);
                            linkageModel.setMode(1);
                            selectMode(linkageModel.getMode());
                        }
                    }).show();
                }else {
                    AppDialog.showSetClassicDialog(ModeSelectionActivity.this, wavePumpTimer.getFlow(), wavePumpTimer.getFreq(), wavePumpTimer.getPulseTide(), new AppDialog.ClassicSetListener() {
                        @Override
                        public void onSet(int flow, int freq, boolean pulseTide) {
                            wavePumpTimer.setFreq(freq);
                            wavePumpTimer.setFlow(flow);
                            wavePumpTimer.setPulseTide(pulseTide);
                            wavePumpTimer.mode = 1;
                            selectMode(wavePumpTimer.mode);
                        }
                    }).show();
                }

                break;

            case R.id.iv_sine_set:
                 if (isFromLinkage) {
                     // On the linkage path the sine callback leaves isPulseTide as it was, while
                     // the timer branch below clears it.
                     AppDialog.showSetSineDialog(ModeSelectionActivity.this, linkageModel.getFlow(), linkageModel.getFreq(), new AppDialog.SineSetListener() {
                         @Override
                        public void onSet(int flow, int freq) {
                             linkageModel.setFreq(freq);
                             linkageModel.setFlow(flow);
                             linkageModel.setMode(2);
                             selectMode(linkageModel.getMode());
                            }
                    }).show();
                 }else {
                    AppDialog.showSetSineDialog(ModeSelectionActivity.this, wavePumpTimer.getFlow(), wavePumpTimer.getFreq(), new AppDialog.SineSetListener() {
                        @Override
                        public void onSet(int flow, int freq) {
                            wavePumpTimer.setFreq(freq);
                            wavePumpTimer.setFlow(flow);
                            wavePumpTimer.mode = 2;
                            // 设置正弦波模式强制设置为单脉冲
                            wavePumpTimer.setPulseTide(false);
                            selectMode(wavePumpTimer.mode);
                        }
                    }).show();
                }

                break;

            case R.id.iv_feed_set:
                if (isFromLinkage) {
                    // Feed settings are edited only on LinkageModel; on the timer path this click
                    // opens no dialog and changes nothing.
                    AppDialog.showSetFeedDialog(ModeSelectionActivity.this, linkageModel.isFeedSwitch(), linkageModel.getFeedTime(), new AppDialog.FeedSetListener() {
                        @Override
                        public void onSet(boolean feedMode, int time) {
                            linkageModel.setFeedSwitch(feedMode);
                            linkageModel.setFeedTime(time);
                            linkageModel.setMode(5);
                            selectMode(linkageModel.getMode());
                        }
                    }).show();
                }
                break;

            case R.id.btn_save:
                if (isFromLinkage){
                    // Sends all six linkage values to the device in one call, then closes; no
                    // result is set for the caller.
                    wavePump.setLinkage(linkageModel.getMode(),linkageModel.getFlow(),linkageModel.getFreq()
                    ,linkageModel.isPulseTide(),linkageModel.isFeedSwitch(),linkageModel.getFeedTime());
                    finish();
                }else {
                    // Returns the edited timer under "data" with result code 1; for setResult the
                    // Intent only carries the extra, so its target class plays no part.
                    setResult(1, new Intent(this, WavePumbTimingActivity.class).putExtra("data", wavePumpTimer));
                    finish();
                }
                break;
        }
    }

    /**
     * Resets all five tiles to their normal backgrounds, then marks the tile for the given mode: 1
     * classic, 2 sine, 3 random, 4 constant, 5 feed. Any other value leaves every tile unmarked.
     * Example: mode 4 ends with only ivSelectConstant on green_select.
     */
    private void selectMode(int mode) {
        ivSelectConstant.setBackgroundResource(R.mipmap.green_normal);
        ivSelectClassic.setBackgroundResource(R.mipmap.blue_normal);
        ivSelectSine.setBackgroundResource(R.mipmap.red_normal);
        ivSelectRadom.setBackgroundResource(R.mipmap.yellow_normal);
        ivSelectFeed.setBackgroundResource(R.mipmap.purple_normal);
        switch (mode) {
            case  5:
                ivSelectFeed.setBackgroundResource(R.mipmap.purple_select);
                break;
            case 4:
                ivSelectConstant.setBackgroundResource(R.mipmap.green_select);
                break;
            case 3:
                ivSelectRadom.setBackgroundResource(R.mipmap.yellow_select);
                break;
            case 2:
                ivSelectSine.setBackgroundResource(R.mipmap.red_select);
                break;
            case 1:
                ivSelectClassic.setBackgroundResource(R.mipmap.blue_select);
                break;

        }
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
