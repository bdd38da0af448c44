// Stand-in for the device SDK (com.gizwits.gizwifisdk): the simulated device cloud (accounts, onboarding, bindings, device list).
package com.gizwits.gizwifisdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.gizwits.cloud.CloudServer;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the cloud's books in memory: accounts, SMS codes, tokens, the devices met so far (one
 * GizWifiDevice per MAC, built from GizBench) and who each is bound to. Answers go to the
 * GizWifiSDKListener on the main thread after GizBench.latencyMs.
 */
public class GizWifiSDK {
    private static final String TAG = "GizWifiSDK";
    private static final long REQUEST_TIMEOUT_MS = 10000;

    private static GizWifiSDK instance;

    private volatile GizWifiSDKListener listener;
    private volatile Looper looper;
    private List<String> productKeys;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();   // account name -> account
    private final Map<String, String> smsCodes = new HashMap<>();    // phone -> last code sent
    private final Map<String, String> tokens = new HashMap<>();      // token -> uid
    private String currentUid;
    private final Map<String, GizWifiDevice> devices = new LinkedHashMap<>(); // MAC -> device
    private int onboarding;       // run number of the onboarding in progress, 0 when none
    private int onboardingRuns;
    private boolean onboardingFound;

    private static class Account {
        final String uid;
        String password;

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    public static synchronized GizWifiSDK sharedInstance() {
        if (instance == null) {
            instance = new GizWifiSDK();
        }
        return instance;
    }

