// Stand-in for the device SDK (com.gizwits.gizwifisdk): device sharing callbacks (sharing itself goes over the HTTP API).
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class GizDeviceSharingListener {

    /** A sharing invitation was accepted. */
    public void didAcceptDeviceSharing(GizWifiErrorCode result, int sn) {
    }
}
