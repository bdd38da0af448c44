/*
 * Presenter requests schedules and returns a DeviceSchedule list; View declares a UI refresh call.
 */
package com.example.jiebao.modules.device.control.contract;

import com.example.jiebao.common.model.DeviceSchedule;

import java.util.List;

public interface WaterPumpControlActivityContract {

    interface Presenter{
        void getScheduleList();

        List<DeviceSchedule> getDeviceScheduleList();
    }

    interface View{

        void refreshUI();

    }
}
