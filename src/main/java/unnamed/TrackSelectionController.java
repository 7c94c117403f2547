/*
 * Track selection contract extending ExoPlayer's TrackSelection with lifecycle, playback-state,
 * blacklisting and chunk-load decisions. A nested factory turns an array of TrackDefinition values
 * into an array of controllers. Each definition pairs a TrackGroup with chosen track indices and a
 * type.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import com.google.android.exoplayer2.Format;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

public interface TrackSelectionController extends TrackSelection {

    interface TrackSelectionFactory {
        /**
         * Going by type, the parameters are the definitions, a bandwidth meter, the media period
         * id and the timeline, whatever their names suggest.
         */
        TrackSelectionController[] createTrackSelections(
                TrackDefinition[] definitions, BandwidthMeter groups, MediaSource.MediaPeriodId bandwidthMeter, Timeline timeline);
    }

    final class TrackDefinition {
        public final TrackGroup group;
        public final int[] tracks;
        public final int type;

        public TrackDefinition(TrackGroup group, int... tracks) {
            // The varargs form sets type to 0.
            this(group, tracks, 0);
        }

        public TrackDefinition(
                TrackGroup group,
                int[] tracks,
                int type) {
            this.group = group;
            // The array is stored as passed, so later changes by the caller show through this
            // field.
            this.tracks = tracks;
            this.type = type;
        }
    }

    /**
     * Receives the playback position, the buffered and available durations, the queued media
     * chunks and the chunk iterators.
     */
    void updateSelectedTracks(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List<? extends MediaChunk> queue,
            MediaChunkIterator[] mediaChunkIterators);

    void onDiscontinuity();

    void enable();

    void disable();

    void setSpeed(float speed);

    void setPlaying(boolean playing);

    Format getSelectionParams();

    int getTrackCount();

    int getSelectedIndex();

    int getSelectionReason();

    @Nullable
    Object getSelectionData();

    void release();

    boolean blacklist(int index, long playerStartTimeMs);

    boolean isBlacklisted(int index, long eventTimeMs);

    boolean shouldCancelChunkLoad(
            long loadPositionUs, Chunk load, List<? extends MediaChunk> queue);

    int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);
}
