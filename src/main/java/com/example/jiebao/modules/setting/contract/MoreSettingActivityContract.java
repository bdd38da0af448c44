/*
 * Holds empty nested Presenter and View interfaces, so implementing either adds no required
 * methods.
 */
package com.example.jiebao.modules.setting.contract;

public interface MoreSettingActivityContract {


    interface Presenter {

    }

    interface View {

    }
}
