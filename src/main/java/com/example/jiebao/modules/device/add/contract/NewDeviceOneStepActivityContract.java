/*
 * Declares an empty Presenter interface and an empty View interface, so this step's presenter and
 * activity share no calls.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceOneStepActivityContract {

    interface Presenter {
    }

    interface View {
    }
}
