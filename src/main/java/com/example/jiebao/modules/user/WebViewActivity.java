/*
 * Full-screen page loaded from the app's bundled assets. open puts a title and an asset file name
 * into the intent. onCreate puts the title on the title bar and loads the file into the WebView.
 * The presenter is only created here and is not called.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.user.contract.WebViewActivityContract;
import com.example.jiebao.modules.user.presenter.WebViewActivityPresenter;

public class WebViewActivity extends AbsBaseActivity<WebViewActivityPresenter>
    implements WebViewActivityContract.View {
    BackTitleBar backTitleBar;
    WebView webView;

    public static void open(Context context, String title, String fileUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("file", fileUrl);
        // Starts the activity directly on the given context instead of through IntentUtil.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        backTitleBar.setTitle(title);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("file"));
    }

    @Override
    protected WebViewActivityPresenter createPresenter() {
        return new WebViewActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
