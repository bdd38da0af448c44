/*
 * Declares an empty Presenter and View pair, so this screen and its presenter share no contract
 * methods.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NotFoundDeviceHotActivityContract {

    interface Presenter {
    }

    interface View {
    }
}
