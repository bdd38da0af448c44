/*
 * Splash screen that gives its layout and light mode to the base class and, on each resume, asks
 * its presenter to move on. The presenter ends up opening the login screen.
 */
package com.example.jiebao.modules.splash;

import android.os.Bundle;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;

public class SplashActivity extends AbsBaseActivity<SplashActivityPresenter> implements SplashActivityContract.View{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen starts
        // navigation again.
        presenter.switchover();
    }

    @Override
    protected SplashActivityPresenter createPresenter() {
        return new SplashActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
