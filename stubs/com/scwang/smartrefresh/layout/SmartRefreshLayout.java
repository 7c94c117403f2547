/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout; the 1.x artifacts
 * are not served by any registry here, and 2.x lives in another package). Written from the app's callers
 * (17 list screens, layouts, ActivityMagicBinding): a layout that hosts one content child, takes a header
 * through setRefreshHeader, and on a pull-down gesture past the header's height enters the refreshing
 * state and calls the OnRefreshListener; finishRefresh() ends it; setEnableRefresh(false) turns pulling off.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub only refreshes on a pull-down under a header; the library's footer, load-more and
 * auto-refresh features and its XML attribute options are absent here.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_HEADER_DP = 60;

    private RefreshHeader header;
    private OnRefreshListener listener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float offset;
    private float downY;
    private float dragStartY;
    private final int touchSlop;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header declared in XML as a child is taken as the refresh header.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.TOP;
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null && header.getView().getParent() == this) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), 0,
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        applyOffset();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        if (!enabled && !refreshing) {
            animateTo(0);
        }
        return this;
    }

    /**
     * This stub slides the header back at once, while the library's finishRefresh() first keeps
     * the header's finished state on screen for the header's finish duration.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (header != null) {
                header.onRefreshFinished(this);
            }
        }
        if (!dragging) {
            animateTo(0);
        }
        return this;
    }

    /** The hosted content: the first child that is not the header. */
    private View content() {
        View headerView = header == null ? null : header.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private float headerHeight() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : DEFAULT_HEADER_DP * getResources().getDisplayMetrics().density;
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
        if (header != null && !refreshing) {
            header.onMoving(offset / headerHeight());
        }
    }

    private void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset - headerHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(headerHeight());
        if (header != null) {
            header.onRefreshStarted(this);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** True if the view under (x, y), or one of its descendants there, can still scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPull(MotionEvent ev) {
        if (!enableRefresh || refreshing || !isEnabled()) {
            return false;
        }
        View content = content();
        if (content == null) {
            return true;
        }
        return !canScrollUp(content, ev.getX() - content.getLeft() - content.getTranslationX(),
                ev.getY() - content.getTop() - content.getTranslationY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull(ev)) {
                    dragging = true;
                    dragStartY = downY + touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enableRefresh && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull(ev)) {
                    dragging = true;
                    dragStartY = downY + touchSlop;
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    // The offset grows linearly with the finger and has no upper limit, unlike the
                    // library, which damps the pull and caps it at a multiple of the header
                    // height.
                    setOffset(Math.max(0f, (ev.getY() - dragStartY) * DRAG_RATE));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight()) {
                        startRefresh();
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            setOffset(refreshing ? headerHeight() : 0f);
        }
        dragging = false;
        super.onDetachedFromWindow();
    }
}
