/*
 * Backs the group control screen. It keeps an adapter over the devices of the view's group, and
 * update() reloads that list from the group each time it is called. deleteGroup() deletes on the
 * server, removes the group from GroupManager only after success, then closes the screen.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.adapter.GroupControlRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupControlActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class GroupControlActivityPresenter extends BaseActivityPresenter<GroupControlActivity> implements GroupControlActivityContract.Presenter {

    private GroupControlRecyclerViewAdapter adapter;

    public GroupControlActivityPresenter(GroupControlActivity view) {
        super(view);
        // The view is passed twice, filling both listener arguments of the adapter.
        adapter = new GroupControlRecyclerViewAdapter(getContext(), getView(), getView());
    }

    public GroupControlRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public void update() {
        // Reads the device list fresh from the view's group, so changes made to that Group show up
        // on the next update().
        List<GroupDevice> data = getView().getGroup().getGroupDeviceList();
        adapter.setData(data);
    }

    public List<GroupDevice> getData() {
        return adapter.getData();
    }

    public void adapterDataNotify(){
        adapter.notifyDataSetChanged();
    }

    public void deleteGroup(){
        showLoading();
        HttpManage.getInstance().deleteGroup(getView().getGroup().id, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_delete_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                dismissLoading();
                // Local removal happens only after the server confirms, so a failed delete leaves
                // GroupManager as it was.
                GroupManager.getInstance().removeGroup(getView().getGroup());
                finish();
            }
        });
    }
}
