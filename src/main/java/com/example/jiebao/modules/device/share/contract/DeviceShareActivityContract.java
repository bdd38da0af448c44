/*
 * Pairs the device-share screen with its presenter: the view supplies the account and device id
 * and shows the result, and the presenter starts the share.
 */
package com.example.jiebao.modules.device.share.contract;

public interface DeviceShareActivityContract {
    interface View {
        String getAccount();
        String getDid();

        void showShareResultDialog(String title);
    }

    interface Presenter {
        void shareDevice();
    }
}
