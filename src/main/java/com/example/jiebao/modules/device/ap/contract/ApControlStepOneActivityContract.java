/*
 * Pairs empty View and Presenter marker interfaces for the first AP setup step.
 */
package com.example.jiebao.modules.device.ap.contract;

public interface ApControlStepOneActivityContract {
    interface View {}
    interface Presenter {}
}
