package com.example.jiebao.modules.device.control.contract;

import com.example.jiebao.common.model.Channel;

import java.util.List;

/**
 * Presenter builds the channel lists for the five-, three- and one-channel pumps. View declares no
 * methods.
 */
public interface TitrantPumpTimeSettingActivityContract {

    interface Presenter{
        List<Channel> getData();

        List<Channel> getDataForThree();

        List<Channel> getDataForOne();
    }

    interface View{


    }
}
