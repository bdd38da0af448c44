/*
 * Sets up the app-wide managers when the process starts, keeps track of the foreground page, and
 * runs the device SDK, turning each SDK callback into an EventBus event for the pages. onCreate
 * stores the static instance first, registers the lifecycle callbacks, and then inits UserManager,
 * DeviceManager, GroupManager and DiscoverDeviceManager with the application. initSdk installs the
 * shared listener and starts the SDK filtered by product keys; restartSdk installs the same
 * listener again, with or without that filter. A successful login stores uid and token in
 * UserManager before LoginSuccessEvent goes out. A discovery result refreshes the bound list and
 * the discovered list before UpdateDiscoverDeviceEvent is posted.
 */
package com.example.jiebao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.jiebao.common.constant.Config;
import com.example.jiebao.common.event.BindDeviceEvent;
import com.example.jiebao.common.event.ChangeUserPassword;
import com.example.jiebao.common.event.ForgetPasswordEvent;
import com.example.jiebao.common.event.LoginFailEvent;
import com.example.jiebao.common.event.LoginSuccessEvent;
import com.example.jiebao.common.event.RegisterUserEvent;
import com.example.jiebao.common.event.SetDeviceOnboardingEvent;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateDiscoverDeviceEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.DiscoverDeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 应用入口：初始化各个管理类，启动设备 SDK，并把 SDK 的结果转成页面等待的 EventBus 事件。
 */
public class JieBaoApp extends Application {

    /**
     * Null until onCreate runs; onCreate assigns it before any other work.
     */
    private static JieBaoApp instance;

    /**
     * 当前在前台（最近一次 resume）的页面
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Returns null if called before Application.onCreate.
     */
    public static JieBaoApp getInstance() {
        return instance;
    }

    /**
     * 当前在前台的页面，还没有页面或它已销毁时返回 null
     */
    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onCreate() {
        // HttpManage 在静态初始化里读 getInstance()，必须最先赋值
        instance = this;
        super.onCreate();
        // Each page's creation and resume is recorded from here on.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // All four managers receive the application as their context, not a page.
        UserManager.getInstance().init(this);
        DeviceManager.getInstance().init(this);
        GroupManager.getInstance().init(this);
        DiscoverDeviceManager.getInstance().init(this);
    }

    /**
     * 启动 SDK 并设置全局监听，只发现本应用的产品
     */
    public void initSdk() {
        // The listener goes in before the start call, so results of this start are reported to
        // gizWifiSDKListener.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizWifiSDK.sharedInstance().startWithAppInfo(this, Config.APP_ID, Config.APP_SECRET, getProductKeys());
        // 先取当前云服务地址，登录后的第一个 HTTP 请求（主页查分享）就发往它
        GizWifiSDK.sharedInstance().getCurrentCloudService();
    }

