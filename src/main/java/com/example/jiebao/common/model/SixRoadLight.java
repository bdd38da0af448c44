/*
 * Models one six-channel light behind a Gizwits SDK device, keeping its last reported state in
 * public fields and sending commands as key/value maps. The constructor registers the listener,
 * and each SDK callback flows through it. The "data", "faults" and "alerts" sub-maps go to three
 * parsers that update the fields and may pop throttled alert dialogs, after which an
 * UpdateListEvent is posted so screens can redraw from the fields. Each command method builds a
 * fresh map and passes it to one write call, and several of them pair the mode value with the
 * Timer flag.
 */
package com.example.jiebao.common.model;

import android.app.Activity;
import android.util.Log;

import com.berwin.cocoadialog.CocoaDialog;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.DialogUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Device subclass whose state fields start at Java defaults (false, 0, six zero bytes per clock
 * slot) and hold those until the first successful data callback overwrites them.
 */
public class SixRoadLight extends Device {

    /**
     * Field initializers, including listener, run after super returns and before init, so init
     * never registers a null listener.
     */
    public SixRoadLight(GizWifiDevice gizWifiDevice) {
        super(gizWifiDevice);
        init();
    }

    /**
     * Data point names, used both as keys of incoming "data" maps and as keys of outgoing command
     * maps; parsing compares them with equals, so case and spelling must match the device exactly,
     * KEY_VOLOR_VIOLET included as spelled.
     */
    public static final String KEY_SWITCH = "switch";
    public static final String KEY_MODE = "mode";
    public static final String KEY_COLOR_RED = "color_red";
    public static final String KEY_COLOR_BLUE1 = "color_blue1";
    public static final String KEY_COLOR_BLUE2 = "color_blue2";
    public static final String KEY_COLOR_GREEN = "color_green";
    public static final String KEY_COLOR_WHITE = "color_white";
    public static final String KEY_VOLOR_VIOLET = "volor_violet";

    /**
     * Fan and UART keys are read from the "faults" sub-map; OverTemp and OverCurrent are read from
     * the "alerts" sub-map.
     */
    public static final String KEY_FAULT_FAN = "Fault_Fan";
    public static final String KEY_FAULT_UART = "Fault_UART";
    public static final String KEY_OVER_TEMP = "OverTemp";
    public static final String KEY_OVER_CURRENT = "OverCurrent";

    /**
     * Timer is sent as 1 or 0 next to mode by the mode-setting commands below.
     */
    public static final String KEY_TIMER = "Timer";
    public static final String KEY_TIMER_GROUP = "TimerGroup";

    /**
     * Clock slot keys numbered 00 to 23, parsed one by one into clock00 to clock23 and written all
     * together by setTimer.
     */
    public static final String KEY_CLOCK_00 = "Clock00";
    public static final String KEY_CLOCK_01 = "Clock01";
    public static final String KEY_CLOCK_02 = "Clock02";
    public static final String KEY_CLOCK_03 = "Clock03";
    public static final String KEY_CLOCK_04 = "Clock04";
    public static final String KEY_CLOCK_05 = "Clock05";
    public static final String KEY_CLOCK_06 = "Clock06";
    public static final String KEY_CLOCK_07 = "Clock07";
    public static final String KEY_CLOCK_08 = "Clock08";
    public static final String KEY_CLOCK_09 = "Clock09";
    public static final String KEY_CLOCK_10 = "Clock10";
    public static final String KEY_CLOCK_11 = "Clock11";
    public static final String KEY_CLOCK_12 = "Clock12";
    public static final String KEY_CLOCK_13 = "Clock13";
    public static final String KEY_CLOCK_14 = "Clock14";
    public static final String KEY_CLOCK_15 = "Clock15";
    public static final String KEY_CLOCK_16 = "Clock16";
    public static final String KEY_CLOCK_17 = "Clock17";
    public static final String KEY_CLOCK_18 = "Clock18";
    public static final String KEY_CLOCK_19 = "Clock19";
    public static final String KEY_CLOCK_20 = "Clock20";
    public static final String KEY_CLOCK_21 = "Clock21";
    public static final String KEY_CLOCK_22 = "Clock22";
    public static final String KEY_CLOCK_23 = "Clock23";

    /**
     * M1 to M5 are stored in mMorning, mSunrise, mDay, mSunset and mNight in that order.
     */
    public static final String KEY_M1 = "M1";
    public static final String KEY_M2 = "M2";
    public static final String KEY_M3 = "M3";
    public static final String KEY_M4 = "M4";
    public static final String KEY_M5 = "M5";

