package com.example.jiebao.modules.device.control.contract;

/**
 * The only call View offers the presenter is a UI refresh.
 */
public interface WaterPumpControlActivityContract {

    interface Presenter{
    }

    interface View{

        void refreshUI();

    }
}
