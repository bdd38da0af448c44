/*
 * ButterKnife binding for LightAddTimeActivity. The constructor looks up each required view under
 * the source view, stores the widgets in the activity's fields and routes clicks on all six
 * buttons to the activity's onClick. unbind reverses both steps.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.TimeBrokenLineView2;

public class LightAddTimeActivity_ViewBinding implements Unbinder {
    private LightAddTimeActivity target;

    private View viewIvClose;
    private View viewIvDelete;
    private View viewIvLoad;
    private View viewIvSave;
    private View viewIvLoadLps;
    private View viewIvLoadSps;

    /**
     * Binds against the window's decor view, so the activity's content must already be set when
     * this runs.
     */
    public LightAddTimeActivity_ViewBinding(LightAddTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LightAddTimeActivity_ViewBinding(final LightAddTimeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field and method
        // in the message.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        viewIvClose = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.timeBrokenLineView = Utils.findRequiredViewAsType(source, R.id.custom_time_view, "field 'timeBrokenLineView'", TimeBrokenLineView2.class);
        target.etTimeName = Utils.findRequiredViewAsType(source, R.id.et_time_name, "field 'etTimeName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", Button.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onClick'");
        target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", Button.class);
        viewIvLoad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", Button.class);
        viewIvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The LPS and SPS buttons have no activity field. Only the view is kept here so that
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_load_lps, "method 'onClick'");
        viewIvLoadLps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_load_sps, "method 'onClick'");
        viewIvLoadSps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Single use: a second call throws. Fields are nulled so the activity stops holding its views,
     * and listeners are removed so the views stop holding the activity.
     */
    @Override
    public void unbind() {
        LightAddTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.timeBrokenLineView = null;
        target.etTimeName = null;
        target.ivDelete = null;
        target.ivLoad = null;
        target.ivSave = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewIvLoad.setOnClickListener(null);
        viewIvLoad = null;
        viewIvSave.setOnClickListener(null);
        viewIvSave = null;
        viewIvLoadLps.setOnClickListener(null);
        viewIvLoadLps = null;
        viewIvLoadSps.setOnClickListener(null);
        viewIvLoadSps = null;
    }
}
