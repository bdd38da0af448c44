// Stand-in for the device SDK (com.gizwits.gizwifisdk): result codes of the simulated device cloud.
package com.gizwits.gizwifisdk.enumration;

/**
 * Result of every SDK request. {@link #getResult()} is the numeric code the screens compare,
 * toString() stays the constant name (shown to the user as is).
 */
public enum GizWifiErrorCode {
    GIZ_SDK_SUCCESS(0),
    // device side
    GIZ_SDK_DEVICE_NOT_SUBSCRIBED(8100),
    GIZ_SDK_DEVICE_CONFIG_IS_RUNNING(8101),
    GIZ_SDK_ONBOARDING_STOPPED(8102),
    GIZ_SDK_ONBOARDING_TIMEOUT(8103),
    GIZ_SDK_DEVICE_NOT_FOUND(8104),
    GIZ_SDK_DEVICE_NOT_BOUND(8105),
    GIZ_SDK_PARAM_INVALID(8106),
    GIZ_SDK_DEVICE_OFFLINE(8107),
    // network
    GIZ_SDK_NETWORK_UNREACHABLE(8041),
    GIZ_SDK_NETWORK_TIMEOUT(8046),
    // account side
    GIZ_SDK_USER_NOT_REGISTERED(9005),
    GIZ_SDK_SMS_CODE_WRONG(9010),
    GIZ_SDK_PHONE_ALREADY_REGISTERED(9018),
    GIZ_SDK_PASSWORD_WRONG(9020),
    GIZ_SDK_EMAIL_ALREADY_REGISTERED(9022),
    GIZ_SDK_TOKEN_INVALID(9101);

    private final int result;

    GizWifiErrorCode(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
