/*
 * Runs the login screen. The login button stays clickable only while both the account and password
 * fields hold text. The account field switches between phone and email modes, and the click
 * handler passes login, registration, password reset and area-code choice to the presenter. On
 * creation the screen asks for storage and location permissions, copies six bundled JSON assets
 * into two product-file folders, starts the app SDK, and shows a privacy dialog until the user has
 * agreed once. Each onResume refills the fields from UserManager and recomputes the button from
 * the flags isPhoneEmpty and isPasswordEmpty, which onCreate and the text listeners also write.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.CacheActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.utils.StatusBarCompat;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.user.contract.LoginActivityContract;
import com.example.jiebao.modules.user.presenter.LoginActivityPresenter;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 登录页面
 */
public class LoginActivity extends AbsBaseActivity<LoginActivityPresenter> implements LoginActivityContract.View {
    OnekeyEditTextView eTextVPhone; // 输入框-手机号/邮箱
    OnekeyEditTextView eTextVPasswords; // 输入框-密码
    ImageView tvRegister; // 跳转-注册
    ImageView tvForgetPasswords;
    ImageView btnLogin; // 登录按钮
    /**
     * Image button that toggles phone and email login; its background shows the mode a tap
     * switches to, set in initLoginWayUI.
     */
    ImageView tvChangeLoginWay;
    ImageView ivUsernameIcon;
    /**
     * Shows the current area code as "< +code >" and is visible only in phone mode.
     */
    TextView tvAreaCode;
    /**
     * Together with isPasswordEmpty this decides the login button: it is clickable only while both
     * flags are false.
     */
    private boolean isPhoneEmpty = true; // 手机号为空
    private boolean isPasswordEmpty = true;
    /**
     * False means email mode, which is also what onResume picks when no account is stored.
     */
    private boolean isPhoneLogin = false; // 是不是手机号登录

