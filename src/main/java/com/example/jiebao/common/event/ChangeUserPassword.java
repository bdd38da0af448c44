/*
 * Mutable event that wraps a GizWifiErrorCode; the field is package-private and setCode can
 * replace it after construction.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class ChangeUserPassword {
    public ChangeUserPassword(GizWifiErrorCode code) {
        this.code = code;
    }

    GizWifiErrorCode code;

    public GizWifiErrorCode getCode() {
        return code;
    }

    public void setCode(GizWifiErrorCode code) {
        this.code = code;
    }
}
