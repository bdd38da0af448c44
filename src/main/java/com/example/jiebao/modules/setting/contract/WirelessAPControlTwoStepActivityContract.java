/*
 * Pairs two empty interfaces, Presenter and View, which demand nothing from the classes
 * implementing them.
 */
package com.example.jiebao.modules.setting.contract;

public interface WirelessAPControlTwoStepActivityContract {


    interface Presenter {

    }

    interface View {

    }
}
