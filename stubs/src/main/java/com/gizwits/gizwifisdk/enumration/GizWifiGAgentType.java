// Stand-in for the device SDK (com.gizwits.gizwifisdk): Wi-Fi module types onboarding looks for.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType {
    GizGAgentESP, GizGAgentHF
}
