/*
 * Ties an ad view's cleanup to its container: the first time the container leaves the window, the
 * ad view is taken out of its parent and the release task runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Releases an ad's view once the container it was put in leaves the window. */
public final class AdViewHelper {
    private AdViewHelper() {
    }

    public static void setReleaseCallback(ViewGroup container, View adView, Runnable release) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself first, so a later attach and detach of the same
                // container does not run `release` a second time.
                v.removeOnAttachStateChangeListener(this);
                // The ad view may already be out of any parent, in which case the removal is
                // skipped and only `release` runs.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                release.run();
            }
        });
    }
}
