/*
 * Shows the user's devices in a three-column grid with pull-to-refresh, and sends taps and power
 * toggles from the list to per-product handlers. The binding class fills the view fields.
 * onViewCreated then registers with EventBus and connects the refresh layout and RecyclerView to
 * the presenter's adapter. A pull asks DeviceManager to refresh, while an UpdateListEvent asks the
 * presenter to refresh its list. Both device handlers choose a branch by comparing the device's
 * product key string against fixed keys, and a key that matches none of them does nothing.
 */
package com.example.jiebao.modules.device.list.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.example.jiebao.R;
import com.example.jiebao.base.fragment.AbsBaseFragment;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.list.adapter.DeviceListRecyclerViewAdapter;
import com.example.jiebao.modules.device.list.contract.DeviceListFragmentContract;
import com.example.jiebao.modules.device.list.presenter.DeviceListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's switch and control listener interfaces, whose handlers are
 * toDeviceControl and onDeviceSwitch below.
 */
public class DeviceListFragment extends AbsBaseFragment<DeviceListFragmentPresenter> implements DeviceListFragmentContract.View, DeviceListRecyclerViewAdapter.OnDeviceSwitchListener, DeviceListRecyclerViewAdapter.OnDeviceControlListener {

    /**
     * These three fields are package-private so the binding class in the same package can assign
     * them; they are null before binding and again after unbind.
     */
    SmartRefreshLayout refreshLayout;
    View emptyView;
    RecyclerViewEmpty recyclerView;


    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected DeviceListFragmentPresenter createPresenter() {
        return new DeviceListFragmentPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so registration follows the view's
        // lifetime and events stop once the view is torn down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before initView and initData, so any UpdateListEvent posted from
        // this point on reaches onUpdateListEvent.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Relies on refreshLayout already being bound; onViewCreated runs after the view exists,
        // so the field is set by then.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DeviceManager.getInstance().refreshDeviceList();
                // finishRefresh is called straight after the request rather than from a completion
                // callback, so the pull indicator closes as soon as refreshDeviceList returns.
                refreshLayout.finishRefresh();

            }
        });


        // Three fixed columns, so for example seven devices fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHideOrShowRV(true);
        // Attaches the bound placeholder view to the list together with the hide-or-show flag set
        // just above.
        recyclerView.setEmptyView(emptyView);
        // The adapter comes from the presenter, so the presenter must already exist when
        // onViewCreated runs; list contents are then driven through that shared adapter.
        recyclerView.setAdapter(presenter.getAdapter());
    }

    private void initData() {
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the presenter's refresh can update
     * the adapter no matter which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        presenter.refreshDeviceList();
    }

    // Opens the control screen that matches the device's product key
    @Override
    public void toDeviceControl(Device device) {

        // equals is called on the key, so a null product key throws NullPointerException, and
        // getGizWifiDevice() is called again in every branch it reaches. Several keys share one
        // screen: three open the six-road light screen, seven the titrant pump screen and two the
        // water pump screen. Every screen opened receives only the device's MAC address.
        if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());

        } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());


        } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());

        } else if (device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            // This key and the one further down that opens WaterPumpControlActivity both lead to
            // the same screen.
            WaterPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());

        } else if (device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            // Each of the remaining keys maps to exactly one branch; later keys are only compared
            // once all earlier ones have failed.
            WirelessSwitchControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
           WaveMakingPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            WaterPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());

        }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            FeederControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }

    }


    // Toggles the device's power state, using the command name its product expects
    @Override
    public void onDeviceSwitch(final Device device) {

        // Each branch casts the device to the model class for its key, so the object must already
        // be that subclass or the cast throws ClassCastException. The value sent is the negation
        // of the cached mSwitch, so a device whose mSwitch is true is sent false. This method only
        // sends the command and never writes mSwitch itself.
        if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            SixRoadLight sixRoadLight = (SixRoadLight) device;
            sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);

        } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            SixRoadLight sixRoadLight = (SixRoadLight) device;
            sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);


        } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            SixRoadLight sixRoadLight = (SixRoadLight) device;
            sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);

        } else if (device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {

            WaterPump waterPump = (WaterPump) device;
            // Water pumps use the command name "SwitchON", whereas the six-road lights, titrant
            // pumps and wireless switch use "switch".
            waterPump.sendCommand("SwitchON", !waterPump.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);

        } else if (device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);

        } else if (device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {

            TitrantPump titrantPump = (TitrantPump) device;
            titrantPump.sendCommand("switch", !titrantPump.mSwitch);
        }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {

            WirelessSwitch wirelessSwitch = (WirelessSwitch) device;
            wirelessSwitch.sendCommand("switch", !wirelessSwitch.mSwitch);

        } else if (device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            WavePump wavePump = (WavePump) device;
            // The wave pump shares the "SwitchON" command name with the water pumps.
            wavePump.sendCommand("SwitchON", !wavePump.mSwitch);
        }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {

            WaterPump waterPump = (WaterPump) device;
            waterPump.sendCommand("SwitchON", !waterPump.mSwitch);
            //喂食器
        }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {

            Feeder fedder =  (Feeder)device;
            // The feeder also takes "SwitchON" and, like every branch, sends the inverse of its
            // own cached mSwitch.
            fedder.sendCommand("SwitchON", !fedder.mSwitch);
        }

    }

}
