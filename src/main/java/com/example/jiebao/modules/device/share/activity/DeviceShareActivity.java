/*
 * Screen for sharing one device with another account. The device id arrives in the "DID" extra,
 * and the account comes from a text field. The share menu item asks the presenter to send the
 * invite. The presenter reads getAccount and getDid from this view, then reports back through
 * showShareResultDialog. Whether the invite succeeds or fails, closing that dialog ends the
 * screen.
 */
package com.example.jiebao.modules.device.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.share.contract.DeviceShareActivityContract;
import com.example.jiebao.modules.device.share.presenter.DeviceShareActivityPresenter;

public class DeviceShareActivity extends AbsBaseActivity<DeviceShareActivityPresenter> implements DeviceShareActivityContract.View {

    /**
     * Filled by DeviceShareActivity_ViewBinding with the account input and the toolbar.
     */
    EditText editTextAccount;
    BackTitleBar top_toolbar;

    /**
     * Device id read from the intent in init, and returned to the presenter by getDid.
     */
    private String did;

    public static void open(Context context, String did) {
        Intent intent = new Intent(context, DeviceShareActivity.class);
        // The "DID" key must match the one init reads back.
        intent.putExtra("DID", did);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_share;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share_device, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.device_share) {
            // The presenter validates the account and does the network call; returning true marks
            // the item as handled.
            presenter.shareDevice();
            return true;
        }

        // Any other item, including the home button, falls back to default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showDialog(String title) {
        AppDialog.doubleTextOneButton2(this,
                getString(R.string.prompt_title),
                title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Its one button closes the whole screen, so the user leaves after both
                        // success and failure.
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        did = getIntent().getStringExtra("DID");
        // The toolbar must be set as the action bar before getSupportActionBar is called, or that
        // call has no bar to return.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//去掉显示默认返回图标
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去掉标题
    }

    @Override
    protected DeviceShareActivityPresenter createPresenter() {
        return new DeviceShareActivityPresenter(this);
    }

    @Override
    public String getAccount() {
        // Trimmed, so an input of only spaces counts as empty in the presenter's check.
        return editTextAccount.getText().toString().trim();
    }

    @Override
    public String getDid() {
        return did;
    }

    @Override
    public void showShareResultDialog(String title) {
        showDialog(title);
    }
}
