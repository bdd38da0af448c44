/*
 * Robolectric tests that drive the settings tab as a logged-in user and check each screen, dialog
 * or intent its rows lead to. Every test begins with openSettings, which registers an email
 * account on the bench cloud, logs in through the login screen, waits for the main screen and for
 * HttpManage.host to match the bench's cloud API, and then taps the setting tab. setUp resets the
 * user screens before each test and tearDown closes all open screens after it, so the field main
 * only ever holds the current test's main screen. Each test then taps rows on the returned
 * SettingFragment and checks what follows.
 */
package com.example.jiebao.modules.setting;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.setting.activity.AboutUsActivity;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.activity.HelpActivity;
import com.example.jiebao.modules.setting.activity.MoreSettingActivity;
import com.example.jiebao.modules.setting.activity.WirelessAPControlOneStepActivity;
import com.example.jiebao.modules.setting.activity.WirelessAPControlTwoStepActivity;
import com.example.jiebao.modules.setting.fragment.SettingFragment;
import com.example.jiebao.modules.user.LoginActivity;
import com.example.jiebao.modules.user.UserScreens;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.jiebao.modules.user.UserScreens.click;
import static com.example.jiebao.modules.user.UserScreens.string;
import static com.example.jiebao.modules.user.UserScreens.texts;
import static com.example.jiebao.modules.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings hub a logged-in user opens from the main screen's setting tab, and what it leads
 * to: faults, help, about us, the version, deleting the account, logging out and the AP guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The account openSettings registers and logs in with; st6 also asks the cloud for its uid to
     * see whether the account still exists.
     */
    private static final String EMAIL = "reef@example.com";
    /**
     * MAC of the light that st2 binds, looks up in DeviceManager, raises a fault on and expects to
     * see on the fault row.
     */
    private static final String LIGHT_MAC = "ACCF23100001";
    /**
     * Passed with LIGHT_MAC to bindRemoteDevice in st2 and used nowhere else.
     */
    private static final String LIGHT = "efc08baa6b0a4de38d4bc9bce04ad350";

    /**
     * Set by openSettings to the main screen started by the login.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Clears user state left by an earlier test, so each login starts from the same point.
        UserScreens.reset();
    }

    @After
    public void tearDown() {
        // Closes every screen the test opened, even when an assertion failed partway through.
        AppTestSupport.closeAll();
    }

    /** Log in through the login screen, then the main screen's setting tab. */
    private SettingFragment openSettings() {
        // The account must exist on the bench cloud before the login screen sends its request.
        UserScreens.registerOnCloud(EMAIL, "reef123", GizUserAccountType.GizUserEmail);
        LoginActivity login = UserScreens.openLogin(true);
        type(login, R.id.phone, EMAIL);
        type(login, R.id.passwords, "reef123");
        click(login, R.id.btn_login);
        // Logging in answers asynchronously, so this polls until the login screen has started its
        // next activity before next takes it.
        AppTestSupport.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        main = AppTestSupport.next(login, MainActivity.class);
        // Waits until the host is the bench's cloud API, so that screens opened later, which call
        // HttpManage, do not start before the host is set.
        AppTestSupport.waitFor("the API host", () -> GizBench.cloudApi().equals(HttpManage.host));
        click(main, R.id.tab_setting);
        return AppTestSupport.next(main, SettingFragment.class);
    }

    @Test
    public void st1_st5_settingsHub_showsItsRowsAndTheVersion() {
        SettingFragment settings = openSettings();
        // All eight rows of the hub, including the share list and logout button, must be on
        // screen.
        for (int id : new int[]{R.id.tv_fault_list, R.id.tv_share_list, R.id.tv_help, R.id.tv_about_us,
                R.id.tv_version_info, R.id.tv_more, R.id.tv_ap_control, R.id.btn_logout}) {
            assertTrue(settings.findViewById(id).isShown());
        }
        // The version shows as "1.0" on its row, and tapping the row shows the same text again as
        // a toast.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.tv_version_info);
        assertEquals("1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void st2_faultList_emptyThenTheLightsFanFault() {
        SettingFragment settings = openSettings();
        click(settings, R.id.tv_fault_list);
        FaultListActivity faults = AppTestSupport.next(settings, FaultListActivity.class);
        // With no device bound yet, the screen shows its empty view and hides the list.
        assertEquals(View.VISIBLE, faults.findViewById(R.id.empty_fault_list).getVisibility());
        assertEquals(View.GONE, faults.findViewById(R.id.recyclerview_fault_list).getVisibility());

        // the user's light, bound to the account, reports a fan fault
        GizWifiSDK.sharedInstance().bindRemoteDevice(UserManager.getInstance().getUid(),
                UserManager.getInstance().getAccessToken(), LIGHT_MAC, LIGHT, null, false);
        // The fault is raised only once the light is known to DeviceManager and its device is
        // subscribed; the wait checks both.
        AppTestSupport.waitFor("the light in the app", () -> DeviceManager.getInstance().getDevice(LIGHT_MAC) != null
                && DeviceManager.getInstance().getDevice(LIGHT_MAC).getGizWifiDevice().isSubscribed());
        // Lets the work posted by the subscription run before the fault arrives.
        AppTestSupport.settle(200);
        GizBench.raise(LIGHT_MAC, "Fault_Fan", true);
        // Gives the fault time to reach the app before the list is opened again.
        AppTestSupport.settle(200);

        // Opening the fault list again builds a new screen that now reads the light's fault.
        click(settings, R.id.tv_fault_list);
        faults = AppTestSupport.next(settings, FaultListActivity.class);
        RecyclerView list = faults.findViewById(R.id.recyclerview_fault_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, faults.findViewById(R.id.empty_fault_list).getVisibility());
        // One bound device with one fault gives exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The expected name ends with the MAC's last six characters, 100001.
        assertEquals("LED_100001", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        // Checks only that the MAC appears somewhere within the row's text.
        assertTrue(((TextView) row.findViewById(R.id.tv_device_mac)).getText().toString().contains(LIGHT_MAC));
        // The raised Fault_Fan shows as the fan error tip.
        assertEquals(string(R.string.text_device_error_fan),
                ((TextView) row.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void st3_st4_helpAndAboutUs() {
        SettingFragment settings = openSettings();
        click(settings, R.id.tv_help);
        HelpActivity help = AppTestSupport.next(settings, HelpActivity.class);
        // Each of the four help entries must be visible and clickable; only the first one's text
        // is checked.
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}) {
            assertTrue(help.findViewById(id).isShown());
            assertTrue(help.findViewById(id).hasOnClickListeners());
        }
        assertEquals(string(R.string.lbl_device_switch), ((TextView) help.findViewById(R.id.tv1)).getText().toString());

        click(settings, R.id.tv_about_us);
        AboutUsActivity about = AppTestSupport.next(settings, AboutUsActivity.class);
        // Collects every text under the window's decor view, so the check does not depend on which
        // view holds the name or the description.
        List<String> shown = texts(about.getWindow().getDecorView());
        assertTrue(shown.contains(string(R.string.app_name)));
        assertTrue(shown.contains(string(R.string.lbl_this_app_controls_aquarium_lights_pumps)));
    }

    @Test
    public void st6_deleteAccount_afterConfirming() {
        SettingFragment settings = openSettings();
        // Kept so the cancel step can show that the account still has the same uid.
        String uid = UserManager.getInstance().getUid();
        click(settings, R.id.tv_more);
        MoreSettingActivity more = AppTestSupport.next(settings, MoreSettingActivity.class);

        click(more, R.id.tv_stop);
        // The confirmation dialog is the most recently shown one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.text_more_set_tips),
                ((TextView) confirm.findViewById(R.id.text_content)).getText().toString());
        click(confirm.findViewById(R.id.button_cancel));
        AppTestSupport.settle(300);
        // Cancelling starts no screen and leaves the account on the cloud.
        assertNull(shadowOf(more).getNextStartedActivity());
        assertEquals(uid, GizWifiSDK.sharedInstance().uidOfAccount(EMAIL));

        click(more, R.id.tv_stop);
        // Confirming deletes the account and then sends the user to the login screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        AppTestSupport.waitFor("login screen", () -> shadowOf(more).peekNextStartedActivity() != null);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masks out other flags, so the check demands both NEW_TASK and CLEAR_TASK and nothing
        // more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // After deletion the cloud has no uid for the email.
        assertNull("the account is gone", GizWifiSDK.sharedInstance().uidOfAccount(EMAIL));
    }

    @Test
    public void st7_logout_backToAnEmptyLogin() {
        SettingFragment settings = openSettings();
        assertEquals(EMAIL, UserManager.getInstance().getAccount());
        click(settings, R.id.btn_logout);
        // Logging out starts the login screen at once, so no wait is needed here.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout blanks the saved account, password and uid to empty strings rather than leaving
        // old values.
        assertEquals("", UserManager.getInstance().getAccount());
        assertEquals("", UserManager.getInstance().getPassword());
        assertEquals("", UserManager.getInstance().getUid());

        // Starting the login screen with the logout's intent shows empty fields in email mode.
        LoginActivity login = AppTestSupport.start(LoginActivity.class, next);
        assertEquals("", login.getPhone());
        assertEquals("", login.getPasswords());
        assertFalse(login.isPhoneLogin());
    }

    @Test
    public void p3_apGuide_twoStepsToTheWifiSettings() {
        SettingFragment settings = openSettings();
        click(settings, R.id.tv_ap_control);
        WirelessAPControlOneStepActivity one = AppTestSupport.next(settings, WirelessAPControlOneStepActivity.class);
        click(one, R.id.btn_next);
        WirelessAPControlTwoStepActivity two = AppTestSupport.next(one, WirelessAPControlTwoStepActivity.class);
        click(two, R.id.btn_next);
        // The second step of the guide ends by opening the system Wi-Fi settings.
        Intent wifi = shadowOf(two).getNextStartedActivity();
        assertNotNull(wifi);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
    }
}
