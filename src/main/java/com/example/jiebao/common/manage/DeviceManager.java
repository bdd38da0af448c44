/*
 * Lazily created singleton that caches device models keyed by MAC address and keeps them in step
 * with the device list held by GizWifiSDK. init must run first, because it supplies the Context
 * and creates the map that every other method reads. updateDeviceList and refreshDeviceList walk
 * the SDK list and wrap each bound GizWifiDevice in a model class picked by product key, or reuse
 * the cached model. They may clear the cache depending on the current Wi-Fi SSID, re-add every
 * model through addDevice, which also subscribes devices not yet subscribed, and post
 * UpdateListEvent. refreshDeviceList then also asks the SDK for bound devices using UserManager
 * credentials.
 */
package com.example.jiebao.common.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.EventBus;

public class DeviceManager {

    private static final String TAG = "DeviceManager";

    /**
     * Held weakly so the singleton does not keep a Context alive; once the referent is collected,
     * getContext throws.
     */
    private WeakReference<Context> mContext;

    /**
     * Keyed by MAC address and null until init. ConcurrentHashMap makes put, get and clear
     * thread-safe, and the getters copy its values without risking
     * ConcurrentModificationException.
     */
    private ConcurrentMap<String, Device> mDevices;

    /**
     * Holder idiom: the JVM creates INSTANCE only on the first getInstance call, and class
     * initialization makes that thread-safe without explicit locking.
     */
    private static class LazyHolder {
        private static final DeviceManager INSTANCE = new DeviceManager();
    }

    /**
     * 静态内部类单例获得实例
     */
    public static DeviceManager getInstance() {
        return LazyHolder.INSTANCE;
    }


    /**
     * Must run before the other methods. It replaces the map, so a second call discards every
     * cached device, and a short-lived context may be collected, after which getContext throws.
     */
    public void init(Context context) {
        Log.v("cjh", "DeviceManager init");
        this.mContext = new WeakReference<>(context);
        this.mDevices = new ConcurrentHashMap<>();
    }

