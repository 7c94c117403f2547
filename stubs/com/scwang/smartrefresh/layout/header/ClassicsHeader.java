/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served by any registry here). Written from the
 * app's callers, which only construct it with a Context and pass it to SmartRefreshLayout.setRefreshHeader:
 * a small row with a spinner and a status line that follows the pull and refresh states.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * This header shows only a spinner and a fixed English status line, while the library's header
 * also shows an arrow and a last-update time, with text taken from localized resources.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar progress;
    private final TextView title;
    private boolean finished;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (8 * density);
        addView(progress, lp);
        title = new TextView(context);
        title.setTextSize(14);
        title.setTextColor(0xFF666666);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title.setText("Pull down to refresh");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(float percent) {
        if (finished) {
            if (percent > 0f) {
                return;
            }
            finished = false;
        }
        progress.setVisibility(GONE);
        title.setText(percent >= 1f ? "Release to refresh" : "Pull down to refresh");
    }

    @Override
    public void onRefreshStarted(RefreshLayout layout) {
        finished = false;
        progress.setVisibility(VISIBLE);
        title.setText("Refreshing");
    }

    @Override
    public void onRefreshFinished(RefreshLayout layout) {
        finished = true;
        progress.setVisibility(GONE);
        title.setText("Refresh finished");
    }
}
