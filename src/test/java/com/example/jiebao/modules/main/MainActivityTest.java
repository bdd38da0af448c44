package com.example.jiebao.modules.main;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1 and M6: the main screen a logged-in user reaches, its tabs and menu, and leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // as LoginActivity does once its permissions are granted
        JieBaoApp.getInstance().initSdk();
        shadowOf(JieBaoApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppTestSupport.loginAs("main@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void m1MainScreenTabsAndMenu() {
        HttpManage.host = "";
        MainActivity main = AppTestSupport.start(MainActivity.class);
        assertEquals(main.getString(R.string.nav_device), ((TextView) main.findViewById(R.id.top_title)).getText().toString());
        // the screen asks the SDK where the cloud's API is
        AppTestSupport.waitFor("api host", () -> GizBench.cloudApi().equals(HttpManage.host));

        main.findViewById(R.id.tab_add).performClick();
        AppTestSupport.settle(50);
        assertEquals(NewDeviceOneStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tab_group).performClick();
        AppTestSupport.settle(50);
        assertEquals(GroupListFragment.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the device tab is the page already shown
        main.findViewById(R.id.tab_device).performClick();
        AppTestSupport.settle(50);
        assertNull(shadowOf(main).getNextStartedActivity());

        // toolbar "+" on the device page opens the same first step
        assertTrue(shadowOf(main).clickMenuItem(R.id.add_device));
        assertEquals(NewDeviceOneStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void m6BackTwiceExitsApp() {
        HttpManage.host = GizBench.cloudApi();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.settle(50);
        ShadowProcess.clearKilledProcesses();

        // the window is timed by the wall clock; System.exit must not end this JVM
        trapExit(() -> { });
        assumeTrue("this JVM cannot trap System.exit", canTrapExit);

        // first press only warns
        assertNull(trapExit(main::onBackPressed));
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // a second press after the 2 s window warns again and starts a new window
        AppTestSupport.settle(2100);
        assertNull(trapExit(main::onBackPressed));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // a press within the window exits: finish, kill the process, System.exit(0)
        Integer status = trapExit(main::onBackPressed);
        assertEquals(0, status.intValue());
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // leaving the main screen logs the session out of the device cache
        controller.pause().stop().destroy();
        assertEquals("", UserManager.getInstance().getUid());
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertEquals(0, DeviceManager.getInstance().getSize());
        assertFalse(GizWifiSDK.sharedInstance().getDeviceList().isEmpty());
    }

    private static boolean canTrapExit = true;

    /** Runs the action with System.exit refused; the status it asked for, or null when the JVM can't refuse it. */
    @SuppressWarnings("removal")
    private static Integer trapExit(Runnable action) {
        final Integer[] status = new Integer[1];
        SecurityManager previous = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int code) {
                    status[0] = code;
                    throw new SecurityException("exit " + code);
                }
            });
        } catch (UnsupportedOperationException e) {
            canTrapExit = false;
            return null;
        }
        try {
            action.run();
        } catch (SecurityException expected) {
            // System.exit refused
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
