/*
 * Declares empty Presenter and View interfaces for the settings fragment's presenter and view to
 * implement.
 */
package com.example.jiebao.modules.setting.contract;

public interface SettingFragmentContract {


    interface Presenter {

    }

    interface View {

    }
}
