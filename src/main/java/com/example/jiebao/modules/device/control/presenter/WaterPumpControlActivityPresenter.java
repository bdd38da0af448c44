/*
 * Fetches the device's schedule entries over HTTP and groups them by remark into DeviceSchedule
 * objects that the view reads through getDeviceScheduleList. getScheduleList shows a loading
 * indicator and sends the request; its callback passes the response to parseReturnData, which
 * closes the indicator, drops entries whose remark starts with "water_feed_start", and builds one
 * group per remark. The view is not notified here, so it sees the new list only on its next call
 * to getDeviceScheduleList.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpControlActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WaterPumpControlActivityPresenter extends BaseActivityPresenter<WaterPumpControlActivity> implements WaterPumpControlActivityContract.Presenter{
    /**
     * Holds the result of the last successful parse; it starts empty and is kept unchanged when a
     * request fails.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    public WaterPumpControlActivityPresenter(WaterPumpControlActivity v) {
        super(v);
    }

    @Override
    public void getScheduleList() {
        // Both callback paths close this indicator: onError directly and onSuccess through
        // parseReturnData.
        showLoading();
        String did = getView().getControlDevice().gizWifiDevice.getDid();
        HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                parseReturnData(response);
            }
        });
    }

    /**
     * Parses the JSON array into DeviceScheduleItem objects and groups them by remark, keeping
     * groups in the order their remark first appears.
     */
    private void parseReturnData(String response) {
        LogUtil.d(response + "");
        dismissLoading();
        Gson gson = new Gson();
        List<DeviceScheduleItem> scheduleList = gson.fromJson(response,new TypeToken<List<DeviceScheduleItem>>(){}.getType());
        List<DeviceSchedule> scheduleItemList = new ArrayList<>();
        for (int i = 0; i < scheduleList.size(); i++) {
            DeviceScheduleItem item = scheduleList.get(i);
            //因为是水泵,所以要去掉关闭/开启时间标签
            if(item.getRemark().startsWith("water_feed_start")){
                continue;
            }
            int index = -1;
            // 寻找是否已存的key
            for (int j = 0; j < scheduleItemList.size(); j++) {
                DeviceSchedule schedule = scheduleItemList.get(j);
                // Matching ignores case, and the group keeps the first spelling seen. Remarks "A",
                // "a", "B" give group "A" with two items and group "B" with one.
                if(schedule.name.equalsIgnoreCase(item.getRemark())){
                    index = j;
                    break;
                }
            }
            //存在同个key
            if(index != -1){
                DeviceSchedule schedule = scheduleItemList.get(index);
                schedule.gizDeviceSchedulerList.add(item);
            }else{
                //不存在同个key
                DeviceSchedule schedule = new DeviceSchedule();
                schedule.name = item.getRemark();
                schedule.gizDeviceSchedulerList.add(item);
                scheduleItemList.add(schedule);
            }
        }
        // A new list replaces the old one rather than being merged into it, so groups from earlier
        // fetches do not remain.
        deviceScheduleList = new ArrayList();
        for (int i = 0; i < scheduleItemList.size(); i++) {
            deviceScheduleList.add(scheduleItemList.get(i));
        }
    }

    @Override
    public List<DeviceSchedule> getDeviceScheduleList() {
        // Returns the field itself, not a copy, so a caller sees whichever list the latest parse
        // installed.
        return deviceScheduleList;
    }

}
