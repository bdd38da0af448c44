package com.example.jiebao.common.manage;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.example.jiebao.common.utils.LogUtil;

import java.util.List;

/**
 * Joins a wifi network by SSID and password through WifiManager (below Android Q; from Q on the
 * callers send the user to the system settings instead). A network already configured on the
 * phone is reused, so calling connect again while it joins does not add duplicates.
 */
public class WifiAutoConnectManager {

    private WifiManager wifiManager;

    /**
     * 加密类型
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /**
     * The context is not kept; getCipherType takes its own.
     */
    public WifiAutoConnectManager(WifiManager wifiManager, Context context) {
        this.wifiManager = wifiManager;
    }

    /**
     * Reads the security type from the latest scan result with this SSID. An SSID missing from
     * the scan gives WIFICIPHER_INVALID.
     */
    public static WifiCipherType getCipherType(Context context, String ssid) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || TextUtils.isEmpty(ssid)) {
            return WifiCipherType.WIFICIPHER_INVALID;
        }
        List<ScanResult> results = manager.getScanResults();
        if (results == null) {
            return WifiCipherType.WIFICIPHER_INVALID;
        }
        for (ScanResult result : results) {
            if (ssid.equals(result.SSID)) {
                String capabilities = result.capabilities == null ? "" : result.capabilities;
                if (capabilities.contains("WPA")) {
                    return WifiCipherType.WIFICIPHER_WPA;
                } else if (capabilities.contains("WEP")) {
                    return WifiCipherType.WIFICIPHER_WEP;
                } else {
                    return WifiCipherType.WIFICIPHER_NOPASS;
                }
            }
        }
        return WifiCipherType.WIFICIPHER_INVALID;
    }

    /**
     * Starts joining the network on a worker thread and returns at once. Wifi is switched on
     * first if it is off.
     */
    public void connect(String ssid, String password, WifiCipherType type) {
        Thread thread = new Thread(new ConnectRunnable(ssid, password, type));
        thread.start();
    }

    private WifiConfiguration isExsits(String ssid) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (("\"" + ssid + "\"").equals(existingConfig.SSID)) {
                return existingConfig;
            }
        }
        return null;
    }

    private WifiConfiguration createWifiInfo(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else {
            // WPA/WPA2, also used when the scan did not find the network
            config.preSharedKey = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    private boolean openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    class ConnectRunnable implements Runnable {
        private String ssid;

        private String password;

        private WifiCipherType type;

        ConnectRunnable(String ssid, String password, WifiCipherType type) {
            this.ssid = ssid;
            this.password = password;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                openWifi();
                // Wifi takes a moment to come up after being switched on
                int waited = 0;
                while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING && waited < 5000) {
                    Thread.sleep(100);
                    waited += 100;
                }
                int netId;
                WifiConfiguration existing = isExsits(ssid);
                if (existing != null) {
                    netId = existing.networkId;
                } else {
                    netId = wifiManager.addNetwork(createWifiInfo(ssid, password, type));
                }
                if (netId == -1) {
                    LogUtil.d("wifi config failed: " + ssid);
                    return;
                }
                boolean enabled = wifiManager.enableNetwork(netId, true);
                LogUtil.d("enableNetwork " + ssid + " -> " + enabled);
                wifiManager.reconnect();
            } catch (Exception e) {
                LogUtil.e("connect wifi error: " + e.getMessage());
            }
        }
    }
}
