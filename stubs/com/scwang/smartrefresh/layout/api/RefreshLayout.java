/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh:SmartRefreshLayout
 * is not served by any registry here). Written from the app's callers: the argument of every
 * setOnRefreshListener lambda is a RefreshLayout, and SmartRefreshLayout's calls are chained from it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    /** Ends the refreshing state (the header slides back); does nothing when not refreshing. */
    RefreshLayout finishRefresh();
}
