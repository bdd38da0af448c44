/*
 * Drives the four-channel switch screens under Robolectric after a reset, SDK init and login, then
 * checks each user action through the data points AppTestSupport reports for MAC. Each test
 * reaches its screen through openDashboard, which binds the device before opening it from the
 * device list. It moves on with AppTestSupport.next, which returns the activity the previous
 * screen started. click and menu both call settle after tapping, so the assertion that follows
 * sees the result. The static GizBench cloud flag is switched back on inside the test that turns
 * it off.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.SingleRoadAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.activity.SingleRoadControlActivity;
import com.example.jiebao.modules.device.control.activity.SingleRoadTimeSettingActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four-channel wireless switch: dashboard, a channel by hand or on its timer, timer slots (S1-S3). */
@RunWith(RobolectricTestRunner.class)
public class SwitchControlTest {

    private static final String MAC = "ACCF23100005";
    private static final String KEY = "db6a58856402414283ec174642629eea";
    /**
     * Byte the delete test expects in all four positions of a timer slot once the slot is removed,
     * rather than zeros.
     */
    private static final byte FREE = (byte) 0xEE;

    @Before
    public void setUp() {
        // Reset comes before initSdk and login, so no device, account or screen from an earlier
        // test is still present when this test logs in.
        AppTestSupport.reset();
        // what the login screen does when it opens
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("switch@example.com", "secret1");
    }

    @After
    public void tearDown() {
        // Closes the screens this test opened, so the next test's activity lookups start from
        // nothing.
        AppTestSupport.closeAll();
    }

    private WirelessSwitchControlActivity openDashboard() {
        // Binding must come before opening, because the dashboard is reached through the device
        // list row for MAC.
        AppTestSupport.bindDevice(MAC, KEY);
        return AppTestSupport.openFromDeviceList(MAC, WirelessSwitchControlActivity.class);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle(200);
    }

    private SingleRoadControlActivity openChannel(WirelessSwitchControlActivity dashboard, int button) {
        // A long press, not a tap, on a channel button is what starts the single-channel screen;
        // the short settle lets it start before next looks for it.
        dashboard.findViewById(button).performLongClick();
        AppTestSupport.settle(50);
        return AppTestSupport.next(dashboard, SingleRoadControlActivity.class);
    }

    /** Taps the row with this text in the sheet the screen's menu button opens. */
    private static void menu(Activity screen, int text) {
        // Opens the sheet, then searches the latest dialog for views whose text equals the given
        // string resource and taps the first one; rows.get(0) throws IndexOutOfBoundsException if
        // no row carries that text.
        shadowOf(screen).clickMenuItem(R.id.group_menu);
        AppTestSupport.settle(100);
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
    }

    @Test
    public void c1_renameShowsOnTheScreenAndInTheList() {
        WirelessSwitchControlActivity screen = openDashboard();
        // MainActivity is started before the rename so the test can check that its list row picks
        // up the new name, not just the dashboard title.
        RecyclerView list = AppTestSupport.start(MainActivity.class).findViewById(R.id.can_content_view);
        menu(screen, R.string.menu_light_rename);
        DeviceRenameActivity rename = AppTestSupport.next(screen, DeviceRenameActivity.class);
        ((EditText) rename.findViewById(R.id.et_rename_device)).setText("Sump switch");
        click(rename, R.id.btn_save);
        assertEquals("Sump switch", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Sump switch", ((TextView) AppTestSupport.rows(list).get(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void c2_failedDeleteKeepsTheSwitchSubscribed() {
        WirelessSwitchControlActivity screen = openDashboard();
        // With the cloud flag off, the action for item 0 is expected to fail; the 1500 ms settle
        // gives it time to report, and the flag is turned back on before the asserts, so a failing
        // assert still leaves it on.
        GizBench.cloudReachable = false;
        screen.onItemClick(null, 0);
        AppTestSupport.settle(1500);
        GizBench.cloudReachable = true;
        // After the failure the dashboard must still be open and the device must still be
        // subscribed.
        assertFalse(screen.isFinishing());
        assertTrue(DeviceManager.getInstance().getDevice(MAC).getGizWifiDevice().isSubscribed());
    }

    @Test
    public void sh1_shareFromTheMenu() {
        // the switch's owner is another account; switch@example.com is the one it is shared with
        UserManager.getInstance().setAccessToken("");
        // Replaces the token from setUp's login before the second loginAs, so the dashboard opens
        // under the owner account.
        AppTestSupport.loginAs("owner@example.com", "secret1");
        WirelessSwitchControlActivity screen = openDashboard();
        menu(screen, R.string.menu_device_share);
        DeviceShareActivity share = AppTestSupport.next(screen, DeviceShareActivity.class);
        ((EditText) share.findViewById(R.id.et_be_share)).setText("switch@example.com");
        shadowOf(share).clickMenuItem(R.id.device_share);
        // Polls until the latest dialog's content text equals the success string formatted with
        // the invited address.
        AppTestSupport.waitFor("the result", () -> share.getString(R.string.text_share_send_invite_success, "switch@example.com")
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString()));
    }

