/*
 * Connects the activity's view fields to the layout's views by id, and routes taps on both arrows
 * and on the save and exit buttons to its OnClick through debounced listeners. The one-argument
 * constructor binds against the window's decor view, so the layout must already be set or the
 * required lookups fail. unbind() clears the fields and listeners and may run only once; a second
 * call throws.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpNutrientAdjustActivity_ViewBinding implements Unbinder {
    private TitrantPumpNutrientAdjustActivity target;

    /**
     * Kept only so unbind() can detach their listeners.
     */
    private View viewIvLeft;
    private View viewIvRight;
    private View viewBtnSave;
    private View viewBtnExit;

    public TitrantPumpNutrientAdjustActivity_ViewBinding(TitrantPumpNutrientAdjustActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TitrantPumpNutrientAdjustActivity_ViewBinding(final TitrantPumpNutrientAdjustActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'imageViewLeft' and method 'OnClick'");
        target.imageViewLeft = Utils.castView(view, R.id.iv_left, "field 'imageViewLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // first, so a fast double tap doesn't step the channel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'imageViewRight' and method 'OnClick'");
        target.imageViewRight = Utils.castView(view, R.id.iv_right, "field 'imageViewRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.textViewPass = Utils.findRequiredViewAsType(source, R.id.tv_nutrient_adjust_pass, "field 'textViewPass'", TextView.class);
        target.etNutrientAdjust = Utils.findRequiredViewAsType(source, R.id.et_nutrient_adjust, "field 'etNutrientAdjust'", EditText.class);
        target.tvNutrientAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_nutrient_adjust_time, "field 'tvNutrientAdjustTime'", TextView.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", ImageView.class);
        // Save and exit have no field, so only the listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'OnClick'");
        viewBtnExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TitrantPumpNutrientAdjustActivity target = this.target;
        // The target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewLeft = null;
        target.imageViewRight = null;
        target.textViewPass = null;
        target.etNutrientAdjust = null;
        target.tvNutrientAdjustTime = null;
        target.switchView = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnExit.setOnClickListener(null);
        viewBtnExit = null;
    }
}
