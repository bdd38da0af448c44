/*
 * Robolectric tests that drive the wave pump screens and check the WavePump model's mode, flow,
 * frequency, linkage and timer fields along with the views' text. The setup matches the water pump
 * tests: reset, SDK start, login, then a bind by MAC and key, with a settle after each click.
 * Manual, timer and linkage screens are opened from the dashboard with taps and long presses.
 * Where a screen starts the mode picker for a result, the test launches the picker from the
 * captured intent and passes its result code and intent back by hand, because Robolectric records
 * that launch without running the picked activity.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WavePumpTimer;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveRandomModelActivity;
import com.example.jiebao.modules.device.control.activity.WaveSinModelActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.ModeSelectionActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wave pump jobs (W1-W6, W8, W9): the dashboard opened from the device list with the pump's MAC.
 */
@RunWith(RobolectricTestRunner.class)
public class WavePumpControlTest {

    /**
     * Every screen's open method is given this MAC to find the device bound in setUp.
     */
    static final String MAC = "ACCF23100002";
    /**
     * Passed with the MAC to bindDevice.
     */
    static final String KEY = "63632f4902094055ab3fd994c0d612fa";

    /**
     * The model returned by bindDevice, cast to WavePump. Assertions read its fields directly.
     */
    private WavePump pump;

    @Before
    public void setUp() {
        // State reset, SDK start, login, then the bind, in that order, before each test.
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("wave@example.com", "secret1");
        pump = (WavePump) AppTestSupport.bindDevice(MAC, KEY);
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed.
        AppTestSupport.closeAll();
    }

    /**
     * A bare host Activity launches the dashboard with the MAC; next returns the activity it
     * started.
     */
    private WaveMakingPumpControlActivity open() {
        Activity list = AppTestSupport.start(Activity.class);
        WaveMakingPumpControlActivity.open(list, MAC);
        return AppTestSupport.next(list, WaveMakingPumpControlActivity.class);
    }

    private static void click(View view) {
        // The settle gives the screen time to react before the next assertion.
        view.performClick();
        AppTestSupport.settle(150);
    }

