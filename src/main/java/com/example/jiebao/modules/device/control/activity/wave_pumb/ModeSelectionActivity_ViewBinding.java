/*
 * Connects ModeSelectionActivity to its layout. It looks up the title, the toolbar and the five
 * mode tiles, writes them into the activity's fields, and gives each tappable view a click
 * listener that forwards to the activity's onClick. Each view that carries a listener is also kept
 * in a field here, so unbind can detach the listener later. unbind clears the activity's fields
 * and those listeners, and can run only once per instance.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ModeSelectionActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. It becomes null after unbind, which is how a second unbind
     * is detected.
     */
    private ModeSelectionActivity target;

    /**
     * Views that carry listeners, kept so unbind can remove them. The tiles are also stored on the
     * activity; the buttons and set icons are held only here.
     */
    private View view2131296683;
    private View view2131296682;
    private View view2131296686;
    private View view2131296685;
    private View view2131296684;
    private View view2131296309;
    private View view2131296329;
    private View view2131296491;
    private View view2131296488;
    private View view2131296526;
    private View view2131296499;

    public ModeSelectionActivity_ViewBinding(ModeSelectionActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ModeSelectionActivity_ViewBinding(final ModeSelectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view is of another type, so a layout change that breaks this shows up at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
        // Tiles are bound as plain View and also serve as click targets; the description string
        // names both roles for the error message.
        view = Utils.findRequiredView(source, R.id.rl_select_constant_speed, "field 'ivSelectConstant' and method 'onClick'");
        target.ivSelectConstant = view;
        view2131296683 = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_classic, "field 'ivSelectClassic' and method 'onClick'");
        target.ivSelectClassic = view;
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_sine, "field 'ivSelectSine' and method 'onClick'");
        target.ivSelectSine = view;
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_radom, "field 'ivSelectRadom' and method 'onClick'");
        target.ivSelectRadom = view;
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_feed, "field 'ivSelectFeed' and method 'onClick'");
        target.ivSelectFeed = view;
        view2131296684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel, save and the set icons are looked up only to attach clicks; the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_constant_set, "method 'onClick'");
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_classic_set, "method 'onClick'");
        view2131296488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sine_set, "method 'onClick'");
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The feed set icon is bound like the others, although onClick acts on it only on the
        // linkage path.
        view = Utils.findRequiredView(source, R.id.iv_feed_set, "method 'onClick'");
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local first so the null check and the clearing below use one
        // reference.
        final ModeSelectionActivity target = this.target;
        // Guards against a second unbind, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the view tree.
        target.tvTitle = null;
        target.topToolbar = null;
        target.ivSelectConstant = null;
        target.ivSelectClassic = null;
        target.ivSelectSine = null;
        target.ivSelectRadom = null;
        target.ivSelectFeed = null;

        // Each listener is removed before its view is dropped, so the views no longer reach the
        // activity through the anonymous listeners.
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296684.setOnClickListener(null);
        view2131296684 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
    }
}
