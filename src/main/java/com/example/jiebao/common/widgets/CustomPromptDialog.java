/*
 * Shows a one-button prompt dialog with a message, an optional title and a button label that can
 * be set. The static factories put these strings into the fragment's arguments bundle.
 * onCreateBaseView reads them back, inflates the layout, binds the three view fields through
 * ButterKnife and fills them. onDialogShow then stretches the window to full width once the dialog
 * is on screen, and the confirm button only dismisses the dialog without reporting any result to
 * the caller.
 */
package com.example.jiebao.common.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.base.BaseDialogFragment;

public class CustomPromptDialog extends BaseDialogFragment {

    TextView mTitleTextview;
    TextView mMsgTextview;
    Button mComfirmButton;

    /**
     * These are the argument keys shared by the factories and onCreateBaseView; a key a factory
     * leaves out reads back as null.
     */
    private static final String BUNDLE_KEY_MSG = "BUNDLE_KEY_MSG";

    private static final String BUNDLE_KEY_BUTTON_TITLE = "BUNDLE_KEY_BUTTON_TITLE";

    private static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";

    /**
     * Passing the strings through setArguments rather than fields lets the framework restore them
     * when it recreates the fragment.
     */
    public static CustomPromptDialog newInstance(String msg){
        CustomPromptDialog dialog = new CustomPromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MSG, msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CustomPromptDialog newInstance(String title, String msg){
        CustomPromptDialog dialog = new CustomPromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MSG, msg);
        bundle.putString(BUNDLE_KEY_TITLE, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CustomPromptDialog newInstance(String title, String msg, String buttonTitle){
        CustomPromptDialog dialog = new CustomPromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MSG, msg);
        bundle.putString(BUNDLE_KEY_TITLE, title);
        bundle.putString(BUNDLE_KEY_BUTTON_TITLE, buttonTitle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateBaseView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        String msg = getArguments().getString(BUNDLE_KEY_MSG);
        String title = getArguments().getString(BUNDLE_KEY_TITLE);
        String buttonTitle = getArguments().getString(BUNDLE_KEY_BUTTON_TITLE);
        // A missing or empty label falls back to the dialog_ok string resource.
        buttonTitle = TextUtils.isEmpty(buttonTitle) ? getString(R.string.dialog_ok) : buttonTitle;
        View view = inflater.inflate(R.layout.custom_dialog_prompt, viewGroup);
        // Binding must follow inflation because it looks the fields up inside the inflated view;
        // until this line the three fields are null.
        ButterKnife.bind(this, view);
        // With no title, the title view keeps whatever visibility the layout declares.
        if (!TextUtils.isEmpty(title)){
            mTitleTextview.setVisibility(View.VISIBLE);
            mTitleTextview.setText(title);
        }
        mMsgTextview.setText(msg);
        mComfirmButton.setText(buttonTitle);
        mComfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Drops the platform title bar so only the inflated layout appears in the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    protected void onDialogShow(DialogInterface dialog) {
        // Copies the current attributes first so that only width and height change and the other
        // window settings, such as gravity, are kept.
        Dialog dialog1 = (Dialog) dialog;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog1.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.getWindow().setAttributes(params);
    }
}
