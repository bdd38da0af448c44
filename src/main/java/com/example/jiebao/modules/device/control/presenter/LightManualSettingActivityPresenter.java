/*
 * Sends one manual channel setting to a light group through a single HTTP control call, with a
 * loading indicator shown while the call runs.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.LightManualSettingActivity;
import com.example.jiebao.modules.device.control.contract.LightManualSettingActivityContract;

import cz.msebera.android.httpclient.Header;

public class LightManualSettingActivityPresenter extends BaseActivityPresenter<LightManualSettingActivity> implements LightManualSettingActivityContract.Presenter {
    public LightManualSettingActivityPresenter(LightManualSettingActivity view) {
        super(view);
    }

    /**
     * key and value are forwarded as one setting, together with mode 0 and Timer 0. Loading is
     * dismissed on both outcomes, and only a failure shows a toast.
     */
    public void controlGroup(String key, int value) {
        showLoading();
        HttpManage.getInstance().controlGroup(getView().getGroup().id, "mode", 0, key, value, "Timer", 0,
                new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error e) {
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String result) {
                        LogUtil.d(result);
                        dismissLoading();
                    }
                });
    }
}
