package com.example.jiebao.modules.device.control.contract;

/**
 * Presenter adds, edits and deletes a timer. View declares no methods.
 */
public interface WaveAddFeedTimeActivityContract {

    interface Presenter{
        void addStartNightTime();

        void editStartNightTime();

        void deleteTimer();
    }

    interface View{


    }
}
