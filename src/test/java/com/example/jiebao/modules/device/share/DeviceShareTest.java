/*
 * Robolectric tests of sharing a light and of the guest's answer. setUp signs the guest in first
 * so the cloud knows that account, then makes the owner the current user and binds the light.
 * openShare walks from the light's control screen through the menu sheet to the share screen.
 * shareTo submits an account, returns the result dialog's text and closes the dialog. shares
 * queries the cloud's share list for whoever is signed in. The guest tests close every screen,
 * sign in as the guest and check that the start-up dialog's answer reaches both the share list and
 * the SDK binding.
 */
package com.example.jiebao.modules.device.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.example.jiebao.modules.group.GroupFlow;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static com.example.jiebao.modules.group.GroupFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SH1: the owner shares a light from its control screen's menu; SH2: the guest is asked on the
 * main screen to accept or reject it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareTest {

    static final String LIGHT = "ACCF23100001";
    static final String OWNER = "owner@example.com";
    static final String GUEST = "guest@example.com";

    /**
     * The light as the SDK sees it; its did is compared with the share list entries.
     */
    private GizWifiDevice light;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs(GUEST, "secret2");
        // The guest's token is blanked before the owner signs in, so the owner's login starts
        // without it.
        UserManager.getInstance().setAccessToken("");
        AppTestSupport.loginAs(OWNER, "secret1");
        light = AppTestSupport.bindDevice(LIGHT, GroupFlow.LIGHT).getGizWifiDevice();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    /** The share screen reached from the light's control screen: menu, then "share" in the sheet. */
    private DeviceShareActivity openShare() {
        MainActivity main = GroupFlow.openMain();
        SixRoadLightControlActivity.open(main, LIGHT);
        SixRoadLightControlActivity control = AppTestSupport.next(main, SixRoadLightControlActivity.class);
        // clickMenuItem returns true only when the menu item was handled; the settle gives the
        // sheet dialog time to show.
        assertTrue(shadowOf(control).clickMenuItem(R.id.group_menu));
        AppTestSupport.settle(150);
        // The sheet is the latest dialog, and the share row is found by its visible text rather
        // than by id.
        click(rowWithText((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content),
                control.getString(R.string.menu_device_share)));
        return AppTestSupport.next(control, DeviceShareActivity.class);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. contentEquals compares the characters of any CharSequence.
     */
    private static View rowWithText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = rowWithText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String shareTo(String account) {
        DeviceShareActivity share = openShare();
        ((EditText) share.findViewById(R.id.et_be_share)).setText(account);
        assertTrue(shadowOf(share).clickMenuItem(R.id.device_share));
        // The share goes to the cloud, so the test waits until the latest dialog is showing and
        // has its message view.
        AppTestSupport.waitFor("the result dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_content) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        String text = ((TextView) result.findViewById(R.id.text_content)).getText().toString();
        click(result.findViewById(R.id.text_button));
        // Closing the result dialog must also finish the share screen.
        assertTrue(share.isFinishing());
        return text;
    }

    /** The shares of this type (0 made by the user, 1 made to the user) as the cloud lists them. */
    private static JSONArray shares(int type) throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        HttpManage.getInstance().getSharingList(type, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                body.set(response);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // On error an error body is stored so the wait ends. getJSONArray("objects") then
                // throws on that body and fails the test.
                body.set("{\"error\":1}");
            }
        });
        AppTestSupport.waitFor("the share list", () -> body.get() != null);
        return new JSONObject(body.get()).getJSONArray("objects");
    }

    @Test
    public void shareDeviceWithAnotherAccount() throws Exception {
        String text = shareTo(GUEST);
        assertEquals(JieBaoApp.getInstance().getString(R.string.text_share_send_invite_success, GUEST), text);
        JSONArray mine = shares(0);
        assertEquals(1, mine.length());
        assertEquals(light.getDid(), mine.getJSONObject(0).getString("did"));
        assertEquals(GUEST, mine.getJSONObject(0).getString("phone"));
        // Status 0 marks a share not yet answered. The guest tests expect 1 after accepting and 2
        // after rejecting.
        assertEquals(0, mine.getJSONObject(0).getInt("status"));
    }

    @Test
    public void shareNeedsAnAccountTheCloudKnows() throws Exception {
        DeviceShareActivity share = openShare();
        // With the account field empty, submitting only shows a toast and the screen stays open.
        assertTrue(shadowOf(share).clickMenuItem(R.id.device_share));
        assertEquals(share.getString(R.string.text_input_be_shared_account), ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        ((EditText) share.findViewById(R.id.et_be_share)).setText("nobody@example.com");
        assertTrue(shadowOf(share).clickMenuItem(R.id.device_share));
        AppTestSupport.waitFor("the result dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_button) != null);
        assertEquals(share.getString(R.string.text_share_send_invite_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
        // An account the cloud does not know leaves no share behind.
        assertEquals(0, shares(0).length());
    }

    /** The guest logs in and opens the main screen; the one waiting share is offered in a dialog. */
    private Dialog guestOpensMain() {
        // Every screen is closed first so the guest's main screen starts fresh.
        AppTestSupport.closeAll();
        AppTestSupport.loginAs(GUEST, "secret2");
        MainActivity main = GroupFlow.openMain();
        AppTestSupport.waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.text_account) + OWNER + main.getString(R.string.text_share_device_for_you),
                ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        return dialog;
    }

    @Test
    public void guestAcceptsShareOnStart() throws Exception {
        shareTo(GUEST);
        Dialog dialog = guestOpensMain();
        click(dialog.findViewById(R.id.button_confirm));
        // After accepting, the light appears in the guest's DeviceManager and is bound under the
        // guest's uid.
        AppTestSupport.waitFor("the light in the guest's list", () -> DeviceManager.getInstance().getDevice(LIGHT) != null);
        assertTrue(GizWifiSDK.sharedInstance().isBound(GizWifiSDK.sharedInstance().uidOfAccount(GUEST), light));
        assertEquals(1, shares(1).getJSONObject(0).getInt("status"));
    }

    @Test
    public void guestRejectsShareOnStart() throws Exception {
        shareTo(GUEST);
        Dialog dialog = guestOpensMain();
        click(dialog.findViewById(R.id.button_cancel));
        // Each poll calls shares(1) again, which makes a new request and waits for it.
        AppTestSupport.waitFor("the answer", () -> shares(1).getJSONObject(0).getInt("status") == 2);
        assertFalse(GizWifiSDK.sharedInstance().isBound(GizWifiSDK.sharedInstance().uidOfAccount(GUEST), light));
        assertNull(DeviceManager.getInstance().getDevice(LIGHT));

        // a share answered is not offered again
        AppTestSupport.closeAll();
        AppTestSupport.loginAs(GUEST, "secret2");
        GroupFlow.openMain();
        AppTestSupport.settle(500);
        Dialog latest = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the last dialog shown, so this passes if that dialog is closed or has
        // no confirm button.
        assertFalse(latest.isShowing() && latest.findViewById(R.id.button_confirm) != null);
    }
}
