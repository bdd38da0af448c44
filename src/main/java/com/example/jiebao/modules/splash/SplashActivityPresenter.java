/*
 * Decides where the splash screen leads. switchover waits one second and then opens login, passing
 * the splash view as the context for the navigation helpers.
 */
package com.example.jiebao.modules.splash;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.user.LoginActivity;

public class SplashActivityPresenter extends BaseActivityPresenter<SplashActivity>
        implements SplashActivityContract.Presenter {


    public SplashActivityPresenter(com.example.jiebao.modules.splash.SplashActivity view) {
        super(view);
    }


    @Override
    public void switchover() {
        try {
            // Sleeps on the calling thread for 1000 ms. An interrupt only prints the stack trace,
            // and navigation still follows.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        goLogin();
    }


    @Override
    public void goLogin() {
        LoginActivity.openFinishSource(getView());
    }

    @Override
    public void goMain() {
        MainActivity.open(getView());
    }
}
