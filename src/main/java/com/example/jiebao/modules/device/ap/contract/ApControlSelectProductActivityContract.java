/*
 * Pairs empty View and Presenter marker interfaces for the AP product selection screen.
 */
package com.example.jiebao.modules.device.ap.contract;

public interface ApControlSelectProductActivityContract {
    interface View {}
    interface Presenter {}
}
