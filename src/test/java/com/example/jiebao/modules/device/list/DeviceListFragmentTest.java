/*
 * Robolectric tests of the main screen's device grid. setUp copies the shared GizBench.devices
 * table, signs in and starts MainActivity. Each test binds bench devices through the SDK and waits
 * for their tiles. It then checks names and state icons, taps that switch a device, long presses
 * that open its control screen, and a group tile that stands in for its member light. tearDown
 * puts the bench table back. The helpers find tiles by forcing a layout of the grid and matching
 * each tile's name text, so every lookup reads the grid as it is drawn at that moment.
 */
package com.example.jiebao.modules.device.list;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M2-M5: the grid of the user's devices on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    /**
     * Besides being bench keys, the MACs locate tiles: tile() takes the last six characters, so
     * "ACCF23100001" gives "_100001", which matches the default name "LED_100001".
     */
    private static final String LED = "ACCF23100001";
    private static final String WATER_PUMP = "ACCF23100003";

    private MainActivity main;
    /**
     * Snapshot of the shared static bench table, kept so tearDown can undo removals such as the
     * pump that m2 takes out.
     */
    private Map<String, String> bench;

    @Before
    public void setUp() {
        // Copied before reset so the snapshot holds the table as the test found it; LinkedHashMap
        // keeps the entries' order.
        bench = new LinkedHashMap<>(GizBench.devices);
        AppTestSupport.reset();
        JieBaoApp.getInstance().initSdk();
        shadowOf(JieBaoApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppTestSupport.loginAs("list@example.com", "secret1");
        // the main screen asks for its shares before it has asked the SDK where the API is
        HttpManage.host = GizBench.cloudApi();
        main = AppTestSupport.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        // Cleared and refilled in place rather than replaced, because GizBench.devices is one
        // static map shared by all test classes.
        GizBench.devices.clear();
        GizBench.devices.putAll(bench);
    }

    @Test
    public void m2ListMyDevicesAndPullToRefresh() {
        View empty = main.findViewById(R.id.view_empty);
        // With nothing bound, the empty view shows and the grid has no child views.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, tiles().size());

        bind(LED);
        bind(WATER_PUMP);
        // bind settles for only 100 ms, so the test waits until both tiles are laid out before
        // reading them.
        AppTestSupport.waitFor("two tiles", () -> tiles().size() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("LED_100001", name(tile(LED)));
        assertEquals("AQD_100003", name(tile(WATER_PUMP)));
        // online and off: the light's "off" icon
        AppTestSupport.waitFor("light subscribed", () -> light().getGizWifiDevice().isSubscribed());
        assertEquals(R.mipmap.six_road_light_off_round_icon, icon(tile(LED)));

        // renamed on another phone, and the pump unplugged: both show after a pull
        light().getGizWifiDevice().setCustomInfo(null, "Reef light");
        // tile(WATER_PUMP) below still looks the pump up in DeviceManager, so the pump must stay
        // there after the refresh even though its bench entry is gone.
        GizBench.devices.remove(WATER_PUMP);
        pullToRefresh();
        AppTestSupport.waitFor("renamed", () -> "Reef light".equals(name(tile(LED))));
        assertEquals(R.mipmap.water_pump_offline_round_icon, icon(tile(WATER_PUMP)));
    }

    @Test
    public void m3TapTileSwitchesDevice() {
        bind(LED);
        bind(WATER_PUMP);
        AppTestSupport.waitFor("tiles", () -> tiles().size() == 2);
        AppTestSupport.waitFor("subscribed", () -> light().getGizWifiDevice().isSubscribed()
                && pump().getGizWifiDevice().isSubscribed());
        AppTestSupport.settle(200);
        assertFalse(light().mSwitch);

        tile(LED).performClick();
        AppTestSupport.waitFor("light on", () -> light().mSwitch);
        AppTestSupport.waitFor("on icon", () -> icon(tile(LED)) == R.mipmap.six_road_light_on_round_icon);

        // the pump takes "SwitchON", not "switch"
        boolean pumpBefore = pump().mSwitch;
        tile(WATER_PUMP).performClick();
        AppTestSupport.waitFor("pump toggled", () -> pump().mSwitch != pumpBefore);

        tile(LED).performClick();
        AppTestSupport.waitFor("light off", () -> !light().mSwitch);
    }

    @Test
    public void m4LongPressOpensControlScreen() {
        bind(LED);
        bind(WATER_PUMP);
        AppTestSupport.waitFor("tiles", () -> tiles().size() == 2);
        AppTestSupport.waitFor("light subscribed", () -> light().getGizWifiDevice().isSubscribed());

        // a finger held on the tile opens the screen and does not also switch the light
        AppTestSupport.longPress(tile(LED));
        SixRoadLightControlActivity lightScreen = AppTestSupport.next(main, SixRoadLightControlActivity.class);
        assertEquals(LED, lightScreen.getIntent().getStringExtra("DeviceMacAddress"));
        // The data point still reads FALSE, which shows the long press did not also send the
        // toggle.
        assertEquals(Boolean.FALSE, AppTestSupport.dataPoint(LED, "switch"));

        tile(WATER_PUMP).performLongClick();
        WaterPumpControlActivity pumpScreen = AppTestSupport.next(main, WaterPumpControlActivity.class);
        assertEquals(WATER_PUMP, pumpScreen.getIntent().getStringExtra("DeviceMacAddress"));
    }

    @Test
    public void m5GroupTileShowsToast() {
        bind(LED);
        bind(WATER_PUMP);
        AppTestSupport.waitFor("tiles", () -> tiles().size() == 2);
        // The light's did is read now because addDeviceToGroup takes dids, not MACs.
        String lightDid = light().getGizWifiDevice().getDid();

        // a light group made earlier, holding the light
        final Group[] group = new Group[1];
        HttpManage.getInstance().addGroup("Tank lights", "efc08baa6b0a4de38d4bc9bce04ad350", new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group response) {
                group[0] = response;
            }
        });
        // The wait also requires an id, because the next call needs group[0].id.
        AppTestSupport.waitFor("group made", () -> group[0] != null && group[0].id != null);
        final boolean[] added = new boolean[1];
        HttpManage.getInstance().addDeviceToGroup(group[0].id, Collections.singletonList(lightDid), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                added[0] = true;
            }
        });
        AppTestSupport.waitFor("device in group", () -> added[0]);

        // the group tab loads the groups; back on the list the light shows as its group
        main.findViewById(R.id.tab_group).performClick();
        AppTestSupport.settle(50);
        AppTestSupport.next(main, GroupListFragment.class);
        AppTestSupport.waitFor("group tile", () -> tileNamed("Tank lights") != null);
        // Still two tiles: the group tile takes the light's place rather than sitting beside it,
        // and the pump keeps its own tile.
        assertEquals(2, tiles().size());
        assertEquals(R.mipmap.light_group_round_icon, icon(tileNamed("Tank lights")));
        assertNotNull(tile(WATER_PUMP));

        // A long press on the group tile gives no toast. Only a tap shows text_group_now, and that
        // tap leaves the light off.
        AppTestSupport.longPress(tileNamed("Tank lights"));
        assertNull(ShadowToast.getTextOfLatestToast());
        tileNamed("Tank lights").performClick();
        AppTestSupport.settle(50);
        assertEquals(main.getString(R.string.text_group_now), ShadowToast.getTextOfLatestToast());
        assertFalse(light().mSwitch);
    }

    // as the add flow does, with the user's uid and token
    private static void bind(String mac) {
        GizWifiSDK.sharedInstance().bindRemoteDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(),
                mac, GizBench.devices.get(mac), "", false);
        AppTestSupport.settle(100);
    }

    private static SixRoadLight light() {
        return (SixRoadLight) DeviceManager.getInstance().getDevice(LED);
    }

    private static WaterPump pump() {
        return (WaterPump) DeviceManager.getInstance().getDevice(WATER_PUMP);
    }

    private RecyclerView grid() {
        return (RecyclerView) main.findViewById(R.id.can_content_view);
    }

    /**
     * The grid is measured and laid out at a fixed 480 by 800 before it is read, because a
     * RecyclerView creates child views only during layout. Only tiles that fit in that area are
     * returned.
     */
    private List<View> tiles() {
        RecyclerView grid = grid();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(grid.getChildAt(i));
        }
        return tiles;
    }

    /**
     * Returns null when no tile matches. The DeviceManager lookup needs the device to exist, so
     * this cannot be used for a MAC that was never bound.
     */
    private View tile(String mac) {
        String suffix = mac.substring(mac.length() - 6);
        String alias = DeviceManager.getInstance().getDevice(mac).getGizWifiDevice().getAlias();
        for (View tile : tiles()) {
            String name = name(tile);
            // The isEmpty check stops a device with no alias from matching a tile whose name is
            // also empty.
            if (name.endsWith("_" + suffix) || (!alias.isEmpty() && name.equals(alias))) {
                return tile;
            }
        }
        return null;
    }

    private View tileNamed(String name) {
        for (View tile : tiles()) {
            if (name.equals(name(tile))) {
                return tile;
            }
        }
        return null;
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.tv_device_name)).getText().toString();
    }

    private static int icon(View tile) {
        // Compares the drawable's source resource id with R.mipmap ids, so the icon must have been
        // set from a resource.
        return shadowOf(((ImageView) tile.findViewById(R.id.iv_device_state)).getDrawable()).getCreatedFromResId();
    }

    // a finger pulling the list down from its top
    private void pullToRefresh() {
        View refresh = main.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 50 and moves to 100, 300 and 900, an 850-pixel drag, then
        // lifts at 900. settle then gives the refresh time to run.
        float[] ys = {100, 300, 900};
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (float y : ys) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 900, 0));
        AppTestSupport.settle(100);
    }
}
