/*
 * Mutable event that wraps a GizWifiErrorCode in a private field, so callers can read or replace
 * it only through getResult and setResult.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class LoginFailEvent {
    private GizWifiErrorCode result;

    public LoginFailEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }

    public void setResult(GizWifiErrorCode result) {
        this.result = result;
    }

}
