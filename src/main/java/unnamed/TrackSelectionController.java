package unnamed;

import com.google.android.exoplayer2.Format;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

public interface TrackSelectionController extends TrackSelection {

    interface TrackSelectionFactory {
        TrackSelectionController[] createTrackSelections(
                TrackDefinition[] definitions, TrackGroupSet groups, PlaybackSource.Factory bandwidthMeter, PlaybackTimeline timeline);
    }

    final class TrackDefinition {
        public final TrackGroupInfo group;
        public final int[] tracks;
        public final int type;

        public TrackDefinition(TrackGroupInfo group, int... tracks) {
            this(group, tracks, 0);
        }

        public TrackDefinition(
                TrackGroupInfo group,
                int[] tracks,
                int type) {
            this.group = group;
            this.tracks = tracks;
            this.type = type;
        }
    }

    void updateSelectedTracks(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List<? extends QueuedChunk> queue,
            ChunkCursor[] mediaChunkIterators);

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
            long loadPositionUs, AdRequestConfig load, List<? extends QueuedChunk> queue);

    int evaluateQueueSize(long playbackPositionUs, List<? extends QueuedChunk> queue);
}
