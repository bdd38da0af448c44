/*
 * Wraps a cloud-connected switch device with four channels. Building the object registers a
 * listener on the SDK device. Each successful data report is copied into the public fields, and
 * then an UpdateListEvent is posted so screens can re-read those fields. If the device reports
 * that it is not subscribed, the listener subscribes again with the secret paired with the
 * device's product key. Outgoing commands are built as key/value maps and passed to the device's
 * write method. The same key constants name the data points in both directions.
 */
package com.example.jiebao.common.model;

import android.util.Log;

import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class WirelessSwitch extends Device {

    /**
     * These strings are the data-point names. They must match the keys the device reports exactly,
     * because incoming maps are matched with equals and outgoing commands reuse the same
     * constants.
     */
    public static final String KEY_SWITCH = "switch";
    public static final String KEY_MODE = "mode";
    public static final String KEY_CHANNE1 = "channel1";
    public static final String KEY_CHANNE2 = "channel2";
    public static final String KEY_CHANNE3 = "channel3";
    public static final String KEY_CHANNE4 = "channel4";
    public static final String KEY_MANUAL1 = "manual1";
    public static final String KEY_MANUAL2 = "manual2";
    public static final String KEY_MANUAL3 = "manual3";
    public static final String KEY_MANUAL4 = "manual4";
    public static final String KEY_TIMER1_ON = "Timer1ON";
    public static final String KEY_TIMER2_ON = "Timer2ON";
    public static final String KEY_TIMER3_ON = "Timer3ON";
    public static final String KEY_TIMER4_ON = "Timer4ON";
    public static final String KEY_TIMER1 = "Timer1";
    public static final String KEY_TIMER2 = "Timer2";
    public static final String KEY_TIMER3 = "Timer3";
    public static final String KEY_TIMER4 = "Timer4";
    public static final String KEY_CH1_TIMER1 = "CH1Timer1";
    public static final String KEY_CH1_TIMER2 = "CH1Timer2";
    public static final String KEY_CH1_TIMER3 = "CH1Timer3";
    public static final String KEY_CH1_TIMER4 = "CH1Timer4";
    public static final String KEY_CH1_TIMER5 = "CH1Timer5";
    public static final String KEY_CH1_TIMER6 = "CH1Timer6";
    public static final String KEY_CH1_TIMER7 = "CH1Timer7";
    public static final String KEY_CH1_TIMER8 = "CH1Timer8";
    public static final String KEY_CH1_TIMER9 = "CH1Timer9";
    public static final String KEY_CH1_TIMER10 = "CH1Timer10";
    public static final String KEY_CH1_TIMER11 = "CH1Timer11";
    public static final String KEY_CH1_TIMER12 = "CH1Timer12";

    public static final String KEY_CH2_TIMER1 = "CH2Timer1";
    public static final String KEY_CH2_TIMER2 = "CH2Timer2";
    public static final String KEY_CH2_TIMER3 = "CH2Timer3";
    public static final String KEY_CH2_TIMER4 = "CH2Timer4";
    public static final String KEY_CH2_TIMER5 = "CH2Timer5";
    public static final String KEY_CH2_TIMER6 = "CH2Timer6";
    public static final String KEY_CH2_TIMER7 = "CH2Timer7";
    public static final String KEY_CH2_TIMER8 = "CH2Timer8";
    public static final String KEY_CH2_TIMER9 = "CH2Timer9";
    public static final String KEY_CH2_TIMER10 = "CH2Timer10";
    public static final String KEY_CH2_TIMER11 = "CH2Timer11";
    public static final String KEY_CH2_TIMER12 = "CH2Timer12";

    public static final String KEY_CH3_TIMER1 = "CH3Timer1";
    public static final String KEY_CH3_TIMER2 = "CH3Timer2";
    public static final String KEY_CH3_TIMER3 = "CH3Timer3";
    public static final String KEY_CH3_TIMER4 = "CH3Timer4";
    public static final String KEY_CH3_TIMER5 = "CH3Timer5";
    public static final String KEY_CH3_TIMER6 = "CH3Timer6";
    public static final String KEY_CH3_TIMER7 = "CH3Timer7";
    public static final String KEY_CH3_TIMER8 = "CH3Timer8";
    public static final String KEY_CH3_TIMER9 = "CH3Timer9";
    public static final String KEY_CH3_TIMER10 = "CH3Timer10";
    public static final String KEY_CH3_TIMER11 = "CH3Timer11";
    public static final String KEY_CH3_TIMER12 = "CH3Timer12";

    public static final String KEY_CH4_TIMER1 = "CH4Timer1";
    public static final String KEY_CH4_TIMER2 = "CH4Timer2";
    public static final String KEY_CH4_TIMER3 = "CH4Timer3";
    public static final String KEY_CH4_TIMER4 = "CH4Timer4";
    public static final String KEY_CH4_TIMER5 = "CH4Timer5";
    public static final String KEY_CH4_TIMER6 = "CH4Timer6";
    public static final String KEY_CH4_TIMER7 = "CH4Timer7";
    public static final String KEY_CH4_TIMER8 = "CH4Timer8";
    public static final String KEY_CH4_TIMER9 = "CH4Timer9";
    public static final String KEY_CH4_TIMER10 = "CH4Timer10";
    public static final String KEY_CH4_TIMER11 = "CH4Timer11";
    public static final String KEY_CH4_TIMER12 = "CH4Timer12";
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";

    /**
     * These fields mirror the last reported values. A report updates only the keys it contains,
     * and every other field keeps its previous value. Boolean fields start false until their key
     * arrives.
     */
    public boolean mSwitch;
    public boolean mModel;
    public boolean mChanne1;
    public boolean mChanne2;
    public boolean mChanne3;
    public boolean mChanne4;
    public boolean mManual1;
    public boolean mManual2;
    public boolean mManual3;
    public boolean mManual4;
    public boolean mTimer1On;
    public boolean mTimer2On;
    public boolean mTimer3On;
    public boolean mTimer4On;
    public boolean mTimer1;
    public boolean mTimer2;
    public boolean mTimer3;
    public boolean mTimer4;
    /**
     * The twelve timer slots for each of the four channels are kept as raw byte arrays, exactly as
     * reported. They are not parsed here, and each stays null until its key is first received.
     */
    public byte[] mCh1Timer1;
    public byte[] mCh1Timer2;
    public byte[] mCh1Timer3;
    public byte[] mCh1Timer4;
    public byte[] mCh1Timer5;
    public byte[] mCh1Timer6;
    public byte[] mCh1Timer7;
    public byte[] mCh1Timer8;
    public byte[] mCh1Timer9;
    public byte[] mCh1Timer10;
    public byte[] mCh1Timer11;
    public byte[] mCh1Timer12;

    public byte[] mCh2Timer1;
    public byte[] mCh2Timer2;
    public byte[] mCh2Timer3;
    public byte[] mCh2Timer4;
    public byte[] mCh2Timer5;
    public byte[] mCh2Timer6;
    public byte[] mCh2Timer7;
    public byte[] mCh2Timer8;
    public byte[] mCh2Timer9;
    public byte[] mCh2Timer10;
    public byte[] mCh2Timer11;
    public byte[] mCh2Timer12;

    public byte[] mCh3Timer1;
    public byte[] mCh3Timer2;
    public byte[] mCh3Timer3;
    public byte[] mCh3Timer4;
    public byte[] mCh3Timer5;
    public byte[] mCh3Timer6;
    public byte[] mCh3Timer7;
    public byte[] mCh3Timer8;
    public byte[] mCh3Timer9;
    public byte[] mCh3Timer10;
    public byte[] mCh3Timer11;
    public byte[] mCh3Timer12;

    public byte[] mCh4Timer1;
    public byte[] mCh4Timer2;
    public byte[] mCh4Timer3;
    public byte[] mCh4Timer4;
    public byte[] mCh4Timer5;
    public byte[] mCh4Timer6;
    public byte[] mCh4Timer7;
    public byte[] mCh4Timer8;
    public byte[] mCh4Timer9;
    public byte[] mCh4Timer10;
    public byte[] mCh4Timer11;
    public byte[] mCh4Timer12;


    /**
     * Calling init here means the listener is attached as soon as the object exists, so no report
     * arriving after construction is missed.
     */
    public WirelessSwitch(GizWifiDevice mGizWifiDevice) {
        super(mGizWifiDevice);
        init();
    }

    /**
     * Registers the listener field on the wrapped SDK device. Calling init again registers the
     * same listener instance again.
     */
    public void init() {
        getGizWifiDevice().setListener(listener);
    }

    /**
     * Java runs this field initializer after super returns and before the rest of the constructor
     * body. That ordering means init inside the constructor registers a non-null listener.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {

        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("接收到数据");
            // Fields are updated only on a success code with a "data" entry present. The event is
            // posted after the fields are written, so any subscriber that reads them sees the new
            // values.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                if (dataMap.get("data") != null) {
                    getDataFromReceiveDataMap(dataMap);
                    EventBus.getDefault().post(new UpdateListEvent());
                }
            }
            // This check is separate from the success branch. A not-subscribed error still falls
            // through to here and triggers a fresh subscribe request.
            if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED) {
                // 根据产品的productKey选取对应的productSecret重新订阅
                String key = null;
                String productKey = getGizWifiDevice().getProductKey();
                // The secret is chosen by matching the device's product key exactly. When no case
                // matches, key stays null and that null is what reaches setSubscribe.
                switch (productKey) {
                    case "YOUR_PRODUCT_KEY_10":
                        key = "YOUR_PRODUCT_SECRET_10";
                        break;
                    case "YOUR_PRODUCT_KEY_8":
                        key = "YOUR_PRODUCT_SECRET_8";
                        break;
                    case "YOUR_PRODUCT_KEY_1":
                        key = "YOUR_PRODUCT_SECRET_1";
                        break;
                    case "YOUR_PRODUCT_KEY_9":
                        key = "YOUR_PRODUCT_SECRET_9";
                        break;
                    case "YOUR_PRODUCT_KEY_6":
                        key = "YOUR_PRODUCT_SECRET_6";
                        break;
                    case "YOUR_PRODUCT_KEY_7":
                        key = "YOUR_PRODUCT_SECRET_7";
                        break;
                    case "YOUR_PRODUCT_KEY_2":
                        key = "YOUR_PRODUCT_SECRET_2";
                        break;
                    case "YOUR_PRODUCT_KEY_3":
                        key = "YOUR_PRODUCT_SECRET_3";
                        break;
                    case "YOUR_PRODUCT_KEY_5":
                        key = "YOUR_PRODUCT_SECRET_5";
                        break;
                    case "YOUR_PRODUCT_KEY_4":
                        key = "YOUR_PRODUCT_SECRET_4";
                        break;
                }

                // The second argument, true, requests the subscription rather than cancelling it.
                // A later report on the same listener then arrives once the device is subscribed
                // again.
                getGizWifiDevice().setSubscribe(key, true);
            }
        }
    };

    /**
     * Copies each recognised entry of the nested "data" map into its field, and silently ignores
     * unknown keys. The casts assume boolean points arrive as Boolean and timer points as byte[];
     * any other type throws ClassCastException. Because a ConcurrentHashMap never holds null
     * values, unboxing a Boolean here cannot meet null.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // This repeats the caller's check so the method still does nothing when it is called
        // directly with a map that has no "data" entry.
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) dataMap.get("data");
            // Each key is tested against every constant. The constants are distinct, so at most
            // one branch assigns per key.
            for (String key : data.keySet()) {
                if (key.equals(KEY_SWITCH)) {
                    mSwitch = (Boolean) data.get(key);
                }
                if (key.equals(KEY_MODE)) {
                    mModel = (Boolean) data.get(key);
                }
                if (key.equals(KEY_CHANNE1)) {
                    mChanne1 = (Boolean) data.get(key);
                    LogUtil.d("mChanne1" + mChanne1);
                }
                if (key.equals(KEY_CHANNE2)) {
                    mChanne2 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_CHANNE3)) {
                    mChanne3 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_CHANNE4)) {
                    mChanne4 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_MANUAL1)) {
                    mManual1 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_MANUAL2)) {
                    mManual2 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_MANUAL3)) {
                    mManual3 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_MANUAL4)) {
                    mManual4 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER1_ON)) {
                    mTimer1On = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER2_ON)) {
                    mTimer2On = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER3_ON)) {
                    mTimer3On = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER4_ON)) {
                    mTimer4On = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER1)) {
                    mTimer1 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER2)) {
                    mTimer2 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER3)) {
                    mTimer3 = (Boolean) data.get(key);
                }
                if (key.equals(KEY_TIMER4)) {
                    mTimer4 = (Boolean) data.get(key);
                }
                // The array reference from the report is stored as it is, so the field and the SDK
                // map point at the same array.
                if (key.equals(KEY_CH1_TIMER1)) {
                    mCh1Timer1 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER2)) {
                    mCh1Timer2 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER3)) {
                    mCh1Timer3 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER4)) {
                    mCh1Timer4 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER5)) {
                    mCh1Timer5 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER6)) {
                    mCh1Timer6 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER7)) {
                    mCh1Timer7 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER8)) {
                    mCh1Timer8 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER9)) {
                    mCh1Timer9 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER10)) {
                    mCh1Timer10 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER11)) {
                    mCh1Timer11 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH1_TIMER12)) {
                    mCh1Timer12 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER1)) {
                    mCh2Timer1 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER2)) {
                    mCh2Timer2 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER3)) {
                    mCh2Timer3 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER4)) {
                    mCh2Timer4 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER5)) {
                    mCh2Timer5 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER6)) {
                    mCh2Timer6 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER7)) {
                    mCh2Timer7 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER8)) {
                    mCh2Timer8 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER9)) {
                    mCh2Timer9 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER10)) {
                    mCh2Timer10 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER11)) {
                    mCh2Timer11 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH2_TIMER12)) {
                    mCh2Timer12 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER1)) {
                    mCh3Timer1 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER2)) {
                    mCh3Timer2 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER3)) {
                    mCh3Timer3 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER4)) {
                    mCh3Timer4 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER5)) {
                    mCh3Timer5 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER6)) {
                    mCh3Timer6 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER7)) {
                    mCh3Timer7 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER8)) {
                    mCh3Timer8 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER9)) {
                    mCh3Timer9 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER10)) {
                    mCh3Timer10 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER11)) {
                    mCh3Timer11 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH3_TIMER12)) {
                    mCh3Timer12 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER1)) {
                    mCh4Timer1 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER2)) {
                    mCh4Timer2 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER3)) {
                    mCh4Timer3 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER4)) {
                    mCh4Timer4 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER5)) {
                    mCh4Timer5 = (byte[]) data.get(key);
                }

                if (key.equals(KEY_CH4_TIMER6)) {
                    mCh4Timer6 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER7)) {
                    mCh4Timer7 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER8)) {
                    mCh4Timer8 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER9)) {
                    mCh4Timer9 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER10)) {
                    mCh4Timer10 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER11)) {
                    mCh4Timer11 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_CH4_TIMER12)) {
                    mCh4Timer12 = (byte[]) data.get(key);
                }
            }

        }
    }

    /**
     * A null value is dropped before building the map, because ConcurrentHashMap.put throws
     * NullPointerException on null values.
     */
    public void sendCommand(String key, Object value) {
        if (value == null)
            return;
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
        hashMap.put(key, value);
        // The command holds a single key, so only that data point is written.
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /**
     * Channels are indexed from 0: 0, 1 and 2 select channels 1 to 3, and every other value,
     * including negatives or anything above 3, falls through to channel 4. Both branches put the
     * channel into manual mode and clear its timer flag; only the channel on/off value differs.
     * Example: setManual(2, false) sends manual3=true, Timer3ON=false and channel3=false in one
     * write.
     */
    public void setManual(int chanel, boolean isOpen) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
        if (chanel == 0) {
            if (isOpen) {
                hashMap.put(KEY_MANUAL1, true);
                hashMap.put(KEY_TIMER1_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE1, true);
            } else {
                hashMap.put(KEY_MANUAL1, true);
                hashMap.put(KEY_TIMER1_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE1, false);
            }

        } else if (chanel == 1) {
            if (isOpen) {
                hashMap.put(KEY_MANUAL2, true);
                hashMap.put(KEY_TIMER2_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE2, true);
            } else {
                hashMap.put(KEY_MANUAL2, true);
                hashMap.put(KEY_TIMER2_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE2, false);
            }
        } else if (chanel == 2) {
            if (isOpen) {
                hashMap.put(KEY_MANUAL3, true);
                hashMap.put(KEY_TIMER3_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE3, true);
            } else {
                hashMap.put(KEY_MANUAL3, true);
                hashMap.put(KEY_TIMER3_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE3, false);
            }
        } else {
            if (isOpen) {
                hashMap.put(KEY_MANUAL4, true);
                hashMap.put(KEY_TIMER4_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE4, true);
            } else {
                hashMap.put(KEY_MANUAL4, true);
                hashMap.put(KEY_TIMER4_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE4, false);
            }
        }
        // All three keys go in one map, so the device receives the mode change and the on/off
        // state as a single command.
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /**
     * Uses the same channel indexing as setManual, with any value outside 0 to 2 selecting channel
     * 4. Enabling clears manual and sets the timer flag but leaves the channel output untouched.
     * Disabling also forces the output off. Example: setTimer(0, true) sends manual1=false and
     * Timer1ON=true, while setTimer(0, false) adds channel1=false.
     */
    public void setTimer(int chanel, boolean isOpen) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
        if (chanel == 0) {
            if (isOpen) {
                hashMap.put(KEY_MANUAL1, false);
                hashMap.put(KEY_TIMER1_ON, true);
            } else {
                hashMap.put(KEY_MANUAL1, false);
                hashMap.put(KEY_TIMER1_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE1, false);
            }

        } else if (chanel == 1) {
            if (isOpen) {
                hashMap.put(KEY_MANUAL2, false);
                hashMap.put(KEY_TIMER2_ON, true);
            } else {
                hashMap.put(KEY_MANUAL2, false);
                hashMap.put(KEY_TIMER2_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE2, false);
            }
        } else if (chanel == 2) {
            if (isOpen) {
                hashMap.put(KEY_MANUAL3, false);
                hashMap.put(KEY_TIMER3_ON, true);
            } else {
                hashMap.put(KEY_MANUAL3, false);
                hashMap.put(KEY_TIMER3_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE3, false);
            }
        } else {
            if (isOpen) {
                hashMap.put(KEY_MANUAL4, false);
                hashMap.put(KEY_TIMER4_ON, true);
            } else {
                hashMap.put(KEY_MANUAL4, false);
                hashMap.put(KEY_TIMER4_ON, false);
                hashMap.put(WirelessSwitch.KEY_CHANNE4, false);
            }
        }
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /**
     * Writes one raw byte-array data point, such as a timer slot. Unlike sendCommand it has no
     * null guard, so the caller must pass a non-null array or ConcurrentHashMap throws.
     */
    public void send(String key, byte[] value) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
        hashMap.put(key, value);
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /**
     * Splits the year into its two leading and two trailing decimal digits, each stored as a
     * number. For example, 2024 becomes the bytes 20 and 24. The year's decimal form needs at
     * least four digits or substring throws, and only its first four digits are used. Month, day,
     * hour, minute and second are cast straight to bytes, as the caller supplies them. Both arrays
     * go out in a single write, and unlike the other senders this one logs nothing.
     */
    public void setDate(int year, int month, int day, int hour, int min, int second) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
        String yearH = String.valueOf(year).substring(0, 2);
        String yearL = String.valueOf(year).substring(2, 4);
        byte[] value = new byte[4];
        value[0] = Byte.parseByte(yearH);
        value[1] = Byte.parseByte(yearL);
        value[2] = (byte) month;
        value[3] = (byte) day;
        hashMap.put(KEY_YMD_DATA, value);

        byte[] value2 = new byte[4];
        // The leading zero pads the time to four bytes, matching the length of the date array,
        // with hour, minute and second in the last three.
        value2[0] = 0;
        value2[1] = (byte) hour;
        value2[2] = (byte) min;
        value2[3] = (byte) second;
        hashMap.put(KEY_HMS_DATA, value2);
        getGizWifiDevice().write(hashMap, 5);
    }
}