    public void setListener(GizWifiSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the SDK: devices on the bench with one of productKeys (null: any) are discovered and
     * reported through didDiscovered. Calling it again restarts discovery. The stand-in cloud does
     * not check the app's id and secret. The cloud's HTTP API (CloudServer) starts with the first call.
     */
    public void startWithAppInfo(Context context, String appId, String appSecret, List<String> productKeys) {
        Log.i(TAG, "start, app " + appId);
        looper = context.getMainLooper();
        // The stub serves the cloud's HTTP API from inside the app process, where the real SDK
        // talks to remote Gizwits servers.
        CloudServer.start();
        synchronized (this) {
            this.productKeys = productKeys == null ? null : new ArrayList<>(productKeys);
        }
        post(new Runnable() {
            @Override
            public void run() {
                discovered(GizWifiErrorCode.GIZ_SDK_SUCCESS);
            }
        });
    }

    /* ---------------- accounts ---------------- */

    /** Sends a 6-digit code to the phone; it shows in the log and through GizBench.lastSmsCode. */
    public void requestSendPhoneSMSCode(String appSecret, final String phone) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                if (result == null) {
                    if (TextUtils.isEmpty(phone)) {
                        result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
                    } else {
                        // The code is only written to the log and kept in smsCodes; no SMS leaves
                        // the app, whereas the real SDK has the Gizwits cloud send the code to the
                        // phone.
                        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                        synchronized (GizWifiSDK.this) {
                            smsCodes.put(phone, code);
                        }
                        Log.i(TAG, "SMS to " + phone + ": verification code " + code);
                        result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                    }
                }
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didRequestSendPhoneSMSCode(result);
                }
            }
        });
    }

    /** A phone account needs the code last sent to it; on success the new user is logged in. */
    public void registerUser(final String account, final String password, final String code, final GizUserAccountType type) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                String uid = "";
                String token = "";
                if (result == null) {
                    synchronized (GizWifiSDK.this) {
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || type == null) {
                            result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
                        } else if (accounts.containsKey(account)) {
                            result = type == GizUserAccountType.GizUserPhone
                                    ? GizWifiErrorCode.GIZ_SDK_PHONE_ALREADY_REGISTERED
                                    : GizWifiErrorCode.GIZ_SDK_EMAIL_ALREADY_REGISTERED;
                        } else if (type == GizUserAccountType.GizUserPhone && (code == null || !code.equals(smsCodes.get(account)))) {
                            result = GizWifiErrorCode.GIZ_SDK_SMS_CODE_WRONG;
                        } else if (type == GizUserAccountType.GizUserEmail && !account.contains("@")) {
                            result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
                        } else {
                            smsCodes.remove(account);
                            Account a = new Account(newId(32), password);
                            accounts.put(account, a);
                            uid = a.uid;
                            token = login(a);
                            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                        }
                    }
                }
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didRegisterUser(result, uid, token);
                }
            }
        });
    }

    /** Checks the password; answers with the user's uid and a new token. */
    public void userLogin(final String account, final String password) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                String uid = "";
                String token = "";
                if (result == null) {
                    synchronized (GizWifiSDK.this) {
                        Account a = account == null ? null : accounts.get(account);
                        if (a == null) {
                            result = GizWifiErrorCode.GIZ_SDK_USER_NOT_REGISTERED;
                        } else if (!a.password.equals(password)) {
                            result = GizWifiErrorCode.GIZ_SDK_PASSWORD_WRONG;
                        } else {
                            uid = a.uid;
                            token = login(a);
                            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                        }
                    }
                }
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didUserLogin(result, uid, token);
                }
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    // which devices are bound depends on the user
                    discovered(GizWifiErrorCode.GIZ_SDK_SUCCESS);
                }
            }
        });
    }

    /** A phone account needs the code last sent to it and gets the new password; an email account only gets the reset mail. */
    public void resetPassword(final String account, final String code, final String newPassword, final GizUserAccountType type) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                if (result == null) {
                    synchronized (GizWifiSDK.this) {
                        Account a = account == null ? null : accounts.get(account);
                        if (a == null) {
                            result = GizWifiErrorCode.GIZ_SDK_USER_NOT_REGISTERED;
                        } else if (type == GizUserAccountType.GizUserPhone && (code == null || !code.equals(smsCodes.get(account)))) {
                            result = GizWifiErrorCode.GIZ_SDK_SMS_CODE_WRONG;
                        } else if (type == GizUserAccountType.GizUserPhone && TextUtils.isEmpty(newPassword)) {
                            result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
                        } else if (type == GizUserAccountType.GizUserPhone) {
                            smsCodes.remove(account);
                            a.password = newPassword;
                            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                        } else {
                            // an email account sets its new password through the link in the mail
                            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                        }
                    }
                    if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && type == GizUserAccountType.GizUserEmail) {
                        // A log line is all that stands for the reset mail here; in the real SDK
                        // the cloud sends the mail with the reset link.
                        Log.i(TAG, "mail to " + account + ": password reset");
                    }
                }
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didChangeUserPassword(result);
                }
            }
        });
    }

    /* ---------------- devices ---------------- */

    /** Devices bound to the user logged in, and the devices in reach (bench); never null. */
    public List<GizWifiDevice> getDeviceList() {
        List<GizWifiDevice> list = new ArrayList<>();
        synchronized (this) {
            syncBench();
            for (GizWifiDevice device : devices.values()) {
                boolean bound = currentUid != null && device.boundUids.contains(currentUid);
                boolean wanted = productKeys == null || productKeys.isEmpty() || productKeys.contains(device.getProductKey());
                if (bound || (onBench(device.getMacAddress()) && wanted)) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    /** Answers with the device list through didDiscovered. */
    public void getBoundDevices(final String uid, final String token) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                if (result == null) {
                    result = validToken(uid, token) ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID;
                }
                discovered(result);
            }
        });
    }

    /** Binds the device with this MAC and product key to the user; the product secret is not checked. */
    public void bindRemoteDevice(final String uid, final String token, final String mac, final String productKey,
                                 String productSecret, boolean beOwner) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                String did = null;
                if (result == null) {
                    if (!validToken(uid, token)) {
                        result = GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID;
                    } else {
                        synchronized (GizWifiSDK.this) {
                            syncBench();
                            GizWifiDevice device = mac == null ? null : devices.get(mac.toUpperCase(Locale.US));
                            if (device == null || !device.getProductKey().equals(productKey)) {
                                result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_FOUND;
                            } else {
                                device.boundUids.add(uid);
                                did = device.getDid();
                                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                            }
                        }
                    }
                }
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didBindDevice(result, did);
                }
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    discovered(result);
                }
            }
        });
    }

    public void unbindDevice(final String uid, final String token, final String did) {
        final GizWifiErrorCode net = network();
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = net;
                if (result == null) {
                    if (!validToken(uid, token)) {
                        result = GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID;
                    } else {
                        synchronized (GizWifiSDK.this) {
                            GizWifiDevice device = deviceForDid(did);
                            if (device == null) {
                                result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_FOUND;
                            } else if (!device.boundUids.remove(uid)) {
                                result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_BOUND;
                            } else {
                                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                            }
                        }
                    }
                }
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didUnbindDevice(result, did);
                }
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    discovered(result);
                }
            }
        });
    }

    /**
     * Hands the Wi-Fi settings to devices on the bench. AirLink finds every bench device; SoftAP
     * finds the one whose hotspot ("<prefix>-" + last MAC characters) is softApSsid and, with bind,
     * binds it to the user logged in. Each device found is reported after GizBench.onboardingMs;
     * nothing found ends with GIZ_SDK_ONBOARDING_TIMEOUT after timeoutSec. The module types are
     * not simulated.
     */
    public void setDeviceOnboardingDeploy(final String ssid, String key, final GizWifiConfigureMode mode, String softApSsid,
                                          int timeoutSec, List<GizWifiGAgentType> types, final boolean bind) {
        final List<GizWifiDevice> found = new ArrayList<>();
        final int run;
        synchronized (this) {
            if (onboarding != 0) {
                onboardingResult(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING, null, 0);
                return;
            }
            if (TextUtils.isEmpty(ssid) || mode == null
                    || (mode == GizWifiConfigureMode.GizWifiSoftAP && TextUtils.isEmpty(softApSsid))) {
                onboardingResult(GizWifiErrorCode.GIZ_SDK_PARAM_INVALID, null, 0);
                return;
            }
            run = ++onboardingRuns;
            onboarding = run;
            onboardingFound = false;
            syncBench();
            for (GizWifiDevice device : devices.values()) {
                if (!onBench(device.getMacAddress())) {
                    continue;
                }
                if (mode == GizWifiConfigureMode.GizWifiAirLink) {
                    found.add(device);
                } else if (hotspotOf(device, softApSsid)) {
                    found.add(device);
                    break;
                }
            }
        }
        Log.i(TAG, "onboarding " + mode + " to " + ssid + ": " + found.size() + " device(s) in reach");
        long at = GizBench.onboardingMs;
        for (final GizWifiDevice device : found) {
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (GizWifiSDK.this) {
                        if (onboarding != run) {
                            return;
                        }
                        onboardingFound = true;
                        if (bind && currentUid != null) {
                            device.boundUids.add(currentUid);
                        }
                        if (mode == GizWifiConfigureMode.GizWifiSoftAP) {
                            onboarding = 0;
                        }
                    }
                    GizWifiSDKListener l = listener;
                    if (l != null) {
                        l.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_SUCCESS, device);
                    }
                    if (bind) {
                        discovered(GizWifiErrorCode.GIZ_SDK_SUCCESS);
                    }
                }
            }, at);
            at += GizBench.latencyMs;
        }
        post(new Runnable() {
            @Override
            public void run() {
                boolean timedOut;
                synchronized (GizWifiSDK.this) {
                    if (onboarding != run) {
                        return;
                    }
                    onboarding = 0;
                    timedOut = !onboardingFound;
                }
                GizWifiSDKListener l = listener;
                if (timedOut && l != null) {
                    l.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_ONBOARDING_TIMEOUT, null);
                }
            }
        }, timeoutSec * 1000L);
    }

    /** Ends the onboarding in progress, reported as GIZ_SDK_ONBOARDING_STOPPED. */
    public void stopDeviceOnboarding() {
        synchronized (this) {
            if (onboarding == 0) {
                return;
            }
            onboarding = 0;
            onboardingResult(GizWifiErrorCode.GIZ_SDK_ONBOARDING_STOPPED, null, 0);
        }
    }

    /** Answers with the address of the cloud's HTTP API (GizBench.cloudApi()). */
    public void getCurrentCloudService() {
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didGetCurrentCloudService(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizBench.cloudApi());
                }
            }
        });
    }

    /* ---------------- for the cloud's HTTP API (com.gizwits.cloud) ---------------- */

    /** uid of the user this token was given to, or null. */
    public synchronized String uidOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** uid of the account with this name (phone or email), or null. */
    public synchronized String uidOfAccount(String account) {
        Account a = account == null ? null : accounts.get(account);
        return a == null ? null : a.uid;
    }

    /** Name (phone or email) of the account with this uid, or null. */
    public synchronized String accountOfUid(String uid) {
        for (Map.Entry<String, Account> entry : accounts.entrySet()) {
            if (entry.getValue().uid.equals(uid)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The device with this did, or null. */
    public synchronized GizWifiDevice deviceOfDid(String did) {
        syncBench();
        return did == null ? null : deviceForDid(did);
    }

    public synchronized boolean isBound(String uid, GizWifiDevice device) {
        return uid != null && device.boundUids.contains(uid);
    }

    /** Binds (a shared device accepted) or unbinds (a share cancelled) the device for a user; the user logged in hears didDiscovered. */
    public void setBound(String uid, GizWifiDevice device, boolean bound) {
        boolean current;
        synchronized (this) {
            if (bound) {
                device.boundUids.add(uid);
            } else {
                device.boundUids.remove(uid);
            }
            current = uid.equals(currentUid);
        }
        if (current) {
            post(new Runnable() {
                @Override
                public void run() {
                    discovered(GizWifiErrorCode.GIZ_SDK_SUCCESS);
                }
            });
        }
    }

    /** Deletes the account: its name, tokens and bindings; logged out if it is the user logged in. */
    public synchronized void deleteAccount(String uid) {
        String account = accountOfUid(uid);
        if (account != null) {
            accounts.remove(account);
        }
        tokens.values().removeAll(Collections.singleton(uid));
        for (GizWifiDevice device : devices.values()) {
            device.boundUids.remove(uid);
        }
        if (uid.equals(currentUid)) {
            currentUid = null;
        }
    }

    /* ---------------- bookkeeping ---------------- */

    synchronized boolean isReachable(GizWifiDevice device) {
        return onBench(device.getMacAddress());
    }

    synchronized boolean isBoundToCurrentUser(GizWifiDevice device) {
        return currentUid != null && device.boundUids.contains(currentUid);
    }

    synchronized GizWifiDevice deviceFor(String mac, String did, String productKey) {
        GizWifiDevice device = devices.get(mac);
        if (device == null) {
            device = new GizWifiDevice(mac, did, productKey);
            devices.put(mac, device);
        }
        return device;
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    void raise(String mac, String key, boolean on) {
        GizWifiDevice device;
        synchronized (this) {
            syncBench();
            device = mac == null ? null : devices.get(mac.toUpperCase(Locale.US));
        }
        if (device == null || !device.raise(key, on)) {
            Log.w(TAG, "no fault " + key + " on " + mac);
            return;
        }
        if (device.isSubscribed()) {
            device.report(0);
        }
    }

    synchronized void reset() {
        accounts.clear();
        smsCodes.clear();
        tokens.clear();
        currentUid = null;
        devices.clear();
        onboarding = 0;
    }

    void post(Runnable runnable) {
        post(runnable, Math.min(GizBench.latencyMs, REQUEST_TIMEOUT_MS));
    }

    void post(Runnable runnable, long delayMs) {
        Looper main = looper != null ? looper : Looper.getMainLooper();
        new Handler(main).postDelayed(runnable, delayMs);
    }

    // failure of a cloud request, or null when the cloud answers
    GizWifiErrorCode network() {
        // Unreachable and timeout outcomes come only from the GizBench switches, not from a real
        // request; the real SDK reports these codes when its calls to the Gizwits cloud fail or
        // run out of time.
        if (!GizBench.cloudReachable) {
            return GizWifiErrorCode.GIZ_SDK_NETWORK_UNREACHABLE;
        }
        if (GizBench.latencyMs > REQUEST_TIMEOUT_MS) {
            return GizWifiErrorCode.GIZ_SDK_NETWORK_TIMEOUT;
        }
        return null;
    }

    void discovered(GizWifiErrorCode result) {
        List<GizWifiDevice> list = getDeviceList();
        GizWifiSDKListener l = listener;
        if (l != null) {
            l.didDiscovered(result, list);
        }
    }

    private void onboardingResult(final GizWifiErrorCode result, final GizWifiDevice device, long delayMs) {
        post(new Runnable() {
            @Override
            public void run() {
                GizWifiSDKListener l = listener;
                if (l != null) {
                    l.didSetDeviceOnboarding(result, device);
                }
            }
        }, delayMs);
    }

    private String login(Account account) {
        String token = newId(32);
        tokens.put(token, account.uid);
        currentUid = account.uid;
        return token;
    }

    private synchronized boolean validToken(String uid, String token) {
        return uid != null && token != null && uid.equals(tokens.get(token));
    }

    // a device object for every bench entry not met before
    private void syncBench() {
        List<Map.Entry<String, String>> bench;
        synchronized (GizBench.devices) {
            bench = new ArrayList<>(GizBench.devices.entrySet());
        }
        for (Map.Entry<String, String> entry : bench) {
            String mac = entry.getKey().toUpperCase(Locale.US);
            if (!devices.containsKey(mac)) {
                // Devices come only from the GizBench table, not from network discovery or the
                // cloud as in the real SDK, and each one gets a random 22-character hex did made
                // up here.
                devices.put(mac, new GizWifiDevice(mac, newId(22), entry.getValue()));
            }
        }
    }

    private boolean onBench(String mac) {
        synchronized (GizBench.devices) {
            for (String benchMac : GizBench.devices.keySet()) {
                if (benchMac.equalsIgnoreCase(mac)) {
                    return true;
                }
            }
        }
        return false;
    }

    private GizWifiDevice deviceForDid(String did) {
        for (GizWifiDevice device : devices.values()) {
            if (device.getDid().equals(did)) {
                return device;
            }
        }
        return null;
    }

    // the hotspot is "<prefix>-" followed by the last characters of the MAC
    private static boolean hotspotOf(GizWifiDevice device, String softApSsid) {
        int dash = softApSsid.lastIndexOf('-');
        String suffix = softApSsid.substring(dash + 1).toUpperCase(Locale.US);
        return dash >= 0 && !suffix.isEmpty() && device.getMacAddress().endsWith(suffix);
    }

    private String newId(int length) {
        StringBuilder id = new StringBuilder();
        while (id.length() < length) {
            id.append(Integer.toHexString(random.nextInt(16)));
        }
        return id.toString();
    }
}
