/*
 * A dialog-sized screen that renames one device, found by its MAC address. open starts it and
 * passes the address under the extra key that init reads back. onCreate shrinks the window and
 * then calls init, which fetches the Device from DeviceManager, fills the text field with the
 * device's current name and raises the keyboard. OnClick is wired to both buttons by the view
 * binding; it either closes the screen or writes the typed name through the device's setCustomInfo
 * and then closes.
 */
package com.example.jiebao.modules.device.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.device.control.contract.DeviceRenameActivityContract;
import com.example.jiebao.modules.device.control.presenter.DeviceRenameActivityPresenter;

public class DeviceRenameActivity  extends AbsBaseActivity<DeviceRenameActivityPresenter> implements DeviceRenameActivityContract.View {
    /**
     * Read from the launching Intent in init and used only to look up device.
     */
    String macAddress;
    /**
     * The Device that init finds and OnClick renames when save is pressed.
     */
    private Device device;
    EditText et_rename_device;
    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * The extra key "DeviceMacAddress" must match the key init reads, or init looks up a null
     * address.
     */
    public static void open(Context context, String macAddress){
        Intent intent=new Intent(context, DeviceRenameActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        context.startActivity(intent);
    }

    /**
     * Handles clicks from both buttons bound in the view binding; the exit button closes the
     * screen without saving.
     */
    public void OnClick(View view){
        int id=view.getId();
        switch (id){
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btn_save:
                // Only an empty field is rejected. TextUtils.isEmpty does not trim, so a name made
                // only of spaces is still saved.
                if (!TextUtils.isEmpty(et_rename_device.getText().toString())) {
                    // The first argument is passed as null and only the name is set. The screen
                    // closes right after the call without waiting for a result.
                    device.gizWifiDevice.setCustomInfo(null, et_rename_device.getText().toString());
                    finish();
                } else {
                    ToastUtil.getInstance().shortToast(getString(R.string.hint_input_device_name));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改dialog宽高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: on a 1080 x 1920 screen the window becomes 972 wide and 672 high, which is 90%
        // and 35% truncated to int.
        params.height = (int)((float)getResources().getDisplayMetrics().heightPixels*0.35f);
        params.width = (int)((float)getResources().getDisplayMetrics().widthPixels*0.90f);
        getWindow().setAttributes(params);
        // Tapping outside the shrunken window does not dismiss it, so the user can leave only
        // through the exit or save button.
        setFinishOnTouchOutside(false);

        // Runs after super.onCreate because init writes to the bound et_rename_device field.
        init();
    }

    private void init() {
        macAddress=getIntent().getStringExtra("DeviceMacAddress");
        device=DeviceManager.getInstance().getDevice(macAddress);
        //设置原名字
        et_rename_device.setText(device.getName());
        showSoftInputFromWindow(this,et_rename_device);


    }

    /***
     * 弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity,
                                               EditText editText) {
        // The field is made focusable and given focus before SOFT_INPUT_STATE_ALWAYS_VISIBLE is
        // set, so the keyboard opens on this field when the window gains focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected DeviceRenameActivityPresenter createPresenter() {
        return new DeviceRenameActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_rename;
    }
}
