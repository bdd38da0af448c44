/*
 * Dialog-sized screen for choosing more devices for an existing group. It loads the group named by
 * the "GROUPID" extra and lists devices of that group's product. The list leaves out ids in the
 * "DIDS" extra and devices already in any group. Add returns the adapter's selected ids as a
 * "DIDS" result with RESULT_OK. Setup order matters: initData must find the group before initView,
 * which reads group.product_key.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.modules.group.adapter.AddGroupDeviceRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.AddGroupDeviceActivityContract;
import com.example.jiebao.modules.group.presenter.AddGroupDeviceActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddGroupDeviceActivity extends AbsBaseActivity<AddGroupDeviceActivityPresenter> implements AddGroupDeviceActivityContract.View {
    RecyclerView recyclerView;
    AddGroupDeviceRecyclerViewAdapter adapter;

    /**
     * Filled by getFilterData with the ids offered in the list.
     */
    ArrayList<String> didList = new ArrayList<>();
    /**
     * Ids to leave out, replaced in initData by the "DIDS" extra.
     */
    List<String> alreadyExistedDidList = new ArrayList<>();

    Group group;
    String groupID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_device;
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
        // The window height is 90% of the screen, so a 1920 px tall screen gives 1728 px.
        lp.height=(int) (h*dim);//设置高度
        getWindow().setAttributes(lp);//设置生效
        // Taps outside the window do not close it, so the user leaves through Add or back.
        setFinishOnTouchOutside(false);
        initData();
        if (group == null) {
            // When initData found no group it has already called finish; returning here skips
            // initView, which would read the null group's product_key.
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

        // Read even when the group was missing, since finish only schedules closing.
        alreadyExistedDidList = getIntent().getStringArrayListExtra("DIDS");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddGroupDeviceRecyclerViewAdapter(this, getFilterData());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    AddGroupDeviceRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new AddGroupDeviceRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View v, int position) {

        }
    };

    // Devices of the group's product that are neither in this group nor in any other group
    public ArrayList<String> getFilterData() {
        // Only devices whose product matches the group's are candidates. Example: D1, D2 and D3
        // with DIDS = [D1], and D3 in another group, leave [D2].
        List<Device> allDevices = DeviceManager.getInstance().getDeviceFromProductKey(group.product_key);
        for (Device device : allDevices) {
            if (!alreadyExistedDidList.contains(device.gizWifiDevice.getDid()) && device.getJoinGroup() == null)
                didList.add(device.gizWifiDevice.getDid());
        }
        return didList;
    }

    @Override
    protected AddGroupDeviceActivityPresenter createPresenter() {
        return new AddGroupDeviceActivityPresenter(this);
    }

    public void onClick(View view) {
        if(view.getId() == R.id.btn_add){
            Intent intent = new Intent(this, ManageGroupDeviceActivity.class);
            // The intent only carries the result extras back to the caller through setResult.
            intent.putStringArrayListExtra("DIDS", adapter.getSelect());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
