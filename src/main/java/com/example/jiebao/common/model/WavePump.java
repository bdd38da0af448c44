/*
 * Keeps the app-side state of one wave pump, reads the device's reports and writes commands back
 * to it. The constructor registers a listener on the wrapped device. Each successful report either
 * refreshes the public state fields and posts an UpdateListEvent, or updates the fault flags and
 * may open a throttled fault dialog. The command methods build a key/value map from their
 * arguments or from the cached fields, and write it with sequence number 5. getTimerData decodes
 * the 48 timer byte arrays from reports into customizeTimerList, which setTimer and groupSetTimer
 * then search for the entry that covers the current time of day.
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
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends Device, which supplies the wrapped SDK device through getGizWifiDevice() and the
 * gizWifiDevice field, and the display name through getName(). All pump state here is public and
 * mutable. The listener writes it from SDK callbacks, and the command methods read it back when
 * they resend current settings.
 */
public class WavePump extends Device {
    /**
     * Keys of the device's data-point map. The same strings are matched against incoming reports
     * and used as keys in outgoing commands, so renaming one affects both directions at once.
     */
    public static final String KEY_SWITCH = "SwitchON";
    public static final String KEY_MODE = "Mode";
    public static final String KEY_FLOW = "Flow";
    public static final String KEY_FREQUENCY = "Frequency";
    public static final String KEY_PULSE_TIDE = "PulseTide";
    public static final String KEY_FEED_SWITCH = "FeedSwitch";
    public static final String KEY_FEED_TIME = "FeedTime";
    public static final String KEY_LINKAGE = "Linkage";
    public static final String KEY_TIMER_ON = "TimerON";

    /**
     * Keys of the "faults" sub-map of a report. Each value is unboxed into one of the is... flags
     * below, and a raised flag can open a dialog.
     */
    public static final String KEY_FAULT_OVER_CURRENT = "Fault_Overcurrent";//过流
    public static final String KEY_FAULT_OVER_OLTAGE = "Fault_Overvoltage";//过压
    public static final String KEY_FAULT_OVER_TEMP = "Fault_OverTemp";//过温
    public static final String KEY_FAULT_UNDER_VOLTAGE = "Fault_Undervoltage";//欠压
    public static final String KEY_FAULT_LOCKEDROTOR = "Fault_Lockedrotor";//堵转
    public static final String KEY_FAULT_NO_LIVELOAD = "Fault_no_liveload";//空载
    public static final String KEY_FAULT_UART = "Fault_UART";//通讯故障

    /*
    *  自动运行数据
    * */
    public static final String KEY_AUTO_MODE = "AutoMode";
    /**
     * setTimer, groupSetTimer and setLinkageTimer send values under these auto keys. They copy
     * them from the timer entry whose span covers the current time, or send zeros when none does.
     */
    public static final String KEY_AUTO_FLOW = "AutoFlow";
    public static final String KEY_AUTO_FREQ = "AutoFreq";
    public static final String KEY_AUTO_PULSE_TIDE = "AutoPulseTide";
    public static final String KEY_AUTO_FEED_TIME = "AutoFeedTime";
    /**
     * Forty-eight timer slot keys, AutoTime00 to AutoTime47. Each report value for one of them is
     * a byte array, stored in the Timer field with the same number.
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
     * Cached from the SwitchON data point. No method in this class writes it to the device.
     */
    public boolean mSwitch;
    /*
    * 工作模式
    * */
    public static final int MODE_CLASSIC = 0;
    /**
     * MODE_CLASSIC to MODE_CONSTANT_CURRENT are 0 to 3. setLinkage(int, ...) maps its own 1-based
     * mode argument onto these four values.
     */
    public static final int MODE_SINE = 1;
    public static final int MODE_RANDOM = 2;
    public static final int MODE_CONSTANT_CURRENT = 3;
    public static final int MODE_EVENING = 4;
    public static final int MODE_FEED = 5;
    /**
     * Last mode reported by the device. setLinkage(), setSlaveLinkage and setManually send it back
     * unchanged.
     */
    public int mMode;
    /*
    * 自动工作模式
    * */
    public int mAutoMode;
    /**
     * Manual-mode values cached from reports. The no-argument mode setters resend them, so
     * switching mode keeps the current flow, frequency and pulse setting.
     */
    public int mFlow;
    public int mFrequency;
    public boolean mPulseTide;
    /*
    * 自动工作模式时的流量
    * */
    public int mAutoFlow;
    /*
     * 自动工作模式时的频率
     * */
    public int mAutoFreq;
    /*
    * 自动工作模式时波形起伏开关
    * */
    public boolean mAutoPulseTide;

    /**
     * Feed state cached from reports. setFeedOpen resends mFeedTime, and setManually sends only
     * the feed keys while mFeedSwitch is true.
     */
    public boolean mFeedSwitch;
    public int mFeedTime;
    /*
     * 联动状态
     * 0 为不联动 1为主机 2为从机
     * */
    public int mLinkage;
    /*
    * 定时器是否开启
    * */
    public boolean mTimerON;
    /*
    * 自动喂食时间
    * */
    public int mAutoFeedTime;

