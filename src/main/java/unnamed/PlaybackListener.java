/*
 * Callbacks for media loading: the duration, size and rotation once the media is ready, or the
 * error that stopped it.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface PlaybackListener {
    void onMediaReady(@NonNull Uri uri, int duration, int width, int height, int rotation);
    void onError(@NonNull Throwable error);
}
