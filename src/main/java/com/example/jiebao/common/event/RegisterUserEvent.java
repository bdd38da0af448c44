package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Event carrying the GizWifiErrorCode of registering a user; setResult can replace it.
 */
public class RegisterUserEvent {
    private GizWifiErrorCode result;

    public RegisterUserEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }

    public void setResult(GizWifiErrorCode result) {
        this.result = result;
    }

}
