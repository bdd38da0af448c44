/*
 * Tests the six-channel light control screen on three devices. LED keeps its time programs as
 * cloud schedules, LED2 opens LocalLightAddTimeActivity, and ATI opens AtiLightAddTimeActivity;
 * the last two write the Clock00 to Clock23 data points. Modes are reached through slot, which
 * picks among the last seven children of the circular menu; a click selects a mode, and a long
 * click opens that mode's settings screen. Results are read from data points through
 * AppTestSupport.dataPoint. For time programs they are also read from the cloud's scheduler list,
 * which schedules fetches over HTTP and count tallies by remark prefix and enabled flag. tearDown
 * removes LED2 and ATI from GizBench.devices but leaves LED.
 */
package com.example.jiebao.modules.device.control;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.LightAddTimeActivity;
import com.example.jiebao.modules.device.control.activity.LightManualSettingActivity;
import com.example.jiebao.modules.device.control.activity.LightModelSettingActivity;
import com.example.jiebao.modules.device.control.activity.LightTimeProgramActivity;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.ati_light_timer.AtiLightAddTimeActivity;
import com.example.jiebao.modules.device.control.activity.local_light_timer.LocalLightAddTimeActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six-channel light on its own: dashboard, modes, brightness, timers and time programs (L1-L9). */
@RunWith(RobolectricTestRunner.class)
public class LightControlTest {

    /**
     * MAC and product key pairs; the key goes to bindDevice together with its MAC.
     */
    private static final String LED = "ACCF23100001";
    private static final String LED_KEY = "efc08baa6b0a4de38d4bc9bce04ad350";
    private static final String LED2 = "ACCF23100021";
    private static final String LED2_KEY = "cf4aaef856b84f6ea9cea29030eff19b";
    private static final String ATI = "ACCF23100022";
    private static final String ATI_KEY = "9cb3ec792e054c748eafe675469894e6";

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // what the login screen does when it opens
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("light@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        GizBench.devices.remove(LED2);
        GizBench.devices.remove(ATI);
    }

    /**
     * Binds first, so the screen opened from the device list finds this device.
     */
    private SixRoadLightControlActivity open(String mac, String key) {
        AppTestSupport.bindDevice(mac, key);
        return AppTestSupport.openFromDeviceList(mac, SixRoadLightControlActivity.class);
    }

    // the slot of the circular menu: 0 night, 1 manual, 2 timer, 3 morning, 4 sunrise, 5 day, 6 sunset
    private static android.view.View slot(SixRoadLightControlActivity screen, int pos) {
        ViewGroup menu = screen.findViewById(R.id.id_menulayout);
        // The seven slots are the menu's last children, and anything before them is skipped: with
        // 8 children, pos 3 is child 4.
        return menu.getChildAt(menu.getChildCount() - 7 + pos);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle(200);
    }

    private static void slide(SeekBar bar, int progress) {
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as a finger lift would call it.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppTestSupport.settle(200);
    }

    private static byte[] clock(String mac, int hour) {
        // The hour is zero-padded to two digits, so hour 7 reads data point "Clock07".
        return (byte[]) AppTestSupport.dataPoint(mac, String.format("Clock%02d", hour));
    }

