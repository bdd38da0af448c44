/*
 * Presenter for the screen that edits which devices belong to a group. It compares the group's
 * current device IDs with the IDs the view now has selected, sends the additions and removals to
 * the server through HttpManage, and copies each successful change into the group's local device
 * list before closing the screen. Additions run first, and removal starts only from the add
 * request's success callback, so a failed add leaves removals unsent. Each device being added also
 * has its enabled schedules turned off by cancelDeviceTimer, which runs apart from the group
 * requests.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.ManageGroupDeviceActivity;
import com.example.jiebao.modules.group.contract.ManageGroupDeviceActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ManageGroupDeviceActivityPresenter extends BaseActivityPresenter<ManageGroupDeviceActivity>
        implements ManageGroupDeviceActivityContract.Presenter {
    public ManageGroupDeviceActivityPresenter(ManageGroupDeviceActivity activity) {
        super(activity);
    }

    /**
     * Builds two difference lists with linear contains checks. For an original group [a, b] and a
     * selection [b, c], addDids becomes [c] and removeDids becomes [a]. The screen finishes only
     * after every needed request succeeds, or at once when both lists are empty. Any request error
     * dismisses the loader, shows a failure toast and leaves the screen open.
     */
    public void editGroupDevice(){
        List<GroupDevice> groupDevices = getView().getGroup().getGroupDeviceList();
        final List<String> originDids = new ArrayList<>();
        final List<String> curDids = getView().getmValues();
        final List<String> addDids = new ArrayList<>();
        final List<String> removeDids = new ArrayList<>();
        // The original IDs are collected before any request is sent, so later edits to the group's
        // list inside the callbacks don't change the diff.
        for (GroupDevice groupDevice : groupDevices){
            originDids.add(groupDevice.did);
        }

        for (int i=0;i<curDids.size();i++){
            if (!originDids.contains(curDids.get(i)))
                addDids.add(curDids.get(i));
        }

        for (int i=0 ;i<originDids.size(); i++){
            if (!curDids.contains(originDids.get(i)))
                removeDids.add(originDids.get(i));
        }

        if (addDids.size()>0){
            showLoading();
            for (int i=0;i<addDids.size();i++){
                // Schedule shutdown is started for each new device without waiting for it. Its
                // outcome is only logged, and it never blocks or fails the group update.
                cancelDeviceTimer(addDids.get(i));
            }

            HttpManage.getInstance().addDeviceToGroup(getView().getGroup().id, addDids, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    dismissLoading();
                    ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    for (int i=0;i<addDids.size();i++){
                        // The local list is updated only after the server accepts the additions,
                        // and each new entry uses the group's product key.
                        GroupDevice groupDevice = new GroupDevice(addDids.get(i),getView().getGroup().product_key);
                        getView().getGroup().getGroupDeviceList().add(groupDevice);
                    }

                    // Removal is chained inside the add success callback so both steps share one
                    // loading indicator. Whichever callback ends the flow dismisses it.
                    if (removeDids.size()>0){
                        HttpManage.getInstance().removeDeviceFromGroup(getView().getGroup().id, removeDids, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                dismissLoading();
                                for (int i=0;i<removeDids.size();i++){
                                    for (GroupDevice groupDevice: getView().getGroup().getGroupDeviceList()){
                                        if (groupDevice.did.equals(removeDids.get(i))){
                                            // Breaking right after remove stops the for-each from
                                            // advancing over a list it has just changed, which
                                            // would otherwise throw
                                            // ConcurrentModificationException. Only the first
                                            // entry with a matching did is removed.
                                            getView().getGroup().getGroupDeviceList().remove(groupDevice);
                                            break;
                                        }
                                    }
                                }
                                finish();
                            }
                        });
                    }else {
                        dismissLoading();
                        finish();
                    }
                }
            });

        }else if (removeDids.size()>0){
            showLoading();

            HttpManage.getInstance().removeDeviceFromGroup(getView().getGroup().id, removeDids, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    dismissLoading();
                    ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    dismissLoading();
                    for (int i=0;i<removeDids.size();i++){
                        // This is the same removal as in the chained branch: at most one entry per
                        // did, with break ending the iteration once the list has changed.
                        for (GroupDevice groupDevice: getView().getGroup().getGroupDeviceList()){
                            if (groupDevice.did.equals(removeDids.get(i))){
                                getView().getGroup().getGroupDeviceList().remove(groupDevice);
                                break;
                            }
                        }
                    }
                    finish();
                }
            });
        }else {
            // Selection matches the original group, so no request is made.
            finish();
        }
    }

    /**
     * 设备被分组时候关闭定时任务 ,设置操作
     */
    public void cancelDeviceTimer(final String did){
        // Fetches the device's schedule list and parses the JSON array into DeviceScheduleItem
        // objects. For each enabled item it sends an edit that repeats the id, remark, attrs, time
        // and repeat, with false as the next argument; disabled items are left alone. Errors at
        // either stage are only logged.
        HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                Gson gson = new Gson();
                // TypeToken keeps the generic List element type, so Gson builds DeviceScheduleItem
                // instances instead of raw maps.
                List<DeviceScheduleItem> scheduleItems = gson.fromJson(response,new TypeToken<List<DeviceScheduleItem>>(){}.getType());
                for (int i=0 ; i< scheduleItems.size();i++){
                    final DeviceScheduleItem item = scheduleItems.get(i);
                    if (item.isEnabled()){
                        HttpManage.getInstance().editDeviceSchedule(item.getId(), did, item.getRemark(), item.getAttrs(),
                                item.getTime(), item.getRepeat(), false, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                LogUtil.d(error.getMsg());
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                LogUtil.d(response);
                            }
                        });
                    }
                }
            }
        });
    }
}
