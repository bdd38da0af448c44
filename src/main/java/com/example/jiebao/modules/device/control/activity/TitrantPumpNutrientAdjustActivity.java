/*
 * Shows a dialog-sized screen for one titrant pump, looked up by MAC address, where the user picks
 * a channel, enters a volume, and starts or stops an adjustment run. onCreate resolves the pump,
 * wires the listeners and fills the views from the pump's fields, and each UpdateListEvent on the
 * main thread repeats that fill. The channel label is 1-based while every command sends the
 * 0-based index, so label 3 goes out as 2. The switch and the Enter key send nothing unless the
 * volume is 10 to 100 in steps of 10. Switch and arrow taps are swallowed while the soft keyboard
 * is up.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.KeyboardStateObserver;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.device.control.contract.TitrantPumpNutrientAdjustActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpNutrientAdjustActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 滴定泵营养调节
 */
public class TitrantPumpNutrientAdjustActivity extends AbsBaseActivity<TitrantPumpNutrientAdjustActivityPresenter> implements TitrantPumpNutrientAdjustActivityContract.View {

    @BindView(R.id.iv_left)
    ImageView imageViewLeft;

    @BindView(R.id.iv_right)
    ImageView imageViewRight;

    /**
     * Holds the 1-based channel number; the click handlers parse it back to an int, so it must
     * always contain digits.
     */
    @BindView(R.id.tv_nutrient_adjust_pass) // 通道
            TextView textViewPass;

    @BindView(R.id.et_nutrient_adjust)
    EditText etNutrientAdjust;

    @BindView(R.id.tv_nutrient_adjust_time)
            TextView tvNutrientAdjustTime;

    @BindView(R.id.switch_view)
    ImageView switchView;

    /**
     * Read from the "DeviceMacAddress" extra that open() sets.
     */
    String macAddress;
    private TitrantPump titrantPump;

    /**
     * Guards the one-time copy of the pump's switch state into isOpen in refreshUI, so later
     * device updates don't overwrite the locally toggled value.
     */
    private boolean isFirst = false;

    /**
     * Local start/stop state, flipped on each valid switch tap and passed to adjust(); seeded from
     * mCalSw on the first refresh.
     */
    private boolean isOpen = false;

    /**
     * Must run before init() and refreshUI(), which both dereference titrantPump.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_nutrient_ajust;
    }

    /**
     * Entry point for this screen; the extra key must match the one initDevice() reads.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, TitrantPumpNutrientAdjustActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Sizes the window like a dialog relative to the screen, e.g. a 2000 x 1080 px display
        // gives 1400 px height and 972 px width; the int cast truncates.
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f); // 高度设置为屏幕的0.7
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f); // 宽度设置为屏幕的0.9
        getWindow().setAttributes(p); // 设置生效

        setFinishOnTouchOutside(false);
        // Registered here and unregistered in onDestroy, so onUpdateListEvent only fires while the
        // activity exists.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        refreshUI();


        // Disables the switch while the soft keyboard is visible, so it can't be tapped while the
        // volume is still being edited.
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {

                    @Override
                    public void onKeyboardShow() {
                        switchView.setEnabled(false);
                    }

                    @Override
                    public void onKeyboardHide() {
                        switchView.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the keyboard was up, the tap only hides it and shows it again, and nothing is
                // sent; the user must close the keyboard first.
                if (isSHowKeyboard(TitrantPumpNutrientAdjustActivity.this, etNutrientAdjust))
                    return;
                if (TextUtils.isEmpty(etNutrientAdjust.getText().toString())) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                    return;
                } else {
                    int vol = Integer.valueOf(etNutrientAdjust.getText().toString());
                    // The label is 1-based and adjust() gets the 0-based channel, e.g. label "2"
                    // sends 1.
                    int pass = Integer.parseInt(textViewPass.getText().toString());

                    // Accepts only 10..100 in steps of 10: 40 passes, 35 fails the step check
                    // (text_limit_calib2), and 120 fails the range check (text_limit_calib).
                    if (vol >= 10 && vol <= 100) {
                        if (vol % 10 == 0) {

                            // Flipped only after validation, so an invalid volume leaves the run
                            // state unchanged.
                            isOpen = !isOpen;
                            titrantPump.adjust(isOpen, vol, pass - 1);
                        } else {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib2));
                        }

                    } else {
                        ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                    }
                }

                switchView.setImageResource(isOpen ? R.mipmap.start_stop : R.mipmap.start_stop);
            }
        });
        // Enter on the volume field sends the value as "Calib1" without toggling the run, using
        // the same limits as the switch.
        etNutrientAdjust.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:  //“Enter”键
                        // Only the key-down half of the press acts, so one press sends one command
                        // rather than two.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            if (TextUtils.isEmpty(etNutrientAdjust.getText().toString())) {
                                ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                            } else {
                                int vol = Integer.valueOf(etNutrientAdjust.getText().toString());
                                if (vol >= 10 && vol <= 100) {
                                    if (vol % 10 == 0) {
                                        titrantPump.sendCommand("Calib1", vol);
                                    } else {
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib2));
                                    }

                                } else {
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                                }
                            }
                            // Returning false lets the field's default Enter handling still run.
                            return false;
                        }
                        return false;
                    default:
                        return false;
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        refreshUI();
    }

    /**
     * Fills the views from the pump's current fields; it runs on create and on every
     * UpdateListEvent.
     */
    public void refreshUI() {

        // A calibration value of zero is shown as the default 50 instead.
        if (titrantPump.mCalib == 0) {
            etNutrientAdjust.setText("50");
        } else {
            etNutrientAdjust.setText("" + titrantPump.mCalib);
        }
        // mCalSet is the 0-based channel and is shown 1-based, e.g. 0 displays "1".
        textViewPass.setText("" + (titrantPump.mCalSet + 1));
        tvNutrientAdjustTime.setText(titrantPump.mTime + "s");
        // Only the first call copies mCalSw into isOpen; later calls keep the locally toggled
        // value.
        if (!isFirst) {
            switchView.setImageResource(titrantPump.mCalSw ? R.mipmap.start_stop : R.mipmap.start_stop);
            isFirst = true;
            isOpen = titrantPump.mCalSw;
        }

    }

