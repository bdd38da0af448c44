/*
 * Supplies the group list screen with an adapter over GroupManager's list and handles the group
 * on/off toggle. update() builds a new adapter from the manager's current list and installs it on
 * the view's recycler view. controlGroup() sends the inverse of the group's all-switch state
 * through one of two HTTP calls chosen by product key.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.adapter.GroupListRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupListFragmentContract;
import com.example.jiebao.modules.group.fragment.GroupListFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragmentPresenter extends BaseActivityPresenter<GroupListFragment> implements GroupListFragmentContract.Presenter {

    private List<Group> data;
    private GroupListRecyclerViewAdapter adapter;

    public GroupListFragmentPresenter(GroupListFragment view) {
        super(view);
        this.data = new ArrayList<>();
        // The view acts as both the click and the long-click listener for every item.
        adapter = new GroupListRecyclerViewAdapter(getContext(), getData(), getView(), getView());
    }

    public GroupListRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public List<Group> getData() {
        // Reads the singleton's list on each call rather than a copy kept here.
        return GroupManager.getInstance().getAllGroups();
    }

    public void update() {
        // A new adapter picks up GroupManager's list even if the manager replaced it, and
        // getAdapter() returns this new one afterwards.
        adapter = new GroupListRecyclerViewAdapter(getContext(), getData(), getView(), getView());
        // Needs the view's recyclerView to be bound already, since it is used directly.
        getView().recyclerView.setAdapter(adapter);
    }

    public void controlGroup(Group group) {
        // A group with no devices gets a toast and no request.
        if (group.getGroupDeviceList().size() > 0) {
            // The target state is the inverse of the group's current all-switch, e.g. all on gives
            // f = false, which turns the group off.
            boolean f = !group.getAllSwitch();
            showLoading();
            // Groups with either of these two product keys go through controlGroup2, and every
            // other key goes through controlGroup; both calls receive the same id and target
            // state.
            if(group.getProduct_key().equals("00276aa006684c05805c297f60058c3d") || group.getProduct_key().equals("63632f4902094055ab3fd994c0d612fa")) {
                HttpManage.getInstance().controlGroup2(group.id, f, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String data) {
                        // Success only logs and hides the loading indicator; the cached Group
                        // isn't changed here, so the list shows the new state only after a later
                        // refresh or update.
                        LogUtil.d(data);
                        dismissLoading();
                    }
                });
            }else {
                HttpManage.getInstance().controlGroup(group.id, f, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String data) {
                        LogUtil.d(data);
                        dismissLoading();
                    }
                });
            }
        }
        else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_group_not_device));
        }
    }
}
