/*
 * Models one Gizwits-connected water pump on top of Device. The listener installed by init is the
 * entry point for device traffic: reported data points are copied into the public fields, and
 * fault reports set the is* flags and may raise a dialog. When the SDK answers that the device is
 * not subscribed, the listener subscribes it again. Commands go out in one of two ways: a map of
 * data-point keys written straight to the GizWifiDevice, or a group request sent through
 * HttpManage. The raw timer slots that the device reports are decoded on demand by getTimerData,
 * while showError reads the fault flags that the fault handler leaves behind.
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
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the last reported state of one pump, and that state changes only on the SDK callback path.
 * None of the public fields is set locally by a command: the command methods only write to the
 * device, so the fields change when the device reports values back.
 */
public class WaterPump extends Device {
    /**
     * These eight fields mirror the data points named by KEY_SWITCH through KEY_AUTO_FEEDTIME, one
     * to one. getDataFromReceiveDataMap assigns them by unboxing casts. setFeedSwitch reads
     * mFeedTime and mMotorSpeed back to resend the last reported values.
     */
    public boolean mSwitch;
    public int mMotorSpeed;
    public boolean mFeedSwitch;
    public int mFeedTime;
    public boolean mTimerOn;
    public int mAutoMode;
    public int mAutoGears;
    public int mAutoFeedTime;
    /**
     * Raw date and time arrays as last reported under KEY_YMD_DATA and KEY_HMS_DATA. setDate
     * builds its own local arrays with the same names and never assigns these fields.
     */
    public byte[] YMDData;
    public byte[] HMSData;
    /**
     * Timer0 to Timer47 are 48 raw slots, reported under AutoTime00 to AutoTime47. addTimerData
     * reads the first six bytes of a slot in this order: start hour, start minute, end hour, end
     * minute, type, gear. A slot stays null until the device reports it.
     */
    public byte[] Timer0;
    public byte[] Timer1;
    public byte[] Timer2;
    public byte[] Timer3;
    public byte[] Timer4;
    public byte[] Timer5;
    public byte[] Timer6;
    public byte[] Timer7;
    public byte[] Timer8;
    public byte[] Timer9;
    public byte[] Timer10;
    public byte[] Timer11;
    public byte[] Timer12;
    public byte[] Timer13;
    public byte[] Timer14;
    public byte[] Timer15;
    public byte[] Timer16;
    public byte[] Timer17;
    public byte[] Timer18;
    public byte[] Timer19;
    public byte[] Timer20;
    public byte[] Timer21;
    public byte[] Timer22;
    public byte[] Timer23;
    public byte[] Timer24;
    public byte[] Timer25;
    public byte[] Timer26;
    public byte[] Timer27;
    public byte[] Timer28;
    public byte[] Timer29;
    public byte[] Timer30;
    public byte[] Timer31;
    public byte[] Timer32;
    public byte[] Timer33;
    public byte[] Timer34;
    public byte[] Timer35;
    public byte[] Timer36;
    public byte[] Timer37;
    public byte[] Timer38;
    public byte[] Timer39;
    public byte[] Timer40;
    public byte[] Timer41;
    public byte[] Timer42;
    public byte[] Timer43;
    public byte[] Timer44;
    public byte[] Timer45;
    public byte[] Timer46;
    public byte[] Timer47;


