package com.example.jiebao.modules.device.add.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.constant.Constant;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.add.contract.NewDeviceOneStepActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceOneStepActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of adding a device: the user picks the product type. The chosen product key is
 * stored in prefs, where the third step reads it to filter the devices found.
 */
public class NewDeviceOneStepActivity extends AbsBaseActivity<NewDeviceOneStepActivityPresenter>
        implements NewDeviceOneStepActivityContract.View {

    @Override
    protected NewDeviceOneStepActivityPresenter createPresenter() {
        return new NewDeviceOneStepActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_one_step;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same dialog size as the next step: 85% of the screen height and 90% of its width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        getWindow().setAttributes(params);
        setFinishOnTouchOutside(false);
        // A device added in a later step closes this screen too.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        finish();
    }

    /**
     * Each tab stores the product key of its type and opens step two. The titrant pump key also
     * stands for its five variants, which the third step accepts along with it.
     */
    public void clickTab(View v) {
        String productKey;
        switch (v.getId()) {
            case R.id.tv_six_road_light:
                productKey = "efc08baa6b0a4de38d4bc9bce04ad350";
                break;
            case R.id.tv_ati_light:
                productKey = "9cb3ec792e054c748eafe675469894e6";
                break;
            case R.id.tv_wave_making_pump:
                productKey = "63632f4902094055ab3fd994c0d612fa";
                break;
            case R.id.tv_water_pump:
                productKey = "00276aa006684c05805c297f60058c3d";
                break;
            case R.id.tv_out_water_pump:
                productKey = "02a69eb3b44b4a60a2187cbdce76a04e";
                break;
            case R.id.tv_titrant_pump:
                productKey = "269acf3108d6470fbc7a002cbc79ee36";
                break;
            case R.id.tv_wireless_switch:
                productKey = "db6a58856402414283ec174642629eea";
                break;
            case R.id.tv_feeder:
                productKey = "0cdca0490a1747f1b90aff0e1ae5293a";
                break;
            default:
                return;
        }
        PrefUtil.setStringValue(this, Constant.PREF_KEY_NEW_DEVICE_PRODUCT_KEY, productKey);
        NewDeviceTwoStepActivity.open(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_exit) {
            finish();
        }
    }
}
