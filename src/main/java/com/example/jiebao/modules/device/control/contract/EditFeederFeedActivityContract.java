/*
 * Both nested interfaces are empty and declare no presenter or view methods.
 */
package com.example.jiebao.modules.device.control.contract;

public interface EditFeederFeedActivityContract {

    interface Presenter{

    }

    interface View{


    }
}
