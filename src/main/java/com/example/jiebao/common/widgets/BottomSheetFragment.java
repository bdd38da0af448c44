package com.example.jiebao.common.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a menu resource as a sheet at the bottom of the screen. A tap on an item reports its id to
 * the listener and closes the sheet; a tap outside just closes it.
 * <p>
 * {@code BottomSheetFragment.newMenuInstance(R.menu.x).setOnBottomSheetItemClickListener(l).show(getSupportFragmentManager());}
 */
public class BottomSheetFragment extends DialogFragment {

    private static final String BUNDLE_KEY_MENU = "BUNDLE_KEY_MENU";
    private static final String TAG = "BottomSheetFragment";

    /**
     * Not saved with the fragment; a sheet recreated after a configuration change has no listener
     * and closes itself.
     */
    private BottomSheetView.OnBottomSheetItemClickListener listener;

    public static BottomSheetFragment newMenuInstance(@MenuRes int menuRes) {
        BottomSheetFragment fragment = new BottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_MENU, menuRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this fragment so the call can be chained.
     */
    public BottomSheetFragment setOnBottomSheetItemClickListener(BottomSheetView.OnBottomSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        BottomSheetView sheetView = new BottomSheetView(getActivity());
        sheetView.setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListener() {
            @Override
            public void onBottomSheetItemClicked(int itemId) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onBottomSheetItemClicked(itemId);
                }
            }

            @Override
            public int colorIntForItem(int itemId) {
                return listener != null ? listener.colorIntForItem(itemId) : 0;
            }
        });
        sheetView.setMenu(getArguments().getInt(BUNDLE_KEY_MENU));
        dialog.setContentView(sheetView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The default dialog frame is inset from the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The width must be set again once the window is shown, or the theme's width wins.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
