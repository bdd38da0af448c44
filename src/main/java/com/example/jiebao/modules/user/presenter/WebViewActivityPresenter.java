package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.user.WebViewActivity;
import com.example.jiebao.modules.user.contract.WebViewActivityContract;

/**
 * The web page is loaded by the activity itself; the presenter only keeps the view reference
 * through the base class.
 */
public class WebViewActivityPresenter extends BaseActivityPresenter<WebViewActivity> implements WebViewActivityContract.Presenter {

    public WebViewActivityPresenter(WebViewActivity view) {
        super(view);
    }
}
