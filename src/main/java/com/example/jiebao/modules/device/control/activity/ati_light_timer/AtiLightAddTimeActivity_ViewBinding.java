/*
 * Connects AtiLightAddTimeActivity to its layout. The two-argument constructor looks up eight
 * views under the given root, stores six of them in the activity's fields, and routes clicks on
 * seven of them into the activity's onClick. The one-argument form uses the window's decor view as
 * the root. The clickable views are kept so that unbind can detach their listeners and null the
 * activity's fields, and unbind may run only once.
 */
package com.example.jiebao.modules.device.control.activity.ati_light_timer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.TimeBrokenLineView2;

public class AtiLightAddTimeActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second call is detected.
     */
    private AtiLightAddTimeActivity target;
    /**
     * Each of these view fields exists only so that unbind can remove that view's click listener.
     */
    private View view2131296490;
    private View view2131296506;
    private View view2131296492;
    private View view2131296519;
    private View view2131296527;
    private View view2131296507;
    private View view2131296508;

    public AtiLightAddTimeActivity_ViewBinding(AtiLightAddTimeActivity target) {
        // Binds against the decor view, so the content must already be set or the required lookups
        // will fail.
        this(target, target.getWindow().getDecorView());
    }

    public AtiLightAddTimeActivity_ViewBinding(final AtiLightAddTimeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        view2131296490 = view;
        // ButterKnife's DebouncingOnClickListener drops a further click until its re-enable step
        // has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The chart gets no click listener, so it is not kept for unbind.
        target.timeBrokenLineView = Utils.findRequiredViewAsType(source, R.id.custom_time_view, "field 'timeBrokenLineView'", TimeBrokenLineView2.class);
        view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onClick'");
        target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", Button.class);
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_custom, "field 'btnCustom' and method 'onClick'");
        target.btnCustom = Utils.castView(view, R.id.iv_custom, "field 'btnCustom'", Button.class);
        view2131296492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", Button.class);
        view2131296519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
        target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", Button.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two buttons get listeners but no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_load_lps, "method 'onClick'");
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_load_sps, "method 'onClick'");
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AtiLightAddTimeActivity target = this.target;
        // Clearing target before the views makes any second unbind throw instead of dereferencing
        // the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.timeBrokenLineView = null;
        target.ivLoad = null;
        target.btnCustom = null;
        target.ivSave = null;
        target.ivStart = null;

        // Removing the listeners means these views no longer reference the activity.
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
    }
}
