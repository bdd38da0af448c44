/*
 * Sends a device share invite. It checks that the view's account is not empty, shows a loading
 * state, and calls HttpManage.shareDevice with the view's device id and account. Both callbacks
 * hide the loading state and pass a result message to the view.
 */
package com.example.jiebao.modules.device.share.presenter;

import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.example.jiebao.modules.device.share.contract.DeviceShareActivityContract;

import cz.msebera.android.httpclient.Header;

public class DeviceShareActivityPresenter extends BaseActivityPresenter<DeviceShareActivity> implements DeviceShareActivityContract.Presenter {

    public DeviceShareActivityPresenter(DeviceShareActivity view) {
        super(view);
    }

    @Override
    public void shareDevice() {
        // Returns before showLoading, so an empty account never leaves a loading indicator on
        // screen.
        if (TextUtils.isEmpty(getView().getAccount())) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_input_be_shared_account));
            return;
        }

        showLoading();
        HttpManage.getInstance().shareDevice(getView().getDid(), getView().getAccount(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // Loading is dismissed in both callbacks, so it ends however the request finishes.
                dismissLoading();
                getView().showShareResultDialog(getString(R.string.text_share_send_invite_failed));
                LogUtil.e("------=-=" + error.getMsg());
            }

            @Override
            public void onSuccess(int code, String s) {
                dismissLoading();
                // The success text is formatted with the account, read from the field again at
                // callback time.
                getView().showShareResultDialog(getString(R.string.text_share_send_invite_success, getView().getAccount()));
            }
        });
    }
}
