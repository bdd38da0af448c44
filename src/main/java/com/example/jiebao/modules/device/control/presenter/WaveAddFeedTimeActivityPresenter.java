/*
 * Creates, edits or deletes one feeding-start schedule for the page's device and closes the page
 * once the cloud request succeeds. The add and edit paths build the same request: a name chosen by
 * device type, a FeedTime value from the page, a daily repeat, and the page's local start time
 * converted to a UTC "HH:MM" string. Edit also carries the item's id and its enabled flag. Each
 * call shows loading and both callbacks dismiss it; on error the message is only logged and the
 * page stays open.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;
import com.example.jiebao.modules.device.control.contract.WaveAddFeedTimeActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Add feeding time page presenter
 */
public class WaveAddFeedTimeActivityPresenter extends BaseActivityPresenter<WaveAddFeedTimeActivity> implements WaveAddFeedTimeActivityContract.Presenter {
    public WaveAddFeedTimeActivityPresenter(WaveAddFeedTimeActivity view) {
        super(view);
    }

    @Override
    public void addStartNightTime() {
        showLoading();
        String device_did = getView().getControlDevice().gizWifiDevice.getDid();
        // Device type 1 uses "wave_feed_start"; any other type uses "water_feed_start".
        String device_schedule_name = getView().getDeviceType() == 1 ? "wave_feed_start" : "water_feed_start";
        String device_schedule_repeat_text = "mon,tue,wed,thu,fri,sat,sun";
        ConcurrentHashMap<String, Object> send_data = new ConcurrentHashMap<>();
        // FeedTime carries the page's pause time.
        send_data.put("FeedTime", getView().getPauseTime());
        Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
        // The start time is parsed as "hours:minutes" with spaces stripped, so " 7 : 05" yields 7
        // and 5; a value without a colon, or with non-digit parts, throws here before any request
        // is sent.
        localCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(getView().getStartTime().split(":")[0].replaceAll(" ", "")));
        localCalendar.set(Calendar.MINUTE, Integer.valueOf(getView().getStartTime().split(":")[1].replaceAll(" ", "")));
        Calendar utcCalendar = Calendar.getInstance();
        // The UTC calendar reads the same instant in UTC: 21:30 local in a UTC+8 zone becomes
        // 13:30, and 09:05 in a UTC+2 zone becomes 07:05; a day change is ignored because only
        // hour and minute are read.
        utcCalendar.setTime(localCalendar.getTime());
        utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        String hh = null;
        // Hour and minute are each zero-padded to two digits, so hour 7 and minute 5 give "07:05".
        if (utcCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
            hh = "0" + utcCalendar.get(Calendar.HOUR_OF_DAY) + ":";
            if (utcCalendar.get(Calendar.MINUTE) < 10) {
                hh = hh + "0" + utcCalendar.get(Calendar.MINUTE);
            } else {
                hh = hh + utcCalendar.get(Calendar.MINUTE);
            }
        } else {
            hh = utcCalendar.get(Calendar.HOUR_OF_DAY) + ":";
            if (utcCalendar.get(Calendar.MINUTE) < 10) {
                hh = hh + "0" + utcCalendar.get(Calendar.MINUTE);
            } else {
                hh = hh + utcCalendar.get(Calendar.MINUTE);
            }
        }
        LogUtil.d("time:" + hh);
        // Passes true where the edit call passes the item's enabled flag.
        HttpManage.getInstance().addDeviceSchedule(device_did, device_schedule_name, send_data, hh, device_schedule_repeat_text, true, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                LogUtil.d(response);
                // The page closes only on success; after an error it stays open with its inputs.
                getView().finish();
            }
        });
    }

    @Override
    public void editStartNightTime() {
        showLoading();
        // The page's current item supplies the id of the schedule to overwrite and the enabled
        // flag sent back below.
        DeviceScheduleItem item = getView().getDeviceScheduleItem();
        String device_schedule_id = item.getId();
        String device_did = getView().getControlDevice().gizWifiDevice.getDid();
        String device_schedule_name = getView().getDeviceType() == 1 ? "wave_feed_start" : "water_feed_start";
        String device_schedule_repeat_text = "mon,tue,wed,thu,fri,sat,sun";
        ConcurrentHashMap<String, Object> send_data = new ConcurrentHashMap<>();
        send_data.put("FeedTime", getView().getPauseTime());
        Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
        localCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(getView().getStartTime().split(":")[0].replaceAll(" ", "")));
        localCalendar.set(Calendar.MINUTE, Integer.valueOf(getView().getStartTime().split(":")[1].replaceAll(" ", "")));
        Calendar utcCalendar = Calendar.getInstance();
        utcCalendar.setTime(localCalendar.getTime());
        utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        String hh = null;
        if (utcCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
            hh = "0" + utcCalendar.get(Calendar.HOUR_OF_DAY) + ":";
            if (utcCalendar.get(Calendar.MINUTE) < 10) {
                hh = hh + "0" + utcCalendar.get(Calendar.MINUTE);
            } else {
                hh = hh + utcCalendar.get(Calendar.MINUTE);
            }
        } else {
            hh = utcCalendar.get(Calendar.HOUR_OF_DAY) + ":";
            if (utcCalendar.get(Calendar.MINUTE) < 10) {
                hh = hh + "0" + utcCalendar.get(Calendar.MINUTE);
            } else {
                hh = hh + utcCalendar.get(Calendar.MINUTE);
            }
        }
        LogUtil.d("time:" + hh);

        // The existing enabled state is resent unchanged, so editing the time does not switch the
        // schedule on or off.
        boolean enable = item.isEnabled();

        HttpManage.getInstance().editDeviceSchedule(device_schedule_id, device_did, device_schedule_name, send_data, hh, device_schedule_repeat_text, enable, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
                dismissLoading();
                getView().finish();
            }
        });
    }

    @Override
    public void deleteTimer() {
        showLoading();
        // The item's id and the device did select the schedule to remove; the page closes only
        // when the delete succeeds.
        DeviceScheduleItem item = getView().getDeviceScheduleItem();
        HttpManage.getInstance().deleteDeviceSchedule(item.getId(), getView().getControlDevice().gizWifiDevice.getDid(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                LogUtil.d(response);
                getView().finish();
            }
        });
    }
}