    @Override
    protected TitrantPumpNutrientAdjustActivityPresenter createPresenter() {
        return new TitrantPumpNutrientAdjustActivityPresenter(this);
    }


    /**
     * Shared click handler for the arrows and the save and exit buttons, attached through the
     * binding class. Each arrow step updates the label, then sends "CALSet" with the new 0-based
     * index read back from it.
     */
    public void OnClick(View v) {// 通道切换
        int pass = Integer.parseInt(textViewPass.getText().toString());
        switch (v.getId()) {
            case R.id.iv_left:
                // For these two product keys channel switching is off and the arrows do nothing.
                if (titrantPump.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                        || titrantPump.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) return;
                if (isSHowKeyboard(TitrantPumpNutrientAdjustActivity.this, etNutrientAdjust))
                    return;
                // These two product keys allow channels 1..3; all other pumps allow 1..5.
                if (titrantPump.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                        || titrantPump.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                    if (pass > 1) {
                        // Stops at 1; e.g. label 2 becomes 1 and CALSet 0 is sent.
                        textViewPass.setText(pass - 1 + "");
                        int current = Integer.parseInt(textViewPass.getText().toString());
                        titrantPump.sendCommand("CALSet", current - 1);
                    }
                    return;
                }
                if (pass > 1) {
                    textViewPass.setText(pass - 1 + "");
                    int current = Integer.parseInt(textViewPass.getText().toString());
                    titrantPump.sendCommand("CALSet", current - 1);
                }
                break;

            case R.id.iv_right:
                if (titrantPump.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                        || titrantPump.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) return;
                if (isSHowKeyboard(TitrantPumpNutrientAdjustActivity.this, etNutrientAdjust))
                    return;
                if (titrantPump.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                        || titrantPump.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                    // Upper bound is 3 for this product group; at 3 nothing changes and nothing is
                    // sent.
                    if (pass < 3) {
                        textViewPass.setText(pass + 1 + "");
                        int current = Integer.parseInt(textViewPass.getText().toString());
                        titrantPump.sendCommand("CALSet", current - 1);
                    }
                    return;
                }
                // Upper bound is 5 for other pumps; e.g. 4 becomes 5 and CALSet 4 is sent.
                if (pass < 5) {
                    textViewPass.setText(pass + 1 + "");
                    int current = Integer.parseInt(textViewPass.getText().toString());
                    titrantPump.sendCommand("CALSet", current - 1);
                }
                break;
            // Save does no write of its own; both buttons just close the screen.
            case R.id.btn_save:
            case R.id.btn_exit:
                finish();
                break;
        }
    }

    /**
     * 判断软键盘是否已弹出，已弹出时保持显示
     */
    public static boolean isSHowKeyboard(Context context, View editText) {

        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A true result from the hide call is treated as "the keyboard was showing", and the
        // keyboard is then shown again, so the check leaves the keyboard as it found it.
        if (imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
            imm.showSoftInput(editText, 0);
            //软键盘已弹出
            return true;
        } else {
            //软键盘未弹出
            return false;
        }
    }
}
