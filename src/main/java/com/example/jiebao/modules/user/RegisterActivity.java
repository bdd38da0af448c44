/*
 * Registration screen that takes either a phone number with an SMS captcha or an email address,
 * plus a password entered twice. Each input field has a listener that records whether it is empty
 * and then calls checkIsEmpty, which enables the register and send-captcha controls for the
 * current mode. Taps go through click(View) to the presenter, which reads the inputs back through
 * the getters and drives the captcha button through setCaptchaBtn and setSendCaptchaBtnEnabled.
 * The isPhoneRegister flag selects the mode; changeRegisterWay flips it and initRegisterWayUI
 * redraws the screen. The view fields are used right after super.onCreate, so they must be bound
 * by then.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.user.contract.RegisterActivityContract;
import com.example.jiebao.modules.user.presenter.RegisterActivityPresenter;

/**
 * 注册界面，支持手机号，邮箱
 */
public class RegisterActivity extends AbsBaseActivity<RegisterActivityPresenter> implements RegisterActivityContract.View {


    EditText phone;
    EditText captcha;
    OnekeyEditTextView passwords;
    OnekeyEditTextView re_passwords;
    TextView tvSendCaptcha;
    View captchaView;//验证码框
    ImageView btnEnter;
    ImageView ivUsernameIcon;
    ImageView tvChangeRegisterWay;//切换按钮
    TextView tvAreaCode;//区号


    /**
     * 手机号码是否为空
     */
    private boolean isPhoneEmpty = true;

    /**
     * 验证码是否为空
     */
    private boolean isCaptchaEmpty = true;

    /**
     * 密码是否为空
     */
    private boolean isPasswordEmpty = true;

    /**
     * 重复密码是否为空
     */
    private boolean isRePasswordEmpty = true;

    /**
     * True means phone registration with a captcha and an area code; false means email
     * registration. onCreate leaves it false, so the screen opens in email mode.
     */
    private boolean isPhoneRegister = false;


    public static void open(Context context) {
        IntentUtil.startActivity(context, RegisterActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isPhoneEmpty still holds its initial true here, so this call always passes false.
        if (!isPhoneEmpty) {
            setSendCaptchaBtnEnabled(true);
        } else {
            setSendCaptchaBtnEnabled(false);
        }
        // No field has been typed in yet, so every flag is true and the register button starts
        // greyed out and unclickable.
        checkIsEmpty();

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field itself rather than the callback argument; both hold the same
                // text at this point.
                boolean isEmpty = TextUtils.isEmpty(phone.getText());
                isPhoneEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isEmpty = TextUtils.isEmpty(captcha.getText());
                isCaptchaEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        passwords.setIsShow(false);
        // OnekeyEditTextView reports emptiness as a boolean through this listener rather than
        // through a TextWatcher, so the flag is copied directly.
        passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPasswordEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });

