// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): called when the user pulls the container down far enough.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
