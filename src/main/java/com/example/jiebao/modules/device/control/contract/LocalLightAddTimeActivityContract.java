/*
 * View returns the controlled light and a schedule, matching the other add-time contracts;
 * Presenter is empty.
 */
package com.example.jiebao.modules.device.control.contract;

import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.SixRoadLight;

public interface LocalLightAddTimeActivityContract {

    interface Presenter{
    }
    interface View{

        SixRoadLight getControlLight();

        DeviceSchedule getDeviceSchedule();
    }
}
