package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Event carrying the GizWifiErrorCode of binding a device (bindRemoteDevice); setResult can replace it.
 */
public class BindDeviceEvent {
    private GizWifiErrorCode result;

    public BindDeviceEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }

    public void setResult(GizWifiErrorCode result) {
        this.result = result;
    }

}
