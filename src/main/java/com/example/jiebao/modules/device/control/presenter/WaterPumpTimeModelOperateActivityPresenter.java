/*
 * Sends the page's timer slots to the cloud one request at a time, either deleting every schedule
 * the page holds or writing up to 24 hourly slots. deleteTimer and addTimer reset curIndex to 0
 * and call startTask. startTask picks the delete branch or the add/edit branch from isDelete and
 * sends one request. Both the success and the error callback advance curIndex and call startTask
 * again. When curIndex reaches maxTaskNum, or a delete finds no item at the index, it posts
 * UpdateTimerListEvent and closes the page. A failed request is logged and skipped, not retried.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.UpdateTimerListEvent;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelOperateActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpTimeModelOperateActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Water Pump Timing Model Operation Page Presenter
 */
public class WaterPumpTimeModelOperateActivityPresenter extends BaseActivityPresenter<WaterPumpTimeModelOperateActivity> implements WaterPumpTimeModelOperateActivityContract.Presenter {
    public WaterPumpTimeModelOperateActivityPresenter(WaterPumpTimeModelOperateActivity view) {
        super(view);
    }


    /**
     * Position in the chain, shared by every callback; it is incremented before the callback
     * decides whether to continue or finish.
     */
    private int curIndex = 0;
    /**
     * Chain length: set to 24 on each add/edit step and replaced by the current schedule count on
     * each delete step.
     */
    private int maxTaskNum = 24;
    /**
     * Chooses the branch inside startTask on every step; only deleteTimer assigns it.
     */
    private boolean isDelete = false;

    @Override
    public void deleteTimer() {
        // Set before the chain starts because startTask reads it again on each recursive step.
        isDelete = true;
        getView().showLoading();
        curIndex = 0;
        startTask(curIndex);
    }

    /**
     * Milliseconds taken once per addTimer call and appended to every schedule name, so all slots
     * written by one save share the same "_" suffix.
     */
    private long time;

    @Override
    public void addTimer() {
        // Captured before the chain starts so each later step reuses this one value instead of a
        // new timestamp.
        time = System.currentTimeMillis();
        showLoading();
        curIndex = 0;
        startTask(curIndex);
    }


    /**
     * Start a specific task by index; the next task is started once the
     * request completes, until all tasks are processed.
     *
     * @param index
     */
    private void startTask(final int index) {

        if (isDelete) {
            DeviceSchedule list = getView().getDeviceSchedule();
            // The delete chain ends after the last existing schedule. When the index is not inside
            // the list, no request is sent and the page closes.
            maxTaskNum = list == null ? 0 : list.gizDeviceSchedulerList.size();
            // Example: with 3 schedules, maxTaskNum is 3, so indices 0, 1 and 2 are each deleted
            // in turn and the third callback finishes the page.
            if (list != null && list.gizDeviceSchedulerList.size() > index) {
                //Remove timer task
                DeviceScheduleItem item = list.gizDeviceSchedulerList.get(index);
                // The schedule id and the device did together identify what to remove.
                HttpManage.getInstance().deleteDeviceSchedule(item.getId(), getView().getControlLight().gizWifiDevice.getDid(), new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        curIndex++;
                        // Success and error advance the same way, so one failed delete does not
                        // stop the remaining ones.
                        if (curIndex >= maxTaskNum) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        LogUtil.d(response);
                        curIndex++;
                        if (curIndex >= maxTaskNum) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }
                });
            } else {
                EventBus.getDefault().post(new UpdateTimerListEvent());
                getView().finish();
            }
        } else {
            // Reassigned on every add step, so a value left at the list size by a delete run is
            // not reused; slot index runs 0 to 23 and indexes getValue() and getTimeArray() in
            // step.
            maxTaskNum = 24;
            //add timed tasks
            DeviceSchedule list = getView().getDeviceSchedule();
            // With no schedule list, each slot is created; otherwise the item at the same index in
            // the existing list is edited in place.
            if (list == null) {
                String device_did = getView().getControlLight().gizWifiDevice.getDid();
                String device_schedule_name = getView().getTimerName() + "_" + time;
                String device_schedule_repeat_text = "mon,tue,wed,thu,fri,sat,sun";
                ConcurrentHashMap<String, Object> send_data = new ConcurrentHashMap<>();
                int MotorSpeed = 0;
                // Speeds below 30 are sent as 0: a slot value of 25 becomes 0, while 45 is sent as
                // 45.
                if (getView().getValue()[index] >= 30) {
                    MotorSpeed = getView().getValue()[index];
                } else {
                    MotorSpeed = 0;
                }
                send_data.put("Motor_Speed", MotorSpeed);

                // Only the hour is set, so date, minutes and seconds keep the current moment's
                // values; the UTC calendar then reads the same instant in UTC to get the UTC hour.
                Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
                localCalendar.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[index]);
                Calendar utcCalendar = Calendar.getInstance();
                utcCalendar.setTime(localCalendar.getTime());
                utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                String hh = null;
                // The UTC hour is zero-padded and given the fixed minute ":01"; local hour 8 in a
                // UTC+8 zone gives "00:01", and local 15 in a UTC-5 zone gives "20:01".
                if (utcCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                    hh = "0" + utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
                } else {
                    hh = utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
                }
                LogUtil.d("time:" + hh);
                // New schedules repeat daily and pass false in the argument where the edit call
                // passes the item's enabled flag.
                HttpManage.getInstance().addDeviceSchedule(device_did, device_schedule_name, send_data, hh, device_schedule_repeat_text, false, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        curIndex++;
                        // Same advance-or-finish step as the delete branch, so a failed create is
                        // skipped.
                        if (curIndex >= maxTaskNum) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        LogUtil.d(response);
                        curIndex++;
                        if (curIndex >= maxTaskNum) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }
                });
            } else {
                // Re-read from the view; the item's id selects the schedule that the edit
                // overwrites.
                DeviceSchedule list1 = getView().getDeviceSchedule();
                DeviceScheduleItem item = list1.gizDeviceSchedulerList.get(index);
                String device_schedule_id = list1.gizDeviceSchedulerList.get(index).getId();
                String device_did = getView().getControlLight().gizWifiDevice.getDid();
                String device_schedule_name = getView().getTimerName() + "_" + time;
                String device_schedule_repeat_text = "mon,tue,wed,thu,fri,sat,sun";
                ConcurrentHashMap<String, Object> send_data = new ConcurrentHashMap<>();
                int MotorSpeed = 0;
                if (getView().getValue()[index] >= 30) {

                    MotorSpeed = getView().getValue()[index];
                } else {
                    MotorSpeed = 0;
                }
                send_data.put("Motor_Speed", MotorSpeed);


                Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
                localCalendar.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[index]);
                Calendar utcCalendar = Calendar.getInstance();
                utcCalendar.setTime(localCalendar.getTime());
                utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                String hh = null;
                if (utcCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                    hh = "0" + utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
                } else {
                    hh = utcCalendar.get(Calendar.HOUR_OF_DAY) + ":01";
                }

                LogUtil.d("time:" + hh);


                // Sends the item's current enabled flag back unchanged, so an edit does not switch
                // the schedule on or off.
                boolean enable = item.isEnabled();

                HttpManage.getInstance().editDeviceSchedule(device_schedule_id, device_did, device_schedule_name, send_data, hh, device_schedule_repeat_text, enable, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        curIndex++;
                        if (curIndex >= maxTaskNum) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        LogUtil.d(response);
                        curIndex++;
                        if (curIndex >= maxTaskNum) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }
                });
            }
        }
    }

}