    /**
     * 获取context
     */
    public Context getContext() {
        // Throws NullPointerException both before init and after the referenced Context has been
        // garbage-collected, and callers such as the two list rebuilds let it propagate.
        if (this.mContext == null || this.mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return this.mContext.get();
    }

    /**
     * Does nothing before init. A device already cached under the same MAC is replaced by the new
     * object.
     */
    public void addDevice(Device device) {
        if (this.mDevices != null) {
            device.getGizWifiDevice().getDeviceStatus();
            mDevices.put(device.getGizWifiDevice().getMacAddress(), device);
            // Only devices not yet subscribed reach setSubscribe, so re-adding a device on every
            // rebuild does not subscribe it again while it stays subscribed.
            if (!device.gizWifiDevice.isSubscribed()) {
                // product secret matching the device's product key
                String subscribeId = null;
                // Each product key selects its product secret, which is then passed to
                // setSubscribe with true as the second argument.
                switch (device.gizWifiDevice.getProductKey()) {
                    case "YOUR_PRODUCT_KEY_01":
                        subscribeId = "YOUR_PRODUCT_SECRET_01";
                        break;
                    case "YOUR_PRODUCT_KEY_02":
                        subscribeId = "YOUR_PRODUCT_SECRET_02";
                        break;
                    case "YOUR_PRODUCT_KEY_03":
                        subscribeId = "YOUR_PRODUCT_SECRET_03";
                        break;
                    case "YOUR_PRODUCT_KEY_04":
                        subscribeId = "YOUR_PRODUCT_SECRET_04";
                        break;
                    case "YOUR_PRODUCT_KEY_05":
                        subscribeId = "YOUR_PRODUCT_SECRET_05";
                        break;
                    case "YOUR_PRODUCT_KEY_06":
                        subscribeId = "YOUR_PRODUCT_SECRET_06";
                        break;
                    case "YOUR_PRODUCT_KEY_07":
                        subscribeId = "YOUR_PRODUCT_SECRET_07";
                        break;
                    case "YOUR_PRODUCT_KEY_08":
                        subscribeId = "YOUR_PRODUCT_SECRET_08";
                        break;
                    case "YOUR_PRODUCT_KEY_09":
                        subscribeId = "YOUR_PRODUCT_SECRET_09";
                        break;
                    case "YOUR_PRODUCT_KEY_10":
                        subscribeId = "YOUR_PRODUCT_SECRET_10";
                        break;
                    case "YOUR_PRODUCT_KEY_11":
                        subscribeId = "YOUR_PRODUCT_SECRET_11";
                        break;
                    case "YOUR_PRODUCT_KEY_12":
                        subscribeId = "YOUR_PRODUCT_SECRET_12";
                        break;
                    case "YOUR_PRODUCT_KEY_13":
                        subscribeId = "YOUR_PRODUCT_SECRET_13";
                        break;
                    case "YOUR_PRODUCT_KEY_14":
                        subscribeId = "YOUR_PRODUCT_SECRET_14";
                        break;
                    case "YOUR_PRODUCT_KEY_15":
                        subscribeId = "YOUR_PRODUCT_SECRET_15";
                        break;


                }
                device.gizWifiDevice.setSubscribe(subscribeId, true);
            }

        }
    }


    /**
     * Empties the cache without unsubscribing anything, which is left to unSubscribeDevice; does
     * nothing before init.
     */
    public void clear() {
        Log.v("cjh", "DeviceManager clear");
        if (this.mDevices != null) {
            mDevices.clear();
        }
    }

    /**
     * Returns a snapshot copy, so callers may modify it and later map changes do not show up in
     * it; needs init, because the map is read directly.
     */
    public List<Device> getAllDevices() {
        return new ArrayList<>(mDevices.values());
    }

    /**
     * Unsubscribes each cached device but leaves it in the cache, so getDevice still finds it
     * afterwards.
     */
    public void unSubscribeDevice() {
        List<Device> devices = getAllDevices();
        for (Device device :
                devices) {
            if (device != null) {
                device.gizWifiDevice.setSubscribe(false);
            }
        }
    }

    /**
     * Filters a snapshot of the cache down to devices the SDK reports as bound; the order follows
     * the map's iteration order, not insertion order.
     */
    public List<Device> getBindDevices() {
        List<Device> _devices = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        devices.addAll(mDevices.values());
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).gizWifiDevice.isBind()) {
                _devices.add(devices.get(i));
            }
        }
        return _devices;
    }

    public int getSize() {
        return mDevices.size();
    }

    /**
     * Exact MAC lookup; returns null when nothing is cached under that address.
     */
    public Device getDevice(String macAddress) {
        return mDevices.get(macAddress);
    }

    /**
     * Linear scan over a snapshot that compares each device's did with the argument; it returns
     * the first match, or null when nothing matches or the cache is empty.
     */
    public Device getDeviceForDid(String did) {
        Device device = null;
            List<Device> devices = getAllDevices();
            for (Device _device : devices) {
                String dic = _device.gizWifiDevice.getDid();
                if (dic.equals(did)) {
                    return _device;
                }
            }
            return device;
    }

    /**
     * Returns a new list of every cached device whose product key equals the argument; the list is
     * empty when none match.
     */
    public List<Device> getDeviceFromProductKey(String productKey) {
        List<Device> devices = new ArrayList<Device>();
        List<Device> allDevices = getAllDevices();

        for (Device device :
                allDevices) {
            if (device.gizWifiDevice.getProductKey().equals(productKey)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Rebuilds the cache from the SDK's current device list and notifies subscribers;
     * refreshDeviceList runs the same steps and then also requests the bound list.
     */
    public void updateDeviceList() {

        LogUtil.d("refreshDeviceList");
        List<Device> devices = new ArrayList<>();

        List<GizWifiDevice> deviceList = GizWifiSDK.sharedInstance().getDeviceList();

        for (GizWifiDevice wifiDevice :
                deviceList) {

            // Only bound devices are collected, so an unbound SDK entry never enters the rebuilt
            // list and leaves the cache whenever the clear below happens.
            if (wifiDevice.isBind()) {
                // A cached model is reused instead of rebuilt, so any state held on the existing
                // Device object survives the rebuild.
                if (getDevice(wifiDevice.getMacAddress()) == null) {
                    // The product key picks the model class, and several keys share one class. A
                    // new MAC whose key matches none of these branches is not added, so it never
                    // enters the cache.
                    if (wifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                        devices.add(new SixRoadLight(wifiDevice));
                    } else if (wifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                        devices.add(new SixRoadLight(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                        devices.add(new SixRoadLight(wifiDevice));
                    } else if (wifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
                        devices.add(new WaterPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
                        devices.add(new WavePump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
                        devices.add(new WirelessSwitch(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                        devices.add(new WaterPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                        devices.add(new Feeder(wifiDevice));
                    }
                } else {
                    devices.add(getDevice(wifiDevice.getMacAddress()));
                }

            }
        }

        // Needs a live context; getContext throws NullPointerException otherwise.
        String currentSSID = CommonUtil.getCurrentWifiSSID(getContext());
        // The cache is cleared only when an SSID is known and lacks the fixed prefix. With no
        // SSID, or with a prefixed one, old entries are kept and the new list is written over
        // them. For example, on an SSID "Home", a device cached earlier but now unbound is
        // dropped; on a prefixed SSID it stays.
        if (!TextUtils.isEmpty(currentSSID)) {
            if (!currentSSID.startsWith("Aqua_Medic-")) {
                this.clear();
            }
            for (Device device : devices) {
                // Reused models are put again too, which re-checks their subscription each time.
                this.addDevice(device);
            }

        }else{
            for (Device device : devices) {
                this.addDevice(device);
            }
        }


        // Posted after the cache is rebuilt, so subscribers that read getAllDevices see the new
        // contents.
        EventBus.getDefault().post(new UpdateListEvent());
    }

    /**
     * Same rebuild as updateDeviceList, followed by a request for the logged-in user's bound
     * devices.
     */
    public void refreshDeviceList() {
        LogUtil.d("refreshDeviceList");
        List<Device> devices = new ArrayList<>();

        List<GizWifiDevice> deviceList = GizWifiSDK.sharedInstance().getDeviceList();

        for (GizWifiDevice wifiDevice :
                deviceList) {

            if (wifiDevice.isBind()) {
                if (getDevice(wifiDevice.getMacAddress()) == null) {
                    if (wifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                        devices.add(new SixRoadLight(wifiDevice));
                    } else if (wifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                        devices.add(new SixRoadLight(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                        devices.add(new SixRoadLight(wifiDevice));
                    } else if (wifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
                        devices.add(new WaterPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
                        devices.add(new WavePump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                        devices.add(new TitrantPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
                        devices.add(new WirelessSwitch(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                        devices.add(new WaterPump(wifiDevice));
                    }else if (wifiDevice.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                        devices.add(new Feeder(wifiDevice));
                    }
                } else {
                    devices.add(getDevice(wifiDevice.getMacAddress()));
                }

            }
        }

        // Same SSID rule as in updateDeviceList: clear only on a known SSID without the prefix.
        String currentSSID = CommonUtil.getCurrentWifiSSID(getContext());
        if (!TextUtils.isEmpty(currentSSID)) {
            if (!currentSSID.startsWith("Aqua_Medic-")) {
                this.clear();
            }
            for (Device device : devices) {
                this.addDevice(device);
            }

        }else{
            for (Device device : devices) {
                this.addDevice(device);
            }
        }


        EventBus.getDefault().post(new UpdateListEvent());
        // Uses the uid and token from UserManager. The call returns nothing here, so any result
        // must arrive elsewhere, after UpdateListEvent has already been posted.
        GizWifiSDK.sharedInstance()
                .getBoundDevices(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken());
    }
}
