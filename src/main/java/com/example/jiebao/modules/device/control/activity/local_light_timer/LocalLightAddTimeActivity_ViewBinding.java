/*
 * Binds the activity's layout views by id into its fields and routes clicks on seven views to
 * LocalLightAddTimeActivity.onClick. It keeps each clickable view so that unbind can detach its
 * listener. The constructor must run before the activity uses its view fields, and unbind reverses
 * every binding and may be called only once.
 */
package com.example.jiebao.modules.device.control.activity.local_light_timer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.TimeBrokenLineView2;

public class LocalLightAddTimeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees null and throws.
     */
    private LocalLightAddTimeActivity target;

    /**
     * Kept only so unbind can remove listeners; the LPS and SPS views have no activity field at
     * all.
     */
    private View ivCloseView;

    private View ivLoadView;

    private View ivSaveView;

    private View ivStartView;

    private View ivCustomView;

    private View ivLoadLpsView;
    private View ivLoadSpsView;

    public LocalLightAddTimeActivity_ViewBinding(LocalLightAddTimeActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from the layout, and castView checks the
     * view's type, so a layout mismatch fails here at bind time rather than later in onClick.
     */
    public LocalLightAddTimeActivity_ViewBinding(final LocalLightAddTimeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'",
                ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick; every
        // clickable view below uses the same wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The chart is bound as a field only, with no click listener.
        target.timeBrokenLineView = Utils.findRequiredViewAsType(source, R.id.custom_time_view,
                "field 'timeBrokenLineView'", TimeBrokenLineView2.class);
        view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onClick'");
        target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", Button.class);
        ivLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", Button.class);
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
        target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", Button.class);
        ivStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_custom, "field 'btnCustom' and method 'onClick'");
        target.btnCustom = Utils.castView(view, R.id.iv_custom, "field 'btnCustom'", Button.class);
        ivCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound for clicks only; onClick tells these views apart by id.
        view = Utils.findRequiredView(source, R.id.iv_load_lps, "method 'onClick'");
        ivLoadLpsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_load_sps, "method 'onClick'");
        ivLoadSpsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // Clears the target fields and every listener so the views no longer reference the
        // activity; a second call throws IllegalStateException.
        LocalLightAddTimeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.timeBrokenLineView = null;
        target.ivLoad = null;
        target.ivSave = null;
        target.ivStart = null;
        target.btnCustom = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        ivLoadView.setOnClickListener(null);
        ivLoadView = null;

        ivSaveView.setOnClickListener(null);
        ivSaveView = null;

        ivStartView.setOnClickListener(null);
        ivStartView = null;

        ivCustomView.setOnClickListener(null);
        ivCustomView = null;

        ivLoadLpsView.setOnClickListener(null);
        ivLoadLpsView = null;

        ivLoadSpsView.setOnClickListener(null);
        ivLoadSpsView = null;
    }
}
