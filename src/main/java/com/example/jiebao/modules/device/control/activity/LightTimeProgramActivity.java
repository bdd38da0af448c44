/*
 * Shows the timer schedules of one device or, when no device matches the address passed in, of the
 * group stored under that address, and lets the user pick one to enable or switch to an edit mode
 * that adds or opens schedules. The presenter owns the schedule list. setData and
 * setDataWithAddView copy it into a reordered list for the adapter. The edit menu item toggles
 * editStatue, which picks the list builder and decides what a row click does. Each
 * UpdateTimerListEvent from the event bus triggers a fresh fetch from the presenter.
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

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateTimerListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.adapter.LightTimeProgramRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.LightTimeProgramActivityContract;
import com.example.jiebao.modules.device.control.presenter.LightTimeProgramActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightTimeProgramActivity extends AbsBaseActivity<LightTimeProgramActivityPresenter> implements LightTimeProgramActivityContract.View {
    BackTitleBar top_toolbar;
    RecyclerView recyclerView;
    String macAddress;
    LightTimeProgramRecyclerViewAdapter adapter ;
    Button btn_confirm_use;
    private SixRoadLight sixRoadLight;
    private boolean isControlGroup = false;
    private Group group;
    /**
     * Name of the first enabled schedule found by the last list build; it keeps its previous value
     * when no schedule is enabled.
     */
    private String curEnableName = "";
    /**
     * True while the list is in edit mode; only the edit menu item switches it, and row clicks and
     * both list builders read it.
     */
    private boolean editStatue = false;
    /**
     * Each array starts as 24 zeros; initView replaces timeArray, and initLpsData or initSpsData
     * replace the colour arrays, so their length afterwards is whatever the resource arrays hold.
     */
    private int [] timeArray = new int[24];
    private int [] whiteColorValue = new int[24];
    private int [] wathetColorValue = new int[24];
    private int [] blueColorValue = new int[24];
    private int [] greenColorValue = new int[24];
    private int [] redColorValue = new int[24];
    private int [] purpleColorValue = new int[24];

    /**
     * The getters return the arrays themselves, so a caller that writes into one changes this
     * activity's state.
     */
    public int[] getTimeArray() {
        return timeArray;
    }

    public int[] getWhiteColorValue() {
        return whiteColorValue;
    }

    public int[] getWathetColorValue() {
        return wathetColorValue;
    }

    public int[] getBlueColorValue() {
        return blueColorValue;
    }

    public int[] getGreenColorValue() {
        return greenColorValue;
    }

    public int[] getRedColorValue() {
        return redColorValue;
    }

    public int[] getPurpleColorValue() {
        return purpleColorValue;
    }

    /**
     * Swaps all six colour arrays for the LPS resource presets; initSpsData does the same with the
     * SPS presets, and whichever runs last wins.
     */
    public void initLpsData(){
        whiteColorValue = getResources().getIntArray(R.array.lps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.lps_wathet_color);
        blueColorValue = getResources().getIntArray(R.array.lps_blue_color);
        greenColorValue = getResources().getIntArray(R.array.lps_green_color);
        redColorValue = getResources().getIntArray(R.array.lps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.lps_purple_color);

    }

    public void initSpsData(){
        whiteColorValue = getResources().getIntArray(R.array.sps_white_color);
        wathetColorValue = getResources().getIntArray(R.array.sps_wathet_color);
        blueColorValue = getResources().getIntArray(R.array.sps_blue_color);
        greenColorValue = getResources().getIntArray(R.array.sps_green_color);
        redColorValue = getResources().getIntArray(R.array.sps_red_color);
        purpleColorValue = getResources().getIntArray(R.array.sps_purple_color);

    }

    /**
     * The address travels under the DeviceMacAddress extra, which initDevice reads back.
     */
    public static void open(Context context,String macAddress){
        Intent intent = new Intent(context, LightTimeProgramActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    /**
     * The same address is tried first as a device and then as a group key; if no device matches,
     * the screen runs in group mode even when the group lookup also returns null.
     */
    private void initDevice(){
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        sixRoadLight = (SixRoadLight) DeviceManager.getInstance().getDevice(macAddress);
        if (sixRoadLight == null){
            isControlGroup = true ;
            group = GroupManager.getInstance().getGroup(macAddress);
        }else {
            isControlGroup = false;
        }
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
        // Leaving edit mode restores the edit icon, shows the confirm button and rebuilds the list
        // without the add row; entering it shows the save icon, hides the button and appends the
        // add row.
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
            // This runs after the rebuild in both branches, so the adapter's mode always matches
            // editStatue.
            adapter.setEditStatue(editStatue);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

       @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onUpdateTimer only receives events between the
        // two calls.
        EventBus.getDefault().register(this);
        // initDevice runs first so the device, group and isControlGroup values are set before the
        // view is built and the first schedule fetch starts.
        initDevice();
        // initView creates the adapter, which setData, setDataWithAddView, the menu handler and
        // OnClick all use, so it must run before any of them.
        initView();
        presenter.getScheduleList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        timeArray = getResources().getIntArray(R.array.time_array);
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//去掉默认的返回箭头
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去掉app名称

        top_toolbar.setTitle(R.string.time_program);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts out holding the presenter's list; later rebuilds give it a reordered
        // copy instead.
        adapter = new LightTimeProgramRecyclerViewAdapter(this,presenter.getDeviceScheduleList());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    /**
     * Builds the adapter list in a fixed order: the first schedule named with the LPS literal,
     * then the first named with the SPS literal, then every other schedule in presenter order. For
     * a presenter list [A, SPS, LPS, B], the adapter gets [LPS, SPS, A, B]. A second schedule with
     * either special name is dropped, because the first two loops stop at their first match and
     * the third loop skips both names.
     */
    public void setData(){
        List<DeviceSchedule> deviceScheduleList = new ArrayList<DeviceSchedule>();
        for (int i = 0; i < presenter.getDeviceScheduleList().size(); i++){
            if (presenter.getDeviceScheduleList().get(i).getName().equals("LPS\u7a0b\u5e8f")){
                deviceScheduleList.add(presenter.getDeviceScheduleList().get(i));
                break;
            }

        }
        for (int i = 0; i < presenter.getDeviceScheduleList().size(); i++){
            if (presenter.getDeviceScheduleList().get(i).getName().equals("SPS\u7a0b\u5e8f")){
                deviceScheduleList.add(presenter.getDeviceScheduleList().get(i));
                break;
            }

        }
        for (int i = 0; i < presenter.getDeviceScheduleList().size(); i++){
            if (!presenter.getDeviceScheduleList().get(i).getName().equals("LPS\u7a0b\u5e8f") &&
                    !presenter.getDeviceScheduleList().get(i).getName().equals("SPS\u7a0b\u5e8f")){
                deviceScheduleList.add(presenter.getDeviceScheduleList().get(i));
            }
        }
        adapter.setData(deviceScheduleList);

        // The confirm button shows only for a non-empty list outside edit mode; for a non-empty
        // list in edit mode, its visibility stays as the menu handler set it.
        if (presenter.getDeviceScheduleList().size() > 0){
            if (!editStatue){
                btn_confirm_use.setVisibility(View.VISIBLE);
            }
        }else {
            btn_confirm_use.setVisibility(View.GONE);
        }
        // Selects the first enabled schedule in presenter order; if none is enabled, curEnableName
        // and the adapter selection keep their earlier values.
        for (int i = 0 ; i <  presenter.getDeviceScheduleList().size() ; i++){
            if (presenter.getDeviceScheduleList().get(i).isEnable()){
                curEnableName =  presenter.getDeviceScheduleList().get(i).name;
                adapter.setSelect(presenter.getDeviceScheduleList().get(i).name);
                break;
            }
        }

    }


    /**
     * Uses the same ordering as setData and adds a trailing placeholder named new_program for the
     * add row; the row click handler recognises that row by this name.
     */
    public void setDataWithAddView(){
        List<DeviceSchedule> deviceScheduleList = new ArrayList<DeviceSchedule>();
        for (int i = 0; i < presenter.getDeviceScheduleList().size(); i++){
            if (presenter.getDeviceScheduleList().get(i).getName().equals("LPS\u7a0b\u5e8f")){
                deviceScheduleList.add(presenter.getDeviceScheduleList().get(i));
                break;
            }

        }
        for (int i = 0; i < presenter.getDeviceScheduleList().size(); i++){
            if (presenter.getDeviceScheduleList().get(i).getName().equals("SPS\u7a0b\u5e8f")){
                deviceScheduleList.add(presenter.getDeviceScheduleList().get(i));
                break;
            }

        }
        for (int i = 0; i < presenter.getDeviceScheduleList().size(); i++){
            if (!presenter.getDeviceScheduleList().get(i).getName().equals("LPS\u7a0b\u5e8f") &&
                    !presenter.getDeviceScheduleList().get(i).getName().equals("SPS\u7a0b\u5e8f")){
                deviceScheduleList.add(presenter.getDeviceScheduleList().get(i));
            }
        }
        DeviceSchedule deviceSchedule = new DeviceSchedule();
        deviceSchedule.name = "new_program";
        deviceScheduleList.add(deviceSchedule);
        adapter.setData(deviceScheduleList);

        if (presenter.getDeviceScheduleList().size() > 0){
            if (!editStatue){
                btn_confirm_use.setVisibility(View.VISIBLE);
            }
        }else {
            btn_confirm_use.setVisibility(View.GONE);
        }
        for (int i = 0 ; i <  presenter.getDeviceScheduleList().size() ; i++){
            if (presenter.getDeviceScheduleList().get(i).isEnable()){
                curEnableName =  presenter.getDeviceScheduleList().get(i).name;
                adapter.setSelect(presenter.getDeviceScheduleList().get(i).name);
                break;
            }
        }




    }

    /**
     * The view binding wires this to the confirm button. An empty selection string means nothing
     * is chosen, so the user gets a toast instead of a call to changeEnable.
     */
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_confirm_use:
                if (!adapter.getSelect().equals("")){
                    presenter.changeEnable();
                }else {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_select_ensure_to_use_timer));
                }

                break;
        }
    }

    /**
     * In edit mode, a click on the add row opens the add screen with no schedule, but only while
     * the presenter holds fewer than 8 schedules (at 7 it opens, at 8 the limit toast shows). A
     * click on any other row opens the schedule at the same position in the presenter's list.
     * Outside edit mode, a click only moves the selection.
     */
    LightTimeProgramRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new LightTimeProgramRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View view, int position) {
            if (editStatue){
                // The placeholder is looked up in the adapter's own list, because only that list
                // contains the appended add row.
                if (adapter.getData().get(position).getNoFilterName().equals("new_program")){
                    if (presenter.getDeviceScheduleList().size() < 8 ){
                        LightAddTimeActivity.open(LightTimeProgramActivity.this,macAddress,null);
                    }else {
                        ToastUtil.getInstance().shortToast(getString(R.string.text_max_schedule));
                    }
                } else {
                    LightAddTimeActivity.open(LightTimeProgramActivity.this,macAddress,presenter.getDeviceScheduleList().get(position));
                }
            }else {
                adapter.setSelect(presenter.getDeviceScheduleList().get(position).name);
            }



        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_time_program;
    }

    @Override
    protected LightTimeProgramActivityPresenter createPresenter() {
        return new LightTimeProgramActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Null in group mode; isControlGroup tells whether this or getGroup applies.
     */
    @Override
    public SixRoadLight getControlLight() {
        return sixRoadLight;
    }

    public Group getGroup() {
        return group;
    }

    public boolean isControlGroup() {
        return isControlGroup;
    }

    public String getCurEnableName() {
        return curEnableName;
    }
    /**
     * Returns the adapter's current selection, which row clicks change without touching
     * curEnableName.
     */
    public String getSelectName() {
        return adapter.getSelect();
    }
    /**
     * Runs on the main thread for each UpdateTimerListEvent and asks the presenter to fetch the
     * schedule list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimer(UpdateTimerListEvent updateTimerListEvent){
        presenter.getScheduleList();
    }

    public boolean isEditStatue() {
        return editStatue;
    }
}
