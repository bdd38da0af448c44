/*
 * Keeps a local copy of one dosing pump's Gizwits data points and sends commands to it. The
 * constructor attaches a GizWifiDeviceListener to the wrapped device. Each successful report is
 * routed three ways: the "data" submap updates the public fields and then posts an
 * UpdateListEvent, while the "alerts" and "faults" submaps set the open-circuit and UART flags and
 * may pop a rate-limited dialog on the current activity. The write methods build a small
 * ConcurrentHashMap of key/value pairs and pass it to GizWifiDevice.write.
 */
package com.example.jiebao.common.model;

import android.app.Activity;
import android.util.Log;

import com.berwin.cocoadialog.CocoaDialog;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.utils.DialogUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * A Device subclass that owns a single listener. Callers read the public fields after an
 * UpdateListEvent and change the device only through the send, adjust, clear and setDate methods.
 */
public class TitrantPump extends Device {
    /**
     * 滴定泵属性
     */
    public static final String KEY_SWITCH = "switch";
    /**
     * These strings are matched with equals against incoming map keys and reused as keys on
     * writes, so each must match the device's data point name exactly, spelling included.
     */
    public static final String KEY_CHANNE1 = "channe1";
    public static final String KEY_CHANNE2 = "channe2";
    public static final String KEY_CHANNE3 = "channe3";
    public static final String KEY_CHANNE4 = "channe4";
    public static final String KEY_CHANNE5 = "channe5";
    /**
     * The Timer, IntervalT and CH SWTime keys come in sets numbered 1 to 5, one per channel, and
     * clear() resets them per channel.
     */
    public static final String KEY_TIMER1ON = "Timer1ON";
    public static final String KEY_TIMER2ON = "Timer2ON";
    public static final String KEY_TIMER3ON = "Timer3ON";
    public static final String KEY_TIMER4ON = "Timer4ON";
    public static final String KEY_TIMER5ON = "Timer5ON";
    public static final String KEY_INTERVALT_1 = "IntervalT1";
    public static final String KEY_INTERVALT_2 = "IntervalT2";
    public static final String KEY_INTERVALT_3 = "IntervalT3";
    public static final String KEY_INTERVALT_4 = "IntervalT4";
    public static final String KEY_INTERVALT_5 = "IntervalT5";
    public static final String KEY_CH1_SWTIME = "CH1SWTime";
    public static final String KEY_CH2_SWTIME = "CH2SWTime";
    public static final String KEY_CH3_SWTIME = "CH3SWTime";
    public static final String KEY_CH4_SWTIME = "CH4SWTime";
    public static final String KEY_CH5_SWTIME = "CH5SWTime";
    public static final String KEY_CALIB1 = "Calib1";
    /**
     * Calib1, CALSet and CALSW travel together in adjust() and clear(). The two-argument and
     * boolean sendCommand overloads send them in smaller groups.
     */
    public static final String KEY_CALSET = "CALSet";
    public static final String KEY_CALSW = "CALSW";
    public static final String KEY_TIME1 = "time1";
    /**
     * The YMDData and HMSData keys are only ever written, by setDate(). Nothing here reads them
     * back.
     */
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";
    /**
     * 告警与故障
     */
    public static final String KEY_OPEN_CIRCUIT = "OpenCircuit";
    public static final String KEY_FAULT_UART = "Fault_UART";

    // 基础数据点
    public boolean mSwitch;
    /**
     * Each field starts at false, 0 or null and holds the last value received for its key. A key
     * missing from a report leaves its field unchanged.
     */
    public boolean mChanne1;
    public boolean mChanne2;
    public boolean mChanne3;
    public boolean mChanne4;
    public boolean mChanne5;
    public boolean mTimerOn1;
    public boolean mTimerOn2;
    public boolean mTimerOn3;
    public boolean mTimerOn4;
    public boolean mTimerOn5;
    public int mIntervalT1;
    public int mIntervalT2;
    public int mIntervalT3;
    public int mIntervalT4;
    public int mIntervalT5;
    /**
     * The arrays are stored as the references taken from the received map. They stay null until
     * the device first reports the key.
     */
    public byte[] mChSwTime1;
    public byte[] mChSwTime2;
    public byte[] mChSwTime3;
    public byte[] mChSwTime4;
    public byte[] mChSwTime5;
    public int mCalib;
    public boolean mCalSw;
    public int mTime;
    public int mCalSet;