    /**
     * Values of the mode data point; MODE_TIMER (6) is the only mode for which setLightModel sends
     * Timer as 1, and setManualSetting always sends MODE_MANUAL (0).
     */
    public static final int MODE_MANUAL = 0;
    public static final int MODE_MORNING = 1;
    public static final int MODE_SUNRISE = 2;
    public static final int MODE_DAY = 3;
    public static final int MODE_SUNSET = 4;
    public static final int MODE_EVENING = 5;
    public static final int MODE_TIMER = 6;

    //开关
    public boolean mSwitch;
    //模式
    public int mMode;
    /*M1~M5普通模式亮度设置
            mMorning-
            mSunrise
            mDay
            mSunset
            mNight*/
    public int mMorning,mSunrise,mDay,mSunset,mNight;
    /*定时器组合
        mColorRed-
        mColorBlue
        mColorGreen
        mColorWhite
        mColorRoyalBlue
        mColorPurple*/
    public int mColorRed,mColorBlue,mColorGreen,mColorWhite,mColorRoyalBlue,mColorPurple;
    // 定时器 Clock00~23，每个时段 6 字节
    public byte[] clock00 = new byte[6];
    /**
     * Each slot field is replaced by reference, not filled in place, when its Clock key arrives,
     * so after that its length is whatever the device sent; the six-byte arrays only hold until
     * then.
     */
    public byte[] clock01 = new byte[6];
    public byte[] clock02 = new byte[6];
    public byte[] clock03 = new byte[6];
    public byte[] clock04 = new byte[6];
    public byte[] clock05 = new byte[6];
    public byte[] clock06 = new byte[6];
    public byte[] clock07 = new byte[6];
    public byte[] clock08 = new byte[6];
    public byte[] clock09 = new byte[6];
    public byte[] clock10 = new byte[6];
    public byte[] clock11 = new byte[6];
    public byte[] clock12 = new byte[6];
    public byte[] clock13 = new byte[6];
    public byte[] clock14 = new byte[6];
    public byte[] clock15 = new byte[6];
    public byte[] clock16 = new byte[6];
    public byte[] clock17 = new byte[6];
    public byte[] clock18 = new byte[6];
    public byte[] clock19 = new byte[6];
    public byte[] clock20 = new byte[6];
    public byte[] clock21 = new byte[6];
    public byte[] clock22 = new byte[6];
    public byte[] clock23 = new byte[6];

    /**
     * Points the SDK device's callbacks at this object's listener, so received data, faults and
     * alerts update this instance's fields.
     */
    public void init() {
        getGizWifiDevice().setListener(listener);
    }

