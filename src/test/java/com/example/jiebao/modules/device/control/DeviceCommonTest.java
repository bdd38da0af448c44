/*
 * Tests the jobs that every device control screen shares: rename, delete, delete with the cloud
 * down, clock sync, fault alerts and power on/off. setUp resets the app, starts the SDK and logs
 * in. Each test then binds a device with AppTestSupport.bindDevice and opens its screen through
 * openFromList, the way the device list does. Most tests reach these jobs through the settings
 * menu, shown either as a dialog or as a bottom-sheet fragment. collect and find walk a view tree
 * depth-first to gather or locate shown text, and texts uses collect to turn a whole dialog into
 * one string for contains checks. GizBench's static cloudReachable flag is switched off only
 * inside try/finally, so a failing step cannot leave the cloud down for later tests.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.gizwits.gizwifisdk.api.GizBench;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs every control screen offers (C1-C5), through the wave and water pump screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommonTest {

    /**
     * MAC and product key pairs; each key is passed to bindDevice together with its MAC.
     */
    static final String WAVE_MAC = "ACCF23100002";
    static final String WAVE_KEY = "63632f4902094055ab3fd994c0d612fa";
    static final String WATER_MAC = "ACCF23100003";
    static final String WATER_KEY = "00276aa006684c05805c297f60058c3d";
    /**
     * Only this device is removed from GizBench.devices in tearDown; syncDeviceClock writes a
     * drifted clock to it.
     */
    static final String OP_MAC = "ACCF23100013";
    static final String OP_KEY = "02a69eb3b44b4a60a2187cbdce76a04e";

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // initSdk runs before loginAs because the login goes through the SDK.
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("common@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        GizBench.devices.remove(OP_MAC);
    }

    /** Opens a control screen from a screen, as the device list does with the device's MAC. */
    static <T extends Activity> T openFromList(Class<T> type, String mac) {
        // A bare Activity stands in as the screen the control screen is launched from.
        Activity list = AppTestSupport.start(Activity.class);
        // Any class other than the wave pump screen is opened through
        // WaterPumpControlActivity.open, so next only finds the screen if type is one of these
        // two.
        if (type == WaveMakingPumpControlActivity.class) {
            WaveMakingPumpControlActivity.open(list, mac);
        } else {
            WaterPumpControlActivity.open(list, mac);
        }
        return AppTestSupport.next(list, type);
    }

    static void click(View view) {
        view.performClick();
        // A longer settle than the AP tests, since these clicks lead to device writes whose
        // replies update the model.
        AppTestSupport.settle(150);
    }

    /** All texts shown in the dialog, joined. */
    static String texts(Dialog dialog) {
        // The texts are joined with a newline after each one, so a contains check matches within
        // one view's text rather than across two.
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Buttons and EditTexts extend TextView, so their labels and contents are included too.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private static View find(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well; the
        // first match in depth-first order wins, and null means no view shows that text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renameDevice() {
        WavePump pump = (WavePump) AppTestSupport.bindDevice(WAVE_MAC, WAVE_KEY);
        WaveMakingPumpControlActivity screen = openFromList(WaveMakingPumpControlActivity.class, WAVE_MAC);
        shadowOf(screen).clickMenuItem(R.id.group_menu);
        AppTestSupport.settle(100);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_rename));

        DeviceRenameActivity rename = AppTestSupport.next(screen, DeviceRenameActivity.class);
        EditText name = rename.findViewById(R.id.et_rename_device);
        // A freshly bound device shows its default name before any rename.
        assertEquals("AQE_100002", name.getText().toString());

        // An empty name is refused with the input hint toast, and the rename screen stays open.
        name.setText("");
        click(rename.findViewById(R.id.btn_save));
        assertEquals(rename.getString(R.string.hint_input_device_name), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        name.setText("Reef wave");
        click(rename.findViewById(R.id.btn_save));
        assertTrue(rename.isFinishing());
        // The rename must reach both the SDK device's alias and the app model's name.
        assertEquals("Reef wave", pump.getGizWifiDevice().getAlias());
        assertEquals("Reef wave", pump.getName());
    }

    @Test
    public void deleteDevice() {
        WaterPump pump = (WaterPump) AppTestSupport.bindDevice(WATER_MAC, WATER_KEY);
        WaterPumpControlActivity screen = openFromList(WaterPumpControlActivity.class, WATER_MAC);
        shadowOf(screen).clickMenuItem(R.id.group_menu);
        AppTestSupport.settle(100);
        // Each lookup takes the latest dialog: first the menu with rl_delete, then the
        // confirmation that holds btn_delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));

        AppTestSupport.waitFor("screen closed", screen::isFinishing);
        assertEquals(screen.getString(R.string.text_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(pump.getGizWifiDevice().isBind());
        // Gives the bound-device list time to drop the pump after the screen has already closed.
        AppTestSupport.settle(200);
        assertTrue(DeviceManager.getInstance().getBindDevices().isEmpty());
    }

    @Test
    public void syncDeviceClock() {
        WaterPump pump = (WaterPump) AppTestSupport.bindDevice(OP_MAC, OP_KEY);
        // the device's clock has run off: it shows 1 Jan 2000, 00:00:00
        Map<String, Object> drift = new HashMap<>();
        drift.put("YMDData", new byte[]{20, 0, 1, 1});
        drift.put("HMSData", new byte[]{0, 0, 0, 0});
        // The drifted date is written straight to the device, bypassing the app, so the sync has
        // something to correct.
        assertTrue(pump.getGizWifiDevice().cloudWrite(drift));
        AppTestSupport.settle(100);
        assertEquals(0, pump.YMDData[1]);

        WaterPumpControlActivity screen = openFromList(WaterPumpControlActivity.class, OP_MAC);
        shadowOf(screen).clickMenuItem(R.id.group_menu);
        AppTestSupport.settle(100);
        // For this device the menu is a DialogFragment tagged BottomSheetFragment, not the plain
        // dialog the other tests read by id, so it is found through the fragment manager.
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("BottomSheetFragment");
        assertNotNull(sheet);
        click(find(sheet.getDialog().getWindow().getDecorView(), screen.getString(R.string.menu_set_time)));

        Dialog timeDialog = ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // Both left operands are ints, so the +1 is added to the month before string joining
        // starts. Calendar.MONTH counts from 0: a MONTH of 0 with DAY_OF_MONTH 5 gives "1.5,"
        // followed by the year.
        assertTrue(texts(timeDialog).contains(now.get(Calendar.MONTH) + 1 + "." + now.get(Calendar.DAY_OF_MONTH)
                + "," + now.get(Calendar.YEAR)));
        click(timeDialog.findViewById(R.id.button_setting));

        // The year is sent as two digits, hence YEAR % 100; months go out 1-based.
        assertEquals(now.get(Calendar.YEAR) % 100, pump.YMDData[1]);
        assertEquals(now.get(Calendar.MONTH) + 1, pump.YMDData[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), pump.YMDData[3]);
        assertEquals(now.get(Calendar.HOUR_OF_DAY), pump.HMSData[1]);
    }

    @Test
    public void seeDeviceFaultAlerts() {
        AppTestSupport.bindDevice(WAVE_MAC, WAVE_KEY);
        WaveMakingPumpControlActivity screen = openFromList(WaveMakingPumpControlActivity.class, WAVE_MAC);
        // No dialog may exist before the fault is raised, so the one found after it can only be
        // the alert.
        assertNull(ShadowDialog.getLatestDialog());

        // the pump reports a fault while its screen is open
        GizBench.raise(WAVE_MAC, "Fault_UART", true);
        AppTestSupport.settle(150);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        String text = texts(alert);
        // The dialog's text doubles as the failure message, so a failed check prints what the
        // alert actually said.
        assertTrue(text, text.contains(screen.getString(R.string.text_device_error_uart)));
        assertTrue(text, text.contains(WAVE_MAC));
        alert.dismiss();

        // opening the screen again shows the fault still standing
        AppTestSupport.closeAll();
        // Clearing ShadowDialog means the dialog found next can only come from the newly opened
        // screen.
        ShadowDialog.reset();
        openFromList(WaveMakingPumpControlActivity.class, WAVE_MAC);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(again);
        assertTrue(texts(again).contains(screen.getString(R.string.text_device_error_uart)));
    }

    @Test
    @Config(instrumentedPackages = "com.example.jiebao.common.model") // its clock follows the looper
    public void faultAlertRaisedAgainOnTheNextScreen() {
        AppTestSupport.bindDevice(WAVE_MAC, WAVE_KEY);
        // A plain Activity, not a control screen, is in front when the fault arrives, so the alert
        // is not tied to the pump's own screen.
        AppTestSupport.start(Activity.class);
        GizBench.raise(WAVE_MAC, "Fault_UART", true);
        AppTestSupport.settle(150);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());

        // the screen under the alert closes; three minutes later the pump reports the fault again
        AppTestSupport.closeAll();
        AppTestSupport.start(Activity.class);
        // Three minutes pass on the main looper before the second report; the Config on this test
        // makes the model package follow that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        GizBench.raise(WAVE_MAC, "Fault_UART", true);
        AppTestSupport.settle(150);
        Dialog again = ShadowDialog.getLatestDialog();
        // The second alert must be a new dialog shown on the new screen, not the first one, which
        // went with the closed screen.
        assertNotSame(alert, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void turnDeviceOnAndOff() {
        WaterPump pump = (WaterPump) AppTestSupport.bindDevice(WATER_MAC, WATER_KEY);
        WaterPumpControlActivity screen = openFromList(WaterPumpControlActivity.class, WATER_MAC);
        // The pump starts off; each click on cb_botton flips mSwitch.
        assertFalse(pump.mSwitch);

        click(screen.findViewById(R.id.cb_botton));
        assertTrue(pump.mSwitch);
        click(screen.findViewById(R.id.cb_botton));
        assertFalse(pump.mSwitch);
    }

    @Test
    public void deleteDeviceFailsWithoutCloudAndKeepsControl() {
        WavePump pump = (WavePump) AppTestSupport.bindDevice(WAVE_MAC, WAVE_KEY);
        WaveMakingPumpControlActivity screen = openFromList(WaveMakingPumpControlActivity.class, WAVE_MAC);

        GizBench.cloudReachable = false;
        try {
            shadowOf(screen).clickMenuItem(R.id.group_menu);
            AppTestSupport.settle(100);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
            // The long settle leaves the failed delete time to report back before the checks.
            AppTestSupport.settle(1300);
        } finally {
            GizBench.cloudReachable = true;
        }
        assertEquals(screen.getString(R.string.text_delete_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A failed delete leaves the device bound and the screen open.
        assertTrue(pump.getGizWifiDevice().isBind());

        // subscribed again after the failed attempt, the pump is still controlled
        click(screen.findViewById(R.id.rl_switch));
        assertTrue(pump.mSwitch);
    }
}
