/*
 * Drives the light time-program screen: it fetches the stored schedules for a group or a single
 * light, folds them into named programs with the built-in programs LPS程序 and SPS程序 always present
 * and first, and switches which program is active. A switch runs as a chain of asynchronous HTTP
 * calls driven by the shared curIndex counter. An optional off phase edits the enabled program's
 * first 24 items. An on phase then either edits the selected program's first 24 items or, for a
 * built-in program the server did not return, creates 24 timers from the view's colour and hour
 * arrays. Each success callback starts the next step, so steps run one at a time, and a failed
 * chain request or the end of the on phase reloads the list through getScheduleList.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.LightTimeProgramActivity;
import com.example.jiebao.modules.device.control.contract.LightTimeProgramActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All screen state comes from the view through getView(): group or single light, selected and
 * enabled names, and the colour and hour arrays. Every step re-reads it, so the view must keep
 * those values steady until a switch chain finishes.
 */
public class LightTimeProgramActivityPresenter extends BaseActivityPresenter<LightTimeProgramActivity> implements LightTimeProgramActivityContract.Presenter {
    /**
     * Programs in display order: LPS程序, then SPS程序, then the rest in the order they first appear
     * in the response. parseReturnData replaces this with a new list rather than editing it, so a
     * reference taken earlier keeps the old contents.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    /**
     * Set by parseReturnData when the response holds a program with exactly this name;
     * startEnableOnTask reads it to choose between editing stored items and creating default
     * timers. This class only ever writes true to either flag.
     */
    public boolean isHaveDefaultLps;
    public boolean isHaveDefaultSps;
    /**
     * Step counter shared by both phases of a switch chain. Each success callback increments it
     * and passes it on as the next position, and it is reset to 0 when a phase starts. Preset
     * blocks in startEnableOnTask declare a local of the same name, which shadows this field only
     * inside those blocks.
     */
    private int curIndex = 0;

    /**
     * True while the off phase runs. Callbacks read it to pick startEnableOffTask or
     * startEnableOnTask for the next step, and it is cleared when the off phase reaches
     * MAX_TASK_NUM.
     */
    private boolean isNeedToEnableOff = false;

    /**
     * Steps per phase, covering positions 0 to 23. Items past the 24th in a program are never
     * edited, and every view array read by position needs at least 24 entries.
     */
    private final int MAX_TASK_NUM = 24;

    /**
     * True while default LPS/SPS timers are being created. It is set on each such step and cleared
     * when that on phase completes or a create request fails.
     */
    private boolean isAddDefaultTimer = false;

    /**
     * Wall-clock milliseconds of the last changeEnable call.
     */
    private long time;

    /**
     * Requests one immediate push of the current hour's colours. changeEnable sets it, and the
     * first on-phase step that reaches a preset block clears it, so later steps do not push again.
     */
    private boolean isPreset = false;

    public LightTimeProgramActivityPresenter(LightTimeProgramActivity view) {
        super(view);
    }

    /**
     * Returns the live list, not a copy. Switch steps look programs up through it on every call,
     * so they see whatever parseReturnData installed last.
     */
    public List<DeviceSchedule> getDeviceScheduleList() {
        return deviceScheduleList;
    }

