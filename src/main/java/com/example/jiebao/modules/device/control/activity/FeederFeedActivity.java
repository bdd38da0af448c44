/*
 * Shows the feeder's feeding schedule and its master timer switch for the device named by the
 * DeviceMacAddress extra. The list is filled from presenter.getData() and filled again on every
 * UpdateListEvent. Tapping an entry opens EditFeederFeedActivity with that entry. The add button
 * opens the editor empty only when one of the twelve slots, Timer1 to Timer12, is free. The switch
 * sends TimerON with its current state.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.adapter.FeederFeedAdapter;
import com.example.jiebao.modules.device.control.contract.FeederFeedActivityContract;
import com.example.jiebao.modules.device.control.presenter.FeederFeedActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeederFeedActivity extends AbsBaseActivity<FeederFeedActivityPresenter> implements FeederFeedActivityContract.View {

    SwitchView switchView;
    RecyclerView recyclerView;
    FeederFeedAdapter adapter;
    Feeder feeder;
    String macAddress;

    private void initDevice() {
        // Must run before init, which reads feeder.mTimerOn; no null check is made here.
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        feeder = (Feeder) DeviceManager.getInstance().getDevice(macAddress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Replaces the adapter's data with a fresh presenter.getData(), so adapter must already exist;
     * for this reason onCreate calls it only after init.
     */
    public void refreshUI() {
        adapter.setData(presenter.getData());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Order matters: the device is needed by init, and init creates the adapter that refreshUI
        // fills.
        initDevice();
        init();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeederFeedAdapter(this, presenter.getData());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
        switchView.setOpened(feeder.mTimerOn);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the value isOpened reports at click time; the switch's starting state came
                // from mTimerOn.
                feeder.sendCommand("TimerON", switchView.isOpened());
            }
        });
    }

    FeederFeedAdapter.ItemOnclickListener itemOnclickListener = new FeederFeedAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View view, int position) {
            Intent intent = new Intent(FeederFeedActivity.this, EditFeederFeedActivity.class);
            intent.putExtra("DeviceMacAddress", macAddress);
            // getData is read again at click time, so position indexes the list the presenter
            // returns now, and the element must be Parcelable or the cast throws.
            intent.putExtra("data", (Parcelable) presenter.getData().get(position));
            FeederFeedActivity.this.startActivity(intent);
        }
    };


    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, FeederFeedActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_start_feeding_time) {
            // The free index is not passed to the editor; here it only decides whether adding is
            // allowed.
            if (getCanUseIndex() != -1) {
                Intent intent = new Intent(this, EditFeederFeedActivity.class);
                intent.putExtra("DeviceMacAddress", macAddress);
                startActivity(intent);
            } else {
                ToastUtil.getInstance().shortToast(R.string.text_feed_limt);
            }
        }
    }

    @Override
    protected FeederFeedActivityPresenter createPresenter() {
        return new FeederFeedActivityPresenter(this);
    }

    public Feeder getFeeder() {
        return feeder;
    }

    /**
     * Scans the slots in order and returns the first unused one, from 0 to 11, or -1 when all
     * twelve are in use. Example: if Timer1 and Timer2 are in use and Timer3 starts with four -18
     * bytes, the result is 2.
     */
    public int getCanUseIndex() {
        if (!timerIsUse(feeder.Timer1)) return 0;
        if (!timerIsUse(feeder.Timer2)) return 1;
        if (!timerIsUse(feeder.Timer3)) return 2;
        if (!timerIsUse(feeder.Timer4)) return 3;
        if (!timerIsUse(feeder.Timer5)) return 4;
        if (!timerIsUse(feeder.Timer6)) return 5;
        if (!timerIsUse(feeder.Timer7)) return 6;
        if (!timerIsUse(feeder.Timer8)) return 7;
        if (!timerIsUse(feeder.Timer9)) return 8;
        if (!timerIsUse(feeder.Timer10)) return 9;
        if (!timerIsUse(feeder.Timer11)) return 10;
        if (!timerIsUse(feeder.Timer12)) return 11;
        return -1;
    }

    // A timer slot whose first four bytes are all 0xEE is unused
    public boolean timerIsUse(byte[] timer) {
        // Each array needs at least four bytes. Example: {-18,-18,-18,5} counts as used, because
        // only -18 in all four positions marks a slot free.
        return timer[0] != (byte) -18 || timer[1] != (byte) -18 || timer[2] != (byte) -18 || timer[3] != (byte) -18;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_feed;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
