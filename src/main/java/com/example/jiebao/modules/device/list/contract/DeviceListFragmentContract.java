/*
 * Declares the device list's view and presenter roles; the presenter exposes only a list refresh.
 */
package com.example.jiebao.modules.device.list.contract;

public interface DeviceListFragmentContract {

    interface View {
    }

    interface Presenter {
        void refreshDeviceList();
    }
}
