/*
 * Keeps a feeder's latest reported state and sends it commands through a GizWifiDevice. The
 * constructor registers the listener. For successful reports, the listener passes a "data" map to
 * getDataFromReceiveDataMap, which copies each known key into the public fields, and then posts an
 * UpdateListEvent. It passes an "alerts" map to getDataFromReceiveFaultsMap, which stores the
 * fault flags and shows each fault's dialog at most once every 180 seconds. showError reads the
 * same flags to show the dialogs again on demand. setDeal, setDate and sendCommand each write one
 * map of data points with sn 5.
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

public class Feeder extends Device{


    public Feeder(GizWifiDevice gizWifiDevice) {
        super(gizWifiDevice);
        // init runs after super() and after the field initializers, so listener is already
        // assigned when it is registered here.
        init();
    }

    /**
     * Registers this object's listener, through which every report for the device reaches the
     * parsing methods below.
     */
    public void init() {
        // 设置设备监听
        getGizWifiDevice().setListener(listener);
    }

    /**
     * Cached UART-fault dialog; errorDialog2Activity records the activity it was created on.
     */
    private CocoaDialog errorDialog2;
    /**
     * Cached over-current dialog, shared with showError; errorDialog3Activity records the activity
     * it was created on.
     */
    private CocoaDialog errorDialog3;
    private Activity errorDialog2Activity;
    private Activity errorDialog3Activity;
    /**
     * Data point names as they appear in the "data" and "alerts" maps and in written commands;
     * matching uses equals, so case and spelling must agree exactly.
     */
    public static final String KEY_DEAL = "Deal";
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";
    public static final String KEY_FAULT_UART = "Fault_UART";
    public static final String KEY_OVERCURRENT = "OverCurrent";

    public static final String KEY_SWITCH = "SwitchON";
    public static final String KEY_MODE = "Mode";
    public static final String KEY_MANUAL = "Manual";
    public static final String KEY_TIMER_ON = "TimerON";
    public static final String KEY_TIMER1 = "Timer1";
    public static final String KEY_TIMER2 = "Timer2";
    public static final String KEY_TIMER3 = "Timer3";
    public static final String KEY_TIMER4 = "Timer4";
    public static final String KEY_TIMER5 = "Timer5";
    public static final String KEY_TIMER6 = "Timer6";
    public static final String KEY_TIMER7 = "Timer7";
    public static final String KEY_TIMER8 = "Timer8";
    public static final String KEY_TIMER9 = "Timer9";
    public static final String KEY_TIMER10 = "Timer10";
    public static final String KEY_TIMER11 = "Timer11";
    public static final String KEY_TIMER12 = "Timer12";

    /**
     * Last value received for each data point; a field whose key never arrives keeps its default
     * of false, 0 or null.
     */
    public boolean mSwitch;
    public boolean mMode;
    public boolean mManual;
    public int mDeal;//投食操作
    public byte[] YMDData;//年月日     d1-d4
    public byte[] HMSData;//时分秒
    public boolean mTimerOn;
    public byte[] Timer1;//投食定时器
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
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("接收到数据");
            // Reports with any other result code are ignored, so every field keeps its last value.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // 数据点数据
                if (dataMap.get("data") != null) {
                    getDataFromReceiveDataMap(dataMap);
                    // Posted only after the fields are updated, so subscribers read the new
                    // values.
                    EventBus.getDefault().post(new UpdateListEvent());
                }
                // 报警数据

                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    if (dataMap.get("alerts") != null) {
                        getDataFromReceiveFaultsMap(dataMap);
                    }
                }
            }
        }
    };


    /**
     * Walks the alert map and stores each fault flag. When a flag is true and that fault's dialog
     * has not been shown in the last 180 seconds, it records the time and shows the dialog,
     * building it first if needed. A false flag only clears the stored value; a dialog already
     * open stays open.
     */
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Object> alterMap = (ConcurrentHashMap<String, Object>) dataMap.get("alerts");

            Iterator iterator = alterMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                /*uart故障*/
                if (key.equals(KEY_FAULT_UART)) {
                    // The flag is stored before the throttle check, so showError sees the latest
                    // value even when the dialog is suppressed.
                    isFaultUart = (boolean) alterMap.get(key);
                    if (isFaultUart) {
                        // A time of 0 means never shown. Example: an alert at t shows; another at
                        // t+60 s is skipped by continue; one at t+200 s shows again and resets the
                        // time.
                        if (lastFaultUartTime != 0&&System.currentTimeMillis()-lastFaultUartTime<180*1000) {
                            continue;
                        }
                        // The time is recorded before the dialog is built, so the 180-second
                        // window starts even if building fails.
                        lastFaultUartTime =System.currentTimeMillis();
                                // Built using the activity current at that moment, and
                                // reused only while that activity is still current.
                                if (errorDialog2 == null || errorDialog2Activity != JieBaoApp.getCurrentActivity()) {
                                    errorDialog2Activity = JieBaoApp.getCurrentActivity();
                                    String ts2 = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" +
                                            JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" +
                                            JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                                    errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                            JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                            ts2,
                                            JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                                }
                                // Avoids calling show() again on a dialog the user has not yet
                                // closed once the window has passed.
                                if (!errorDialog2.isShowing()) {
                                    errorDialog2.show();
                                }
                    }
                }
                /*过电流故障*/
                if (key.equals(KEY_OVERCURRENT)) {
                    isOverCurrent = (boolean) alterMap.get(key);
                    if (isOverCurrent) {
                        // Same 180-second window, tracked separately, so a recent UART dialog
                        // never suppresses an over-current one.
                        if (lastOverCurrentTime != 0&&System.currentTimeMillis()-lastOverCurrentTime<180*1000) {
                            continue;
                        }
                        lastOverCurrentTime =System.currentTimeMillis();
                                // Built and reused like the UART dialog; showError may
                                // replace this instance.
                                if (errorDialog3 == null || errorDialog3Activity != JieBaoApp.getCurrentActivity()) {
                                    errorDialog3Activity = JieBaoApp.getCurrentActivity();
                                    String ts3 = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" +
                                            JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" +
                                            JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_feeder_error_over_current);
                                    errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                            JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                                            ts3,
                                            JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                                }
                                if (!errorDialog3.isShowing()) {
                                    errorDialog3.show();
                                }
                    }
                }
            }
        }
    }
    /**
     * Last values received for the two alert keys; showError reads them.
     */
    public boolean isFaultUart = false;
    public boolean isOverCurrent = false;
    /**
     * Epoch milliseconds of the last dialog shown for each fault; 0 until the first.
     */
    private long lastFaultUartTime =0;
    private long lastOverCurrentTime =0;
    /**
     * Copies each recognised key of the "data" map into its field, casting the value to that
     * field's type. Unrecognised keys are skipped, and absent keys leave their fields unchanged. A
     * value of another type throws ClassCastException, and a null value for a boolean or int key
     * throws NullPointerException on unboxing.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> dataHashMap = (ConcurrentHashMap<String, Object>) dataMap.get("data");

            Iterator iterator = dataHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                /*开关*/
                if (key.equals(KEY_SWITCH)) {
                    mSwitch = (boolean) dataHashMap.get(key);
                }
                /*模式*/
                if (key.equals(KEY_MODE)) {
                    mMode = (boolean) dataHashMap.get(key);
                }
                /*手动*/
                if (key.equals(KEY_MANUAL)) {
                    mManual = (boolean) dataHashMap.get(key);
                }
                /*投食操作*/
                if (key.equals(KEY_DEAL)) {
                    mDeal = (int) dataHashMap.get(key);
                }
                /*定时器开关*/
                if (key.equals(KEY_TIMER_ON)) {
                    mTimerOn = (boolean) dataHashMap.get(key);
                }

                if (key.equals(KEY_YMD_DATA)) {
                    YMDData = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_HMS_DATA)) {
                    HMSData = (byte[]) dataHashMap.get(key);
                }

                if (key.equals(KEY_TIMER1)) {
                    Timer1 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER2)) {
                    Timer2 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER3)) {
                    Timer3 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER4)) {
                    Timer4 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER5)) {
                    Timer5 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER7)) {
                    Timer7 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals(KEY_TIMER8)) {
                    Timer8 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals("Timer9")) {
                    Timer9 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals("Timer10")) {
                    Timer10 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals("Timer11")) {
                    Timer11 = (byte[]) dataHashMap.get(key);
                }
                if (key.equals("Timer12")) {
                    Timer12 = (byte[]) dataHashMap.get(key);
                }


            }
        }
    }

    /**
     * Dialog showError uses for the UART fault, separate from errorDialog2.
     */
    private CocoaDialog errorDialog;
    /**
     * Shows a dialog for each fault flag that is set. Each dialog is attached to the given
     * activity, while its strings come from the current activity. The UART dialog is rebuilt
     * unless one is still showing. The over-current dialog shares errorDialog3 with the alert
     * path, so one already on screen from either path stops a second.
     */
    public void showError(Activity context) {
        if (isFaultUart) {
            String ts = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" +
                    JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" +
                    JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            if(errorDialog==null||!errorDialog.isShowing()){
            errorDialog = DialogUtil.alertSingleBtn(context,
                    JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    ts,
                    JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
            }
        }
        if (isOverCurrent) {
            String ts = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n" +
                    JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n" +
                    JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_feeder_error_over_current);
            if(errorDialog3!=null&&errorDialog3.isShowing()){
                // The UART branch has already run, so returning here skips nothing else.
                return;
            }
            errorDialog3 = DialogUtil.alertSingleBtn(context,
                    JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting),
                    ts,
                    JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog3.show();
        }
    }

    /**
     * Writes one data point. A null value returns at once because ConcurrentHashMap.put throws
     * NullPointerException on null values.
     */
    public void sendCommand(String key, Object value) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(key, value);
        getGizWifiDevice().write(command, 5);
        Log.i("devtag", "下发命令：" + command.toString());
    }

    /**
     * Writes only the Deal data point; unlike sendCommand it does not log.
     */
    public void setDeal(int deal) {
        ConcurrentHashMap<String, Object> mapCmd = new ConcurrentHashMap<String, Object>();
        mapCmd.put(KEY_DEAL, deal);
        getGizWifiDevice().write(mapCmd, 5);
    }

    /**
     * 年 月 日
     * 时 分 秒
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     */
    public void setDate(int year, int month, int day, int hour, int minute, int second) {
        // Sends date and time in one write. The year is split by its decimal digits: 2024 gives
        // "20" and "24", so YMDData is {20, 24, month, day}. A year with fewer than four digits
        // makes substring throw, and a longer one loses its digits after the fourth.
        ConcurrentHashMap<String, Object> mapCmd = new ConcurrentHashMap<String, Object>();
        String year1 = String.valueOf(year).substring(0, 2);
        String year2 = String.valueOf(year).substring(2, 4);
        byte[] temps = new byte[4];
        // Each two-digit part is at most 99, which fits a signed byte.
        temps[0] = Byte.parseByte(year1);
        temps[1] = Byte.parseByte(year2);
        // The casts keep only the low 8 bits; months, days, hours, minutes and seconds are all
        // below 128, so they pass unchanged.
        temps[2] = (byte) month;
        temps[3] = (byte) day;
        mapCmd.put(KEY_YMD_DATA, temps);


        byte[] mSet = new byte[4];
        // The time array is {0, hour, minute, second}; the leading byte is always 0.
        mSet[0] = 0;
        mSet[1] = (byte) hour;
        mSet[2] = (byte) minute;
        mSet[3] = (byte) second;
        mapCmd.put(KEY_HMS_DATA, mSet);
        getGizWifiDevice().write(mapCmd, 5);
    }
}
