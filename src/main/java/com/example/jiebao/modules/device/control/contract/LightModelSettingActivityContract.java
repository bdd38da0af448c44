/*
 * Presenter declares a single setting call; View supplies the light, a brightness value and a mode
 * id.
 */
package com.example.jiebao.modules.device.control.contract;

import com.example.jiebao.common.model.SixRoadLight;

public interface LightModelSettingActivityContract {

    interface Presenter{
        //设置走灯设置参数
        void setting();
    }
    interface View{

        SixRoadLight getControlLight();
        //获取亮度值
        int getBrightnessValue();
        //获取模式id
        int getModel();
    }
}
