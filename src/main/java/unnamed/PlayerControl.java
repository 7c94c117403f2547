/*
 * Player-side contract for live configuration, reset, elapsed time, a ratio of two long values,
 * and seeking.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;

public interface PlayerControl {

    void register(MediaItem.LiveConfiguration info);

    void reset();

    long getElapsed();

    float ratio(long price, long baseline);

    void seekTo(long pos);

}
