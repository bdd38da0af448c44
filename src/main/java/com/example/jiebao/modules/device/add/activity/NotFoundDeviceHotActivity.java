package com.example.jiebao.modules.device.add.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.ClickNotFoundDeivceEvent;
import com.example.jiebao.modules.device.add.contract.NotFoundDeviceHotActivityContract;
import com.example.jiebao.modules.device.add.presenter.NotFoundDeviceHotActivityPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown by the AP step when the scan finds no device hotspot. It advises the user and either
 * closes itself or, from the "device not found" link, also ends the AP step.
 */
public class NotFoundDeviceHotActivity extends AbsBaseActivity<NotFoundDeviceHotActivityPresenter>
        implements NotFoundDeviceHotActivityContract.View {

    @Override
    protected NotFoundDeviceHotActivityPresenter createPresenter() {
        return new NotFoundDeviceHotActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_found_device_hot;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog width is 90% of the screen; the height follows the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        getWindow().setAttributes(params);
        setFinishOnTouchOutside(false);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // Back to the AP step, which can scan again.
                finish();
                break;
            case R.id.tv_device_not_found:
                // The AP step finishes on this event, so the user lands back on the pairing
                // instructions.
                EventBus.getDefault().post(new ClickNotFoundDeivceEvent());
                finish();
                break;
        }
    }
}
