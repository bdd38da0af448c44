// Stand-in for the device SDK (com.gizwits.gizwifisdk): device sharing (the sharing itself goes over the cloud's HTTP API).
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;

public class GizDeviceSharing {
    private static volatile GizDeviceSharingListener listener;

    private GizDeviceSharing() {
    }

    public static void setListener(GizDeviceSharingListener l) {
        listener = l;
    }
}
