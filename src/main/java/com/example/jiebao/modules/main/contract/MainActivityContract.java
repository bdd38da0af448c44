/*
 * Declares the main screen's presenter actions: exiting the app, handling pending device shares,
 * and querying the cloud host.
 */
package com.example.jiebao.modules.main.contract;

public interface MainActivityContract {

    interface View {

    }

    interface Presenter {

        void exitApp();

        void checkShareUnHandle();

        void rejectShare(int shareId);

        void acceptShare(int shareId);

        void getApiHost();
    }
}
