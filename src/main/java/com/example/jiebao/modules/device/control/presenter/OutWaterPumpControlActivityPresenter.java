/*
 * Fetches a device's schedule items over HTTP and groups them by remark into DeviceSchedule
 * objects, which the activity reads back through getDeviceScheduleList. getScheduleList shows
 * loading and requests the schedule for the did of the view's control device. On success it hands
 * the JSON text to parseReturnData, which dismisses loading, drops items whose remark starts with
 * "water_feed_start" and publishes the grouped result. On error loading is dismissed and only the
 * message is logged, so the previous list stays. The list is filled in a callback, so it is
 * current only after that callback has run.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.OutWaterPumpControlActivity;
import com.example.jiebao.modules.device.control.contract.OutWaterPumpControlActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OutWaterPumpControlActivityPresenter extends BaseActivityPresenter<OutWaterPumpControlActivity> implements OutWaterPumpControlActivityContract.Presenter{

    public OutWaterPumpControlActivityPresenter(OutWaterPumpControlActivity context) {
        super(context);
    }


    /**
     * Each successful parse replaces this with a new list rather than clearing it, so a reference
     * taken earlier from getDeviceScheduleList keeps the older groups.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    public void getScheduleList() {
        showLoading();
        String did= getView().getControlDevice().gizWifiDevice.getDid();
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
    private void parseReturnData(String data){
        LogUtil.d(""+data);
        dismissLoading();
        Gson gson = new Gson();

        // The response must be a JSON array of schedule items, and each item needs a non-null
        // remark for the prefix test and grouping below.
        List<DeviceScheduleItem> scheduleList = gson.fromJson(data, new TypeToken<List<DeviceScheduleItem>>() {}.getType());
        List<DeviceSchedule> deviceScheduleList=new ArrayList<>();
        for(int i=0;i<scheduleList.size();i++){
            DeviceScheduleItem deviceScheduleItem=scheduleList.get(i);
            // The prefix test is case-sensitive, but the grouping below ignores case, so remarks
            // "Day" and "DAY" share one group named "Day" if that spelling came first.
            if(!deviceScheduleItem.getRemark().startsWith("water_feed_start")){
                int groupIndex=-1;
                for(int j=0;j<deviceScheduleList.size();j++){
                    if(deviceScheduleList.get(j).name.equalsIgnoreCase(deviceScheduleItem.getRemark())){
                        groupIndex=(j);
                        break;
                    }
                }
                if(groupIndex!=-1){
                    deviceScheduleList.get(groupIndex).gizDeviceSchedulerList.add(deviceScheduleItem);
                }else {
                    DeviceSchedule deviceSchedule=new DeviceSchedule();
                    deviceSchedule.name=deviceScheduleItem.getRemark();
                    deviceSchedule.gizDeviceSchedulerList.add(deviceScheduleItem);
                    deviceScheduleList.add(deviceSchedule);
                }
            }

        }
        this.deviceScheduleList=new ArrayList<>();
        for(int i=0;i<deviceScheduleList.size();i++){
            this.deviceScheduleList.add(deviceScheduleList.get(i));
        }
    }
    public List<DeviceSchedule> getDeviceScheduleList(){
        return deviceScheduleList;
    }
}
