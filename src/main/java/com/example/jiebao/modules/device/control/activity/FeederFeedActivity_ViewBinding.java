/*
 * Binds FeederFeedActivity's switch and list views by id and wires the add-time view's debounced
 * click to onClick; unbind clears these and throws if called a second time.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.SwitchView;

public class FeederFeedActivity_ViewBinding implements Unbinder {

    private FeederFeedActivity target;

    private View tvAddStartFeedingTimeView;

    public FeederFeedActivity_ViewBinding(FeederFeedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeederFeedActivity_ViewBinding(FeederFeedActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout, naming the field.
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_time_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_start_feeding_time, "method 'onClick'");
        this.tvAddStartFeedingTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeederFeedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchView = null;
        target.recyclerView = null;

        // Removing the listener stops the view from keeping the activity reachable through it.
        this.tvAddStartFeedingTimeView.setOnClickListener(null);
        this.tvAddStartFeedingTimeView = null;
    }
}
