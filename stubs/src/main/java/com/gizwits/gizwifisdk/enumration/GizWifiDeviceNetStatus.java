// Stand-in for the device SDK (com.gizwits.gizwifisdk): net status of a device (offline, online, online and subscribed).
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiDeviceNetStatus {
    GizDeviceOffline, GizDeviceOnline, GizDeviceControlled
}
