/*
 * Tests the feeder's control screen: power, hand feeding, the portion ring, the feeding-timer
 * switch, adding, editing and deleting feeding times, the slot limit, and the shared rename and
 * failed-delete cases. Each test binds the feeder and opens its dashboard through openDashboard.
 * Results are then checked on named data points through AppTestSupport.dataPoint: SwitchON,
 * Manual, Deal, TimerON, and Timer1 to Timer12. A Timer data point is four bytes, and the tests
 * expect FREE in every unused position. tapRing reads the ring's private geometry by reflection,
 * so it can touch the ring where a finger would.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.widgets.ColorArcProgressBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.EditFeederFeedActivity;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.activity.FeederFeedActivity;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feeder: hand feeding and portion, feeding timers on/off, adding, editing and deleting one (F1-F3). */
@RunWith(RobolectricTestRunner.class)
public class FeederControlTest {

    private static final String MAC = "ACCF23100006";
    private static final String KEY = "0cdca0490a1747f1b90aff0e1ae5293a";
    /**
     * The byte the tests expect in unused positions of a Timer data point; a deleted slot reads as
     * four of them.
     */
    private static final byte FREE = (byte) 0xEE;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // what the login screen does when it opens
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("feed@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    private FeederControlActivity openDashboard() {
        // The feeder must be bound before the dashboard opens, or the screen would have no device
        // for this MAC.
        AppTestSupport.bindDevice(MAC, KEY);
        return AppTestSupport.openFromDeviceList(MAC, FeederControlActivity.class);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle(200);
    }

    /**
     * Reads a private field of ColorArcProgressBar by name; getFloat also accepts narrower numeric
     * fields by widening, and it throws if the field is renamed.
     */
    private static float field(ColorArcProgressBar bar, String name) throws Exception {
        Field f = ColorArcProgressBar.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(bar);
    }

    /** A tap on the ring at three o'clock, as a finger sets the portion. */
    private static void tapRing(ColorArcProgressBar bar) throws Exception {
        // centerX + radius at centerY is the point on the ring at angle zero, its three o'clock.
        float x = field(bar, "centerX") + field(bar, "radius");
        float y = field(bar, "centerY");
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 100 ms apart, make a tap with no movement.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.settle(200);
    }

