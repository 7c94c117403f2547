/*
 * Supplies a playback position by choosing between a standalone clock and the media clock of at
 * most one enabled renderer. The player registers renderers through onRendererEnabled and
 * onRendererDisabled and toggles running with start and stop. It reads the position through
 * syncAndGetPositionUs, which decides which clock applies. While the renderer clock is in use,
 * each sync copies its position and playback parameters into the standalone clock, so falling back
 * later continues from the same point. Parameter changes found during a sync are reported to the
 * listener.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.StandaloneMediaClock;

public final class MediaClockSwitcher implements MediaClock {
    /**
     * Becomes false only inside syncClocks, and is set back to true when the clock renderer is
     * disabled or can no longer drive time.
     */
    private boolean isUsingStandaloneClock;
    /**
     * Mirrors start and stop so that switching clocks restarts the standalone clock only while
     * playback is running.
     */
    private boolean started;
    private final StandaloneMediaClock standaloneClock;
    private final MediaClockSwitcher.PlaybackParametersListener listener;
    @Nullable
    private MediaClock rendererClock;
    @Nullable
    private Renderer clockRenderer;


    public MediaClockSwitcher(MediaClockSwitcher.PlaybackParametersListener listener, Clock clock) {
        this.listener = listener;
        this.standaloneClock = new StandaloneMediaClock(clock);
        this.isUsingStandaloneClock = true;
    }

    /**
     * Since && binds tighter than ||, this is true when there is no clock renderer, it has ended,
     * or it is not ready and either the caller reports it ended or it has read its stream to the
     * end.
     */
    private boolean shouldUseStandaloneClock(boolean rendererEnded) {
        return this.clockRenderer == null || this.clockRenderer.isEnded() || !this.clockRenderer.isReady() && (rendererEnded || this.clockRenderer.hasReadStreamToEnd());
    }

    private void syncClocks(boolean rendererEnded) {
        if (!this.shouldUseStandaloneClock(rendererEnded)) {
            MediaClock mediaClock = Assertions.checkNotNull(this.rendererClock);
            long rendererClockPositionUs = mediaClock.getPositionUs();
            if (this.isUsingStandaloneClock) {
                // Prevents the position from going backwards: with the standalone clock at
                // 5,000,000 us and the renderer at 4,900,000 us, the standalone clock freezes at
                // 5,000,000 and stays in use until the renderer catches up.
                if (rendererClockPositionUs < this.standaloneClock.getPositionUs()) {
                    this.standaloneClock.stop();
                    return;
                }

                this.isUsingStandaloneClock = false;
                if (this.started) {
                    // The standalone clock keeps running as a fallback and is realigned to the
                    // renderer on every sync below.
                    this.standaloneClock.start();
                }
            }

            this.standaloneClock.resetPosition(rendererClockPositionUs);
            PlaybackParameters playbackParameters = mediaClock.getPlaybackParameters();
            // The listener is notified only when the renderer's parameters differ from the copy,
            // so repeated syncs do not report the same change twice.
            if (!playbackParameters.equals(this.standaloneClock.getPlaybackParameters())) {
                this.standaloneClock.setPlaybackParameters(playbackParameters);
                this.listener.onPlaybackParametersChanged(playbackParameters);
            }

        } else {
            this.isUsingStandaloneClock = true;
            if (this.started) {
                this.standaloneClock.start();
            }

        }
    }

    public void onRendererDisabled(Renderer renderer) {
        // Disabling any renderer other than the clock owner is ignored; the standalone clock keeps
        // the position from the last sync.
        if (renderer == this.clockRenderer) {
            this.rendererClock = null;
            this.clockRenderer = null;
            this.isUsingStandaloneClock = true;
        }

    }

    public void start() {
        this.started = true;
        this.standaloneClock.start();
    }

    public long syncAndGetPositionUs(boolean rendererEnded) {
        this.syncClocks(rendererEnded);
        return this.getPositionUs();
    }

    /**
     * Moves only the standalone clock; while the renderer clock is in use, getPositionUs keeps
     * reading the renderer.
     */
    public void resetPosition(long positionUs) {
        this.standaloneClock.resetPosition(positionUs);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (this.rendererClock != null) {
            this.rendererClock.setPlaybackParameters(playbackParameters);
            // The renderer may adjust the requested parameters, so the standalone clock copies the
            // value the renderer actually holds.
            playbackParameters = this.rendererClock.getPlaybackParameters();
        }

        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    public void stop() {
        this.started = false;
        this.standaloneClock.stop();
    }

    public void onRendererEnabled(Renderer renderer) throws ExoPlaybackException {
        MediaClock rendererMediaClock = renderer.getMediaClock();
        // A renderer without a clock, or the same clock enabled again, changes nothing, while a
        // second different clock is rejected.
        if (rendererMediaClock != null && rendererMediaClock != this.rendererClock) {
            if (this.rendererClock != null) {
                throw ExoPlaybackException.createForUnexpected(new IllegalStateException("Multiple renderer media clocks enabled."));
            } else {
                this.rendererClock = rendererMediaClock;
                this.clockRenderer = renderer;
                // The newly registered clock starts with the current parameters, but the position
                // still comes from the standalone clock until the next sync.
                this.rendererClock.setPlaybackParameters(this.standaloneClock.getPlaybackParameters());
            }
        }
    }

    @Override
    public long getPositionUs() {
        // checkNotNull holds because the flag is false only while a renderer clock is registered.
        return this.isUsingStandaloneClock ? this.standaloneClock.getPositionUs() : Assertions.checkNotNull(this.rendererClock).getPositionUs();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        // A registered renderer clock supplies the parameters even while the standalone clock
        // supplies the position.
        return this.rendererClock != null ? this.rendererClock.getPlaybackParameters() : this.standaloneClock.getPlaybackParameters();
    }

    public interface PlaybackParametersListener {
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }
}
