/*
 * Settings screen whose one action deletes the account. A tap on tv_stop reaches OnClick through
 * MoreSettingActivity_ViewBinding and opens a confirmation dialog. Confirming shows a loading
 * indicator and calls HttpManage.deleteAccount. On success the app restarts at LoginActivity in a
 * fresh task; on error only the indicator is dismissed.
 */
package com.example.jiebao.modules.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.setting.contract.MoreSettingActivityContract;
import com.example.jiebao.modules.setting.presenter.MoreSettingActivityPresenter;
import com.example.jiebao.modules.user.LoginActivity;

import cz.msebera.android.httpclient.Header;

public class MoreSettingActivity extends AbsBaseActivity<MoreSettingActivityPresenter> implements MoreSettingActivityContract.View {

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected MoreSettingActivityPresenter createPresenter() {
        return new MoreSettingActivityPresenter(this);

    }

    private void init() {

    }

    /**
     * Public and named to match the "OnClick" target used by the binding class. Clicks from views
     * other than tv_stop fall through with no effect.
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_stop){
            AppDialog.doubleTextDoubleButton(
                    this,
                    getString(R.string.prompt_title),
                    getString(R.string.text_more_set_tips),
                    getString(R.string.cancel),getString(R.string.text_ensure_stop),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both the onError and onSuccess callbacks call dismissLoading, so the
                            // indicator shown here is removed whichever way the request ends.
                            showLoading();
                            HttpManage.getInstance().deleteAccount(new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error e) {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(int code, String obj) {
                                    dismissLoading();
                                    Intent intent =new Intent(MoreSettingActivity.this, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes every existing
                                    // activity of the task, so Back from the login screen cannot
                                    // return to screens of the deleted account.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }).show();

        }
    }


}