    /**
     * Raw timer slots, filled only from reports and null until a report names the slot.
     * addTimerData reads each one as start hour, start minute, end hour, end minute, mode, flow,
     * frequency and pulse flag. It also reads byte 5 as the feed time.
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
     * Fault flags, written on every faults report that carries the key, whether the value is true
     * or false. showError reads them later to decide which dialog to show.
     */
    public boolean isOverCurrent;
    public boolean isOverVoltage;
    public boolean isOverTemp;
    public boolean isUndervoltage;
    public boolean isLockedrotor;
    public boolean isNoLiveLoad;
    public boolean isUart;

    /**
     * Wall-clock millis at which each fault last opened its dialog, with 0 meaning never. They
     * limit each fault to one dialog per three minutes.
     */
    private long lastOverCurrentTime;
    private long lastOverVoltageTime;
    private long lastOverTempTime;
    private long lastUndervoltageTime;
    private long lastLockedrotorTime;
    private long lastNoLiveloadTime;
    private long lastUartTime;

    /**
     * Decoded timers. Only getTimerData assigns this field, so it stays null until that method has
     * run once.
     */
    List<WavePumpTimer> customizeTimerList;
    /**
     * One dialog shared by all faults in showError. Its isShowing state stops showError from
     * opening a second dialog on top of it.
     */
    private CocoaDialog errorDialog;
    /**
     * One dialog per fault for report-driven alerts. Each is paired with the activity it was built
     * on, so it can be rebuilt when the current activity changes.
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
     * The seven timestamps start at 0, so the first occurrence of each fault shows at once. init()
     * runs last. The listener field is already set by then, because field initializers run right
     * after super() and before the rest of the constructor body.
     */
    public WavePump(GizWifiDevice gizWifiDevice) {
        super(gizWifiDevice);
        lastOverCurrentTime = 0;
        lastOverVoltageTime = 0;
        lastOverTempTime = 0;
        lastUndervoltageTime = 0;
        lastLockedrotorTime = 0;
        lastNoLiveloadTime = 0;
        lastUartTime = 0;

        init();

    }

    /**
     * Points the wrapped device's callbacks at this object's listener. Until this has run, no
     * report updates the fields of this class.
     */
    public void init() {
        getGizWifiDevice().setListener(listener);
    }


