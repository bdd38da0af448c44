/*
 * Drives the main screen: each action calls a singleton HTTP or cloud SDK service and reacts in an
 * asynchronous callback, reaching the screen through getView(). Pending shares are fetched, and
 * every record whose status is 0 opens a dialog on the screen. Accepting or rejecting posts the
 * decision with code 1 or 2, wrapped in the loading indicator, and only an accepted share
 * refreshes the device list.
 */
package com.example.jiebao.modules.main.presenter;

import android.app.ActivityManager;
import android.content.Context;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.ShareDevice;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.main.contract.MainActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityPresenter extends BaseActivityPresenter<MainActivity> implements MainActivityContract.Presenter {

    public MainActivityPresenter(MainActivity view) {
        super(view);
    }

    @Override
    public void exitApp() {
        // Tears down in order: finish the screen, kill this process, ask the system to kill this
        // package's background processes, then exit the VM.
        finish();
        // 停止当前进程 ，关闭当前dalvik虚拟机
        android.os.Process.killProcess(android.os.Process.myPid());
        // 杀死后台进程
        ActivityManager am = (ActivityManager) getView().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getView().getPackageName());
        System.exit(0);
    }

    @Override
    public void checkShareUnHandle() {
        HttpManage.getInstance().getSharingList(1, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The response must be an object whose "objects" field holds the array of
                    // share records; a missing field or malformed JSON lands in the catch, so no
                    // dialog opens.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("objects"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShareDevice.Objects object = new Gson().fromJson(jsonArray.get(i).toString(), ShareDevice.Objects.class);
                        // Status 0 marks a share not yet answered; each such record opens its own
                        // dialog, so three pending shares open three dialogs, each carrying the
                        // sharer's phone and the share id.
                        if (object.getStatus() == 0) {
                            getView().showShareDialog(object.getPhone(), object.getId());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void rejectShare(final int shareId) {
        // Loading is dismissed in both callbacks, so the indicator closes whether the request
        // fails or succeeds.
        showLoading();
        HttpManage.getInstance().acceptOrRejectShare(shareId, 2, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
            }
        });
    }

    @Override
    public void acceptShare(final int shareId) {
        showLoading();
        // Decision code 1 here versus 2 in rejectShare; unlike rejection, success also refreshes
        // the device list.
        HttpManage.getInstance().acceptOrRejectShare(shareId, 1, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                DeviceManager.getInstance().refreshDeviceList();
            }
        });
    }

    @Override
    public void getApiHost() {
        // Only triggers the SDK query; nothing here reads or returns a result.
        GizWifiSDK.sharedInstance().getCurrentCloudService();
    }
}
