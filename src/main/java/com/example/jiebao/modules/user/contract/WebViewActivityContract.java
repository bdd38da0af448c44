/*
 * Empty view and presenter contracts for the web view screen.
 */
package com.example.jiebao.modules.user.contract;

public interface WebViewActivityContract {

    interface View {
    }

    interface Presenter {
    }
}
