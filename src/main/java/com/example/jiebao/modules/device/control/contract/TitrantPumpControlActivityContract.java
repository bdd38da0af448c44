/*
 * Presenter declares addPaas, and View declares a UI refresh call.
 */
package com.example.jiebao.modules.device.control.contract;

public interface TitrantPumpControlActivityContract {

    interface Presenter{

        void addPaas();

    }
    interface View{

        //刷新ui
        void refreshUI();

    }
}
