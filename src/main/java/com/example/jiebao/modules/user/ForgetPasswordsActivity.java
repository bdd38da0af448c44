/*
 * Password-recovery screen with two modes, phone and email, selected by isPhoneForgetPsw. Input
 * listeners record which fields are empty and call checkIsEmpty, which sets whether the next
 * button can be tapped in the current mode. Taps go through click to the presenter, which sends
 * captcha text and dialogs back through the view methods. onCreate sets phone mode and then
 * toggles it, so the screen opens in email mode. finish stops the presenter's timer before
 * closing.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.user.contract.ForgetPasswordsActivityContract;
import com.example.jiebao.modules.user.presenter.ForgetPasswordsActivityPresenter;

/**
 * 忘记密碼
 */
public class ForgetPasswordsActivity extends AbsBaseActivity<ForgetPasswordsActivityPresenter> implements ForgetPasswordsActivityContract.View{
    /**
     * These view fields are package-private so ForgetPasswordsActivity_ViewBinding can assign
     * them.
     */
    OnekeyEditTextView phone;
    OnekeyEditTextView captcha;
    OnekeyEditTextView passwords;
    OnekeyEditTextView re_passwords;
    TextView tvSendCaptcha;
    View captchaView;
    View passwordView;
    View repeatPasswordView;
    TextView forgetPswForEmailTips;
    ImageView btnEnter;
    ImageView ivUsernameIcon;
    ImageView tvChangeForgetPswWay;
    TextView tvAreaCode;

    /**
     * The emptiness flags start true to match blank inputs and change only in the field listeners.
     * checkIsEmpty reads them.
     */
    private boolean isPhoneEmpty = true;
    private boolean isCaptchaEmpty = true;
    private boolean isPasswordEmpty = true;
    private boolean isRePasswordEmpty = true;
    /**
     * True means phone mode and false means email mode. onCreate overwrites this starting value.
     */
    private boolean isPhoneForgetPsw = false;

