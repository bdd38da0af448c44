/*
 * Hosts the app's main screen: a toolbar, a paging container holding the device list, and tab
 * views that open other screens. On creation it sets up the toolbar and pager, asks the presenter
 * to check pending device shares and load the API host, and requests fine location permission when
 * needed. The presenter can call back into showShareDialog so the user can accept or reject a
 * share. The toolbar's add action depends on the current page, and the menu is prepared again
 * whenever the page changes. Leaving takes two back presses, and onDestroy tears down device
 * subscriptions and resets the user's uid and token.
 */
package com.example.jiebao.modules.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.adapter.BaseFragmentAdapter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.NoScrollViewPager;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.list.fragment.DeviceListFragment;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.modules.main.contract.MainActivityContract;
import com.example.jiebao.modules.main.presenter.MainActivityPresenter;
import com.example.jiebao.modules.setting.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsBaseActivity<MainActivityPresenter> implements MainActivityContract.View {
    @BindView(R.id.view_pager) NoScrollViewPager viewPager;
    @BindView(R.id.top_title) TextView topTitle;
    @BindView(R.id.top_toolbar)Toolbar topToolbar;

    @BindView(R.id.iv_device)ImageView ivDevice;
    @BindView(R.id.iv_group)ImageView ivGroup;
    @BindView(R.id.iv_setting)ImageView ivSetting;
    @BindView(R.id.tv_device)TextView tvDevice;
    @BindView(R.id.tv_group)TextView tvGroup;
    @BindView(R.id.tv_setting)TextView tvSetting;

    /**
     * Time in milliseconds of the last back press that only showed the exit hint. It starts at 0,
     * so the first press always shows the hint.
     */
    private long mExitTimeStamp;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only page 0 shows the add-device item. This runs again after each invalidateOptionsMenu
        // call from the page listener.
        switch (viewPager.getCurrentItem()){
            case 0:
                menu.findItem(R.id.add_device).setVisible(true);
                break;
            case 1:
                menu.findItem(R.id.add_device).setVisible(false);
                break;
            case 2:
                menu.findItem(R.id.add_device).setVisible(false);
                break;
            default:
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if ( item.getItemId() ==R.id.add_device){
            // The same menu item opens a different flow for each page: device setup on page 0,
            // group creation on page 1, and nothing otherwise.
            switch (viewPager.getCurrentItem()){
                case 0:
                    startActivity(new Intent(this, NewDeviceOneStepActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(this, AddGroupStepOneActivity.class));
                    break;
                default:
                    break;
            }

            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.tab_add,R.id.tab_device,R.id.tab_group,R.id.tab_setting})
    public void clickTab(View v){
        // tab_device does nothing. Each of the other tabs starts a screen with an Intent built
        // from the class named in its case.
        switch (v.getId()){
            case R.id.tab_add:
                startActivity(new Intent(this, NewDeviceOneStepActivity.class));
                break;
            case R.id.tab_device:
                break;
            case R.id.tab_group:
                startActivity(new Intent(this, GroupListFragment.class));
                break;
            case R.id.tab_setting:
                startActivity(new Intent(this, SettingFragment.class));
                break;
        }
    }

    private void setupViewPager(NoScrollViewPager viewPager) {
        List<Fragment> list = new ArrayList<>();
        // Only the device list page is added, so the pager holds a single page at index 0, with
        // one title in the matching position.
        list.add(DeviceListFragment.newInstance());
        List<String> listTitle = new ArrayList<>();
        listTitle.add(getString(R.string.nav_device));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), list, listTitle);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forces onPrepareOptionsMenu to run again so the add item matches the newly
                // selected page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setCurrentItem(0);
        topTitle.setText(getString(R.string.nav_device));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupViewPager(viewPager);
        presenter.checkShareUnHandle();
        presenter.getApiHost();

        // Runtime permission checks apply only from API 23 on. The request is skipped when fine
        // location is already granted, and request code 0 is passed with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Device subscriptions are dropped before the manager's state is cleared. The user's uid
        // and access token are then overwritten in the shared UserManager.
        DeviceManager.getInstance().unSubscribeDevice();
        DeviceManager.getInstance().clear();

        UserManager.getInstance().setUid("");
        UserManager.getInstance().setAccessToken("");
    }

    private void initView(){
        setSupportActionBar(topToolbar);
        // getSupportActionBar returns the toolbar set on the line above; without that call it
        // could return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Starts MainActivity and then finishes the caller. The context must be a FragmentActivity, or
     * the cast throws ClassCastException.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context,MainActivity.class);
        ((FragmentActivity)context).supportFinishAfterTransition();
    }

    @Override
    protected MainActivityPresenter createPresenter() {
        return new MainActivityPresenter(this);
    }

    /**
     * The message is built by joining the account label, the account and the share text. The
     * cancel button rejects the share with the given id, and the accept button accepts it.
     */
    public void showShareDialog(String account,final int id) {
        AppDialog.doubleTextDoubleButton(MainActivity.this,getString(R.string.prompt_title),
                getString(R.string.text_account)+account+getString(R.string.text_share_device_for_you),
                getString(R.string.cancel),getString(R.string.text_accept_share),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.rejectShare(id);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.acceptShare(id);
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms with a stamp of 0 shows the hint
        // and stores 10000. A press at 11500 ms then gives 1500, which is not over 2000, so the
        // app exits. A press at 12500 ms would give 2500 and only reset the stamp.
        if (System.currentTimeMillis() - mExitTimeStamp > 2000) {
            Toast.makeText(JieBaoApp.getInstance(), getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            mExitTimeStamp = System.currentTimeMillis();
        } else {
            // presenter.exitApp runs before the default back handling finishes the activity.
            presenter.exitApp();
            super.onBackPressed();
        }
    }
}