    /**
     * On every callback it refreshes the wrapped device, parses each present sub-map only on
     * success, then posts UpdateListEvent whatever the result.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            // A non-null callback device is handed to updateGizWifiDevice before parsing, so the
            // re-subscribe branch below reads the product key through getGizWifiDevice after that
            // hand-off.
            super.didReceiveData(result, device, dataMap, sn);
            if (device != null) {
                updateGizWifiDevice(device);
            }
            LogUtil.d("接收到数据");
            // Each sub-map is checked on its own, so one callback carrying data, faults and alerts
            // applies all three in that order; on any non-success result nothing is parsed and
            // every field keeps its old value.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("alerts") != null) {
                getDataFromReceiveAlertsMap(dataMap);
            }
            // Posted on every callback, including failures and the not-subscribed case, so
            // listeners must not assume new data arrived.
            EventBus.getDefault().post(new UpdateListEvent());
            // When the SDK reports the device is not subscribed, the secret matching its product
            // key is looked up and a subscription is requested again with the subscribe flag true.
            if(result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED){
                // 按产品 key 选择对应的产品密钥重新订阅
               String productStringKey=null;
                String productKey = getGizWifiDevice().getProductKey();
                // Ten product keys each select one secret; any other key matches no case and
                // leaves productStringKey null.
                switch(productKey){
                    case "00276aa006684c05805c297f60058c3d":
                        productStringKey="YOUR_PRODUCT_SECRET_1";
                        break;
                    case "269acf3108d6470fbc7a002cbc79ee36":
                        productStringKey="YOUR_PRODUCT_SECRET_2";
                        break;
                    case "5b3c136fd4b74f3fb2a366a254c76c9a":
                        productStringKey="YOUR_PRODUCT_SECRET_3";
                        break;
                    case "cf4aaef856b84f6ea9cea29030eff19b":
                        productStringKey="YOUR_PRODUCT_SECRET_4";
                        break;
                    case "0cdca0490a1747f1b90aff0e1ae5293a":
                       productStringKey="YOUR_PRODUCT_SECRET_5";
                        break;
                    case "02a69eb3b44b4a60a2187cbdce76a04e":
                        productStringKey="YOUR_PRODUCT_SECRET_6";
                        break;
                    case "db6a58856402414283ec174642629eea":
                        productStringKey="YOUR_PRODUCT_SECRET_7";
                        break;
                    case "efc08baa6b0a4de38d4bc9bce04ad350":
                        productStringKey="YOUR_PRODUCT_SECRET_8";
                        break;
                    case "63632f4902094055ab3fd994c0d612fa":
                        productStringKey="YOUR_PRODUCT_SECRET_9";
                        break;
                    case "9cb3ec792e054c748eafe675469894e6":
                        productStringKey="YOUR_PRODUCT_SECRET_10";
                        break;
                }

                // Runs even when no case matched, in which case the secret passed is null.
                getGizWifiDevice().setSubscribe(productStringKey, true);
            }
        }
    };

    /**
     * Copies each recognised key of the "data" sub-map into its field; unknown keys are ignored,
     * and fields whose keys are absent keep their previous values, so a partial report only
     * changes what it carries. Values are cast directly: switch must arrive as Boolean, numbers as
     * Integer, clocks as byte[], and a null or differently typed value throws inside the callback.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("data") != null) {
            // Unchecked cast; a sub-map of another Map type would throw ClassCastException here.
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
            for (String key : map.keySet()) {
                if (key.equals(KEY_SWITCH)) {
                    mSwitch = (boolean) map.get(key);
                }
                if (key.equals(KEY_MODE)) {
                    mMode = (int) map.get(key);
                }
                // color_blue1 feeds mColorRoyalBlue and color_blue2 feeds mColorBlue; volor_violet
                // feeds mColorPurple further down.
                if (key.equals(KEY_COLOR_BLUE1)) {
                    mColorRoyalBlue = (int) map.get(key);
                }
                if (key.equals(KEY_COLOR_WHITE)) {
                    mColorWhite = (int) map.get(key);
                }
                if (key.equals(KEY_COLOR_BLUE2)) {
                    mColorBlue = (int) map.get(key);
                }
                if (key.equals(KEY_COLOR_GREEN)) {
                    mColorGreen = (int) map.get(key);
                }
                if (key.equals(KEY_COLOR_RED)) {
                    mColorRed = (int) map.get(key);
                }
                if (key.equals(KEY_VOLOR_VIOLET)) {
                    mColorPurple = (int) map.get(key);
                }
                // The M keys are tested out of numeric order, but each key matches exactly one
                // branch, so the order of these checks has no effect.
                if (key.equals(KEY_M1)) {
                    mMorning = (int) map.get(key);
                }
                if (key.equals(KEY_M4)) {
                    mSunset = (int) map.get(key);
                }
                if (key.equals(KEY_M3)) {
                    mDay = (int) map.get(key);
                }
                if (key.equals(KEY_M2)) {
                    mSunrise = (int) map.get(key);
                }
                if (key.equals(KEY_M5)) {
                    mNight = (int) map.get(key);
                }
                // Slots 00, 01, 02 and 07 also log their bytes through CommonUtil.getHexBinString;
                // the other slots are stored without logging.
                if (key.equals(KEY_CLOCK_00)) {
                    clock00 = (byte[]) map.get(key);
                    LogUtil.d("0000->"+CommonUtil.getHexBinString(clock00));
                }
                if (key.equals(KEY_CLOCK_01)) {
                    clock01 =  (byte[]) map.get(key);
                    LogUtil.d("1111->"+CommonUtil.getHexBinString(clock01));
                }
                if (key.equals(KEY_CLOCK_02)) {
                    clock02 = (byte[]) map.get(key);
                    LogUtil.d("2222->"+CommonUtil.getHexBinString(clock02));
                }
                if (key.equals(KEY_CLOCK_03)) {
                    clock03 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_04)) {
                    clock04 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_05)) {
                    clock05 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_06)) {
                    clock06 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_07)) {
                    clock07 =  (byte[]) map.get(key);
                    LogUtil.d("7777->"+CommonUtil.getHexBinString(clock07));
                }
                if (key.equals(KEY_CLOCK_08)) {
                    clock08 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_09)) {
                    clock09 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_10)) {
                    clock10 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_11)) {
                    clock11 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_12)) {
                    clock12 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_13)) {
                    clock13 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_14)) {
                    clock14 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_15)) {
                    clock15 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_16)) {
                    clock16 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_17)) {
                    clock17 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_18)) {
                    clock18 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_19)) {
                    clock19 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_20)) {
                    clock20 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_21)) {
                    clock21 =  (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_22)) {
                    clock22 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CLOCK_23)) {
                    clock23 =  (byte[]) map.get(key);
                }
            }
        }
    }

    /**
     * Latest fault and alert flags; each is overwritten whenever its key arrives, true or false,
     * before the 3-minute check, so showError sees the current state even when the callback
     * suppressed a dialog. isOverCurrentTime holds the OverCurrent alert.
     */
    public boolean isFaultFan = false;
    public boolean isFaultUart = false;
    public boolean isOverTemp = false;
    public boolean isOverCurrentTime = false;