    @Test
    public void c1_renameShowsOnTheScreenAndInTheList() {
        FeederControlActivity screen = openDashboard();
        // The main screen is started after the dashboard, so its device list must show the name
        // set from the dashboard.
        RecyclerView list = AppTestSupport.start(MainActivity.class).findViewById(R.id.can_content_view);
        shadowOf(screen).clickMenuItem(R.id.group_menu);
        AppTestSupport.settle(100);
        ArrayList<View> rows = new ArrayList<>();
        // The rename row is found by its text in the sheet's views; the first match is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows,
                screen.getString(R.string.menu_light_rename), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        DeviceRenameActivity rename = AppTestSupport.next(screen, DeviceRenameActivity.class);
        ((EditText) rename.findViewById(R.id.et_rename_device)).setText("Reef feeder");
        click(rename, R.id.btn_save);
        assertEquals("Reef feeder", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Only one device is bound, so row 0 of the main list is the feeder.
        assertEquals("Reef feeder", ((TextView) AppTestSupport.rows(list).get(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void c2_failedDeleteKeepsTheFeederSubscribed() {
        FeederControlActivity screen = openDashboard();
        GizBench.cloudReachable = false;
        // Calls the dashboard's menu handler for position 0 directly, without showing the sheet,
        // while the cloud is down.
        screen.onItemClick(null, 0);
        AppTestSupport.settle(1500);
        GizBench.cloudReachable = true;
        assertFalse(screen.isFinishing());
        // After the failed attempt the screen stays open and the device is still subscribed.
        assertTrue(screen.getControlDevice().getGizWifiDevice().isSubscribed());
    }

    @Test
    public void f1_powerHandFeedAndPortion() throws Exception {
        FeederControlActivity screen = openDashboard();
        click(screen, R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "SwitchON"));
        click(screen, R.id.cb_manual_feed);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "Manual"));
        ColorArcProgressBar bar = screen.findViewById(R.id.color_progressbar);
        tapRing(bar);
        int deal = (Integer) AppTestSupport.dataPoint(MAC, "Deal");
        // Deal is the ring's progress plus one: a progress of 4 sends Deal 5 and shows "5".
        assertEquals(bar.getCurProgress() + 1, deal);
        // The tap must move the portion above its starting value, not leave it untouched.
        assertTrue(deal > 1);
        assertEquals("" + deal, ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void f2_feedingTimersOnAndOff() {
        FeederControlActivity dashboard = openDashboard();
        click(dashboard, R.id.r_feed);
        FeederFeedActivity feed = AppTestSupport.next(dashboard, FeederFeedActivity.class);
        click(feed, R.id.switch_view);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(MAC, "TimerON"));
        // The dashboard's own label follows the timer switch while the feed screen is still on
        // top.
        assertEquals(dashboard.getString(R.string.text_start),
                ((TextView) dashboard.findViewById(R.id.tv_feed_timer)).getText().toString());
        click(feed, R.id.switch_view);
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(MAC, "TimerON"));
    }

    @Test
    public void f3_addEditAndDeleteAFeedingTime() {
        FeederControlActivity dashboard = openDashboard();
        click(dashboard, R.id.r_feed);
        FeederFeedActivity feed = AppTestSupport.next(dashboard, FeederFeedActivity.class);
        RecyclerView list = feed.findViewById(R.id.start_time_list_recyclerview);
        // A freshly bound feeder has no feeding times.
        assertEquals(0, list.getAdapter().getItemCount());

        click(feed, R.id.tv_add_start_feeding_time);
        EditFeederFeedActivity add = AppTestSupport.next(feed, EditFeederFeedActivity.class);
        AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_start_time_slot_hour), 7);
        AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_start_time_slot_minute), 15);
        ((SeekBar) add.findViewById(R.id.color_blue_seekBar)).setProgress(3);
        shadowOf(add).clickMenuItem(R.id.group_save);
        AppTestSupport.settle(200);
        // Hour 7, minute 15 and portion 3 fill bytes 0, 1 and 3; nothing sets byte 2, so it stays
        // FREE.
        assertArrayEquals(new byte[]{7, 15, FREE, 3}, (byte[]) AppTestSupport.dataPoint(MAC, "Timer1"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Clicking the row's r_set_time_slot opens the same editor, loaded with that slot's
        // values.
        AppTestSupport.row(list, 0).findViewById(R.id.r_set_time_slot).performClick();
        AppTestSupport.settle(100);
        EditFeederFeedActivity edit = AppTestSupport.next(feed, EditFeederFeedActivity.class);
        assertEquals(7, ((WheelView) edit.findViewById(R.id.wheel_view_start_time_slot_hour)).getSelectedPosition());
        AppTestSupport.spin((WheelView) edit.findViewById(R.id.wheel_view_start_time_slot_hour), 9);
        shadowOf(edit).clickMenuItem(R.id.group_save);
        AppTestSupport.settle(200);
        // Only the hour was changed, so the other three bytes keep their earlier values.
        assertArrayEquals(new byte[]{9, 15, FREE, 3}, (byte[]) AppTestSupport.dataPoint(MAC, "Timer1"));

        AppTestSupport.row(list, 0).findViewById(R.id.r_set_time_slot).performClick();
        AppTestSupport.settle(100);
        EditFeederFeedActivity delete = AppTestSupport.next(feed, EditFeederFeedActivity.class);
        click(delete, R.id.btn_delete);
        // Delete clears the slot to all FREE, and the list drops the row.
        assertArrayEquals(new byte[]{FREE, FREE, FREE, FREE}, (byte[]) AppTestSupport.dataPoint(MAC, "Timer1"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void f3_noFreeSlotRefusesAnotherTime() {
        FeederControlActivity dashboard = openDashboard();
        click(dashboard, R.id.r_feed);
        FeederFeedActivity feed = AppTestSupport.next(dashboard, FeederFeedActivity.class);
        // Twelve adds with hour i; the add with hour i lands in Timer(i+1), so the add with i = 2
        // fills Timer3 with first byte 2.
        for (int i = 0; i < 12; i++) {
            click(feed, R.id.tv_add_start_feeding_time);
            EditFeederFeedActivity add = AppTestSupport.next(feed, EditFeederFeedActivity.class);
            AppTestSupport.spin((WheelView) add.findViewById(R.id.wheel_view_start_time_slot_hour), i);
            shadowOf(add).clickMenuItem(R.id.group_save);
            AppTestSupport.settle(200);
        }
        for (int i = 1; i <= 12; i++) {
            assertEquals(i - 1, ((byte[]) AppTestSupport.dataPoint(MAC, "Timer" + i))[0]);
        }
        // A thirteenth add finds no free slot and is refused with the text_feed_limt toast.
        click(feed, R.id.tv_add_start_feeding_time);
        assertEquals(feed.getString(R.string.text_feed_limt), ShadowToast.getTextOfLatestToast());
    }
}
