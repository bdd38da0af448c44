package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateGroupListEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.group.adapter.GroupControlRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupControlActivityContract;
import com.example.jiebao.modules.group.presenter.GroupControlActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One group's page, opened with the "GROUPID" extra. It lists the group's devices; a tap opens the
 * product's control screen in group mode, and a long press offers editing or dissolving the group.
 */
public class GroupControlActivity extends AbsBaseActivity<GroupControlActivityPresenter> implements GroupControlActivityContract.View, GroupControlRecyclerViewAdapter.ItemOnclickListener, GroupControlRecyclerViewAdapter.ItemOnLongclickListener {

    TextView tvGroupName;
    RecyclerView recyclerView;

    private String groupId;
    private Group group;
    private AppDialog groupControlDialog;

    public static void open(Context context, String groupId) {
        Intent intent = new Intent(context, GroupControlActivity.class);
        intent.putExtra("GROUPID", groupId);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected GroupControlActivityPresenter createPresenter() {
        return new GroupControlActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window as the group list it is opened from: 90% wide and 60% high.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
        getWindow().setAttributes(p);

        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("GROUPID");
        group = GroupManager.getInstance().getGroup(groupId);
        // finish does not end onCreate, so this return keeps initView away from a null group.
        if (group == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from editing: the name or the members may have changed. The cached group is
        // shown at once, and the reload from the server redraws it through UpdateGroupListEvent.
        refreshGroup();
        GroupManager.getInstance().refreshGroupList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        tvGroupName.setText(group.group_name);
        // The adapter has no list until update runs, so it runs before the adapter is set.
        presenter.update();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(presenter.getAdapter());
    }

    /**
     * Takes the group again from the manager, since a refresh there replaces the Group objects. A
     * group that is gone (dissolved) closes this screen.
     */
    private void refreshGroup() {
        group = GroupManager.getInstance().getGroup(groupId);
        if (group == null) {
            finish();
            return;
        }
        tvGroupName.setText(group.group_name);
        presenter.update();
    }

    public Group getGroup() {
        return group;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_exit) {
            finish();
        }
    }

    @Override
    public void itemOnclickListener(View v, int pos) {
        // While the group menu opened by a long press is showing, the click is ignored.
        if (groupControlDialog != null && groupControlDialog.isShowing()) {
            return;
        }
        Device device = DeviceManager.getInstance().getDeviceForDid(presenter.getData().get(pos).did);
        if (device == null) {
            return;
        }
        toGroupControl(device);
    }

    @Override
    public void itemOnLongclickListener(View v, int pos) {
        groupControlDialog = AppDialog.showGroupControlDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditGroupActivity.open(GroupControlActivity.this, groupId);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter closes this screen once the server has deleted the group.
                presenter.deleteGroup();
            }
        });
        groupControlDialog.show();
    }

    /**
     * Opens the product's control screen with the group id in place of a MAC address, which puts
     * it in group mode. The tapped device supplies the switch and mode shown first.
     */
    private void toGroupControl(Device device) {
        String productKey = device.getGizWifiDevice().getProductKey();
        if (productKey.equals("efc08baa6b0a4de38d4bc9bce04ad350")
                || productKey.equals("cf4aaef856b84f6ea9cea29030eff19b")
                || productKey.equals("9cb3ec792e054c748eafe675469894e6")) {
            SixRoadLight sixRoadLight = (SixRoadLight) device;
            SixRoadLightControlActivity.open(this, group.id, sixRoadLight.mSwitch, sixRoadLight.mMode);
        } else if (productKey.equals("63632f4902094055ab3fd994c0d612fa")) {
            WavePump wavePump = (WavePump) device;
            WaveMakingPumpControlActivity.open(this, group.id, wavePump.mSwitch, wavePump.mMode);
        } else if (productKey.equals("00276aa006684c05805c297f60058c3d")
                || productKey.equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            WaterPumpControlActivity.open(this, group.id);
        }
    }

    /**
     * The group list was reloaded, so the group and its members are taken again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupListEvent(UpdateGroupListEvent event) {
        refreshGroup();
    }

    /**
     * A device state changed; the members are taken again, so one the device manager no longer
     * knows drops out instead of failing its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        presenter.update();
    }
}
