/*
 * Runs Wi-Fi onboarding of new devices and then binds the one the user picks. startConfig checks
 * the View's SSID and password, starts AirLink onboarding through the Gizwits SDK and starts a
 * 100-second timer. SDK results arrive as EventBus events: onSetDeviceOnboarding filters the found
 * devices by product key into scanDevices, and updateDeviceList shows them through the adapter.
 * startBindDevice finds the selected MAC in scanDevices and asks the SDK to bind it, and
 * onBindDevice opens the result screen. The isStop and isReceiveCallback flags turn late events
 * into no-ops.
 */
package com.example.jiebao.modules.device.add.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.event.BindDeviceEvent;
import com.example.jiebao.common.event.SetDeviceOnboardingEvent;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepActivity;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchRecyclerViewAdapter;
import com.example.jiebao.modules.device.add.contract.NewDeviceThreeStepActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDeviceThreeStepActivityPresenter extends BaseActivityPresenter<NewDeviceThreeStepActivity>
        implements NewDeviceThreeStepActivityContract.Presenter {
    /**
     * Set by subscribeDevice to the scanned device whose MAC matches the selection, or null when
     * none matches; onBindDevice writes custom info to it on success.
     */
    GizWifiDevice mDevice;
    /**
     * Holds the unbound devices found in the current onboarding run; startConfig clears it and
     * updateDeviceList copies it into the adapter.
     */
    List<GizWifiDevice> scanDevices = new ArrayList<GizWifiDevice>();
    /**
     * Set once a bind result has been handled or configuration has stopped; onBindDevice ignores
     * events while it is set, and startBindDevice clears it before each bind request.
     */
    private boolean isReceiveCallback = false;
    /**
     * Set by stopConfigDevice and cleared by startConfig; while it is set, onboarding events are
     * dropped, so a stopped run adds no devices.
     */
    private boolean isStop = false;
    private NewDeviceSearchRecyclerViewAdapter mAdapter;
    private CountDownTimer configDownTimer;
    /**
     * Progress counter: each one-second timer tick adds 1, so after 30 ticks the View shows 30%.
     */
    private int downTime;
    public NewDeviceThreeStepActivityPresenter(NewDeviceThreeStepActivity context) {
        super(context);
        mAdapter = new NewDeviceSearchRecyclerViewAdapter(getView());
        // Registering here lets the presenter receive events from the start; onDestory must be
        // called later to unregister, or the bus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        // Another screen has reported a successful add, so this step closes.
        getView().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindDevice(BindDeviceEvent event) {
        // Only the first bind result after startBindDevice is handled; repeated or late results
        // return here.
        if (isReceiveCallback) {
            return;
        }
        isReceiveCallback = true;
        dismissLoading();
        // stopConfigDevice also sets isStop and cancels the timer, so onboarding events that
        // arrive after the bind result add nothing.
        stopConfigDevice();
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            Log.v("cjh","订阅成功");
            mDevice.setCustomInfo("1",null);
            // The result screen gets 0 here, the SDK's numeric error code on failure, and 1 when
            // the startConfig timer runs out.
            NewDeviceResultActivity.open(getContext(),0);
        }else{
            NewDeviceResultActivity.open(getContext(),event.getResult().getResult());
            // On failure the configuration panel is shown again so the user can retry.
            getView().showConfigView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDeviceOnboarding(SetDeviceOnboardingEvent event) {
        if (isStop) {
            return;
        }
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // The product key saved earlier decides which devices count, with the default key used
            // when none is saved.
            String productkey = PrefUtil.getStringValue(getContext(), "PREF_KEY_NEW_DEVICE_PRODUCT_KEY",
                    "efc08baa6b0a4de38d4bc9bce04ad350");
            // One saved key accepts a set of six product keys instead of one exact match; both
            // branches skip devices that are already bound.
            if (productkey.equals("269acf3108d6470fbc7a002cbc79ee36")) {
                if((event.getDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                        ||
                        event.getDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                        ||
                        event.getDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")
                        ||
                        event.getDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")
                        ||
                        event.getDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")
                        ||
                        event.getDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87"))
                        && !event.getDevice().isBind()){
                    scanDevices.add(event.getDevice());
                }

            }else {
                if (event.getDevice().getProductKey().equals(productkey) && !event.getDevice().isBind()) {
                    scanDevices.add(event.getDevice());
                }
            }
            // Runs on every successful event, even when the device was filtered out.
            updateDeviceList();
        }
    }

    public String lastSelectedItem() {
        // The selection is compared with device MAC addresses in subscribeDevice, and
        // startBindDevice treats null as nothing chosen.
        return mAdapter.getLastSelectedItem();
    }
    //获取当前SSID信息
    @Override
    public void getCurrentSsid() {
        String currentSssid = CommonUtil.getCurrentWifiSSID(getContext());
        if (!TextUtils.isEmpty(currentSssid)) {
            // Removes a leading and a trailing double quote, each checked on its own; for example,
            // "Home" in quotes becomes Home.
            if (currentSssid.startsWith("\"")) {
                currentSssid = currentSssid.substring(1, currentSssid.length());
            }
            if (currentSssid.endsWith("\"")) {
                currentSssid = currentSssid.substring(0, currentSssid.length() - 1);
            }
            getView().showCurrentSSID(currentSssid);
        } else {
            // A null or empty SSID shows an empty field.
            getView().showCurrentSSID("");
        }
    }

    public NewDeviceSearchRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }



    //停止配网
    @Override
    public void stopConfigDevice() {
        GizWifiSDK.sharedInstance().stopDeviceOnboarding();
        // Setting both flags makes any pending onboarding and bind events ignored; the timer is
        // cancelled only if startConfig has created one.
        isReceiveCallback = true;
        isStop=true;
        if(configDownTimer!=null){
            configDownTimer.cancel();
        }
    }


    //开始配置
    @Override
    public void startConfig() {

        // Both fields must be non-empty, or a toast is shown and nothing starts.
        if (TextUtils.isEmpty(getView().getWifiSsid())) {
            getView().showToast(getString(R.string.text_empty_ssid));
            return;
        }
        if (TextUtils.isEmpty(getView().getWifiPassword())) {
            getView().showToast(getString(R.string.text_empty_password));
            return;
        }
        // Clears the earlier run's devices and stop flag before onboarding starts again.
        scanDevices.clear();
        isStop = false;
        getView().showLoadView();
        downTime = 0;
        // Lasts 100000 ms and ticks every 1000 ms, so the percentage rises by one each second.
        configDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                downTime++;
                getView().setTimeDown(downTime+"%");
            }

            @Override
            public void onFinish() {
                // Fires only if no device appeared in time, because updateDeviceList cancels the
                // timer once the list is non-empty; it stops onboarding and opens the result
                // screen with 1.
                GizWifiSDK.sharedInstance().stopDeviceOnboarding();
                NewDeviceResultActivity.open(getContext(),1);
                getView().showConfigView();
            }
        };
        // Onboarding is requested before the timer starts counting.
        airLink();
        configDownTimer.start();
    }

    @Override
    public void startBindDevice() {
        // Binding needs a selected device; the flag is then reset so that the coming bind result
        // is handled.
        if (lastSelectedItem() == null) {
            getView().showToast(getString(R.string.text_chose_device));
            return;
        }
        isReceiveCallback = false;
        subscribeDevice(lastSelectedItem());
    }

    public void airLink() {
        List<GizWifiGAgentType> types = new ArrayList<>();
        // Only ESP modules are targeted, in AirLink mode, using the SSID and password currently in
        // the View.
        types.add(GizWifiGAgentType.GizGAgentESP);
        LogUtil.d("setDeviceOnboardingDeploy->" + getView().getWifiSsid());
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(getView().getWifiSsid(), getView().getWifiPassword(), GizWifiConfigureMode.GizWifiAirLink, null, 120, types, false);
    }

    public void scanDevice() {
        List<String> pk = new ArrayList<>();
        pk.add(PrefUtil.getStringValue(getContext(), "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "efc08baa6b0a4de38d4bc9bce04ad350"));

        // Requests the logged-in user's bound devices using the uid and token from UserManager.
        GizWifiSDK.sharedInstance().getBoundDevices(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken());
    }

    public void updateDeviceList() {
        // Refills the adapter from scanDevices each time; once at least one device is listed, the
        // timer stops and the list view replaces the progress view.
        mAdapter.cleanItems();
        mAdapter.addItems(scanDevices);
        if (scanDevices.size() > 0) {
            if (configDownTimer != null) {
                configDownTimer.cancel();
            }
            getView().showDeviceListView();
        }
    }

    public void subscribeDevice(String macAddress) {
        // onBindDevice dismisses this loading view when the bind result arrives.
        showLoading();

        String productkey;
        GizWifiSDK.sharedInstance().stopDeviceOnboarding();
        mDevice = null;

        // Takes the first scanned device whose MAC equals the selection; with no match mDevice
        // stays null and no bind request is sent.
        for (GizWifiDevice myDevice : scanDevices) {
            if (myDevice.getMacAddress().equals(macAddress)) {
                mDevice = myDevice;
                break;
            }
        }

        if (mDevice != null) {
            // Product secret for the selected device's product key
            String type= mDevice.getProductKey();
            // Maps the device's product key to the product secret that the bind call needs; an
            // unlisted key sends an empty secret.
            if(type.equals("efc08baa6b0a4de38d4bc9bce04ad350")){
                productkey = "YOUR_PRODUCT_SECRET_1";
            }else if(type.equals("cf4aaef856b84f6ea9cea29030eff19b")){
                productkey = "YOUR_PRODUCT_SECRET_2";
            }else if(type.equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
                productkey = "YOUR_PRODUCT_SECRET_3";
            }else if(type.equals("269acf3108d6470fbc7a002cbc79ee36")){
                productkey = "YOUR_PRODUCT_SECRET_4";
            }else if(type.equals("5ea465e736b149f7917ad178be2a12c2")){
                productkey = "YOUR_PRODUCT_SECRET_5";
            }else if(type.equals("2b47bc08eeff4175a98b420a706b9a59")){
                productkey = "YOUR_PRODUCT_SECRET_6";
            }else if(type.equals("f9e314ee8c39463ca5527b54505e6e22")){
                productkey = "YOUR_PRODUCT_SECRET_7";
            }else if(type.equals("87c15434fa4b4f18a83e79e8890f2843")){
                productkey = "YOUR_PRODUCT_SECRET_8";
            }else if(type.equals("0c50e51476964bc18bf8efd9a7b5fc87")){
                productkey = "YOUR_PRODUCT_SECRET_9";
            }else if(type.equals("00276aa006684c05805c297f60058c3d")){
                productkey = "YOUR_PRODUCT_SECRET_10";
            }else if(type.equals("63632f4902094055ab3fd994c0d612fa")){
                productkey = "YOUR_PRODUCT_SECRET_11";
            }else if(type.equals("db6a58856402414283ec174642629eea")){
                productkey = "YOUR_PRODUCT_SECRET_12";
            }else if(type.equals("02a69eb3b44b4a60a2187cbdce76a04e")){
                productkey = "YOUR_PRODUCT_SECRET_13";
            }else if(type.equals("0cdca0490a1747f1b90aff0e1ae5293a")){
                productkey = "YOUR_PRODUCT_SECRET_14";
            }else if(type.equals("9cb3ec792e054c748eafe675469894e6")){
                productkey = "YOUR_PRODUCT_SECRET_15";
            }else {
                productkey = "";
            }

            // Binds by MAC, product key and secret for the logged-in user, using the uid and token
            // from UserManager.
            GizWifiSDK.sharedInstance().bindRemoteDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(),
                    mDevice.getMacAddress(), mDevice.getProductKey(), productkey,false);
        }


    }
}
