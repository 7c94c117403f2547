/*
 * As activity lifecycle callbacks, it reacts only to creation and only after SdkCore reports it is
 * initialized. Activities created before that are not passed on by this class later.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Hands each new activity to the ad sources once the framework is up ({@link SdkCore#notifyActivities}). */
public final class AdManager2 implements Application.ActivityLifecycleCallbacks {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AdManager2 INSTANCE = new AdManager2();

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checked for each activity, so the first activity created after initialization is the
        // first one handed on.
        if (SdkCore.isInitialized()) {
            SdkCore.notifyActivities(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
