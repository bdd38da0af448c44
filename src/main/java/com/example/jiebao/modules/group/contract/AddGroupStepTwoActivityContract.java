/*
 * View supplies group name and product key; presenter adds the group.
 */
package com.example.jiebao.modules.group.contract;

public interface AddGroupStepTwoActivityContract {
    interface View {
        String getGroupName();
        String getProductKey();
    }

    interface Presenter {
        void addGroup();
    }
}
