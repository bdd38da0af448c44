/*
 * Defines the calls between the Wi-Fi configuration screen and its presenter. The presenter reads
 * the SSID and password from the View, runs onboarding and binding, and sends progress text, the
 * current SSID and which panel to show back through the View.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceThreeStepActivityContract {

    interface Presenter {
        public void getCurrentSsid();
        public void startConfig();
        public void stopConfigDevice();
        public void startBindDevice();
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
