/*
 * Drives the add-device flow under Robolectric from the main screen's add tab, through product
 * choice, pairing mode and the AirLink or SoftAP step, to the result page and the device tile on
 * the main list. Each test works on the GizBench device map, which setUp copies and tearDown
 * restores, so a test may add or remove bench devices freely. The helpers at the bottom walk the
 * screens in order, and each one clicks and then settles so the next started activity can be read.
 * The static flags NewDeviceTwoStepActivity.isSmart and GizBench.cloudReachable are put back after
 * every test because some tests flip them.
 */
package com.example.jiebao.modules.device.add;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.constant.Constant;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepForApActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceTwoStepActivity;
import com.example.jiebao.modules.device.add.activity.NotFoundDeviceHotActivity;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1-A7: adding a device, from the main screen's "+" to the device on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * MAC of the bench's water pump. device() finds it by this value to check its bind state, and
     * a6AirLinkTimeoutShowsFailure removes it from the bench so that nothing is found.
     */
    private static final String WATER_PUMP = "ACCF23100003";
    /**
     * Product key the water-pump tab must store in preferences, checked in a1. It is also given to
     * a second bench pump in a3AirLinkTicksOnlyTheLastDevicePicked.
     */
    private static final String WATER_PUMP_KEY = "00276aa006684c05805c297f60058c3d";

    /**
     * Copy of GizBench.devices taken at the start of each test, so that tearDown can put the map
     * back as it was.
     */
    private Map<String, String> bench;
    /**
     * Main screen started in setUp; every flow begins at its add tab, and tileNames reads its
     * device list.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Taken first, before reset and SDK init, so the copy holds the map as it stood when the
        // test began.
        bench = new LinkedHashMap<>(GizBench.devices);
        AppTestSupport.reset();
        // isSmart is static and outlives a test; a2 and a5 switch it off by tapping tv_right, so
        // it is forced back to AirLink mode here and again in tearDown.
        NewDeviceTwoStepActivity.isSmart = true;
        JieBaoApp.getInstance().initSdk();
        // Granted before any screen opens; Android gates the connected Wi-Fi name behind location
        // access, and the step screens are expected to show HomeNet.
        shadowOf(JieBaoApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Signing in and joining HomeNet come before MainActivity starts, so the main screen opens
        // logged in and the steps see HomeNet as the current network.
        AppTestSupport.loginAs("add@example.com", "secret1");
        AppTestSupport.joinWifi("HomeNet");
        // the main screen asks for its shares before it has asked the SDK where the API is
        HttpManage.host = GizBench.cloudApi();
        main = AppTestSupport.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        // a6BindFailureShowsErrorCode turns the cloud off; putting it back keeps later binds from
        // failing.
        GizBench.cloudReachable = true;
        // The map is cleared and then refilled from the copy, so devices a test added are dropped
        // and devices it removed come back.
        GizBench.devices.clear();
        GizBench.devices.putAll(bench);
        NewDeviceTwoStepActivity.isSmart = true;
    }

    @Test
    public void a1ChooseProductType() {
        // The settle lets the main screen start the product screen before next() reads the started
        // intent.
        main.findViewById(R.id.tab_add).performClick();
        AppTestSupport.settle(50);
        NewDeviceOneStepActivity one = AppTestSupport.next(main, NewDeviceOneStepActivity.class);

        click(one, R.id.tv_water_pump);
        // The null default makes a missing preference fail the comparison instead of matching.
        assertEquals(WATER_PUMP_KEY, PrefUtil.getStringValue(one, Constant.PREF_KEY_NEW_DEVICE_PRODUCT_KEY, null));
        AppTestSupport.next(one, NewDeviceTwoStepActivity.class);

        click(one, R.id.btn_exit);
        assertTrue(one.isFinishing());
    }

    @Test
    public void a2PairingModeAndNext() {
        NewDeviceTwoStepActivity two = twoStep(R.id.tv_water_pump);
        TextView right = (TextView) two.findViewById(R.id.tv_right);
        // In AirLink mode the right-hand title action names the mode a tap will switch to, which
        // is AP.
        assertEquals(two.getString(R.string.text_ap_config), right.getText().toString());

        // Next waits for the tick
        click(two, R.id.btn_next);
        assertNull(shadowOf(two).getNextStartedActivity());
        ((CheckBox) two.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(two, R.id.btn_next);
        AppTestSupport.next(two, NewDeviceThreeStepActivity.class);

        // the other mode: AP texts, then the AP step
        click(two, R.id.tv_right);
        // The tap flips the static flag, which is why setUp and tearDown reset it.
        assertFalse(NewDeviceTwoStepActivity.isSmart);
        assertEquals(two.getString(R.string.text_smart_network2), right.getText().toString());
        assertEquals(two.getString(R.string.text_ap_ensure), ((CheckBox) two.findViewById(R.id.cb_wifi_light)).getText().toString());
        click(two, R.id.btn_next);
        // With isSmart false the same Next opens the AP step instead of the AirLink step. The box
        // is still ticked from before, so no second tick is needed.
        AppTestSupport.next(two, NewDeviceThreeStepForApActivity.class);

        click(two, R.id.btn_cancel);
        assertTrue(two.isFinishing());
    }

    @Test
    public void a3AirLinkAddsAndBindsDevice() {
        NewDeviceThreeStepActivity three = threeStep(R.id.tv_water_pump);
        // The step fills in the name of the network joined in setUp.
        assertEquals("HomeNet", text(three, R.id.wifi_name_textview));
        type(three, R.id.connect_wifi_password_textview, "pw123456");
        three.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, three.findViewById(R.id.view_loading).getVisibility());

        // only the unbound water pump of the bench is offered
        AppTestSupport.waitFor("device found", () -> three.findViewById(R.id.view_device_container).getVisibility() == View.VISIBLE);
        List<View> rows = AppTestSupport.rows((RecyclerView) three.findViewById(R.id.device_recyclerview));
        assertEquals(1, rows.size());
        assertEquals("AQD_100003", ((TextView) rows.get(0).findViewById(R.id.device_name_textview)).getText().toString());
        // A row must be picked before Add; a3AirLinkRulesOnInputAndProducts covers the toast shown
        // when none is.
        rows.get(0).performClick();
        click(three, R.id.btn_add_device);

        // Binding ends on a later looper turn, so the test polls with peek, which leaves the
        // intent for next() to take.
        AppTestSupport.waitFor("result", () -> shadowOf(three).peekNextStartedActivity() != null);
        NewDeviceResultActivity result = AppTestSupport.next(three, NewDeviceResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_new_device_success).getVisibility());
        // Bind state is read from the SDK's own device list, not from the screen.
        assertTrue(device(WATER_PUMP).isBind());

        // OK: back to the main screen, the steps close, the pump is on the list
        click(result, R.id.btn_ok);
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
        // The AirLink step finishes along with the result page, so it is not left under the main
        // screen.
        assertTrue(three.isFinishing());
        // The tile shows up only after the list refreshes, hence the wait instead of a direct
        // check.
        AppTestSupport.waitFor("pump on list", () -> tileNames().contains("AQD_100003"));
    }

    @Test
    public void a3AirLinkRulesOnInputAndProducts() {
        // a titrant pump variant on the bench; the old 5-channel key is not one the tab stands for
        GizBench.devices.put("ACCF23100007", "5eb178f7b3ae10aca1eda6dc4ef6edfc");
        // The titrant tab stores its own product key, so the scan filters by that key instead of
        // the water pump's.
        NewDeviceThreeStepActivity three = threeStep(R.id.tv_titrant_pump);

        // The SSID is checked before the password. Here both are empty and only the SSID toast
        // shows.
        type(three, R.id.wifi_name_textview, "");
        click(three, R.id.btn_next);
        assertEquals(three.getString(R.string.text_empty_ssid), ShadowToast.getTextOfLatestToast());
        type(three, R.id.wifi_name_textview, "HomeNet");
        click(three, R.id.btn_next);
        assertEquals(three.getString(R.string.text_empty_password), ShadowToast.getTextOfLatestToast());
        // A failed check keeps the config form on screen instead of moving to the loading view.
        assertEquals(View.VISIBLE, three.findViewById(R.id.view_config).getVisibility());

        type(three, R.id.connect_wifi_password_textview, "pw123456");
        click(three, R.id.btn_next);
        AppTestSupport.waitFor("device found", () -> three.findViewById(R.id.view_device_container).getVisibility() == View.VISIBLE);
        // The extra settle gives any later results time to reach the list before the rows are
        // counted.
        AppTestSupport.settle(300);
        List<View> rows = AppTestSupport.rows((RecyclerView) three.findViewById(R.id.device_recyclerview));
        // There is exactly one row, the titrant device put above. The bench's water pump is not
        // offered under this tab.
        assertEquals(1, rows.size());
        assertEquals("AQR_100007", ((TextView) rows.get(0).findViewById(R.id.device_name_textview)).getText().toString());

        // nothing picked yet
        click(three, R.id.btn_add_device);
        assertEquals(three.getString(R.string.text_chose_device), ShadowToast.getTextOfLatestToast());
        // Without a pick, Add only toasts and starts nothing.
        assertNull(shadowOf(three).getNextStartedActivity());
    }

    @Test
    public void a3AirLinkTicksOnlyTheLastDevicePicked() {
        // A second unbound pump with the water-pump key, so the scan offers two rows.
        GizBench.devices.put("ACCF23100023", WATER_PUMP_KEY);
        NewDeviceThreeStepActivity three = threeStep(R.id.tv_water_pump);
        type(three, R.id.connect_wifi_password_textview, "pw123456");
        click(three, R.id.btn_next);
        RecyclerView list = three.findViewById(R.id.device_recyclerview);
        AppTestSupport.waitFor("two devices found", () -> list.getAdapter().getItemCount() == 2);
        AppTestSupport.row(list, 0).performClick();
        AppTestSupport.row(list, 1).performClick();
        // Picking row 1 clears the tick on row 0, because the list holds a single selection.
        assertEquals(View.INVISIBLE, AppTestSupport.row(list, 0).findViewById(R.id.checked_imageview).getVisibility());
        assertEquals(View.VISIBLE, AppTestSupport.row(list, 1).findViewById(R.id.checked_imageview).getVisibility());
    }

    @Test
    public void a6BindFailureShowsErrorCode() {
        NewDeviceThreeStepActivity three = threeStep(R.id.tv_water_pump);
        type(three, R.id.connect_wifi_password_textview, "pw123456");
        click(three, R.id.btn_next);
        AppTestSupport.waitFor("device found", () -> three.findViewById(R.id.view_device_container).getVisibility() == View.VISIBLE);
        AppTestSupport.rows((RecyclerView) three.findViewById(R.id.device_recyclerview)).get(0).performClick();

        // The cloud is cut only after the device is found, so discovery still works and only the
        // bind fails.
        GizBench.cloudReachable = false;
        click(three, R.id.btn_add_device);
        AppTestSupport.waitFor("result", () -> shadowOf(three).peekNextStartedActivity() != null);
        NewDeviceResultActivity result = AppTestSupport.next(three, NewDeviceResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_new_device_fail).getVisibility());
        // The fail page formats the SDK's error code, 8041 here, into text_add_device_error_code.
        assertEquals(result.getString(R.string.text_add_device_error_code, 8041), text(result, R.id.tv_error_content));
        // Behind the result page the AirLink step is back on its config form, ready for another
        // try.
        assertEquals(View.VISIBLE, three.findViewById(R.id.view_config).getVisibility());
        assertFalse(device(WATER_PUMP).isBind());

        // Return closes only the result page; the AirLink step stays open for a retry.
        click(result, R.id.btn_return);
        assertTrue(result.isFinishing());
        assertFalse(three.isFinishing());
    }

    @Test
    public void a6AirLinkTimeoutShowsFailure() {
        // With the pump gone from the bench nothing is ever found, so only the countdown ends the
        // search.
        GizBench.devices.remove(WATER_PUMP);
        NewDeviceThreeStepActivity three = threeStep(R.id.tv_water_pump);
        type(three, R.id.connect_wifi_password_textview, "pw123456");
        click(three, R.id.btn_next);
        // the first tick comes at once
        idle(Duration.ofSeconds(50));
        // One tick at time zero plus one per second for 50 s makes 51 ticks, shown as 51%. At that
        // rate the count reaches 100% at 99 s.
        assertEquals("51%", text(three, R.id.tv_time_down));
        // A further 51 s, 101 s in all, carries the count past its last tick, and that ends the
        // search on the failure page.
        idle(Duration.ofSeconds(51));

        NewDeviceResultActivity result = AppTestSupport.next(three, NewDeviceResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_new_device_fail).getVisibility());
        // A timeout has no error code, so the code line is hidden.
        assertEquals(View.GONE, result.findViewById(R.id.tv_error_content).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.view_config).getVisibility());
    }

    @Test
    public void a6AirLinkFoundDeviceOutlastsTheCountdown() {
        NewDeviceThreeStepActivity three = threeStep(R.id.tv_water_pump);
        type(three, R.id.connect_wifi_password_textview, "pw123456");
        click(three, R.id.btn_next);
        AppTestSupport.waitFor("device found", () -> three.findViewById(R.id.view_device_container).getVisibility() == View.VISIBLE);
        // The 101 s covers the whole countdown traced in a6AirLinkTimeoutShowsFailure.
        idle(Duration.ofSeconds(101));
        // no failure page, and the found device is still there to pick
        assertNull(shadowOf(three).getNextStartedActivity());
        assertEquals(View.VISIBLE, three.findViewById(R.id.view_device_container).getVisibility());
    }

    @Test
    public void a4SoftApAddsDeviceThroughItsHotspot() {
        // The scan sees one device hotspot and one other network, and only the hotspot is listed
        // below.
        AppTestSupport.scanFinds("Aqua_Medic-0003", "Neighbour");
        // The bench's onboarding takes 3000 ms, so the network drop below happens while setup is
        // still running.
        GizBench.onboardingMs = 3000;
        // A controller is kept instead of the bare activity so the test can pause and resume the
        // step around the trip to Wi-Fi settings.
        ActivityController<NewDeviceThreeStepForApActivity> controller = apStep();
        NewDeviceThreeStepForApActivity ap = controller.get();
        assertEquals("HomeNet", text(ap, R.id.wifi_name_textview));
        type(ap, R.id.connect_wifi_password_textview, "pw123456");
        click(ap, R.id.btn_next);

        // the device hotspots found, and the way to join one
        List<View> rows = AppTestSupport.rows((RecyclerView) ap.findViewById(R.id.device_recyclerview));
        assertEquals(1, rows.size());
        assertEquals("Aqua_Medic-0003", ((TextView) rows.get(0).findViewById(R.id.device_name_textview)).getText().toString());
        rows.get(0).performClick();
        AppTestSupport.settle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(), ap.getString(R.string.connect_wifi_message, "Aqua_Medic-0003")) != null);
        findText(dialog.getWindow().getDecorView(), ap.getString(R.string.ensure)).performClick();
        // Confirming the dialog opens the system Wi-Fi settings, where the user joins the hotspot
        // by hand.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(ap).getNextStartedActivity().getAction());

        // back from the settings on the hotspot: setup starts
        controller.pause();
        AppTestSupport.joinWifi("Aqua_Medic-0003");
        controller.resume();
        assertEquals(View.VISIBLE, ap.findViewById(R.id.view_loading).getVisibility());

        // the phone drops to another network: it is asked back onto the home Wi-Fi
        AppTestSupport.joinWifi("Neighbour");
        // The connectivity broadcast is sent by hand so the step's network listener sees the
        // switch to Neighbour.
        JieBaoApp.getInstance().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.settle(20);
        // A real sleep, unlike a looper idle, lets work on other threads move on while the main
        // looper is not advanced.
        sleep(1500);
        // The rejoin prompt must be a new dialog, not the first hotspot dialog, and it must name
        // HomeNet.
        AppTestSupport.waitFor("asked to rejoin", () -> ShadowDialog.getLatestDialog() != dialog
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                ap.getString(R.string.connect_wifi_message, "HomeNet")) != null);

        AppTestSupport.waitFor("added", () -> ap.findViewById(R.id.view_result).getVisibility() == View.VISIBLE);
        // On success the AP step shows its own result view in place of the main form instead of
        // opening NewDeviceResultActivity.
        assertEquals(View.GONE, ap.findViewById(R.id.view_main).getVisibility());
        assertTrue(ap.findViewById(R.id.view_new_device_success).isShown());
        assertTrue(device(WATER_PUMP).isBind());
        AppTestSupport.waitFor("pump on list", () -> tileNames().contains("AQD_100003"));

        click(ap, R.id.btn_ok);
        assertEquals(MainActivity.class.getName(), shadowOf(ap).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ap.isFinishing());
    }

    @Test
    public void a4SoftApTimeoutShowsFailure() {
        // already on a hotspot with no device of the bench behind it
        AppTestSupport.scanFinds("Aqua_Medic-9999");
        ActivityController<NewDeviceThreeStepForApActivity> controller = apStep();
        NewDeviceThreeStepForApActivity ap = controller.get();
        // The phone is already on the hotspot before Next, so picking the row starts setup at once
        // with no settings trip, as the loading view shows.
        AppTestSupport.joinWifi("Aqua_Medic-9999");
        type(ap, R.id.wifi_name_textview, "HomeNet");
        type(ap, R.id.connect_wifi_password_textview, "pw123456");
        click(ap, R.id.btn_next);
        AppTestSupport.rows((RecyclerView) ap.findViewById(R.id.device_recyclerview)).get(0).performClick();
        assertEquals(View.VISIBLE, ap.findViewById(R.id.view_loading).getVisibility());

        // 61 s passes the setup time limit; the failure page opens and the toast carries the SDK's
        // timeout name.
        idle(Duration.ofSeconds(61));
        NewDeviceResultActivity result = AppTestSupport.next(ap, NewDeviceResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_new_device_fail).getVisibility());
        // As in AirLink, the AP step falls back to its config form behind the failure page.
        assertEquals(View.VISIBLE, ap.findViewById(R.id.view_config).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("GIZ_SDK_ONBOARDING_TIMEOUT"));
    }

    @Test
    public void a7NoDeviceHotspotFound() {
        // No device hotspot is in the scan, so Next goes straight to the not-found page.
        AppTestSupport.scanFinds("Neighbour");
        NewDeviceThreeStepForApActivity ap = apStep().get();
        type(ap, R.id.connect_wifi_password_textview, "pw123456");
        click(ap, R.id.btn_next);
        NotFoundDeviceHotActivity notFound = AppTestSupport.next(ap, NotFoundDeviceHotActivity.class);

        // "OK": back to the AP step to scan again
        click(notFound, R.id.btn_exit);
        assertTrue(notFound.isFinishing());
        assertFalse(ap.isFinishing());

        // "device not found": the AP step closes too
        click(ap, R.id.btn_next);
        NotFoundDeviceHotActivity again = AppTestSupport.next(ap, NotFoundDeviceHotActivity.class);
        click(again, R.id.tv_device_not_found);
        assertTrue(again.isFinishing());
        assertTrue(ap.isFinishing());
    }

    @Test
    public void a5PairingHelpFollowsMode() {
        NewDeviceTwoStepActivity two = twoStep(R.id.tv_water_pump);
        click(two, R.id.tv_see_help);
        SmartApHelpActivity help = AppTestSupport.next(two, SmartApHelpActivity.class);
        // The help page follows isSmart; here it still holds the AirLink value from setUp.
        assertEquals(help.getString(R.string.text_smart_config), text(help, R.id.tv_title));
        assertEquals(help.getString(R.string.text_smart_help_step2), text(help, R.id.tv_help_tips2));
        click(help, R.id.btn_ensure);
        assertTrue(help.isFinishing());

        // Switching to AP mode changes which help the same link opens.
        click(two, R.id.tv_right);
        click(two, R.id.tv_see_help);
        SmartApHelpActivity apHelp = AppTestSupport.next(two, SmartApHelpActivity.class);
        assertEquals(apHelp.getString(R.string.text_ap_network_config), text(apHelp, R.id.tv_title));
        assertEquals(apHelp.getString(R.string.text_ap_help_tips), text(apHelp, R.id.tv_help_tips1));

        // a device added elsewhere closes the help and the step
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.example.jiebao.common.event.AddDeviceSuccessEvent());
        // The settle lets the main-thread handlers for the event finish both screens before they
        // are checked.
        AppTestSupport.settle(50);
        assertTrue(apHelp.isFinishing());
        assertTrue(two.isFinishing());
    }

    /* ---------- the way there ---------- */

    private NewDeviceTwoStepActivity twoStep(int productTab) {
        // twoStep goes main, product tab, pairing step; threeStep and apStep continue from it.
        main.findViewById(R.id.tab_add).performClick();
        AppTestSupport.settle(50);
        NewDeviceOneStepActivity one = AppTestSupport.next(main, NewDeviceOneStepActivity.class);
        click(one, productTab);
        return AppTestSupport.next(one, NewDeviceTwoStepActivity.class);
    }

    /**
     * Stays in AirLink mode, since setUp set isSmart to true, and ticks the box so Next is
     * accepted.
     */
    private NewDeviceThreeStepActivity threeStep(int productTab) {
        NewDeviceTwoStepActivity two = twoStep(productTab);
        ((CheckBox) two.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(two, R.id.btn_next);
        return AppTestSupport.next(two, NewDeviceThreeStepActivity.class);
    }

    private ActivityController<NewDeviceThreeStepForApActivity> apStep() {
        NewDeviceTwoStepActivity two = twoStep(R.id.tv_water_pump);
        // Switches to AP mode before Next, so isSmart is false when the AP step opens.
        click(two, R.id.tv_right);
        ((CheckBox) two.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(two, R.id.btn_next);
        Intent intent = shadowOf(two).getNextStartedActivity();
        assertEquals(NewDeviceThreeStepForApActivity.class.getName(), intent.getComponent().getClassName());
        // The AP step is built from the captured intent through its own controller instead of
        // AppTestSupport.next, so tests can drive its lifecycle. It is recorded in opened for
        // teardown.
        ActivityController<NewDeviceThreeStepForApActivity> controller = Robolectric.buildActivity(NewDeviceThreeStepForApActivity.class, intent).setup();
        opened.add(controller);
        AppTestSupport.settle(50);
        return controller;
    }

    /**
     * Controllers built by apStep; closeOpened pauses, stops and destroys each one after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeOpened() {
        for (ActivityController<?> controller : opened) {
            try {
                // An activity that already finished can throw on these lifecycle calls. The error
                // is ignored so the remaining controllers still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /* ---------- reading and touching screens ---------- */

    private static void click(Activity activity, int id) {
        // Every click settles for 50 ms so started activities, toasts and dialogs are in place
        // before the test reads them.
        activity.findViewById(id).performClick();
        AppTestSupport.settle(50);
    }

    /**
     * Setting text starts nothing, so there is no settle here; the click that follows settles
     * anyway.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of being swallowed, so the interruption is
            // not lost.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Moves the main looper's clock on by duration, running each delayed message that falls due in
     * that span, then settles.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        AppTestSupport.settle(50);
    }

    /**
     * Looks up the MAC in the SDK's list. It throws AssertionError instead of returning null, so a
     * missing device fails the test with its MAC named.
     */
    private static GizWifiDevice device(String mac) {
        for (GizWifiDevice device : GizWifiSDK.sharedInstance().getDeviceList()) {
            if (device.getMacAddress().equals(mac)) {
                return device;
            }
        }
        throw new AssertionError("no device " + mac);
    }

    /**
     * Names on the main screen's tiles in list order; called inside waitFor, so it is read fresh
     * on each poll.
     */
    private List<String> tileNames() {
        List<String> names = new ArrayList<>();
        for (View tile : AppTestSupport.rows((RecyclerView) main.findViewById(R.id.can_content_view))) {
            names.add(((TextView) tile.findViewById(R.id.tv_device_name)).getText().toString());
        }
        return names;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. It returns null when
     * none matches, and callers test for that to tell whether a message is shown.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
