/*
 * Pairs empty View and Presenter marker interfaces for the AP device list screen.
 */
package com.example.jiebao.modules.device.ap.contract;

public interface ApControlDeviceListActivityContract {
    interface View {}
    interface Presenter {}
}
