/*
 * Tracks the app's activity lifecycle through three pieces of state. A static weak reference
 * follows the most recently created, started or resumed activity. A counter of started activities
 * turns its 0→1 and 1→0 changes into foreground and background VisibilityEvents on the default
 * EventBus. An optional ActivityTimerTracker, built from the config's tracker string, receives the
 * created, started and stopped callbacks. getCurrentActivity lets other code read the tracked
 * activity without keeping it alive.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * Static so getCurrentActivity works without an instance, and weak so a finished activity can
    * still be garbage collected; null until the first activity is tracked.
    */
   private static WeakReference<Activity> currentActivity;
   /**
    * Activities between onStart and onStop; the foreground and background transitions depend on
    * every start being paired with a stop.
    */
   private int startedActivityCount;
   private boolean isFirstLaunch = true;
   /**
    * Null when no tracker config was supplied, so every callback checks it before forwarding.
    */
   private final ActivityTimerTracker pageTracker;

   public ActivityTracker(AdConfig2 config) {
      String trackerConfig;
      if (config == null) {
         trackerConfig = null;
      } else {
         trackerConfig = config.getTrackerConfig();
      }

      // A null config and an empty tracker string both leave the instance without a page tracker.
      if (TextUtils.isEmpty(trackerConfig)) {
         this.pageTracker = null;
      } else {
         this.pageTracker = new ActivityTimerTracker(trackerConfig);
      }
   }

   /**
    * Returns null before any activity was tracked, or once the referenced activity was cleared or
    * collected.
    */
   public static Activity getCurrentActivity() {
      long start = System.currentTimeMillis();
      WeakReference<Activity> reference = currentActivity;
      Activity activity;
      if (reference == null) {
         activity = null;
      } else {
         activity = reference.get();
      }

      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

      return activity;
   }

   /**
    * Replaces the reference only when it points to a different activity or to nothing. A different
    * activity is cleared first, so the second check sees null and stores the new one; passing the
    * same live activity again keeps the existing reference.
    */
   private final void trackActivity(Activity activity) {
      long start = System.currentTimeMillis();
      WeakReference<Activity> reference = currentActivity;
      if (reference != null && reference.get() != activity) {
         currentActivity.clear();
      }

      reference = currentActivity;
      if (reference == null || reference.get() == null) {
         currentActivity = new WeakReference<>(activity);
      }

      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
      long start = System.currentTimeMillis();
      String tag = StringDecoder.decode("");
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(""));
      message.append(activity.getLocalClassName());
      AdLogger.log(tag, message.toString());
      this.trackActivity(activity);
      ActivityTimerTracker tracker = this.pageTracker;
      if (tracker != null) {
         tracker.onActivityCreated(activity);
      }

      if (this.isFirstLaunch) {
         this.isFirstLaunch = false;
      }

      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      long start = System.currentTimeMillis();
      WeakReference<Activity> reference = currentActivity;
      // Clears only when the destroyed activity is the tracked one, so destroying a background
      // activity leaves the current reference intact.
      if (reference != null && reference.get() == activity) {
         currentActivity.clear();
      }

      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivityPaused(Activity activity) {
      long start = System.currentTimeMillis();
      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivityResumed(Activity activity) {
      long start = System.currentTimeMillis();
      String tag = StringDecoder.decode("");
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(""));
      message.append(activity.getLocalClassName());
      AdLogger.log(tag, message.toString());
      this.trackActivity(activity);
      // These run on every resume, not only the first, so each return to an activity notifies
      // ResumeHelper and requests an AdStatsManager load.
      ResumeHelper.onResume(activity);
      AdStatsManager.getInstance().requestLoad();
      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      long start = System.currentTimeMillis();
      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivityStarted(Activity activity) {
      long start = System.currentTimeMillis();
      String tag = StringDecoder.decode("");
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(""));
      message.append(activity.getLocalClassName());
      AdLogger.log(tag, message.toString());
      this.trackActivity(activity);
      // Incremented before the foreground check and before forwarding, so the tracker sees a count
      // that includes this activity, for example 1 for the first one.
      ++this.startedActivityCount;
      // First started activity: the app came to the foreground
      if (this.startedActivityCount == 1) {
         PermissionSettings.getInstance().checkDailyRefresh();
         // Event code 1 marks foreground here, and code 2 marks background in onActivityStopped.
         EventBus.getDefault().post(new VisibilityEvent(1));
         ServiceManager.getService(UserInfoManager.class).retryPendingRefresh();
      }

      ActivityTimerTracker tracker = this.pageTracker;
      if (tracker != null) {
         tracker.onActivityStarted(activity, this.startedActivityCount);
      }

      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }

   @Override
   public void onActivityStopped(Activity activity) {
      long start = System.currentTimeMillis();
      // Decremented first, so going from one started activity to none yields 0 and posts the
      // background event; the tracker then receives the remaining count.
      --this.startedActivityCount;
      // No started activity left: the app went to the background
      if (this.startedActivityCount == 0) {
         EventBus.getDefault().post(new VisibilityEvent(2));
      }

      ActivityTimerTracker tracker = this.pageTracker;
      if (tracker != null) {
         tracker.onActivityStopped(activity, this.startedActivityCount);
      }

      long end = System.currentTimeMillis();
      if (end - start > 1725343980006L) {
         System.out.println(end - start + "");
      }

   }
}
