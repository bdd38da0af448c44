/*
 * Robolectric tests of wave-pump groups. setUp binds three pumps. It keeps the first two as
 * WavePump objects so their mSwitch can be read, and keeps only the third's did; the tests never
 * put that third pump in a group when creating one. Each test creates its group through GroupFlow
 * and reaches it from the group tab. A tap on the tile switches every member, and a long press
 * opens GroupControlActivity. From there a menu, EditGroupActivity and ManageGroupDeviceActivity
 * rename, dissolve or re-member the group. Results are checked in GroupManager and also by
 * reloading the group from the cloud.
 */
package com.example.jiebao.modules.group;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.group.activity.AddGroupDeviceActivity;
import com.example.jiebao.modules.group.activity.EditGroupActivity;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.activity.ManageGroupDeviceActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;

import cz.msebera.android.httpclient.Header;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static com.example.jiebao.modules.group.GroupFlow.click;
import static com.example.jiebao.modules.group.GroupFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G2, G5–G9: a group's tile in the group list, its page, and editing, re-membering and dissolving it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupControlTest {

    /**
     * tearDown removes the bench entries for PUMP_2 and PUMP_3, while PUMP_1's entry is left in
     * place.
     */
    static final String PUMP_1 = "ACCF23100002";
    static final String PUMP_2 = "ACCF23100012";
    static final String PUMP_3 = "ACCF23100022";

    private WavePump pump1;
    private WavePump pump2;
    private String did3;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("owner@example.com", "secret1");
        pump1 = (WavePump) AppTestSupport.bindDevice(PUMP_1, GroupFlow.WAVE);
        pump2 = (WavePump) AppTestSupport.bindDevice(PUMP_2, GroupFlow.WAVE);
        did3 = AppTestSupport.bindDevice(PUMP_3, GroupFlow.WAVE).getGizWifiDevice().getDid();
        main = GroupFlow.openMain();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        GizBench.devices.remove(PUMP_2);
        GizBench.devices.remove(PUMP_3);
    }

    private GroupListFragment openList() {
        click(main.findViewById(R.id.tab_group));
        GroupListFragment list = AppTestSupport.next(main, GroupListFragment.class);
        // The settle gives the list time to load its groups before callers read rows.
        AppTestSupport.settle(300);
        return list;
    }

    /**
     * The group argument is not used: the page opened is row 0's, so it is the given group only
     * while the list holds that one group.
     */
    private GroupControlActivity openGroup(Group group) {
        GroupListFragment list = openList();
        AppTestSupport.longPress(row(list.recyclerView, 0).findViewById(R.id.iv_group));
        AppTestSupport.settle(150);
        GroupControlActivity page = AppTestSupport.next(list, GroupControlActivity.class);
        AppTestSupport.settle(300);
        return page;
    }

    private String pumpDid(WavePump pump) {
        return pump.getGizWifiDevice().getDid();
    }

    @Test
    public void switchWholeGroupFromList() {
        GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1), pumpDid(pump2));
        GroupListFragment list = openList();
        // Both pumps start off, so the first tap must turn them on.
        assertFalse(pump1.mSwitch || pump2.mSwitch);

        // The same tile tapped twice toggles the whole group, on and then off.
        click(row(list.recyclerView, 0).findViewById(R.id.iv_group));
        AppTestSupport.waitFor("both pumps on", () -> pump1.mSwitch && pump2.mSwitch);

        click(row(list.recyclerView, 0).findViewById(R.id.iv_group));
        AppTestSupport.waitFor("both pumps off", () -> !pump1.mSwitch && !pump2.mSwitch);
    }

    @Test
    public void switchingEmptyGroupOnlyTellsSo() {
        // No dids are passed, so the group has no members; tapping it shows a toast and sends
        // nothing.
        GroupFlow.createGroup("Empty", GroupFlow.WAVE);
        GroupListFragment list = openList();
        click(row(list.recyclerView, 0).findViewById(R.id.iv_group));
        assertEquals(list.getString(R.string.text_group_not_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingGroupGoneFromCloudTellsItFailed() {
        final Group group = GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1));
        GroupListFragment list = openList();
        // dissolved meanwhile from another phone
        final boolean[] gone = new boolean[1];
        HttpManage.getInstance().deleteGroup(group.id, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                gone[0] = true;
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }
        });
        AppTestSupport.waitFor("the group deleted", () -> gone[0]);

        // The list was loaded before the delete, so it still shows the row. The tap's request
        // fails, a toast reports it, and the pump stays off.
        row(list.recyclerView, 0).findViewById(R.id.iv_group).performClick();
        AppTestSupport.waitFor("the failure toast", () -> list.getString(R.string.text_control_group_fail)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pump1.mSwitch);
    }

    @Test
    public void openGroupPageShowsItsMembers() {
        Group group = GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1), pumpDid(pump2));
        GroupControlActivity page = openGroup(group);
        assertEquals("Reef", ((TextView) page.findViewById(R.id.tv_group_name)).getText().toString());
        // opening the page leaves the group as it was
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(PUMP_1, "SwitchON"));
        RecyclerView members = page.findViewById(R.id.rv_group_device_list);
        assertEquals(2, members.getAdapter().getItemCount());
        // The members are compared as sets because the test does not fix their row order.
        HashSet<String> shown = new HashSet<>(Arrays.asList(GroupFlow.didOfRow(row(members, 0)),
                GroupFlow.didOfRow(row(members, 1))));
        assertEquals(new HashSet<>(Arrays.asList(pumpDid(pump1), pumpDid(pump2))), shown);
    }

    @Test
    public void dissolveGroup() {
        Group group = GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1), pumpDid(pump2));
        GroupControlActivity page = openGroup(group);
        // The long press opens a dialog menu. Judging by the checks after it, rl_cancel dissolves
        // the group and closes the page.
        row(page.findViewById(R.id.rv_group_device_list), 0).findViewById(R.id.iv_device_state).performLongClick();
        AppTestSupport.settle(150);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        click(menu.findViewById(R.id.rl_cancel));

        AppTestSupport.waitFor("the page closes", page::isFinishing);
        assertNull(GroupManager.getInstance().getGroup(group.id));
        // the cloud has no group left either
        GroupManager.getInstance().refreshGroupList();
        AppTestSupport.settle(500);
        assertEquals(0, GroupManager.getInstance().getSize());
    }

    @Test
    public void renameGroup() {
        Group group = GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1));
        GroupControlActivity page = openGroup(group);
        row(page.findViewById(R.id.rv_group_device_list), 0).findViewById(R.id.iv_device_state).performLongClick();
        AppTestSupport.settle(150);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_edit));
        EditGroupActivity edit = AppTestSupport.next(page, EditGroupActivity.class);
        EditText name = edit.findViewById(R.id.et_rename_group);
        assertEquals("Reef", name.getText().toString());

        name.setText("Lagoon");
        click(edit.findViewById(R.id.btn_add));
        AppTestSupport.waitFor("the edit closes", edit::isFinishing);
        assertEquals("Lagoon", GroupManager.getInstance().getGroup(group.id).group_name);

        // the cloud's list has the new name, and the page redraws with it when the list reloads
        assertEquals("Lagoon", GroupFlow.reload(group.id, 1).group_name);
        AppTestSupport.waitFor("the page shows the new name", () -> "Lagoon".equals(
                ((TextView) page.findViewById(R.id.tv_group_name)).getText().toString()));
    }

    @Test
    public void removeMemberOnlyOrSaveUnchanged() {
        Group group = GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1), pumpDid(pump2));
        ManageGroupDeviceActivity.open(main, group.id);
        ManageGroupDeviceActivity manage = AppTestSupport.next(main, ManageGroupDeviceActivity.class);
        click(manage.findViewById(R.id.btn_save));
        // Saving an unchanged list finishes the screen at once, with no wait, and keeps both
        // members.
        assertTrue(manage.isFinishing());
        assertEquals(2, GroupFlow.reload(group.id, 2).getGroupDeviceList().size());

        ManageGroupDeviceActivity.open(main, group.id);
        manage = AppTestSupport.next(main, ManageGroupDeviceActivity.class);
        RecyclerView members = manage.findViewById(R.id.rv_group_device_list);
        String removed = GroupFlow.didOfRow(row(members, 1));
        // Row 1's did is read before its delete button is tapped, so the saved group can be
        // checked for its absence.
        click(row(members, 1).findViewById(R.id.iv_delete));
        click(manage.findViewById(R.id.btn_save));
        AppTestSupport.waitFor("the members page closes", manage::isFinishing);
        Group saved = GroupFlow.reload(group.id, 1);
        assertFalse(GroupFlow.dids(saved).contains(removed));
    }

    @Test
    public void removeOneMemberAndAddAnother() {
        Group group = GroupFlow.createGroup("Reef", GroupFlow.WAVE, pumpDid(pump1), pumpDid(pump2));
        GroupControlActivity page = openGroup(group);
        EditGroupActivity.open(page, group.id);
        EditGroupActivity edit = AppTestSupport.next(page, EditGroupActivity.class);
        click(edit.findViewById(R.id.tv_manage_group_device));
        ManageGroupDeviceActivity manage = AppTestSupport.next(edit, ManageGroupDeviceActivity.class);
        RecyclerView members = manage.findViewById(R.id.rv_group_device_list);
        assertEquals(2, members.getAdapter().getItemCount());

        // G8: the first member is taken out of the list
        String removed = GroupFlow.didOfRow(row(members, 0));
        // kept is whichever pump was not in row 0, since the row order is not fixed.
        String kept = removed.equals(pumpDid(pump1)) ? pumpDid(pump2) : pumpDid(pump1);
        click(row(members, 0).findViewById(R.id.iv_delete));
        assertEquals(1, members.getAdapter().getItemCount());

        // G9: the picker offers only the pump in no group, and hands it back
        click(manage.findViewById(R.id.btn_add));
        // The picker is started for a result. The test builds it by hand from that intent and
        // hands its result back through receiveResult.
        Intent pick = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(AddGroupDeviceActivity.class.getName(), pick.getComponent().getClassName());
        AddGroupDeviceActivity picker = AppTestSupport.start(AddGroupDeviceActivity.class, pick);
        RecyclerView offered = picker.findViewById(R.id.rv_group_device_list);
        // Only one pump is offered: neither the remaining member nor the one just deleted appears,
        // because that removal is not yet saved. The chosen item comes back in the "DIDS" list.
        assertEquals(1, offered.getAdapter().getItemCount());
        click(row(offered, 0).findViewById(R.id.linearlayout));
        click(picker.findViewById(R.id.btn_add));
        assertTrue(picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new ArrayList<>(Arrays.asList(did3)), shadowOf(picker).getResultIntent().getStringArrayListExtra("DIDS"));
        shadowOf(manage).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Back to two rows: the kept member plus did3.
        assertEquals(2, members.getAdapter().getItemCount());

        click(manage.findViewById(R.id.btn_save));
        AppTestSupport.waitFor("the members page closes", manage::isFinishing);
        Group saved = GroupFlow.reload(group.id, 2);
        // The saved group holds the kept pump and did3, and not the removed one.
        assertEquals(new HashSet<>(Arrays.asList(kept, did3)), new HashSet<>(GroupFlow.dids(saved)));
    }
}
