package com.example.jiebao.modules.device.control.contract;

/**
 * Presenter adds and deletes a timer. View declares no methods.
 */
public interface WaterPumpTimeModelOperateActivityContract {

    interface Presenter{
        void deleteTimer();

        void addTimer();
    }

    interface View{


    }
}
