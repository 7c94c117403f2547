package unnamed;

import com.google.android.exoplayer2.Format;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.util.List;

public interface CountingListener extends Player.Listener, BaseListener, TrackGroupSet.EventListener, SupportListener {
    void release();

    void notifyRenderedOutput(Object obj, long j);

    void setQueue(List<MediaQueue.Item> list, @Nullable MediaQueue.Item item);

    void reportDecoderName(String str);

    void reportDroppedFrames(long j, int i);

    void onRendererEnabled(DecoderStats decoderStats);

    void onVideoInputFormatChanged(Format chunkTrackInfo, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

    void onAudioSinkError(Exception exc);

    void addAnalyticsListener(AnalyticsListener analyticsListener);

    void onDecoderReleased(String str);

    void onAudioPositionAdvancing(int i, long j);

    void onAudioDisabled(DecoderStats decoderStats);

    void onVideoCodecError(Exception exc);

    void onVideoDecoderInitialized(String str, long j, long j2);

    void onStreamEnded();

    void onAudioCodecError(Exception exc);

    void onDroppedFrames(int i, long j, long j2);

    void onAudioDecoderReleased(DecoderStats decoderStats);

    void removeAnalyticsListener(AnalyticsListener analyticsListener);

    void setPlayerLooper(Player player, Looper looper);

    void onVideoDisabled(DecoderStats decoderStats);

    void onAudioDecoderInitialized(String str, long j, long j2);

    void onAudioInputFormatChanged(Format chunkTrackInfo, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

    void onVideoFrameProcessingOffset(long j);
}
