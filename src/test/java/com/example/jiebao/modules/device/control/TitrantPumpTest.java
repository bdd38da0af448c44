/*
 * Drives the dosing pump screens under Robolectric after a reset, SDK init and login, asserting on
 * AppTestSupport's data points for MAC and on screen text. Most tests start from openDashboard.
 * openTimes goes from the dashboard to channel 1's settings screen and then to its time list, and
 * menuRow opens the dashboard menu and returns one of its rows. One test binds a second,
 * three-channel pump, which tearDown removes from GizBench's device map. Through @Config,
 * KeyboardShadow replaces Robolectric's keyboard shadow for every test in the class.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotFirstActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpIntervalTimeActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpNutrientAdjustActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpPassSettingActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpTimeSettingActivity;
import com.gizwits.gizwifisdk.api.GizBench;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dosing pump: dashboard, channel modes, dosing times, interval, calibration and reset (T1-T6). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TitrantPumpTest.KeyboardShadow.class)
public class TitrantPumpTest {

    /**
     * As on a device, hiding the soft keyboard reports true only when it was shown (Robolectric's
     * shadow always reports true, which the calibration screen reads as "keyboard was open").
     */
    @Implements(InputMethodManager.class)
    public static class KeyboardShadow extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
            // Visibility is read before the call to super, because that call hides the keyboard;
            // read afterwards, it would always give false.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
            return shown;
        }
    }

    private static final String MAC = "ACCF23100004";
    private static final String KEY = "5b3c136fd4b74f3fb2a366a254c76c9a";
    private static final String THREE_CHANNELS = "ACCF23100014";

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // what the login screen does when it opens
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("dose@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        // GizBench.devices is reached statically, so the three-channel pump bound in one test is
        // removed here to keep it out of later tests.
        GizBench.devices.remove(THREE_CHANNELS);
    }

    private TitrantPumpControlActivity openDashboard() {
        AppTestSupport.bindDevice(MAC, KEY);
        return AppTestSupport.openFromDeviceList(MAC, TitrantPumpControlActivity.class);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle(200);
    }

    private TitrantPumpTimeSettingActivity openTimes(TitrantPumpControlActivity dashboard) {
        // Always uses channel 1, which is why the slot and interval tests read CH1SWTime and
        // IntervalT1.
        dashboard.findViewById(R.id.ly_ch1).performLongClick();
        TitrantPumpPassSettingActivity pass = AppTestSupport.next(dashboard, TitrantPumpPassSettingActivity.class);
        click(pass, R.id.tv_time_setting);
        return AppTestSupport.next(pass, TitrantPumpTimeSettingActivity.class);
    }

    private View menuRow(TitrantPumpControlActivity dashboard, int id) {
        shadowOf(dashboard).clickMenuItem(R.id.group_menu);
        AppTestSupport.settle(50);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Returns null if the latest dialog has no view with this id, and the caller's
        // performClick would then throw.
        return menu.findViewById(id);
    }

    @Test
    public void t1_dashboardShowsFiveChannelsAndPower() {
        TitrantPumpControlActivity screen = openDashboard();
        assertEquals("AQR_100004", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        // The five-channel pump shows ly_ch5, unlike the three-channel pump tested below.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_ch5).getVisibility());
        click(screen, R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "switch"));
        // The tap must reach both the data point and the control device's mSwitch field.
        assertTrue(screen.getControlDevice().mSwitch);
    }

    @Test
    public void t1_unknownPumpClosesTheDashboard() {
        Activity from = AppTestSupport.start(Activity.class);
        // This address is never bound, so the dashboard is started directly rather than from the
        // device list, and it is expected to finish itself.
        TitrantPumpControlActivity.open(from, "ACCF231000FF");
        assertTrue(AppTestSupport.next(from, TitrantPumpControlActivity.class).isFinishing());
    }

    @Test
    public void t1_threeChannelPumpHidesChannelsFourAndFive() {
        // Binds the second pump under its own key; tearDown removes it again.
        AppTestSupport.bindDevice(THREE_CHANNELS, "5ea465e736b149f7917ad178be2a12c2");
        TitrantPumpControlActivity screen = AppTestSupport.openFromDeviceList(THREE_CHANNELS, TitrantPumpControlActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_ch3).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ly_ch4).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ly_ch5).getVisibility());
    }

    @Test
    public void t2_channelTwoManualAndTimer() {
        TitrantPumpControlActivity dashboard = openDashboard();
        dashboard.findViewById(R.id.ly_ch2).performLongClick();
        TitrantPumpPassSettingActivity pass = AppTestSupport.next(dashboard, TitrantPumpPassSettingActivity.class);
        // The channel screen's title is the channel string, a space, then the channel number, here
        // "2".
        assertEquals(pass.getString(R.string.text_chanel) + " 2", ((TextView) pass.findViewById(R.id.tv_title)).getText().toString());
        click(pass, R.id.cb_botton);
        // A manual start on channel 2 writes channe2 true, and the status text changes to the
        // started string.
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "channe2"));
        assertEquals(pass.getString(R.string.text_main_host_status_start),
                ((TextView) pass.findViewById(R.id.tv_cur_status)).getText().toString());
        // Timer mode sets Timer2ON, and channe1 staying false shows that channel 1 was left alone.
        click(pass, R.id.switch_view);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "Timer2ON"));
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "channe1"));
    }

    @Test
    public void t3_setDoseAndTimeOfThirdSlot() {
        TitrantPumpTimeSettingActivity times = openTimes(openDashboard());
        RecyclerView list = times.findViewById(R.id.rv_time_slot_list);
        // The list holds 24 slots before any has been set.
        assertEquals(24, list.getAdapter().getItemCount());
        // Row index 2 is the third slot; the dose is entered on the first screen and carried to
        // the second, where the time is picked.
        AppTestSupport.row(list, 2).findViewById(R.id.r_set_time_slot).performClick();
        AppTestSupport.settle(100);
        TitrantPumpAddTimeSlotFirstActivity first = AppTestSupport.next(times, TitrantPumpAddTimeSlotFirstActivity.class);
        ((EditText) first.findViewById(R.id.et_recharge)).setText("15");
        click(first, R.id.btn_save);
        TitrantPumpAddTimeSlotActivity slot = AppTestSupport.next(first, TitrantPumpAddTimeSlotActivity.class);
        assertEquals("15", ((EditText) slot.findViewById(R.id.et_recharge)).getText().toString());
        AppTestSupport.spin((WheelView) slot.findViewById(R.id.wheel_view_time_slot_hour), 8);
        AppTestSupport.spin((WheelView) slot.findViewById(R.id.wheel_view_time_slot_minute), 30);
        click(slot, R.id.btn_save);
        assertTrue(slot.isFinishing());
        // CH1SWTime holds four bytes per slot, so slot index 2 occupies bytes 8 to 11: hour 8,
        // minute 30, then the dose 15 as the bytes 0 and 15. Bytes 4 to 7, slot index 1, must stay
        // all zero, showing that only the chosen slot changed.
        byte[] table = (byte[]) AppTestSupport.dataPoint(MAC, "CH1SWTime");
        assertArrayEquals(new byte[]{8, 30, 0, 15}, java.util.Arrays.copyOfRange(table, 8, 12));
        assertArrayEquals(new byte[4], java.util.Arrays.copyOfRange(table, 4, 8));
        TextView shown = AppTestSupport.row(list, 2).findViewById(R.id.tv_supply_time_value1);
        // The row shows the time zero-padded, so 8:30 appears as "08:30".
        assertEquals("08:30", shown.getText().toString());
    }

    @Test
    public void t3_doseOutOfRangeIsRefused() {
        TitrantPumpTimeSettingActivity times = openTimes(openDashboard());
        AppTestSupport.row((RecyclerView) times.findViewById(R.id.rv_time_slot_list), 0)
                .findViewById(R.id.r_set_time_slot).performClick();
        AppTestSupport.settle(100);
        TitrantPumpAddTimeSlotFirstActivity first = AppTestSupport.next(times, TitrantPumpAddTimeSlotFirstActivity.class);
        EditText dose = first.findViewById(R.id.et_recharge);
        // A dose of 2001 is refused with the text_limit_flow toast.
        dose.setText("2001");
        click(first, R.id.btn_save);
        assertEquals(first.getString(R.string.text_limit_flow), ShadowToast.getTextOfLatestToast());
        // An empty dose must also be refused; the loop drains every intent the first screen
        // started and fails if any of them targets the second slot screen.
        dose.setText("");
        click(first, R.id.btn_save);
        for (Intent started = shadowOf(first).getNextStartedActivity(); started != null;
             started = shadowOf(first).getNextStartedActivity()) {
            // An intent without a component compares as null and so never matches.
            assertFalse(TitrantPumpAddTimeSlotActivity.class.getName().equals(started.getComponent() == null
                    ? null : started.getComponent().getClassName()));
        }
        // The first screen stays open after both refusals.
        assertFalse(first.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void t4_intervalOfChannelOne() {
        // The layout check below runs on the 360x640 dp screen set by the qualifiers.
        TitrantPumpTimeSettingActivity times = openTimes(openDashboard());
        click(times, R.id.tv_interval_time);
        TitrantPumpIntervalTimeActivity interval = AppTestSupport.next(times, TitrantPumpIntervalTimeActivity.class);
        // CANCEL and SAVE show whole in the dialog, on a 360x640 dp screen
        View save = interval.findViewById(R.id.btn_save);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // The bottom edge of SAVE, in window coordinates, must fall within the height of the
        // window's decor view.
        assertTrue(at[1] + save.getHeight() <= interval.getWindow().getDecorView().getHeight());
        AppTestSupport.spin((WheelView) interval.findViewById(R.id.wheel_view_interval_time), 3);
        click(interval, R.id.btn_save);
        // The wheel value 3 is written unchanged to IntervalT1, and the time list label becomes "3
        // " followed by the day string.
        assertEquals(3, AppTestSupport.dataPoint(MAC, "IntervalT1"));
        assertEquals("3 " + times.getString(R.string.text_day),
                ((TextView) times.findViewById(R.id.tv_interval_time)).getText().toString());
    }

    @Test
    public void t5_calibrateChannelTwo() {
        TitrantPumpControlActivity dashboard = openDashboard();
        menuRow(dashboard, R.id.rl_adjust).performClick();
        AppTestSupport.settle(100);
        TitrantPumpNutrientAdjustActivity adjust = AppTestSupport.next(dashboard, TitrantPumpNutrientAdjustActivity.class);
        // The calibration screen opens with 50 in the field, the same value reset restores in t6.
        assertEquals("50", ((EditText) adjust.findViewById(R.id.et_nutrient_adjust)).getText().toString());
        // The right arrow moves to the next channel: CALSet becomes 1 while the channel label
        // shows "2".
        click(adjust, R.id.iv_right);
        assertEquals(1, AppTestSupport.dataPoint(MAC, "CALSet"));
        assertEquals("2", ((TextView) adjust.findViewById(R.id.tv_nutrient_adjust_pass)).getText().toString());
        ((EditText) adjust.findViewById(R.id.et_nutrient_adjust)).setText("35");
        // A value of 35 is refused with the text_limit_calib2 toast and CALSW stays false; 30 is
        // accepted below.
        click(adjust, R.id.switch_view);
        assertEquals(adjust.getString(R.string.text_limit_calib2), ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "CALSW"));
        ((EditText) adjust.findViewById(R.id.et_nutrient_adjust)).setText("30");
        click(adjust, R.id.switch_view);
        // On acceptance CALSW turns on, 30 is written to Calib1, and CALSet stays 1.
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "CALSW"));
        assertEquals(30, AppTestSupport.dataPoint(MAC, "Calib1"));
        assertEquals(1, AppTestSupport.dataPoint(MAC, "CALSet"));
    }

    @Test
    public void t6_resetClearsThePump() {
        TitrantPumpControlActivity dashboard = openDashboard();
        click(dashboard, R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "switch"));
        // A long press on channel 5 opens its settings screen, and a manual start there sets
        // channe5 true before the reset.
        dashboard.findViewById(R.id.ly_ch5).performLongClick();
        click(AppTestSupport.next(dashboard, TitrantPumpPassSettingActivity.class), R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "channe5"));
        // The reset row writes switch and channe5 back to false and Calib1 back to 50, and the
        // dashboard's control device also clears mSwitch.
        menuRow(dashboard, R.id.rl_reset).performClick();
        AppTestSupport.settle(200);
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "switch"));
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "channe5"));
        assertEquals(50, AppTestSupport.dataPoint(MAC, "Calib1"));
        assertFalse(dashboard.getControlDevice().mSwitch);
    }
}
