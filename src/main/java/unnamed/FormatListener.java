/*
 * Callback for an output format change, given two microsecond positions, an ExoPlayer Format and a
 * possibly null MediaFormat.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

public interface FormatListener {

    void onOutputFormat(long positionUs, long startUs, Format trackInfo, @Nullable MediaFormat outputFormat);

}
