package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * CSJ's "click eye": when the splash closes, its view shrinks into a small window in a corner of the
 * screen and stays there until the SDK shows its own small view or the user closes it.
 */
public final class ClickEyeManager {
    public interface ClickEyeCallback {
        void onShow();

        void onStateChanged(int state);
    }

    public static final int STATE_SHOWN = 1;
    public static final int STATE_DISMISSED = 0;

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private ViewGroup decorView;
    private View shownView;
    private ClickEyeCallback callback;
    private boolean readyToShow;

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void attach(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
    }

    public void setReadyToShow(boolean readyToShow) {
        this.readyToShow = readyToShow;
    }

    public boolean isShowing() {
        return shownView != null;
    }

    /** Moves the ad's view into a small window at the bottom end of the screen, then tells the callback. */
    public void show(View clickEyeView, ViewGroup container, ClickEyeCallback callback) {
        if (!readyToShow || clickEyeView == null || decorView == null) {
            return;
        }
        if (clickEyeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) clickEyeView.getParent()).removeView(clickEyeView);
        }
        int width = decorView.getWidth() / 3;
        int height = decorView.getHeight() / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        decorView.addView(clickEyeView, params);
        shownView = clickEyeView;
        this.callback = callback;
        callback.onStateChanged(STATE_SHOWN);
        callback.onShow();
    }

    public void dismiss() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        ClickEyeCallback last = callback;
        shownView = null;
        callback = null;
        splashAd = null;
        splashView = null;
        decorView = null;
        readyToShow = false;
        if (last != null) {
            last.onStateChanged(STATE_DISMISSED);
        }
    }
}
