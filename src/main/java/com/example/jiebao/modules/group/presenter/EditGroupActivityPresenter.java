/*
 * Renames the view's group on the server and, only after the server accepts, writes the new name
 * into GroupManager's cached Group and closes the screen. A failure hides the loading indicator,
 * shows a toast, logs the error and leaves the cache unchanged.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.EditGroupActivity;
import com.example.jiebao.modules.group.contract.EditGroupActivityContract;

import cz.msebera.android.httpclient.Header;

public class EditGroupActivityPresenter extends BaseActivityPresenter<EditGroupActivity> implements EditGroupActivityContract.Presenter {

    public EditGroupActivityPresenter(EditGroupActivity view) {
        super(view);
    }

    public void editGroup() {
        showLoading();
        HttpManage.getInstance().editGroup(getView().getGroup().id, getView().getEditGroupName(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_edit_group_fail));
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                dismissLoading();
                LogUtil.d(data);
                // Looks the cached group up by id in GroupManager instead of writing to the view's
                // Group object, so the shared list shows the new name.
                GroupManager.getInstance().getGroup(getView().getGroup().id).group_name = getView().getEditGroupName();
                finish();
            }
        });
    }
}