    /** The light's schedules on the cloud, read through its HTTP API as the logged-in user. */
    private static JsonArray schedules(String did) throws Exception {
        // Asks for up to 200 schedules of one device, authorised by the logged-in user's access
        // token.
        HttpURLConnection http = (HttpURLConnection) new URL(GizBench.cloudApi() + "/common_scheduler?limit=200&did=" + did).openConnection();
        http.setRequestProperty("X-Gizwits-User-token", UserManager.getInstance().getAccessToken());
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), "UTF-8")) {
            JsonElement json = new JsonParser().parse(in);
            // The reply may be a bare array or an object that holds the array under "objects";
            // both are handled.
            return json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("objects");
        }
    }

    /**
     * Counts schedules whose remark starts with remarkStart and whose enabled flag matches; the
     * prefix "Reef_" also counts remarks starting "Reef_0".
     */
    private static int count(JsonArray schedules, String remarkStart, boolean enabled) {
        int n = 0;
        for (JsonElement e : schedules) {
            if (e.getAsJsonObject().get("remark").getAsString().startsWith(remarkStart)
                    && e.getAsJsonObject().get("enabled").getAsBoolean() == enabled) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void l1_dashboardShowsNameModeAndPower() {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        // A freshly bound light opens in manual mode.
        assertEquals(screen.getString(R.string.title_manual), ((TextView) screen.findViewById(R.id.tv_model)).getText().toString());
        assertEquals("LED_100001", screen.getSixRoadLight().getName());
        click(screen, R.id.cb_botton);
        assertEquals(Boolean.TRUE, AppTestSupport.dataPoint(LED, "switch"));
    }

    @Test
    public void l2_selectMorningMode() {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        slot(screen, 3).performClick();
        AppTestSupport.settle(200);
        // The morning slot sends mode 1 and clears Timer.
        assertEquals(1, AppTestSupport.dataPoint(LED, "mode"));
        assertEquals(0, AppTestSupport.dataPoint(LED, "Timer"));
        assertEquals(screen.getString(R.string.title_morning_model), ((TextView) screen.findViewById(R.id.tv_model)).getText().toString());
    }

    @Test
    public void l3_manualWhiteBrightness() {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        // Day mode is selected first, so the later check of mode 0 shows the manual screen's
        // sliders switching the light back to manual.
        slot(screen, 5).performClick();
        AppTestSupport.settle(200);
        slot(screen, 1).performLongClick();
        LightManualSettingActivity manual = AppTestSupport.next(screen, LightManualSettingActivity.class);
        slide((SeekBar) manual.findViewById(R.id.white_seekBar), 40);
        slide((SeekBar) manual.findViewById(R.id.royal_blue_seekBar), 25);
        assertEquals(40, AppTestSupport.dataPoint(LED, "color_white"));
        assertEquals(25, AppTestSupport.dataPoint(LED, "color_blue1"));
        assertEquals(0, AppTestSupport.dataPoint(LED, "mode"));
        // The label shows the bar's progress as a percentage.
        assertEquals("40%", ((TextView) manual.findViewById(R.id.tv_white_value)).getText().toString());
    }

    @Test
    public void l4_dayModeBrightness() {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        slot(screen, 5).performLongClick();
        LightModelSettingActivity day = AppTestSupport.next(screen, LightModelSettingActivity.class);
        slide((SeekBar) day.findViewById(R.id.brightness_seekBar), 60);
        // The bar at 60 sends M3 = 70 and shows "70%", 10 above the bar's progress.
        assertEquals(70, AppTestSupport.dataPoint(LED, "M3"));
        assertEquals(3, AppTestSupport.dataPoint(LED, "mode"));
        assertEquals("70%", ((TextView) day.findViewById(R.id.tv_brightess_value)).getText().toString());
    }

    @Test
    public void l5_timerSlotRunsTheLightOnItsTimer() {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        slot(screen, 2).performClick();
        AppTestSupport.settle(200);
        // The timer slot sends mode 6 and sets Timer to 1.
        assertEquals(6, AppTestSupport.dataPoint(LED, "mode"));
        assertEquals(1, AppTestSupport.dataPoint(LED, "Timer"));
        assertEquals(screen.getString(R.string.text_time_model), ((TextView) screen.findViewById(R.id.tv_model)).getText().toString());
    }

    @Test
    public void l5_timerSlotForgetsAProgramNoLongerEnabled() throws Exception {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        final String did = screen.getSixRoadLight().gizWifiDevice.getDid();
        // The schedule's time is built from the UTC hour, at minute 01 of that hour.
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        Map<String, Object> attrs = new HashMap<>();
        for (String key : new String[]{"color_white", "color_blue1", "color_blue2", "color_green", "color_red", "volor_violet"}) {
            attrs.put(key, 37);
        }
        // The callback ignores the result; waitFor checks the cloud's schedule list instead.
        HttpManage.ResultCallback<String> ignored = new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onError(cz.msebera.android.httpclient.Header[] headers, HttpManage.Error error) {
            }
        };
        HttpManage.getInstance().addDeviceSchedule(did, "Reef", attrs, String.format("%02d:01", utc.get(Calendar.HOUR_OF_DAY)),
                "mon,tue,wed,thu,fri,sat,sun", true, ignored);
        AppTestSupport.waitFor("an enabled program", () -> schedules(did).size() == 1);
        // The screen is resumed while the program exists, then again after it is deleted, so it
        // reloads its program state both times.
        AppTestSupport.resume(screen);
        HttpManage.getInstance().deleteDeviceSchedule(schedules(did).get(0).getAsJsonObject().get("id").getAsString(), did, ignored);
        AppTestSupport.waitFor("the program deleted", () -> schedules(did).size() == 0);
        AppTestSupport.resume(screen);
        slot(screen, 2).performClick();
        AppTestSupport.settle(200);
        assertEquals(6, AppTestSupport.dataPoint(LED, "mode"));
        // After the deletion, the timer slot must not send the deleted program's colours.
        assertTrue("colours of the deleted program sent", !Integer.valueOf(37).equals(AppTestSupport.dataPoint(LED, "color_white")));
    }

    @Test
    public void l6_enableTheLpsProgram() throws Exception {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        slot(screen, 2).performLongClick();
        final LightTimeProgramActivity programs = AppTestSupport.next(screen, LightTimeProgramActivity.class);
        final RecyclerView list = programs.findViewById(R.id.rv_time_list);
        // A light with no programs of its own lists two rows.
        AppTestSupport.waitFor("the program list", () -> list.getAdapter().getItemCount() == 2);
        AppTestSupport.row(list, 0).findViewById(R.id.r_layout).performClick();
        AppTestSupport.settle(100);
        click(programs, R.id.btn_confirm_use);
        final String did = screen.getSixRoadLight().gizWifiDevice.getDid();
        // Confirming row 0 enables 24 schedules whose remark starts "LPS".
        AppTestSupport.waitFor("24 LPS schedules enabled", () -> count(schedules(did), "LPS", true) == 24);
        // The program list reloads and reports the enabled program under this exact name string.
        AppTestSupport.waitFor("the list reloaded", () -> "LPS程序".equals(programs.getCurEnableName()));
        assertEquals(6, AppTestSupport.dataPoint(LED, "mode"));
    }

    @Test
    public void l7_createAndDeleteACustomProgram() throws Exception {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        slot(screen, 2).performLongClick();
        final LightTimeProgramActivity programs = AppTestSupport.next(screen, LightTimeProgramActivity.class);
        final RecyclerView list = programs.findViewById(R.id.rv_time_list);
        AppTestSupport.waitFor("the program list", () -> list.getAdapter().getItemCount() == 2);
        shadowOf(programs).clickMenuItem(R.id.edit_time);
        AppTestSupport.settle(100);
        // Edit mode adds a third row, and its r_add opens the editor for a new program.
        assertEquals(3, list.getAdapter().getItemCount());
        AppTestSupport.row(list, 2).findViewById(R.id.r_add).performClick();
        AppTestSupport.settle(100);
        LightAddTimeActivity add = AppTestSupport.next(programs, LightAddTimeActivity.class);
        click(add, R.id.iv_load_sps);
        ((EditText) add.findViewById(R.id.et_time_name)).setText("Reef");
        // a save the cloud doesn't answer closes the loading and says so; the editor stays open
        GizBench.cloudReachable = false;
        try {
            click(add, R.id.iv_save);
            AppTestSupport.waitFor("the failure shown", () -> !ShadowDialog.getLatestDialog().isShowing()
                    && add.getString(R.string.text_operation_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            GizBench.cloudReachable = true;
        }
        assertFalse(add.isFinishing());
        click(add, R.id.iv_save);
        final String did = screen.getSixRoadLight().gizWifiDevice.getDid();
        // A new program is saved as 24 disabled schedules with remarks starting "Reef_".
        AppTestSupport.waitFor("24 schedules of the new program", () -> count(schedules(did), "Reef_", false) == 24);
        AppTestSupport.waitFor("the editor closed and the list reloaded", () -> add.isFinishing()
                && list.getAdapter().getItemCount() == 4);

        AppTestSupport.row(list, 2).findViewById(R.id.r_layout).performClick();
        AppTestSupport.settle(100);
        LightAddTimeActivity edit = AppTestSupport.next(programs, LightAddTimeActivity.class);
        assertEquals("Reef", ((EditText) edit.findViewById(R.id.et_time_name)).getText().toString());
        click(edit, R.id.iv_delete);
        // Deleting the program removes every one of its schedules.
        AppTestSupport.waitFor("the program deleted", () -> schedules(did).size() == 0);
        AppTestSupport.waitFor("the list reloaded", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void l7_saveOrDeleteAProgramOfFewerThan24SchedulesClosesTheEditor() throws Exception {
        SixRoadLightControlActivity screen = open(LED, LED_KEY);
        final String did = screen.getSixRoadLight().gizWifiDevice.getDid();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("color_white", 10);
        for (int hour = 1; hour <= 2; hour++) {
            // "0" + hour gives times 01:01 and 02:01, so the program holds 2 schedules, fewer than
            // 24.
            HttpManage.getInstance().addDeviceSchedule(did, "Reef_0", attrs, "0" + hour + ":01", "mon,tue,wed,thu,fri,sat,sun", false,
                    new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                        }

                        @Override
                        public void onError(cz.msebera.android.httpclient.Header[] headers, HttpManage.Error error) {
                        }
                    });
        }
        AppTestSupport.waitFor("a program of 2 schedules", () -> schedules(did).size() == 2);
        slot(screen, 2).performLongClick();
        final LightTimeProgramActivity programs = AppTestSupport.next(screen, LightTimeProgramActivity.class);
        final RecyclerView list = programs.findViewById(R.id.rv_time_list);
        AppTestSupport.waitFor("the program list", () -> list.getAdapter().getItemCount() == 3);
        shadowOf(programs).clickMenuItem(R.id.edit_time);
        AppTestSupport.settle(100);
        AppTestSupport.row(list, 2).findViewById(R.id.r_layout).performClick();
        AppTestSupport.settle(100);
        final LightAddTimeActivity save = AppTestSupport.next(programs, LightAddTimeActivity.class);
        click(save, R.id.iv_save);
        AppTestSupport.waitFor("the program saved and the editor closed", () -> save.isFinishing()
                && count(schedules(did), "Reef_0", false) == 0 && count(schedules(did), "Reef_", false) == 2);
        // Lets the list reload after the save before its row 2 is clicked again.
        AppTestSupport.settle(300);

        AppTestSupport.row(list, 2).findViewById(R.id.r_layout).performClick();
        AppTestSupport.settle(100);
        final LightAddTimeActivity edit = AppTestSupport.next(programs, LightAddTimeActivity.class);
        click(edit, R.id.iv_delete);
        AppTestSupport.waitFor("the program deleted and the editor closed", () -> schedules(did).size() == 0
                && edit.isFinishing());
    }

    @Test
    public void l8_localTimerSavesTheLpsPreset() {
        SixRoadLightControlActivity screen = open(LED2, LED2_KEY);
        slot(screen, 2).performLongClick();
        LocalLightAddTimeActivity timer = AppTestSupport.next(screen, LocalLightAddTimeActivity.class);
        click(timer, R.id.iv_load_lps);
        click(timer, R.id.iv_save);
        int[] white = timer.getResources().getIntArray(R.array.lps_white_color);
        int[] blue = timer.getResources().getIntArray(R.array.lps_blue_color);
        boolean lit = false;
        for (int hour = 0; hour < 24; hour++) {
            // At least one hour's first byte must be non-zero for the preset to count as written.
            lit |= clock(LED2, hour)[0] != 0;
        }
        assertTrue("the LPS preset reached the light's clock table", lit);
        // The model's clock12 must match what was written to Clock12.
        assertEquals(screen.getSixRoadLight().clock12[0], clock(LED2, 12)[0]);
        assertTrue(white.length == 24 && blue.length == 24);
    }

    @Test
    public void l8_timerCurveSurvivesACancelledDrag() {
        SixRoadLightControlActivity screen = open(LED2, LED2_KEY);
        slot(screen, 2).performLongClick();
        LocalLightAddTimeActivity timer = AppTestSupport.next(screen, LocalLightAddTimeActivity.class);
        android.view.View curve = timer.findViewById(R.id.custom_time_view);
        // width / 29 + 100 is the x of the first point, since the draw at the next line places the
        // points.
        int x = curve.getWidth() / 29 + 100;
        // the points sit where the last draw put them
        curve.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        int y = curve.getHeight() - 100;
        // a parent takes over the drag of a point, then a press left of the points is moved
        touch(curve, MotionEvent.ACTION_DOWN, x, y);
        touch(curve, MotionEvent.ACTION_CANCEL, x, y);
        touch(curve, MotionEvent.ACTION_DOWN, 20, y);
        touch(curve, MotionEvent.ACTION_MOVE, 20, curve.getHeight() / 2);
        touch(curve, MotionEvent.ACTION_UP, 20, curve.getHeight() / 2);
        click(timer, R.id.iv_save);
        // The press left of the points must not move a point, so Clock00 keeps first byte 0.
        assertEquals(0, clock(LED2, 0)[0]);
    }

    private static void touch(android.view.View view, int action, float x, float y) {
        // Event times are 0; the event is recycled after dispatch, since obtain takes it from a
        // shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void l8_timerEditorsKeepTheClockTableOnOpenAndSave() {
        // Both editors run in one test, so the two devices are bound together until tearDown.
        openAndSaveKeepsTheClockTable(LED2, LED2_KEY, LocalLightAddTimeActivity.class);
        openAndSaveKeepsTheClockTable(ATI, ATI_KEY, AtiLightAddTimeActivity.class);
    }

    private void openAndSaveKeepsTheClockTable(String mac, String key, Class<? extends Activity> editor) {
        SixRoadLightControlActivity screen = open(mac, key);
        Map<String, Object> table = new HashMap<>();
        for (int hour = 0; hour < 24; hour++) {
            // Each hour gets a distinct first byte, hour + 1, so Clock05 starts with 6; opening
            // and saving without changes must keep every one.
            table.put(String.format("Clock%02d", hour), new byte[]{(byte) (hour + 1), 0, 0, 0, 0, 0});
        }
        screen.getSixRoadLight().getGizWifiDevice().cloudWrite(table);
        AppTestSupport.settle(200);
        slot(screen, 2).performLongClick();
        click(AppTestSupport.next(screen, editor), R.id.iv_save);
        for (int hour = 0; hour < 24; hour++) {
            assertEquals("Clock" + hour, hour + 1, clock(mac, hour)[0]);
        }
    }

    @Test
    public void l5_timerSlotAppliesTheCurrentHourOfTheLocalTimer() {
        SixRoadLightControlActivity screen = open(LED2, LED2_KEY);
        slot(screen, 2).performLongClick();
        LocalLightAddTimeActivity timer = AppTestSupport.next(screen, LocalLightAddTimeActivity.class);
        click(timer, R.id.iv_load_lps);
        click(timer, R.id.iv_save);
        // Reads the clock entry for the phone's current local hour, which the timer slot must
        // apply.
        byte[] now = clock(LED2, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        slot(screen, 2).performClick();
        AppTestSupport.settle(200);
        // clock bytes: white, blue2, blue1, green, red, violet (as the timer editors read them)
        assertEquals((int) now[0], AppTestSupport.dataPoint(LED2, "color_white"));
        assertEquals((int) now[1], AppTestSupport.dataPoint(LED2, "color_blue2"));
        assertEquals((int) now[2], AppTestSupport.dataPoint(LED2, "color_blue1"));
        assertEquals((int) now[5], AppTestSupport.dataPoint(LED2, "volor_violet"));
        assertEquals(6, AppTestSupport.dataPoint(LED2, "mode"));
    }

    @Test
    public void l9_atiTimerSavesTheSpsPreset() {
        SixRoadLightControlActivity screen = open(ATI, ATI_KEY);
        assertEquals("ATI_100022", screen.getSixRoadLight().getName());
        slot(screen, 2).performLongClick();
        AtiLightAddTimeActivity timer = AppTestSupport.next(screen, AtiLightAddTimeActivity.class);
        click(timer, R.id.iv_load_sps);
        click(timer, R.id.iv_save);
        boolean lit = false;
        for (int hour = 0; hour < 24; hour++) {
            lit |= clock(ATI, hour)[0] != 0;
        }
        assertTrue("the SPS preset reached the light's clock table", lit);
        // For ATI, the whole Clock12 array must equal the model's clock12, not only its first
        // byte.
        assertArrayEquals(clock(ATI, 12), screen.getSixRoadLight().clock12);
    }
}
