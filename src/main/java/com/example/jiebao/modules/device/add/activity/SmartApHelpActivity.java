/*
 * Shows a help screen in a window shortened to 90% of the screen height, and closes it on any
 * bound click or when a device is added. initView fills the title and three tip lines from one of
 * three text sets. The isApControl intent extra takes priority; otherwise the choice follows
 * NewDeviceTwoStepActivity's static isSmart flag.
 */
package com.example.jiebao.modules.device.add.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.modules.device.add.contract.SmartApHelpActivityContract;
import com.example.jiebao.modules.device.add.presenter.SmartApHelpActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartApHelpActivity extends AbsBaseActivity<SmartApHelpActivityPresenter> implements SmartApHelpActivityContract.View {


  @Override
  protected int getLayoutId() {
    return R.layout.activity_smart_ap_help;
  }

  @Override
  protected boolean isDarkMode() {
    return false;
  }

  @Override
  protected SmartApHelpActivityPresenter createPresenter() {
    return new SmartApHelpActivityPresenter(this);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final WindowManager.LayoutParams params = getWindow().getAttributes();
    // Only the height changes. For example, a 2000-pixel-tall screen gives 1800, and the width
    // keeps its existing value.
    params.height = (int) (getResources().getDisplayMetrics().heightPixels * .9f);
    getWindow().setAttributes(params);
    setFinishOnTouchOutside(false);
    EventBus.getDefault().register(this);
    initView();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddDeviceSuccess(final AddDeviceSuccessEvent event) {
    finish();
  }

  TextView tvTitle;
  TextView tvHelpTips1;
  TextView tvHelpTips2;
  TextView tvHelpTips3;

  private void initView() {
    // The extra defaults to false when absent, which happens when NewDeviceTwoStepActivity opens
    // this screen.
    final boolean isApControl = getIntent().getBooleanExtra("isApControl", false);
    if (isApControl) {
      tvTitle.setText(getString(R.string.title_help_ap_control));
      tvHelpTips1.setText(getString(R.string.tips_help_ap_control));
      tvHelpTips2.setText(getString(R.string.text_ap_help_step2));
      tvHelpTips3.setText(getString(R.string.text_ap_help_step3));
    } else if (NewDeviceTwoStepActivity.isSmart) {
      tvTitle.setText(getString(R.string.text_smart_config));
      tvHelpTips1.setText(getString(R.string.text_smart_help_tips));
      tvHelpTips2.setText(getString(R.string.text_smart_help_step2));
      tvHelpTips3.setText(getString(R.string.text_smart_help_step3));
    } else {
      tvTitle.setText(getString(R.string.text_ap_network_config));
      tvHelpTips1.setText(getString(R.string.text_ap_help_tips));
      tvHelpTips2.setText(getString(R.string.text_ap_help_step2));
      // The AP-control and AP-network sets share the same step 2 and step 3 strings; only the
      // title and the first tip differ.
      tvHelpTips3.setText(getString(R.string.text_ap_help_step3));
    }
  }

  /**
   * Every bound view closes the screen, because the switch has only a default branch.
   */
  public void onClick(final View view) {
    switch (view.getId()) {
      default:
        finish();
        break;
    }
  }
}
