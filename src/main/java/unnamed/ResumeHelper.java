package unnamed;

import android.app.Activity;

/** Counts the app's activity resumes ({@link ActivityTracker}), so start-up checks can tell whether a page was shown. */
public final class ResumeHelper {
    private static volatile int resumeCount;

    private ResumeHelper() {
    }

    public static void onResume(Activity activity) {
        resumeCount++;
    }

    /** Whether more than {@code atLeast} resumes happened. */
    public static boolean checkResumed(int atLeast) {
        return resumeCount > atLeast;
    }
}
