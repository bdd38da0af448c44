/*
 * Declares an empty Presenter and an empty View interface, so implementers of either owe no
 * methods.
 */
package com.example.jiebao.modules.setting.contract;

public interface WirelessAPControlOneStepActivityContract {


    interface Presenter {

    }

    interface View {

    }
}
