/*
 * Applies a preset mode with a brightness, either to a light group through an HTTP control call or
 * directly to a single SixRoadLight. The view's model position, 0 to 4, is mapped to a mode key
 * and its number. The brightness read from the view is raised by 10 before it is sent.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.LightModelSettingActivity;
import com.example.jiebao.modules.device.control.contract.LightModelSettingActivityContract;

import cz.msebera.android.httpclient.Header;

public class LightModelSettingActivityPresenter extends BaseActivityPresenter<LightModelSettingActivity> implements LightModelSettingActivityContract.Presenter {


    public LightModelSettingActivityPresenter(LightModelSettingActivity view) {
        super(view);
    }

    @Override
    public void setting() {
        int modelKey = getView().getModel();
        // E.g. a brightness of 40 from the view is sent as 50.
        int value = getView().getBrightnessValue() + 10;
        if (getView().isControlGroup()) {
            String key;
            int index;
            // Positions map out of numeric order: 0 to M3, 1 to M4, 2 to M5, 3 to M1, 4 to M2. In
            // each case index equals the digit in the key. Any other position still sends a
            // request, with an empty key and index 0.
            switch (modelKey) {
                case 0:
                    key = "M3";
                    index = 3;
                    break;
                case 1:
                    key = "M4";
                    index = 4;
                    break;
                case 2:
                    key = "M5";
                    index = 5;
                    break;
                case 3:
                    key = "M1";
                    index = 1;
                    break;
                case 4:
                    key = "M2";
                    index = 2;
                    break;
                default:
                    key = "";
                    index = 0;
                    break;
            }

            // Loading is shown only on the group path and is dismissed in both callbacks; only a
            // failure gives a toast.
            showLoading();
            HttpManage.getInstance().controlGroup(getView().getGroup().id, "mode", index, key, value, "Timer", 0,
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
        } else {
            SixRoadLight sixRoadLight = getView().getControlLight();
            // Same mapping as the group path, but an unknown position matches no case, so nothing
            // is sent and no loading appears.
            switch (modelKey) {
                case 0:
                    sixRoadLight.setModelBright(3, "M3", value);
                    break;
                case 1:
                    sixRoadLight.setModelBright(4, "M4", value);
                    break;
                case 2:
                    sixRoadLight.setModelBright(5, "M5", value);
                    break;
                case 3:
                    sixRoadLight.setModelBright(1, "M1", value);
                    break;
                case 4:
                    sixRoadLight.setModelBright(2, "M2", value);
                    break;
            }
        }
    }
}
