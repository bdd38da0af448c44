/*
 * Pairs a View and a Presenter interface, neither declaring any methods.
 */
package com.example.jiebao.modules.group.contract;

public interface GroupControlActivityContract {
    interface View {

    }
    interface Presenter {

    }
}