    /**
     * 状态
     */
    public boolean isOpenCircuit;
    /**
     * Set from the "faults" submap. showError() reads it together with isOpenCircuit.
     */
    public boolean isFaultUart;

    /**
     * errorDialog is used only by showError(). errorDialog1 and errorDialog2 belong to the alert
     * and fault handlers, and each is paired with the activity it was built on.
     */
    private CocoaDialog errorDialog;
    private CocoaDialog errorDialog1;
    private CocoaDialog errorDialog2;
    private Activity errorDialog1Activity;
    private Activity errorDialog2Activity;


    /**
     * super(device) runs first. Then the listener field initializer runs, so the listener exists
     * when init() registers it.
     */
    public TitrantPump(GizWifiDevice device) {
        super(device);
        init();
    }

    /**
     * Registers this object's listener on the wrapped device, so reports for that device reach the
     * handlers below.
     */
    public void init() {
        getGizWifiDevice().setListener(listener);
    }

    /**
     * A single callback handles every report. Each branch checks result on its own, so one report
     * can update data, alerts and faults together.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice
                device, ConcurrentHashMap<String, Object> dataMap,
                                   int sn) {
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("接收到数据");
            // Fields are updated before the event is posted, so subscribers that read this object
            // on the event see the new values.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                EventBus.getDefault().post(new UpdateListEvent());
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("alerts") != null) {
                getDataFromReceiveAlertsMap(dataMap);
            }
            // On a not-subscribed error, the device's product key selects a value to pass to
            // setSubscribe. A key matching no case leaves productKey null, and that null is what
            // gets passed.
            if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED) {
                //未订阅
                String productKey = null;
                // A switch on a String throws NullPointerException if getProductKey() returns
                // null.
                switch (getGizWifiDevice().getProductKey()) {
                    case "YOUR_PRODUCT_KEY_1":
                        productKey = "YOUR_PRODUCT_SECRET_1";
                        break;
                    case "YOUR_PRODUCT_KEY_2":
                        productKey = "YOUR_PRODUCT_SECRET_2";
                        break;
                    case "YOUR_PRODUCT_KEY_3":
                        productKey = "YOUR_PRODUCT_SECRET_3";
                        break;
                    case "YOUR_PRODUCT_KEY_4":
                        productKey = "YOUR_PRODUCT_SECRET_4";
                        break;
                    case "YOUR_PRODUCT_KEY_5":
                        productKey = "YOUR_PRODUCT_SECRET_5";
                        break;
                    case "YOUR_PRODUCT_KEY_6":
                        productKey = "YOUR_PRODUCT_SECRET_6";
                        break;
                    case "YOUR_PRODUCT_KEY_7":
                        productKey = "YOUR_PRODUCT_SECRET_7";
                        break;
                    case "YOUR_PRODUCT_KEY_8":
                        productKey = "YOUR_PRODUCT_SECRET_8";
                        break;
                    case "YOUR_PRODUCT_KEY_9":
                        productKey = "YOUR_PRODUCT_SECRET_9";
                        break;
                    case "YOUR_PRODUCT_KEY_10":
                        productKey = "YOUR_PRODUCT_SECRET_10";
                        break;
                    case "YOUR_PRODUCT_KEY_11":
                        productKey = "YOUR_PRODUCT_SECRET_11";
                        break;
                    case "YOUR_PRODUCT_KEY_12":
                        productKey = "YOUR_PRODUCT_SECRET_12";
                        break;
                    case "YOUR_PRODUCT_KEY_13":
                        productKey = "YOUR_PRODUCT_SECRET_13";
                        break;
                    case "YOUR_PRODUCT_KEY_14":
                        productKey = "YOUR_PRODUCT_SECRET_14";
                        break;
                    case "YOUR_PRODUCT_KEY_15":
                        productKey = "YOUR_PRODUCT_SECRET_15";
                        break;
                }
                // The second argument true asks the SDK to subscribe. Every reply then arrives
                // back through this same listener.
                getGizWifiDevice().setSubscribe(productKey, true);
            }
        }
    };

    /**
     * Copies the known keys out of the nested "data" map. Unknown keys are skipped, and several
     * ifs may be checked per key because there is no else.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("data") != null) {
            // The cast assumes the SDK nests data points as a ConcurrentHashMap. Any other map
            // type raises ClassCastException here.
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("data");
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Unboxing a null value throws NullPointerException. A value of the wrong boxed
                // type throws ClassCastException and stops the remaining keys from being read.
                if (key.equals(KEY_SWITCH)) {
                    mSwitch = (Boolean) map.get(key);
                }
                if (key.equals(KEY_CHANNE1)) {
                    mChanne1 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_CHANNE2)) {
                    mChanne2 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_CHANNE3)) {
                    mChanne3 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_CHANNE4)) {
                    mChanne4 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_CHANNE5)) {
                    mChanne5 = (Boolean) map.get(key);
                }

                if (key.equals(KEY_TIMER1ON)) {
                    mTimerOn1 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_TIMER2ON)) {
                    mTimerOn2 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_TIMER3ON)) {
                    mTimerOn3 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_TIMER4ON)) {
                    mTimerOn4 = (Boolean) map.get(key);
                }
                if (key.equals(KEY_TIMER5ON)) {
                    mTimerOn5 = (Boolean) map.get(key);
                }


                if (key.equals(KEY_INTERVALT_1)) {
                    // The interval values must arrive as Integer. A Long or Double from the SDK
                    // would fail this cast.
                    mIntervalT1 = (Integer) map.get(key);
                }
                if (key.equals(KEY_INTERVALT_2)) {
                    mIntervalT2 = (Integer) map.get(key);
                }
                if (key.equals(KEY_INTERVALT_3)) {
                    mIntervalT3 = (Integer) map.get(key);
                }
                if (key.equals(KEY_INTERVALT_4)) {
                    mIntervalT4 = (Integer) map.get(key);
                }
                if (key.equals(KEY_INTERVALT_5)) {
                    mIntervalT5 = (Integer) map.get(key);
                }

                if (key.equals(KEY_CH1_SWTIME)) {
                    // The byte arrays stored here are the same objects the SDK put in the map.
                    mChSwTime1 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CH2_SWTIME)) {
                    mChSwTime2 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CH3_SWTIME)) {
                    mChSwTime3 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CH4_SWTIME)) {
                    mChSwTime4 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CH5_SWTIME)) {
                    mChSwTime5 = (byte[]) map.get(key);
                }


                if (key.equals(KEY_CALIB1)) {
                    // Casting Object to int compiles to a cast to Integer followed by unboxing, so
                    // this behaves like the Integer casts above.
                    mCalib = (int) map.get(key);
                }
                if (key.equals(KEY_CALSET)) {
                    mCalSet = (int) map.get(key);
                }
                if (key.equals(KEY_CALSW)) {
                    mCalSw = (boolean) map.get(key);
                }
                if (key.equals(KEY_TIME1)) {
                    mTime =(int) map.get(key);
                }

            }
        }
    }

    /**
     * Wall-clock times of the last shown open-circuit and UART dialogs. A value of 0 means no
     * dialog has been shown yet.
     */
    private long lastOpenCircuitTime = 0;
    private long lastFaultUartTime = 0;

