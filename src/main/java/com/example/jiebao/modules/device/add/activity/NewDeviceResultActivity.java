package com.example.jiebao.modules.device.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.contract.NewDeviceResultActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceResultActivityPresenter;
import com.example.jiebao.modules.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of adding a device. The "result" extra is 0 on success, 1 on failure or timeout, and
 * any other value is the SDK error code of a failed bind.
 */
public class NewDeviceResultActivity extends AbsBaseActivity<NewDeviceResultActivityPresenter>
        implements NewDeviceResultActivityContract.View {

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;

    View newDeviceSuccessView;
    View newDeviceFailView;
    TextView tvErrorContent;

    public static void open(Context context, int result) {
        Intent intent = new Intent(context, NewDeviceResultActivity.class);
        intent.putExtra("result", result);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected NewDeviceResultActivityPresenter createPresenter() {
        return new NewDeviceResultActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_result;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same dialog size as the steps it closes: 85% of the screen height and 90% of its width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        getWindow().setAttributes(params);
        setFinishOnTouchOutside(false);
        initView(getIntent().getIntExtra("result", RESULT_FAIL));
    }

    private void initView(int result) {
        if (result == RESULT_SUCCESS) {
            newDeviceFailView.setVisibility(View.GONE);
            newDeviceSuccessView.setVisibility(View.VISIBLE);
            // The new device is bound now, so the list is fetched again for the main screen.
            DeviceManager.getInstance().refreshDeviceList();
        } else {
            newDeviceSuccessView.setVisibility(View.GONE);
            newDeviceFailView.setVisibility(View.VISIBLE);
            // A failure or timeout has no code to show; a failed bind shows the SDK's code.
            if (result == RESULT_FAIL) {
                tvErrorContent.setVisibility(View.GONE);
            } else {
                tvErrorContent.setVisibility(View.VISIBLE);
                tvErrorContent.setText(getString(R.string.text_add_device_error_code, result));
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Opens MainActivity, announces the added device so the earlier steps close, then
                // closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new AddDeviceSuccessEvent());
                finish();
                break;
            case R.id.btn_return:
                // The step that opened this screen has already gone back to its config view.
                finish();
                break;
        }
    }
}
