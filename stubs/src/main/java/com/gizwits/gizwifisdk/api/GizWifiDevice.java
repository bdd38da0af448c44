// Stand-in for the device SDK (com.gizwits.gizwifisdk): one simulated device (identity, binding, net status, data points).
package com.gizwits.gizwifisdk.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device as the app sees it. There is one instance per MAC (GizWifiSDK keeps them), so callbacks
 * and unparcelled copies hand back the same object.
 */
public class GizWifiDevice implements Parcelable {
    private static final String TAG = "GizWifiDevice";

    private final String macAddress;
    private final String did;
    private final String productKey;
    private volatile String alias = "";
    private volatile String remark = "";
    private volatile boolean subscribed;
    private volatile GizWifiDeviceListener listener;

    // uids of the users the device is bound to, guarded by GizWifiSDK
    final Set<String> boundUids = new HashSet<>();

    // the device's own state, guarded by this
    private final ConcurrentHashMap<String, Object> data;
    private final ConcurrentHashMap<String, Object> faults;
    private final ConcurrentHashMap<String, Object> alerts;

    GizWifiDevice(String macAddress, String did, String productKey) {
        this.macAddress = macAddress;
        this.did = did;
        this.productKey = productKey;
        this.data = GizDataPoints.data(productKey);
        this.faults = GizDataPoints.faults(productKey);
        this.alerts = GizDataPoints.alerts(productKey);
    }

    public String getProductKey() {
        return productKey;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDid() {
        return did;
    }

    public String getAlias() {
        return alias;
    }

    public GizWifiDeviceNetStatus getNetStatus() {
        if (!GizWifiSDK.sharedInstance().isReachable(this)) {
            return GizWifiDeviceNetStatus.GizDeviceOffline;
        }
        return subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled : GizWifiDeviceNetStatus.GizDeviceOnline;
    }

    /** Bound to the user logged in now. */
    public boolean isBind() {
        return GizWifiSDK.sharedInstance().isBoundToCurrentUser(this);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setListener(GizWifiDeviceListener listener) {
        this.listener = listener;
    }

    /** The stand-in cloud accepts any product secret, null included. */
    public void setSubscribe(String productSecret, boolean subscribe) {
        setSubscribe(subscribe);
    }

    /**
     * Subscribing makes a reachable device controlled: its net status changes and it reports its
     * state. An offline device cannot be subscribed.
     */
    public void setSubscribe(boolean subscribe) {
        if (subscribe && !GizWifiSDK.sharedInstance().isReachable(this)) {
            Log.w(TAG, macAddress + " is offline, not subscribed");
            return;
        }
        if (subscribed == subscribe) {
            return;
        }
        subscribed = subscribe;
        final GizWifiDeviceNetStatus status = getNetStatus();
        GizWifiSDK.sharedInstance().post(new Runnable() {
            @Override
            public void run() {
                GizWifiDeviceListener l = listener;
                if (l != null) {
                    l.didUpdateNetStatus(GizWifiDevice.this, status);
                }
            }
        });
        if (subscribe) {
            report(0);
        }
    }

    /** The device answers with all its data points through didReceiveData. */
    public void getDeviceStatus() {
        report(0);
    }

    /**
     * Sends data points to the device. It takes the values whose type matches its data points,
     * then reports its whole state back with the same sn.
     */
    public void write(ConcurrentHashMap<String, Object> data, final int sn) {
        final Map<String, Object> command = new HashMap<String, Object>(data);
        GizWifiSDK.sharedInstance().post(new Runnable() {
            @Override
            public void run() {
                GizWifiErrorCode result = check();
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    store(command);
                }
                deliver(result, sn);
            }
        });
    }

    /**
     * A write from the cloud (group control, schedules): a reachable device takes the values whose
     * type matches its data points, subscribed or not, and a subscribed one reports its state
     * through didReceiveData as after write. false: the device is offline.
     */
    public boolean cloudWrite(Map<String, Object> command) {
        if (!GizWifiSDK.sharedInstance().isReachable(this)) {
            return false;
        }
        store(command);
        if (subscribed) {
            report(0);
        }
        return true;
    }

    /**
     * null leaves the value as it is. The cloud stores the values, then reports the changed device
     * list through didDiscovered; a cloud that can't be reached changes nothing.
     */
    public void setCustomInfo(final String remark, final String alias) {
        final GizWifiErrorCode net = GizWifiSDK.sharedInstance().network();
        GizWifiSDK.sharedInstance().post(new Runnable() {
            @Override
            public void run() {
                if (net != null) {
                    Log.w(TAG, macAddress + ": custom info not set, " + net);
                    return;
                }
                if (remark != null) {
                    GizWifiDevice.this.remark = remark;
                }
                if (alias != null) {
                    GizWifiDevice.this.alias = alias;
                }
                GizWifiSDK.sharedInstance().discovered(GizWifiErrorCode.GIZ_SDK_SUCCESS);
            }
        });
    }

    // report the state after the latency, reading it when it goes out
    void report(final int sn) {
        GizWifiSDK.sharedInstance().post(new Runnable() {
            @Override
            public void run() {
                deliver(check(), sn);
            }
        });
    }

    synchronized boolean raise(String key, boolean on) {
        if (faults.containsKey(key)) {
            faults.put(key, on);
        } else if (alerts.containsKey(key)) {
            alerts.put(key, on);
        } else {
            return false;
        }
        return true;
    }

    private GizWifiErrorCode check() {
        if (!GizWifiSDK.sharedInstance().isReachable(this)) {
            return GizWifiErrorCode.GIZ_SDK_DEVICE_OFFLINE;
        }
        return subscribed ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED;
    }

    private void deliver(GizWifiErrorCode result, int sn) {
        ConcurrentHashMap<String, Object> dataMap = result == GizWifiErrorCode.GIZ_SDK_SUCCESS ? snapshot() : null;
        GizWifiDeviceListener l = listener;
        if (l != null) {
            l.didReceiveData(result, this, dataMap, sn);
        }
    }

    private synchronized void store(Map<String, Object> command) {
        for (Map.Entry<String, Object> entry : command.entrySet()) {
            Object old = data.get(entry.getKey());
            Object value = entry.getValue();
            if (old == null || value == null || old.getClass() != value.getClass()) {
                Log.w(TAG, macAddress + " ignores " + entry.getKey() + "=" + value);
                continue;
            }
            data.put(entry.getKey(), value instanceof byte[] ? ((byte[]) value).clone() : value);
        }
    }

    private synchronized ConcurrentHashMap<String, Object> snapshot() {
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();
        dataMap.put("data", copy(data));
        dataMap.put("faults", copy(faults));
        dataMap.put("alerts", copy(alerts));
        return dataMap;
    }

    private static ConcurrentHashMap<String, Object> copy(ConcurrentHashMap<String, Object> map) {
        ConcurrentHashMap<String, Object> copy = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof byte[] ? ((byte[]) value).clone() : value);
        }
        return copy;
    }

    /** Unparcelling gives back the SDK's instance for this MAC. */
    public static final Creator<GizWifiDevice> CREATOR = new Creator<GizWifiDevice>() {
        @Override
        public GizWifiDevice createFromParcel(Parcel in) {
            String mac = in.readString();
            String did = in.readString();
            String productKey = in.readString();
            return GizWifiSDK.sharedInstance().deviceFor(mac, did, productKey);
        }

        @Override
        public GizWifiDevice[] newArray(int size) {
            return new GizWifiDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macAddress);
        dest.writeString(did);
        dest.writeString(productKey);
    }
}
