package unnamed;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

public interface FormatListener {

    void onOutputFormat(long positionUs, long startUs, ChunkTrackInfo trackInfo, @Nullable MediaFormat outputFormat);

}