    @Test
    public void viewWavePumpDashboard() {
        WaveMakingPumpControlActivity screen = open();
        // The expected title ends in the same six characters as MAC.
        assertEquals("AQE_100002", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        // A newly bound pump starts switched off, with the off label on screen.
        assertTrue(screen.findViewById(R.id.tv_off).isShown());

        // One tap switches the pump on, which hides the off label and shows the running layout.
        click(screen.findViewById(R.id.rl_switch));
        assertTrue(pump.mSwitch);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_off).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_on).getVisibility());
    }

    @Test
    public void switchWavePumpToTimerThenManual() {
        WaveMakingPumpControlActivity screen = open();
        // The pump is switched on first; every later wave test does the same before using the mode
        // controls.
        click(screen.findViewById(R.id.rl_switch));

        click(screen.findViewById(R.id.r_timing));
        // Starting the timer also sets linkage to 0.
        assertTrue(pump.mTimerON);
        assertEquals(0, pump.mLinkage);

        click(screen.findViewById(R.id.r_manually));
        // Choosing manual turns the timer off.
        assertFalse(pump.mTimerON);
    }

    @Test
    public void tuneWavePumpManualPattern() {
        WaveMakingPumpControlActivity screen = open();
        click(screen.findViewById(R.id.rl_switch));
        screen.findViewById(R.id.r_manually).performLongClick();
        AppTestSupport.settle(100);
        WavePumpManuallyActivity manual = AppTestSupport.next(screen, WavePumpManuallyActivity.class);

        // classic -> sine
        assertEquals(WavePump.MODE_CLASSIC, pump.mMode);
        // The right arrow steps from classic to sine.
        click(manual.findViewById(R.id.iv_right));
        assertEquals(WavePump.MODE_SINE, pump.mMode);

        click(manual.findViewById(R.id.iv_model));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_flow)).setProgress(20);
        ((SeekBar) dialog.findViewById(R.id.sb_freq)).setProgress(15);
        click(dialog.findViewById(R.id.button_confirm));
        assertEquals(50, pump.mFlow);
        assertEquals(20, pump.mFrequency);
        // Confirming the flow and frequency keeps the sine mode.
        assertEquals(WavePump.MODE_SINE, pump.mMode);

        // sine <- classic, and left of classic is feeding
        click(manual.findViewById(R.id.iv_left));
        assertEquals(WavePump.MODE_CLASSIC, pump.mMode);
        // A second left arrow goes past classic to feeding.
        click(manual.findViewById(R.id.iv_left));
        assertTrue(pump.mFeedSwitch);
        click(manual.findViewById(R.id.iv_right));
        // Stepping right from feeding turns feeding off and goes back to classic.
        assertFalse(pump.mFeedSwitch);
        assertEquals(WavePump.MODE_CLASSIC, pump.mMode);
    }

    @Test
    public void editWavePumpTimerProgram() {
        WaveMakingPumpControlActivity screen = open();
        click(screen.findViewById(R.id.rl_switch));
        screen.findViewById(R.id.r_timing).performLongClick();
        AppTestSupport.settle(100);
        WavePumbTimingActivity timing = AppTestSupport.next(screen, WavePumbTimingActivity.class);

        // a first segment over the whole day, then its mode chosen
        click(timing.findViewById(R.id.iv_right));
        // The right arrow starts the mode picker for a result; the intent is only captured, so the
        // next line checks its target.
        ShadowActivity.IntentForResult pick = shadowOf(timing).getNextStartedActivityForResult();
        assertEquals(ModeSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        ModeSelectionActivity modes = AppTestSupport.start(ModeSelectionActivity.class, pick.intent);
        click(modes.findViewById(R.id.rl_select_sine));
        click(modes.findViewById(R.id.btn_save));
        assertTrue(modes.isFinishing());
        // The picker's result code and intent are passed back to the timer screen as its activity
        // result.
        shadowOf(timing).receiveResult(pick.intent, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        AppTestSupport.settle(100);
        // The returned choice shows as the segment's mode title.
        assertEquals(timing.getString(R.string.text_sine_mode),
                ((TextView) timing.findViewById(R.id.tv_mode_title)).getText().toString());

        click(timing.findViewById(R.id.btn_save));
        assertTrue(timing.isFinishing());
        AppTestSupport.settle(200);
        List<WavePumpTimer> program = pump.getTimerData();
        assertEquals(1, program.size());
        // The saved segment has mode 2, the sine choice, and flow 100.
        assertEquals(2, program.get(0).getMode());
        assertEquals(100, program.get(0).getFlow());

        // the timer program now runs the sine segment
        click(screen.findViewById(R.id.r_timing));
        assertTrue(pump.mTimerON);
        // Here the running mAutoMode matches the stored mode 2, and the dashboard shows the sine
        // label.
        assertEquals(2, pump.mAutoMode);
        assertEquals(100, pump.mAutoFlow);
        assertEquals(screen.getString(R.string.text_sine), ((TextView) screen.findViewById(R.id.tv_mode)).getText().toString());
    }

    @Test
    public void setWavePumpSineOnSliderScreen() {
        Activity from = AppTestSupport.start(Activity.class);
        WaveSinModelActivity.open(from, MAC);
        WaveSinModelActivity sine = AppTestSupport.next(from, WaveSinModelActivity.class);
        SeekBar flow = sine.findViewById(R.id.flow_seekBar);
        // setProgress calls the listener's onProgressChanged but not onStopTrackingTouch, so the
        // stop callback is called by hand to send the value.
        flow.setProgress(40);
        shadowOf(flow).getOnSeekBarChangeListener().onStopTrackingTouch(flow);
        AppTestSupport.settle(150);
        assertEquals(WavePump.MODE_SINE, pump.mMode);
        // Progress 40 becomes flow 70, the same 30 offset as in the dialogs, and the label shows
        // it as a percentage.
        assertEquals(70, pump.mFlow);
        assertEquals("70%", ((TextView) sine.findViewById(R.id.tv_flow_value)).getText().toString());
    }

    @Test
    public void setWavePumpRandomMode() {
        Activity from = AppTestSupport.start(Activity.class);
        WaveRandomModelActivity.open(from, MAC);
        WaveRandomModelActivity random = AppTestSupport.next(from, WaveRandomModelActivity.class);
        // The settings button alone selects random mode.
        click(random.findViewById(R.id.btn_setting));
        assertEquals(WavePump.MODE_RANDOM, pump.mMode);
    }

    /**
     * The pump is switched on before the linkage view is tapped. The dialog must be showing, and
     * it is returned for the caller to use.
     */
    private Dialog openLinkage(WaveMakingPumpControlActivity screen) {
        click(screen.findViewById(R.id.rl_switch));
        click(screen.findViewById(R.id.r_linkage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void linkWavePumpAsSlave() {
        WaveMakingPumpControlActivity screen = open();
        Dialog dialog = openLinkage(screen);

        // a slave only sets its own flow
        click(dialog.findViewById(R.id.ly_slave));
        // Choosing slave shows only the flow layout.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout2).getVisibility());
        ((SeekBar) dialog.findViewById(R.id.sb_flow)).setProgress(40);
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());
        // A slave sets linkage 2 and flow 70 (progress 40 plus 30), and the timer stays off.
        assertEquals(2, pump.mLinkage);
        assertEquals(70, pump.mFlow);
        assertFalse(pump.mTimerON);
    }

    @Test
    public void linkWavePumpAsMasterManually() {
        WaveMakingPumpControlActivity screen = open();
        Dialog dialog = openLinkage(screen);

        // a master picks the program or manual pattern the slaves follow
        click(dialog.findViewById(R.id.ly_master));
        // Choosing master shows the layout where the program or the manual pattern is picked.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout3).getVisibility());
        click(dialog.findViewById(R.id.ly_manual));
        assertFalse(dialog.isShowing());
        // Picking manual closes the dialog and starts the mode picker directly, not for a result,
        // so next finds it.
        ModeSelectionActivity modes = AppTestSupport.next(screen, ModeSelectionActivity.class);

        click(modes.findViewById(R.id.iv_constant_set));
        Dialog speed = ShadowDialog.getLatestDialog();
        ((SeekBar) speed.findViewById(R.id.sb_flow)).setProgress(20);
        click(speed.findViewById(R.id.button_confirm));
        click(modes.findViewById(R.id.btn_save));
        assertTrue(modes.isFinishing());

        // The master gets linkage 1 and runs constant current at the chosen flow, with the timer
        // off.
        assertEquals(1, pump.mLinkage);
        assertEquals(WavePump.MODE_CONSTANT_CURRENT, pump.mMode);
        assertEquals(50, pump.mFlow);
        assertFalse(pump.mTimerON);
    }

    @Test
    public void linkWavePumpAsMasterOnProgram() {
        WaveMakingPumpControlActivity screen = open();
        Dialog dialog = openLinkage(screen);
        click(dialog.findViewById(R.id.ly_master));
        click(dialog.findViewById(R.id.ly_timing));
        WavePumbTimingActivity timing = AppTestSupport.next(screen, WavePumbTimingActivity.class);

        click(timing.findViewById(R.id.iv_right));
        ShadowActivity.IntentForResult pick = shadowOf(timing).getNextStartedActivityForResult();
        ModeSelectionActivity modes = AppTestSupport.start(ModeSelectionActivity.class, pick.intent);
        click(modes.findViewById(R.id.rl_select_sine));
        click(modes.findViewById(R.id.btn_save));
        // The result is passed back by hand, as in the timer program test.
        shadowOf(timing).receiveResult(pick.intent, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        AppTestSupport.settle(100);

        click(timing.findViewById(R.id.btn_save));
        assertTrue(timing.isFinishing());
        AppTestSupport.settle(200);
        // the program is kept on the pump, and the master runs its segment for now
        assertEquals(1, pump.getTimerData().size());
        // Linkage 1 with the timer on: the master runs the single sine segment at flow 100.
        assertEquals(1, pump.mLinkage);
        assertTrue(pump.mTimerON);
        assertEquals(2, pump.mAutoMode);
        assertEquals(100, pump.mAutoFlow);
    }
}
