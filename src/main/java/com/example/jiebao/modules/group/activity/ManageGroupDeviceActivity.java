package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.group.adapter.ManageGroupRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.ManageGroupDeviceActivityContract;
import com.example.jiebao.modules.group.presenter.ManageGroupDeviceActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for changing a group's members, opened with the "GROUPID" extra. Removing and adding only
 * change the selection held here; save sends the difference to the server.
 */
public class ManageGroupDeviceActivity extends AbsBaseActivity<ManageGroupDeviceActivityPresenter> implements ManageGroupDeviceActivityContract.View {

    private static final int REQUEST_CODE_ADD_DEVICE = 101;

    RecyclerView recyclerView;
    ManageGroupRecyclerViewAdapter adapter;

    /**
     * The dids currently selected as members. The presenter compares them with the saved group.
     */
    List<String> mValues = new ArrayList<>();

    Group group;
    String groupID;

    public static void open(Context context, String groupId) {
        Intent intent = new Intent(context, ManageGroupDeviceActivity.class);
        intent.putExtra("GROUPID", groupId);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_group_device;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected ManageGroupDeviceActivityPresenter createPresenter() {
        return new ManageGroupDeviceActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window height is 90% of the screen height, like the edit dialog it is opened from.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.height = (int) (dm.heightPixels * 0.9f);
        getWindow().setAttributes(lp);
        setFinishOnTouchOutside(false);
        initData();
        // finish in initData does not end onCreate. This return keeps initView from reading a null
        // group.
        if (group == null) {
            return;
        }
        initView();
    }

    private void initData() {
        groupID = getIntent().getStringExtra("GROUPID");
        group = GroupManager.getInstance().getGroup(groupID);
        if (group == null) {
            finish();
            return;
        }
        // The selection starts as the group's current members.
        for (GroupDevice groupDevice : group.getGroupDeviceList()) {
            mValues.add(groupDevice.did);
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManageGroupRecyclerViewAdapter(this);
        // The adapter keeps mValues itself, so later changes only need a refresh.
        adapter.notifyDataSetChanged(mValues);
        // Every row shows its delete button on this screen.
        adapter.setEditStatue(true);
        adapter.setDeleteOnclickListener(new ManageGroupRecyclerViewAdapter.DeleteOnclickListener() {
            @Override
            public void deleteOnclickListener(View view, int position) {
                mValues.remove(position);
                adapter.notifyDataSetChanged(mValues);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add: {
                // The picker leaves out the dids passed here and returns the chosen ones under
                // "DIDS".
                Intent intent = new Intent(this, AddGroupDeviceActivity.class);
                intent.putExtra("GROUPID", groupID);
                intent.putStringArrayListExtra("DIDS", new ArrayList<>(mValues));
                startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
            }
            break;
            case R.id.btn_save:
                presenter.editGroupDevice();
                break;
            case R.id.btn_exit:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_DEVICE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> dids = data.getStringArrayListExtra("DIDS");
            if (dids == null) {
                return;
            }
            for (String did : dids) {
                if (!mValues.contains(did)) {
                    mValues.add(did);
                }
            }
            adapter.notifyDataSetChanged(mValues);
        }
    }

    public Group getGroup() {
        return group;
    }

    public List<String> getmValues() {
        return mValues;
    }
}
