// Stand-in for the device SDK (com.gizwits.gizwifisdk): the user's bench (devices in reach) and the settings of the simulated cloud.
package com.gizwits.gizwifisdk.api;

import com.gizwits.cloud.CloudServer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the simulated cloud works with, changeable by runs and tests:
 * the devices on the user's bench (MAC -> product key), waiting to be configured or reachable on
 * their hotspot "Aqua_Medic-" + last 4 MAC characters, and how the network behaves.
 */
public final class GizBench {

    /** MAC (upper-case hex) -> product key of every powered device in reach. */
    public static final Map<String, String> devices = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    static {
        devices.put("ACCF23100001", "efc08baa6b0a4de38d4bc9bce04ad350");   // LED light
        devices.put("ACCF23100002", "63632f4902094055ab3fd994c0d612fa");   // wave pump
        devices.put("ACCF23100003", "00276aa006684c05805c297f60058c3d");   // water pump
        devices.put("ACCF23100004", "5b3c136fd4b74f3fb2a366a254c76c9a");   // titrant pump, 5 channels
        devices.put("ACCF23100005", "db6a58856402414283ec174642629eea");   // wireless switch
        devices.put("ACCF23100006", "0cdca0490a1747f1b90aff0e1ae5293a");   // feeder
    }

    /** false: every cloud request fails with GIZ_SDK_NETWORK_UNREACHABLE (8041). */
    public static volatile boolean cloudReachable = true;

    /** Delay of every answer (cloud or device); above 10 s cloud requests fail with GIZ_SDK_NETWORK_TIMEOUT (8046). */
    public static volatile long latencyMs = 200;

    /** Time a device on the bench needs to be found by onboarding. */
    public static volatile long onboardingMs = 2000;

    private GizBench() {
    }

    /** Address of the cloud's HTTP API on this machine (system property "jiebao.cloud.api"). */
    public static String cloudApi() {
        return System.getProperty("jiebao.cloud.api", "http://localhost:8080/app");
    }

    /** The last SMS code sent to this phone ("+" + area code + number), or null: what the user reads on the phone. */
    public static String lastSmsCode(String phone) {
        return GizWifiSDK.sharedInstance().lastSmsCode(phone);
    }

    /**
     * Raises or clears a fault or alert data point (e.g. "Fault_UART", "OverTemp") on a device;
     * a subscribed device reports it at once.
     */
    public static void raise(String mac, String key, boolean on) {
        GizWifiSDK.sharedInstance().raise(mac, key, on);
    }

    /**
     * Forgets every account, code, token, binding and device state, and the cloud's groups,
     * schedules and shares (the bench itself stays).
     */
    public static void reset() {
        GizWifiSDK.sharedInstance().reset();
        CloudServer.reset();
    }
}
