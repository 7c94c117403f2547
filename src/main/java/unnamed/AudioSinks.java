/*
 * A static configure hook taking an ExoPlayer AudioSink and PlayerId; its body performs no action.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.PlayerId;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinks {

    public static void configure(
            AudioSink audioSink, PlayerId audioFormatInfo) {
    }
}
