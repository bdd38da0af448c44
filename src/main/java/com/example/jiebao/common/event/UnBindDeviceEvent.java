package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Event carrying the GizWifiErrorCode of unbinding a device; setResult can replace it.
 */
public class UnBindDeviceEvent {
    private GizWifiErrorCode result;

    public UnBindDeviceEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }

    public void setResult(GizWifiErrorCode result) {
        this.result = result;
    }

}
