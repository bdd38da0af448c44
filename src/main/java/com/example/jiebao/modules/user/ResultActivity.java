/*
 * Shared result screen whose behaviour depends on an int type code passed as an intent extra. Each
 * static open helper puts one of three codes. createPresenter maps the code to a presenter class,
 * and onCreate hands control to that presenter. The content comes in through setInfo, and the
 * bound button sends taps to presenter.onClickBtn.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.user.contract.ResultActivityContract;
import com.example.jiebao.modules.user.presenter.ResetPasswordEmailSuccessActivityPresenter;
import com.example.jiebao.modules.user.presenter.ResetPasswordSucceedActivityPresenter;
import com.example.jiebao.modules.user.presenter.ResultActivityPresenter;

/**
 * 成功界面 ，有不同的实现方式
 */
public class ResultActivity extends AbsBaseActivity<ResultActivityPresenter> implements ResultActivityContract.View {


    ImageView ivImg;
    TextView tvContent;
    ImageView btnEnter;


    private static final String KEY_RESULT = "key_result";
    /**
     * The type codes are 0, 2 and 3. A missing or unrecognised code falls back to the registration
     * presenter.
     */
    private static final int TYPE_REGISTER_SUCCEED = 0;
    private static final int TYPE_RESET_PASSWORD_SUCCEED = 2;
    private static final int TYPE_RESET_PASSWORD_EMAIL_SUCCEED = 3;


    public static void openRegisterSucceed(Context context) {
        open(context, TYPE_REGISTER_SUCCEED);
    }

    public static void openResetPasswordSucced(Context context) {
        open(context, TYPE_RESET_PASSWORD_SUCCEED);

    }

    public static void openResetPasswordEmailSucced(Context context) {
        open(context, TYPE_RESET_PASSWORD_EMAIL_SUCCEED);
    }


    private static void open(Context context, int type) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(KEY_RESULT, type);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Control passes to the type-specific presenter chosen in createPresenter.
        presenter.init();
    }


    public void click() {
        presenter.onClickBtn();
    }

    @Override
    protected ResultActivityPresenter createPresenter() {
        // For example, an extra of 2 creates ResetPasswordSucceedActivityPresenter, while no extra
        // at all yields 0 and the register presenter.
        int id = getIntent().getIntExtra(KEY_RESULT, TYPE_REGISTER_SUCCEED);
        switch (id) {
            case TYPE_REGISTER_SUCCEED:
                return new ResultActivityPresenter(this);
            case TYPE_RESET_PASSWORD_SUCCEED:
                return new ResetPasswordSucceedActivityPresenter(this);
            case TYPE_RESET_PASSWORD_EMAIL_SUCCEED:
                return new ResetPasswordEmailSuccessActivityPresenter(this);
            default:
                return new ResultActivityPresenter(this);
        }
    }

    @Override
    public void setInfo(int imageResIs, String text1, String text2) {
        ivImg.setImageResource(imageResIs);
        tvContent.setText(text1);
    }


    /**
     * The contract requires this method, but the screen does nothing with it.
     */
    @Override
    public void showTitleBar(int type) {

    }

}
