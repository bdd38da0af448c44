package com.example.jiebao.modules.setting.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.modules.setting.activity.AboutUsActivity;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.activity.HelpActivity;
import com.example.jiebao.modules.setting.activity.MoreSettingActivity;
import com.example.jiebao.modules.setting.activity.ShareListActivity;
import com.example.jiebao.modules.setting.activity.WirelessAPControlOneStepActivity;
import com.example.jiebao.modules.setting.contract.SettingFragmentContract;
import com.example.jiebao.modules.setting.presenter.SettingFragmentPresenter;
import com.example.jiebao.modules.user.LoginActivity;

/**
 * The settings hub opened from the main screen's setting tab. Despite the name it is an activity.
 * Each row opens its screen; the logout button ends the session and returns to login.
 */
public class SettingFragment extends AbsBaseActivity<SettingFragmentPresenter> implements SettingFragmentContract.View {

    ImageView btn_logout;
    TextView tvVersion;

    @Override
    protected SettingFragmentPresenter createPresenter() {
        return new SettingFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvVersion.setText(getVersionName());
    }

    /**
     * The version name from the package, or an empty string if the package cannot be read.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The binding routes all eight clickable views here.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                logout();
                break;
            case R.id.tv_fault_list:
                startActivity(new Intent(this, FaultListActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_version_info:
                showToast(getVersionName());
                break;
            case R.id.tv_more:
                startActivity(new Intent(this, MoreSettingActivity.class));
                break;
            case R.id.tv_ap_control:
                startActivity(new Intent(this, WirelessAPControlOneStepActivity.class));
                break;
            case R.id.tv_share_list:
                startActivity(new Intent(this, ShareListActivity.class));
                break;
        }
    }

    /**
     * Clears the stored user data and opens login on a fresh task. Clearing the task finishes the
     * main screen, whose onDestroy drops the devices and blanks uid and token.
     */
    private void logout() {
        UserManager.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
