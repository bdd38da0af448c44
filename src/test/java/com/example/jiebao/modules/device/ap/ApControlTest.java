/*
 * Runs the hotspot (AP) control flow end to end under Robolectric, with two tests. p1 starts at
 * the login screen with no account, picks a product, passes the step-one screen and the hotspot
 * list, and ends on the feeder's control screen. p2 starts on a bound switch's control screen and
 * comes back to it when the phone is already on that switch's hotspot. setUp resets the app,
 * grants location, puts the phone on a home network and points HttpManage at the GizBench cloud.
 * The private helpers read RecyclerView rows by the text in device_name_textview, so the checks
 * work on the names the user sees.
 */
package com.example.jiebao.modules.device.ap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.constant.Constant;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlDeviceListActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlStepOneActivity;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.user.LoginActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1 and P2: reaching a device through its own hotspot.
 */
@RunWith(RobolectricTestRunner.class)
public class ApControlTest {

    /**
     * MAC of the device p1 ends up controlling; its hotspot row is Aqua_Medic-0006 and its device
     * row is F_100006.
     */
    private static final String FEEDER = "ACCF23100006";
    /**
     * MAC of the switch bound in p2; for it, only the Aqua_Medic-0005 hotspot may be offered.
     */
    private static final String SWITCH = "ACCF23100005";