    /**
     * Handles the "alerts" submap. Only OpenCircuit is acted on: the flag is stored, and a true
     * value shows a dialog at most once every three minutes.
     */
    private void getDataFromReceiveAlertsMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("alerts");
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(KEY_OPEN_CIRCUIT)) {
                    isOpenCircuit = (boolean) map.get(key);
                    if (isOpenCircuit) {
                        // 3 * 60 * 1000 is 180000 ms. Suppose an alert at t=0 shows the dialog.
                        // One at t=120000 returns here, and one at t=200000 shows it again. The
                        // return exits the whole method, so keys after this one are not read on
                        // that call.
                        if (lastOpenCircuitTime != 0 && System.currentTimeMillis() - lastOpenCircuitTime < 3 * 60 * 1000) {
                            return;
                        }
                        // The timestamp is taken before the dialog is built, so a failure while
                        // building still starts the three-minute window.
                        lastOpenCircuitTime = System.currentTimeMillis();
                        // The dialog is built with the name and MAC known at that moment, and is
                        // tied to whichever activity is current then. Later alerts reshow that
                        // same instance while that activity is still current.
                        if (errorDialog1 == null || errorDialog1Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog1Activity = JieBaoApp.getCurrentActivity();
                            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_light_open_circuit);
                            errorDialog1 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        // Showing the dialog only when it is hidden keeps a reused instance from
                        // being shown twice.
                        if (!errorDialog1.isShowing()) {
                            errorDialog1.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like the alerts handler, but for the "faults" submap and the Fault_UART key. It has
     * its own timestamp, dialog and activity, so the two cooldowns run independently.
     */
    private void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("faults");
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(KEY_FAULT_UART)) {
                    isFaultUart = (boolean) map.get(key);
                    if (isFaultUart) {
                        // Uses the same 180000 ms window as the open-circuit alert, tracked by
                        // lastFaultUartTime.
                        if (lastFaultUartTime != 0 && System.currentTimeMillis() - lastFaultUartTime < 3 * 60 * 1000) {
                            return;
                        }
                        lastFaultUartTime = System.currentTimeMillis();
                        // The dialog is rebuilt when none exists yet or when the current activity
                        // has changed, so it is never shown on an activity other than the one it
                        // was created for.
                        if (errorDialog2 == null || errorDialog2Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog2Activity = JieBaoApp.getCurrentActivity();
                            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                            errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog2.isShowing()) {
                            errorDialog2.show();
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows a dialog for whichever flags are set. Resource strings come from the current activity,
     * but the dialog is attached to the context passed in. Both branches share errorDialog.
     */
    public void showError(Activity context) {
        if (isOpenCircuit) {
            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_light_open_circuit);
            // If a dialog from an earlier call is still up, the method returns without building a
            // new one.
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(context, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        // This branch sees the dialog the open-circuit branch just showed. If that dialog reports
        // it is showing, the method returns and no UART dialog appears in the same call.
        if (isFaultUart) {
            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(context, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
    }

    /* 下发命令 */
    public void sendCommand(String key, Object value) {
        // A null value sends nothing. Any other value is sent as a single-key write.
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(key, value);
        // Every write in this class passes 5 as the sn argument, so replies cannot be told apart
        // by sn.
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /* 下发命令 */
    public void sendCommand(int calib, int calSet) {
        // Calib1 and CALSet go out in the same write, so the device receives them together rather
        // than in two separate messages.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(TitrantPump.KEY_CALIB1, calib);
        hashMap.put(TitrantPump.KEY_CALSET, calSet);
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /* 下发命令 */
    public void sendCommand(boolean calSw) {
            // Sends only CALSW and leaves the calibration values as they are on the device.
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
            hashMap.put(TitrantPump.KEY_CALSW, calSw);
            getGizWifiDevice().write(hashMap, 5);
            Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /* 下发命令 */
    public void adjust(boolean calSw,int calib, int calSet) {
        // Sends CALSW together with both calibration values in one write.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(TitrantPump.KEY_CALSW, calSw);
        hashMap.put(TitrantPump.KEY_CALIB1, calib);
        hashMap.put(TitrantPump.KEY_CALSET, calSet);
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /*清除数据*/
    public void clear(){
        // Builds one reset map whose contents depend on the product key. It is sent as a single
        // write.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        // The three five-channel keys (5b3c136f..., and a pump and its timing-mode key) reset five
        // channels and the two three-channel keys reset three; every other key resets only channel 1.
        if (getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a") || getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") || getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            hashMap.put(TitrantPump.KEY_SWITCH, false);
            hashMap.put(TitrantPump.KEY_CHANNE1, false);
            hashMap.put(TitrantPump.KEY_CHANNE2, false);
            hashMap.put(TitrantPump.KEY_CHANNE3, false);
            hashMap.put(TitrantPump.KEY_CHANNE4, false);
            hashMap.put(TitrantPump.KEY_CHANNE5, false);
            hashMap.put(TitrantPump.KEY_TIMER1ON, false);
            hashMap.put(TitrantPump.KEY_TIMER2ON, false);
            hashMap.put(TitrantPump.KEY_TIMER3ON, false);
            hashMap.put(TitrantPump.KEY_TIMER4ON, false);
            hashMap.put(TitrantPump.KEY_TIMER5ON, false);
            hashMap.put(TitrantPump.KEY_INTERVALT_1, 0);
            hashMap.put(TitrantPump.KEY_INTERVALT_2, 0);
            hashMap.put(TitrantPump.KEY_INTERVALT_3, 0);
            hashMap.put(TitrantPump.KEY_INTERVALT_4, 0);
            hashMap.put(TitrantPump.KEY_INTERVALT_5, 0);
            // One zero-filled 96-byte array is shared by every SWTime key in this branch. The same
            // length is used in each branch.
            byte[] chSwTime = new byte[96];
            hashMap.put(TitrantPump.KEY_CH1_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CH2_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CH3_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CH4_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CH5_SWTIME, chSwTime);
            // Calibration is reset to 50, not 0, in every branch. CALSet goes to 0 and CALSW to
            // false.
            hashMap.put(TitrantPump.KEY_CALIB1, 50);
            hashMap.put(TitrantPump.KEY_CALSET, 0);
            hashMap.put(TitrantPump.KEY_CALSW, false);
        } else if (getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")||getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            hashMap.put(TitrantPump.KEY_SWITCH, false);
            hashMap.put(TitrantPump.KEY_CHANNE1, false);
            hashMap.put(TitrantPump.KEY_CHANNE2, false);
            hashMap.put(TitrantPump.KEY_CHANNE3, false);
            hashMap.put(TitrantPump.KEY_TIMER1ON, false);
            hashMap.put(TitrantPump.KEY_TIMER2ON, false);
            hashMap.put(TitrantPump.KEY_TIMER3ON, false);
            hashMap.put(TitrantPump.KEY_INTERVALT_1, 0);
            hashMap.put(TitrantPump.KEY_INTERVALT_2, 0);
            hashMap.put(TitrantPump.KEY_INTERVALT_3, 0);
            byte[] chSwTime = new byte[96];
            hashMap.put(TitrantPump.KEY_CH1_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CH2_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CH3_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CALIB1, 50);
            hashMap.put(TitrantPump.KEY_CALSET, 0);
            hashMap.put(TitrantPump.KEY_CALSW, false);
        } else {
            hashMap.put(TitrantPump.KEY_SWITCH, false);
            hashMap.put(TitrantPump.KEY_CHANNE1, false);
            hashMap.put(TitrantPump.KEY_TIMER1ON, false);
            hashMap.put(TitrantPump.KEY_INTERVALT_1, 0);
            // Only the channel-1 keys are included here. Keys for channels 2 to 5 are not sent, so
            // their values on the device are left untouched.
            byte[] chSwTime = new byte[96];
            hashMap.put(TitrantPump.KEY_CH1_SWTIME, chSwTime);
            hashMap.put(TitrantPump.KEY_CALIB1, 50);
            hashMap.put(TitrantPump.KEY_CALSET, 0);
            hashMap.put(TitrantPump.KEY_CALSW, false);
        }

        // The write is sent only after the whole map is built, so all reset keys go out in one
        // write.
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh", "下发命令：" + hashMap.toString());
    }

    /**
     * 设置时间
     */
    public void setDate(int year, int month, int day, int hour, int minute, int second) {
        // Packs the date and time into two 4-byte arrays and sends both in one write. Nothing is
        // logged.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
        byte[] ymdDate = new byte[4];
        // Splits the year's decimal text into two-digit halves, so 2024 gives bytes 20 and 24. A
        // year with fewer than four digits makes substring throw, and a negative year makes
        // parseByte throw.
        String y = String.valueOf(year).substring(0, 2);
        String y1 = String.valueOf(year).substring(2, 4);
        byte year1 = Byte.parseByte(y);
        byte year2 = Byte.parseByte(y1);
        ymdDate[0] = year1;
        ymdDate[1] = year2;
        // Month, day, hour, minute and second are narrowed to bytes with a plain cast, so values
        // above 127 become negative bytes.
        ymdDate[2] = (byte) month;
        ymdDate[3] = (byte) day;
        byte[] hmsData = new byte[4];
        hmsData[0] = 0;
        hmsData[1] = (byte) hour;
        hmsData[2] = (byte) minute;
        hmsData[3] = (byte) second;
        hashMap.put(KEY_YMD_DATA, ymdDate);
        hashMap.put(KEY_HMS_DATA, hmsData);
        getGizWifiDevice().write(hashMap, 5);
    }
}
