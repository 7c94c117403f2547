/*
 * Offers a static hook taking an ExoPlayer DRM instance, session id bytes and player id.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.PlayerId;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

public final class DrmHelper {

  public static void clearDrmSession(ExoMediaDrm drm, byte[] sessionId, PlayerId info) {
  }

}
