/*
 * Pairs a View and a Presenter interface, neither of which declares methods.
 */
package com.example.jiebao.modules.group.contract;

public interface AddGroupDeviceActivityContract {
    interface View {

    }
    interface Presenter {

    }
}
