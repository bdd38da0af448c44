/*
 * Uses the same View calls as the other three-step contract, but this Presenter has no bind call.
 * It only reads the current SSID and starts or stops configuration, while the View supplies
 * credentials and shows progress, the SSID and panels.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceThreeStepForApActivityContract {

    interface Presenter {
        public void getCurrentSsid();
        public void startConfig();
        public void stopConfigDevice();
    }

    interface View {
        public String getWifiSsid();
        public String getWifiPassword();
        public void showLoadView();
        public void showCurrentSSID(String ssid);
        public void setTimeDown(String timedown);
        public void showDeviceListView();
        public void showConfigView();
    }
}