    /**
     * Handles SDK callbacks for this device. A report may carry a "data" map, a "faults" map, both
     * or neither, and each branch below runs on its own. Only the data branch posts an
     * UpdateListEvent.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("wavepump 接收到数据");
            // The event is posted after the fields are copied, so a subscriber that reads this
            // object on receipt sees the new values.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                EventBus.getDefault().post(new UpdateListEvent());
            }

            // Fault reports post no event. Their only visible effect here is the flags and a
            // possible dialog.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }

            /**
             * 未订阅设备，直接订阅即可
             */
            if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED) {
                // Picks the product secret that matches this device's product key, then calls
                // setSubscribe with it and true. A product key outside the listed cases leaves
                // productSecret null, and that null is what gets passed.
                String productSecret = null;
                String productKey = getGizWifiDevice().getProductKey();
                switch (productKey) {
                    case "YOUR_PRODUCT_KEY_1" :
                        productSecret = "YOUR_PRODUCT_SECRET_1";
                        break;
                    case "YOUR_PRODUCT_KEY_2" :
                        productSecret = "YOUR_PRODUCT_SECRET_2";
                        break;
                    case "YOUR_PRODUCT_KEY_3" :
                        productSecret = "YOUR_PRODUCT_SECRET_3";
                        break;
                    case "YOUR_PRODUCT_KEY_4" :
                        productSecret = "YOUR_PRODUCT_SECRET_4";
                        break;
                    case "YOUR_PRODUCT_KEY_5" :
                        productSecret = "YOUR_PRODUCT_SECRET_5";
                        break;
                    case "YOUR_PRODUCT_KEY_6" :
                        productSecret = "YOUR_PRODUCT_SECRET_6";
                        break;
                    case "YOUR_PRODUCT_KEY_7" :
                        productSecret = "YOUR_PRODUCT_SECRET_7";
                        break;
                    case "YOUR_PRODUCT_KEY_8" :
                        productSecret = "YOUR_PRODUCT_SECRET_8";
                        break;
                    case "YOUR_PRODUCT_KEY_9" :
                        productSecret = "YOUR_PRODUCT_SECRET_9";
                        break;
                    case "YOUR_PRODUCT_KEY_10" :
                        productSecret = "YOUR_PRODUCT_SECRET_10";
                        break;
                    default:
                        break;
                }

                getGizWifiDevice().setSubscribe(productSecret, true);
            }
        }
    };

    /**
     * Checks the fault flags in a fixed order: over-current, over-voltage, over-temperature,
     * under-voltage, locked rotor, no load, then UART. For each raised flag, it returns at once if
     * errorDialog is showing. Otherwise it builds a new errorDialog on the passed activity and
     * shows it. The text always comes from the app's current activity, not from the activity
     * argument.
     */
    public void showError(Activity activity){
        if (isOverCurrent) {
            // The message is three lines: device name, MAC address, and the error label plus the
            // fault text. Every branch below builds it the same way and changes only the fault
            // string.
            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_over_current);

            // This return ends the whole method, not just this branch. While the shared dialog is
            // up, no later fault in the order is checked.
            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
        // Same steps as the over-current branch, using the over-voltage text and the same shared
        // errorDialog.
        if (isOverVoltage) {

            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overvoltage);

            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
        // Same steps again with the over-temperature text. The shared dialog check means only one
        // of these alerts is visible at a time.
        if (isOverTemp) {

            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overtemp);

            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
        if (isUndervoltage) {

            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_undervoltage);

            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
        if (isLockedrotor) {

            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_lockedrotor);

            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
        if (isNoLiveLoad) {

            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_no_liveload);

            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
        if (isUart) {

            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);

            if(errorDialog != null && errorDialog.isShowing()){
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity
                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                    , content
                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
            );
            errorDialog.show();
        }
    }



    /**
     * Walks the faults sub-map and ignores keys not listed here. Each value must be a Boolean,
     * because it is unboxed straight into a flag. For a raised fault, the code applies the
     * three-minute throttle and then shows that fault's own dialog. A false value clears the flag
     * but leaves any open dialog as it is.
     */
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Boolean> deviceFault = (ConcurrentHashMap<String, Boolean>) dataMap.get("faults");//故障
            Iterator<String> iterator = deviceFault.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(KEY_FAULT_OVER_CURRENT)) {
                    // The flag is written before the throttle check, so showError and other
                    // readers see the current state even when the dialog is skipped.
                    isOverCurrent = deviceFault.get(key);
                    if(isOverCurrent){
                        // 3 * 60 * 1000 = 180000 ms, so each fault shows at most one dialog per
                        // three minutes. A last time of 0 means no dialog yet. Skipping here
                        // moves on to the next fault key in the same report.
                        if(lastOverCurrentTime != 0 && System.currentTimeMillis() - lastOverCurrentTime < 3 * 60 * 1000)
                        {
                            continue;
                        }

                        // The time is stored before the dialog is built, so the window counts from
                        // when this report arrived. Example: shown at time T, a repeat at T+100000
                        // ms is skipped, and one at T+200000 ms shows again.
                        lastOverCurrentTime = System.currentTimeMillis();

                        // Each fault has its own dialog. It is built again on the current activity
                        // once another activity is current; otherwise it is reused.
                        if(errorDialog1 == null || errorDialog1Activity != JieBaoApp.getCurrentActivity()){
                            errorDialog1Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_over_current);
                            errorDialog1 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        // A reused dialog is shown only if it is hidden. A fault that is reported
                        // again after the throttle therefore does not stack a second copy.
                        if(!errorDialog1.isShowing())
                        {
                            errorDialog1.show();
                        }

                    }
                }
                // Over-voltage follows the over-current steps, with its own timestamp,
                // errorDialog2 and the activity that dialog was built on.
                if (key.equals(KEY_FAULT_OVER_OLTAGE)) {

                    isOverVoltage = deviceFault.get(key);
                    if(isOverVoltage)
                    {
                        if(lastOverVoltageTime != 0 && System.currentTimeMillis() - lastOverVoltageTime < 3 * 60 * 1000)
                        {
                            continue;
                        }
                        lastOverVoltageTime = System.currentTimeMillis();

                        if(errorDialog2 == null || errorDialog2Activity != JieBaoApp.getCurrentActivity()){
                            errorDialog2Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overvoltage);
                            errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        if(!errorDialog2.isShowing())
                        {
                            errorDialog2.show();
                        }
                    }
                }
                // Over-temperature follows the same steps, with lastOverTempTime and errorDialog3.
                if (key.equals(KEY_FAULT_OVER_TEMP)) {

                    isOverTemp = deviceFault.get(key);
                    if(isOverTemp)
                    {
                        if(lastOverTempTime != 0 && System.currentTimeMillis() - lastOverTempTime < 3 * 60 * 1000)
                        {
                            continue;
                        }
                        lastOverTempTime = System.currentTimeMillis();

                        if(errorDialog3 == null || errorDialog3Activity != JieBaoApp.getCurrentActivity()){
                            errorDialog3Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overtemp);
                            errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        if(!errorDialog3.isShowing())
                        {
                            errorDialog3.show();
                        }
                    }

                }
                // Under-voltage follows the same steps, with lastUndervoltageTime and
                // errorDialog4.
                if (key.equals(KEY_FAULT_UNDER_VOLTAGE)) {

                    isUndervoltage = deviceFault.get(key);
                    if(isUndervoltage)
                    {
                        if(lastUndervoltageTime != 0 && System.currentTimeMillis() - lastUndervoltageTime < 3 * 60 * 1000)
                        {
                            continue;
                        }
                        lastUndervoltageTime = System.currentTimeMillis();

                        if (errorDialog4 == null || errorDialog4Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog4Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_undervoltage);
                            errorDialog4 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        if(!errorDialog4.isShowing())
                        {
                            errorDialog4.show();
                        }
                    }
                }
                // Locked rotor follows the same steps, with lastLockedrotorTime and errorDialog5.
                if (key.equals(KEY_FAULT_LOCKEDROTOR)) {

                    isLockedrotor = deviceFault.get(key);
                    if(isLockedrotor)
                    {
                        if(lastLockedrotorTime != 0 && System.currentTimeMillis() - lastLockedrotorTime < 3 * 60 * 1000)
                        {
                            continue;
                        }
                        lastLockedrotorTime = System.currentTimeMillis();

                        if (errorDialog5 == null || errorDialog5Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog5Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_lockedrotor);
                            errorDialog5 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        if(!errorDialog5.isShowing())
                        {
                            errorDialog5.show();
                        }
                    }
                }
                // No-load follows the same steps, with lastNoLiveloadTime and errorDialog6.
                if (key.equals(KEY_FAULT_NO_LIVELOAD)) {

                    isNoLiveLoad = deviceFault.get(key);
                    if(isNoLiveLoad)
                    {
                        if(lastNoLiveloadTime != 0 && System.currentTimeMillis() - lastNoLiveloadTime < 3 * 60 * 1000)
                        {
                            continue;
                        }
                        lastNoLiveloadTime = System.currentTimeMillis();

                        if (errorDialog6 == null || errorDialog6Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog6Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_no_liveload);
                            errorDialog6 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        if(!errorDialog6.isShowing())
                        {
                            errorDialog6.show();
                        }
                    }

                }
                // UART fault follows the same steps, with lastUartTime and errorDialog7.
                if (key.equals(KEY_FAULT_UART)) {

                    isUart = deviceFault.get(key);
                    if(isUart)
                    {
                        if(lastUartTime != 0 && System.currentTimeMillis() - lastUartTime < 3 * 60 * 1000)
                        {
                            continue;
                        }
                        lastUartTime = System.currentTimeMillis();

                        if (errorDialog7 == null || errorDialog7Activity != JieBaoApp.getCurrentActivity()) {
                            errorDialog7Activity = JieBaoApp.getCurrentActivity();
                            String content = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"+JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac)+gizWifiDevice.getMacAddress()+"\n"+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error)+ JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                            errorDialog7 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity()
                                    , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                                    , content
                                    , JieBaoApp.getCurrentActivity().getString(R.string.ensure)
                            );
                        }

                        if(!errorDialog7.isShowing())
                        {
                            errorDialog7.show();
                        }
                    }

                }
            }
        }
    }

    /**
     * Copies every known key from the "data" sub-map into its field and skips the rest. Keys
     * missing from a report leave their fields unchanged, so partial reports merge into the cached
     * state. Each value must have the boxed type of its cast (Boolean, Integer, or byte[] for
     * timers), or the cast throws ClassCastException. ConcurrentHashMap cannot hold null values,
     * so unboxing never meets a null here.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> deviceStatus = (ConcurrentHashMap<String, Object>) dataMap.get("data");//运行数据
            Iterator<String> iterator = deviceStatus.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(KEY_SWITCH)) {
                    mSwitch = (boolean) deviceStatus.get(key);
                }
                if (key.equals(KEY_MODE)) {
                    mMode = (int) deviceStatus.get(key);
                }
                if (key.equals(KEY_FLOW)) {
                    mFlow = (int) deviceStatus.get(key);
                }
                if (key.equals(KEY_FREQUENCY)) {
                    mFrequency = (int) deviceStatus.get(key);
                }
                if (key.equals(KEY_PULSE_TIDE)) {
                    mPulseTide = (boolean) deviceStatus.get(key);
                }
                if (key.equals(KEY_FEED_SWITCH)) {
                    mFeedSwitch = (boolean) deviceStatus.get(key);
                }
                if (key.equals(KEY_FEED_TIME)) {
                    mFeedTime = (int) deviceStatus.get(key);
                }

                /*
                * 控制器联动开关
                * */
                if (key.equals(KEY_LINKAGE)) {
                    // The command methods write 0, 1 or 2 to this key. The value stored here is
                    // only what the device reports back.
                    mLinkage = (int) deviceStatus.get(key);
                }

                /*
             * 定时器开关
             * */
                if (key.equals(KEY_TIMER_ON)) {
                    mTimerON = (boolean) deviceStatus.get(key);
                }

                if (key.equals(KEY_AUTO_MODE)) {
                    mAutoMode = (int) deviceStatus.get(key);
                }
                if (key.equals(KEY_AUTO_FLOW)) {
                    mAutoFlow = (int) deviceStatus.get(key);
                }
                if (key.equals(KEY_AUTO_FREQ)) {
                    mAutoFreq = (int) deviceStatus.get(key);
                }
                if (key.equals(KEY_AUTO_PULSE_TIDE)) {
                    mAutoPulseTide = (boolean) deviceStatus.get(key);
                }
                if (key.equals(KEY_AUTO_FEED_TIME)) {
                    mAutoFeedTime = (int) deviceStatus.get(key);
                }

                // Timer arrays are stored by reference, exactly as the report map holds them.
                // getTimerData decodes them later.
                if (key.equals(KEY_TIMER0)) {
                    Timer0 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER1)) {
                    Timer1 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER2)) {
                    Timer2 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER3)) {
                    Timer3 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER4)) {
                    Timer4 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER5)) {
                    Timer5 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER7)) {
                    Timer7 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER8)) {
                    Timer8 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER9)) {
                    Timer9 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER10)) {
                    Timer10 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER11)) {
                    Timer11 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER12)) {
                    Timer12 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER13)) {
                    Timer13 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER14)) {
                    Timer14 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER15)) {
                    Timer15 = (byte[]) deviceStatus.get(key);
                }

                if (key.equals(KEY_TIMER16)) {
                    Timer16 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER17)) {
                    Timer17 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER18)) {
                    Timer18 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER19)) {
                    Timer19 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER20)) {
                    Timer20 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER21)) {
                    Timer21 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER22)) {
                    Timer22 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER23)) {
                    Timer23 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER24)) {
                    Timer24 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER25)) {
                    Timer25 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER26)) {
                    Timer26 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER27)) {
                    Timer27 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER28)) {
                    Timer28 = (byte[]) deviceStatus.get(key);
                }

                if (key.equals(KEY_TIMER29)) {
                    Timer29 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER30)) {
                    Timer30 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER31)) {
                    Timer31 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER32)) {
                    Timer32 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER33)) {
                    Timer33 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER34)) {
                    Timer34 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER35)) {
                    Timer35 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER36)) {
                    Timer36 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER37)) {
                    Timer37 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER38)) {
                    Timer38 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER39)) {
                    Timer39 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER40)) {
                    Timer40 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER41)) {
                    Timer41 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER42)) {
                    Timer42 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER43)) {
                    Timer43 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER44)) {
                    Timer44 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER45)) {
                    Timer45 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER46)) {
                    Timer46 = (byte[]) deviceStatus.get(key);
                }
                if (key.equals(KEY_TIMER47)) {
                    Timer47 = (byte[]) deviceStatus.get(key);
                }
            }
        }
    }


    /**
     * 下发命令
     */
    public void sendCommand(ConcurrentHashMap<String, Object> map) {
        // Every write in this class uses sequence number 5, and the listener does not read sn, so
        // replies are not matched to the command that caused them.
        int sn = 5;
        getGizWifiDevice().write(map, sn);
        Log.i("cjh", "下发命令：" + map.toString());
    }

    /**
     * 下发命令
     */
    public void sendCommand(String key, Object value) {
        // ConcurrentHashMap rejects null values with a NullPointerException. A null value
        // therefore ends the call here, and nothing is written.
        if (value == null) {
            return;
        }
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(key, value);
        getGizWifiDevice().write(map, sn);
        Log.i("cjh", "下发命令：" + map.toString());
    }

    /**
     * Writes only the mode key. Flow, frequency, linkage, timer and feed state are not part of
     * this command.
     */
    public void setModel(int model) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, model);
        getGizWifiDevice().write(map, sn);
    }


    /**
     * Feed settings go out together with linkage 0 and TimerON false in one write, which turns off
     * linkage and timer control along with the feed change.
     */
    public void setFeed(boolean FeedSwitch, int FeedTime) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_FEED_SWITCH, FeedSwitch);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FEED_TIME, FeedTime);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Same write as setFeed(true, mFeedTime). It reuses the last reported feed time, which is 0 if
     * no report has carried FeedTime yet.
     */
    public void setFeedOpen() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_FEED_SWITCH, true);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FEED_TIME, mFeedTime);
        getGizWifiDevice().write(map, sn);
    }


    /**
     * Switches to classic mode (0) with the cached flow, frequency and pulse tide. The same write
     * clears feed, linkage and timer.
     */
    public void setClassic() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_CLASSIC);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, mFlow);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Same write as setClassic(), but with flow, frequency and pulse setting supplied by the
     * caller instead of the cached fields.
     */
    public void setClassic(int flow, int frequency, boolean pulseTipe) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_CLASSIC);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, flow);
        map.put(KEY_FREQUENCY, frequency);
        map.put(KEY_PULSE_TIDE, pulseTipe);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Sends MODE_SINE (1) with the cached flow, frequency and pulse tide, and clears linkage, feed
     * and timer.
     */
    public void setSine() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_SINE);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, mFlow);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Caller-supplied flow and frequency. The pulse tide still comes from the cached mPulseTide.
     */
    public void setSine(int flow, int frequency) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_SINE);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, flow);
        map.put(KEY_FREQUENCY, frequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Sends MODE_RANDOM (2) with the cached manual values, and clears linkage, timer and feed.
     */
    public void setRadom() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_RANDOM);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_FLOW, mFlow);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Sends MODE_CONSTANT_CURRENT (3) with the cached flow, frequency and pulse tide.
     */
    public void setConstantCurrent() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_CONSTANT_CURRENT);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, mFlow);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }


    /**
     * Puts this pump in linkage 2 (slave) and keeps its reported mode, frequency and pulse tide.
     * Unlike setSlaveLinkage, it sends no flow key.
     */
    public void setLinkage() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, mMode);
        map.put(KEY_LINKAGE, 2);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * 作为主控设备下发联动控制命令
     *
     * @param mode       从机工作模式（1-5）
     * @param flow       从机工作模式的流量
     * @param freq       从机工作模式的频率
     * @param pulseTide  从机工作模式的波动
     * @param feedSwitch 从机是否开启喂食
     * @param feedTime   从机喂食时间
     */
    public void setLinkage(int mode, int flow, int freq, boolean pulseTide, boolean feedSwitch, int feedTime) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        // The mode argument is 1-based. Values 1 to 4 send MODE_CLASSIC to MODE_CONSTANT_CURRENT
        // (0 to 3), so mode 2 sends MODE_SINE, which is 1. Every linked mode sends linkage 1 with
        // the timer off. Any other value, including 0, leaves the map empty, and the empty map is
        // still written.
        switch (mode) {
            case 1:
                map.put(KEY_MODE, MODE_CLASSIC);
                map.put(KEY_LINKAGE, 1);
                map.put(KEY_TIMER_ON, false);
                map.put(KEY_FLOW, flow);
                map.put(KEY_FREQUENCY, freq);
                map.put(KEY_PULSE_TIDE, pulseTide);
                map.put(KEY_FEED_SWITCH, false);
                break;
            case 2:
                map.put(KEY_MODE, MODE_SINE);
                map.put(KEY_LINKAGE, 1);
                map.put(KEY_TIMER_ON, false);
                map.put(KEY_FLOW, flow);
                map.put(KEY_FREQUENCY, freq);
                map.put(KEY_PULSE_TIDE, pulseTide);
                map.put(KEY_FEED_SWITCH, false);
                break;
            case 3:
                map.put(KEY_MODE, MODE_RANDOM);
                map.put(KEY_LINKAGE, 1);
                map.put(KEY_TIMER_ON, false);
                map.put(KEY_FLOW, flow);
                map.put(KEY_FREQUENCY, freq);
                map.put(KEY_PULSE_TIDE, pulseTide);
                map.put(KEY_FEED_SWITCH, false);
                break;
            case 4:
                map.put(KEY_MODE, MODE_CONSTANT_CURRENT);
                map.put(KEY_LINKAGE, 1);
                map.put(KEY_TIMER_ON, false);
                map.put(KEY_FLOW, flow);
                map.put(KEY_FREQUENCY, freq);
                map.put(KEY_PULSE_TIDE, pulseTide);
                map.put(KEY_FEED_SWITCH, false);
                break;

            case 5:
                // Feed linkage sends only linkage, timer and the feed pair. flow, freq and
                // pulseTide are ignored in this case, and no mode key goes out.
                map.put(KEY_LINKAGE, 1);
                map.put(KEY_TIMER_ON, false);
                map.put(KEY_FEED_SWITCH, feedSwitch);
                map.put(KEY_FEED_TIME, feedTime);
                break;
        }

        getGizWifiDevice().write(map, sn);
    }

    /**
     * Same as setLinkage() but with the given flow added. Mode, frequency and pulse tide come from
     * the last report.
     */
    public void setSlaveLinkage(int flow) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, mMode);
        map.put(KEY_LINKAGE, 2);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, flow);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }


    /**
     * Constant-current mode with a caller-supplied flow. Frequency and pulse tide are resent from
     * the cached fields.
     */
    public void setConstantCurrent(int flow) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_MODE, MODE_CONSTANT_CURRENT);
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_FEED_SWITCH, false);
        map.put(KEY_TIMER_ON, false);
        map.put(KEY_FLOW, flow);
        map.put(KEY_FREQUENCY, mFrequency);
        map.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * 作为主机控制设备下发联动定时命令
     */
    public void setLinkageTimer(List<WavePumpTimer> tiemrList) {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        // Linkage 1 with TimerON true marks this pump as a timed master. The auto values sent come
        // from the first timer in tiemrList whose span covers the current time. The list is the
        // caller's, not customizeTimerList.
        map.put(KEY_LINKAGE, 1);
        map.put(KEY_TIMER_ON, true);
        map.put(KEY_FEED_SWITCH, false);
        int mode = 0;
        int flow = 0;
        int freq = 0;
        boolean pulseTide = false;
        // Minutes since midnight times 0.25 maps the day onto 0 to 360 degrees, since 1440 minutes
        // gives 360. For example, 18:00 is 1080 minutes and 270 degrees. Timer start times use the
        // same minute scale and are scaled the same way.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);//当前时间 小时
        int mm = Calendar.getInstance().get(Calendar.MINUTE);

        int size = tiemrList.size();
        boolean isContain = false;
        for (int i = 0; i < tiemrList.size(); i++) {

            WavePumpTimer timer = tiemrList.get(i);
            // The end angle is the start angle plus getSweepAngle(), which is added as degrees
            // with no scaling. The break makes the first covering timer in list order win.
            isContain = isContain((float) 0.25 * (hour * 60 + mm), (float) 0.25 * timer.getStartTime(), (float) (0.25 * timer.getStartTime() + timer.getSweepAngle()));
            if (isContain) {
                mode = timer.getMode();
                flow = timer.getFlow();
                freq = timer.getFreq();
                pulseTide = timer.getPulseTide();
                break;
            }
        }

        // If no timer covers the current time, the command sends mode 0, flow 0, frequency 0 and
        // pulse off.
        if (!isContain) {
            flow = 0;
            freq = 0;
            pulseTide = false;
        }
        map.put(KEY_AUTO_MODE, mode);
        map.put(KEY_AUTO_FLOW, flow);
        map.put(KEY_AUTO_FREQ, freq);
        map.put(KEY_AUTO_PULSE_TIDE, pulseTide);

        getGizWifiDevice().write(map, sn);
    }

    /**
     * 下发定时命令，并同步到分组
     */
    public void groupSetTimer(final String groupId) {
        // Uses the same selection as setTimer, but writes linkage 0 locally and then sends the
        // same eight key/value pairs to the group through HttpManage.controlGroup. It reads
        // customizeTimerList, so getTimerData must have run first.
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, true);
        map.put(KEY_FEED_SWITCH, false);
        int mode = 0;
        int flow = 0;
        int freq = 0;
        boolean pulseTide = false;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);//当前时间 小时
        int mm = Calendar.getInstance().get(Calendar.MINUTE);

        List<WavePumpTimer> tiemrList = getCustomizeTimerList();
        int size = tiemrList.size();
        boolean isContain = false;
        for (int i = 0; i < tiemrList.size(); i++) {

            WavePumpTimer timer = tiemrList.get(i);
            isContain = isContain((float) 0.25 * (hour * 60 + mm), (float) 0.25 * timer.getStartTime(), (float) (0.25 * timer.getStartTime() + timer.getSweepAngle()));
            if (isContain) {
                mode = timer.getMode();
                flow = timer.getFlow();
                freq = timer.getFreq();
                pulseTide = timer.getPulseTide();
                break;
            }
        }

        if (!isContain) {
            mode = 0;
            flow = 0;
            freq = 0;
            pulseTide = false;
        }
        map.put(KEY_AUTO_MODE, mode);
        map.put(KEY_AUTO_FLOW, flow);
        map.put(KEY_AUTO_FREQ, freq);
        map.put(KEY_AUTO_PULSE_TIDE, pulseTide);
        getGizWifiDevice().write(map, sn);
        // The group request goes out right after the local write, without waiting for any device
        // reply. Both callbacks are empty, so neither outcome changes anything here.
        HttpManage.getInstance().controlGroup(groupId, KEY_LINKAGE, 0, KEY_TIMER_ON, true
                , KEY_FEED_SWITCH, false, KEY_AUTO_MODE, mode, KEY_AUTO_FLOW, flow
                , KEY_AUTO_FREQ, freq, KEY_AUTO_PULSE_TIDE, pulseTide, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                    }

                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {

                    }
                });
    }

    /**
     * Timer mode for this pump alone, with linkage 0. It reads customizeTimerList, so getTimerData
     * must have run first, or the list is still null when size() is called.
     */
    public void setTimer() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put(KEY_LINKAGE, 0);
        map.put(KEY_TIMER_ON, true);
        map.put(KEY_FEED_SWITCH, false);
        int mode = 0;
        int flow = 0;
        int freq = 0;
        boolean pulseTide = false;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);//当前时间 小时
        int mm = Calendar.getInstance().get(Calendar.MINUTE);

        List<WavePumpTimer> tiemrList = getCustomizeTimerList();
        int size = tiemrList.size();
        boolean isContain = false;
        // Example: at 23:30 the current angle is 352.5. A timer starting at 22:00 has start angle
        // 330, and with a sweep of 60 it covers 23:30. Its mode, flow, frequency and pulse tide
        // are then sent.
        for (int i = 0; i < tiemrList.size(); i++) {

            WavePumpTimer timer = tiemrList.get(i);
            isContain = isContain((float) 0.25 * (hour * 60 + mm), (float) 0.25 * timer.getStartTime(), (float) (0.25 * timer.getStartTime() + timer.getSweepAngle()));
            if (isContain) {
                mode = timer.getMode();
                flow = timer.getFlow();
                freq = timer.getFreq();
                pulseTide = timer.getPulseTide();
                break;
            }
        }

        if (!isContain) {
            mode = 0;
            flow = 0;
            freq = 0;
            pulseTide = false;
        }
        map.put(KEY_AUTO_MODE, mode);
        map.put(KEY_AUTO_FLOW, flow);
        map.put(KEY_AUTO_FREQ, freq);
        map.put(KEY_AUTO_PULSE_TIDE, pulseTide);
        getGizWifiDevice().write(map, sn);
    }

    /**
     * Leaves linkage and timer control in one write. If the last report had feeding on, only the
     * feed pair is resent. Otherwise the cached mode, flow, frequency and pulse tide are resent,
     * so the pump keeps its last manual settings.
     */
    public void setManually() {
        int sn = 5;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (mFeedSwitch) {
            map.put(KEY_LINKAGE, 0);
            map.put(KEY_TIMER_ON, false);
            map.put(KEY_FEED_SWITCH, mFeedSwitch);
            map.put(KEY_FEED_TIME, mFeedTime);
        } else {
            map.put(KEY_LINKAGE, 0);
            map.put(KEY_TIMER_ON, false);
            map.put(KEY_MODE, mMode);
            map.put(KEY_FLOW, mFlow);
            map.put(KEY_FREQUENCY, mFrequency);
            map.put(KEY_PULSE_TIDE, mPulseTide);
        }
        getGizWifiDevice().write(map, sn);
    }


    /*
    * 判断定时器是否被设置使用
    * */
    public boolean timerIsUse(byte[] timer) {
        // True unless all eight bytes equal 0xEE or all eight are zero; either pattern marks an
        // unused slot. The int literal is the sign-extended form of the byte, which is why it can
        // equal timer[i]. A non-null array must hold at least eight bytes. A slot that no data
        // report has filled is still null and counts as unused.
        if (timer == null) return false;
        if (timer[0] != 0xffffffee || timer[1] != 0xffffffee || timer[2] != 0xffffffee
                || timer[3] != 0xffffffee || timer[4] != 0xffffffee || timer[5] != 0xffffffee || timer[6] != 0xffffffee || timer[7] != 0xffffffee) {
            if (timer[0] == 0 && timer[1] == 0 && timer[2] == 0 && timer[3] == 0
                    && timer[4] == 0 && timer[5] == 0 && timer[6] == 0 && timer[7] == 0) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Example: the bytes 8, 30, 10, 0, 1, 60, 5, 1 give start 510 and end 600 minutes, mode 1,
     * flow and feed time 60, frequency 5 and pulse on. Java bytes are signed, so any stored value
     * above 127 reads as negative here.
     */
    private void addTimerData(byte[] timerData) {
        int startHour = timerData[0];
        int mm = timerData[1];
        int endHour = timerData[2];
        int endmin = timerData[3];
        int mode = timerData[4];
        int flow = timerData[5];
        int feedTime = timerData[5];
        int freq = timerData[6];
        int pulseTide = timerData[7];
        WavePumpTimer timer = new WavePumpTimer();
        timer.setStartTime(startHour * 60 + mm);
        timer.setEndTime(endHour * 60 + endmin);
        timer.setMode(mode);
        timer.setFeedTime(feedTime);
        timer.setFreq(freq);
        timer.setFlow(flow);
        // Only a byte value of exactly 1 turns pulse tide on. Any other value turns it off.
        timer.setPulseTide(pulseTide == 1);

        // An entry with the same start and end minutes as one already in the list is dropped, so
        // the lower-numbered slot keeps its place.
        boolean isAdded = false;
        for (int i = 0; i < customizeTimerList.size(); i++) {
            if (customizeTimerList.get(i).getStartTime() == timer.getStartTime() && customizeTimerList.get(i).getEndTime() == timer.getEndTime()) {
                isAdded = true;
            }
        }
        if (!isAdded) {
            customizeTimerList.add(timer);
        }
    }

    /*
    * 自定义定时器 的数据
    * */
    public List<WavePumpTimer> getTimerData() {
        // The list is rebuilt from the Timer0..Timer47 fields on every call. Any list handed out
        // by an earlier call keeps its old contents. A slot no data report has filled yet is
        // skipped.
        customizeTimerList = new ArrayList<>();
        // Slots are added in index order. setTimer and groupSetTimer search in the same order, so
        // when two spans cover the same time, the lower slot wins.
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

        return customizeTimerList;
    }

    /**
     * Returns the list from the last getTimerData call without rebuilding it, so it can lag behind
     * newer reports. It is null before the first call.
     */
    public List<WavePumpTimer> getCustomizeTimerList() {
        return customizeTimerList;
    }


    /*
     * now 是否夹在start和end之间。
     * 注意，数值均为角度
     */
    public boolean isContain(float now, float start, float end) {
        //start~end 的区间如果含有正北角，那么2个角度值就是首尾翻转过来的
        if (end > 360) {
            // The end angle can pass 360 when the sweep runs past midnight. Example: start 330
            // (22:00) with a 60-degree sweep gives end 390, which is cut back to 30 here.
            end -= 360;
        }
        // A span that wraps past midnight is unrolled by adding 360 to its end. A time just after
        // midnight is shifted by 360 too. Example: now 7.5 (00:30) is below 330 minus 1, so it
        // becomes 367.5 and falls inside 330 to 390.
        if (end < start) {
            end += 360;
            // A value of now within one degree (four minutes) before the start is not shifted. A
            // now of -1 is never shifted and never matches.
            if ((now != -1) && (now + 1 < start)) {
                now += 360;
            }
        }
        // Both bounds are strict. A now equal to the start, such as 22:00 against a 22:00 start,
        // returns false, and so does a now equal to the end.
        return now != -1 && now > start && now < end;
    }

}
