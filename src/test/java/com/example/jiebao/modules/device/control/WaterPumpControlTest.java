/*
 * Robolectric tests that drive the water pump screens end to end and check what reaches the pump
 * model. Each test resets the app, initialises the SDK, logs a user in and binds the pump by MAC
 * and key. It then opens a screen from a plain host activity and works its views with clicks, long
 * presses and synthetic touch gestures, each followed by a settle call before anything is
 * asserted. Assertions read the bound WaterPump's fields and the views' text, so they check both
 * the device state and the display. The cloud tests first wait until HttpManage.host matches the
 * SDK's cloud API host, then call HttpManage directly to add or delete schedules.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.modules.device.control.activity.OutWaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelOperateActivity;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbFeedModelActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Water pump jobs (WP1-WP4, WP6, WP7): the dashboard opened from the device list with the pump's MAC.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterPumpControlTest {

    /**
     * The MAC is passed to every screen's open method, so the screens find the device bound in
     * setUp.
     */
    static final String MAC = "ACCF23100003";
    /**
     * Passed with the MAC to bindDevice.
     */
    static final String KEY = "00276aa006684c05805c297f60058c3d";

    /**
     * The model returned by bindDevice, cast to WaterPump; if the bound device is another type,
     * setUp fails with a ClassCastException. Tests read its fields after each action.
     */
    private WaterPump pump;

    @Before
    public void setUp() {
        // The steps run in a fixed order: state reset, SDK start, login, and only then the bind,
        // whose result is kept for the assertions.
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("water@example.com", "secret1");
        pump = (WaterPump) AppTestSupport.bindDevice(MAC, KEY);
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether it passed or failed.
        AppTestSupport.closeAll();
    }

    /**
     * A bare Activity plays the caller. WaterPumpControlActivity.open is handed it and the MAC,
     * and next returns the activity that was launched from it, typed as the dashboard.
     */
    private WaterPumpControlActivity open() {
        Activity list = AppTestSupport.start(Activity.class);
        WaterPumpControlActivity.open(list, MAC);
        return AppTestSupport.next(list, WaterPumpControlActivity.class);
    }

    /**
     * performClick runs the click listener at once; the settle that follows gives the screen time
     * to react before any assertion.
     */
    private static void click(View view) {
        view.performClick();
        AppTestSupport.settle(150);
    }

    /** A finger put down at (x, y), moved to (x, toY), held still, then lifted. */
    private static void drag(View view, float x, float y, float toY) {
        // All four events carry the same down time, so the view treats them as one gesture. The
        // event times are offsets from now, and nothing actually waits 4 seconds.
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        send(view, down, down + 50, MotionEvent.ACTION_MOVE, x, toY);
        // The second move goes to the same point as the first, so the speed between the last two
        // moves is zero, which makes this a hold rather than a fling.
        send(view, down, down + 2000, MotionEvent.ACTION_MOVE, x, toY);
        send(view, down, down + 4000, MotionEvent.ACTION_UP, x, toY);
        // The gesture gets a longer settle than a click.
        AppTestSupport.settle(400);
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        // Meta state 0 means no modifier keys. The view handles the event inside
        // dispatchTouchEvent, so it can be recycled right after.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void setWaterPumpSpeed() {
        WaterPumpControlActivity screen = open();
        View arc = screen.findViewById(R.id.color_progressbar);
        // The arc must already be laid out; with width 0 every touch point below would be 0 and
        // the drag would test nothing.
        assertTrue(arc.getWidth() > 0);
        // the top of the arc is the middle of 30..100
        float radius = Math.min(arc.getWidth(), arc.getHeight()) / 2f;
        // The drag starts and ends at the same point, 90% of the radius above the centre. For a
        // 600x600 arc the radius is 300, so the finger rests at (300, 30). At that point 65 = (30
        // + 100) / 2.
        drag(arc, arc.getWidth() / 2f, arc.getHeight() / 2f - radius * 0.9f, arc.getHeight() / 2f - radius * 0.9f);

        assertEquals(65, pump.mMotorSpeed);
        // Setting a speed by hand leaves timer mode off.
        assertFalse(pump.mTimerOn);
        // The label shows the same value that was written to the pump.
        assertEquals("65", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void turnWaterPumpTimerModeOnAndOff() {
        // The same view toggles timer mode. The first tap turns it on and also asserts that
        // feeding is off; the second tap turns it off.
        WaterPumpControlActivity screen = open();
        click(screen.findViewById(R.id.r_time_model));
        assertTrue(pump.mTimerOn);
        assertFalse(pump.mFeedSwitch);

        click(screen.findViewById(R.id.r_time_model));
        assertFalse(pump.mTimerOn);
    }

    @Test
    public void longPressOpensThePlanWithoutTogglingTimerMode() {
        WaterPumpControlActivity screen = open();
        // The assertion after next shows that a long press only opens the plan and does not
        // toggle, unlike the tap.
        AppTestSupport.longPress(screen.findViewById(R.id.r_time_model));
        AppTestSupport.settle(150);
        AppTestSupport.next(screen, WaterPumbPlanActivity.class);
        assertFalse(pump.mTimerOn);
    }

    @Test
    public void editWaterPumpPlan() {
        WaterPumpControlActivity screen = open();
        // performLongClick calls the long-click listener directly, without a touch sequence.
        screen.findViewById(R.id.r_time_model).performLongClick();
        AppTestSupport.settle(100);
        WaterPumbPlanActivity plan = AppTestSupport.next(screen, WaterPumbPlanActivity.class);

        // a first segment: auto, all day, gear 100
        click(plan.findViewById(R.id.tv_auto));
        // Saving on the plan screen writes the schedule to the pump model; the extra settle lets
        // the write land before getTimerData is read.
        click(plan.findViewById(R.id.btn_save));
        AppTestSupport.settle(300);
        List<CustomizeTimer> timers = pump.getTimerData();
        assertEquals(1, timers.size());
        // The segment is stored with mode 2 and gear 100.
        assertEquals(2, timers.get(0).getMode());
        assertEquals(100, timers.get(0).getGears());

        // timer mode now runs that segment
        click(screen.findViewById(R.id.r_time_model));
        assertTrue(pump.mTimerOn);
        // While the timer runs, the segment appears as mAutoMode 1, so the stored mode 2 and the
        // running mode use different codes.
        assertEquals(1, pump.mAutoMode);
        assertEquals(100, pump.mAutoGears);
    }

    @Test
    public void setWaterPumpFeedAndPauseTime() {
        Map<String, Object> feedTime = new HashMap<>();
        // The cloud write happens before the dashboard opens, so the feed screen starts from 5
        // minutes and not from a default.
        feedTime.put("FeedTime", 5);
        // cloudWrite must accept the map, or the test stops here.
        assertTrue(pump.getGizWifiDevice().cloudWrite(feedTime));
        AppTestSupport.settle(100);

        WaterPumpControlActivity screen = open();
        screen.findViewById(R.id.r_feed).performLongClick();
        AppTestSupport.settle(100);
        WaterPumbFeedModelActivity feed = AppTestSupport.next(screen, WaterPumbFeedModelActivity.class);
        // The pause time is the number followed by the app's minute unit string.
        assertEquals("5" + feed.getString(R.string.text_min),
                ((TextView) feed.findViewById(R.id.tv_pause_time)).getText().toString());

        // The switch image on the feed screen turns feeding on.
        click(feed.findViewById(R.id.switch_view));
        assertTrue(pump.mFeedSwitch);

        click(feed.findViewById(R.id.rl_pause_time));
        WaveAddFeedTimeActivity wheel = AppTestSupport.next(feed, WaveAddFeedTimeActivity.class);
        // The delete button is hidden when the wheel is opened from the pause time row.
        assertEquals(View.GONE, wheel.findViewById(R.id.btn_delete).getVisibility());
        View minutes = wheel.findViewById(R.id.wheel_view_pause_time_minute);
        // One wheel row is 40dp in pixels; at density 1.0 that is 40 px.
        int row = (int) (40 * wheel.getResources().getDisplayMetrics().density);
        // three rows on: 5 -> 8 minutes
        drag(minutes, minutes.getWidth() / 2f, minutes.getHeight() / 2f + row * 1.5f,
                minutes.getHeight() / 2f - row * 1.5f);
        click(wheel.findViewById(R.id.btn_save));
        // Saving closes the wheel screen.
        assertTrue(wheel.isFinishing());

        assertEquals(8, pump.mFeedTime);
        // Changing the time leaves feeding switched on.
        assertTrue(pump.mFeedSwitch);
        assertEquals("8" + feed.getString(R.string.text_min),
                ((TextView) feed.findViewById(R.id.tv_pause_time)).getText().toString());

        // a tap on the dashboard turns feeding off again
        click(screen.findViewById(R.id.r_feed));
        // The tap on the dashboard also updates the feed screen, which is still open below it. The
        // switch drawable is checked by the resource it was created from.
        assertFalse(pump.mFeedSwitch);
        assertEquals(R.mipmap.switch_off, org.robolectric.Shadows.shadowOf(
                ((android.widget.ImageView) feed.findViewById(R.id.switch_view)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addWaterPumpTimeModel() {
        // the app's API host comes from the SDK's cloud service, as on the main screen
        GizWifiSDK.sharedInstance().getCurrentCloudService();
        // Requests are only made once HttpManage.host equals the SDK's cloud API host.
        AppTestSupport.waitFor("API host", () -> GizBench.cloudApi().equals(HttpManage.host));

        Activity from = AppTestSupport.start(Activity.class);
        WaterPumpTimeModelActivity.open(from, MAC);
        WaterPumpTimeModelActivity models = AppTestSupport.next(from, WaterPumpTimeModelActivity.class);
        AppTestSupport.settle(500);
        RecyclerView list = models.findViewById(R.id.rv_time_model_list);
        // A new user starts with no modes, and the confirm button stays hidden while the list is
        // empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, models.findViewById(R.id.btn_confirm_use).getVisibility());

        // A null model and index 0 open the editor for a new mode.
        WaterPumpTimeModelOperateActivity.open(models, MAC, null, 0);
        WaterPumpTimeModelOperateActivity edit = AppTestSupport.next(models, WaterPumpTimeModelOperateActivity.class);
        click(edit.findViewById(R.id.btn_save));
        // Saving with no name shows the name prompt toast and keeps the editor open.
        assertEquals(edit.getString(R.string.text_input_timer_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_time_name)).setText("Night");
        click(edit.findViewById(R.id.btn_save));
        // The editor finishes once its save has completed; waitFor polls until then.
        AppTestSupport.waitFor("24 hourly schedules saved", edit::isFinishing);
        AppTestSupport.waitFor("list reloaded", () -> list.getAdapter().getItemCount() == 1);
        // With one mode listed, the confirm button appears.
        assertEquals(View.VISIBLE, models.findViewById(R.id.btn_confirm_use).getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tapOnATimeModelHourKeepsItsSpeed() {
        Activity from = AppTestSupport.start(Activity.class);
        WaterPumpTimeModelOperateActivity.open(from, MAC, null, 0);
        WaterPumpTimeModelOperateActivity edit = AppTestSupport.next(from, WaterPumpTimeModelOperateActivity.class);
        View curve = edit.findViewById(R.id.custom_time_view);
        // The curve is split into 28 steps; a width of 1400 px gives step 50, so the first hour is
        // touched at x = 150 and the second at x = 200.
        int step = curve.getWidth() / 28;
        // the points sit where the last draw put them
        curve.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // the first hour dragged below 30 drops to 0; a plain tap on the second hour leaves it at 100
        drag(curve, 100 + step, 100, curve.getHeight() - 100);
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 100 ms apart and with no move, make a plain tap on
        // the second hour.
        send(curve, down, down, MotionEvent.ACTION_DOWN, 100 + 2 * step, 100);
        send(curve, down, down + 100, MotionEvent.ACTION_UP, 100 + 2 * step, 100);
        // getValue holds the speeds by hour: index 0 is the dragged hour and index 1 is the tapped
        // hour.
        assertEquals(0, edit.getValue()[0]);
        assertEquals(100, edit.getValue()[1]);
    }

    @Test
    public void useWaterPumpTimeModelGoneFromCloud() throws Exception {
        GizWifiSDK.sharedInstance().getCurrentCloudService();
        AppTestSupport.waitFor("API host", () -> GizBench.cloudApi().equals(HttpManage.host));
        // The reference holds the add response and also serves as a flag: it is set on add and
        // cleared on delete, and waitFor polls it.
        final AtomicReference<String> added = new AtomicReference<>();
        Map<String, Object> speed = new HashMap<>();
        speed.put("Motor_Speed", 50);
        // This adds a mode named Night straight through the API, at speed 50, starting 00:01 every
        // day of the week, so the screen finds it already on the cloud.
        HttpManage.getInstance().addDeviceSchedule(pump.getGizWifiDevice().getDid(), "Night", speed, "00:01",
                "mon,tue,wed,thu,fri,sat,sun", false, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        added.set(response);
                    }

                    @Override
                    public void onError(cz.msebera.android.httpclient.Header[] headers, HttpManage.Error error) {
                        // An error reply raises an AssertionError carrying the server's message.
                        throw new AssertionError(error.getMsg());
                    }
                });
        AppTestSupport.waitFor("the mode on the cloud", () -> added.get() != null);

        Activity from = AppTestSupport.start(Activity.class);
        WaterPumpTimeModelActivity.open(from, MAC);
        WaterPumpTimeModelActivity models = AppTestSupport.next(from, WaterPumpTimeModelActivity.class);
        final RecyclerView list = models.findViewById(R.id.rv_time_model_list);
        AppTestSupport.waitFor("the mode listed", () -> list.getAdapter().getItemCount() == 1);
        // Tapping the row selects the mode that will later be used.
        click(AppTestSupport.row(list, 0).findViewById(R.id.r_layout));
        // another phone deletes the mode before it is put to use
        HttpManage.getInstance().deleteDeviceSchedule(new org.json.JSONObject(added.get()).getString("id"),
                pump.getGizWifiDevice().getDid(), new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        added.set(null);
                    }

                    @Override
                    public void onError(cz.msebera.android.httpclient.Header[] headers, HttpManage.Error error) {
                        throw new AssertionError(error.getMsg());
                    }
                });
        AppTestSupport.waitFor("the mode deleted", () -> added.get() == null);

        // The confirm button now asks to use a mode that is gone. The wait expects the loading
        // dialog to close and the list to reload as empty.
        click(models.findViewById(R.id.btn_confirm_use));
        AppTestSupport.waitFor("the loading closed and the list reloaded", () ->
                !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void useOutWaterPumpScreen() {
        Activity from = AppTestSupport.start(Activity.class);
        OutWaterPumpControlActivity.open(from, MAC);
        OutWaterPumpControlActivity screen = AppTestSupport.next(from, OutWaterPumpControlActivity.class);

        // The check box switches the pump on.
        click(screen.findViewById(R.id.cb_botton));
        assertTrue(pump.mSwitch);

        View arc = screen.findViewById(R.id.color_progressbar);
        float radius = Math.min(arc.getWidth(), arc.getHeight()) / 2f;
        // This uses the same arc geometry as the main dashboard and gives the same speed of 65.
        drag(arc, arc.getWidth() / 2f, arc.getHeight() / 2f - radius * 0.9f, arc.getHeight() / 2f - radius * 0.9f);
        assertEquals(65, pump.mMotorSpeed);
        assertFalse(pump.mTimerOn);
        assertEquals("65", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());

        // On this screen a tap on the time model view opens the mode list instead of toggling
        // timer mode.
        click(screen.findViewById(R.id.r_time_model));
        AppTestSupport.next(screen, WaterPumpTimeModelActivity.class);
    }
}
