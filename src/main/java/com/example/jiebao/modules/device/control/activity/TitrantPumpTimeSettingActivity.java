/*
 * Shows one titrant pump channel's list of dosing time slots in a window sized to 90% of the
 * screen. open passes the device MAC address and channel index as extras. onCreate then runs
 * initDevice, init and refreshUI in that order: initDevice loads the pump and channel, init builds
 * the adapter, and refreshUI needs both. The device's product key picks one-, three- or
 * five-channel data from the presenter and hides unused channel labels. An UpdateListEvent from
 * EventBus reruns refreshUI, and tapping a slot opens the add-slot screen for that channel and
 * row.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.modules.device.control.adapter.TitrantPumpTimeRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.TitrantPumpTimeSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpTimeSettingActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间段列表显示
 */
public class TitrantPumpTimeSettingActivity extends AbsBaseActivity<TitrantPumpTimeSettingActivityPresenter>
                               implements TitrantPumpTimeSettingActivityContract.View {
    TextView tvTitle;
    TextView tvCH1;//数量，滴加时段通道1
    TextView tvCH2;//数量，滴加时段通道2
    TextView tvCH3;//数量，滴加时段通道3
    TextView tvCH4;//数量，滴加时段通道4
    TextView tvCH5;//数量，滴加时段通道5
    RecyclerView recyclerView;
    TextView tvInterValTime;//间隔时间

    private TitrantPump titrantPump;
    /**
     * Zero-based channel index read from the "position" extra, defaulting to 0. Any value above 3
     * is treated as the fifth channel in refreshUI and getmChSwTime.
     */
    private int position;
    String macAddress;
    byte[] mChSwTime;
    TitrantPumpTimeRecyclerViewAdapter adapter;

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_time_setting;
    }

    /**
     * The extra keys "position" and "DeviceMacAddress" must match the keys read in initDevice.
     */
    public static void open(Context context, String macAddress, int position){
        Intent intent = new Intent(context,TitrantPumpTimeSettingActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("DeviceMacAddress",macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Both dimensions scale the display size by 0.9; for example, a 1920 px high screen gives
        // a 1728 px high window.
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.9F);
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9F);
        getWindow().setAttributes(p);
        setFinishOnTouchOutside(false);
        // Paired with unregister in onDestroy. Without that pairing, events would keep reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes refreshUI touch views on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Replaces the adapter's data on every call. The labels are only ever set to GONE here and
     * never shown again, so the product key is assumed not to change while the screen is open.
     */
    public void refreshUI(){
        if (titrantPump.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") || titrantPump.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")){//滴定泵（单路）
            adapter.setData(presenter.getDataForOne());
            tvCH2.setVisibility(View.GONE);
            tvCH3.setVisibility(View.GONE);
            tvCH4.setVisibility(View.GONE);
            tvCH5.setVisibility(View.GONE);
        } else if (titrantPump.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") || titrantPump.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")){//滴定泵（3路）
            adapter.setData(presenter.getDataForThree());
            tvCH4.setVisibility(View.GONE);
            tvCH5.setVisibility(View.GONE);
        } else {//滴定泵（5路）
            adapter.setData(presenter.getData());
        }

        // For example, position 2 shows mIntervalT3, a space and the text_day string.
        if (position == 0){//获取默认的间隔时间
            tvInterValTime.setText(titrantPump.mIntervalT1+" "+getString(R.string.text_day));
        } else if (position == 1){
            tvInterValTime.setText(titrantPump.mIntervalT2+" "+getString(R.string.text_day));
        } else if (position == 2){
            tvInterValTime.setText(titrantPump.mIntervalT3+" "+getString(R.string.text_day));
        } else if (position == 3){
            tvInterValTime.setText(titrantPump.mIntervalT4+" "+getString(R.string.text_day));
        } else {
            tvInterValTime.setText(titrantPump.mIntervalT5+" "+getString(R.string.text_day));
        }

    }

    private void initDevice(){
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        // The cast requires DeviceManager to hold a TitrantPump for this address. A null result
        // would make the getGizWifiDevice calls in init and refreshUI throw.
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        position = getIntent().getIntExtra("position", 0);
        // The title is one-based: position 0 shows the channel text followed by 1.
        tvTitle.setText(getString(R.string.text_chanel)+" "+(position+1));
    }

    private void init(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Same product-key choice as refreshUI. The two must stay in step, or the first refresh
        // would swap in a list of a different shape.
        if (titrantPump.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") || titrantPump.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")){//滴定泵（单路）
            adapter = new TitrantPumpTimeRecyclerViewAdapter(this, presenter.getDataForOne());
        } else if (titrantPump.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") || titrantPump.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")){//滴定泵（3路）
            adapter = new TitrantPumpTimeRecyclerViewAdapter(this, presenter.getDataForThree());
        } else {//滴定泵（5路）
            adapter = new TitrantPumpTimeRecyclerViewAdapter(this, presenter.getData());
        }
        // Gives the adapter the pump and the channel index so that each row can read that
        // channel's data.
        adapter.setTitrantPump(titrantPump);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
        adapter.setChannel(position);
    }

    /**
     * Here the position parameter is the tapped row, which hides the field. The channel is
     * therefore read through TitrantPumpTimeSettingActivity.this.position.
     */
    TitrantPumpTimeRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new TitrantPumpTimeRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View view, int position) {
            TitrantPumpAddTimeSlotFirstActivity.open(TitrantPumpTimeSettingActivity.this, macAddress, TitrantPumpTimeSettingActivity.this.position, position);
        }
    };


    /**
     * Bound to the interval label and the back icon; any other id does nothing.
     */
    public void OnClick (View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_interval_time:
                TitrantPumpIntervalTimeActivity.open(this,macAddress,position);//跳转当前通道间隔时间
                break;
            default:
                break;
        }
    }

    @Override
    protected TitrantPumpTimeSettingActivityPresenter createPresenter() {
        return new TitrantPumpTimeSettingActivityPresenter(this);
    }

    /**
     * Maps the channel index to mChSwTime1 through mChSwTime5, with values above 3 falling to the
     * fifth. The chosen array is also stored in mChSwTime and returned as the pump's own
     * reference.
     */
    public byte[] getmChSwTime(int position) {
        if (position == 0){
            mChSwTime=titrantPump.mChSwTime1;
        } else if (position == 1){
            mChSwTime=titrantPump.mChSwTime2;
        } else if (position == 2){
            mChSwTime=titrantPump.mChSwTime3;
        } else if (position == 3){
            mChSwTime=titrantPump.mChSwTime4;
        } else {
            mChSwTime=titrantPump.mChSwTime5;
        }
        return mChSwTime;
    }
}
