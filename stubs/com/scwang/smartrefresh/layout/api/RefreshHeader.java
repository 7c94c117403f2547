/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (not served by any registry here). The app only
 * passes a ClassicsHeader to setRefreshHeader; these are the few calls the layout makes on its header.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view shown above the content while pulling and refreshing. */
    View getView();

    /** Pull progress while dragging: 0 is closed, 1 or more means releasing now starts a refresh. */
    void onMoving(float percent);

    void onRefreshStarted(RefreshLayout layout);

    void onRefreshFinished(RefreshLayout layout);
}
