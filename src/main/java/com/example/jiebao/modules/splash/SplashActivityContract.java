/*
 * Pairs the splash view, which declares no methods, with the presenter's navigation calls.
 */
package com.example.jiebao.modules.splash;

public interface SplashActivityContract {
    interface View{

    }

    interface Presenter{
        void switchover();
        void goLogin();
        void goMain();

    }
}