    /**
     * 重启 SDK。连上设备热点时（isApMode 为 true）不按产品过滤，热点上能找到的只有那一台设备；
     * 离开热点后恢复只发现本应用的产品。调用方在子线程里调用。
     */
    public void restartSdk(boolean isApMode) {
        LogUtil.d("restartSdk isApMode=" + isApMode);
        // The listener is set again on every restart, so callbacks keep reaching the same handler
        // after the SDK is restarted.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizWifiSDK.sharedInstance().startWithAppInfo(this, Config.APP_ID, Config.APP_SECRET,
                isApMode ? null : getProductKeys());
    }

    /**
     * Builds a new fixed-size list of the 15 product keys on each call; Arrays.asList throws on
     * add or remove.
     */
    private List<String> getProductKeys() {
        return Arrays.asList(
                Config.PRODUCT_KEY_SINGLE_TITRANT_PUMP,
                Config.PRODUCT_KEY_WATER_PUMP,
                Config.PRODUCT_KEY_WATER_PUMP_OUT,
                Config.PRODUCT_KEY_FIX_TITRANT_PUMP,
                Config.PRODUCT_KEY_WAVE_MAKING_PUMP,
                Config.PRODUCT_KEY_THREE_TITRANT_PUMP,
                Config.PRODUCT_KEY_SIX_ROAD_LIGHT,
                Config.PRODUCT_KEY_ATL_LIGHT,
                Config.PRODUCT_KEY_TITRANT_PUMP,
                Config.PRODUCT_KEY_WIRELESS_SWITCH,
                Config.PRODUCT_KEY_FEEDER,
                Config.PRODUCT_KEY_SIX_ROAD_LIGHT2,
                Config.PRODUCT_KEY_SINGLE_TITRANT_PUMP_PAIR_TIME,
                Config.PRODUCT_KEY_FIX_TITRANT_PUMP_PAIR_TIME,
                Config.PRODUCT_KEY_THREE_TITRANT_PUMP_PAIR_TIME);
    }

    /**
     * SDK 的全局回调，每个结果都转成对应的事件
     */
    private GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {

        @Override
        public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
            // Every callback below calls super, logs the result, then posts exactly one event.
            super.didUserLogin(result, uid, token);
            LogUtil.d("didUserLogin " + result);
            // Only GIZ_SDK_SUCCESS stores uid and token; a failure sends the error code in
            // LoginFailEvent and leaves UserManager unchanged.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // 之后所有请求都从 UserManager 取 uid 和 token
                UserManager.getInstance().setUid(uid);
                UserManager.getInstance().setAccessToken(token);
                // Posted after both setters, so subscribers already see the new uid and token.
                EventBus.getDefault().post(new LoginSuccessEvent());
            } else {
                EventBus.getDefault().post(new LoginFailEvent(result));
            }
        }

        @Override
        public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
            super.didRegisterUser(result, uid, token);
            LogUtil.d("didRegisterUser " + result);
            // Only the result is passed on; the uid and token returned by registration are not
            // stored.
            EventBus.getDefault().post(new RegisterUserEvent(result));
        }

        @Override
        public void didRequestSendPhoneSMSCode(GizWifiErrorCode result) {
            super.didRequestSendPhoneSMSCode(result);
            LogUtil.d("didRequestSendPhoneSMSCode " + result);
            // The SMS code result is always posted as ForgetPasswordEvent, whichever page asked
            // for the code.
            EventBus.getDefault().post(new ForgetPasswordEvent(result));
        }

        @Override
        public void didChangeUserPassword(GizWifiErrorCode result) {
            super.didChangeUserPassword(result);
            LogUtil.d("didChangeUserPassword " + result);
            EventBus.getDefault().post(new ChangeUserPassword(result));
        }

        @Override
        public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
            super.didSetDeviceOnboarding(result, device);
            LogUtil.d("didSetDeviceOnboarding " + result);
            // The device travels with the result, so the onboarding page gets the configured
            // device.
            EventBus.getDefault().post(new SetDeviceOnboardingEvent(result, device));
        }

        @Override
        public void didBindDevice(GizWifiErrorCode result, String did) {
            super.didBindDevice(result, did);
            LogUtil.d("didBindDevice " + result + " did=" + did);
            // did is logged but not put in the event; subscribers only get the error code.
            EventBus.getDefault().post(new BindDeviceEvent(result));
        }

        @Override
        public void didUnbindDevice(GizWifiErrorCode result, String did) {
            super.didUnbindDevice(result, did);
            LogUtil.d("didUnbindDevice " + result + " did=" + did);
            EventBus.getDefault().post(new UnBindDeviceEvent(result));
        }

        @Override
        public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
            super.didDiscovered(result, deviceList);
            LogUtil.d("didDiscovered " + result + " size=" + (deviceList == null ? 0 : deviceList.size()));
            // A null list returns before any update, so no event is posted; an empty list still
            // clears the discovered devices and posts.
            if (deviceList == null) {
                return;
            }
            // 已绑定的设备进设备列表（它会发 UpdateListEvent）
            DeviceManager.getInstance().updateDeviceList();
            // 所有能找到的设备给热点控制页用
            List<GizWifiDevice> devices = DiscoverDeviceManager.getInstance().mDevices;
            if (devices != null) {
                // Clearing and refilling in place means every holder of this same list sees the
                // new devices; when mDevices is null the copy is skipped but the event is still
                // posted.
                devices.clear();
                devices.addAll(deviceList);
            }
            EventBus.getDefault().post(new UpdateDiscoverDeviceEvent());
        }

        @Override
        public void didGetCurrentCloudService(GizWifiErrorCode result, String apiHost) {
            super.didGetCurrentCloudService(result, apiHost);
            LogUtil.d("didGetCurrentCloudService " + result + " " + apiHost);
            // A failed call or an empty host leaves HttpManage.host at its previous value.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && !TextUtils.isEmpty(apiHost)) {
                HttpManage.host = apiHost;
            }
        }
    };

    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Recording on creation as well makes a new page current before its first resume.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only clears when the destroyed page is still the current one; destroying a page in
            // the background leaves the reference alone.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    };
}
