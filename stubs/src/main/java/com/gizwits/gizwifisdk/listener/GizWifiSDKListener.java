// Stand-in for the device SDK (com.gizwits.gizwifisdk): SDK-wide callbacks (accounts, onboarding, bindings, device list).
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

/**
 * SDK-wide listener, set with GizWifiSDK.setListener. Every callback arrives on the main thread;
 * override only the ones needed (the bodies here do nothing).
 */
public class GizWifiSDKListener {

    /** userLogin finished; uid and token are empty unless result is GIZ_SDK_SUCCESS. */
    public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
    }

    /** registerUser finished; on success the new account is logged in with uid and token. */
    public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
    }

    /** requestSendPhoneSMSCode finished; the code itself goes to the phone, not here. */
    public void didRequestSendPhoneSMSCode(GizWifiErrorCode result) {
    }

    /** resetPassword finished. */
    public void didChangeUserPassword(GizWifiErrorCode result) {
    }

    /**
     * setDeviceOnboardingDeploy progress: once per bench device found (GIZ_SDK_SUCCESS with the device),
     * GIZ_SDK_DEVICE_CONFIG_IS_RUNNING while it runs, GIZ_SDK_ONBOARDING_STOPPED after stopDeviceOnboarding,
     * GIZ_SDK_ONBOARDING_TIMEOUT (device null) when nothing was found in time.
     */
    public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
    }

    /** bindRemoteDevice finished; did is null on failure. */
    public void didBindDevice(GizWifiErrorCode result, String did) {
    }

    /** unbindDevice finished. */
    public void didUnbindDevice(GizWifiErrorCode result, String did) {
    }

    /** The device list changed (same list as GizWifiSDK.getDeviceList(), never null). */
    public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
    }

    /** getCurrentCloudService finished; apiHost is the base address of the cloud's HTTP API. */
    public void didGetCurrentCloudService(GizWifiErrorCode result, String apiHost) {
    }
}
