/*
 * Checks ExoPlayer scheduler Requirements for a url and tag and reports which ones are unmet.
 */
package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementsChecker {
  boolean cancel();

  boolean checkRequirements(Requirements requirements, String url, String tag);

  Requirements getUnmetRequirements(Requirements requirements);
}
