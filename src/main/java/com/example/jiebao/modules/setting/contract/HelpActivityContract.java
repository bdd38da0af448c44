/*
 * Groups an empty Presenter interface with an empty View interface; neither declares any method to
 * implement.
 */
package com.example.jiebao.modules.setting.contract;

public interface HelpActivityContract {


    interface Presenter {

    }

    interface View {

    }
}
