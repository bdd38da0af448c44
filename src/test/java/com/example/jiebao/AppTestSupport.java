package com.example.jiebao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.jiebao.common.manage.UserManager;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the main looper run until the device cloud and the HTTP API have
 * answered, an account that is logged in through the app, and screens started the way the app
 * starts them. Call {@link #reset()} in @Before and {@link #closeAll()} in @After.
 */
public final class AppTestSupport {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static {
        // The cloud's HTTP API on a free port of this machine, one for the whole test run.
        if (System.getProperty("jiebao.cloud.api") == null) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                System.setProperty("jiebao.cloud.api", "http://localhost:" + socket.getLocalPort() + "/app");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private AppTestSupport() {
    }

    /** A fresh cloud and bench, answering quickly. */
    public static void reset() {
        GizBench.reset();
        GizBench.latencyMs = 20;
        GizBench.onboardingMs = 100;
    }

    /** Runs the main looper, delayed tasks included, for about this long. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not yet
            }
            sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Registers an email account on the cloud and logs it in through the app's SDK listener. */
    public static void loginAs(String email, String password) {
        GizWifiSDK.sharedInstance().registerUser(email, password, null, GizUserAccountType.GizUserEmail);
        settle(100);
        GizWifiSDK.sharedInstance().userLogin(email, password);
        waitFor("login", () -> UserManager.getInstance().getAccessToken() != null
                && !UserManager.getInstance().getAccessToken().isEmpty());
    }

    /** Starts the screen as the app would, and keeps it to be closed after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        settle(50);
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(JieBaoApp.getInstance(), type));
    }

    /** Starts the screen that this one asked for, checking that it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertTrue("expected " + type.getSimpleName() + " but got " + intent.getComponent().getClassName(),
                type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** Closes every screen the test started, oldest last, and lets ButterKnife's debouncing reset. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).close();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
