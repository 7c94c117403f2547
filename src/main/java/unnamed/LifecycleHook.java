/*
 * As activity lifecycle callbacks, it logs each activity's simple class name on create, resume and
 * destroy; the other four callbacks are empty. Nothing is stored, so it holds no reference to an
 * activity after a callback returns.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Logs the app's activities coming and going when the settings ask for it ({@link AdConfig2#isLifecycleEnabled}). */
public class LifecycleHook implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.log(null, activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.log(null, activity.getClass().getSimpleName());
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
        Logger2.log(null, activity.getClass().getSimpleName());
    }
}
