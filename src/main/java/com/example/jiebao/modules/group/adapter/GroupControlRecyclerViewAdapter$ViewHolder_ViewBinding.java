/*
 * ButterKnife binding for the device-row holder of the group control list: the constructor finds
 * the state icon and name views in the inflated row and stores them on the holder, and unbind
 * clears both fields again.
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

public class GroupControlRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupControlRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public GroupControlRecyclerViewAdapter$ViewHolder_ViewBinding(GroupControlRecyclerViewAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.iv_device_state = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'iv_device_state'", ImageView.class);
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupControlRecyclerViewAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_device_state = null;
        target.tv_device_name = null;
    }
}
