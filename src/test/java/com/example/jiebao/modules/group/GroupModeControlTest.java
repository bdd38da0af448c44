/*
 * Robolectric tests that open a product's control screen from a group's page and check that one
 * command reaches both members. openFromGroup opens the main screen, makes a two-member group on
 * the cloud, long-presses the group in the group tab to reach GroupControlActivity, taps the first
 * member and returns the control screen of the class asked for. Each test binds its own pair of
 * devices with the product key it needs before calling it, then waits on the members' state fields
 * or the data points the bench records per device. Some tests take the bench's cloud away or
 * unbind members while a screen is open to check failure paths.
 */
package com.example.jiebao.modules.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.activity.LightTimeProgramActivity;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbPlanActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static com.example.jiebao.modules.group.GroupFlow.click;
import static com.example.jiebao.modules.group.GroupFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * W7, WP5, L10: a member tapped on the group page opens its product's control screen in group
 * mode, and a command given there reaches every member through the cloud's group control.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupModeControlTest {

    /**
     * Identifiers of the second and third members; tearDown removes these two from the bench,
     * while first members bound under other literals stay.
     */
    static final String SECOND = "ACCF23100099";
    static final String THIRD = "ACCF23100098";

    private MainActivity main;

    @Before
    public void setUp() {
        // No devices are bound here; every test binds its pair with its own product key before
        // opening the group.
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        AppTestSupport.loginAs("owner@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        GizBench.devices.remove(SECOND);
        GizBench.devices.remove(THIRD);
    }

    /** The group of the two devices, opened from the group list; the first member is tapped. */
    private <T extends Activity> T openFromGroup(String productKey, String did1, String did2, Class<T> screen) {
        // openMain comes first because createGroup goes through the app's HTTP client, whose API
        // host openMain waits to be set.
        main = GroupFlow.openMain();
        GroupFlow.createGroup("Tank", productKey, did1, did2);
        click(main.findViewById(R.id.tab_group));
        GroupListFragment list = AppTestSupport.next(main, GroupListFragment.class);
        AppTestSupport.settle(300);
        // The group page opens on a long press of row 0's icon; the settle gives the started
        // activity time to appear.
        row(list.recyclerView, 0).findViewById(R.id.iv_group).performLongClick();
        AppTestSupport.settle(150);
        GroupControlActivity page = AppTestSupport.next(list, GroupControlActivity.class);
        AppTestSupport.settle(300);
        // Tapping the first member's state icon opens the control screen of the group's product,
        // which is why each caller passes the screen class matching its product key.
        click(row((RecyclerView) page.findViewById(R.id.rv_group_device_list), 0).findViewById(R.id.iv_device_state));
        return AppTestSupport.next(page, screen);
    }

    @Test
    public void controlWavePumpGroup() {
        final WavePump a = (WavePump) AppTestSupport.bindDevice("ACCF23100002", GroupFlow.WAVE);
        final WavePump b = (WavePump) AppTestSupport.bindDevice(SECOND, GroupFlow.WAVE);
        WaveMakingPumpControlActivity screen = openFromGroup(GroupFlow.WAVE,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), WaveMakingPumpControlActivity.class);
        // Both members start off, so the one switch tap must turn on each of them through the
        // group.
        assertFalse(a.mSwitch || b.mSwitch);

        click(screen.findViewById(R.id.rl_switch));
        AppTestSupport.waitFor("both wave pumps on", () -> a.mSwitch && b.mSwitch);
    }

    @Test
    public void controlWaterPumpGroup() {
        final WaterPump a = (WaterPump) AppTestSupport.bindDevice("ACCF23100003", GroupFlow.WATER);
        final WaterPump b = (WaterPump) AppTestSupport.bindDevice(SECOND, GroupFlow.WATER);
        WaterPumpControlActivity screen = openFromGroup(GroupFlow.WATER,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), WaterPumpControlActivity.class);
        // Both start with feeding off, so the single feed tap must reach each pump.
        assertFalse(a.mFeedSwitch || b.mFeedSwitch);

        click(screen.findViewById(R.id.r_feed));
        AppTestSupport.waitFor("both water pumps feeding", () -> a.mFeedSwitch && b.mFeedSwitch);
    }

    @Test
    public void waveGroupTimerSaveThatFailsIsShown() {
        WavePump a = (WavePump) AppTestSupport.bindDevice("ACCF23100002", GroupFlow.WAVE);
        WavePump b = (WavePump) AppTestSupport.bindDevice(SECOND, GroupFlow.WAVE);
        WaveMakingPumpControlActivity wave = openFromGroup(GroupFlow.WAVE,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), WaveMakingPumpControlActivity.class);
        // A long press on the timing item opens the group's timer screen, where the save is tried
        // with the cloud gone.
        wave.findViewById(R.id.r_timing).performLongClick();
        AppTestSupport.settle(100);
        WavePumbTimingActivity timing = AppTestSupport.next(wave, WavePumbTimingActivity.class);
        saveWithoutCloud(timing.findViewById(R.id.btn_save));
    }

    @Test
    public void waterGroupPlanSaveThatFailsIsShown() {
        WaterPump a = (WaterPump) AppTestSupport.bindDevice("ACCF23100003", GroupFlow.WATER);
        WaterPump b = (WaterPump) AppTestSupport.bindDevice(SECOND, GroupFlow.WATER);
        WaterPumpControlActivity water = openFromGroup(GroupFlow.WATER,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), WaterPumpControlActivity.class);
        water.findViewById(R.id.r_time_model).performLongClick();
        AppTestSupport.settle(100);
        WaterPumbPlanActivity plan = AppTestSupport.next(water, WaterPumbPlanActivity.class);
        click(plan.findViewById(R.id.tv_auto));
        saveWithoutCloud(plan.findViewById(R.id.btn_save));
    }

    /**
     * Toasts are cleared first so an older toast cannot satisfy the wait; the cloud is unreachable
     * only around this save and is restored in finally even when the wait fails, so later steps
     * and tests see it reachable again.
     */
    private static void saveWithoutCloud(View save) {
        ShadowToast.reset();
        GizBench.cloudReachable = false;
        try {
            click(save);
            AppTestSupport.waitFor("the failure shown", () -> save.getContext()
                    .getString(R.string.text_control_group_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            GizBench.cloudReachable = true;
        }
    }

    @Test
    public void waterGroupPlanLeftWithNoMemberCloses() {
        // both members are unbound from another phone while the group's screen is open
        AppTestSupport.joinWifi("HomeNet");
        final WaterPump a = (WaterPump) AppTestSupport.bindDevice("ACCF23100003", GroupFlow.WATER);
        final WaterPump b = (WaterPump) AppTestSupport.bindDevice(SECOND, GroupFlow.WATER);
        WaterPumpControlActivity screen = openFromGroup(GroupFlow.WATER,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), WaterPumpControlActivity.class);
        // Each member is unbound through setBound and the loop waits for DeviceManager to drop it
        // before the next, so both are gone before the plan screen is asked for.
        for (WaterPump pump : new WaterPump[]{a, b}) {
            final String did = pump.getGizWifiDevice().getDid();
            GizWifiSDK.sharedInstance().setBound(UserManager.getInstance().getUid(), pump.getGizWifiDevice(), false);
            AppTestSupport.waitFor("the member gone", () -> DeviceManager.getInstance().getDeviceForDid(did) == null);
        }

        screen.findViewById(R.id.r_time_model).performLongClick();
        AppTestSupport.settle(100);
        // The plan screen is still started from the long press but finishes itself at once with no
        // member left.
        assertTrue(AppTestSupport.next(screen, WaterPumbPlanActivity.class).isFinishing());
    }

    @Test
    public void controlLightGroup() {
        // the app creates only pump groups (G3); a light group made on the cloud is shown and
        // controlled all the same
        final SixRoadLight a = (SixRoadLight) AppTestSupport.bindDevice("ACCF23100001", GroupFlow.LIGHT);
        final SixRoadLight b = (SixRoadLight) AppTestSupport.bindDevice(SECOND, GroupFlow.LIGHT);
        SixRoadLightControlActivity screen = openFromGroup(GroupFlow.LIGHT,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), SixRoadLightControlActivity.class);
        // Both lights start off, so the bottom toggle must switch each on.
        assertFalse(a.mSwitch || b.mSwitch);

        click(screen.findViewById(R.id.cb_botton));
        AppTestSupport.waitFor("both lights on", () -> a.mSwitch && b.mSwitch);
    }

    @Test
    public void lightGroupTimerSlotSendsTheEnabledProgramsCurrentHour() {
        final SixRoadLight a = (SixRoadLight) AppTestSupport.bindDevice("ACCF23100001", GroupFlow.LIGHT);
        final SixRoadLight b = (SixRoadLight) AppTestSupport.bindDevice(SECOND, GroupFlow.LIGHT);
        SixRoadLightControlActivity screen = openFromGroup(GroupFlow.LIGHT,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), SixRoadLightControlActivity.class);
        ViewGroup menu = screen.findViewById(R.id.id_menulayout);
        // The menu's last seven children are taken as one block and the third of them is the timer
        // slot: with 9 children the index is 9 - 7 + 2 = 4; a long press opens its program list, a
        // plain click later applies the current hour.
        menu.getChildAt(menu.getChildCount() - 7 + 2).performLongClick();
        AppTestSupport.settle(150);
        final LightTimeProgramActivity programs = AppTestSupport.next(screen, LightTimeProgramActivity.class);
        final RecyclerView list = programs.findViewById(R.id.rv_time_list);
        // Row 0 of the two listed programs is picked and confirmed; the wait checks that the
        // screen then reports that literal program name as enabled.
        AppTestSupport.waitFor("the program list", () -> list.getAdapter().getItemCount() == 2);
        click(row(list, 0).findViewById(R.id.r_layout));
        click(programs.findViewById(R.id.btn_confirm_use));
        AppTestSupport.waitFor("LPS enabled for the group", () -> "LPS程序".equals(programs.getCurEnableName()));

        // back on the group's screen, the lights on a white that no program holds
        Map<String, Object> white = new HashMap<>();
        // Written to each device directly, not through the group, so a later match proves the slot
        // click sent new colours; the screen is then resumed as on returning from the program
        // list.
        white.put("color_white", 99);
        a.getGizWifiDevice().cloudWrite(white);
        b.getGizWifiDevice().cloudWrite(white);
        AppTestSupport.resume(screen);
        click(menu.getChildAt(menu.getChildCount() - 7 + 2));
        // slot i of a program is hour i + 1, so this hour's item holds the preset's slot hour - 1
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // (hour + 23) % 24 is hour - 1 wrapped round: at 14:xx it reads index 13, at 00:xx index
        // 23.
        final int expected = screen.getResources().getIntArray(R.array.lps_white_color)[(hour + 23) % 24];
        AppTestSupport.waitFor("both lights on this hour's program colours", () ->
                Integer.valueOf(expected).equals(AppTestSupport.dataPoint("ACCF23100001", "color_white"))
                        && Integer.valueOf(expected).equals(AppTestSupport.dataPoint(SECOND, "color_white")));
        // Besides the colour, the second member's mode data point must read 6 after the slot
        // click.
        assertEquals(6, AppTestSupport.dataPoint(SECOND, "mode"));
    }

    @Test
    public void lightGroupTimerSlotSendsTheCurrentHourOfTheLocalTimer() {
        // the second LED's group takes the current hour from its first online member's clock
        // table, whose bytes are white, blue2, blue1, green, red, violet
        String led2 = "cf4aaef856b84f6ea9cea29030eff19b";
        // Both members use this second LED product key, which selects the clock-table path instead
        // of the preset programs.
        SixRoadLight a = (SixRoadLight) AppTestSupport.bindDevice(SECOND, led2);
        SixRoadLight b = (SixRoadLight) AppTestSupport.bindDevice(THIRD, led2);
        SixRoadLightControlActivity screen = openFromGroup(led2,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), SixRoadLightControlActivity.class);
        Map<String, Object> hour = new HashMap<>();
        // The key is Clock plus the hour in two digits, Clock07 at 07:xx; both members get the
        // same six bytes.
        hour.put(String.format("Clock%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)),
                new byte[]{10, 20, 30, 40, 50, 60});
        a.getGizWifiDevice().cloudWrite(hour);
        b.getGizWifiDevice().cloudWrite(hour);
        AppTestSupport.settle(200);

        ViewGroup menu = screen.findViewById(R.id.id_menulayout);
        click(menu.getChildAt(menu.getChildCount() - 7 + 2));
        // By the byte order above, blue1 is 30, blue2 is 20 and white is 10; different colours are
        // read on different members so each light is covered by one check.
        AppTestSupport.waitFor("both lights on the hour's colours", () ->
                Integer.valueOf(30).equals(AppTestSupport.dataPoint(SECOND, "color_blue1"))
                        && Integer.valueOf(20).equals(AppTestSupport.dataPoint(THIRD, "color_blue2"))
                        && Integer.valueOf(10).equals(AppTestSupport.dataPoint(THIRD, "color_white")));
    }

    @Test
    public void lightGroupTimerSlotSkipsAMemberNoLongerBound() {
        // the first member is unbound after the group was made; the group still lists it
        String led2 = "cf4aaef856b84f6ea9cea29030eff19b";
        AppTestSupport.joinWifi("HomeNet");
        SixRoadLight a = (SixRoadLight) AppTestSupport.bindDevice(SECOND, led2);
        SixRoadLight b = (SixRoadLight) AppTestSupport.bindDevice(THIRD, led2);
        SixRoadLightControlActivity screen = openFromGroup(led2,
                a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid(), SixRoadLightControlActivity.class);
        Map<String, Object> hour = new HashMap<>();
        hour.put(String.format("Clock%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)),
                new byte[]{10, 20, 30, 40, 50, 60});
        // Only the member that stays bound gets the clock table, so the expected colours can come
        // only from it once the first member, still listed in the group, is passed over.
        b.getGizWifiDevice().cloudWrite(hour);
        final String did = a.getGizWifiDevice().getDid();
        // Unbound through unbindDevice with the user's uid and token, and the wait holds until
        // DeviceManager no longer knows the did.
        GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(),
                UserManager.getInstance().getAccessToken(), did);
        AppTestSupport.waitFor("the first member gone", () -> DeviceManager.getInstance().getDeviceForDid(did) == null);

        ViewGroup menu = screen.findViewById(R.id.id_menulayout);
        click(menu.getChildAt(menu.getChildCount() - 7 + 2));
        // Only the bound member's white is checked, read from its clock table's first byte.
        AppTestSupport.waitFor("the bound light on the hour's colours", () ->
                Integer.valueOf(10).equals(AppTestSupport.dataPoint(THIRD, "color_white")));
    }
}
