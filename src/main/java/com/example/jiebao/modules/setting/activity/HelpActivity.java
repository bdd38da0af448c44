/*
 * A help screen with four tappable text entries, each of which opens a dialog showing a different
 * animated guide drawable. The four TextView fields are assigned by HelpActivity_ViewBinding from
 * the ids in activity_help. They must already be set when super.onCreate returns, because the
 * click listeners are attached right after that call.
 */
package com.example.jiebao.modules.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.modules.setting.contract.HelpActivityContract;
import com.example.jiebao.modules.setting.presenter.HelpActivityPresenter;

public class HelpActivity extends AbsBaseActivity<HelpActivityPresenter> implements HelpActivityContract.View {
    /**
     * Package-private rather than private so that HelpActivity_ViewBinding, in the same package,
     * can assign these fields directly.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each tap builds and shows a new dialog, so tapping repeatedly creates a fresh dialog
        // every time. The four listeners differ only in the drawable they pass.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AppDialog.gifDialog(HelpActivity.this, R.drawable.device_switch).show();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.gifDialog(HelpActivity.this, R.drawable.smart).show();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.gifDialog(HelpActivity.this,R.drawable.ap_android ).show();
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.gifDialog(HelpActivity.this,R.drawable.ap_ios ).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the ids tv1 to tv4, because the binding class throws if any of
        // them is missing.
        return R.layout.activity_help;
    }

    @Override
    protected HelpActivityPresenter createPresenter() {
        // The presenter is given this activity as its view.
        return new HelpActivityPresenter(this);

    }


}
