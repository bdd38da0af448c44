// Stand-in for the device SDK (com.gizwits.gizwifisdk): per-device callbacks (data reports, net status).
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Set with GizWifiDevice.setListener. Callbacks arrive on the main thread with the same device instance.
 */
public class GizWifiDeviceListener {

    /**
     * A report from the device: dataMap holds "data", "faults" and "alerts", each a ConcurrentHashMap of
     * data point name to Boolean, Integer or byte[]. dataMap is null when result is not GIZ_SDK_SUCCESS.
     */
    public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
    }

    /** The device went offline, online or controlled (subscribed). */
    public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
    }
}
