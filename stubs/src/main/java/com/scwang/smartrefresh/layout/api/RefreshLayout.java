// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the refresh container as a refresh listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Ends the refresh that is running and hides the indicator.
     */
    RefreshLayout finishRefresh();
}
