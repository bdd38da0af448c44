/*
 * Declares an empty Presenter and View pair, so the help screen and its presenter share no
 * contract methods.
 */
package com.example.jiebao.modules.device.add.contract;

public interface SmartApHelpActivityContract {

    interface Presenter {
    }

    interface View {
    }
}
