// Stand-in for the device SDK (com.gizwits.gizwifisdk): kind of account name (phone number or email).
package com.gizwits.gizwifisdk.enumration;

public enum GizUserAccountType {
    GizUserPhone, GizUserEmail
}
