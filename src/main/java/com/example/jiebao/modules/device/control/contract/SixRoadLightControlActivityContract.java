/*
 * View declares a single UI refresh call; Presenter stays empty.
 */
package com.example.jiebao.modules.device.control.contract;

public interface SixRoadLightControlActivityContract {

    interface Presenter{

    }
    interface View{


        //刷新ui
        void refreshUI();

    }
}
