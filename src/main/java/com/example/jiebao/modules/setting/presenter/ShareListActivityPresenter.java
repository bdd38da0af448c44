/*
 * Sends share cancel, reject and accept requests through the shared HttpManage client and reacts
 * in their callbacks. Reject and accept show a loading indicator, dismiss it on either outcome,
 * and on success ask the view to reload its list; accept also refreshes the device list. Cancel
 * shows no indicator and does nothing on success, and each error is only logged.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.setting.activity.ShareListActivity;
import com.example.jiebao.modules.setting.contract.ShareListActivityContract;

import cz.msebera.android.httpclient.Header;

public class ShareListActivityPresenter extends BaseActivityPresenter<ShareListActivity> implements ShareListActivityContract.Presenter {


    public ShareListActivityPresenter(ShareListActivity view) {
        super(view);
    }

    /**
     * 取消分享
     */
    @Override
    public void cancelShare(int shareId) {
        // Unlike reject and accept, only the share id goes to this request, with no action code.
        HttpManage.getInstance().cancelOrRecoverShare(shareId, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                LogUtil.d(e.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {

            }
        });
    }

    /**
     * 拒绝分享
     */
    @Override
    public void rejectShare(int shareId) {
        showLoading();
        // Action code 2 is sent here and 1 in acceptShare; both go through the same request.
        HttpManage.getInstance().acceptOrRejectShare(shareId, 2, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                // Dismissed on the error path too, otherwise the indicator would stay up after a
                // failed request.
                dismissLoading();
                LogUtil.d(e.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                // The view refetches its list instead of the presenter editing the shown entries.
                getView().getListData();
            }
        });
    }

    /**
     * 同意分享
     */
    @Override
    public void acceptShare(int shareId) {
        showLoading();
        HttpManage.getInstance().acceptOrRejectShare(shareId, 1, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                dismissLoading();
                LogUtil.d(e.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                getView().getListData();
                // Only the accept path also asks DeviceManager to refresh its device list.
                DeviceManager.getInstance().refreshDeviceList();
            }
        });
    }
}