    public static void open(Context context){
        IntentUtil.startActivity(context, ForgetPasswordsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_passwords;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isPhoneEmpty is still true here, so this disables send-captcha unless the presenter
        // reports a send in progress.
        if(!isPhoneEmpty){
            setSendCaptchaBtnEnabled(true);
        }else{
            setSendCaptchaBtnEnabled(false);
        }
        // This runs before the mode is set, while isPhoneForgetPsw is still false, so it checks
        // only the phone field and leaves next disabled.
        checkIsEmpty();
        phone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPhoneEmpty = isEmpty;
                if(!isPhoneEmpty){
                    setSendCaptchaBtnEnabled(true);
                }else{
                    setSendCaptchaBtnEnabled(false);
                }
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });
        captcha.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isCaptchaEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });
        passwords.setIsShow(false);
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
        // Setting phone mode and then toggling leaves the screen in email mode, and
        // initForgetPswWayUI runs twice.
        setIsPhoneForgetPswWay(true);
        changeForgetPswWay();
    }

    /**
     * In phone mode all four fields must be non-empty to enable next. In email mode only the phone
     * field counts, because it then holds the email. Example: in phone mode with only the repeat
     * password blank, next stays at 0.5 alpha.
     */
    private void checkIsEmpty(){
        if(isPhoneForgetPsw){
            if(isPhoneEmpty || isCaptchaEmpty || isPasswordEmpty || isRePasswordEmpty){
                setNextBtnEnabled(false);
            }else{
                setNextBtnEnabled(true);
            }
        }else{
            if(isPhoneEmpty){
                setNextBtnEnabled(false);
            }else{
                setNextBtnEnabled(true);
            }
        }

    }


    /**
     * One handler serves the five clickable views wired in the binding class. Any other id is
     * ignored.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_send_captcha:
                presenter.onClickSendCaptcha();
                break;
            case R.id.btn_next:
                presenter.onClickSubmit();
                break;
            case R.id.tv_change_forget_psw_way:
                changeForgetPswWay();
                break;
            case R.id.tv_area_code:
                presenter.onClickSelectAreaCode();
                break;
            case R.id.tv_exit:
                finish();
                break;
        }
    }

    @Override
    protected ForgetPasswordsActivityPresenter createPresenter() {
        return new ForgetPasswordsActivityPresenter(this);
    }

    @Override
    public void setCaptchaBtn(String text) {
        tvSendCaptcha.setText(text);
        // The button can be tapped only while its label equals the get_checkcode string. Any other
        // text the presenter sets locks it.
        if(getString(R.string.get_checkcode).equals(text)){
            tvSendCaptcha.setClickable(true);
        }else{
            tvSendCaptcha.setClickable(false);
        }
    }

    @Override
    public String getCaptchaBtnText() {
        return tvSendCaptcha.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phone.getEtContent().getText().toString().trim();
    }

    @Override
    public String getCheckCode() {
        return captcha.getEtContent().getText().toString().trim();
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
    public void showAlertDialog(String text) {
        // The dialog closes itself through delayed2000Dismiss, so no handle to it is kept.
        TextAlertDialog.show(this,text).delayed2000Dismiss();
    }

    @Override
    public void setNextBtnEnabled(boolean enabled) {
        btnEnter.setClickable(enabled);
        // A disabled button stays visible but drawn at half alpha and ignores taps.
        btnEnter.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void setSendCaptchaBtnEnabled(boolean enabled){
        // While the presenter reports a captcha send in progress, field edits cannot change
        // clickability. During that time setCaptchaBtn alone decides it.
        if(!presenter.getIsSendCaptcha()){
            if(enabled){
                tvSendCaptcha.setClickable(true);
            }else{
                tvSendCaptcha.setClickable(false);
            }
        }
    }


    @Override
    public void setVerifyImg(Bitmap bitmap) {

    }


    @Override
    public String getCheckCodeImg() {
        return null;
    }

    @Override
    public void showVerifyImg() {

    }


    @Override
    public void finish() {
        // The timer is stopped and the presenter released for every finish call, not only the exit
        // button.
        presenter.stopTimer();
        presenter.onDestory();
        super.finish();
    }

    /**
     * Phone mode shows the captcha row, both password rows and the area code, with the username
     * hint and phone icon. Email mode hides those rows, shows the email tip, and switches the hint
     * and icon. The switch button shows the other mode's image.
     */
    public void initForgetPswWayUI(){
        if(isPhoneForgetPsw){
            tvChangeForgetPswWay.setBackgroundResource(R.mipmap.reset_mail_btn);
            captchaView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.VISIBLE);
            repeatPasswordView.setVisibility(View.VISIBLE);
            forgetPswForEmailTips.setVisibility(View.GONE);
            phone.setHint(getString(R.string.input_username));
            ivUsernameIcon.setImageResource(R.mipmap.phone_ic);
            tvAreaCode.setVisibility(View.VISIBLE);
        }else{
            tvChangeForgetPswWay.setBackgroundResource(R.mipmap.reset_phone_btn);
            captchaView.setVisibility(View.GONE);
            passwordView.setVisibility(View.GONE);
            repeatPasswordView.setVisibility(View.GONE);
            forgetPswForEmailTips.setVisibility(View.VISIBLE);
            phone.setHint(getString(R.string.input_email));
            ivUsernameIcon.setImageResource(R.mipmap.mail_ic);
            tvAreaCode.setVisibility(View.GONE);
        }
    }

    public void setAreaCode(int areaCode){
        // Example: 86 is shown as "< +86 >".
        tvAreaCode.setText("< +"+areaCode+" >");
    }

    /**
     * Flips between phone and email mode and redraws the rows. It is called from onCreate and by
     * the switch button.
     */
    public void changeForgetPswWay(){
        isPhoneForgetPsw = !isPhoneForgetPsw;
        initForgetPswWayUI();
    }

    public void setIsPhoneForgetPswWay(boolean isPhoneForgetPsw){
        this.isPhoneForgetPsw = isPhoneForgetPsw;
        initForgetPswWayUI();
    }

    public boolean isPhoneForgetPsw() {
        return isPhoneForgetPsw;
    }

}
