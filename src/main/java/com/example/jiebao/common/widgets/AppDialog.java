/*
 * Builds each of the app's dialogs through static factory methods that inflate a layout, size the
 * window from the screen width, find child views by id and wire click, radio and seek-bar
 * listeners whose results go back through small callback interfaces. There are two constructor
 * styles: a full-width sheet pinned to the bottom, and a centered window with explicit or
 * wrap-content size and no window animation. Factories return the dialog without showing it, so
 * the caller calls show(). State held while a dialog is open lives in view tags, seek-bar progress
 * and wheel positions, and is read back only when a confirm view is tapped.
 */
package com.example.jiebao.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.example.jiebao.R;
import com.example.jiebao.common.model.Region;
import com.example.jiebao.common.utils.PinyinUtils;
import com.example.jiebao.common.widgets.azlist.AZItemEntity;
import com.example.jiebao.common.widgets.azlist.AZTitleDecoration;
import com.example.jiebao.common.widgets.azlist.AZWaveSideBarView;
import com.example.jiebao.common.widgets.azlist.LettersComparator;
import com.example.jiebao.modules.user.ItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 全局dialog
 */
public class AppDialog extends Dialog {

    /**
     * Bottom-sheet constructor. A non-null contentView wins and content is then ignored, so
     * callers that build their own view pass 0; with a null contentView, content must be a layout
     * id. The window is stretched to MATCH_PARENT width, wraps its height and uses BOTTOM gravity;
     * if getWindow() returns null the theme's own placement is kept.
     */
    private AppDialog(Context context, View contentView, int content) {
        super(context, R.style.AppDialog_Bottom);
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(content);
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }

    }

    /**
     * The sheet never dismisses itself on a row tap: itemClickListener gets the row index and must
     * close the dialog if it should close, so it must be non-null. Outside taps cancel the sheet.
     * An empty items array gives a sheet with no rows.
     */
    public static AppDialog bottomSheetList(Context context, String[] items, AdapterView.OnItemClickListener itemClickListener) {
        LinearLayoutCompat llay = new LinearLayoutCompat(context);
        llay.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
        llay.setOrientation(LinearLayoutCompat.VERTICAL);
        llay.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        llay.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
        int size = items.length;
        for (int i = 0; i < size; i++) {
            // Only the last row of a list of three or more is drawn in the highlight colour.
            // Example: {"Camera","Album"} gives two grey rows, while {"Camera","Album","Cancel"}
            // makes the third row red. Each row also receives its index i, which is what the
            // listener later gets as position.
            llay.addView(textItem(context, items[i], size > 2 && i == size - 1 ? true : false, i, itemClickListener));
        }
        // content 0 is never read here, since llay is a non-null view.
        AppDialog dialog = new AppDialog(context, llay, 0);
        dialog.setCanceledOnTouchOutside(true);
        // Hides the navigation bar as soon as the sheet is built, before it is shown.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The system brings the bars back when the user interacts, which triggers this
                // callback; reapplying the flags each time keeps the sheet full-screen. From
                // KitKat on, IMMERSIVE_STICKY lets a swipe reveal the bars only briefly; older
                // versions lack that flag and use LOW_PROFILE instead.
                int uiFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            }
        });
        return dialog;
    }

    private static TextView textItem(Context context, String value, boolean isLast, final int position, final AdapterView.OnItemClickListener itemClickListener) {
        // Each row is 55dp converted to pixels with the current density, e.g. 55 × 3.0 = 165 px on
        // a density-3.0 screen, and fills the parent's width.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextColor(ContextCompat.getColor(context, isLast ? R.color.color_e33a39 : R.color.color_b9bfc2));
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are plain TextViews, not adapter children, so the AdapterView argument is
                // null and the listener must rely on position. The id argument is the view's id;
                // these views get no id assigned here, so it is View.NO_ID.
                itemClickListener.onItemClick(null, v, position, v.getId());
            }
        });
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Centered constructor. A width or height greater than 0 is used as pixels; 0 or any negative
     * value falls back to WRAP_CONTENT, so a caller passing ViewGroup.LayoutParams.WRAP_CONTENT
     * (-2) gets the same result. Window animations are replaced with the NoAnimationDialog style
     * so the dialog appears and disappears without a transition.
     */
    private AppDialog(Context context, int content, int width, int height) {
        super(context, R.style.AppDialog);
        setContentView(content);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.NoAnimationDialog);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (width > 0) {
                lp.width = width;
            } else {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            if (height > 0) {
                lp.height = height;
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Minimal constructor: inflates the layout under the AppDialog style and leaves window size,
     * gravity and animation to the theme.
     */
    private AppDialog(Context context, int content) {
        super(context, R.style.AppDialog);
        setContentView(content);

    }

    /**
     * imageId must name a GIF resource, because the drawable is cast to GifDrawable and any other
     * drawable type would make that cast throw. Outside taps close the dialog.
     */
    public static AppDialog gifDialog(Context context, int imageId) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_gif);
        dialog.setCanceledOnTouchOutside(true);
        GifImageView iamge_view = (GifImageView) dialog.findViewById(R.id.gif_iamge_view);
        iamge_view.setImageResource(imageId);
        GifDrawable anim = (GifDrawable) iamge_view.getDrawable();
        // In android-gif-drawable a loop count of 0 means the animation repeats without end.
        anim.setLoopCount(0);
        final GifDrawable finalAnim = anim;
        // Stopping and recycling on dismiss releases the decoded frames held by the drawable;
        // after that the dialog instance is not meant to be shown again, since its image has been
        // freed.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finalAnim.stop();
                finalAnim.recycle();
            }
        });
        return dialog;
    }

    /**
     * A square window whose side is 35% of the screen width, e.g. 0.35 × 1080 = 378 px per side.
     * Outside taps do not close it; setCancelable is left unchanged, so the back key still
     * cancels. The caller dismisses it when the work finishes.
     */
    public static AppDialog loading(Context context) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_loading, (int) (context.getResources()
                .getDisplayMetrics().widthPixels * 0.35f), (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35f));
        dialog.setCanceledOnTouchOutside(false);
        ContentLoadingProgressBar progress_bar = (ContentLoadingProgressBar) dialog.findViewById(R.id.loading_progress);
        if (progress_bar != null) {
            // ContentLoadingProgressBar.show() waits a short minimum delay before becoming
            // visible, so very short operations may end before the spinner appears.
            progress_bar.show();
        }
        return dialog;
    }
    /**
     * 80% of the screen width with wrap-content height, since the -2 constant reaches the
     * constructor's wrap branch. btn_ensure dismisses without telling the caller, and the layout
     * must contain it because its lookup result is used directly.
     */
    public static AppDialog showPromptDialog(Context context, String text) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_prompt, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_error_content = (TextView) dialog.findViewById(R.id.tv_error_content);
        if (tv_error_content != null) {
            tv_error_content.setText(text);
        }

        dialog.findViewById(R.id.btn_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
    /**
     * Convenience form with no listener: the button only closes the dialog.
     */
    public static AppDialog doubleTextOneButton(Context context, String title, String content) {
        return doubleTextOneButton(context, title, content, null);
    }

    /**
     * Carries a separate name because the four-argument signature with a listener is already taken
     * by the private overload it delegates to.
     */
    public static AppDialog doubleTextOneButton2(Context context, String title, String content, View.OnClickListener listener) {
        return doubleTextOneButton(context, title, content, listener);
    }

    /**
     * Width is 85% of the screen and height 0, so it wraps. Title and content replace the layout
     * text only when non-empty, so null or "" keeps whatever the layout declares. On the button
     * tap the listener runs first and the dialog is dismissed afterward, the reverse of the
     * two-button dialogs below.
     */
    private static AppDialog doubleTextOneButton(Context context, String title, String content, View.OnClickListener listener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_double_text_one_button, (int) (context.getResources()
                .getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        TextView text_title = (TextView) dialog.findViewById(R.id.text_title);
        if (text_title != null && !TextUtils.isEmpty(title)) {
            text_title.setText(title);
        }
        TextView text_content = (TextView) dialog.findViewById(R.id.text_content);
        if (text_content != null && !TextUtils.isEmpty(content)) {
            text_content.setText(content);
        }
        AppCompatButton text_button = (AppCompatButton) dialog.findViewById(R.id.text_button);
        if (text_button != null) {
            final View.OnClickListener finalListener = listener;
            text_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalListener != null) {
                        finalListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * Passes null for both button labels so the layout's own labels stay.
     */
    public static AppDialog doubleTextDoubleButton(Context context, String title, String content, View.OnClickListener
            cancelOnClickListener, View.OnClickListener okOnClickListener) {
        return doubleTextDoubleButton(context, title, content, null,null,cancelOnClickListener, okOnClickListener);
    }
    /**
     * Same as above for styled content; because content's static type is SpannableString, the call
     * resolves to the SpannableString seven-argument overload.
     */
    public static AppDialog doubleTextDoubleButton(Context context, String title, SpannableString content, View.OnClickListener
            cancelOnClickListener, View.OnClickListener okOnClickListener) {
        return doubleTextDoubleButton(context, title, content, null,null,cancelOnClickListener, okOnClickListener);
    }
    /**
     * Touching outside closes this dialog without a callback. The setting button dismisses first
     * and then calls settingListener if one was given; text and day replace the layout text only
     * when non-empty.
     */
    public static AppDialog TimeDialog(Context context,String text , String day, View.OnClickListener
            settingListener){
        AppDialog dialog = new AppDialog(context, R.layout.time_dialog, (int) (context.getResources()
                .getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(true);

        TextView textTime = (TextView) dialog.findViewById(R.id.text_time);
        if (textTime != null && !TextUtils.isEmpty(text)) {
            textTime.setText(text);
        }
        TextView textDay = (TextView) dialog.findViewById(R.id.text_day);
        if (textDay != null && !TextUtils.isEmpty(day)) {
            textDay.setText(day);
        }
        AppCompatButton buttonSetting = (AppCompatButton) dialog.findViewById(R.id.button_setting);
        if (buttonSetting != null) {
            buttonSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (settingListener != null){
                        settingListener.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Same behaviour as the String overload. content is a SpannableString so that styled spans
     * reach the TextView, and links in it take taps.
     */
    public static AppDialog doubleTextDoubleButton(Context context, String title, SpannableString content, String
            cancelBtnText, String okBtnText, View.OnClickListener cancelOnClickListener, View.OnClickListener okOnClickListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_double_text_double_button, (int) (context.getResources()
                .getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        TextView text_title = (TextView) dialog.findViewById(R.id.text_title);
        if (text_title != null && !TextUtils.isEmpty(title)) {
            text_title.setText(title);
        }
        TextView text_content = (TextView) dialog.findViewById(R.id.text_content);
        // TextUtils.isEmpty accepts any CharSequence, so an empty span string keeps the layout's
        // text and also skips the movement method.
        if (text_content != null && !TextUtils.isEmpty(content)) {
            text_content.setText(content);
            text_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        final AppCompatButton button_cancel = (AppCompatButton) dialog.findViewById(R.id.button_cancel);

        // A null or empty cancelBtnText keeps the layout's label; any other value replaces it, so
        // button_cancel must exist in the layout whenever a label is passed.
        if (!TextUtils.isEmpty(cancelBtnText)){
            button_cancel.setText(cancelBtnText);
        }

        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means a listener that opens another dialog
                    // does so after this one has begun closing; a null listener makes the button a
                    // plain close.
                    dialog.dismiss();
                    if (cancelOnClickListener != null) {
                        cancelOnClickListener.onClick(v);
                    }
                }
            });
        }

        final AppCompatButton button_confirm = (AppCompatButton) dialog.findViewById(R.id.button_confirm);

        // Same rule as the cancel label: only a non-empty okBtnText replaces the layout's text,
        // and button_confirm must then exist.
        if (!TextUtils.isEmpty(okBtnText)){
            button_confirm.setText(okBtnText);
        }

        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (okOnClickListener != null) {
                        okOnClickListener.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Plain-text counterpart of the SpannableString overload: same sizing, labels and
     * dismiss-then-callback order, but the content TextView keeps its default movement method.
     */
    public static AppDialog doubleTextDoubleButton(Context context, String title, String content, String
            cancelBtnText, String okBtnText, View.OnClickListener cancelOnClickListener, View.OnClickListener okOnClickListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_double_text_double_button, (int) (context.getResources()
                .getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        TextView text_title = (TextView) dialog.findViewById(R.id.text_title);
        if (text_title != null && !TextUtils.isEmpty(title)) {
            text_title.setText(title);
        }
        TextView text_content = (TextView) dialog.findViewById(R.id.text_content);
        if (text_content != null && !TextUtils.isEmpty(content)) {
            text_content.setText(content);
        }

        final AppCompatButton button_cancel = (AppCompatButton) dialog.findViewById(R.id.button_cancel);

        if (!TextUtils.isEmpty(cancelBtnText)){
            button_cancel.setText(cancelBtnText);
        }

        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelOnClickListener != null) {
                        cancelOnClickListener.onClick(v);
                    }
                }
            });
        }

        final AppCompatButton button_confirm = (AppCompatButton) dialog.findViewById(R.id.button_confirm);

        if (!TextUtils.isEmpty(okBtnText)){
            button_confirm.setText(okBtnText);
        }

        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (okOnClickListener != null) {
                        okOnClickListener.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }
    /**
     * The dialog keeps no record of the radio choice: every checked change is forwarded to
     * checkedChangeListener, so a caller that needs the final choice must track it there. The
     * button runs onClickListener before dismissing. Both listeners may be null.
     */
    public static AppDialog showDialog(Context context, String text, String value ,
                                       View.OnClickListener onClickListener,
                                       RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_one_button, (int) (context
                .getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);
        TextView text_title = (TextView) dialog.findViewById(R.id.text_title);
        if (text_title != null && !TextUtils.isEmpty(text)) {
            text_title.setText(text);
        }
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(new RadioGroup
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(group, checkedId);
                    }

                }
            });
        }

        AppCompatButton text_button = (AppCompatButton) dialog.findViewById(R.id.text_button);
        if (text_button != null) {
            text_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }
    /**
     * %02d pads to two digits, so the 24 entries run "00" to "23" and each entry's index equals
     * its hour.
     */
    private static List<String> startHourData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String content = String.format("%02d", i);
            data.add(content);
        }
        return data;
    }

    /**
     * Sixty entries "00" to "59", each index equal to its minute.
     */
    private static List<String> startMinuteData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String content = String.format("%02d", i);
            data.add(content);
        }
        return data;
    }

    /**
     * hour and minute are wheel indices, which equal the values: 0–23 and 0–59.
     */
    public interface TimerSetListener {
        void setTimer(int hour, int minute);
    }


    /**
     * Shown as a bottom sheet (null view, layout id as content). Hour labels are unpadded
     * ("0".."23") while minute labels are padded ("00".."59"), but in both wheels the index equals
     * the value, so getCurrentItem() is reported as is: index 9 on the hour wheel and 5 on the
     * minute wheel give setTimer(9, 5). currentHour and currentMin are used directly as indices.
     * Cancel closes without a callback; timerSetListener is called without a null check, so one
     * must be passed.
     */
    public static AppDialog showSetTime(Activity context, int currentHour, int currentMin, TimerSetListener timerSetListener) {
        AppDialog dialog = new AppDialog(context, null, R.layout.dialog_select_time);
        dialog.setCanceledOnTouchOutside(true);

        final WheelView wvHour = (WheelView) dialog.findViewById(R.id.wv_hour);
        List<String> datas1 = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            datas1.add(i + "");
        }
        wvHour.setAdapter(new ArrayWheelAdapter(datas1));
        wvHour.setCyclic(false);
        wvHour.setCurrentItem(currentHour);

        final WheelView wvMin = (WheelView) dialog.findViewById(R.id.wv_mintue);
        List<String> datas2 = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            String content = String.format("%02d", i);
            datas2.add(content);
        }
        wvMin.setAdapter(new ArrayWheelAdapter(datas2));
        wvMin.setCyclic(false);
        wvMin.setCurrentItem(currentMin);

        Button bt_cancel = (Button) dialog.findViewById(R.id.dialog_bt_cancel);
        if (bt_cancel != null) {
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Button diaglog_bt_sure = (Button) dialog.findViewById(R.id.diaglog_bt_sure);
        if (diaglog_bt_sure != null) {
            diaglog_bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerSetListener.setTimer(wvHour.getCurrentItem(), wvMin.getCurrentItem());
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public interface WaterPumpSetTimeListener {
        void onSetTime(int startHour, int startMin, int pauseHour, int pauseMin);
    }

    /**
     * Four wheels on a bottom sheet for start hour/minute and pause hour/minute, starting at 8:00
     * and 18:00. As in showSetTime, each index equals the value it shows, so the four
     * getCurrentItem() results go straight to onSetTime, e.g. start 7:30 and pause 19:00 give
     * onSetTime(7, 30, 19, 0). timeSetListener must be non-null; cancel reports nothing.
     */
    public static AppDialog showWaterPumpSetTime(Activity context, WaterPumpSetTimeListener timeSetListener) {
        AppDialog dialog = new AppDialog(context, null, R.layout.dialog_select_time_for_water_pump_plan);
        dialog.setCanceledOnTouchOutside(true);

        final WheelView wv_start_hour = (WheelView) dialog.findViewById(R.id.start_hour);
        List<String> datas1 = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            datas1.add(i + "");
        }
        wv_start_hour.setAdapter(new ArrayWheelAdapter(datas1));
        wv_start_hour.setCyclic(false);
        wv_start_hour.setCurrentItem(8);

        final WheelView wv_start_minute = (WheelView) dialog.findViewById(R.id.start_mintue);
        List<String> datas2 = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            String content = String.format("%02d", i);
            datas2.add(content);
        }
        wv_start_minute.setAdapter(new ArrayWheelAdapter(datas2));
        wv_start_minute.setCyclic(false);
        wv_start_minute.setCurrentItem(0);

        final WheelView wv_pause_hour = (WheelView) dialog.findViewById(R.id.pause_hour);
        List<String> datas3 = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            datas3.add(i + "");
        }
        wv_pause_hour.setAdapter(new ArrayWheelAdapter(datas3));
        wv_pause_hour.setCyclic(false);
        wv_pause_hour.setCurrentItem(18);

        final WheelView wv_pause_minute = (WheelView) dialog.findViewById(R.id.pause_mintue);
        List<String> datas4 = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            String content = String.format("%02d", i);
            datas4.add(content);
        }
        wv_pause_minute.setAdapter(new ArrayWheelAdapter(datas4));
        wv_pause_minute.setCyclic(false);
        wv_pause_minute.setCurrentItem(0);

        Button bt_cancel = (Button) dialog.findViewById(R.id.dialog_bt_cancel);
        if (bt_cancel != null) {
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Button diaglog_bt_sure = (Button) dialog.findViewById(R.id.diaglog_bt_sure);
        if (diaglog_bt_sure != null) {
            diaglog_bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSetListener.onSetTime(wv_start_hour.getCurrentItem(), wv_start_minute.getCurrentItem(),
                            wv_pause_hour.getCurrentItem(), wv_pause_minute.getCurrentItem());
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * flow is 30–100 and freq 5–100, both derived from seek-bar progress plus an offset; isAuto is
     * the mode chosen with the two mode labels.
     */
    public interface ClassicSetListener {
        void onSet(int flow, int freq, boolean isAuto);
    }

    public interface SineSetListener {
        void onSet(int flow, int freq);
    }

    public interface ConstantSpeedSetListener {
        void onSet(int flow);
    }

    /**
     * on is the switch state; stopMin is 1–60 minutes taken from the wheel.
     */
    public interface FeedSetListener {
        void onSet(boolean on, int stopMin);
    }


    /**
     * Both seek bars store an offset: flow progress 0–70 means 30–100% and frequency progress 0–95
     * means 5–100. A MaxFlow or MaxFreq of 0 is treated as unset and starts that bar at 100.
     * Example: MaxFlow 55 sets progress 25 and label "55%", and confirming reports 25 + 30 = 55.
     * Outside taps do not close this dialog.
     */
    public static AppDialog showSetClassicDialog(Context context, int MaxFlow, int MaxFreq, boolean isAuto, ClassicSetListener classicSetListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_set_classic, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        final FlowFrequencyLineView flow_frequency_view = (FlowFrequencyLineView) dialog.findViewById(R.id.flow_frequency_view);
        final TextView tv_flow_value = (TextView) dialog.findViewById(R.id.tv_flow_value);
        final TextView tv_freq = (TextView) dialog.findViewById(R.id.tv_freq);
        final SeekBar flow_seekBar = (SeekBar) dialog.findViewById(R.id.sb_flow);
        final SeekBar frequency_seekBar = (SeekBar) dialog.findViewById(R.id.sb_freq);
        flow_seekBar.setMax(70);
        // Labels and the preview refresh only when the finger lifts, because onProgressChanged is
        // empty; while dragging, the text still shows the previous value.
        flow_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preview is fed from both bars, so moving one bar redraws it with the other
                // bar's current value as well.
                tv_flow_value.setText((flow_seekBar.getProgress() + 30) + "%");
                flow_frequency_view.setData(seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);
            }
        });
        frequency_seekBar.setMax(95);
        frequency_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_freq.setText((seekBar.getProgress() + 5) + "");
                flow_frequency_view.setData( flow_seekBar.getProgress()+ 30,seekBar.getProgress() + 5);
            }
        });
        // setProgress does not call onStopTrackingTouch, so the initial labels and the preview
        // below are set by hand here even though the listeners are already attached.
        if (MaxFlow != 0) {
            flow_seekBar.setProgress(MaxFlow - 30);
            tv_flow_value.setText(MaxFlow + "%");
        } else {
            flow_seekBar.setProgress(70);
            tv_flow_value.setText("100%");
        }

        if (MaxFreq != 0) {
            frequency_seekBar.setProgress(MaxFreq - 5);
            tv_freq.setText(MaxFreq + "");
        } else {
            frequency_seekBar.setProgress(95);
            tv_freq.setText("100");
        }

        // The preview receives the real values, progress plus the 30 and 5 offsets.
        flow_frequency_view.setData(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);

        final TextView tv_pulse = (TextView) dialog.findViewById(R.id.tv_pulse);

        final TextView tv_tidal_swell = (TextView) dialog.findViewById(R.id.tv_tidal_swell);
        final View rl_bg = dialog.findViewById(R.id.rl_bg);

        // The selected mode is kept as a Boolean tag on rl_bg: true with the _a background (set by
        // tv_pulse), false with the _b one (set by tv_tidal_swell). Both branches set a tag, so
        // the cast on confirm always finds a Boolean.
        if (isAuto) {
            rl_bg.setTag(true);
            rl_bg.setBackgroundResource(R.mipmap.switcher_l_a_btn);
        } else {
            rl_bg.setTag(false);
            rl_bg.setBackgroundResource(R.mipmap.switcher_l_b_btn);
        }

        tv_pulse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bg.setTag(true);
                rl_bg.setBackgroundResource(R.mipmap.switcher_l_a_btn);
            }
        });


        tv_tidal_swell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bg.setTag(false);
                rl_bg.setBackgroundResource(R.mipmap.switcher_l_b_btn);
            }
        });

        ImageView button_cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        ImageView button_confirm = (ImageView) dialog.findViewById(R.id.button_confirm);
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, then reports the three values; cancel reports nothing.
                    dialog.dismiss();
                    if (classicSetListener != null) {
                        classicSetListener.onSet(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5, (Boolean) rl_bg.getTag());
                    }
                }
            });
        }
        return dialog;
    }


    /**
     * Same seek-bar offsets and zero defaults as the classic dialog, without the mode switch. Here
     * SinFlowFrequencyLineView is given raw progress (0–70 and 0–95) without the offsets, while
     * sineSetListener still receives progress + 30 and progress + 5; e.g. a flow label of 60%
     * passes 30 to the preview and 60 to the listener.
     */
    public static AppDialog showSetSineDialog(Context context, int MaxFlow, int MaxFreq, SineSetListener sineSetListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_set_sine, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        final SinFlowFrequencyLineView flow_frequency_view = (SinFlowFrequencyLineView) dialog.findViewById(R.id.flow_frequency_view);
        final TextView tv_flow_value = (TextView) dialog.findViewById(R.id.tv_flow_value);
        final TextView tv_freq = (TextView) dialog.findViewById(R.id.tv_freq);
        final SeekBar flow_seekBar = (SeekBar) dialog.findViewById(R.id.sb_flow);
        final SeekBar frequency_seekBar = (SeekBar) dialog.findViewById(R.id.sb_freq);
        flow_seekBar.setMax(70);
        flow_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_flow_value.setText((flow_seekBar.getProgress() + 30) + "%");
                flow_frequency_view.setData(seekBar.getProgress(), frequency_seekBar.getProgress());
            }
        });
        frequency_seekBar.setMax(95);
        frequency_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_freq.setText((seekBar.getProgress() + 5) + "");
                flow_frequency_view.setData(flow_seekBar.getProgress(), seekBar.getProgress());
            }
        });
        if (MaxFlow != 0) {
            flow_seekBar.setProgress(MaxFlow - 30);
            tv_flow_value.setText(MaxFlow + "%");
        } else {
            flow_seekBar.setProgress(70);
            tv_flow_value.setText("100%");
        }

        if (MaxFreq != 0) {
            frequency_seekBar.setProgress(MaxFreq - 5);
            tv_freq.setText(MaxFreq + "");
        } else {
            frequency_seekBar.setProgress(95);
            tv_freq.setText("100");
        }

        flow_frequency_view.setData(flow_seekBar.getProgress(), frequency_seekBar.getProgress());

        ImageView button_cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        ImageView button_confirm = (ImageView) dialog.findViewById(R.id.button_confirm);
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (sineSetListener != null) {
                        sineSetListener.onSet(flow_seekBar.getProgress() + 30, frequency_seekBar.getProgress() + 5);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Single flow bar with the same 30–100% offset and 0-as-unset default. FixedFlowTimeLineView
     * is given the raw progress 0–70, while the listener gets progress + 30.
     */
    public static AppDialog showSetConstantSpeedDialog(Context context, int MaxFlow, ConstantSpeedSetListener constantSpeedSetListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_set_constant_speed, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        final FixedFlowTimeLineView flow_frequency_view = (FixedFlowTimeLineView) dialog.findViewById(R.id.flow_frequency_view);
        final TextView tv_flow_value = (TextView) dialog.findViewById(R.id.tv_flow_value);
        final SeekBar flow_seekBar = (SeekBar) dialog.findViewById(R.id.sb_flow);
        flow_seekBar.setMax(70);
        flow_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_flow_value.setText((flow_seekBar.getProgress() + 30) + "%");
                flow_frequency_view.setData(seekBar.getProgress());
            }
        });
        if (MaxFlow != 0) {
            flow_seekBar.setProgress(MaxFlow - 30);
            tv_flow_value.setText(MaxFlow + "%");
        } else {
            flow_seekBar.setProgress(70);
            tv_flow_value.setText("100%");
        }

        flow_frequency_view.setData(flow_seekBar.getProgress());

        ImageView button_cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        ImageView button_confirm = (ImageView) dialog.findViewById(R.id.button_confirm);
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (constantSpeedSetListener != null) {
                        constantSpeedSetListener.onSet(flow_seekBar.getProgress() + 30);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * One dialog with two pages: rl_view1 holds the feed switch and the pause-time row,
     * r_add_pause_time_minute holds a minute wheel, and the cancel and confirm views act according
     * to which page is visible. Wheel items are "01" to "60", so an index is minutes − 1; stopMin
     * must be 1–60 for stopMin − 1 to be a valid index, e.g. stopMin 15 selects index 14.
     */
    public static AppDialog showSetFeedDialog(Context context, boolean isOn, int stopMin, FeedSetListener feedSetListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_set_feed, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        // This is the project's own wheel view, not the pickerview WheelView used by the time
        // dialogs; it is filled with setItems and read with getSelectedPosition.
        final com.example.jiebao.common.widgets.wheelview.WheelView wv_min = (com.example.jiebao.common.widgets.wheelview.WheelView) dialog.findViewById(R.id.wv_min);

        List<String> datas2 = new ArrayList<String>();
        for (int i = 1; i < 61; i++) {
            String content = String.format("%02d", i);
            datas2.add(content);
        }
        wv_min.setItems(datas2, stopMin - 1);

        final ImageView switch_view = (ImageView) dialog.findViewById(R.id.switch_view);

        final TextView tv_pause_time = (TextView) dialog.findViewById(R.id.tv_pause_time);

        // The label starts from stopMin and changes only when the wheel page is confirmed.
        tv_pause_time.setText(stopMin + " minutes");

        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Feed");

        final View rl_view1 = dialog.findViewById(R.id.rl_view1);
        final View r_add_pause_time_minute = dialog.findViewById(R.id.r_add_pause_time_minute);

        rl_view1.setVisibility(View.VISIBLE);
        r_add_pause_time_minute.setVisibility(View.GONE);

        View rl_pause_time = dialog.findViewById(R.id.rl_pause_time);
        // Opening the wheel page swaps the two pages and retitles the dialog.
        rl_pause_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_add_pause_time_minute.setVisibility(View.VISIBLE);
                rl_view1.setVisibility(View.GONE);
                tv_title.setText("Pause time");
            }
        });

        // The switch state lives in the ImageView tag; both branches set it, so the toggle below
        // and confirm can cast it to Boolean.
        if (isOn) {
            switch_view.setTag(true);
            switch_view.setImageResource(R.mipmap.switch_on);
        } else {
            switch_view.setTag(false);
            switch_view.setImageResource(R.mipmap.switch_off);
        }

        // Each tap flips the tag and the image together, keeping the two in step.
        switch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) switch_view.getTag()) {
                    switch_view.setImageResource(R.mipmap.switch_off);
                    switch_view.setTag(false);
                } else {
                    switch_view.setImageResource(R.mipmap.switch_on);
                    switch_view.setTag(true);
                }
            }
        });

        ImageView button_cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the wheel page, cancel only returns to the main page and leaves the label
                    // unchanged; on the main page it closes the dialog with no callback.
                    if (r_add_pause_time_minute.getVisibility() == View.VISIBLE) {
                        rl_view1.setVisibility(View.VISIBLE);
                        r_add_pause_time_minute.setVisibility(View.GONE);
                        tv_title.setText("Feed");
                    }else {
                        dialog.dismiss();
                    }
                }
            });
        }

        ImageView button_confirm = (ImageView) dialog.findViewById(R.id.button_confirm);
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the wheel page, confirm copies the selection into the label (index 14
                    // shows "15 minutes") and returns to the main page without reporting. On the
                    // main page it closes and reports the switch tag and the wheel position + 1;
                    // the minutes come from the wheel itself, not from the label text.
                    if (r_add_pause_time_minute.getVisibility() == View.VISIBLE){
                        tv_pause_time.setText(wv_min.getSelectedPosition() + 1+" minutes");
                        rl_view1.setVisibility(View.VISIBLE);
                        r_add_pause_time_minute.setVisibility(View.GONE);
                        tv_title.setText("Feed");
                    }else {
                        dialog.dismiss();
                        if (feedSetListener != null) {
                            feedSetListener.onSet((Boolean) switch_view.getTag(), wv_min.getSelectedPosition() + 1);
                        }
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Each menu row calls its MenuListener method and then dismisses; btn_exit only dismisses.
     * menuListener must be non-null. Width is 90% of the screen.
     */
    public static AppDialog showWaterPumpMenuDialog(Context context, MenuListener menuListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_water_pump_menu, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), 0);
        dialog.setCanceledOnTouchOutside(false);
        View rl_rename = dialog.findViewById(R.id.rl_rename);
        rl_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onRename();
                dialog.dismiss();
            }
        });
        View rl_delete = dialog.findViewById(R.id.rl_delete);
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onDelete();
                dialog.dismiss();
            }
        });


        View btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
    /**
     * btn_delete calls onClickListener before closing, so the listener runs while the dialog is
     * still showing; btn_cancel only closes. onClickListener must be non-null.
     */
    public static AppDialog showDeviceDeleteDialog(Context context,View.OnClickListener onClickListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_device_delete, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), 0);
        dialog.setCanceledOnTouchOutside(false);
        View btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View btn_delete = dialog.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * rl_edit triggers onClickListener1 and rl_cancel triggers onClickListener2, each before
     * dismissing; btn_exit only dismisses. Both listeners must be non-null.
     */
    public static AppDialog showGroupControlDialog(Context context,View.OnClickListener onClickListener1,View.OnClickListener onClickListener2) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_group_control, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), 0);
        dialog.setCanceledOnTouchOutside(false);

        View btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View rl_edit = dialog.findViewById(R.id.rl_edit);
        rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener1.onClick(v);
                dialog.dismiss();
            }
        });

        View rl_cancel = dialog.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener2.onClick(v);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Rename, adjust, delete and reset each call the matching MenuListener method before
     * dismissing. onPairTime is never called from this menu.
     */
    public static AppDialog showTitrantPumpMenuDialog(Context context, MenuListener menuListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_titrant_pump_menu, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), 0);
        dialog.setCanceledOnTouchOutside(false);

        View rl_rename = dialog.findViewById(R.id.rl_rename);
        rl_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onRename();
                dialog.dismiss();
            }
        });

        View rl_adjust = dialog.findViewById(R.id.rl_adjust);
        rl_adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onAdjust();
                dialog.dismiss();
            }
        });

        View rl_delete = dialog.findViewById(R.id.rl_delete);
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onDelete();
                dialog.dismiss();
            }
        });


        View rl_reset = dialog.findViewById(R.id.rl_reset);
        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onReset();
                dialog.dismiss();
            }
        });
        
        View btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Same as showTitrantPumpMenuDialog plus an rl_pair_time row, which is the one place in this
     * class that calls onPairTime.
     */
    public static AppDialog showTitrantPumpMenuDialogPairTime(Context context, MenuListener menuListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_titrant_pump_menu_pair_time, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), 0);
        dialog.setCanceledOnTouchOutside(false);

        View rl_pair_time = dialog.findViewById(R.id.rl_pair_time);
        rl_pair_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onPairTime();
                dialog.dismiss();
            }
        });

        View rl_rename = dialog.findViewById(R.id.rl_rename);
        rl_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onRename();
                dialog.dismiss();
            }
        });

        View rl_adjust = dialog.findViewById(R.id.rl_adjust);
        rl_adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onAdjust();
                dialog.dismiss();
            }
        });

        View rl_delete = dialog.findViewById(R.id.rl_delete);
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onDelete();
                dialog.dismiss();
            }
        });

        View btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View rl_reset = dialog.findViewById(R.id.rl_reset);
        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onReset();
                dialog.dismiss();
            }
        });
        
        return dialog;
    }


    /**
     * Callbacks for the pump menus. Each menu only calls the methods whose rows it wires, yet an
     * implementation must supply all five; the water pump menu uses just onRename and onDelete.
     */
    public interface MenuListener {
        void onPairTime();

        void onRename();

        void onAdjust();

        void onDelete();

        void onReset();
    }

    /**
     * onSetFlow reports 30–100 from the flow page; toTiming and toManual report the choice made on
     * the third page.
     */
    public interface LinkageSetDialogListener {
        void onSetFlow(int flow);

        void toTiming();

        void toManual();
    }

    /**
     * flow is 30–100, seek-bar progress plus 30.
     */
    public interface SetLinkageFlowListener {
        void onSet(int flow);
    }

    /**
     * A three-page flow in one window: layout1 picks master or slave, layout2 sets a flow after
     * slave, layout3 picks timing or manual after master. Only layout1 is visible at first.
     */
    public static AppDialog showLinkageDialog(Context context, int currentState, int currentFlow, LinkageSetDialogListener linkageSetDialog) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_linkage, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        ImageView btn_cancel;
        View layout1 = dialog.findViewById(R.id.layout1);
        View layout2 = dialog.findViewById(R.id.layout2);
        View layout3 = dialog.findViewById(R.id.layout3);
        View layout_cancel = dialog.findViewById(R.id.layout_cancel);
        View ly_master = dialog.findViewById(R.id.ly_master);
        View ly_slave = dialog.findViewById(R.id.ly_slave);
        View ly_timing = dialog.findViewById(R.id.ly_timing);
        View ly_manual = dialog.findViewById(R.id.ly_manual);
        View iv_select_master = dialog.findViewById(R.id.iv_select_master);
        View iv_select_slave = dialog.findViewById(R.id.iv_select_slave);
        View iv_select_program = dialog.findViewById(R.id.iv_select_program);
        View iv_select_manual = dialog.findViewById(R.id.iv_select_manual);

        // This highlight is overridden by the switch below, which sets the start state from
        // currentState.
        iv_select_master.setBackgroundResource(R.mipmap.blue_select);
        iv_select_slave.setBackgroundResource(R.mipmap.blue_normal);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);

        // currentState 1 highlights master, 2 highlights slave, and any other value leaves both
        // unselected.
        switch (currentState) {
            case 1:
                iv_select_master.setBackgroundResource(R.mipmap.blue_select);
                iv_select_slave.setBackgroundResource(R.mipmap.blue_normal);
                break;
            case 2:
                iv_select_master.setBackgroundResource(R.mipmap.blue_normal);
                iv_select_slave.setBackgroundResource(R.mipmap.blue_select);
                break;
            default:
                iv_select_master.setBackgroundResource(R.mipmap.blue_normal);
                iv_select_slave.setBackgroundResource(R.mipmap.blue_normal);
                break;
        }

        ly_master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_master.setBackgroundResource(R.mipmap.blue_select);
                iv_select_slave.setBackgroundResource(R.mipmap.blue_normal);
                // Choosing master skips the flow page, goes to layout3 (timing or manual), and
                // also hides layout_cancel.
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout_cancel.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
            }
        });

        ly_slave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_master.setBackgroundResource(R.mipmap.blue_normal);
                iv_select_slave.setBackgroundResource(R.mipmap.blue_select);
                // Choosing slave moves to layout2, the flow page. Its confirm reports the flow
                // through onSetFlow.
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            }
        });

        ly_timing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_program.setBackgroundResource(R.mipmap.blue_select);
                iv_select_manual.setBackgroundResource(R.mipmap.blue_normal);
                // Dismisses and then reports; linkageSetDialog is called here without a null
                // check, so one must be passed.
                dialog.dismiss();
                linkageSetDialog.toTiming();
            }
        });

        ly_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_program.setBackgroundResource(R.mipmap.blue_normal);
                iv_select_manual.setBackgroundResource(R.mipmap.blue_select);
                dialog.dismiss();
                linkageSetDialog.toManual();
            }
        });


        // button_cancel and btn_cancel both only close the dialog; neither reports anything.
        ImageView button_cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        final TextView tv_flow_value = (TextView) dialog.findViewById(R.id.tv_flow_value);
        final SeekBar flow_seekBar = (SeekBar) dialog.findViewById(R.id.sb_flow);
        flow_seekBar.setMax(70);

        // 0 means unset and starts at 100%; otherwise progress is currentFlow − 30, e.g. 45 gives
        // 15.
        if (currentFlow != 0) {
            flow_seekBar.setProgress(currentFlow - 30);
            tv_flow_value.setText(currentFlow + "%");
        } else {
            flow_seekBar.setProgress(70);
            tv_flow_value.setText("100%");
        }

        // Only the label follows the bar, on touch release; the value itself is read on confirm.
        flow_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_flow_value.setText((flow_seekBar.getProgress() + 30) + "%");
            }
        });

        btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel);
        if (btn_cancel != null) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        ImageView btn_confirm = (ImageView) dialog.findViewById(R.id.btn_confirm);
        if (btn_confirm != null) {
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes, then reports progress + 30 through onSetFlow.
                    dialog.dismiss();
                    if (linkageSetDialog != null) {
                        linkageSetDialog.onSetFlow(flow_seekBar.getProgress() + 30);
                    }
                }
            });
        }

        return dialog;
    }

    /**
     * Flow-only dialog with standard Buttons. currentFlow is used as given, with no 0-as-unset
     * default, so it should be 30–100: 70 gives progress 40 and label "70%". Confirm closes and
     * reports progress + 30; cancel reports nothing.
     */
    public static AppDialog showLinkageSetFlowDialog(Context context, int currentFlow, SetLinkageFlowListener setLinkageFlowListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_linkage_set_flow, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), 0);
        dialog.setCanceledOnTouchOutside(false);

        final TextView tv_flow_value = (TextView) dialog.findViewById(R.id.tv_flow_value);
        final SeekBar flow_seekBar = (SeekBar) dialog.findViewById(R.id.sb_flow);
        flow_seekBar.setMax(70);

        flow_seekBar.setProgress(currentFlow - 30);
        tv_flow_value.setText(currentFlow + "%");
        flow_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_flow_value.setText((flow_seekBar.getProgress() + 30) + "%");
            }
        });

        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        Button button_confirm = (Button) dialog.findViewById(R.id.button_confirm);
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (setLinkageFlowListener != null) {
                        setLinkageFlowListener.onSet(flow_seekBar.getProgress() + 30);
                    }
                }
            });
        }

        return dialog;
    }

    public interface SetRegionListener {
        void onSet(int region);
    }

    /**
     * Loads the region list from assets, gives each entry a sort letter, sorts by that letter and
     * shows it in a RecyclerView with a letter side bar. Save reports the tapped region's code
     * when there is one and closes in either case; cancel only closes.
     */
    public static AppDialog showSelectCountryDialog(Context context, SetRegionListener setRegionListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_select_area_code, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), 0);
        dialog.setCanceledOnTouchOutside(false);

        RecyclerView mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(context)));

        AZWaveSideBarView sideBar = (AZWaveSideBarView) dialog.findViewById(R.id.bar_list);

        // getCountryData returns an empty list when the asset cannot be read, which gives an empty
        // list view.
        List<AZItemEntity<Region>> allData = fillData(getCountryData(context));

        final ItemAdapter adapter = new ItemAdapter(allData);
        // Sorting reorders allData itself, before the adapter is attached to the RecyclerView.
        Collections.sort(allData, new LettersComparator());

        mRecyclerView.setAdapter(adapter);
        sideBar.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // The adapter returns -1 when no row has this letter, and then the list does not
                // move. scrollToPositionWithOffset(position, 0) puts the first row of the letter
                // at the top edge, while plain scrollToPosition only makes it visible.
                int position = adapter.getSortLettersFirstPosition(letter);
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });

        View iv_save = dialog.findViewById(R.id.iv_save);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no region tapped, the area code stays as it was.
                if (adapter.getSelectRegion() != null) {
                    setRegionListener.onSet(adapter.getSelectRegion().getCode());
                }
                dialog.dismiss();
            }
        });
        View iv_cancel = dialog.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Reads the whole code.json asset into one string and parses it with Gson into a list of
     * Region. Lines are joined without separators, which JSON accepts since line breaks only occur
     * as whitespace between tokens. On IOException the stack trace is printed and the empty list
     * created above is returned.
     */
    public static List<Region> getCountryData(Context context) {
        StringBuilder result = new StringBuilder();
        List<Region> dataList = new ArrayList<>();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("code.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            bufferedReader.close();
            // The anonymous TypeToken subclass captures the generic type ArrayList<Region>, which
            // a plain class literal would lose to erasure.
            dataList = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<Region>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 为地区数据设置排序首字母
     */
    private static List<AZItemEntity<Region>> fillData(List<Region> data) {
        // Builds one AZItemEntity per region in input order, holding the region and its sort
        // letter. The letter is the first character of PinyinUtils.getPingYin applied to the
        // region's English name, upper-cased; when it is A–Z it is kept and anything else becomes
        // "#", e.g. a result beginning "b" gives "B" and one beginning "1" gives "#".
        List<AZItemEntity<Region>> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            AZItemEntity<Region> item = new AZItemEntity<>();
            item.setValue(data.get(i));
            String pinyin = PinyinUtils.getPingYin(data.get(i).getEn()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.matches("[A-Z]")) {
                item.setSortLetters(pinyin.toUpperCase());
            } else {
                item.setSortLetters("#");
            }
            mSortList.add(item);
        }
        return mSortList;

    }
}