    /**
     * 显示当前故障/报警提示，已有提示框显示时不再重复弹出
     *
     * @param activity
     */
    public void showError(Activity activity) {
        // Checks fan, UART, over-temperature and over-current in that order, all sharing
        // errorDialog. The first true flag builds and shows a dialog; each later true flag returns
        // as soon as errorDialog reports it is showing. Example: fan and over-temp both true, no
        // dialog open, so the fan dialog is shown and the over-temp check returns. Message text
        // comes from the app-wide current activity, while the dialog is built on the activity
        // argument.
        if (isFaultFan) {
            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_fan);
            // Returning here leaves the open dialog in place and also skips every flag checked
            // after this one.
            if(errorDialog!=null && errorDialog.isShowing()){
                return;
            }else{
                this.errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
        if (isFaultUart) {
            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            if(errorDialog!=null && errorDialog.isShowing()){
                return;
            }else{
                this.errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }

        }
        if (isOverTemp) {
            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    +JieBaoApp.getCurrentActivity().getString(R.string.text_light_over_temp);
            if(errorDialog!=null && errorDialog.isShowing()){
                return;
            }else{
                this.errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
        if (isOverCurrentTime) {
            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_light_over_current);
            if(errorDialog!=null && errorDialog.isShowing()){
                return;
            }else{
                this.errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
    }

    /**
     * 3分钟内不再提示
     * 6路灯
     * Fan。风扇故障，false代表正常，true代表故障
     * UART。通信故障，false代表正常，true代表故障
     * key：
     * Fault_Fan
     * Fault_UART
     */
    private long lastFaultFanTime = 0;
    /**
     * Wall-clock time in ms of the last dialog shown for the fan and UART faults; 0 means never
     * shown, which passes the 3-minute check on the first fault.
     */
    private long lastFaultUartTime = 0;
    /**
     * errorDialog1 to errorDialog4 serve fan, UART, over-temperature and over-current from the
     * callback path, while errorDialog is used only by showError, so neither path checks the
     * other's dialogs.
     */
    private CocoaDialog errorDialog1, errorDialog2,errorDialog3,errorDialog4 ,errorDialog;
    /**
     * Activity each numbered dialog was built on, compared by reference with the current activity
     * to decide when to rebuild it.
     */
    private Activity errorDialog1Activity, errorDialog2Activity, errorDialog3Activity, errorDialog4Activity;

    /**
     * For each fault key present, stores the flag and, when it is true and 3 minutes have passed
     * since that fault's last dialog, shows its dialog; a false value only clears the flag and
     * leaves the timestamp untouched.
     */
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("faults");
            for (String key : map.keySet()) {
                if (key.equals(KEY_FAULT_FAN)) {
                    isFaultFan = (boolean) map.get(key);
                    if (isFaultFan) {
                        // 180 * 1000 = 180000 ms. Example: last shown at 1,000,000 and fan fault
                        // again at 1,100,000, giving a gap of 100,000 < 180,000, so continue skips
                        // the dialog; at 1,180,000 the gap equals 180,000 and the dialog shows.
                        // The flag was already stored above.
                        if (!(lastFaultFanTime == 0 || System.currentTimeMillis() - lastFaultFanTime >= 180 * 1000)) {
                            continue;
                        }
                        // The timestamp is taken before the dialog is built or shown, so the
                        // 3-minute window restarts even if the existing dialog was already
                        // visible.
                        lastFaultFanTime = System.currentTimeMillis();
                        // The dialog is built again once another activity is current, so it
                        // belongs to the current activity.
                        if (errorDialog1 == null || errorDialog1Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog1Activity = JieBaoApp.getCurrentActivity();
                            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_fan);
                            errorDialog1 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        // A dialog that is already visible is left alone rather than shown again.
                        if(!errorDialog1.isShowing()){
                            errorDialog1.show();
                        }
                    }
                }
                // Same flow as the fan fault, with its own timestamp, dialog and activity, so a
                // fan dialog does not hold back a UART dialog.
                if (key.equals(KEY_FAULT_UART)) {
                    isFaultUart = (boolean) map.get(key);
                    if (isFaultUart) {
                        if (!(lastFaultUartTime == 0 || System.currentTimeMillis() - lastFaultUartTime >= 180 * 1000)) {
                            continue;
                        }
                        lastFaultUartTime = System.currentTimeMillis();
                        if (errorDialog2 == null || errorDialog2Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog2Activity = JieBaoApp.getCurrentActivity();
                            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                            errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if(!errorDialog2.isShowing()){
                            errorDialog2.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Timestamps for the two alert dialogs, with the same rule that 0 means never shown.
     */
    private long lastOverTempTime = 0;
    private long lastOverCurrentTime = 0;

    /**
     * 3分钟内不再提示
     * OverTemp	灯超温报警，false代表未报警，true代表警报。
     * OverCurrent	电流超过门限报警，false代表未报警，true代表警报。
     */
    protected void getDataFromReceiveAlertsMap(ConcurrentHashMap<String, Object> dataMap) {
        // Mirrors the faults parser for the "alerts" sub-map: OverTemp uses errorDialog3 and
        // OverCurrent uses errorDialog4, each with its own 180000 ms window and the same
        // rebuild-on-activity-change rule.
        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("alerts");
            for (String key : map.keySet()) {
                if (key.equals(KEY_OVER_TEMP)) {
                    isOverTemp = (boolean) map.get(key);
                    if (isOverTemp) {
                        if (!(lastOverTempTime == 0 || System.currentTimeMillis() - lastOverTempTime >= 180 * 1000)) {
                            continue;
                        }
                        lastOverTempTime = System.currentTimeMillis();
                        // Rebuilt when none exists yet or when the current activity differs from
                        // the one it was built on.
                        if (errorDialog3 == null || errorDialog3Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog3Activity = JieBaoApp.getCurrentActivity();
                            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_light_over_temp);
                            errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if(!errorDialog3.isShowing()){
                            errorDialog3.show();
                        }

                    }
                }
                // The OverCurrent value is stored in isOverCurrentTime, which showError also
                // reads.
                if (key.equals(KEY_OVER_CURRENT)) {
                    isOverCurrentTime = (boolean) map.get(key);
                    if (isOverCurrentTime) {
                        if (!(lastOverCurrentTime == 0 || System.currentTimeMillis() - lastOverCurrentTime >= 180 * 1000)) {
                            continue;
                        }
                        lastOverCurrentTime = System.currentTimeMillis();
                        if (errorDialog4 == null || errorDialog4Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog4Activity = JieBaoApp.getCurrentActivity();
                            String message = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_light_over_current);
                            errorDialog4 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), message, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if(!errorDialog4.isShowing()){
                            errorDialog4.show();
                        }
                    }
                }
            }
        }
    }
    /*---------------------------命令------------------------------------*/

    /**
     * 下发命令
     *
     * @param key   命令参数
     * @param value the value to send device ,the device will receive the value by data-end-point
     */
    public void sendCommand(String key, Object value) {
        // A null value sends nothing; ConcurrentHashMap.put would reject a null value anyway, and
        // a null key would still throw there.
        if (value == null) {
            return;
        }
        // The command is a single-entry map sent in one write, so no other data point is changed
        // by it.
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(key, value);
        getGizWifiDevice().write(command, 5);
        // Logged after write returns, so this line records that write was called, not that the
        // device accepted the value.
        Log.i("cjh", "下发命令：" + command.toString());
    }

    /**
     * Mode and the Timer flag go in the same map and the same write. Timer is 1 only for
     * MODE_TIMER. Example: model 3 gives {mode=3, Timer=0}, and model 6 gives {mode=6, Timer=1}.
     */
    public void setLightModel(int model) {
       ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
       command.put(KEY_MODE,model);
        if(model ==MODE_TIMER){
            command.put(KEY_TIMER,1);
        }else{
            command.put(KEY_TIMER,0);
        }
        getGizWifiDevice().write(command, 5);
    }

    public void setManualSetting(String key, Object value) {
        // Writes one channel or brightness value while forcing manual mode and Timer 0 in the same
        // map. Example: key color_red with value 80 gives {mode=0, Timer=0, color_red=80}. A null
        // value sends nothing.
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(KEY_MODE, MODE_MANUAL);
        command.put(KEY_TIMER,0);
        command.put(key, value);

        getGizWifiDevice().write(command, 5);
    }
    public void setModelBright(int mode,String key, Object value) {
        // Like setManualSetting but with the caller's mode. Timer is sent as 0 whatever mode is
        // passed, MODE_TIMER included; a null value sends nothing.
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(KEY_MODE, mode);
        command.put(KEY_TIMER,0);
        command.put(key, value);
        getGizWifiDevice().write(command, 5);
    }

    /**
     * 启动timer模式并设置各路颜色值
     *
     * @param blue1  color_blue1
     * @param blue2  color_blue2
     * @param green  color_green
     * @param red    color_red
     * @param white  color_white
     * @param violet volor_violet
     */
    public void timerPreset(int blue1, int blue2, int green, int red, int white, int violet) {
        // All six channel values travel in one map with mode 6 and Timer 1. The argument order
        // differs from the order of the puts, which does not matter because the map is keyed by
        // name and ConcurrentHashMap keeps no insertion order.
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(KEY_MODE, MODE_TIMER);
        command.put(KEY_TIMER, 1);
        command.put(KEY_COLOR_RED, red);
        command.put(KEY_COLOR_BLUE1, blue1);
        command.put(KEY_COLOR_BLUE2, blue2);
        command.put(KEY_COLOR_GREEN, green);
        command.put(KEY_COLOR_WHITE, white);
        command.put(KEY_VOLOR_VIOLET, violet);
        getGizWifiDevice().write(command, 5);
    }

    /**
     * 启动timer模式
     */
    public void timerPreset() {
        // Only switches to timer mode; no channel values or clock slots are included in this
        // write.
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(KEY_MODE, MODE_TIMER);
        command.put(KEY_TIMER, 1);
        getGizWifiDevice().write(command, 5);
    }

    /**
     * Writes all 24 clock slots in one map without touching mode or Timer. ConcurrentHashMap.put
     * throws NullPointerException on a null value, so any null slot aborts the call before write
     * runs; callers must supply every slot, for example passing the current clockNN field for
     * slots they leave unchanged.
     */
    public void setTimer(byte[] c0,byte[] c1,byte[] c2,byte[] c3,byte[] c4,byte[] c5,byte[] c6,byte[] c7,byte[] c8
            ,byte[] c9,byte[] c10,byte[] c11,byte[] c12,byte[] c13,byte[] c14,byte[] c15,byte[] c16,byte[] c17,byte[] c18,byte[] c19,byte[] c20,byte[] c21,byte[] c22,byte[] c23) {
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<String, Object>();
        command.put(KEY_CLOCK_00, c0);
        command.put(KEY_CLOCK_01, c1);
        command.put(KEY_CLOCK_02, c2);
        command.put(KEY_CLOCK_03, c3);
        command.put(KEY_CLOCK_04, c4);
        command.put(KEY_CLOCK_05, c5);
        command.put(KEY_CLOCK_06, c6);
        command.put(KEY_CLOCK_07, c7);
        command.put(KEY_CLOCK_08, c8);
        command.put(KEY_CLOCK_09, c9);
        command.put(KEY_CLOCK_10, c10);
        command.put(KEY_CLOCK_11, c11);
        command.put(KEY_CLOCK_12, c12);
        command.put(KEY_CLOCK_13, c13);
        command.put(KEY_CLOCK_14, c14);
        command.put(KEY_CLOCK_15, c15);
        command.put(KEY_CLOCK_16, c16);
        command.put(KEY_CLOCK_17, c17);
        command.put(KEY_CLOCK_18, c18);
        command.put(KEY_CLOCK_19, c19);
        command.put(KEY_CLOCK_20, c20);
        command.put(KEY_CLOCK_21, c21);
        command.put(KEY_CLOCK_22, c22);
        command.put(KEY_CLOCK_23, c23);

        // Nothing here updates the local clock fields; they change only when the device reports
        // the slots back through didReceiveData.
        getGizWifiDevice().write(command, 5);
    }
}
