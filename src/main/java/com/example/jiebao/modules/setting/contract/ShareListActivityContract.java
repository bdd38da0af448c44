/*
 * Defines the presenter's three share-id actions and the view's single list-reload callback that
 * the presenter invokes after success.
 */
package com.example.jiebao.modules.setting.contract;

public interface ShareListActivityContract {


    interface Presenter {
        void cancelShare(int shareId);

        void rejectShare(int shareId);

        void acceptShare(int shareId);
    }

    interface View {
        void getListData();
    }
}
