/*
 * Declares an empty Presenter and View pair, so the result screen and its presenter share no
 * contract methods.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceResultActivityContract {

    interface Presenter {

    }
    interface View {
    }
}
