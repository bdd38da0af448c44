/*
 * Robolectric tests for the share list screen, where a device owner's outgoing share and a guest's
 * incoming one appear under two section headers. setUp logs in as the guest, then as the owner,
 * binds the light to the owner, opens the main screen and shares the light with the guest through
 * HttpManage, waiting for the reply, so each test starts with exactly one unanswered share.
 * openList goes from the setting tab to the share list and waits for the expected row count, and
 * guestLogsIn switches the session to the guest. status reads the cloud's status of the first
 * share in the logged-in user's sharing list; the tests expect 1 after accepting, 2 after
 * declining and 3 after the owner cancels.
 */
package com.example.jiebao.modules.setting;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.GroupFlow;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.setting.activity.ShareListActivity;
import com.example.jiebao.modules.setting.fragment.SettingFragment;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static com.example.jiebao.modules.group.GroupFlow.click;
import static com.example.jiebao.modules.group.GroupFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SH3–SH5: the share list, opened from the main screen's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareListTest {

    /**
     * MAC of the light the owner binds and shares; it also shows on the owner's share row.
     */
    static final String LIGHT = "ACCF23100001";
    static final String OWNER = "owner@example.com";
    static final String GUEST = "guest@example.com";

    /**
     * The owner's bound light; its did is what gets shared and what the decline test checks is not
     * bound to the guest.
     */
    private GizWifiDevice light;
    /**
     * The current main screen, replaced by guestLogsIn when the session switches to the guest.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The SDK is set up again after the reset, before any login uses it.
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs(GUEST, "secret2");
        // Clears the access token left by the guest's login before the owner logs in.
        UserManager.getInstance().setAccessToken("");
        AppTestSupport.loginAs(OWNER, "secret1");
        light = AppTestSupport.bindDevice(LIGHT, GroupFlow.LIGHT).getGizWifiDevice();
        main = GroupFlow.openMain();
        // Holds the reply so the lambda polled by waitFor can read what the callback wrote.
        final AtomicReference<String> sent = new AtomicReference<>();
        HttpManage.getInstance().shareDevice(light.getDid(), GUEST, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                sent.set(response);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // A failed share request fails setUp at once, before any test runs on a missing
                // share.
                throw new AssertionError(error.getMsg());
            }
        });
        // The share must exist on the cloud before any test opens the list.
        AppTestSupport.waitFor("the share", () -> sent.get() != null);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    /**
     * The list fills asynchronously, so this waits for the adapter to hold exactly rows items; for
     * the owner, 3 is the two headers plus the one outgoing share.
     */
    private ShareListActivity openList(final int rows) {
        click(main.findViewById(R.id.tab_setting));
        SettingFragment settings = AppTestSupport.next(main, SettingFragment.class);
        click(settings.findViewById(R.id.tv_share_list));
        final ShareListActivity list = AppTestSupport.next(settings, ShareListActivity.class);
        AppTestSupport.waitFor(rows + " rows", () -> list(list).getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Finds the list view, which the tests cast to SwipeMenuRecyclerView where they need its swipe
     * menus.
     */
    private static RecyclerView list(ShareListActivity list) {
        return list.findViewById(R.id.rv_share_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The guest, on the main screen after logging in. */
    private void guestLogsIn() {
        // Closes the owner's screens before the guest logs in and opens a new main screen.
        AppTestSupport.closeAll();
        AppTestSupport.loginAs(GUEST, "secret2");
        main = GroupFlow.openMain();
    }

    /**
     * Asks getSharingList for whoever is logged in; each test calls it after guestLogsIn, so it
     * reads the guest's side of the share.
     */
    private static int status() throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        HttpManage.getInstance().getSharingList(1, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                body.set(response);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                throw new AssertionError(error.getMsg());
            }
        });
        // The callback may answer later, so the wait polls the reference until a body arrives.
        AppTestSupport.waitFor("the share list", () -> body.get() != null);
        // Reads objects[0].status; an empty objects array makes getJSONObject throw and fails the
        // test.
        return new JSONObject(body.get()).getJSONArray("objects").getJSONObject(0).getInt("status");
    }

    @Test
    public void viewShareList() {
        ShareListActivity list = openList(3);
        RecyclerView rows = list(list);
        // From the owner's side, row 0 heads the shares sent to them and row 1 heads their own
        // shares.
        assertEquals(list.getString(R.string.share_to_me), text(row(rows, 0), R.id.tv_share_list_header));
        assertEquals(list.getString(R.string.my_share), text(row(rows, 1), R.id.tv_share_list_header));
        View mine = row(rows, 2);
        assertEquals(GUEST, text(mine, R.id.tv_phone));
        assertEquals(LIGHT, text(mine, R.id.tv_device_mac));
        // The guest has not answered yet, so the tip reads no_received_share.
        assertEquals(list.getString(R.string.no_received_share), text(mine, R.id.tv_tips));

        // edit mode swaps the state for a delete button, and back
        assertTrue(shadowOf(list).clickMenuItem(R.id.edit_share));
        // The first menu tap puts the list in edit mode, showing the delete icon on the share row.
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.iv_delete).getVisibility());
        // The second tap leaves edit mode and brings the tip back.
        assertTrue(shadowOf(list).clickMenuItem(R.id.edit_share));
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.tv_tips).getVisibility());
    }

    private Dialog askFromList(ShareListActivity list) {
        // In the guest's list the received share sits at index 1, under the first header.
        View received = row(list(list), 1);
        assertEquals(OWNER, text(received, R.id.tv_phone));
        click(received.findViewById(R.id.tv_tips));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The question joins text_account, the owner's email and text_share_device_for_you into
        // one string.
        assertEquals(list.getString(R.string.text_account) + OWNER + list.getString(R.string.text_share_device_for_you),
                text(dialog.findViewById(android.R.id.content), R.id.text_content));
        return dialog;
    }

    @Test
    public void acceptShareFromList() throws Exception {
        guestLogsIn();
        final ShareListActivity list = openList(3);
        click(askFromList(list).findViewById(R.id.button_confirm));
        // Waits until the row count is still 3 and the received row's tip has changed to
        // had_received_share.
        AppTestSupport.waitFor("the row shows it accepted", () -> list(list).getAdapter().getItemCount() == 3
                && list.getString(R.string.had_received_share).equals(text(row(list(list), 1), R.id.tv_tips)));
        // The cloud records the acceptance as status 1.
        assertEquals(1, status());
        // Accepting adds the owner's light to the guest's devices.
        AppTestSupport.waitFor("the light in the guest's devices", () -> DeviceManager.getInstance().getDevice(LIGHT) != null);

        // an answered share takes no second answer
        click(row(list(list), 1).findViewById(R.id.tv_tips));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog is showing, or when the one showing has no confirm button.
        assertFalse(latest.isShowing() && latest.findViewById(R.id.button_confirm) != null);
    }

    @Test
    public void rejectShareFromList() throws Exception {
        guestLogsIn();
        final ShareListActivity list = openList(3);
        click(askFromList(list).findViewById(R.id.button_cancel));
        AppTestSupport.waitFor("the row shows it declined", () -> list(list).getAdapter().getItemCount() == 3
                && list.getString(R.string.reject_share).equals(text(row(list(list), 1), R.id.tv_tips)));
        // Declining is recorded as status 2 and leaves the light unbound from the guest's uid.
        assertEquals(2, status());
        assertFalse(GizWifiSDK.sharedInstance().isBound(GizWifiSDK.sharedInstance().uidOfAccount(GUEST), light));
    }

    @Test
    public void cancelMyShare() throws Exception {
        ShareListActivity list = openList(3);
        // Edit mode is needed for the delete icon to appear on the owner's share row.
        assertTrue(shadowOf(list).clickMenuItem(R.id.edit_share));
        View mine = row(list(list), 2);
        // The delete icon only opens the row's swipe menu; the delete item inside it removes the
        // share.
        click(mine.findViewById(R.id.iv_delete));
        // the row slides open to its delete item
        final SwipeMenuLayout swipe = (SwipeMenuLayout) mine;
        AppTestSupport.waitFor("the menu open", () -> {
            // Advances the layout's scroll on every poll, so the opening slide reaches its end and
            // isMenuOpen becomes true.
            swipe.computeScroll();
            return swipe.isMenuOpen();
        });
        // The delete item's text is found by its label and its parent takes the click.
        click((View) viewWithText(swipe, list.getString(R.string.text_delete)).getParent());

        // Only the share row is removed; the two headers stay, so 3 rows become 2.
        assertEquals(2, list(list).getAdapter().getItemCount());
        // the guest no longer has it waiting
        AppTestSupport.settle(300);
        // Switching to the guest and reading status shows the cloud recorded the cancel as 3.
        guestLogsIn();
        assertEquals(3, status());
    }

    @Test
    public void deleteOnHeaderRowKeepsList() {
        ShareListActivity list = openList(3);
        // the section header gets the same swipe menu as a share row
        ((SwipeMenuRecyclerView) list(list)).smoothOpenRightMenu(1);
        // The swipe is opened by code on the "my share" header at index 1.
        final SwipeMenuLayout swipe = (SwipeMenuLayout) row(list(list), 1);
        AppTestSupport.waitFor("the menu open", () -> {
            swipe.computeScroll();
            return swipe.isMenuOpen();
        });
        click((View) viewWithText(swipe, list.getString(R.string.text_delete)).getParent());

        // Deleting on a header removes nothing: the count stays 3 and the owner's share is still
        // at index 2.
        assertEquals(3, list(list).getAdapter().getItemCount());
        assertEquals(GUEST, text(row(list(list), 2), R.id.tv_phone));
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given string, or
     * null when none matches; contentEquals compares styled text by its characters.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null here makes the callers' getParent call throw, failing the test.
        return null;
    }
}