    @Test
    public void s1_dashboardPower() {
        WirelessSwitchControlActivity screen = openDashboard();
        // cb_botton toggles: the first tap writes switch true, the second writes it back to false.
        click(screen, R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "switch"));
        click(screen, R.id.cb_botton);
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "switch"));
    }

    @Test
    public void s2_channelThreeByHandThenOnItsTimer() {
        SingleRoadControlActivity channel = openChannel(openDashboard(), R.id.btn_ch3);
        // A manual start on channel 3 must set both manual3 and channel3.
        click(channel, R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "manual3"));
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "channel3"));
        // Turning on the timer sets Timer3ON and clears manual3, while channel1 reading false
        // shows that channel 1 was not switched on by channel 3's actions.
        click(channel, R.id.switch_view);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "Timer3ON"));
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "manual3"));
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "channel1"));
    }

    @Test
    public void s3_addEditAndDeleteATimerSlot() {
        SingleRoadControlActivity channel = openChannel(openDashboard(), R.id.btn_ch2);
        click(channel, R.id.tv_time_setting);
        SingleRoadTimeSettingActivity times = AppTestSupport.next(channel, SingleRoadTimeSettingActivity.class);
        RecyclerView list = times.findViewById(R.id.rv_time_slot_list);
        // A fresh channel 2 has no slots.
        assertEquals(0, list.getAdapter().getItemCount());

        click(times, R.id.tv_add_time_slot);
        SingleRoadAddTimeSlotActivity add = AppTestSupport.next(times, SingleRoadAddTimeSlotActivity.class);
        // A start of 06:00 and a stop of 18:30 are written to CH2Timer1 as start hour, start
        // minute, stop hour, stop minute, giving {6, 0, 18, 30}.
        AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_start_time_slot_hour), 6);
        AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_start_time_slot_minute), 0);
        AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_stop_time_slot_hour), 18);
        AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_stop_time_slot_minute), 30);
        shadowOf(add).clickMenuItem(R.id.group_save);
        AppTestSupport.settle(200);
        assertArrayEquals(new byte[]{6, 0, 18, 30}, (byte[]) AppTestSupport.dataPoint(MAC, "CH2Timer1"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("18:30", ((TextView) AppTestSupport.row(list, 0).findViewById(R.id.tv_stop_time_value)).getText().toString());

        // Tapping the row reopens the slot screen for editing; changing only the stop hour to 20
        // keeps the other three bytes, giving {6, 0, 20, 30}.
        AppTestSupport.row(list, 0).findViewById(R.id.r_set_time_slot).performClick();
        AppTestSupport.settle(100);
        SingleRoadAddTimeSlotActivity edit = AppTestSupport.next(times, SingleRoadAddTimeSlotActivity.class);
        AppTestSupport.spin((WheelView) edit.findViewById(R.id.wheel_view_stop_time_slot_hour), 20);
        shadowOf(edit).clickMenuItem(R.id.group_save);
        AppTestSupport.settle(200);
        assertArrayEquals(new byte[]{6, 0, 20, 30}, (byte[]) AppTestSupport.dataPoint(MAC, "CH2Timer1"));

        AppTestSupport.row(list, 0).findViewById(R.id.r_set_time_slot).performClick();
        AppTestSupport.settle(100);
        SingleRoadAddTimeSlotActivity delete = AppTestSupport.next(times, SingleRoadAddTimeSlotActivity.class);
        // Deleting writes FREE to all four bytes and empties the list.
        click(delete, R.id.btn_delete);
        assertArrayEquals(new byte[]{FREE, FREE, FREE, FREE}, (byte[]) AppTestSupport.dataPoint(MAC, "CH2Timer1"));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
