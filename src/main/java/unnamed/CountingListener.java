/*
 * Declares one listener type that combines player, media-source, bandwidth and DRM event callbacks
 * with renderer-level events such as decoder setup and release, dropped frames, codec errors and
 * format changes. Implementers also accept the player with its Looper, the media period queue and
 * AnalyticsListener registrations, and expose release for teardown.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.List;

public interface CountingListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.EventListener, DrmSessionEventListener {
    void release();

    void notifyRenderedOutput(Object obj, long j);

    /**
     * Takes the period list and a separate period that may be null.
     */
    void setQueue(List<MediaSource.MediaPeriodId> list, @Nullable MediaSource.MediaPeriodId item);

    void reportDecoderName(String str);

    void reportDroppedFrames(long j, int i);

    void onRendererEnabled(DecoderCounters decoderStats);

    void onVideoInputFormatChanged(Format chunkTrackInfo, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

    void onAudioSinkError(Exception exc);

    /**
     * Pairs with removeAnalyticsListener for adding and removing analytics listeners.
     */
    void addAnalyticsListener(AnalyticsListener analyticsListener);

    void onDecoderReleased(String str);

    void onAudioPositionAdvancing(int i, long j);

    void onAudioDisabled(DecoderCounters decoderStats);

    void onVideoCodecError(Exception exc);

    void onVideoDecoderInitialized(String str, long j, long j2);

    void onStreamEnded();

    void onAudioCodecError(Exception exc);

    void onDroppedFrames(int i, long j, long j2);

    void onAudioDecoderReleased(DecoderCounters decoderStats);

    void removeAnalyticsListener(AnalyticsListener analyticsListener);

    /**
     * Supplies the player together with the Looper that implementers are given alongside it.
     */
    void setPlayerLooper(Player player, Looper looper);

    void onVideoDisabled(DecoderCounters decoderStats);

    void onAudioDecoderInitialized(String str, long j, long j2);

    void onAudioInputFormatChanged(Format chunkTrackInfo, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

    void onVideoFrameProcessingOffset(long j);
}