        re_passwords.setIsShow(false);
        re_passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isRePasswordEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });

        // The second step flips true to false, which leaves the screen in email mode with the
        // captcha row and area code hidden.
        setIsPhoneRegisterWay(true);
        changeRegisterWay();

        setAreaCode(86);
    }


    /**
     * Recomputes button states from the four emptiness flags. In phone mode all four fields must
     * be filled; in email mode the captcha is ignored, so an email plus both passwords is enough.
     * The send-captcha state is updated only in phone mode and needs only a phone number.
     */
    private void checkIsEmpty() {
        if (isPhoneRegister) {//如果是手机号注册
            if (!isPhoneEmpty && !isCaptchaEmpty && !isPasswordEmpty && !isRePasswordEmpty) {//四个都不为空
                setRegisterBtnEnabled(true);
            } else {
                setRegisterBtnEnabled(false);
            }
            if (!isPhoneEmpty) {
                setSendCaptchaBtnEnabled(true);
            } else {
                setSendCaptchaBtnEnabled(false);
            }

        } else {//如果是邮箱注册
            if (!isPhoneEmpty && !isPasswordEmpty && !isRePasswordEmpty) {
                setRegisterBtnEnabled(true);
            } else {
                setRegisterBtnEnabled(false);
            }
        }
    }

    /**
     * Dispatches by view id. Any id not listed here is ignored.
     */
    public void click(View view) {
        int id = view.getId();
        switch(id){
            case R.id.tv_change_register_way:
                changeRegisterWay();
                break;
            case R.id.tv_exit:
                finish();
                break;
            case R.id.tv_send_captcha:
                presenter.onClickSendCaptcha();
                break;
            case R.id.btn_enter:
                presenter.onClickRegister();
                break;
            case R.id.tv_area_code:
                presenter.onClickSelectAreaCode();
                break;
            }
    }

    @Override
    protected RegisterActivityPresenter createPresenter() {
        return new RegisterActivityPresenter(this);
    }

    /**
     * The button is clickable only while its text equals the get_checkcode string; any other text
     * makes it unclickable.
     */
    @Override
    public void setCaptchaBtn(String text) {
        tvSendCaptcha.setText(text);
        if (getString(R.string.get_checkcode).equals(text)) {
            tvSendCaptcha.setClickable(true);
        } else {
            tvSendCaptcha.setClickable(false);
        }
    }


    /**
     * Stops the presenter's timer and releases the presenter before the activity closes, so the
     * tv_exit button also goes through this path.
     */
    @Override
    public void finish() {
        presenter.stopTimer();
        presenter.onDestory();
        super.finish();
    }

    @Override
    public String getCaptchaBtnText() {
        // All the getters trim whitespace, so leading and trailing spaces in passwords are dropped
        // before the presenter sees them.
        return tvSendCaptcha.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phone.getText().toString().trim();
    }

    @Override
    public String getCheckCode() {
        return captcha.getText().toString().trim();
    }



    @Override
    public String getPasswords() {
        return passwords.getEtContent().getText().toString().trim();
    }

    @Override
    public String getRePasswords() {
        return re_passwords.getEtContent().getText().toString().trim();
    }


    @Override
    public void setRegisterBtnEnabled(boolean isEnabled) {
        // The image button is disabled through clickability alone, and its alpha is halved so the
        // user can see it is off.
        btnEnter.setClickable(isEnabled);
        btnEnter.setAlpha(isEnabled ? 1f : 0.5f);
    }

    @Override
    public void setSendCaptchaBtnEnabled(boolean isEnabled) {
        // While the presenter reports that a captcha send is in progress, this call does nothing.
        // Text edits therefore cannot make the button clickable again, and setCaptchaBtn alone
        // controls it.
        if (!presenter.getIsSendCaptcha()) {
            if (isEnabled) {
                tvSendCaptcha.setClickable(true);
            } else {
                tvSendCaptcha.setClickable(false);
            }
        }
    }

    @Override
    public void showAlertDialog(String text) {
        TextAlertDialog.show(this,text).delayed2000Dismiss();
    }

    @Override
    public String getVerifyImgText() {
        // This screen has no image verification, so it returns null and the two methods below do
        // nothing.
        return null;
    }

    @Override
    public void showVerifyImg() {

    }

    @Override
    public void setVerifyImg(Bitmap bitmap) {

    }

    /**
     * 初始化注册方式的ui
     */
    public void initRegisterWayUI() {
        // The toggle button shows the icon of the other mode, the one a tap switches to. Phone
        // mode shows the captcha row and area code; email mode hides them with GONE so they take
        // no space.
        if (isPhoneRegister) {
            //手机注册
            tvChangeRegisterWay.setBackgroundResource(R.mipmap.register_mail_btn);
            captchaView.setVisibility(View.VISIBLE);
            phone.setHint(getString(R.string.input_username));
            ivUsernameIcon.setImageResource(R.mipmap.phone_ic);
            tvAreaCode.setVisibility(View.VISIBLE);
        } else {
            //邮箱注册
            tvChangeRegisterWay.setBackgroundResource(R.mipmap.register_phone_btn);
            captchaView.setVisibility(View.GONE);
            phone.setHint(getString(R.string.input_email));
            ivUsernameIcon.setImageResource(R.mipmap.mail_ic);
            tvAreaCode.setVisibility(View.GONE);
        }
    }

    /**
     * 设置区号
     *
     */
    public void setAreaCode(int code) {
        // For example, 86 is displayed as "< +86 >".
        tvAreaCode.setText("< +"+code+" >");
    }

    /**
     * 切换注册方式
     */
    public void changeRegisterWay() {
        // Flips the mode and redraws the screen; it does not recompute the button states.
        this.isPhoneRegister = !isPhoneRegister;
        initRegisterWayUI();
    }


    public void setIsPhoneRegisterWay(boolean isPhoneWay) {
        this.isPhoneRegister = isPhoneWay;
        initRegisterWayUI();
    }

    public boolean isPhoneRegister() {
        return isPhoneRegister;
    }

}
