/*
 * Runs the save or delete of a 24-slot lighting timer as a chain of schedule requests, one per
 * hour slot, for either a light group or a single light. addTimer and deleteTimer reset the shared
 * curIndex to 0 and set isDelete, then call startTask for that slot. Each success callback
 * advances curIndex and calls startTask again, so the requests go out strictly one after another.
 * When the view holds no DeviceSchedule the slots are created as new schedules; otherwise the
 * existing items are edited by id. The chain ends by posting UpdateTimerListEvent and finishing
 * the view.
 */
package com.example.jiebao.modules.device.control.presenter;

import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.UpdateTimerListEvent;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.LightAddTimeActivity;
import com.example.jiebao.modules.device.control.contract.LightAddTimeActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class LightAddTimeActivityPresenter extends BaseActivityPresenter<LightAddTimeActivity> implements LightAddTimeActivityContract.Presenter {

    /**
     * The slot currently being sent. startTask and every success callback share it: each callback
     * increments it before chaining. Only addTimer and deleteTimer reset it to 0.
     */
    private int curIndex = 0;
    /**
     * Number of slots in a full run. After the 24th success curIndex is 24, which ends the chain
     * in every branch.
     */
    private final int MAX_TASK_NUM = 24;
    /**
     * Set once per addTimer call from the wall clock and appended to the timer name, so every slot
     * created or edited in one run carries the same name; e.g. the name Day gives Day_<millis> for
     * all 24 requests.
     */
    private long time;
    /**
     * Chooses which branch startTask takes. It is set before the chain starts and read again on
     * every step.
     */
    private boolean isDelete = false;

    public LightAddTimeActivityPresenter(LightAddTimeActivity view) {
        super(view);
    }

    /**
     * Deletes the items of the view's DeviceSchedule in list order, starting at index 0. No timer
     * name is needed here, and the time field is left as it was.
     */
    public void deleteTimer() {
        isDelete = true;
        getView().showLoading();

        curIndex = 0;
        startTask(curIndex);
    }

    public void addTimer() {
        // A null or empty name stops here with a toast, before loading is shown or any request is
        // sent.
        if (TextUtils.isEmpty(getView().getTimerName())) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_input_timer_name));
            return;
        }
        time = System.currentTimeMillis();
        isDelete = false;

        getView().showLoading();

        curIndex = 0;
        startTask(curIndex);
    }

    /**
     * Sends the request for slot i, where i runs from 0 to 23, and chains to i + 1 from the
     * success callback. onError closes the loading and shows a failure toast: curIndex is not
     * advanced, no further request is sent, and the view is not finished.
     */
    private void startTask(final int i) {
        // Delete path: one delete request per existing item. The target is the group id for a
        // group, or the single light's did otherwise.
        if (isDelete) {
            DeviceSchedule deviceSchedule = getView().getDeviceSchedule();
            // Finishes when the schedule list has no item at index i.
            if (deviceSchedule.gizDeviceSchedulerList.size() <= i) {
                EventBus.getDefault().post(new UpdateTimerListEvent());
                getView().finish();
                return;
            }
            DeviceScheduleItem item = deviceSchedule.gizDeviceSchedulerList.get(i);
            if (getView().isControlGroup()) {
                HttpManage.getInstance().deleteDeviceSchedule(item.getId(), getView().getGroup().getId(), new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error e) {
                        LogUtil.d(e.getMsg());
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String result) {
                        LogUtil.d(result);
                        // Advances the shared index, not i, so the next call handles the following
                        // item. Because of the 24 limit, a list longer than 24 still ends after 24
                        // deletions.
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }
                });

            } else {
                HttpManage.getInstance().deleteDeviceSchedule(item.getId(), getView().getControlLight().gizWifiDevice.getDid(), new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error e) {
                        LogUtil.d(e.getMsg());
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String result) {
                        LogUtil.d(result);
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            EventBus.getDefault().post(new UpdateTimerListEvent());
                            getView().finish();
                        } else {
                            startTask(curIndex);
                        }
                    }
                });
            }
        } else {
            // No schedule on the view means a new timer: each slot is created as a fresh schedule.
            if (getView().getDeviceSchedule() == null) {
                if (getView().isControlGroup()) {
                    String id = getView().getGroup().getId();
                    // This reads the field time set in addTimer. The local String time declared a
                    // few lines below shadows the field only from its declaration onward.
                    String scheduleName = getView().getTimerName() + "_" + time;
                    ConcurrentHashMap<String, Object> schedulerData = new ConcurrentHashMap<>();

                    // Payload for this slot: the six channel values at index i from the view's
                    // arrays, plus Timer set to true. The key strings are sent exactly as written
                    // here.
                    schedulerData.put("color_white", getView().getWhiteColorValue()[i]);
                    schedulerData.put("color_blue2", getView().getWathetColorValue()[i]);
                    schedulerData.put("color_blue1", getView().getBlueColorValue()[i]);
                    schedulerData.put("color_green", getView().getGreenColorValue()[i]);
                    schedulerData.put("color_red", getView().getRedColorValue()[i]);
                    schedulerData.put("volor_violet", getView().getPurpleColorValue()[i]);
                    schedulerData.put("Timer", true);
                    // Builds today's date at the slot's local hour, with minutes and seconds left
                    // at the current clock values. It then reads the same instant in UTC, so the
                    // schedule is sent in UTC hours.
                    Calendar ca = Calendar.getInstance(TimeZone.getDefault());
                    ca.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[i]);
                    Calendar utcCa = Calendar.getInstance();
                    utcCa.setTime(ca.getTime());
                    utcCa.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = "";
                    // Zero-pads the UTC hour and fixes the minute at 01. E.g. slot hour 8 on a
                    // phone at UTC+8 gives UTC hour 0 and the string 00:01; slot hour 20 gives
                    // 12:01.
                    if(utcCa.get(Calendar.HOUR_OF_DAY)<10){
                        time = "0"+utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }else{
                        time = utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }
                    // Repeats on every day of the week and is created with enabled set to false.
                    // The success callback chains to the next slot exactly as on the delete path.
                    HttpManage.getInstance().addGroupSchedule(id, scheduleName, schedulerData, time, "mon,tue,wed,thu,fri,sat,sun", false, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error e) {
                            LogUtil.d(e.getMsg());
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String result) {
                            LogUtil.d(result);
                            curIndex++;
                            if (curIndex >= MAX_TASK_NUM) {
                                EventBus.getDefault().post(new UpdateTimerListEvent());
                                getView().finish();
                            } else {
                                startTask(curIndex);
                            }
                        }
                    });
                } else {
                    // Same payload and UTC time as the group branch, but the schedule is attached
                    // to the single light's device id.
                    String did = getView().getControlLight().gizWifiDevice.getDid();
                    String scheduleName = getView().getTimerName() + "_" + time;
                    ConcurrentHashMap<String, Object> schedulerData = new ConcurrentHashMap<>();
                    schedulerData.put("color_white", getView().getWhiteColorValue()[i]);
                    schedulerData.put("color_blue2", getView().getWathetColorValue()[i]);
                    schedulerData.put("color_blue1", getView().getBlueColorValue()[i]);
                    schedulerData.put("color_green", getView().getGreenColorValue()[i]);
                    schedulerData.put("color_red", getView().getRedColorValue()[i]);
                    schedulerData.put("volor_violet", getView().getPurpleColorValue()[i]);
                    schedulerData.put("Timer", true);
                    Calendar ca = Calendar.getInstance(TimeZone.getDefault());
                    ca.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[i]);
                    Calendar utcCa = Calendar.getInstance();
                    utcCa.setTime(ca.getTime());
                    utcCa.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time  = "";
                    if(utcCa.get(Calendar.HOUR_OF_DAY)<10){
                        time = "0"+utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }else{
                        time = utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }
                    LogUtil.d("time:"+time);

                    // Also created disabled and repeating daily, matching the group branch.
                    HttpManage.getInstance().addDeviceSchedule(did, scheduleName, schedulerData, time, "mon,tue,wed,thu,fri,sat,sun", false, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error e) {
                            LogUtil.d(e.getMsg());
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String result) {
                            LogUtil.d(result);
                            curIndex++;
                            if (curIndex >= MAX_TASK_NUM) {
                                EventBus.getDefault().post(new UpdateTimerListEvent());
                                getView().finish();
                            } else {
                                startTask(curIndex);
                            }
                        }
                    });
                }
            } else {
                // The edit path reads gizDeviceSchedulerList.get(i), so like the delete path it
                // finishes when the list has no item at index i.
                if (getView().getDeviceSchedule().gizDeviceSchedulerList.size() <= i) {
                    EventBus.getDefault().post(new UpdateTimerListEvent());
                    getView().finish();
                    return;
                }
                // Edit path: slot i updates the list item at the same index, passing that item's
                // id along with the new payload and time.
                if (getView().isControlGroup()) {
                    DeviceSchedule deviceSchedule = getView().getDeviceSchedule();
                    DeviceScheduleItem deviceScheduleItem = deviceSchedule.gizDeviceSchedulerList.get(i);
                    String id = deviceSchedule.gizDeviceSchedulerList.get(i).getId();
                    String did = getView().getGroup().getId();
                    // The name is rebuilt with the timestamp from this addTimer call, so editing
                    // also changes the name's suffix.
                    String scheduleName = getView().getTimerName() + "_" + time;
                    ConcurrentHashMap<String, Object> schedulerData = new ConcurrentHashMap<>();
                    schedulerData.put("color_white", getView().getWhiteColorValue()[i]);
                    schedulerData.put("color_blue2", getView().getWathetColorValue()[i]);
                    schedulerData.put("color_blue1", getView().getBlueColorValue()[i]);
                    schedulerData.put("color_green", getView().getGreenColorValue()[i]);
                    schedulerData.put("color_red", getView().getRedColorValue()[i]);
                    schedulerData.put("volor_violet", getView().getPurpleColorValue()[i]);
                    schedulerData.put("Timer", true);
                    Calendar ca = Calendar.getInstance(TimeZone.getDefault());
                    ca.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[i]);
                    Calendar utcCa = Calendar.getInstance();
                    utcCa.setTime(ca.getTime());
                    utcCa.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = "";
                    if(utcCa.get(Calendar.HOUR_OF_DAY)<10){
                        time = "0"+utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }else{
                        time = utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }
                    // Keeps the item's current enabled state, whereas creation always sends false.
                    boolean enabled = deviceScheduleItem.isEnabled();
                    HttpManage.getInstance().editGroupSchedule(id, did, scheduleName, schedulerData, time, "mon,tue,wed,thu,fri,sat,sun", enabled, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error e) {
                            LogUtil.d(e.getMsg());
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String result) {
                            LogUtil.d(result);
                            curIndex++;
                            if (curIndex >= MAX_TASK_NUM) {
                                EventBus.getDefault().post(new UpdateTimerListEvent());
                                getView().finish();
                            } else {
                                startTask(curIndex);
                            }
                        }
                    });
                } else {
                    // Same edit as the group branch, addressed by the single light's did instead
                    // of the group id.
                    DeviceSchedule deviceSchedule = getView().getDeviceSchedule();
                    DeviceScheduleItem deviceScheduleItem = deviceSchedule.gizDeviceSchedulerList.get(i);
                    String id = deviceSchedule.gizDeviceSchedulerList.get(i).getId();
                    String did = getView().getControlLight().gizWifiDevice.getDid();
                    String scheduleName = getView().getTimerName() + "_" + time;
                    ConcurrentHashMap<String, Object> schedulerData = new ConcurrentHashMap<>();
                    schedulerData.put("color_white", getView().getWhiteColorValue()[i]);
                    schedulerData.put("color_blue2", getView().getWathetColorValue()[i]);
                    schedulerData.put("color_blue1", getView().getBlueColorValue()[i]);
                    schedulerData.put("color_green", getView().getGreenColorValue()[i]);
                    schedulerData.put("color_red", getView().getRedColorValue()[i]);
                    schedulerData.put("volor_violet", getView().getPurpleColorValue()[i]);
                    schedulerData.put("Timer", true);
                    Calendar ca = Calendar.getInstance(TimeZone.getDefault());
                    ca.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[i]);

                    Calendar utcCa = Calendar.getInstance();
                    utcCa.setTime(ca.getTime());
                    utcCa.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = "";
                    if(utcCa.get(Calendar.HOUR_OF_DAY)<10){
                        time = "0"+utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }else{
                        time = utcCa.get(Calendar.HOUR_OF_DAY)+":01";
                    }
                    boolean enabled = deviceScheduleItem.isEnabled();
                    HttpManage.getInstance().editDeviceSchedule(id, did, scheduleName, schedulerData, time, "mon,tue,wed,thu,fri,sat,sun", enabled, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error e) {
                            LogUtil.d(e.getMsg());
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String result) {
                            LogUtil.d(result);
                            curIndex++;
                            if (curIndex >= MAX_TASK_NUM) {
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
}
