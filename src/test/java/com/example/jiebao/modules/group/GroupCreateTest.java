/*
 * Robolectric tests that drive the group tab from the main screen through the two group-creation
 * screens, then check what the app's GroupManager and group list hold afterwards. Each test starts
 * from a reset app with one logged-in user and three wave-pump devices bound, whose dids setUp
 * keeps for matching. The openStepTwo helper walks the tab, the add button and the wave pump
 * choice in that order, each screen taken from the one that started it, so both tests reach the
 * same step-two device list.
 */
package com.example.jiebao.modules.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.activity.AddGroupStepTwoActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static com.example.jiebao.modules.group.GroupFlow.click;
import static com.example.jiebao.modules.group.GroupFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G1, G3, G4: the group list from the main screen's group tab, and creating a group in two steps.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {

    /**
     * Passed to bindDevice as the three devices' identifiers; tearDown takes PUMP_2 and PUMP_3 off
     * the bench's device table but leaves PUMP_1.
     */
    static final String PUMP_1 = "ACCF23100002";
    static final String PUMP_2 = "ACCF23100012";
    static final String PUMP_3 = "ACCF23100022";

    /**
     * Dids the bench gives the bound pumps, read after binding so ticked rows can be checked
     * against them without assuming any row order.
     */
    private String did1;
    private String did2;
    private String did3;

    @Before
    public void setUp() {
        // Order as in the app: state reset, SDK started, user logged in, then devices bound to
        // that user.
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("owner@example.com", "secret1");
        did1 = AppTestSupport.bindDevice(PUMP_1, GroupFlow.WAVE).getGizWifiDevice().getDid();
        did2 = AppTestSupport.bindDevice(PUMP_2, GroupFlow.WAVE).getGizWifiDevice().getDid();
        did3 = AppTestSupport.bindDevice(PUMP_3, GroupFlow.WAVE).getGizWifiDevice().getDid();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        GizBench.devices.remove(PUMP_2);
        GizBench.devices.remove(PUMP_3);
    }

    /**
     * GroupFlow.click settles 150 ms after each tap so the next screen has started before
     * AppTestSupport.next looks it up; choosing the wave pump here is why the saved group's
     * product_key is checked against GroupFlow.WAVE.
     */
    private AddGroupStepTwoActivity openStepTwo(MainActivity main) {
        click(main.findViewById(R.id.tab_group));
        GroupListFragment list = AppTestSupport.next(main, GroupListFragment.class);
        click(list.findViewById(R.id.btn_add_group));
        AddGroupStepOneActivity stepOne = AppTestSupport.next(list, AddGroupStepOneActivity.class);
        click(stepOne.findViewById(R.id.tv_wave_making_pump));
        return AppTestSupport.next(stepOne, AddGroupStepTwoActivity.class);
    }

    @Test
    public void createWavePumpGroupAndSeeItListed() {
        MainActivity main = GroupFlow.openMain();
        AddGroupStepTwoActivity stepTwo = openStepTwo(main);
        RecyclerView devices = stepTwo.findViewById(R.id.rv_group_device_list);
        // All three pumps are offered because none is in a group yet; in the next test a grouped
        // pump drops out and the count is 2.
        assertEquals(3, devices.getAdapter().getItemCount());

        ((EditText) stepTwo.findViewById(R.id.et_group_name)).setText("Reef ");
        // Rows 0 and 2 are ticked and row 1 is left so both states can be asserted; didOfRow maps
        // each ticked row back to a did through the name it shows.
        click(row(devices, 0).findViewById(R.id.linearlayout));
        click(row(devices, 2).findViewById(R.id.linearlayout));
        HashSet<String> ticked = new HashSet<>(Arrays.asList(GroupFlow.didOfRow(row(devices, 0)),
                GroupFlow.didOfRow(row(devices, 2))));
        assertEquals(View.VISIBLE, row(devices, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row(devices, 1).findViewById(R.id.iv_select).getVisibility());
        click(stepTwo.findViewById(R.id.btn_add));
        // The screen finishing and the group reaching GroupManager happen at different times, so
        // each is awaited on its own rather than asserted at once.
        AppTestSupport.waitFor("step two closes", stepTwo::isFinishing);

        AppTestSupport.waitFor("the new group with two members", () -> GroupManager.getInstance().getSize() == 1
                && GroupManager.getInstance().getAllGroups().get(0).getGroupDeviceList().size() == 2);
        Group group = GroupManager.getInstance().getAllGroups().get(0);
        // The name was typed as "Reef " with a trailing space and comes back as "Reef", so the
        // saved name is trimmed.
        assertEquals("Reef", group.group_name);
        assertEquals(GroupFlow.WAVE, group.product_key);
        assertEquals(ticked, new HashSet<>(GroupFlow.dids(group)));
        // Guards against didOfRow having matched a device other than the three bound here.
        assertTrue(new HashSet<>(Arrays.asList(did1, did2, did3)).containsAll(ticked));

        // G1: the list opened again shows the group by name
        click(main.findViewById(R.id.tab_group));
        GroupListFragment list = AppTestSupport.next(main, GroupListFragment.class);
        // Lets the reopened list load its groups before its rows are counted.
        AppTestSupport.settle(300);
        RecyclerView groups = list.recyclerView;
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Reef", ((TextView) row(groups, 0).findViewById(R.id.tv_group_name)).getText().toString());
    }

    @Test
    public void stepTwoChecksNameSelectionAndUniqueName() {
        MainActivity main = GroupFlow.openMain();
        // PUMP_1 is put in a group named "Reef" first, so step two offers 2 of the 3 pumps and
        // that name is already taken.
        GroupFlow.createGroup("Reef", GroupFlow.WAVE, did1);
        AddGroupStepTwoActivity stepTwo = openStepTwo(main);
        RecyclerView devices = stepTwo.findViewById(R.id.rv_group_device_list);
        // the pump already in a group is not offered
        assertEquals(2, devices.getAdapter().getItemCount());

        // The checks are hit in order: empty name, then no device ticked, then a duplicate name;
        // each rejected save only shows its toast.
        click(stepTwo.findViewById(R.id.btn_add));
        assertEquals(stepTwo.getString(R.string.text_input_group_name), ShadowToast.getTextOfLatestToast());

        ((EditText) stepTwo.findViewById(R.id.et_group_name)).setText("Lagoon");
        click(stepTwo.findViewById(R.id.btn_add));
        assertEquals(stepTwo.getString(R.string.text_add_group_device_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) stepTwo.findViewById(R.id.et_group_name)).setText("Reef");
        click(row(devices, 0).findViewById(R.id.linearlayout));
        click(stepTwo.findViewById(R.id.btn_add));
        assertEquals(stepTwo.getString(R.string.text_error_group_name), ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle(300);
        // After a duplicate-name toast the screen stays open and no second group exists.
        assertFalse(stepTwo.isFinishing());
        assertEquals(1, GroupManager.getInstance().getSize());

        // a tick clicked twice is taken back
        click(row(devices, 0).findViewById(R.id.linearlayout));
        // The same row clicked a second time leaves the selection empty, so a row click toggles
        // its tick.
        assertTrue(stepTwo.getSelect().isEmpty());
    }
}
