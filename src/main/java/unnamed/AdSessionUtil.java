/*
 * Holds static hooks for an ad session tied to a TrackSelectionController; every hook is empty and
 * shouldShow always returns false.
 */
package unnamed;

import com.google.android.exoplayer2.source.chunk.Chunk;

import java.util.List;

public final class AdSessionUtil {

    public static void onAdShown(TrackSelectionController trackSelectionController) {
    }

    public static void reset(TrackSelectionController trackSelectionController) {
    }

    public static void setEnabled(TrackSelectionController trackSelectionController, boolean enabled) {
    }

    public static boolean shouldShow(TrackSelectionController trackSelectionController, long time, Chunk adRequestConfig, List list) {
        return false;
    }
}
