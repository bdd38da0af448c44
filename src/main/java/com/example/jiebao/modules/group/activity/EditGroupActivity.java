/*
 * Dialog-sized screen for editing an existing group. It loads the group from the "GROUPID" extra
 * and puts its name in the rename field. The Add button hands off to the presenter, which can read
 * getGroup and getEditGroupName. The manage item opens ManageGroupDeviceActivity for the same
 * group id. When no group matches, the screen finishes before any view setup.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.group.contract.EditGroupActivityContract;
import com.example.jiebao.modules.group.presenter.EditGroupActivityPresenter;

public class EditGroupActivity extends AbsBaseActivity<EditGroupActivityPresenter> implements EditGroupActivityContract.View {

    EditText et_rename_group;
    /**
     * Id from the "GROUPID" extra, passed on unchanged when opening device management.
     */
    String groupID;
    Group group;

    public static void open(Context context, String groupId) {
        Intent intent = new Intent(context, EditGroupActivity.class);
        intent.putExtra("GROUPID", groupId);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();//获取WindowManager.LayoutParams对象
        float dim = 0.9f;
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        // The window height is 90% of the screen, so a 1600 px screen gives 1440 px.
        lp.height=(int) (h*dim);//设置高度
        getWindow().setAttributes(lp);//设置生效
        setFinishOnTouchOutside(false);
        initData();
        if (group == null) {
            // Stops setup when initData found no group, so initView never reads group_name from
            // null.
            return;
        }
        initView();
    }

    private void initData() {
        groupID = getIntent().getStringExtra("GROUPID");
        group = GroupManager.getInstance().getGroup(groupID);
        if (group == null) {
            finish();
        }
    }

    private void initView() {
        // Pre-fills the field so the user edits the current name.
        et_rename_group.setText(group.group_name);
    }

    @Override
    protected EditGroupActivityPresenter createPresenter() {
        return new EditGroupActivityPresenter(this);
    }

    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_add:
                presenter.editGroup();
                break;
            case R.id.tv_manage_group_device:
                // Opens device management without finishing, so this screen stays underneath.
                ManageGroupDeviceActivity.open(this, groupID);
                break;
        }
    }

    public Group getGroup() {
        return group;
    }

    public String getEditGroupName() {
        // Returned untrimmed, unlike the name fields on the add-group screens.
        return et_rename_group.getText().toString();
    }
}
