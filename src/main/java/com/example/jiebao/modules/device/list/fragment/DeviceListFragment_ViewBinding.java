/*
 * Fills the fragment's three view fields by id from the given view and sets them back to null on
 * unbind.
 */
package com.example.jiebao.modules.device.list.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.example.jiebao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceListFragment_ViewBinding implements Unbinder {
    private DeviceListFragment target;

    public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
        this.target = target;

        // findRequired lookups throw, naming the field, if the id is missing or of the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerView'", RecyclerViewEmpty.class);
    }

    @Override
    public void unbind() {
        DeviceListFragment target = this.target;
        // target is cleared below, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.emptyView = null;
        target.recyclerView = null;
    }
}
