/*
 * Stand-in for XPopup's BasePopupView (com.lxj:xpopup is not served by any registry here). Written from the
 * app's callers: ~100 popups (through the app's popup bases and BottomPopupView/AttachPopupView) override
 * getImplLayoutId, onCreate, onShow, onDismiss, onDestroy, getMaxWidth, getPopupWidth, onBackPressed,
 * show, dismiss and destroy, read popupContentView, and keep popups in WeakReference<BasePopupView>.
 *
 * A popup is a full-window FrameLayout: show() inflates getImplLayoutId() into itself (once), calls
 * onCreate() once, adds itself over the activity's content view and calls onShow(); dismiss() removes it
 * and calls onDismiss(). Touching outside the content or pressing back dismisses it (both can be turned
 * off for the app's builder); destroy() dismisses and calls onDestroy(), which also runs when the host
 * activity is destroyed, or on each dismiss when the builder asks for destroy-on-dismiss.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout {
    // Hides View.mContext, which Robolectric's android-all exposes (the SDK's android.jar does not):
    // Kotlin would otherwise resolve a popup's own `mContext` property to that field.
    @SuppressWarnings("unused")
    private Context mContext;
    private View implView;
    private boolean created;
    private boolean showing;
    private Activity hostActivity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private PopupAnimation popupAnimation;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean destroyOnDismiss;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
    }

    /** Layout resource of the popup's content; 0 means no content. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is inflated and before the popup is first shown. */
    public void onCreate() {
    }

    /** Called each time the popup has been added to the window. */
    public void onShow() {
    }

    /** Called each time the popup has been removed. */
    public void onDismiss() {
    }

    /** Called when the host activity is destroyed. */
    public void onDestroy() {
    }

    /** Upper bound for the content width in pixels; 0 means none. */
    public int getMaxWidth() {
        return 0;
    }

    /** Exact content width in pixels; 0 means the layout's own width. */
    public int getPopupWidth() {
        return 0;
    }

    /** Return true to consume the back key (the popup then stays). */
    public boolean onBackPressed() {
        return false;
    }

    /** The inflated getImplLayoutId() view, or null before the first show(). */
    public View getPopupContentView() {
        return implView;
    }

    /* The four setters below are for the app's popup builder (unnamed.DialogFactory); shows are instant. */
    public BasePopupView setPopupAnimation(PopupAnimation animation) {
        popupAnimation = animation;
        return this;
    }

    public BasePopupView setDismissOnBackPressed(boolean enabled) {
        dismissOnBackPressed = enabled;
        return this;
    }

    public BasePopupView setDismissOnTouchOutside(boolean enabled) {
        dismissOnTouchOutside = enabled;
        return this;
    }

    public BasePopupView setDestroyOnDismiss(boolean enabled) {
        destroyOnDismiss = enabled;
        return this;
    }

    /** Where the content sits inside the full-window popup (subclasses place it). */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Lets a subclass adjust the content's layout params after inflation. */
    protected void onContentParams(LayoutParams params) {
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                ViewGroup.LayoutParams raw = implView.getLayoutParams();
                LayoutParams params = raw instanceof LayoutParams ? (LayoutParams) raw
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (params.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    params.gravity = getContentGravity();
                }
                if (getPopupWidth() > 0) {
                    params.width = getPopupWidth();
                }
                onContentParams(params);
                addView(implView, params);
            }
            onCreate();
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        watchHost(activity);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (destroyOnDismiss) {
            releasePopup();
        }
    }

    /** Dismisses the popup and releases it: onDestroy() runs. */
    public void destroy() {
        boolean releasedByDismiss = showing && destroyOnDismiss;
        dismiss();
        if (!releasedByDismiss) {
            releasePopup();
        }
    }

    private void releasePopup() {
        if (lifecycleCallbacks != null) {
            hostActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
            hostActivity = null;
        }
        onDestroy();
    }

    private void watchHost(Activity activity) {
        if (lifecycleCallbacks != null) {
            return;
        }
        hostActivity = activity;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == hostActivity) {
                    destroy();
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = getMaxWidth();
        if (implView != null && maxWidth > 0 && getPopupWidth() <= 0
                && implView.getMeasuredWidth() > maxWidth) {
            LayoutParams lp = (LayoutParams) implView.getLayoutParams();
            int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            implView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The popup covers the window: touches never reach what is under it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissOnTouchOutside && !insideContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean insideContent(MotionEvent event) {
        if (implView == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        return x >= implView.getLeft() && x < implView.getRight()
                && y >= implView.getTop() && y < implView.getBottom();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                    && !onBackPressed() && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
