/*
 * Declares an empty Presenter and View pair, so this step's screen and presenter share no contract
 * methods.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceTwoStepActivityContract {

    interface Presenter {
    }

    interface View {
    }
}
