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
        GizBench.cloudReachable = true;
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

    /** Back on this screen from the one it opened: it pauses and resumes as on a device. */
    public static void resume(Activity screen) {
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == screen) {
                controller.pause().resume();
                settle(300);
                return;
            }
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " was not started here");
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

    /**
     * Binds the bench device with this MAC (put on the bench with this product key if it is not
     * there) to the user logged in, as the app's add flow does, then lets the app refresh its
     * device list until the device is in DeviceManager and has reported its state.
     */
    public static com.example.jiebao.common.model.Device bindDevice(final String mac, String productKey) {
        if (!productKey.equals(GizBench.devices.get(mac))) {
            GizBench.devices.put(mac, productKey);
        }
        GizWifiSDK.sharedInstance().bindRemoteDevice(UserManager.getInstance().getUid(),
                UserManager.getInstance().getAccessToken(), mac, productKey, "", false);
        settle(GizBench.latencyMs * 2 + 50);
        com.example.jiebao.common.manage.DeviceManager.getInstance().refreshDeviceList();
        waitFor("device " + mac + " in the app's list", () ->
                com.example.jiebao.common.manage.DeviceManager.getInstance().getDevice(mac) != null
                        && com.example.jiebao.common.manage.DeviceManager.getInstance().getDevice(mac)
                        .getGizWifiDevice().isSubscribed());
        settle(GizBench.latencyMs * 3 + 50);
        return com.example.jiebao.common.manage.DeviceManager.getInstance().getDevice(mac);
    }

    /**
     * Opens the control screen of a bound device as the user does: the main screen's device list,
     * a long press on the device's tile. Returns the screen opened, checking its class.
     */
    public static <T extends Activity> T openFromDeviceList(String mac, Class<T> type) {
        final String name = com.example.jiebao.common.manage.DeviceManager.getInstance().getDevice(mac).getName();
        Activity main = start(com.example.jiebao.modules.main.activity.MainActivity.class);
        final android.support.v7.widget.RecyclerView list = main.findViewById(R.id.can_content_view);
        final android.view.View[] tile = new android.view.View[1];
        waitFor("tile " + name, () -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView label = list.getChildAt(i).findViewById(R.id.tv_device_name);
                if (label != null && name.equals(label.getText().toString())) {
                    tile[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        longPress(tile[0]);
        return next(main, type);
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    public static void longPress(android.view.View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(50);
    }

    /** Drags a wheel (common.widgets.wheelview.WheelView) slowly until this row is selected. */
    public static void spin(com.example.jiebao.common.widgets.wheelview.WheelView wheel, int index) {
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        float dy = -(index - wheel.getSelectedPosition()) * rowHeight;
        float y = 200;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t + 3000, android.view.MotionEvent.ACTION_UP, 10, y + dy, 0));
        settle(50);
        assertTrue("wheel at " + wheel.getSelectedPosition() + ", wanted " + index, wheel.getSelectedPosition() == index);
    }

    /** The view of a list row, the list laid out tall enough to hold it. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A data point as the simulated device holds it now. */
    public static Object dataPoint(String mac, String key) {
        for (com.gizwits.gizwifisdk.api.GizWifiDevice device : GizWifiSDK.sharedInstance().getDeviceList()) {
            if (device.getMacAddress().equals(mac)) {
                try {
                    java.lang.reflect.Field field = com.gizwits.gizwifisdk.api.GizWifiDevice.class.getDeclaredField("data");
                    field.setAccessible(true);
                    return ((java.util.Map<?, ?>) field.get(device)).get(key);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new AssertionError("no device " + mac);
    }

    /** The rows or tiles a list shows now, laid out on a phone-sized area first. */
    public static List<android.view.View> rows(android.support.v7.widget.RecyclerView list) {
        int width = android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY);
        int height = android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 480, 800);
        List<android.view.View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The phone joins this Wi-Fi network (null: none), with a working connection. */
    public static void joinWifi(String ssid) {
        android.content.Context app = JieBaoApp.getInstance();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        }
        shadowOf(wifi).setConnectionInfo(info);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ssid == null ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** The next Wi-Fi scan finds these networks (WPA2). */
    public static void scanFinds(String... ssids) {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) JieBaoApp.getInstance()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        List<android.net.wifi.ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssids.length; i++) {
            results.add(org.robolectric.shadows.ShadowScanResult.newInstance(ssids[i],
                    String.format(java.util.Locale.US, "02:00:00:00:00:%02x", i), "[WPA2-PSK-CCMP][ESS]", -50, 2412));
        }
        shadowOf(wifi).setScanResults(results);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
