/*
 * Reads the remaining license and playback durations from a DRM session's key status map and
 * returns them together as a pair of longs.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmDurations {

  public static final String LICENSE_DURATION_KEY = "LicenseDurationRemaining";
  public static final String PLAYBACK_DURATION_KEY = "PlaybackDurationRemaining";

  private DrmDurations() {

  }

  /**
   * Returns C.TIME_UNSET when the map is null or the value can't be parsed. A missing key also
   * gives TIME_UNSET, because get returns null and Long.parseLong(null) throws
   * NumberFormatException.
   */
  private static long parseLongOrDefault(@Nullable Map<String, String> keyRequestResponse, String key) {
    try {
      return keyRequestResponse != null ? Long.parseLong(keyRequestResponse.get(key)) :
          C.TIME_UNSET;
    } catch (NumberFormatException ignored) {
      return C.TIME_UNSET;
    }
  }

  @Nullable
  public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
    Map<String, String> keyRequestResponse = session.queryKeyStatus();
    // A null status map yields null, not a pair of TIME_UNSET values. In the pair, first holds the
    // license duration and second the playback duration.
    return keyRequestResponse == null ? null : new Pair<>(parseLongOrDefault(keyRequestResponse,
        DrmDurations.LICENSE_DURATION_KEY), parseLongOrDefault(keyRequestResponse,
        DrmDurations.PLAYBACK_DURATION_KEY));
  }

}
