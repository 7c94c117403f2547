/*
 * Wraps another manifest parser so that, when stream keys are given, the parsed manifest is cut
 * down to just those streams through its own copy method. With no keys, the delegate's result is
 * passed through as is.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringMediaParser<T extends FilterableManifest<T>> implements ParsingLoadable.Parser<T> {
    private final ParsingLoadable.Parser<? extends T> parser;
    @Nullable private final List<StreamKey> streamKeys;

    public FilteringMediaParser(ParsingLoadable.Parser<? extends T> parser, @Nullable List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        FilterableManifest mediaPeriodInfo = parser.parse(uri, inputStream);
        // A null or empty key list means no filtering, so the delegate's result is cast and
        // returned without a copy.
        return streamKeys == null || streamKeys.isEmpty()
                ? (T) mediaPeriodInfo
                : (T) mediaPeriodInfo.copy(streamKeys);
    }
}
