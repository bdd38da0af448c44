/*
 * Mutable event that pairs a GizWifiErrorCode result with the GizWifiDevice it concerns. The
 * constructor sets both package-private fields together, and each can later be replaced on its own
 * through its setter. Getters and setters are declared before their fields, but they behave like
 * ordinary accessors.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class SetDeviceOnboardingEvent {
    public GizWifiErrorCode getResult() {
        return result;
    }

    public void setResult(GizWifiErrorCode result) {
        this.result = result;
    }

    GizWifiErrorCode result;

    public GizWifiDevice getDevice() {
        return device;
    }

    public void setDevice(GizWifiDevice device) {
        this.device = device;
    }

    GizWifiDevice device;

    public SetDeviceOnboardingEvent(GizWifiErrorCode result, GizWifiDevice device) {
        this.result = result;
        this.device = device;
    }
}
