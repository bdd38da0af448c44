/*
 * Presenter declares a schedule-list request; View supplies the light under control.
 */
package com.example.jiebao.modules.device.control.contract;

import com.example.jiebao.common.model.SixRoadLight;

public interface LightTimeProgramActivityContract {

    interface Presenter{
        void getScheduleList();
    }
    interface View{

        SixRoadLight getControlLight();
    }
}
