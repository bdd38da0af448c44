/*
 * Builds the device list shown by the fragment by turning the bound devices into adapter items.
 * Each ungrouped device becomes its own item, and each group appears once, however many of its
 * devices are bound. The constructor fills the list once, and refreshDeviceList rebuilds it from
 * scratch on any later call.
 */
package com.example.jiebao.modules.device.list.presenter;

import com.example.jiebao.base.presenter.BaseFragmentPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.modules.device.list.adapter.DeviceListRecyclerViewAdapter;
import com.example.jiebao.modules.device.list.contract.DeviceListFragmentContract;
import com.example.jiebao.modules.device.list.fragment.DeviceListFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragmentPresenter extends BaseFragmentPresenter<DeviceListFragment> implements DeviceListFragmentContract.Presenter {

    private DeviceListRecyclerViewAdapter mAdapter;

    public DeviceListFragmentPresenter(DeviceListFragment view) {
        super(view);
        // The adapter must exist before refreshDeviceList runs below, because that method calls
        // cleanItems and addItems on it.
        mAdapter = new DeviceListRecyclerViewAdapter(getContext(), getView(), getView());
        refreshDeviceList();
    }

    public DeviceListRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void refreshDeviceList() {
        // Clearing first makes each refresh a full rebuild, so repeated calls never stack items.
        mAdapter.cleanItems();
        // Ungrouped devices are listed individually, grouped devices once per group
        List items = new ArrayList();
        for (int i = 0; i < DeviceManager.getInstance().getBindDevices().size(); i++) {
            Device device = DeviceManager.getInstance().getBindDevices().get(i);
            if (device != null) {
                if (device.getJoinGroup() == null)
                    items.add(device);
                else if (!items.contains(device.getJoinGroup()))
                    items.add(device.getJoinGroup());
            }
        }
        mAdapter.addItems(items);
    }
}