    /**
     * Data-point names used both as keys in outgoing write maps and as keys matched in the
     * incoming "data" sub-map. They must match the device's data-point names exactly, or reads and
     * writes silently miss.
     */
    public static final String KEY_SWITCH = "SwitchON";
    public static final String KEY_MOTOR_SPEED = "Motor_Speed";
    public static final String KEY_FEED_SWITCH = "FeedSwitch";
    public static final String KEY_FEED_TIME = "FeedTime";
    public static final String KEY_TIMER_ON = "TimerON";
    public static final String KEY_AUTO_MODE = "AutoMode";
    public static final String KEY_AUTO_GEARS = "AutoGears";
    public static final String KEY_AUTO_FEEDTIME = "AutoFeedTime";
    /**
     * Keys looked up in the "faults" sub-map. Each one is paired with exactly one is* flag, one
     * lastXxxTime timestamp and one errorDialogN. The spelling of KEY_FAULT_OVER_OLTAGE is only
     * the constant's name; its value is what gets matched.
     */
    public static final String KEY_FAULT_OVER_CURRENT = "Fault_Overcurrent";
    public static final String KEY_FAULT_OVER_OLTAGE = "Fault_Overvoltage";
    public static final String KEY_FAULT_OVER_TEMP = "Fault_OverTemp";
    public static final String KEY_FAULT_UNDER_VOLTAGE = "Fault_Undervoltage";
    public static final String KEY_FAULT_LOCKEDROTOR = "Fault_Lockedrotor";
    public static final String KEY_FAULT_NO_LIVELOAD = "Fault_no_liveload";
    public static final String KEY_FAULT_UART = "Fault_UART";
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";
    /**
     * The zero-padded names map slot N to AutoTimeNN, so slot 7 is "AutoTime07".
     * getDataFromReceiveDataMap uses them to route each reported array to its TimerN field.
     */
    public static final String KEY_TIMER0 = "AutoTime00";
    public static final String KEY_TIMER1 = "AutoTime01";
    public static final String KEY_TIMER2 = "AutoTime02";
    public static final String KEY_TIMER3 = "AutoTime03";
    public static final String KEY_TIMER4 = "AutoTime04";
    public static final String KEY_TIMER5 = "AutoTime05";
    public static final String KEY_TIMER6 = "AutoTime06";
    public static final String KEY_TIMER7 = "AutoTime07";
    public static final String KEY_TIMER8 = "AutoTime08";
    public static final String KEY_TIMER9 = "AutoTime09";
    public static final String KEY_TIMER10 = "AutoTime10";
    public static final String KEY_TIMER11 = "AutoTime11";
    public static final String KEY_TIMER12 = "AutoTime12";
    public static final String KEY_TIMER13 = "AutoTime13";
    public static final String KEY_TIMER14 = "AutoTime14";
    public static final String KEY_TIMER15 = "AutoTime15";
    public static final String KEY_TIMER16 = "AutoTime16";
    public static final String KEY_TIMER17 = "AutoTime17";
    public static final String KEY_TIMER18 = "AutoTime18";
    public static final String KEY_TIMER19 = "AutoTime19";
    public static final String KEY_TIMER20 = "AutoTime20";
    public static final String KEY_TIMER21 = "AutoTime21";
    public static final String KEY_TIMER22 = "AutoTime22";
    public static final String KEY_TIMER23 = "AutoTime23";
    public static final String KEY_TIMER24 = "AutoTime24";
    public static final String KEY_TIMER25 = "AutoTime25";
    public static final String KEY_TIMER26 = "AutoTime26";
    public static final String KEY_TIMER27 = "AutoTime27";
    public static final String KEY_TIMER28 = "AutoTime28";
    public static final String KEY_TIMER29 = "AutoTime29";
    public static final String KEY_TIMER30 = "AutoTime30";
    public static final String KEY_TIMER31 = "AutoTime31";
    public static final String KEY_TIMER32 = "AutoTime32";
    public static final String KEY_TIMER33 = "AutoTime33";
    public static final String KEY_TIMER34 = "AutoTime34";
    public static final String KEY_TIMER35 = "AutoTime35";
    public static final String KEY_TIMER36 = "AutoTime36";
    public static final String KEY_TIMER37 = "AutoTime37";
    public static final String KEY_TIMER38 = "AutoTime38";
    public static final String KEY_TIMER39 = "AutoTime39";
    public static final String KEY_TIMER40 = "AutoTime40";
    public static final String KEY_TIMER41 = "AutoTime41";
    public static final String KEY_TIMER42 = "AutoTime42";
    public static final String KEY_TIMER43 = "AutoTime43";
    public static final String KEY_TIMER44 = "AutoTime44";
    public static final String KEY_TIMER45 = "AutoTime45";
    public static final String KEY_TIMER46 = "AutoTime46";
    public static final String KEY_TIMER47 = "AutoTime47";

    /**
     * Rebuilt from scratch by each call of getTimerData. addTimerData dereferences it, so
     * addTimerData must only run after getTimerData has created the list.
     */
    List<CustomizeTimer> customizeTimerList;
    /**
     * Used only by showError, where all seven fault checks share this one dialog. The fault
     * handler uses errorDialog1 to errorDialog7 instead.
     */
    private CocoaDialog errorDialog;
    /**
     * Each errorDialogN is paired with the activity it was built on. The fault handler compares
     * that activity by reference against JieBaoApp.getCurrentActivity() to decide whether the
     * dialog must be rebuilt.
     */
    private CocoaDialog errorDialog1;
    private Activity errorDialog1Activity;
    private CocoaDialog errorDialog2;
    private Activity errorDialog2Activity;
    private CocoaDialog errorDialog3;
    private Activity errorDialog3Activity;
    private CocoaDialog errorDialog4;
    private Activity errorDialog4Activity;
    private CocoaDialog errorDialog5;
    private Activity errorDialog5Activity;
    private CocoaDialog errorDialog6;
    private Activity errorDialog6Activity;
    private CocoaDialog errorDialog7;
    private Activity errorDialog7Activity;
    /**
     * Last reported value of each fault. Only getDataFromReceiveFaultsMap writes them, and only
     * for keys present in a report. A fault absent from a report keeps its previous value.
     */
    public boolean isOverCurrent;
    public boolean isOverVoltage;
    public boolean isOverTemp;
    public boolean isUndervoltage;
    public boolean isLockedrotor;
    public boolean isNoLiveLoad;
    public boolean isUart;

