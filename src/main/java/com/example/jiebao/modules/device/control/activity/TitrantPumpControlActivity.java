/*
 * Shows and controls one titrant pump, found in DeviceManager by the MAC address in the starting
 * Intent, with one, three or five channel tiles depending on the device's product key. onCreate
 * registers with EventBus and looks up the device, finishing at once when it is missing. Otherwise
 * init sets up the toolbar, the delete AlertView and a minute-tick receiver for the clock label,
 * and refreshUI paints the current state. Later UpdateListEvent posts repaint through refreshUI.
 * Deleting, from either menu dialog or the AlertView, unsubscribes the device, asks GizWifiSDK to
 * unbind it one second later, and handles the result in onUnbindDevice.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.CustomGridLayoutManager;
import com.example.jiebao.modules.device.control.contract.TitrantPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpControlActivityPresenter;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitrantPumpControlActivity extends AbsBaseActivity<TitrantPumpControlActivityPresenter> implements TitrantPumpControlActivityContract.View, OnItemClickListener, OnDismissListener {

    Toolbar topToolbar;
    TextView tvTitle;
    TextView tvClock;
    ImageView ivCh1;
    ImageView ivCh2;
    ImageView ivCh3;
    ImageView ivCh4;
    ImageView ivCh5;
    View lyCh1;
    View lyCh2;
    View lyCh3;
    View lyCh4;
    View lyCh5;
    ImageView switchCheckBox;

    /**
     * Key used to look the device up in DeviceManager, and passed on unchanged to every screen
     * this activity opens.
     */
    String macAddress;

    /**
     * Resolved once in initDevice. When it is null, onCreate finishes before init runs, so every
     * guard below that checks it also means "init never ran".
     */
    private TitrantPump titrantPump;

    /**
     * Delete-confirmation dialog built in init. It is kept only so onBackPressed can close it when
     * it is showing; its button clicks reach onItemClick.
     */
    private AlertView mAlertView;

    /**
     * Registered in init and unregistered in onDestroy. The two calls must stay paired, because
     * unregistering a receiver that was never registered throws.
     */
    DataChangeReceiver receiver;

    /**
     * Snapshot written by intDate. The fields below hold its parts for showTimeDialog and for the
     * confirm click that sends them to the device.
     */
    Calendar calendar;
    CustomGridLayoutManager layoutManager;

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private String time;
    private String week;

    /**
     * Refreshes every date field from the current clock. Calendar.MONTH is zero-based, so one is
     * added: a MONTH value of 2 is stored as month 3. The time string comes from a separate clock
     * read in getTimeShort, not from this calendar.
     */
    private void intDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        week = getWeek(calendar);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        time = getTimeShort();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs 1 for Sunday to 7 for Saturday, to a localized
     * day-name string. For example, a value of 4 returns text_wednesday. The empty string is
     * returned only for a value outside 1 to 7.
     */
    public String getWeek(Calendar calendar) {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return getString(R.string.text_sunday);
            case 2:
                return getString(R.string.text_monday);
            case 3:
                return getString(R.string.text_tuesday);
            case 4:
                return getString(R.string.text_wednesday);
            case 5:
                return getString(R.string.text_thursday);
            case 6:
                return getString(R.string.text_friday);
            case 7:
                return getString(R.string.text_saturday);
        }
        return "";
    }

    /**
     * Formats the current time as 24-hour HH:mm:ss with zero padding, so 9 h 5 min 7 s gives
     * "09:05:07". A new formatter is built on each call, so nothing is shared between calls.
     */
    public static String getTimeShort() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); //初始化Formatter的转换格式。
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * Receives ACTION_TIME_TICK, which the system sends once a minute, and rewrites the clock
     * label.
     */
    public class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Calendar calendar = Calendar.getInstance();
            // Pads the hour and the minute to two digits by prefixing "0" when the value is below
            // 10, so hour 7 and minute 5 give "07:05". Each ternary yields either a String or an
            // Integer, and both go through StringBuilder.append(Object).
            tvClock.setText(new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY) < 10 ?
                    "0" + calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR_OF_DAY))
                    .append(":").append(calendar.get(Calendar.MINUTE) < 10 ?
                            "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)).toString());

        }
    }

    /**
     * Reads the launch extras and resolves the device. isFromAp defaults to false, so a launch
     * through the two-argument open never subscribes here.
     */
    private void initDevice() {
        Intent intent = getIntent();
        isFromAp = intent.getBooleanExtra("isFromAp", false);
        macAddress = intent.getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        // Leaves titrantPump null so that onCreate can finish the activity.
        if (titrantPump == null) {
            return;
        }
        titrantPump.showError(this);
        // Subscribes only for the AP path; onDestroy undoes it under the same isFromAp check.
        if (isFromAp) {
            subscribe(true);
        }

    }

    /**
     * Subscribes or unsubscribes with the secret that matches the product key, for the six listed
     * keys; any other key is left as it is.
     */
    private void subscribe(boolean subscribed) {
        // Each branch passes the matched key string itself as the first argument to setSubscribe.
        // A key that matches none of the six branches makes no call at all.
        if (titrantPump.gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            titrantPump.gizWifiDevice.setSubscribe("269acf3108d6470fbc7a002cbc79ee36", subscribed);
        } else if (titrantPump.gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            titrantPump.gizWifiDevice.setSubscribe("f9e314ee8c39463ca5527b54505e6e22", subscribed);
        } else if (titrantPump.gizWifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
            titrantPump.gizWifiDevice.setSubscribe("5ea465e736b149f7917ad178be2a12c2", subscribed);
        } else if (titrantPump.gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            titrantPump.gizWifiDevice.setSubscribe("87c15434fa4b4f18a83e79e8890f2843", subscribed);
        } else if (titrantPump.gizWifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
            titrantPump.gizWifiDevice.setSubscribe("2b47bc08eeff4175a98b420a706b9a59", subscribed);
        } else if (titrantPump.gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            titrantPump.gizWifiDevice.setSubscribe("0c50e51476964bc18bf8efd9a7b5fc87", subscribed);
        }
    }

    /**
     * Starts the screen without the isFromAp extra, so initDevice reads false and no subscribe or
     * unsubscribe happens on create or destroy.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, TitrantPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }


    /**
     * Set in initDevice from the "isFromAp" extra. It decides whether onCreate subscribes and
     * whether onDestroy unsubscribes.
     */
    private boolean isFromAp;

    /**
     * The third argument is stored under the "isFromAp" extra that initDevice reads back.
     */
    public static void open(Context context, String macAddress, boolean isAddress) {
        Intent intent = new Intent(context, TitrantPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isAddress);

        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose group_menu item opens showBottomSheet.
        getMenuInflater().inflate(R.menu.menu_group_control, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item, such as the toolbar's up arrow, falls through to the base class.
        if (id == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses between two menu dialogs by product key. Only the three listed keys get the variant
     * with a pair-time entry that opens showTimeDialog; the other variant's onPairTime does
     * nothing. The rename, delete, adjust and reset actions are the same in both.
     */
    public void showBottomSheet() {

        if (titrantPump.gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") ||
                titrantPump.gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") ||
                titrantPump.gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            AppDialog.showTitrantPumpMenuDialogPairTime(this, new AppDialog.MenuListener() {
                @Override
                public void onRename() {
                    DeviceRenameActivity.open(TitrantPumpControlActivity.this, macAddress);
                }

                @Override
                public void onDelete() {
                    // Delete flow: confirm, show loading, unsubscribe according to the product
                    // key, and then unbind after a delay. The outcome comes back as an
                    // UnBindDeviceEvent handled in onUnbindDevice, which also dismisses the
                    // loading view.
                    AppDialog.showDeviceDeleteDialog(TitrantPumpControlActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            if (titrantPump.gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                                titrantPump.gizWifiDevice.setSubscribe("269acf3108d6470fbc7a002cbc79ee36", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                                titrantPump.gizWifiDevice.setSubscribe("f9e314ee8c39463ca5527b54505e6e22", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                                titrantPump.gizWifiDevice.setSubscribe("5ea465e736b149f7917ad178be2a12c2", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                                titrantPump.gizWifiDevice.setSubscribe("87c15434fa4b4f18a83e79e8890f2843", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                                titrantPump.gizWifiDevice.setSubscribe("2b47bc08eeff4175a98b420a706b9a59", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                                titrantPump.gizWifiDevice.setSubscribe("0c50e51476964bc18bf8efd9a7b5fc87", false);
                            }
                            // The Handler is created on the click's thread and runs the unbind
                            // 1000 ms later, so it starts only after the unsubscribe call has
                            // returned. The device id is read when the runnable runs, not when it
                            // is posted.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), titrantPump.gizWifiDevice.getDid());
                                }
                            }, 1000);
                        }
                    }).show();
                }

                @Override
                public void onAdjust() {
                    TitrantPumpNutrientAdjustActivity.open(TitrantPumpControlActivity.this, macAddress);
                }

                @Override
                public void onPairTime() {
                    showTimeDialog();
                }

                @Override
                public void onReset() {
                    // Calls the device's clear method directly, with no confirmation dialog.
                    titrantPump.clear();
                }
            }).show();
        } else {
            AppDialog.showTitrantPumpMenuDialog(this, new AppDialog.MenuListener() {
                @Override
                public void onRename() {
                    DeviceRenameActivity.open(TitrantPumpControlActivity.this, macAddress);
                }

                @Override
                public void onDelete() {
                    // Same unsubscribe-then-delayed-unbind sequence as the pair-time variant
                    // above; its result is also handled in onUnbindDevice.
                    AppDialog.showDeviceDeleteDialog(TitrantPumpControlActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            if (titrantPump.gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                                titrantPump.gizWifiDevice.setSubscribe("269acf3108d6470fbc7a002cbc79ee36", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                                titrantPump.gizWifiDevice.setSubscribe("f9e314ee8c39463ca5527b54505e6e22", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                                titrantPump.gizWifiDevice.setSubscribe("5ea465e736b149f7917ad178be2a12c2", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                                titrantPump.gizWifiDevice.setSubscribe("87c15434fa4b4f18a83e79e8890f2843", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                                titrantPump.gizWifiDevice.setSubscribe("2b47bc08eeff4175a98b420a706b9a59", false);
                            } else if (titrantPump.gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                                titrantPump.gizWifiDevice.setSubscribe("0c50e51476964bc18bf8efd9a7b5fc87", false);
                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), titrantPump.gizWifiDevice.getDid());
                                }
                            }, 1000);
                        }
                    }).show();
                }

                @Override
                public void onAdjust() {
                    TitrantPumpNutrientAdjustActivity.open(TitrantPumpControlActivity.this, macAddress);
                }


                @Override
                public void onReset() {
                    titrantPump.clear();
                }

                // This menu variant offers no time pairing, so the callback is left empty.
                @Override
                public void onPairTime() {
                }
            }).show();
        }

    }

    /**
     * The date fields are filled once, when the dialog opens. The confirm click therefore sends
     * the time captured at that moment, not the time of the click. The second label is built as
     * week,month.day,year, for example "<weekday>,3.9,<year>", with month and day not padded.
     */
    private void showTimeDialog() {
        intDate();
        AppDialog.TimeDialog(TitrantPumpControlActivity.this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titrantPump.setDate(year, month, day, hour, minute, second);
            }
        }).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the device check, so onDestroy unregisters without any guard even when
        // the activity finishes early.
        EventBus.getDefault().register(this);
        initDevice();
        // If the MAC address is unknown the screen closes, and init and refreshUI are skipped, so
        // the views and the receiver are never set up.
        if (titrantPump == null) {
            finish();
            return;
        }
        init();
        refreshUI();

    }

    /**
     * One-time setup: action bar, delete dialog, initial channel visibility, the minute receiver
     * and the first clock text. The receiver only fires on the next minute boundary, so the label
     * is also written once here.
     */
    private void init() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutManager = new CustomGridLayoutManager(TitrantPumpControlActivity.this);
        layoutManager.setScrollEnabled(false);

        // The only entry in the other-buttons array is delete, so it arrives at onItemClick as
        // position 0. Cancelling on outside touch is turned off.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_device),
                getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null,
                this, AlertView.Style.Alert, this).setCancelable(false).
                setOnDismissListener(this);

        // Initial tile count by product key: the first two keys keep one channel, the next two
        // keep three, and any other key keeps all five. refreshUI applies the same split again on
        // every repaint.
        if (getControlDevice().getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||
                getControlDevice().getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            lyCh2.setVisibility(View.GONE);
            lyCh3.setVisibility(View.GONE);
            lyCh4.setVisibility(View.GONE);
            lyCh5.setVisibility(View.GONE);
        } else if (getControlDevice().getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||
                getControlDevice().getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            lyCh4.setVisibility(View.GONE);
            lyCh5.setVisibility(View.GONE);
        }

        receiver = new DataChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);

        // Same two-digit hour:minute formatting as DataChangeReceiver.onReceive.
        Calendar calendar = Calendar.getInstance();
        tvClock.setText(new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR_OF_DAY))
                .append(":").append(calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)).toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Always unregisters, matching the unconditional register in onCreate.
        EventBus.getDefault().unregister(this);
        // A null device means init never ran, so there is no receiver to unregister.
        if (titrantPump == null) {
            return;
        }
        unregisterReceiver(receiver);
        // Undoes the subscribe done in initDevice for the AP path, using the same key-to-branch
        // mapping as subscribe(false).
        if (isFromAp) {
            if (titrantPump.gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                titrantPump.gizWifiDevice.setSubscribe("269acf3108d6470fbc7a002cbc79ee36", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                titrantPump.gizWifiDevice.setSubscribe("f9e314ee8c39463ca5527b54505e6e22", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                titrantPump.gizWifiDevice.setSubscribe("5ea465e736b149f7917ad178be2a12c2", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                titrantPump.gizWifiDevice.setSubscribe("87c15434fa4b4f18a83e79e8890f2843", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                titrantPump.gizWifiDevice.setSubscribe("2b47bc08eeff4175a98b420a706b9a59", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                titrantPump.gizWifiDevice.setSubscribe("0c50e51476964bc18bf8efd9a7b5fc87", false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected TitrantPumpControlActivityPresenter createPresenter() {
        return new TitrantPumpControlActivityPresenter(this);
    }


    /**
     * Maps each channel tile to a zero-based channel index, ly_ch1 to 0 through ly_ch5 to 4, for
     * the channel settings screen. It returns true for every view, even ids not listed here, so
     * the long press is always consumed.
     */
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.ly_ch1:
                TitrantPumpPassSettingActivity.open(this, macAddress, 0);
                break;
            case R.id.ly_ch2:
                TitrantPumpPassSettingActivity.open(this, macAddress, 1);
                break;
            case R.id.ly_ch3:
                TitrantPumpPassSettingActivity.open(this, macAddress, 2);
                break;
            case R.id.ly_ch4:
                TitrantPumpPassSettingActivity.open(this, macAddress, 3);
                break;
            case R.id.ly_ch5:
                TitrantPumpPassSettingActivity.open(this, macAddress, 4);
                break;
        }

        return true;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the delete button of mAlertView; any other position does nothing. The
        // steps after it mirror the delete flow in showBottomSheet.
        if (position == 0) {
            showLoading();
            if (titrantPump.gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
                titrantPump.gizWifiDevice.setSubscribe("269acf3108d6470fbc7a002cbc79ee36", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
                titrantPump.gizWifiDevice.setSubscribe("f9e314ee8c39463ca5527b54505e6e22", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
                titrantPump.gizWifiDevice.setSubscribe("5ea465e736b149f7917ad178be2a12c2", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
                titrantPump.gizWifiDevice.setSubscribe("87c15434fa4b4f18a83e79e8890f2843", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
                titrantPump.gizWifiDevice.setSubscribe("2b47bc08eeff4175a98b420a706b9a59", false);
            } else if (titrantPump.gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                titrantPump.gizWifiDevice.setSubscribe("0c50e51476964bc18bf8efd9a7b5fc87", false);
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken(), titrantPump.gizWifiDevice.getDid());
                }
            }, 1000);
        }
    }

    /**
     * Result of the unbind started by either delete path, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        // Guards against events that arrive when the activity finished early without a device.
        if (titrantPump == null) {
            return;
        }
        dismissLoading();
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
            // On success, refreshes the device list and closes the screen.
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
            // On failure, restores the subscription that the delete path removed just before it
            // unbound.
            subscribe(true);
        }
    }

    @Override
    public void onDismiss(Object o) {

    }


    /**
     * Sends the opposite of the cached switch state. The icon does not change here; it changes
     * only when refreshUI next runs, for example on UpdateListEvent.
     */
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            case R.id.cb_botton:
                titrantPump.sendCommand("switch", !titrantPump.mSwitch);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        if (titrantPump == null) {
            return;
        }
        refreshUI();
    }

    /**
     * Repaints the name, the switch image and the channel tiles from the cached device fields. For
     * each shown channel, the manual flag mChanneN wins over the timer flag mTimerOnN, and the off
     * icon is used when both are false. For example, mChanne2 false with mTimerOn2 true shows the
     * timer icon.
     */
    @Override
    public void refreshUI() {

        tvTitle.setText(titrantPump.getName());

        if (titrantPump.mSwitch) {
            switchCheckBox.setImageResource(R.mipmap.on_s_btn);
        } else {
            switchCheckBox.setImageResource(R.mipmap.off_s_btn);
        }

        // One-channel keys: only channel 1 is painted, and tiles 2 to 5 are hidden.
        if (getControlDevice().getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||
                getControlDevice().getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            if (getControlDevice().mChanne1) {
                ivCh1.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn1) {
                ivCh1.setImageResource(R.mipmap.timer);
            } else {
                ivCh1.setImageResource(R.mipmap.off);
            }
            lyCh1.setVisibility(View.VISIBLE);
            lyCh2.setVisibility(View.GONE);
            lyCh3.setVisibility(View.GONE);
            lyCh4.setVisibility(View.GONE);
            lyCh5.setVisibility(View.GONE);
        } else if (getControlDevice().getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||
                getControlDevice().getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            if (getControlDevice().mChanne1) {
                ivCh1.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn1) {
                ivCh1.setImageResource(R.mipmap.timer);
            } else {
                ivCh1.setImageResource(R.mipmap.off);
            }
            if (getControlDevice().mChanne2) {
                ivCh2.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn2) {
                ivCh2.setImageResource(R.mipmap.timer);
            } else {
                ivCh2.setImageResource(R.mipmap.off);
            }
            if (getControlDevice().mChanne3) {
                ivCh3.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn3) {
                ivCh3.setImageResource(R.mipmap.timer);
            } else {
                ivCh3.setImageResource(R.mipmap.off);
            }
            lyCh1.setVisibility(View.VISIBLE);
            lyCh2.setVisibility(View.VISIBLE);
            lyCh3.setVisibility(View.VISIBLE);
            lyCh4.setVisibility(View.GONE);
            lyCh5.setVisibility(View.GONE);
        } else {
            if (getControlDevice().mChanne1) {
                ivCh1.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn1) {
                ivCh1.setImageResource(R.mipmap.timer);
            } else {
                ivCh1.setImageResource(R.mipmap.off);
            }
            if (getControlDevice().mChanne2) {
                ivCh2.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn2) {
                ivCh2.setImageResource(R.mipmap.timer);
            } else {
                ivCh2.setImageResource(R.mipmap.off);
            }
            if (getControlDevice().mChanne3) {
                ivCh3.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn3) {
                ivCh3.setImageResource(R.mipmap.timer);
            } else {
                ivCh3.setImageResource(R.mipmap.off);
            }
            if (getControlDevice().mChanne4) {
                ivCh4.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn4) {
                ivCh4.setImageResource(R.mipmap.timer);
            } else {
                ivCh4.setImageResource(R.mipmap.off);
            }
            if (getControlDevice().mChanne5) {
                ivCh5.setImageResource(R.mipmap.shoudong);
            } else if (getControlDevice().mTimerOn5) {
                ivCh5.setImageResource(R.mipmap.timer);
            } else {
                ivCh5.setImageResource(R.mipmap.off);
            }
            lyCh1.setVisibility(View.VISIBLE);
            lyCh2.setVisibility(View.VISIBLE);
            lyCh3.setVisibility(View.VISIBLE);
            lyCh4.setVisibility(View.VISIBLE);
            lyCh5.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        // A back press first closes an open delete dialog and keeps the activity; only a second
        // press reaches the default back handling.
        if (null != mAlertView && mAlertView.isShowing()) {
            mAlertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Returns the same instance as titrantPump. The product-key checks in init and refreshUI read
     * the key through this method.
     */
    public TitrantPump getControlDevice() {
        return titrantPump;
    }

}
