package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Event carrying the GizWifiErrorCode of the SMS verification code request; setResult can replace it.
 */
public class ForgetPasswordEvent {
    private GizWifiErrorCode result;

    public ForgetPasswordEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }

    public void setResult(GizWifiErrorCode result) {
        this.result = result;
    }

}