    /**
     * Loads schedules for the selected group or for the single light, depending on the view. Both
     * paths end in parseReturnData, and a failure logs and dismisses loading.
     */
    @Override
    public void getScheduleList() {
        // Loading stays visible until parseReturnData or an error callback dismisses it. The
        // missing-group case dismisses it at once because no request is sent.
        showLoading();
        if (getView().isControlGroup()) {
            if (getView().getGroup() == null) {
                dismissLoading();
                return;
            }
            String groupId = getView().getGroup().id;
            HttpManage.getInstance().getGroupSchedule(groupId, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    // Errors only log and hide loading; the current list and the view are left as
                    // they were.
                    LogUtil.d(error.getMsg());
                    dismissLoading();
                }

                @Override
                public void onSuccess(int statusCode, String object) {
                    parseReturnData(object);
                }
            });
        } else {
            // The id from getDid() of the controlled light's device keys the single-light request.
            String did = getView().getControlLight().gizWifiDevice.getDid();
            HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    LogUtil.d(error.getMsg());
                    dismissLoading();
                }

                @Override
                public void onSuccess(int statusCode, String object) {
                    parseReturnData(object);
                }
            });
        }
    }

    /**
     * Turns the JSON array from either schedule endpoint into programs, one per remark, makes sure
     * both built-in programs exist, stores them in display order and hands control to the view. It
     * runs after every load, including the reload at the end of each switch chain.
     */
    private void parseReturnData(String object) {
        LogUtil.d("" + object);
        // Loading is dismissed before parsing, so it is cleared even if the body cannot be parsed.
        dismissLoading();
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, which a plain class literal would lose, so
        // Gson builds DeviceScheduleItem objects.
        List<DeviceScheduleItem> deviceScheduleItems = gson.fromJson(object, new TypeToken<List<DeviceScheduleItem>>() {
        }.getType());
        // A local list that shadows the field; the field is only replaced once the result is fully
        // ordered.
        List<DeviceSchedule> deviceScheduleList = new ArrayList<>();
        //设备分类
        for (int i = 0; i < deviceScheduleItems.size(); i++) {
            DeviceScheduleItem gizDeviceSchedulerItem = deviceScheduleItems.get(i);
            int index = -1;
            for (int j = 0; j < deviceScheduleList.size(); j++) {
                if (deviceScheduleList.get(j).name.equalsIgnoreCase(gizDeviceSchedulerItem.getRemark())) {
                    index = j;
                    break;
                }
            }
            if (index != -1) {
                deviceScheduleList.get(index).gizDeviceSchedulerList.add(gizDeviceSchedulerItem);
            } else {
                DeviceSchedule gizDeviceScheduler = new DeviceSchedule();
                gizDeviceScheduler.name = gizDeviceSchedulerItem.getRemark();
                gizDeviceScheduler.gizDeviceSchedulerList.add(gizDeviceSchedulerItem);
                deviceScheduleList.add(gizDeviceScheduler);
            }
        }

        // Built-in detection uses exact, case-sensitive equality, unlike the grouping above. A
        // lone remark "lps程序" therefore forms an ordinary program, the flag stays unset, and an
        // empty LPS程序 placeholder is added as well.
        for (DeviceSchedule deviceSchedule : deviceScheduleList) {
            if (deviceSchedule.name.equals("LPS程序")) {
                isHaveDefaultLps = true;
            }
            if (deviceSchedule.name.equals("SPS程序")) {
                isHaveDefaultSps = true;
            }
        }

        // Missing built-ins get empty placeholder programs so the view always has both. Index 1 is
        // always valid for the SPS insert: when LPS was missing it was just added, and when it was
        // present the list already holds at least one program.
        if (!isHaveDefaultLps) {
            DeviceSchedule gizDeviceScheduler = new DeviceSchedule();
            gizDeviceScheduler.name = "LPS程序";
            deviceScheduleList.add(0, gizDeviceScheduler);
        }

        if (!this.isHaveDefaultSps) {
            DeviceSchedule gizDeviceScheduler = new DeviceSchedule();
            gizDeviceScheduler.name = "SPS程序";
            deviceScheduleList.add(1, gizDeviceScheduler);
        }

        // The field is rebuilt in three passes: the program named LPS程序, then the one named SPS程序,
        // then every other program in its existing order. Example: [Night, LPS程序] with SPS missing
        // becomes [Night, SPS程序, LPS程序] after the insert, then [LPS程序, SPS程序, Night] here.
        this.deviceScheduleList = new ArrayList<>();

        for (int i = 0; i < deviceScheduleList.size(); i++) {
            if (deviceScheduleList.get(i).getName().equals("LPS程序")) {
                this.deviceScheduleList.add(deviceScheduleList.get(i));
                break;
            }
        }
        for (int i = 0; i < deviceScheduleList.size(); i++) {
            if (deviceScheduleList.get(i).getName().equals("SPS程序")) {
                this.deviceScheduleList.add(deviceScheduleList.get(i));
                break;
            }
        }
        // Remaining programs keep the order they had after grouping.
        for (int i = 0; i < deviceScheduleList.size(); i++) {
            if (deviceScheduleList.get(i).getName().equals("LPS程序") || deviceScheduleList.get(i).getName().equals("SPS程序")) {
                continue;
            }
            this.deviceScheduleList.add(deviceScheduleList.get(i));
        }
        // In edit mode the view is refreshed through setDataWithAddView; otherwise setData is
        // used.
        if (getView().isEditStatue()) {
            getView().setDataWithAddView();
        } else {
            getView().setData();
        }
    }

    /**
     * Starts a switch to the program selected in the view. If getCurEnableName() is empty, it runs
     * only the on phase, and only when a program is selected. Otherwise it runs the off phase on
     * the enabled program and then the on phase on the selection, even when both names are the
     * same. isPreset is set in every case.
     */
    public void changeEnable() {
        time = System.currentTimeMillis();
        isPreset = true;
        if (getView().getCurEnableName().equals("")) {  //当前没有开启定时任务
            // Inside this branch the enabled name is empty, so this test only checks that the
            // selection is non-empty.
            if (!getView().getCurEnableName().equals(getView().getSelectName())) { //选择非当前定时任务的情况下，执行开启定时任务
                showLoading();
                isNeedToEnableOff = false;
                curIndex = 0;
                startEnableOnTask(0);
            }
        } else {
            // The on phase is not started here; the off-phase callback starts it after
            // MAX_TASK_NUM steps.
            showLoading();
            isNeedToEnableOff = true;
            curIndex = 0;
            startEnableOffTask(0);
        }
    }

    /**
     * One off-phase step. It re-finds the enabled program by name and sends an edit for the item
     * at this position with its own stored colours and time, passing false where the on phase
     * passes true. Group and single light differ only in the endpoint and the id used.
     */
    private void startEnableOffTask(int position) {
        DeviceSchedule deviceSchedule = null;
        for (DeviceSchedule tempDeviceSchedule : getDeviceScheduleList()) {
            if (tempDeviceSchedule.name.equals(getView().getCurEnableName())) {
                deviceSchedule = tempDeviceSchedule;
                break;
            }
        }
        // An unknown enabled name ends the chain here and dismisses loading; no reload follows.
        if (deviceSchedule == null) { dismissLoading(); return; }
        // Positions past the program's item count send nothing and advance at once in the final
        // else.
        if (deviceSchedule.gizDeviceSchedulerList.size() > position) {
            if (getView().isControlGroup()) {
                DeviceScheduleItem gizDeviceSchedulerItem = deviceSchedule.gizDeviceSchedulerList.get(position);
                String schedulerId = gizDeviceSchedulerItem.getId();
                String groupId = getView().getGroup().getId();
                String name = gizDeviceSchedulerItem.getRemark();
                // Copies the item's six colour attrs under the same keys, the volor_violet
                // spelling included. Every item must carry all six keys, because
                // ConcurrentHashMap.put throws NullPointerException on a null value.
                ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                gizDeviceSchedulerSubStatus.put("color_white", gizDeviceSchedulerItem.getAttrs().get("color_white"));
                gizDeviceSchedulerSubStatus.put("color_blue2", gizDeviceSchedulerItem.getAttrs().get("color_blue2"));
                gizDeviceSchedulerSubStatus.put("color_blue1", gizDeviceSchedulerItem.getAttrs().get("color_blue1"));
                gizDeviceSchedulerSubStatus.put("color_green", gizDeviceSchedulerItem.getAttrs().get("color_green"));
                gizDeviceSchedulerSubStatus.put("color_red", gizDeviceSchedulerItem.getAttrs().get("color_red"));
                gizDeviceSchedulerSubStatus.put("volor_violet", gizDeviceSchedulerItem.getAttrs().get("volor_violet"));
                gizDeviceSchedulerSubStatus.put("Timer", true);
                // The stored time is resent unchanged, and the days string always lists all seven
                // days.
                String time = gizDeviceSchedulerItem.getTime();
                String days = "mon,tue,wed,thu,fri,sat,sun";
                HttpManage.getInstance().editGroupSchedule(schedulerId, groupId, name, gizDeviceSchedulerSubStatus, time, days, false, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        // A failed edit ends the chain and reloads the list. The reload shows
                        // loading again and leaves parseReturnData to dismiss it.
                        LogUtil.d(error.getMsg());
                        getScheduleList();
                    }

                    @Override
                    public void onSuccess(int statusCode, String object) {
                        LogUtil.d(object);
                        // Advances the shared counter. At MAX_TASK_NUM the off phase hands over to
                        // the on phase from position 0, while a finished on phase reloads the
                        // list. Below the limit, the next step of the same phase runs.
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            if (isNeedToEnableOff) {
                                isNeedToEnableOff = false;
                                curIndex = 0;
                                startEnableOnTask(curIndex);
                            } else {
                                getScheduleList();
                            }
                        } else {
                            if (isNeedToEnableOff) {
                                startEnableOffTask(curIndex);
                            } else {
                                startEnableOnTask(curIndex);
                            }
                        }
                    }
                });
            } else {
                // Single-light counterpart of the group edit above, keyed by the device id instead
                // of the group id.
                DeviceScheduleItem gizDeviceSchedulerItem = deviceSchedule.gizDeviceSchedulerList.get(position);
                String schedulerId = gizDeviceSchedulerItem.getId();
                String deviceId = getView().getControlLight().gizWifiDevice.getDid();
                String name = gizDeviceSchedulerItem.getRemark();
                ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                gizDeviceSchedulerSubStatus.put("color_white", gizDeviceSchedulerItem.getAttrs().get("color_white"));
                gizDeviceSchedulerSubStatus.put("color_blue2", gizDeviceSchedulerItem.getAttrs().get("color_blue2"));
                gizDeviceSchedulerSubStatus.put("color_blue1", gizDeviceSchedulerItem.getAttrs().get("color_blue1"));
                gizDeviceSchedulerSubStatus.put("color_green", gizDeviceSchedulerItem.getAttrs().get("color_green"));
                gizDeviceSchedulerSubStatus.put("color_red", gizDeviceSchedulerItem.getAttrs().get("color_red"));
                gizDeviceSchedulerSubStatus.put("volor_violet", gizDeviceSchedulerItem.getAttrs().get("volor_violet"));
                gizDeviceSchedulerSubStatus.put("Timer", true);
                String time = gizDeviceSchedulerItem.getTime();
                String days = "mon,tue,wed,thu,fri,sat,sun";
                HttpManage.getInstance().editDeviceSchedule(schedulerId, deviceId, name, gizDeviceSchedulerSubStatus, time, days, false, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        getScheduleList();
                    }

                    @Override
                    public void onSuccess(int statusCode, String object) {
                        // Same advance rule as the group callback.
                        LogUtil.d(object);
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            if (isNeedToEnableOff) {
                                isNeedToEnableOff = false;
                                curIndex = 0;
                                startEnableOnTask(curIndex);
                            } else {
                                getScheduleList();
                            }
                        } else {
                            if (isNeedToEnableOff) {
                                startEnableOffTask(curIndex);
                            } else {
                                startEnableOnTask(curIndex);
                            }
                        }
                    }
                });
            }
        } else {
            // No item at this position, so the step advances synchronously. A program with 3 items
            // sends 3 requests, then recurses through positions 3 to 23 before switching phase or
            // reloading.
            curIndex++;
            if (curIndex >= MAX_TASK_NUM) {
                if (isNeedToEnableOff) {
                    isNeedToEnableOff = false;
                    curIndex = 0;
                    startEnableOnTask(curIndex);
                } else {
                    getScheduleList();
                }
            } else {
                if (isNeedToEnableOff) {
                    startEnableOffTask(curIndex);
                } else {
                    startEnableOnTask(curIndex);
                }
            }
        }
    }

    /**
     * One on-phase step for the selected program. A built-in program the server did not return is
     * created from the view's arrays, one timer per position. Any other program, including a
     * returned built-in one, has its stored item at this position edited with the flag true.
     */
    private void startEnableOnTask(int position) {
        LogUtil.d("index->" + position);
        DeviceSchedule deviceSchedule = null;
        for (DeviceSchedule tempDeviceSchedule : getDeviceScheduleList()) {
            if (tempDeviceSchedule.name.equals(getView().getSelectName())) {
                deviceSchedule = tempDeviceSchedule;
                break;
            }
        }
        // Same early exit as in startEnableOffTask when the selected name is not in the list.
        if (deviceSchedule == null) { dismissLoading(); return; }
        // Taken only when the last parse found no program named exactly LPS程序; its placeholder has
        // no items, so timers are created instead of edited.
        if (deviceSchedule.name.equals("LPS程序") && !isHaveDefaultLps) {
            isAddDefaultTimer = true;
            // initLpsData is called before the view's arrays are read, on every step of this
            // branch.
            getView().initLpsData();
            if (getView().isControlGroup()) {
                String groupId = getView().getGroup().getId();
                if (isPreset) { //开启定时任务的时候需要预设
                    // This local shadows the curIndex field, so the step counter is not touched
                    // here. It picks the current hour's slot (slot i is hour i + 1): at
                    // 14:xx it uses index 13, at 00:xx it uses index 23. Every colour array must
                    // have at least 24 entries.
                    int curIndex;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        curIndex = 23;
                    } else {
                        curIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }

                    // The group preset goes over HTTP with both callbacks empty, so its outcome
                    // neither waits for nor ends the chain. Arguments go in blue, wathet, green,
                    // red, white, purple order.
                    HttpManage.getInstance().lightTimerBeforeControl(groupId, getView().getBlueColorValue()[curIndex], getView().getWathetColorValue()[curIndex], getView().getGreenColorValue()[curIndex], getView().getRedColorValue()[curIndex], getView().getWhiteColorValue()[curIndex], getView().getPurpleColorValue()[curIndex], new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                        }

                        @Override
                        public void onSuccess(int statusCode, String object) {

                        }
                    });
                    // Cleared right after sending, so only one step of the chain pushes a preset.
                    isPreset = false;
                }
                String name = "LPS程序";
                ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                // Colours for this slot come from the view arrays at the step position.
                // color_blue1 takes the blue array and color_blue2 the wathet array, the same
                // pairing the preset uses.
                gizDeviceSchedulerSubStatus.put("color_white", getView().getWhiteColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue2", getView().getWathetColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue1", getView().getBlueColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_green", getView().getGreenColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_red", getView().getRedColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("volor_violet", getView().getPurpleColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("Timer", true);
                // Converts the slot's local hour to a UTC hour. cal is now in the default zone
                // with only its hour replaced, and ca reads the same instant in UTC. In a UTC+8
                // zone, hour 9 gives 1 and hour 14 gives 6.
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                cal.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[position]);
                Calendar ca = Calendar.getInstance();
                ca.setTime(cal.getTime());
                ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = "";
                // Hours below 10 get a leading zero, so 1 becomes "01:01" and 13 becomes "13:01".
                // The minute part is always 01, and getDeviceScheduleForTime compares the hour
                // part as text.
                if (ca.get(Calendar.HOUR_OF_DAY) < 10) {
                    time = "0" + ca.get(Calendar.HOUR_OF_DAY) + ":01";
                } else {
                    time = ca.get(Calendar.HOUR_OF_DAY) + ":01";
                }
                LogUtil.d("time:" + time);
                String days = "mon,tue,wed,thu,fri,sat,sun";
                // One timer is created per step, so a full phase adds 24 timers named LPS程序, each
                // sent with the flag true.
                HttpManage.getInstance().addGroupSchedule(groupId, name, gizDeviceSchedulerSubStatus, time, days, true, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        // A failed create stops the run, clears isAddDefaultTimer and reloads.
                        LogUtil.d(error.getMsg());
                        isAddDefaultTimer = false;
                        getScheduleList();
                    }

                    @Override
                    public void onSuccess(int statusCode, String object) {
                        LogUtil.d(object);
                        // Same advance rule as the edit callbacks, except that the final reload
                        // also clears isAddDefaultTimer.
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            if (isNeedToEnableOff) {
                                isNeedToEnableOff = false;
                                curIndex = 0;
                                startEnableOnTask(curIndex);
                            } else {
                                isAddDefaultTimer = false;
                                getScheduleList();
                            }
                        } else {
                            if (isNeedToEnableOff) {
                                startEnableOffTask(curIndex);
                            } else {
                                startEnableOnTask(curIndex);
                            }
                        }
                    }
                });
            } else {
                // Single-light path of the LPS creation; it differs from the group path only in
                // the preset and the create endpoint.
                String deviceId = getView().getControlLight().gizWifiDevice.getDid();
                if (isPreset) { //开启定时任务的时候需要预设
                    // Same current-hour slot rule as the group branch, again in a local that
                    // leaves the field counter alone.
                    int curIndex;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        curIndex = 23;
                    } else {
                        curIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    // Here the preset goes straight to the light object through timerPreset
                    // instead of an HTTP call.
                    getView().getControlLight().timerPreset(getView().getBlueColorValue()[curIndex], getView().getWathetColorValue()[curIndex], getView().getGreenColorValue()[curIndex], getView().getRedColorValue()[curIndex], getView().getWhiteColorValue()[curIndex], getView().getPurpleColorValue()[curIndex]);
                    isPreset = false;
                }

                String name = "LPS程序";
                ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                gizDeviceSchedulerSubStatus.put("color_white", getView().getWhiteColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue2", getView().getWathetColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue1", getView().getBlueColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_green", getView().getGreenColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_red", getView().getRedColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("volor_violet", getView().getPurpleColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("Timer", true);
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                cal.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[position]);
                Calendar ca = Calendar.getInstance();
                ca.setTime(cal.getTime());
                ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = "";
                if (ca.get(Calendar.HOUR_OF_DAY) < 10) {
                    time = "0" + ca.get(Calendar.HOUR_OF_DAY) + ":01";
                } else {
                    time = ca.get(Calendar.HOUR_OF_DAY) + ":01";
                }
                LogUtil.d("time:" + time);
                String days = "mon,tue,wed,thu,fri,sat,sun";
                // Adds the timer to the single light by its device id, with the same callbacks as
                // the group create.
                HttpManage.getInstance().addDeviceSchedule(deviceId, name, gizDeviceSchedulerSubStatus, time, days, true, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        isAddDefaultTimer = false;
                        getScheduleList();
                    }

                    @Override
                    public void onSuccess(int statusCode, String object) {
                        LogUtil.d(object);
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            if (isNeedToEnableOff) {
                                isNeedToEnableOff = false;
                                curIndex = 0;
                                startEnableOnTask(curIndex);
                            } else {
                                isAddDefaultTimer = false;
                                getScheduleList();
                            }
                        } else {
                            if (isNeedToEnableOff) {
                                startEnableOffTask(curIndex);
                            } else {
                                startEnableOnTask(curIndex);
                            }
                        }
                    }
                });
            }
        } else if (deviceSchedule.name.equals("SPS程序") && !isHaveDefaultSps) {
            // SPS counterpart of the LPS creation branch, using initSpsData and the name SPS程序;
            // the steps, preset and callbacks are the same.
            isAddDefaultTimer = true;
            getView().initSpsData();
            if (getView().isControlGroup()) {
                String groupId = getView().getGroup().getId();
                if (isPreset) { //开启定时任务的时候需要预设
                    int curIndex;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        curIndex = 23;
                    } else {
                        curIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    HttpManage.getInstance().lightTimerBeforeControl(groupId, getView().getBlueColorValue()[curIndex], getView().getWathetColorValue()[curIndex], getView().getGreenColorValue()[curIndex], getView().getRedColorValue()[curIndex], getView().getWhiteColorValue()[curIndex], getView().getPurpleColorValue()[curIndex], new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                        }

                        @Override
                        public void onSuccess(int statusCode, String object) {

                        }
                    });
                    isPreset = false;
                }
                String name = "SPS程序";
                ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                gizDeviceSchedulerSubStatus.put("color_white", getView().getWhiteColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue2", getView().getWathetColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue1", getView().getBlueColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_green", getView().getGreenColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_red", getView().getRedColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("volor_violet", getView().getPurpleColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("Timer", true);
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                cal.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[position]);
                Calendar ca = Calendar.getInstance();
                ca.setTime(cal.getTime());
                ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Same HH:01 formatting as the other branches, written as a conditional expression
                // and not logged.
                String time = ca.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + ca.get(Calendar.HOUR_OF_DAY) + ":01" : ca.get(Calendar.HOUR_OF_DAY) + ":01";
                String days = "mon,tue,wed,thu,fri,sat,sun";
                HttpManage.getInstance().addGroupSchedule(groupId, name, gizDeviceSchedulerSubStatus, time, days, true, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        isAddDefaultTimer = false;
                        getScheduleList();
                    }

                    @Override
                    public void onSuccess(int statusCode, String object) {
                        LogUtil.d(object);
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            if (isNeedToEnableOff) {
                                isNeedToEnableOff = false;
                                curIndex = 0;
                                startEnableOnTask(curIndex);
                            } else {
                                isAddDefaultTimer = false;
                                getScheduleList();
                            }
                        } else {
                            if (isNeedToEnableOff) {
                                startEnableOffTask(curIndex);
                            } else {
                                startEnableOnTask(curIndex);
                            }
                        }
                    }
                });
            } else {
                String deviceId = getView().getControlLight().gizWifiDevice.getDid();
                if (isPreset) { //开启定时任务的时候需要预设
                    int curIndex;
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                        curIndex = 23;
                    } else {
                        curIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                    }
                    getView().getControlLight().timerPreset(getView().getBlueColorValue()[curIndex], getView().getWathetColorValue()[curIndex], getView().getGreenColorValue()[curIndex], getView().getRedColorValue()[curIndex], getView().getWhiteColorValue()[curIndex], getView().getPurpleColorValue()[curIndex]);
                    isPreset = false;
                }
                String name = "SPS程序";
                ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                gizDeviceSchedulerSubStatus.put("color_white", getView().getWhiteColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue2", getView().getWathetColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_blue1", getView().getBlueColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_green", getView().getGreenColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("color_red", getView().getRedColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("volor_violet", getView().getPurpleColorValue()[position]);
                gizDeviceSchedulerSubStatus.put("Timer", true);
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                cal.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[position]);
                Calendar ca = Calendar.getInstance();
                ca.setTime(cal.getTime());
                ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = "";
                if (ca.get(Calendar.HOUR_OF_DAY) < 10) {
                    time = "0" + ca.get(Calendar.HOUR_OF_DAY) + ":01";
                } else {
                    time = ca.get(Calendar.HOUR_OF_DAY) + ":01";
                }
                LogUtil.d("time:" + time);
                String days = "mon,tue,wed,thu,fri,sat,sun";
                HttpManage.getInstance().addDeviceSchedule(deviceId, name, gizDeviceSchedulerSubStatus, time, days, true, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        LogUtil.d(error.getMsg());
                        isAddDefaultTimer = false;
                        getScheduleList();
                    }

                    @Override
                    public void onSuccess(int statusCode, String object) {
                        LogUtil.d(object);
                        curIndex++;
                        if (curIndex >= MAX_TASK_NUM) {
                            if (isNeedToEnableOff) {
                                isNeedToEnableOff = false;
                                curIndex = 0;
                                startEnableOnTask(curIndex);
                            } else {
                                isAddDefaultTimer = false;
                                getScheduleList();
                            }
                        } else {
                            if (isNeedToEnableOff) {
                                startEnableOffTask(curIndex);
                            } else {
                                startEnableOnTask(curIndex);
                            }
                        }
                    }
                });
            }
        } else {
            // Edits a stored program by resending the item at this position with the flag true;
            // positions past the item count go to the final else.
            if (deviceSchedule.gizDeviceSchedulerList.size() > position) {
                if (getView().isControlGroup()) {
                    DeviceScheduleItem gizDeviceSchedulerItem = deviceSchedule.gizDeviceSchedulerList.get(position);
                    String schedulerId = gizDeviceSchedulerItem.getId();
                    String groupId = getView().getGroup().getId();
                    String name = gizDeviceSchedulerItem.getRemark();
                    // The preset uses the item stored for the current hour's slot, found by its
                    // UTC hour.
                    if (isPreset) {
                        // Current-hour slot index again, held in a local.
                        int curIndex;
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                            curIndex = 23;
                        } else {
                            curIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                        }
                        // Turns that slot's hour into the same UTC HH:01 text used when timers are
                        // created, so it can be compared with stored item times.
                        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                        cal.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[curIndex]);
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(cal.getTime());
                        ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String time = "";
                        if (ca.get(Calendar.HOUR_OF_DAY) < 10) {
                            time = "0" + ca.get(Calendar.HOUR_OF_DAY) + ":01";
                        } else {
                            time = ca.get(Calendar.HOUR_OF_DAY) + ":01";
                        }
                        // Null when no stored item has that UTC hour, for example in a program
                        // whose items cover other hours only.
                        DeviceScheduleItem gizDeviceSchedulerItemTemp = getDeviceScheduleForTime(deviceSchedule, time);
                        //预设
                        if (gizDeviceSchedulerItemTemp != null) {
                            // Each attr value must be a Double, the type Gson gives JSON numbers
                            // in untyped maps. intValue() truncates, so 37.9 becomes 37, and a
                            // missing key makes intValue() throw.
                            int blue1 = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_blue1")).intValue();
                            int blue2 = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_blue2")).intValue();
                            int white = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_white")).intValue();
                            int red = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_red")).intValue();
                            int green = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_green")).intValue();
                            int purple = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("volor_violet")).intValue();
                            // Nothing is sent for the group when no item matched, but isPreset is
                            // still cleared below.
                            HttpManage.getInstance().lightTimerBeforeControl(groupId, blue1, blue2, green, red, white, purple, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                }

                                @Override
                                public void onSuccess(int statusCode, String object) {

                                }
                            });
                        }
                        isPreset = false;
                    }
                    // The edit itself uses the item at the step position, not the preset item, and
                    // resends its colours and time unchanged.
                    ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                    gizDeviceSchedulerSubStatus.put("color_white", gizDeviceSchedulerItem.getAttrs().get("color_white"));
                    gizDeviceSchedulerSubStatus.put("color_blue2", gizDeviceSchedulerItem.getAttrs().get("color_blue2"));
                    gizDeviceSchedulerSubStatus.put("color_blue1", gizDeviceSchedulerItem.getAttrs().get("color_blue1"));
                    gizDeviceSchedulerSubStatus.put("color_green", gizDeviceSchedulerItem.getAttrs().get("color_green"));
                    gizDeviceSchedulerSubStatus.put("color_red", gizDeviceSchedulerItem.getAttrs().get("color_red"));
                    gizDeviceSchedulerSubStatus.put("volor_violet", gizDeviceSchedulerItem.getAttrs().get("volor_violet"));
                    gizDeviceSchedulerSubStatus.put("Timer", true);
                    String time = gizDeviceSchedulerItem.getTime();
                    String days = "mon,tue,wed,thu,fri,sat,sun";
                    // Same edit as the off phase except that this flag is true.
                    HttpManage.getInstance().editGroupSchedule(schedulerId, groupId, name, gizDeviceSchedulerSubStatus, time, days, true, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d(error.getMsg());
                            getScheduleList();
                        }

                        @Override
                        public void onSuccess(int statusCode, String object) {
                            LogUtil.d(object);
                            curIndex++;
                            if (curIndex >= MAX_TASK_NUM) {
                                if (isNeedToEnableOff) {
                                    isNeedToEnableOff = false;
                                    curIndex = 0;
                                    startEnableOnTask(curIndex);
                                } else {
                                    getScheduleList();
                                }
                            } else {
                                if (isNeedToEnableOff) {
                                    startEnableOffTask(curIndex);
                                } else {
                                    startEnableOnTask(curIndex);
                                }
                            }
                        }
                    });
                } else {
                    // Single-light counterpart of the group edit, with the preset delivered to the
                    // light object.
                    DeviceScheduleItem gizDeviceSchedulerItem = deviceSchedule.gizDeviceSchedulerList.get(position);
                    String schedulerId = gizDeviceSchedulerItem.getId();
                    String deviceId = getView().getControlLight().gizWifiDevice.getDid();
                    String name = gizDeviceSchedulerItem.getRemark();
                    if (isPreset) {
                        int curIndex;
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                            curIndex = 23;
                        } else {
                            curIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
                        }

                        //预设
                        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                        cal.set(Calendar.HOUR_OF_DAY, getView().getTimeArray()[curIndex]);
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(cal.getTime());
                        ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String time = "";
                        if (ca.get(Calendar.HOUR_OF_DAY) < 10) {
                            time = "0" + ca.get(Calendar.HOUR_OF_DAY) + ":01";
                        } else {
                            time = ca.get(Calendar.HOUR_OF_DAY) + ":01";
                        }
                        DeviceScheduleItem gizDeviceSchedulerItemTemp = getDeviceScheduleForTime(deviceSchedule, time);
                        if (gizDeviceSchedulerItemTemp != null) {
                            int blue1 = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_blue1")).intValue();
                            int blue2 = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_blue2")).intValue();
                            int white = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_white")).intValue();
                            int red = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_red")).intValue();
                            int green = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("color_green")).intValue();
                            int purple = ((Double) gizDeviceSchedulerItemTemp.getAttrs().get("volor_violet")).intValue();
                            // The matched item's truncated colours go to timerPreset in blue1,
                            // blue2, green, red, white, purple order.
                            getView().getControlLight().timerPreset(blue1, blue2, green, red, white, purple);
                        } else {
                            // With no matching item, the no-argument timerPreset is called,
                            // whereas the group path sends nothing.
                            getView().getControlLight().timerPreset();
                        }

                        isPreset = false;
                    }


                    ConcurrentHashMap gizDeviceSchedulerSubStatus = new ConcurrentHashMap();
                    gizDeviceSchedulerSubStatus.put("color_white", gizDeviceSchedulerItem.getAttrs().get("color_white"));
                    gizDeviceSchedulerSubStatus.put("color_blue2", gizDeviceSchedulerItem.getAttrs().get("color_blue2"));
                    gizDeviceSchedulerSubStatus.put("color_blue1", gizDeviceSchedulerItem.getAttrs().get("color_blue1"));
                    gizDeviceSchedulerSubStatus.put("color_green", gizDeviceSchedulerItem.getAttrs().get("color_green"));
                    gizDeviceSchedulerSubStatus.put("color_red", gizDeviceSchedulerItem.getAttrs().get("color_red"));
                    gizDeviceSchedulerSubStatus.put("volor_violet", gizDeviceSchedulerItem.getAttrs().get("volor_violet"));
                    gizDeviceSchedulerSubStatus.put("Timer", true);
                    // Times read back from the server are resent as stored, with no UTC
                    // conversion.
                    String time = gizDeviceSchedulerItem.getTime();
                    LogUtil.d("time:" + time);
                    String days = "mon,tue,wed,thu,fri,sat,sun";

                    HttpManage.getInstance().editDeviceSchedule(schedulerId, deviceId, name, gizDeviceSchedulerSubStatus, time, days, true, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d(error.getMsg());
                            getScheduleList();
                        }

                        @Override
                        public void onSuccess(int statusCode, String object) {
                            LogUtil.d(object);
                            curIndex++;
                            if (curIndex >= MAX_TASK_NUM) {
                                if (isNeedToEnableOff) {
                                    isNeedToEnableOff = false;
                                    curIndex = 0;
                                    startEnableOnTask(curIndex);
                                } else {
                                    getScheduleList();
                                }
                            } else {
                                if (isNeedToEnableOff) {
                                    startEnableOffTask(curIndex);
                                } else {
                                    startEnableOnTask(curIndex);
                                }
                            }
                        }
                    });
                }
            } else {
                // Same synchronous advance as in the off phase when the program has no item at
                // this position.
                curIndex++;
                if (curIndex >= MAX_TASK_NUM) {
                    if (isNeedToEnableOff) {
                        isNeedToEnableOff = false;
                        curIndex = 0;
                        startEnableOnTask(curIndex);
                    } else {
                        getScheduleList();
                    }
                } else {
                    if (isNeedToEnableOff) {
                        startEnableOffTask(curIndex);
                    } else {
                        startEnableOnTask(curIndex);
                    }
                }
            }
        }

    }

    /**
     * Returns the first item in the program whose time has the same hour part as time, comparing
     * the text before the first colon. Returns null for an empty program or when nothing matches.
     */
    public DeviceScheduleItem getDeviceScheduleForTime(DeviceSchedule deviceSchedule, String time) {
        List<DeviceScheduleItem> schedulerOnItemList = deviceSchedule.gizDeviceSchedulerList;
        for (int i = 0; i < schedulerOnItemList.size(); i++) {
            // This is a text comparison: stored "06:30" matches "06:01", but "6:30" does not. A
            // time with no colon is compared whole.
            if (schedulerOnItemList.get(i).getTime().split(":")[0].equals(time.split(":")[0])) {
                return schedulerOnItemList.get(i);
            }
        }
        return null;
    }
}