    /**
     * 打开登录页并关闭来源页面
     * @param context
     */
    public static void openFinishSource(Context context){
        // The cast requires the caller to be a FragmentActivity; any other Context throws
        // ClassCastException after the login screen has already been started.
        IntentUtil.startActivity(context, LoginActivity.class);
        ((FragmentActivity)context).supportFinishAfterTransition();
    }
    /**
     * Starts the login screen and leaves the calling screen open.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are read right after this call, so they must be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // 修改状态栏为全透明
        StatusBarCompat.appOverlayStatusBar(this,true,true);
        // If restored text already fills both fields, the button starts clickable and both flags
        // are cleared; otherwise the flags keep their true defaults.
        if (!TextUtils.isEmpty(eTextVPhone.getEtContent().getText().toString())
                && !TextUtils.isEmpty(eTextVPasswords.getEtContent().getText().toString())) {
            setLoginBtnEnabled(true);
            isPhoneEmpty = false;
            isPasswordEmpty = false;
        } else {
            setLoginBtnEnabled(false);
        }
        // 联动-判断用户名框有无内容
        eTextVPhone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPhoneEmpty = isEmpty;
                if (isPhoneEmpty || isPasswordEmpty) {
                    setLoginBtnEnabled(false);
                } else {
                    setLoginBtnEnabled(true);
                }
            }

            @Override
            public void onClearKeywords() {

            }
        });
        eTextVPasswords.setIsShow(false);
        // 联动-判断密码框有无内容
        eTextVPasswords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPasswordEmpty = isEmpty;
                if (isPhoneEmpty || isPasswordEmpty) {
                    setLoginBtnEnabled(false);
                } else {
                    setLoginBtnEnabled(true);
                }
            }

            @Override
            public void onClearKeywords() {

            }
        });
        // The accept callback only delegates to the base listener, so an accepted share triggers
        // no extra handling on this screen.
        GizDeviceSharing.setListener(new GizDeviceSharingListener() {
            @Override
            public void didAcceptDeviceSharing(GizWifiErrorCode result, int sn) {
                super.didAcceptDeviceSharing(result, sn);
            }
        });

        int currentapiVersion = Build.VERSION.SDK_INT;
        // LOLLIPOP is API 21, so only API 22 and above check permissions here; API 21 and below
        // start the SDK at once without copying the files.
        if (currentapiVersion > Build.VERSION_CODES.LOLLIPOP) {
            // 权限齐全时拷贝SDK缓存文件并初始化SDK，否则先申请权限
            int permission1 = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int permission2 = ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int permission3 = ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
            // All three must be granted before files are copied. MANAGE_EXTERNAL_STORAGE is not
            // checked: this check never reports it granted.
            if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED
                    && permission3 == PackageManager.PERMISSION_GRANTED) {
                // Each of the six assets is written twice under the same name: first into shared
                // external storage, then into the app's private files directory.
                copy(LoginActivity.this, "2b47bc08eeff4175a98b420a706b9a59.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "2b47bc08eeff4175a98b420a706b9a59.json");
                copy(LoginActivity.this, "5ea465e736b149f7917ad178be2a12c2.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "5ea465e736b149f7917ad178be2a12c2.json");
                copy(LoginActivity.this, "269acf3108d6470fbc7a002cbc79ee36.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "269acf3108d6470fbc7a002cbc79ee36.json");
                copy(LoginActivity.this, "f9e314ee8c39463ca5527b54505e6e22.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "f9e314ee8c39463ca5527b54505e6e22.json");
                copy(LoginActivity.this, "87c15434fa4b4f18a83e79e8890f2843.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "87c15434fa4b4f18a83e79e8890f2843.json");
                copy(LoginActivity.this, "0c50e51476964bc18bf8efd9a7b5fc87.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "0c50e51476964bc18bf8efd9a7b5fc87.json");
                copy(LoginActivity.this, "2b47bc08eeff4175a98b420a706b9a59.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "2b47bc08eeff4175a98b420a706b9a59.json");
                copy(LoginActivity.this, "5ea465e736b149f7917ad178be2a12c2.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "5ea465e736b149f7917ad178be2a12c2.json");
                copy(LoginActivity.this, "269acf3108d6470fbc7a002cbc79ee36.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "269acf3108d6470fbc7a002cbc79ee36.json");
                copy(LoginActivity.this, "f9e314ee8c39463ca5527b54505e6e22.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "f9e314ee8c39463ca5527b54505e6e22.json");
                copy(LoginActivity.this, "87c15434fa4b4f18a83e79e8890f2843.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "87c15434fa4b4f18a83e79e8890f2843.json");
                copy(LoginActivity.this, "0c50e51476964bc18bf8efd9a7b5fc87.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "0c50e51476964bc18bf8efd9a7b5fc87.json");
                // The SDK starts only after all twelve copy calls have returned, so every file
                // that copied without error is in place when it starts.
                JieBaoApp.getInstance().initSdk();
            } else {
                // When any of the three is missing, the copy and SDK start move to
                // onRequestPermissionsResult, which runs once the user answers.
                ActivityCompat.requestPermissions(LoginActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);//申请权限
            }
        } else {
            JieBaoApp.getInstance().initSdk();
        }

        // The dialog appears on each creation until "isAgree" is stored as true; declining
        // finishes the activity, and agreeing stores the flag so later launches skip the dialog.
        if (!SharedPreferencesUtil.queryBooleanValue("isAgree")){
          AppDialog.doubleTextDoubleButton(this,
                  getString(R.string.text_privacy_protocol),
                  privacyTips(),
                  getString(R.string.text_not_agress),
                  getString(R.string.text_agree),
                  (view)->{
                      finish();
                  },
                  (view)->{
                      SharedPreferencesUtil.keepShared("isAgree",true);
                  }).show();
        }
    }

    /**
     * The privacy tips, with the words that name the policy as a link to the policy page.
     */
    private SpannableString privacyTips() {
        // Builds the dialog body from the tips string, with the policy title inside it made
        // tappable.
        String tips = getString(R.string.text_privacy_protocol_tips);
        String title = getString(R.string.text_privacy_protocol);
        SpannableString text = new SpannableString(tips);
        // The title is found case-insensitively, so a title "Privacy Policy" still matches
        // "...read the privacy policy..." in the tips; only its first occurrence becomes a link.
        int start = tips.toLowerCase().indexOf(title.toLowerCase());
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the bundled policy page in the web view screen, using the same title text
                // as the page title.
                WebViewActivity.open(LoginActivity.this, title, "privacy_policy.html");
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is notified after the base class has finished its own teardown.
        presenter.onDestory();
    }
    /**
     * Request code sent with the permission request in onCreate and matched in
     * onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSION_CODE = 0;
    /**
     * The request also includes INTERNET and MANAGE_EXTERNAL_STORAGE, on top of the three
     * permissions checked in onCreate.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET", "android.permission.ACCESS_FINE_LOCATION", "android.permission.MANAGE_EXTERNAL_STORAGE"};

    // 权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same copy-and-start sequence as in onCreate runs whenever a result with this request
        // code arrives.
        if (requestCode == REQUEST_PERMISSION_CODE) {//requestCode在申请的时候设置
            copy(LoginActivity.this, "2b47bc08eeff4175a98b420a706b9a59.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "2b47bc08eeff4175a98b420a706b9a59.json");
            copy(LoginActivity.this, "5ea465e736b149f7917ad178be2a12c2.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "5ea465e736b149f7917ad178be2a12c2.json");
            copy(LoginActivity.this, "269acf3108d6470fbc7a002cbc79ee36.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "269acf3108d6470fbc7a002cbc79ee36.json");
            copy(LoginActivity.this, "f9e314ee8c39463ca5527b54505e6e22.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "f9e314ee8c39463ca5527b54505e6e22.json");
            copy(LoginActivity.this, "87c15434fa4b4f18a83e79e8890f2843.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "87c15434fa4b4f18a83e79e8890f2843.json");
            copy(LoginActivity.this, "0c50e51476964bc18bf8efd9a7b5fc87.json", "/storage/emulated/0/GizWifiSDK/com.jebao.AquaMedic/productFile/api.gizwits.com", "0c50e51476964bc18bf8efd9a7b5fc87.json");
            copy(LoginActivity.this, "2b47bc08eeff4175a98b420a706b9a59.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "2b47bc08eeff4175a98b420a706b9a59.json");
            copy(LoginActivity.this, "5ea465e736b149f7917ad178be2a12c2.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "5ea465e736b149f7917ad178be2a12c2.json");
            copy(LoginActivity.this, "269acf3108d6470fbc7a002cbc79ee36.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "269acf3108d6470fbc7a002cbc79ee36.json");
            copy(LoginActivity.this, "f9e314ee8c39463ca5527b54505e6e22.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "f9e314ee8c39463ca5527b54505e6e22.json");
            copy(LoginActivity.this, "87c15434fa4b4f18a83e79e8890f2843.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "87c15434fa4b4f18a83e79e8890f2843.json");
            copy(LoginActivity.this, "0c50e51476964bc18bf8efd9a7b5fc87.json", getFilePath(LoginActivity.this) + "/productFile/api.gizwits.com", "0c50e51476964bc18bf8efd9a7b5fc87.json");
            JieBaoApp.getInstance().initSdk();
        }
    }

    // 返回应用内部文件目录路径
    private static String getFilePath(Context context) {
        // Second copy root; writing under the app's private files directory needs no storage
        // permission, unlike the external target.
        return context.getFilesDir().getPath();
    }


    /**
     * 拷贝sdk缓存文件
     */
    public static void copy(Context context, String ASSETS_NAME, String savePath, String saveName) {
        // Copies one asset to savePath/saveName and creates any missing folders first.
        String filename = savePath + "/" + saveName;
        File dir = new File(savePath);
        // 如果目录不中存在，创建这个目录
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be created, opening the
            // output stream below throws and the catch block logs it.
            dir.mkdirs();
        }
        try {
            // A file that already exists is left as it is, even if it differs from the asset, so
            // an existing target is never refreshed from the asset.
            if (!(new File(dir, saveName)).exists()) {
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream is = context.getResources().getAssets().open(ASSETS_NAME);
                     FileOutputStream fos = new FileOutputStream(filename)) {
                    byte[] buffer = new byte[7168];
                    int count = 0;
                    // Copies in chunks of up to 7168 bytes until read returns -1; a 10000-byte
                    // asset, for example, is written as 7168 and then 2832 bytes.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
            }

        } catch (Exception e) {

            // Errors are logged and swallowed, so a failed copy does not stop the copy calls that
            // follow it.
            LogUtil.d("copy exception:" + e.getMessage());
            e.printStackTrace();
        }
    }
    //***************************MVP View************************************/

    @Override
    protected LoginActivityPresenter createPresenter() {
        // Passes this activity to the presenter as the contract's View.
        return new LoginActivityPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public String getPhone() {
        // Raw, untrimmed text of the account field, which holds a phone number or an email
        // depending on the login mode.
        return eTextVPhone.getEtContent().getText().toString();
    }

    @Override
    public String getPasswords() {
        return eTextVPasswords.getEtContent().getText().toString();
    }

    @Override
    public void showAlertDialog(String msg) {
        // Shows msg in a text alert that dismisses itself after a delay.
        TextAlertDialog.show(this,msg).delayed2000Dismiss();
    }

    @Override
    public void setPhone(String phone) {
        this.eTextVPhone.setText(phone);
    }

    @Override
    public void setPasswords(String passwords) {
        this.eTextVPasswords.setText(passwords);
    }

    @Override
    public void setLoginBtnEnabled(boolean enabled) {
        // Only clickability changes here; the button's image is not altered.
        btnLogin.setClickable(enabled);
    }


    //**********************other view listener****************************/

    /**
     * 绑定View的点击事件
     *
     * @param view 绑定的view
     */
    public void click(View view) {
        // Handles the clicks that LoginActivity_ViewBinding routes here, chosen by view id; ids
        // without a case are ignored.
        switch (view.getId()) {
            case R.id.btn_login:
                presenter.onClickLogin();
                break;
            case R.id.tv_register:
                // Registration asks for agreement to the privacy dialog on every tap; declining
                // only closes the dialog.
                AppDialog.doubleTextDoubleButton(this,
                        getString(R.string.text_privacy_protocol),
                        privacyTips(),
                        getString(R.string.text_not_agress),
                        getString(R.string.text_agree),
                        (view1)->{

                        },
                        (view1)->{
                            // Before registration starts, this activity is put into the cached
                            // list, only if it is not there yet; onResume removes it again when
                            // the user comes back.
                            if (!CacheActivity.activityList.contains(this)){
                                CacheActivity.addActivity(this);
                            }
                            presenter.onClickRegister();}).show();
                break;
            case R.id.tv_forget_passwords:
                presenter.onForgetPasswords();
                break;
            case R.id.tv_change_login_way:
                changeLoginWay();
                break;
            case R.id.tv_area_code:
                presenter.onClickSelectAreaCode();
            break;
            case R.id.tv_ap:
                // Opens the AP product selection screen directly, without going through the
                // presenter.
                startActivity(new Intent(this, ApControlSelectProductActivity.class));
                break;

        }
    }

    /**
     * 从不同页面跳转回当前页面，恢复数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从缓存的页面列表中移除当前页面
        for (int i = 0;i<CacheActivity.activityList.size();i++){
            if (CacheActivity.activityList.contains(this)){
                CacheActivity.activityList.remove(this);
            }
        }
        // 判断area code
        setAreaCode(UserManager.getInstance().getAreaCode());
        // 获取存储的数据
        if (!TextUtils.isEmpty(UserManager.getInstance().getAccount())) {
            setPhone(UserManager.getInstance().getAccount()); // 设置手机账户
            // A stored account that matches the phone pattern selects phone mode; any other
            // account selects email mode.
            if (Validations.matchesPhoneNumber(getPhone())){
                // 手机号
                setIsPhoneLoginWay(true);
            } else {
                // 邮箱
                setIsPhoneLoginWay(false);
            }
        } else {
            // isPhoneEmpty is only set to true here; it becomes false only through the field's
            // text listener or the check in onCreate.
            isPhoneEmpty = true;
            // 默认邮箱
            setIsPhoneLoginWay(false);
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getPassword())) { // 获取保存的密码
            setPasswords(UserManager.getInstance().getPassword());
        } else {
            isPasswordEmpty = true;
        }
        // Same rule as the text listeners, applied again because the flags may have changed while
        // another screen was in front.
        if (isPhoneEmpty || isPasswordEmpty) { // 按钮是否可点击
            setLoginBtnEnabled(false);
        } else {
            setLoginBtnEnabled(true);
        }
    }

    /**
     * 初始化登录方式
     */
    public void initLoginWayUI(){
        // Phone mode shows the area-code label, the username hint and the phone icon; email mode
        // hides the label and shows the email hint and icon.
        if (isPhoneLogin){
            // 切换邮箱
            tvChangeLoginWay.setBackgroundResource(R.mipmap.logbymail_btn);
            eTextVPhone.setHint(getString(R.string.input_username));
            ivUsernameIcon.setImageResource(R.mipmap.phone_ic);
            tvAreaCode.setVisibility(View.VISIBLE);
        } else {
            // 切换手机号
            tvChangeLoginWay.setBackgroundResource(R.mipmap.logbyphone_btn);
            eTextVPhone.setHint(getString(R.string.input_email));
            ivUsernameIcon.setImageResource(R.mipmap.mail_ic);
            tvAreaCode.setVisibility(View.GONE);
        }
    }

    public void setAreaCode(int areaCode){
        // For areaCode 86 the label reads "< +86 >"; the same value is also handed to the
        // presenter.
        tvAreaCode.setText("< +"+areaCode+" >");
        //保存数据
        presenter.setCode(areaCode);
    }
    /**
     * 切换登录方式
     */
    public void changeLoginWay(){
        // Flips the mode and redraws the toggle, hint, icon and area-code label;
        // setIsPhoneLoginWay below sets the mode to a given value instead.
        isPhoneLogin = !isPhoneLogin;
        initLoginWayUI();
    }

    public void setIsPhoneLoginWay(boolean isPhoneLogin){
        this.isPhoneLogin = isPhoneLogin;
        initLoginWayUI();
    }

    public boolean isPhoneLogin() {
        return isPhoneLogin;
    }
}
