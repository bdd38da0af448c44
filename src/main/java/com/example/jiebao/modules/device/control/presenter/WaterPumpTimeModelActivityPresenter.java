/*
 * Loads a device's schedule groups and switches which group (mode) is active on the server.
 * getScheduleList and parseReturnData fetch and group entries by remark, then tell the view to
 * redraw. changeEnable starts a chain of edit requests sharing curIndex and isNeedToEnableOff:
 * when some mode is active, it first deactivates slots 0 to 23 of that mode's group, then
 * activates slots 0 to 23 of the selected group. Each request's success callback starts the next
 * step; a failure stops the chain and refreshes the list. The first activation step also pushes
 * the current hour's Motor_Speed to the device through timerEnableUse.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpTimeModelActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class WaterPumpTimeModelActivityPresenter extends BaseActivityPresenter<WaterPumpTimeModelActivity> implements WaterPumpTimeModelActivityContract.Presenter{
    /**
     * Rebuilt on every successful fetch; the chain looks groups up here by name at each step, so a
     * refresh during a chain changes what later steps find.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();
    /**
     * Slot position shared by both chains; the callbacks advance this field, and the index
     * parameter is only a copy of it.
     */
    private int curIndex = 0;
    /**
     * True while the deactivation pass is running; once that pass ends it is cleared so the same
     * stepping code continues with activation.
     */
    private boolean isNeedToEnableOff = false;
    /**
     * Fixed number of steps per pass. Groups with fewer items still step through all 24 slots,
     * with no request for the missing ones.
     */
    private final int MAX_TASK_NUM = 24;
    /**
     * Set by every changeEnable call and cleared by the first startEnableOnTask call that finds
     * the selected group, so the speed is sent at most once per switch.
     */
    private boolean isPreset = false;

    public WaterPumpTimeModelActivityPresenter(WaterPumpTimeModelActivity v) {
        super(v);
    }

    @Override
    public List<DeviceSchedule> getDeviceScheduleList() {
        return deviceScheduleList;
    }

    /**
     * The loading indicator is closed on error here or on success in parseReturnData. Every
     * finished or failed chain ends by calling this method.
     */
    @Override
    public void getScheduleList() {
        showLoading();
        String did = getView().getControlDevice().gizWifiDevice.getDid();
        HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d(error.getMsg());
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                parseReturnData(response);
            }
        });
    }

    /**
     * Groups the items the same way as the control screen: it drops remarks starting with
     * "water_feed_start" and merges remarks that differ only in case. It then redraws the view.
     */
    private void parseReturnData(String response) {
        LogUtil.d(response + "");
        dismissLoading();
        Gson gson = new Gson();
        List<DeviceScheduleItem> scheduleList = gson.fromJson(response,new TypeToken<List<DeviceScheduleItem>>(){}.getType());
        List<DeviceSchedule> scheduleItemList = new ArrayList<>();
        for (int i = 0; i < scheduleList.size(); i++) {
            DeviceScheduleItem item = scheduleList.get(i);
            //因为是模式,所以要去掉关闭/开启时间标签
            if(item.getRemark().startsWith("water_feed_start")){
                continue;
            }
            int index = -1;
            // 寻找是否已存的key
            for (int j = 0; j < scheduleItemList.size(); j++) {
                DeviceSchedule schedule = scheduleItemList.get(j);
                // The comparison ignores case, but the chain later looks groups up with equals,
                // which is case-sensitive, so a group is found only by the exact spelling first
                // seen.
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
        // A new list replaces the old one, so groups that vanished on the server disappear here
        // too.
        deviceScheduleList = new ArrayList();
        for (int i = 0; i < scheduleItemList.size(); i++) {
            deviceScheduleList.add(scheduleItemList.get(i));
        }
        // The view's edit state chooses which redraw method runs. Either way it runs only after a
        // successful fetch.
        if(getView().isEditStatue()){
            //是编辑状态
            getView().setDataWithAddView();
        }else{
            getView().setData();
        }
    }

    /**
     * Starts a mode switch. isPreset is set first, even on the path where no request is sent.
     */
    @Override
    public void changeEnable() {
        isPreset = true;//设置预存数据为true

        // An empty current name from the view means no mode is active, so no deactivation pass is
        // needed.
        if(getView().getCurEnableName().equals("")){
            // 当前没有开启的模式
            if(!getView().getCurEnableName().equals(getView().getSelectName())){
                showLoading();
                isNeedToEnableOff = false;
                curIndex = 0;
                startEnableOnTask(curIndex);
            }
        }else{
            // A mode is active, so the deactivation pass over its group runs first, starting at
            // slot 0, and activation follows it.
            showLoading();
            // 当前有开启的模式
            isNeedToEnableOff = true;
            curIndex = 0;
            startEnableOffTask(curIndex);
        }
    }

    /**
     * Turn-off step. A failed request ends the chain at the current index and fetches the list
     * again, which also closes the loading indicator.
     */
    private void startEnableOffTask(final int index) {
        DeviceSchedule curEnable = null;
        for (DeviceSchedule deviceSchedule : getDeviceScheduleList()) {
            if(deviceSchedule.name.equals(getView().getCurEnableName())){
                // 当前enable模式
                curEnable = deviceSchedule;
                break;
            }
        }
        // If no group has the active name, the chain stops here without a refresh and closes the
        // loading indicator.
        if(curEnable == null) { dismissLoading(); return; }

        // Slots past the end of the group send no request and fall to the else branch, which just
        // advances.
        if(curEnable.gizDeviceSchedulerList.size() > index){
            final DeviceScheduleItem scheduleItem = curEnable.gizDeviceSchedulerList.get(index);
            String id = scheduleItem.getId();
            String did = getView().getControlDevice().gizWifiDevice.getDid();
            String remark  = scheduleItem.getRemark();
            // The edit request carries only Motor_Speed from the item's attributes; the item's
            // time is resent as the start, with a daily repeat.
            ConcurrentHashMap<String,Object> attrs = new ConcurrentHashMap<>();
            attrs.put("Motor_Speed", scheduleItem.getAttrs().get("Motor_Speed"));
            String dtstart = scheduleItem.getTime();
            String repeat = "mon,tue,wed,thu,fri,sat,sun";
            // Deactivating keeps the entry on the server but marks it not activated.
            boolean hasActivated = false;
            HttpManage.getInstance().editDeviceSchedule(id, did, remark, attrs,
                    dtstart, repeat, hasActivated, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d(error.getMsg());
                            // The chain stops at the failed slot; later slots keep their old
                            // state, and refreshing the list also closes the loading indicator.
                            getScheduleList();
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                            // The shared field, not the index parameter, decides the next step.
                            // Example: a success on slot 23 of the deactivation pass makes
                            // curIndex 24, so activation starts again at 0.
                            curIndex ++;
                            if (curIndex >= MAX_TASK_NUM){
                                // 当前列表全部处理完毕
                                if (isNeedToEnableOff){
                                    // 需要打开选择的
                                    isNeedToEnableOff = false;
                                    curIndex = 0;
                                    startEnableOnTask(curIndex);
                                }
                                else{

                                    // 全部完成,刷新列表
                                    getScheduleList();
                                }
                            }
                            else{

                                if (isNeedToEnableOff){
                                    // 继续关闭
                                    startEnableOffTask(curIndex);

                                }else{
                                    // 继续打开
                                    startEnableOnTask(curIndex);
                                }
                            }

                        }
                    });
        }
        else{
            // No request is sent, so the next step is called straight away. A group of 2 items
            // leads to 22 of these calls in a row, one inside the other.
            curIndex ++;
            if (curIndex >= MAX_TASK_NUM){
                // 当前列表全部处理完毕
                if (isNeedToEnableOff){
                    // 需要打开选择的
                    isNeedToEnableOff = false;
                    curIndex = 0;
                    startEnableOnTask(curIndex);
                }
                else{
                    // 全部完成,刷新列表
                    getScheduleList();
                }
            }
            else {
                if (isNeedToEnableOff){
                    // 继续关闭
                    startEnableOffTask(curIndex);

                }else{
                    // 继续打开
                    startEnableOnTask(curIndex);
                }
            }
        }
    }

    /**
     * Activation step for slot index of the group named by getSelectName. It uses the same
     * advancing logic as the deactivation step, and ends with a refresh once curIndex reaches 24.
     */
    private void startEnableOnTask(final int index) {
        LogUtil.d("index->" + index);
        DeviceSchedule enableNew = null;
        for (DeviceSchedule deviceSchedule : getDeviceScheduleList()) {
            if(deviceSchedule.name.equals(getView().getSelectName())){
                // 选择的模式
                enableNew = deviceSchedule;
                break;
            }
        }
        if(enableNew == null) { dismissLoading(); return; }
    // Runs only on the first activation step of a switch, before any request is sent, so the
    // device gets the new speed right away rather than after all 24 edits.
    if(this.isPreset)
    {
        //当前按钮切换为配置的档位.
        Calendar curCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar utcCalendar = Calendar.getInstance();
        utcCalendar.setTime(curCalendar.getTime());
        // Setting the zone after copying the time makes the calendar fields report the same
        // instant in UTC, which is the zone the schedule times are matched against.
        utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        String curHour ;
        // Builds a two-digit hour with ":01" appended. UTC 07:45 gives "07:01" and UTC 15:10 gives
        // "15:01"; only the part before the colon is used in the lookup.
        if(utcCalendar.get(Calendar.HOUR_OF_DAY) < 10){
            //小于10,需要自己加一个0
            curHour = "0" + utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
        }else{
            //不小于10直接用
            curHour = utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
        }
        // Returns 0 when no item in the group has the current hour.
        int newLevel = getSpeedForHour(enableNew, curHour);//使用utc时区.
        getView().getControlDevice().timerEnableUse(newLevel);
        this.isPreset = false;
    }

        // Same bounds rule as deactivation: slots past the group's size advance with no request.
        if(enableNew.gizDeviceSchedulerList.size() > index){
            final DeviceScheduleItem scheduleItem = enableNew.gizDeviceSchedulerList.get(index);
            String id = scheduleItem.getId();
            String did = getView().getControlDevice().gizWifiDevice.getDid();
            String remark  = scheduleItem.getRemark();
            ConcurrentHashMap<String,Object> attrs = new ConcurrentHashMap<>();
            attrs.put("Motor_Speed", scheduleItem.getAttrs().get("Motor_Speed"));
            String dtstart = scheduleItem.getTime();
            LogUtil.d("time:" + dtstart);
            String repeat = "mon,tue,wed,thu,fri,sat,sun";
            // Marks the selected group's entries as activated. An error below stops the chain and
            // refreshes the list, like the deactivation path.
            boolean hasActivated = true;
            HttpManage.getInstance().editDeviceSchedule(id, did, remark, attrs,
                    dtstart, repeat, hasActivated, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d(error.getMsg());
                            getScheduleList();
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                            // Same as the deactivation callback. Because isNeedToEnableOff is
                            // false by now, this only continues activation or, at 24, refreshes
                            // the list.
                            curIndex ++;
                            if (curIndex >= MAX_TASK_NUM){
                                // 当前列表全部处理完毕
                                if (isNeedToEnableOff){
                                    // 需要打开选择的
                                    isNeedToEnableOff = false;
                                    curIndex = 0;
                                    startEnableOnTask(curIndex);
                                }
                                else{

                                    // 全部完成,刷新列表
                                    getScheduleList();
                                }
                            }
                            else{

                                if (isNeedToEnableOff){
                                    // 继续关闭
                                    startEnableOffTask(curIndex);

                                }else{
                                    // 继续打开
                                    startEnableOnTask(curIndex);
                                }
                            }

                        }
                    });
        }
        else{
            curIndex ++;
            if (curIndex >= MAX_TASK_NUM){
                // 当前列表全部处理完毕
                if (isNeedToEnableOff){
                    // 需要打开选择的
                    isNeedToEnableOff = false;
                    curIndex = 0;
                    startEnableOnTask(curIndex);
                }
                else{
                    // 全部完成,刷新列表
                    getScheduleList();
                }
            }
            else {
                if (isNeedToEnableOff){
                    // 继续关闭
                    startEnableOffTask(curIndex);

                }else{
                    // 继续打开
                    startEnableOnTask(curIndex);
                }
            }
        }
    }
    /**
     * Looks up the group's item for the given time and converts its Motor_Speed to an int, falling
     * back to 0 when the item, its attributes or the key is missing.
     */
    private int getSpeedForHour(DeviceSchedule curEnableMode, String curDate) {
        DeviceScheduleItem deviceSchedule = getDeviceScheduleForTime(curEnableMode, curDate);
        if(deviceSchedule != null){
            ConcurrentHashMap<String, Object> attrs = deviceSchedule.getAttrs();
            if(attrs != null){
                if(attrs.containsKey("Motor_Speed")){
                    // The cast expects a Double, which is how Gson stores JSON numbers in an
                    // Object-valued map. A speed of 3.0 becomes 3.
                    return ((Double)attrs.get("Motor_Speed")).intValue();
                }
            }
        }
        return 0;
    }
    /**
     * Returns the first item in list order whose time has the same text before its first colon as
     * curTime, or null if none does. The comparison is exact, so "07:00" matches "07:01", but
     * "7:00" does not.
     */
    public DeviceScheduleItem getDeviceScheduleForTime(DeviceSchedule deviceSchedule, String curTime) {
        List<DeviceScheduleItem> gizDeviceSchedulerList = deviceSchedule.gizDeviceSchedulerList;
        for (int i = 0; i < gizDeviceSchedulerList.size(); i++) {
            String time = gizDeviceSchedulerList.get(i).getTime();
            if(time.split(":")[0].equals(curTime.split(":")[0])){
                return gizDeviceSchedulerList.get(i);
            }
        }
        return null;
    }

}
