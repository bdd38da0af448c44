/*
 * Sends light commands for the view's group and works out which colours the light should show at
 * the current hour. controlGroup and controlLightModel each send one HTTP command for the group
 * id. getScheduleList loads the schedule of either the group or a single device, and
 * parseReturnData groups its items by remark and keeps the first enabled group in
 * enableDeviceSchedule. For one product key, controlLightToTimer reads that field, so its result
 * depends on whether a schedule load has finished first. For other products it reads the hourly
 * colour slots stored on the group's online SixRoadLight.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.contract.SixRoadLightControlActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SixRoadLightControlActivityPresenter extends BaseActivityPresenter<SixRoadLightControlActivity> implements SixRoadLightControlActivityContract.Presenter{
    public SixRoadLightControlActivityPresenter(SixRoadLightControlActivity context) {
        super(context);
    }

    /**
     * Sends the active flag for the view's group id through HttpManage.controlGroup. Success only
     * logs the response and dismisses loading; failure dismisses loading and shows the
     * control-failed toast. No local state changes either way.
     */
    public void controlGroup(boolean active) {
        showLoading();
        HttpManage.getInstance().controlGroup(getView().getGroup().id, active, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
                dismissLoading();
            }
        });
    }

    /**
     * Uses the same request and callback pattern as controlGroup, but sends modelType, which is
     * forwarded without any range check here.
     */
    public void controlLightModel(int modelType) {
        showLoading();
        HttpManage.getInstance().controlLightModel(getView().getGroup().id, modelType, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
                dismissLoading();
            }
        });
    }

    /**
     * Returns the first item whose time has the same text before its first colon as time, or null
     * if none matches or the list is empty. Only the hour field is compared, as strings: "14:01"
     * matches "14:30", but "7:01" does not match "07:01", so both sides must be zero-padded the
     * same way.
     */
    public DeviceScheduleItem getDeviceScheduleForTime(DeviceSchedule deviceSchedule, String time) {
        List<DeviceScheduleItem> deviceScheduleItemList=deviceSchedule.gizDeviceSchedulerList;
        for(int i=0;i<deviceScheduleItemList.size();i++){
            if(deviceScheduleItemList.get(i).getTime().split(":")[0].equals(time.split(":")[0])){
                return deviceScheduleItemList.get(i);
            }
        }
        return null;
    }


    /**
     * Pushes the colours for the current hour to the view's group, with the first device's product
     * key choosing the source. For the key checked below, the source is the enabled schedule group
     * from the last parse, looked up by UTC hour. For any other key, it is the hourly clock slots
     * of the group's online SixRoadLight, looked up by local hour. With no enabled schedule, or no
     * item for the hour, the request carries no colour values.
     */
    public void controlLightToTimer() {
        // An empty group has no first device whose product key could be read, so nothing is sent.
        if(getView().getGroup().groupDeviceList.size()<=0)return;
        if (getView().getGroup().groupDeviceList.get(0).getProduct_key().equals("efc08baa6b0a4de38d4bc9bce04ad350")){

            // Null until a schedule load has parsed an enabled group, and null again after a load
            // that found none.
            if (enableDeviceSchedule!=null){
                showLoading();
                Calendar calendar=Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                // "HH:01" from the current UTC hour, as program items and the single light's
                // timer slot build it: 14:05 UTC gives "14:01", 01:30 UTC gives "01:01".
                String currentTime=calendar.get(Calendar.HOUR_OF_DAY)<10?"0"+calendar.get(Calendar.HOUR_OF_DAY)+":01":calendar.get(Calendar.HOUR_OF_DAY)+":01";
                // The lookup compares hours only, so the ":01" minutes in currentTime do not
                // affect which item is found.
                DeviceScheduleItem deviceScheduleItem=getDeviceScheduleForTime(enableDeviceSchedule,currentTime);
                // No item covers this hour, so the overload without colour values is used.
                if(deviceScheduleItem==null){
                    HttpManage.getInstance().lightTimerBeforeControl(getView().getGroup().id, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                            dismissLoading();
                        }
                    });
                }else {
                    // Each of these attributes must be present and hold a Double, or the cast or
                    // unboxing throws. intValue drops any fraction, so 37.9 is sent as 37.
                    int color_blue1 = ((Double) deviceScheduleItem.getAttrs().get("color_blue1")).intValue();
                    int color_blue2 = ((Double) deviceScheduleItem.getAttrs().get("color_blue2")).intValue();
                    int color_white = ((Double) deviceScheduleItem.getAttrs().get("color_white")).intValue();
                    int color_red = ((Double) deviceScheduleItem.getAttrs().get("color_red")).intValue();
                    int color_green = ((Double) deviceScheduleItem.getAttrs().get("color_green")).intValue();
                    int volor_violet = ((Double) deviceScheduleItem.getAttrs().get("volor_violet")).intValue();
                    // The arguments go in the order blue1, blue2, green, red, white, violet, which
                    // differs from the order the values were read above.
                    HttpManage.getInstance().lightTimerBeforeControl(getView().getGroup().id, color_blue1, color_blue2, color_green, color_red, color_white, volor_violet, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                            dismissLoading();
                        }
                    });
                }

            }else {
                // Sends the same colour-less request as when no item matches the current hour.
                HttpManage.getInstance().lightTimerBeforeControl(getView().getGroup().id, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        LogUtil.d(response);
                        dismissLoading();
                    }
                });
            }
        }else {
            // 6道灯

            SixRoadLight deivce=(SixRoadLight) getView().getGroup().getOnlineDevice();
            // With no online device in the group nothing is sent, and loading has not been shown
            // yet.
            if (deivce==null)return;
            showLoading();
            // Unlike the schedule branch, this takes the hour in the default time zone: at 14:05
            // UTC on a UTC+8 device it reads 22, and the clock22 slot is used.
            int hour=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            byte[]clockColor=new byte[6];
            // HOUR_OF_DAY is always 0 to 23, so one case always assigns clockColor from the
            // matching stored slot.
            switch (hour){
                case 0:clockColor=deivce.clock00;break;
                case 1:clockColor=deivce.clock01;break;
                case 2:clockColor=deivce.clock02;break;
                case 3:clockColor=deivce.clock03;break;
                case 4:clockColor=deivce.clock04;break;
                case 5:clockColor=deivce.clock05;break;
                case 6:clockColor=deivce.clock06;break;
                case 7:clockColor=deivce.clock07;break;
                case 8:clockColor=deivce.clock08;break;
                case 9:clockColor=deivce.clock09;break;
                case 10:clockColor=deivce.clock10;break;
                case 11:clockColor=deivce.clock11;break;
                case 12:clockColor=deivce.clock12;break;
                case 13:clockColor=deivce.clock13;break;
                case 14:clockColor=deivce.clock14;break;
                case 15:clockColor=deivce.clock15;break;
                case 16:clockColor=deivce.clock16;break;
                case 17:clockColor=deivce.clock17;break;
                case 18:clockColor=deivce.clock18;break;
                case 19:clockColor=deivce.clock19;break;
                case 20:clockColor=deivce.clock20;break;
                case 21:clockColor=deivce.clock21;break;
                case 22:clockColor=deivce.clock22;break;
                case 23:clockColor=deivce.clock23;break;
            }
            // Slot layout: white, blue2, blue1, green, red, violet (as the timer editors and the
            // schedule attributes use it). Every clock slot must hold at least six bytes.
            HttpManage.getInstance().lightTimerBeforeControl(getView().getGroup().id, clockColor[2], clockColor[1], clockColor[3], clockColor[4], clockColor[0], clockColor[5], new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    dismissLoading();
                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    LogUtil.d(response);
                    dismissLoading();
                }
            });
        }

    }


    /**
     * Loads schedule items either for the view's group, when isControlGroup is true, or for the
     * single SixRoadLight's device id, and feeds both results into parseReturnData. In group mode
     * a null group returns without a request. Errors are only logged, so enableDeviceSchedule
     * keeps its previous value.
     */
    public void getScheduleList() {
        if(getView().isControlGroup()){
            if(getView().getGroup()==null)return;
            String groupId=getView().getGroup().id;
            HttpManage.getInstance().getGroupSchedule(groupId, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    LogUtil.d(error.getMsg());

                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    parseReturnData(response);
                }
            });
        }else {
            String did=getView().getSixRoadLight().gizWifiDevice.getDid();
            HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    LogUtil.d(error.getMsg());
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    parseReturnData(response);
                }
            });
        }

    }

    /**
     * Groups items by remark, ignoring case, into DeviceSchedule objects in order of first
     * appearance, and each group takes the first-seen spelling as its name. For example, remarks
     * "Morning", "morning", "Night" give "Morning" with two items and "Night" with one. The
     * grouped list stays local, and only the enabled group is kept.
     */
    private void parseReturnData(String data){
        dismissLoading();
        Gson gson = new Gson();

        // The response must be a JSON array of schedule items, and each item needs a non-null
        // remark for the grouping.
        List<DeviceScheduleItem> scheduleList = gson.fromJson(data, new TypeToken<List<DeviceScheduleItem>>() {}.getType());
        List<DeviceSchedule> deviceScheduleList=new ArrayList<>();
        for(int i=0;i<scheduleList.size();i++){
            DeviceScheduleItem deviceScheduleItem=scheduleList.get(i);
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
        // enableDeviceSchedule is cleared first and then set to the first enabled group. If none
        // is found, it stays null.
        this.enableDeviceSchedule=null;
        for(int i=0;i<deviceScheduleList.size();i++){
            if(deviceScheduleList.get(i).isEnable()){
                this.enableDeviceSchedule=deviceScheduleList.get(i);
                break;
            }
        }
    }
    /**
     * Null unless the last parse found an enabled group. controlLightToTimer reads it to choose the
     * colours it sends.
     */
    private DeviceSchedule enableDeviceSchedule;
    /**
     * Returns the same group controlLightToTimer uses, and is null under the same conditions.
     */
    public DeviceSchedule getEnableDeviceSchedule(){
        return enableDeviceSchedule;
    }
}