    @Before
    public void setUp() {
        // Reset comes first so that state left by an earlier test does not reach this one.
        AppTestSupport.reset();
        // Android gives Wi-Fi scan results only to apps that hold location permission, so without
        // this grant the hotspot list could come back empty.
        shadowOf(JieBaoApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Starting on HomeNet means the phone is not on any device hotspot, which is the state p1
        // needs to reach the Wi-Fi settings prompt.
        AppTestSupport.joinWifi("HomeNet");
        // HttpManage.host is static, so it is set again before every test.
        HttpManage.host = GizBench.cloudApi();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void p1ControlDeviceThroughItsHotspotWithoutAccount() {
        AppTestSupport.scanFinds("Aqua_Medic-0006", "Aqua_Medic-0005", "Neighbour");
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        click(login, R.id.tv_ap);
        ApControlSelectProductActivity select = AppTestSupport.next(login, ApControlSelectProductActivity.class);
        click(select, R.id.tv_titrant_pump);
        // Picking the titrant pump tile stores this exact product key under the AP control
        // preference, which later screens read.
        assertEquals("269acf3108d6470fbc7a002cbc79ee36", PrefUtil.getStringValue(select, Constant.PREF_KEY_AP_CONTROL_PRODUCT_KEY, null));
        ApControlStepOneActivity one = AppTestSupport.next(select, ApControlStepOneActivity.class);
        // Entered from login rather than from a control screen; p2 checks the opposite case.
        assertFalse(one.isFromDeviceControlPage());

        // help for AP control
        click(one, R.id.tv_see_help);
        // The help screen is started from the step-one screen, and the test goes on using that
        // step-one screen afterwards.
        SmartApHelpActivity help = AppTestSupport.next(one, SmartApHelpActivity.class);
        assertEquals(help.getString(R.string.title_help_ap_control), ((TextView) help.findViewById(R.id.tv_title)).getText().toString());

        ((CheckBox) one.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(one, R.id.btn_next);
        ApControlDeviceListActivity list = AppTestSupport.next(one, ApControlDeviceListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_hot_container).getVisibility());
        List<String> hotspots = names(list, R.id.hot_recyclerview);
        assertEquals(2, hotspots.size());
        assertTrue(hotspots.contains("Aqua_Medic-0006"));

        // not on the hotspot yet: the user is sent to the Wi-Fi settings
        row(list, R.id.hot_recyclerview, "Aqua_Medic-0006").performClick();
        AppTestSupport.settle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // joined: the devices behind that hotspot are listed
        AppTestSupport.joinWifi("Aqua_Medic-0006");
        // The broadcast is sent by hand after joinWifi, so that a receiver for supplicant state
        // changes sees the network switch.
        JieBaoApp.getInstance().sendBroadcast(new Intent("android.net.wifi.supplicant.STATE_CHANGE"));
        // waitFor polls here instead of a fixed settle, because the device row appears only after
        // work that finishes at no fixed time.
        AppTestSupport.waitFor("device listed", () -> list.findViewById(R.id.view_device_container).getVisibility() == View.VISIBLE
                && names(list, R.id.device_recyclerview).contains("F_100006"));
        assertFalse(dialog.isShowing());
        assertEquals(1, names(list, R.id.device_recyclerview).size());

        row(list, R.id.device_recyclerview, "F_100006").performClick();
        AppTestSupport.settle(50);
        // This is the intent the list screen started when the device row was clicked.
        Intent control = shadowOf(list).getNextStartedActivity();
        assertEquals(FeederControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(FEEDER, control.getStringExtra("DeviceMacAddress"));
        assertTrue(control.getBooleanExtra("isFromAp", false));
        // The feeder is known to DeviceManager even though no user logged in during this test.
        assertNotNull(DeviceManager.getInstance().getDevice(FEEDER));
    }

    @Test
    public void p2ReconnectSwitchOverItsHotspot() {
        // The SDK is started and a user logged in because this path begins from a bound device,
        // unlike p1.
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("ap@example.com", "secret1");
        GizWifiSDK.sharedInstance().bindRemoteDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(),
                SWITCH, GizBench.devices.get(SWITCH), "", false);
        // The bind finishes asynchronously, so the control screen is opened only once
        // DeviceManager knows the switch.
        AppTestSupport.waitFor("switch known", () -> DeviceManager.getInstance().getDevice(SWITCH) != null);
        Intent open = new Intent(JieBaoApp.getInstance(), WirelessSwitchControlActivity.class).putExtra("DeviceMacAddress", SWITCH);
        WirelessSwitchControlActivity control = AppTestSupport.start(WirelessSwitchControlActivity.class, open);

        click(control, R.id.tv_app_connect_btn);
        ApControlStepOneActivity one = AppTestSupport.next(control, ApControlStepOneActivity.class);
        assertTrue(one.isFromDeviceControlPage());
        ((CheckBox) one.findViewById(R.id.cb_wifi_light)).setChecked(true);

        // only this switch's hotspot is offered
        AppTestSupport.scanFinds("Aqua_Medic-0005", "Aqua_Medic-0006");
        click(one, R.id.btn_next);
        ApControlDeviceListActivity list = AppTestSupport.next(one, ApControlDeviceListActivity.class);
        assertEquals(1, names(list, R.id.hot_recyclerview).size());

        // already on it: both AP screens close, back on the control page
        AppTestSupport.joinWifi("Aqua_Medic-0005");
        row(list, R.id.hot_recyclerview, "Aqua_Medic-0005").performClick();
        AppTestSupport.settle(100);
        assertTrue(list.isFinishing());
        assertTrue(one.isFinishing());
        assertFalse(control.isFinishing());
    }

    /**
     * Every click is followed by settle(50), so the next lookup sees what the click caused.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.settle(50);
    }

    /**
     * Both lists use device_name_textview in their rows, so one reader serves hotspots and devices
     * alike.
     */
    private static List<String> names(Activity activity, int listId) {
        List<String> names = new ArrayList<>();
        for (View row : AppTestSupport.rows((RecyclerView) activity.findViewById(listId))) {
            names.add(((TextView) row.findViewById(R.id.device_name_textview)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first row whose name matches exactly; with no match, the AssertionError names
     * the missing row instead of failing later on a null.
     */
    private static View row(Activity activity, int listId, String name) {
        for (View row : AppTestSupport.rows((RecyclerView) activity.findViewById(listId))) {
            if (name.equals(((TextView) row.findViewById(R.id.device_name_textview)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
