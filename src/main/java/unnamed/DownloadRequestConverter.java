/*
 * Converts an ExoPlayer DownloadRequest into the program's AdDownloadRequest type.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadRequest;

public interface DownloadRequestConverter {
   AdDownloadRequest toDownloadRequest(DownloadRequest request);
}
