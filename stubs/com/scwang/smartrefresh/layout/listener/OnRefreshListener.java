/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (not served by any registry here). The app
 * passes it as a Kotlin lambda (or a function reference) to SmartRefreshLayout.setOnRefreshListener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
