/*
 * Lists a water pump's timer schedules and lets the user pick one to enable. An edit mode lets the
 * user tap a schedule, or an appended "new_program" entry, to open
 * WaterPumpTimeModelOperateActivity. The device is looked up from the MAC address passed to open,
 * and then the presenter loads the schedules. setData and setDataWithAddView copy the presenter's
 * list into the adapter and pre-select the first enabled schedule. The editStatue flag, toggled
 * from the menu, decides which of those two runs, what a tap does and whether the confirm button
 * shows.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateTimerListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.adapter.WaterPumpTimeModelRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.WaterPumpTimeModelActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaterPumpTimeModelActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPumpTimeModelActivity extends AbsBaseActivity<WaterPumpTimeModelActivityPresenter> implements WaterPumpTimeModelActivityContract.View{
    /**
     * The MAC address is stored under "DeviceMacAddress", the key that initDevice reads it back
     * from.
     */
    public static void open(Context context, String macAddress){
        Intent intent = new Intent(context,WaterPumpTimeModelActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        context.startActivity(intent);
    }

    String macAddress;
    BackTitleBar top_toolbar;
    RelativeLayout r_no_data;
    LinearLayout l_had_data;
    RecyclerView recyclerView;
    Button btn_confirm_use;

    private WaterPump waterPump;
    /**
     * Holds the name of the enabled schedule found by the last list rebuild. It keeps its previous
     * value when no schedule is enabled.
     */
    private String curEnableName="";

    private boolean editStatue = false;

    /**
     * initView replaces this with the time_array resource, so from then on its length follows that
     * resource.
     */
    private int[] timeArray = new int[24];

    public int[] getTimeArray() {
        return timeArray;
    }
    WaterPumpTimeModelRecyclerViewAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pump_time_model;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected WaterPumpTimeModelActivityPresenter createPresenter() {
        return new WaterPumpTimeModelActivityPresenter(this);
    }

    private void initDevice(){
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        // The cast assumes that the device registered under this address is a WaterPump.
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Leaving edit mode restores the plain list and the confirm button; entering it hides the
        // button and appends the placeholder entry. The adapter learns the new mode only after its
        // data is rebuilt.
        if (id == R.id.edit_time) {
            if (editStatue){
                editStatue = false;
                item.setIcon(R.mipmap.bianji);
                btn_confirm_use.setVisibility(View.VISIBLE);
                setData();
            }else {
                editStatue = true;
                item.setIcon(R.mipmap.baocun);
                btn_confirm_use.setVisibility(View.GONE);
                setDataWithAddView();
            }
            adapter.setEditStatue(editStatue);
            return true;
        }return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered here and unregistered in onDestroy, so update events reach it
        // only while it exists.
        EventBus.getDefault().register(this);
        initDevice();
        // initView creates the adapter that setData and setDataWithAddView use, so it runs before
        // the schedules are fetched.
        initView();
        presenter.getScheduleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        timeArray= getResources().getIntArray(R.array.time_array);

        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        top_toolbar.setTitle(R.string.time_program);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the presenter's own list; later rebuilds give it copies instead.
        adapter = new WaterPumpTimeModelRecyclerViewAdapter(this,presenter.getDeviceScheduleList());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setItemOnclickListener(itemOnclickListener);



    }


    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_confirm_use:
                // An empty selection string means no schedule is chosen, so no enable request is
                // made and a toast shows instead.
                if (!adapter.getSelect().equals("")){
                    presenter.changeEnable();
                }else {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_select_ensure_to_use_timer));
                }

                break;

        }
    }

    public WaterPump getControlDevice() {
        return waterPump;
    }
    public String getCurEnableName() {
        return curEnableName;
    }

    public String getSelectName(){
        return adapter.getSelect();
    }

    public void setData(){
        // This is a shallow copy. The adapter gets its own list, but it shares the schedule
        // objects with the presenter.
        List<DeviceSchedule> temp = new ArrayList<>();
        for (int i= 0;i<presenter.getDeviceScheduleList().size();i++){
            temp.add(presenter.getDeviceScheduleList().get(i));
        }
        adapter.setData(temp);
        // When schedules exist, the button shows unless edit mode is on; when there are none, it
        // is hidden.
        if (presenter.getDeviceScheduleList().size()>0){
            if (!editStatue){
                btn_confirm_use.setVisibility(View.VISIBLE);
            }
        }else {
            btn_confirm_use.setVisibility(View.GONE);
        }
        // Only the first enabled schedule is used. For example, with A off, B on and C on, B
        // becomes curEnableName and the adapter's selection.
        for (int i= 0;i<presenter.getDeviceScheduleList().size();i++){
            if (presenter.getDeviceScheduleList().get(i).isEnable()){
                curEnableName = presenter.getDeviceScheduleList().get(i).name;
                adapter.setSelect(presenter.getDeviceScheduleList().get(i).name);
                break;
            }
        }
    }
    WaterPumpTimeModelRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new WaterPumpTimeModelRecyclerViewAdapter.ItemOnclickListener(){
        @Override
        public void itemOnclickListener(View view, int position) {
            if (editStatue){
                // The placeholder is recognised by its unfiltered name. Creating from it is capped
                // at eight: with eight schedules, a toast shows instead.
                if (adapter.getData().get(position).getNoFilterName().equals("new_program")){
                    if (presenter.getDeviceScheduleList().size()>=8){
                        ToastUtil.getInstance().shortToast(getString(R.string.text_max_schedule));
                    }else {
                        // A null schedule makes the editor start from default values; the current
                        // schedule count is passed along too.
                        WaterPumpTimeModelOperateActivity.open(WaterPumpTimeModelActivity.this,macAddress,null, presenter.getDeviceScheduleList().size());
                    }
                }else {
                    // position indexes the presenter's list directly. This works because the
                    // placeholder is appended after all real schedules.
                    WaterPumpTimeModelOperateActivity.open(WaterPumpTimeModelActivity.this,macAddress, presenter.getDeviceScheduleList().get(position), presenter.getDeviceScheduleList().size());
                }



            }else {
                // Outside edit mode, a tap only changes the selection; nothing is sent until the
                // confirm button is pressed.
                adapter.setSelect( presenter.getDeviceScheduleList().get(position).name);
            }

        }
    };

    public void setDataWithAddView(){
        List<DeviceSchedule> temp = new ArrayList<>();
        for (int i= 0;i<presenter.getDeviceScheduleList().size();i++){
            temp.add(presenter.getDeviceScheduleList().get(i));
        }
        // Placeholder entry used to add a new program in edit mode
        DeviceSchedule deviceSchedule = new DeviceSchedule();
        deviceSchedule.name = "new_program";
        temp.add(deviceSchedule);
        adapter.setData(temp);
        // The visibility and selection logic matches setData. The placeholder never counts,
        // because the checks read the presenter's list, not temp.
        if (presenter.getDeviceScheduleList().size()>0){
            if (!editStatue){
                btn_confirm_use.setVisibility(View.VISIBLE);
            }
        }else {
            btn_confirm_use.setVisibility(View.GONE);
        }
        for (int i= 0;i<presenter.getDeviceScheduleList().size();i++){
            if (presenter.getDeviceScheduleList().get(i).isEnable()){
                curEnableName = presenter.getDeviceScheduleList().get(i).name;
                adapter.setSelect(presenter.getDeviceScheduleList().get(i).name);
                break;
            }
        }
    }

    /**
     * Delivered on the main thread; each UpdateTimerListEvent triggers a fresh fetch of the
     * schedules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimer(UpdateTimerListEvent event){
        presenter.getScheduleList();
    }

    public boolean isEditStatue() {
        return editStatue;
    }
}
