/*
 * ButterKnife binding for the row holder of the group list: the constructor finds the group icon
 * and name views in the row and assigns them to the holder, and unbind sets both back to null.
 */
package com.example.jiebao.modules.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class GroupListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupListRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public GroupListRecyclerViewAdapter$ViewHolder_ViewBinding(GroupListRecyclerViewAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row layout lacks the id, and the error message
        // names the field.
        target.iv_group = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'iv_group'", ImageView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupListRecyclerViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_group = null;
        target.tv_group_name = null;
    }
}