    /**
     * Time in milliseconds of the last dialog showing for each fault. Zero means never shown, so
     * the first report is not throttled. A report of false leaves the timestamp as it is.
     */
    private long lastOverCurrentTime = 0;
    private long lastOverVoltageTime = 0;
    private long lastOverTempTime = 0;
    private long lastUndervoltageTime = 0;
    private long lastLockedrotorTime = 0;
    private long lastNoLiveloadTime = 0;
    private long lastUartTime = 0;

    /**
     * super must run first so that getGizWifiDevice() is available. The listener field initializer
     * runs after super returns and before init(), so init registers a non-null listener.
     */
    public WaterPump(GizWifiDevice gizWifiDevice) {
        super(gizWifiDevice);
        init();
    }

    /**
     * Replaces whatever listener the GizWifiDevice had with this pump's listener. Callbacks for
     * this device therefore arrive here until another object sets its own listener.
     */
    public void init() {
        getGizWifiDevice().setListener(listener);
    }

    /**
     * Handles every SDK callback for this device. The three checks below are independent, so one
     * callback can update data, process faults and, in a separate case, trigger a re-subscribe.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            // Calls the base GizWifiDeviceListener first. The base call's return value is unused,
            // and the pump handling below does not depend on it.
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("接收到数据");
            // Both the success code and a non-null "data" entry are required. A failed or
            // fault-only callback leaves the fields untouched and posts no event.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                // The event is posted after the fields are updated, so subscribers that read this
                // pump see the new values. Fault-only reports post no event.
                EventBus.getDefault().post(new UpdateListEvent());
            }
            // Handled separately from the data branch, so a callback that carries both "data" and
            // "faults" updates the fields first and then evaluates the faults.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }
            // Reacts to the SDK's not-subscribed error by subscribing again with the secret that
            // belongs to this device's product key.
            if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED) {
                // Look up the product secret for the device's product key
                String key = null;
                // Chooses the secret by exact string match on the product key. If no case matches,
                // key stays null, and setSubscribe is still called with that null.
                switch (getGizWifiDevice().getProductKey()) {
                    case "YOUR_PRODUCT_KEY_1":
                        key = "YOUR_PRODUCT_SECRET_1";
                        break;
                    case "YOUR_PRODUCT_KEY_2":
                        key = "YOUR_PRODUCT_SECRET_2";
                        break;
                    case "YOUR_PRODUCT_KEY_3":
                        key = "YOUR_PRODUCT_SECRET_3";
                        break;
                    case "YOUR_PRODUCT_KEY_4":
                        key = "YOUR_PRODUCT_SECRET_4";
                        break;
                    case "YOUR_PRODUCT_KEY_5":
                        key = "YOUR_PRODUCT_SECRET_5";
                        break;
                    case "YOUR_PRODUCT_KEY_6":
                        key = "YOUR_PRODUCT_SECRET_6";
                        break;
                    case "YOUR_PRODUCT_KEY_7":
                        key = "YOUR_PRODUCT_SECRET_7";
                        break;
                    case "YOUR_PRODUCT_KEY_8":
                        key = "YOUR_PRODUCT_SECRET_8";
                        break;
                    case "YOUR_PRODUCT_KEY_9":
                        key = "YOUR_PRODUCT_SECRET_9";
                        break;
                    case "YOUR_PRODUCT_KEY_10":
                        key = "YOUR_PRODUCT_SECRET_10";
                        break;
                }
                // Passes true as the second argument of setSubscribe. The outcome arrives through
                // other SDK callbacks and is not checked here.
                getGizWifiDevice().setSubscribe(key, true); // 订阅绑定设备
            }
        }
    };

    /**
     * Shows a dialog for the current fault flags on the given activity, checking them in a fixed
     * order: over current, over voltage, over temp, undervoltage, locked rotor, no live load,
     * UART. Resource strings come from JieBaoApp.getCurrentActivity(), not from the activity
     * parameter, so both must be non-null. Each fault builds its own text, but all of them share
     * errorDialog.
     */
    public void showError(Activity activity) {
        if (isOverCurrent) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_over_current);
            // This returns from the whole method, not just this branch. If a fault dialog from an
            // earlier call, or from an earlier branch, is still showing, none of the later faults
            // is checked or shown.
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        // Same pattern as the over-current branch, with the over-voltage message. If the dialog
        // shown just above still reports isShowing, this branch returns instead of replacing it.
        if (isOverVoltage) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overvoltage);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        if (isOverTemp) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overtemp);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        if (isUndervoltage) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_undervoltage);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        if (isLockedrotor) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_lockedrotor);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        if (isNoLiveLoad) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_no_liveload);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        if (isUart) {
            String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
    }

    /**
     * Reads the "faults" sub-map. Every fault key present updates its is* flag to the reported
     * value, true or false, and only a true value goes on to the dialog step. Each fault has its
     * own dialog, errorDialog1 to errorDialog7, built when first needed and reused while the same
     * activity is current. Its text therefore keeps the name and MAC from the time it was built,
     * and it is built again on the current activity once that changes.
     */
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        // The caller has already checked this entry, so this repeated check only matters when the
        // method is called from elsewhere.
        if (dataMap.get("faults") != null) {
            // The unchecked cast assumes the SDK delivers faults as a ConcurrentHashMap of String
            // to Object. Any other type throws ClassCastException here.
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("faults");

            // A fault dialog is shown at most once every three minutes
            for (String key : map.keySet()) {
                // The assignment runs only when the key matches, because && short-circuits. The
                // cast requires a non-null Boolean: a null value throws NullPointerException and
                // any other type throws ClassCastException.
                if (key.equals(KEY_FAULT_OVER_CURRENT) && (isOverCurrent = (boolean) map.get(key))) {
                    // 1000*60*3 = 180000 ms, three minutes. A zero timestamp means this fault has
                    // never been shown, so the first report shows at once. Within three minutes of
                    // the last showing, it moves on to the next key.
                    if (lastOverCurrentTime != 0 && (System.currentTimeMillis() - lastOverCurrentTime) < (1000*60*3)) {
                        // This continue skips only the remaining checks for this key, and each key
                        // matches at most one fault anyway. Example: last shown at 1,000,000 ms
                        // and reported again at 1,120,000 ms gives a gap of 120,000, which is
                        // under 180,000, so the report is skipped; at 1,200,000 ms the gap is
                        // 200,000, so the dialog shows again.
                        continue;
                    }
                    // The timestamp is updated before the dialog is built or shown. The
                    // three-minute window therefore restarts even when the dialog was already on
                    // screen and show() is not called again.
                    lastOverCurrentTime = System.currentTimeMillis();
                    // The comparison uses reference equality on activities. Returning to a
                    // different activity instance, even one of the same class, rebuilds the dialog
                    // on that activity.
                    if (errorDialog1 == null || errorDialog1Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog1Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_over_current);
                        errorDialog1 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    // Calling show() on a dialog that is already visible is avoided, so a report
                    // arriving while the dialog is up only refreshes the timestamp.
                    if (!errorDialog1.isShowing()) {
                        errorDialog1.show();
                    }
                }
                // Over-voltage case, identical in shape to the over-current case but using
                // lastOverVoltageTime, errorDialog2 and errorDialog2Activity.
                if (key.equals(KEY_FAULT_OVER_OLTAGE) && (isOverVoltage = (boolean) map.get(key))) {
                    if (lastOverVoltageTime != 0 && (System.currentTimeMillis() - lastOverVoltageTime) < (1000*60*3)) {
                        continue;
                    }
                    lastOverVoltageTime = System.currentTimeMillis();
                    if (errorDialog2 == null || errorDialog2Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog2Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overvoltage);
                        errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    if (!errorDialog2.isShowing()) {
                        errorDialog2.show();
                    }
                }
                // Over-temperature case, using lastOverTempTime, errorDialog3 and
                // errorDialog3Activity.
                if (key.equals(KEY_FAULT_OVER_TEMP) && (isOverTemp = (boolean) map.get(key))) {
                    if (lastOverTempTime != 0 && (System.currentTimeMillis() - lastOverTempTime) < (1000*60*3)) {
                        continue;
                    }
                    lastOverTempTime = System.currentTimeMillis();
                    if (errorDialog3 == null || errorDialog3Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog3Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overtemp);
                        errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    if (!errorDialog3.isShowing()) {
                        errorDialog3.show();
                    }
                }
                // Undervoltage case, using lastUndervoltageTime, errorDialog4 and
                // errorDialog4Activity.
                if (key.equals(KEY_FAULT_UNDER_VOLTAGE) && (isUndervoltage = (boolean) map.get(key))) {
                    if (lastUndervoltageTime != 0 && (System.currentTimeMillis() - lastUndervoltageTime) < (1000*60*3)) {
                        continue;
                    }
                    lastUndervoltageTime = System.currentTimeMillis();
                    if (errorDialog4 == null || errorDialog4Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog4Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_undervoltage);
                        errorDialog4 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    if (!errorDialog4.isShowing()) {
                        errorDialog4.show();
                    }
                }
                // Locked-rotor case, using lastLockedrotorTime, errorDialog5 and
                // errorDialog5Activity.
                if (key.equals(KEY_FAULT_LOCKEDROTOR) && (isLockedrotor = (boolean) map.get(key))) {
                    if (lastLockedrotorTime != 0 && (System.currentTimeMillis() - lastLockedrotorTime) < (1000*60*3)) {
                        continue;
                    }
                    lastLockedrotorTime = System.currentTimeMillis();
                    if (errorDialog5 == null || errorDialog5Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog5Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_lockedrotor);
                        errorDialog5 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    if (!errorDialog5.isShowing()) {
                        errorDialog5.show();
                    }
                }
                // No-live-load case, using lastNoLiveloadTime, errorDialog6 and
                // errorDialog6Activity.
                if (key.equals(KEY_FAULT_NO_LIVELOAD) && (isNoLiveLoad = (boolean) map.get(key))) {
                    if (lastNoLiveloadTime != 0 && (System.currentTimeMillis() - lastNoLiveloadTime) < (1000*60*3)) {
                        continue;
                    }
                    lastNoLiveloadTime = System.currentTimeMillis();
                    if (errorDialog6 == null || errorDialog6Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog6Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_no_liveload);
                        errorDialog6 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    if (!errorDialog6.isShowing()) {
                        errorDialog6.show();
                    }
                }
                // UART case, using lastUartTime, errorDialog7 and errorDialog7Activity. Keys not
                // matched by any of the seven checks are ignored.
                if (key.equals(KEY_FAULT_UART) && (isUart = (boolean) map.get(key))) {
                    if (lastUartTime != 0 && (System.currentTimeMillis() - lastUartTime) < (1000*60*3)) {
                        continue;
                    }
                    lastUartTime = System.currentTimeMillis();
                    if (errorDialog7 == null || errorDialog7Activity != JieBaoApp.getCurrentActivity()) {
                        errorDialog7Activity = JieBaoApp.getCurrentActivity();
                        String str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress()
                                + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                        errorDialog7 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                    }
                    if (!errorDialog7.isShowing()) {
                        errorDialog7.show();
                    }
                }
            }
        }
    }

    /**
     * Copies each recognised key of the "data" sub-map into its field. Keys the class does not
     * know are ignored, and fields whose keys are absent keep their old values, so a partial
     * report updates only what it carries.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("data") != null) {
            // Unchecked cast, with the same assumption as the faults map: the SDK must hand over a
            // ConcurrentHashMap, or this throws ClassCastException.
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");

            for (String key : map.keySet()) {
                if (key.equals(KEY_SWITCH)) {
                    // Unboxing cast. A null value throws NullPointerException. A value of the
                    // wrong boxed type, for example an Integer sent for a boolean key, throws
                    // ClassCastException and stops processing of the remaining keys.
                    mSwitch = (boolean) map.get(key);
                }
                if (key.equals(KEY_MOTOR_SPEED)) {
                    // Requires an Integer. A Long or Double reported for this key would throw
                    // ClassCastException instead of being converted.
                    mMotorSpeed = (int) map.get(key);
                }
                if (key.equals(KEY_FEED_SWITCH)) {
                    mFeedSwitch = (boolean) map.get(key);
                }
                if (key.equals(KEY_FEED_TIME)) {
                    mFeedTime = (int) map.get(key);
                }
                if (key.equals(KEY_TIMER_ON)) {
                    mTimerOn = (boolean) map.get(key);
                }
                if (key.equals(KEY_AUTO_MODE)) {
                    mAutoMode = (int) map.get(key);
                }
                if (key.equals(KEY_AUTO_GEARS)) {
                    mAutoGears = (int) map.get(key);
                }
                if (key.equals(KEY_AUTO_FEEDTIME)) {
                    mAutoFeedTime = (int) map.get(key);
                }
                if (key.equals(KEY_YMD_DATA)) {
                    // The array is stored by reference, exactly as it came out of the map. Its
                    // length is not checked here; timerIsUse and addTimerData only need six bytes
                    // for timer slots.
                    YMDData = (byte[]) map.get(key);
                }
                if (key.equals(KEY_HMS_DATA)) {
                    HMSData = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER0)) {
                    // Each AutoTimeNN key fills exactly one TimerN field. getTimerData later reads
                    // all 48 fields in slot order.
                    Timer0 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER1)) {
                    Timer1 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER2)) {
                    Timer2 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER3)) {
                    Timer3 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER4)) {
                    Timer4 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER5)) {
                    Timer5 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER7)) {
                    Timer7 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER8)) {
                    Timer8 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER9)) {
                    Timer9 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER10)) {
                    Timer10 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER11)) {
                    Timer11 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER12)) {
                    Timer12 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER13)) {
                    Timer13 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER14)) {
                    Timer14 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER15)) {
                    Timer15 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER16)) {
                    Timer16 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER17)) {
                    Timer17 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER18)) {
                    Timer18 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER19)) {
                    Timer19 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER20)) {
                    Timer20 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER21)) {
                    Timer21 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER22)) {
                    Timer22 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER23)) {
                    Timer23 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER24)) {
                    Timer24 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER25)) {
                    Timer25 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER26)) {
                    Timer26 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER27)) {
                    Timer27 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER28)) {
                    Timer28 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER29)) {
                    Timer29 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER30)) {
                    Timer30 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER31)) {
                    Timer31 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER32)) {
                    Timer32 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER33)) {
                    Timer33 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER34)) {
                    Timer34 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER35)) {
                    Timer35 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER36)) {
                    Timer36 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER37)) {
                    Timer37 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER38)) {
                    Timer38 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER39)) {
                    Timer39 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER40)) {
                    Timer40 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER41)) {
                    Timer41 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER42)) {
                    Timer42 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER43)) {
                    Timer43 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER44)) {
                    Timer44 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER45)) {
                    Timer45 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER46)) {
                    Timer46= (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIMER47)) {
                    Timer47 = (byte[]) map.get(key);
                }
            }
        }
    }

    /**
     * 下发命令
     *
     * @param params 下发的数据
     */
    public void sendCommand(ConcurrentHashMap<String, Object> params) {
        // Writes the caller's map unchanged. Every write in this class passes the same second
        // argument, 5. The map is logged after the write call returns.
        getGizWifiDevice().write(params, 5);
        Log.i("cjh", "下发命令：" + params.toString());
    }

    /**
     * A null value returns without writing anything. A null key still reaches
     * ConcurrentHashMap.put, which rejects null keys with NullPointerException.
     */
    public void sendCommand(String key, Object value) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key, value);
        getGizWifiDevice().write(map, 5);
        Log.i("cjh", "下发命令：" + map.toString());
    }

    /**
     * Builds the same one-entry map as sendCommand(key, value), but sends it through groupControl
     * to the group named by stringID instead of to this device.
     */
    public void sendCommandForGroup(String stringID, String key, Object value) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key, value);
        groupControl(stringID, map);
    }

    /**
     * Only value1 is checked for null. value2 and value3 must be non-null, because
     * ConcurrentHashMap.put throws NullPointerException on a null value. If two keys are equal,
     * the later value overwrites the earlier one.
     */
    public void sendCommand(String key1, Object value1, String key2, Object value2, String key3, Object value3) {
        if (value1 == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        getGizWifiDevice().write(map, 5);
        Log.i("cjh", "下发命令：" + map.toString());
    }

    /**
     * Four-pair form with the same rules: a null value1 returns silently, and a null value2 to
     * value4 throws in put.
     */
    public void sendCommand(String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4) {
        if (value1 == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        getGizWifiDevice().write(map, 5);
        Log.i("cjh", "下发命令：" + map.toString());
    }

    /**
     * Group form of the four-pair command. The map goes to groupControl, which only logs the
     * outcome.
     */
    public void sendCommandForGroup(String stringID, String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4) {
        if (value1 == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        groupControl(stringID, map);
    }

    /**
     * Two-pair form: a null value1 returns early, and a null value2 throws in put.
     */
    public void sendCommand(String key1, Object value1, String key2, Object value2) {
        if (value1 == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key1, value1);
        map.put(key2, value2);
        getGizWifiDevice().write(map, 5);
        Log.i("cjh", "下发命令：" + map.toString());
    }

    /**
     * Group form of the two-pair command. It runs the same null check on value1 and the same put
     * rules as the direct form.
     */
    public void sendCommandForGroup(String stringID, String key1, Object value1, String key2, Object value2) {
        if (value1 == null) {
            return;
        }
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(key1, value1);
        map.put(key2, value2);
        groupControl(stringID, map);
    }

    /**
     * Sends the map to the group through HttpManage and returns at once. The result arrives later
     * through the callback and is only logged, so a failure is not surfaced to the user.
     */
    public void groupControl(String stringID, ConcurrentHashMap<String, Object> map) {
        HttpManage.getInstance().controlGroup(stringID, map, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("onError");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
            }
        });
    }

    /**
     * Same as groupControl, but calls controlGroupTimer, and a failure shows a toast.
     */
    public void groupControlTimer(String stringID, ConcurrentHashMap<String, Object> map) {
        // The toast on error is the only user-visible difference from groupControl. Success is
        // logged the same way.
        HttpManage.getInstance().controlGroupTimer(stringID, map, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("onError");
                ToastUtil.getInstance().shortToast(R.string.text_control_group_fail);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
            }
        });
    }

    /**
     * Sends KEY_TIMER_ON false together with the new speed, so choosing a speed by hand also
     * switches timer mode off in the same write. No null check is needed because both values are
     * boxed primitives.
     */
    public void setMotorSpeed(int motorSpeed) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_MOTOR_SPEED, motorSpeed);
        getGizWifiDevice().write(map, 5);
    }

    /**
     * Writes only the timer switch. Its effect matches setTimerON.
     */
    public void timerPreset(boolean isPreset) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(KEY_TIMER_ON, isPreset);
        getGizWifiDevice().write(map, 5);
    }

    /**
     * Always sends feed on or off together with timer off and the last reported mFeedTime.
     * mFeedTime is 0 before any data report has arrived.
     */
    public void setFeedSwitch(boolean isFeed) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(KEY_FEED_SWITCH, isFeed);
        map.put(KEY_TIMER_ON, false);
        // 自定义模式饲时间
        map.put(KEY_FEED_TIME, mFeedTime);
        // Only when feeding is switched off is the last reported mMotorSpeed resent. Example: if
        // the device last reported speed 3, setFeedSwitch(false) writes FeedSwitch=false,
        // TimerON=false, FeedTime=mFeedTime and Motor_Speed=3.
        if (!isFeed) {
            // 设置档位
            map.put(KEY_MOTOR_SPEED, mMotorSpeed);
        }
        getGizWifiDevice().write(map, 5);
    }

    /**
     * Single-key write of the timer switch, with no other data points changed.
     */
    public void setTimerON(boolean isON) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(KEY_TIMER_ON, isON);
        getGizWifiDevice().write(map, 5);
    }

    /**
     * The opposite pairing to setMotorSpeed: the timer switch is turned on and the given gear is
     * sent as the motor speed in the same write.
     */
    public void timerEnableUse(int mGears) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put(KEY_TIMER_ON, true);
        map.put(KEY_MOTOR_SPEED, mGears);
        getGizWifiDevice().write(map, 5);
    }

    /**
     * A slot whose first six bytes are all 0xEE counts as unused; any other byte among those six
     * means it holds a timer. A non-null array must hold at least six bytes; a slot the device has
     * not reported yet is still null and counts as unused.
     */
    public boolean timerIsUse(byte[] data) {
        if (data == null || data[0] == (byte) 0xEE && data[1] == (byte) 0xEE && data[2] == (byte) 0xEE && data[3] == (byte) 0xEE
                && data[4] == (byte) 0xEE && data[5] == (byte) 0xEE) {
            return false;
        } else
            return true;
    }

    /**
     * Decodes one used slot into a CustomizeTimer and adds it unless an entry with the same start
     * and end minutes is already listed. The slot must hold at least six bytes, and
     * customizeTimerList must already exist.
     */
    private void addTimerData(byte[] data) {
        boolean isAdd = false;
        CustomizeTimer customizeTimer = null;
        byte startHour = data[0];
        byte startMinute = data[1];
        byte endHour = data[2];
        byte endMinute = data[3];
        byte type = data[4];
        byte gear = data[5];

        customizeTimer = new CustomizeTimer();
        // Converts times to minutes after midnight. Example: bytes 8, 30, 17, 0 give start 8*60+30
        // = 510 and end 17*60+0 = 1020. Bytes are signed, so a stored value above 127 would come
        // out negative.
        customizeTimer.setStartTime(startHour * 60 + startMinute);
        customizeTimer.setEndTime(endHour * 60 + endMinute);
        // The mode is stored one higher than the raw type byte, so type 0 becomes mode 1 and type
        // 1 becomes mode 2.
        customizeTimer.setMode(type + 1);
        customizeTimer.setGears(gear);
        // Duplicates are judged on start and end time only; mode and gear are not compared. The
        // slot found first in Timer0-to-Timer47 order wins, and later copies are dropped.
        for (int i = 0; i < customizeTimerList.size(); i++)
            if (customizeTimerList.get(i).getStartTime() == customizeTimer.getStartTime()
                    && customizeTimerList.get(i).getEndTime() == customizeTimer.getEndTime()) {
                isAdd = true;
                break;
            }
        if (!isAdd)
            customizeTimerList.add(customizeTimer);
    }

    public List<CustomizeTimer> getTimerData() {
        // A fresh list on each call means the result reflects only the slots currently stored.
        // Callers holding an earlier list keep their own copy, which this method no longer
        // touches.
        customizeTimerList = new ArrayList<>();
        // Slots are tested in index order 0 to 47, and that order decides both the list order and
        // which duplicate is kept. Null slots count as unused and are skipped.
        if (timerIsUse(Timer0)) {
            addTimerData(Timer0);
        }
        if (timerIsUse(Timer1)) {
            addTimerData(Timer1);
        }
        if (timerIsUse(Timer2)) {
            addTimerData(Timer2);
        }
        if (timerIsUse(Timer3)) {
            addTimerData(Timer3);
        }
        if (timerIsUse(Timer4)) {
            addTimerData(Timer4);
        }
        if (timerIsUse(Timer5)) {
            addTimerData(Timer5);
        }
        if (timerIsUse(Timer6)) {
            addTimerData(Timer6);
        }
        if (timerIsUse(Timer7)) {
            addTimerData(Timer7);
        }
        if (timerIsUse(Timer8)) {
            addTimerData(Timer8);
        }
        if (timerIsUse(Timer9)) {
            addTimerData(Timer9);
        }
        if (timerIsUse(Timer10)) {
            addTimerData(Timer10);
        }
        if (timerIsUse(Timer11)) {
            addTimerData(Timer11);
        }
        if (timerIsUse(Timer12)) {
            addTimerData(Timer12);
        }
        if (timerIsUse(Timer13)) {
            addTimerData(Timer13);
        }
        if (timerIsUse(Timer14)) {
            addTimerData(Timer14);
        }
        if (timerIsUse(Timer15)) {
            addTimerData(Timer15);
        }
        if (timerIsUse(Timer16)) {
            addTimerData(Timer16);
        }
        if (timerIsUse(Timer17)) {
            addTimerData(Timer17);
        }
        if (timerIsUse(Timer18)) {
            addTimerData(Timer18);
        }
        if (timerIsUse(Timer19)) {
            addTimerData(Timer19);
        }
        if (timerIsUse(Timer20)) {
            addTimerData(Timer20);
        }
        if (timerIsUse(Timer21)) {
            addTimerData(Timer21);
        }
        if (timerIsUse(Timer22)) {
            addTimerData(Timer22);
        }
        if (timerIsUse(Timer23)) {
            addTimerData(Timer23);
        }
        if (timerIsUse(Timer24)) {
            addTimerData(Timer24);
        }
        if (timerIsUse(Timer25)) {
            addTimerData(Timer25);
        }
        if (timerIsUse(Timer26)) {
            addTimerData(Timer26);
        }
        if (timerIsUse(Timer27)) {
            addTimerData(Timer27);
        }
        if (timerIsUse(Timer28)) {
            addTimerData(Timer28);
        }
        if (timerIsUse(Timer29)) {
            addTimerData(Timer29);
        }
        if (timerIsUse(Timer30)) {
            addTimerData(Timer30);
        }
        if (timerIsUse(Timer31)) {
            addTimerData(Timer31);
        }
        if (timerIsUse(Timer32)) {
            addTimerData(Timer32);
        }
        if (timerIsUse(Timer33)) {
            addTimerData(Timer33);
        }
        if (timerIsUse(Timer34)) {
            addTimerData(Timer34);
        }
        if (timerIsUse(Timer35)) {
            addTimerData(Timer35);
        }
        if (timerIsUse(Timer36)) {
            addTimerData(Timer36);
        }
        if (timerIsUse(Timer37)) {
            addTimerData(Timer37);
        }
        if (timerIsUse(Timer38)) {
            addTimerData(Timer38);
        }
        if (timerIsUse(Timer39)) {
            addTimerData(Timer39);
        }
        if (timerIsUse(Timer40)) {
            addTimerData(Timer40);
        }
        if (timerIsUse(Timer41)) {
            addTimerData(Timer41);
        }
        if (timerIsUse(Timer42)) {
            addTimerData(Timer42);
        }
        if (timerIsUse(Timer43)) {
            addTimerData(Timer43);
        }
        if (timerIsUse(Timer44)) {
            addTimerData(Timer44);
        }
        if (timerIsUse(Timer45)) {
            addTimerData(Timer45);
        }
        if (timerIsUse(Timer46)) {
            addTimerData(Timer46);
        }
        if (timerIsUse(Timer47)) {
            addTimerData(Timer47);
        }
        // Returns an empty list when no slot is in use or none has been reported yet. The result
        // is never null.
        return customizeTimerList;
    }

    /**
     * Sends the given date and time to the device in one write under KEY_YMD_DATA and
     * KEY_HMS_DATA. Month, day, hour, minute and second are narrowed to bytes without range
     * checks.
     */
    public void setDate(int year, int month, int day, int hour, int min, int second) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        String s = String.valueOf(year);
        // Splits a four-digit year into its century and remainder. Example: 2024 gives "20" and
        // "24", which become bytes 20 and 24. A year with fewer than four digits makes substring
        // throw StringIndexOutOfBoundsException, and any digits after the fourth are dropped.
        String first = s.substring(0, 2);
        String end = s.substring(2, 4);
        // These locals shadow the YMDData and HMSData fields, so sending a date does not change
        // the stored fields. The array holds century, year, month and day in that order.
        byte[] YMDData = new byte[]{Byte.parseByte(first), Byte.parseByte(end), (byte) month, (byte) day};
        // The leading 0 fills the first of the four bytes, followed by hour, minute and second.
        // For example, 14:05:09 is sent as 0, 14, 5, 9.
        byte[] HMSData = new byte[]{0, (byte) hour, (byte) min, (byte) second};
        map.put(KEY_YMD_DATA, YMDData);
        map.put(KEY_HMS_DATA, HMSData);
        getGizWifiDevice().write(map, 5);
    }
}
