package com.example.jiebao.modules.device.control.contract;

import com.example.jiebao.common.model.DeviceSchedule;

import java.util.List;

/**
 * Presenter loads the schedule list and switches a schedule on or off. View declares no methods.
 */
public interface WaterPumpTimeModelActivityContract {

    interface Presenter{
        List<DeviceSchedule> getDeviceScheduleList();

        void getScheduleList();

        void changeEnable();
    }

    interface View{


    }
}
