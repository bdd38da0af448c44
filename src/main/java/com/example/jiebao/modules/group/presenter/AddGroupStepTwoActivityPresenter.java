/*
 * Creates a group from the name and product key the view supplies, after checking the name against
 * GroupManager's local list. On success it turns off every enabled schedule of each selected
 * device, then adds the selected devices to the new group in one request. After that it closes the
 * screen and refreshes GroupManager. Any failure in creating the group or adding devices hides the
 * loading indicator and shows a toast, while schedule failures are only logged.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.AddGroupStepTwoActivity;
import com.example.jiebao.modules.group.contract.AddGroupStepTwoActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AddGroupStepTwoActivityPresenter extends BaseActivityPresenter<AddGroupStepTwoActivity> implements AddGroupStepTwoActivityContract.Presenter {
    public AddGroupStepTwoActivityPresenter(AddGroupStepTwoActivity view) {
        super(view);
    }

    @Override
    public void addGroup() {
        // The check is an exact, case-sensitive match against the cached groups, e.g. "Kitchen" is
        // refused if "Kitchen" exists but "kitchen" is allowed. A match returns before any loading
        // indicator or request.
        for (int i = 0; i < GroupManager.getInstance().getSize(); i++) {
            if (GroupManager.getInstance().getAllGroups().get(i).group_name.equals(getView().getGroupName())) {
                ToastUtil.getInstance().shortToast(getString(R.string.text_error_group_name));
                return;
            }
        }
        showLoading();
        HttpManage.getInstance().addGroup(getView().getGroupName(), getView().getProductKey(), new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_add_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, Group data) {
                // Chains the device step on the group returned by the server, because its id is
                // only known here.
                addDeviceToGroup(data);
            }
        });
    }

    public void addDeviceToGroup(Group group) {

        // Each call only starts schedule requests; nothing here waits for them before the add
        // request below is sent.
        for (int i = 0; i < getView().getSelect().size(); i++) {
            cancelDeviceTimer(getView().getSelect().get(i));
        }

        // Sends the whole selection list in a single request under the new group's id.
        HttpManage.getInstance().addDeviceToGroup(group.id, getView().getSelect(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_add_device_to_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                finish();
                GroupManager.getInstance().refreshGroupList();
            }
        });
    }

    /**
     * Fetches a device's schedules as JSON and re-sends each enabled one with its flag turned off.
     * With three schedules of which two are enabled, two edit requests go out. Errors at either
     * stage are logged and otherwise ignored.
     */
    public void cancelDeviceTimer(String did){
        HttpManage.getInstance().getDeviceSchedule(did,new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                // The TypeToken subclass carries the generic List<DeviceScheduleItem> type that
                // Gson needs, which a plain class literal can't express.
                List<DeviceScheduleItem> deviceScheduleItems = new Gson().fromJson(data, new TypeToken<List<DeviceScheduleItem>>() {
                }.getType());
                for (int i = 0; i < deviceScheduleItems.size(); i++) {
                    DeviceScheduleItem item = deviceScheduleItems.get(i);
                    if(item.isEnabled()){
                        // Re-sends the item's own id, remark, attrs, time and repeat unchanged
                        // with false in the next argument, so only that flag differs.
                        HttpManage.getInstance().editDeviceSchedule(item.getId(),did,item.getRemark(), item.getAttrs(), item.getTime(), item.getRepeat(), false, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                LogUtil.d(error.getMsg());
                            }

                            @Override
                            public void onSuccess(int statusCode, String data) {
                                LogUtil.d(data);
                            }
                        });
                    }
                }
            }
        });
    }

}
