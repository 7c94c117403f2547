/*
 * An ExoPlayer DataSource that holds no data: open always throws IOException, read throws
 * UnsupportedOperationException, close and addTransferListener do nothing, and getUri returns
 * null. INSTANCE is one shared object, while FACTORY creates a new instance on every call.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.Map;

/**
 * A {@link DataSource} that doesn't source any data.
 */
public final class EmptyDataSource implements DataSource {
    public static final EmptyDataSource INSTANCE = new EmptyDataSource();

    public static final DataSource.Factory FACTORY = () -> new EmptyDataSource();

    private EmptyDataSource() {
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Since open always fails, a caller following the normal open-then-read order stops here
        // before ever calling read.
        throw new IOException("DummyDataSource cannot be opened");
    }

    @Override
    public void close() {
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    @Nullable
    public Uri getUri() {
        return null;
    }

    @Override
    public Map getResponseHeaders() {
        // Defers to the interface's default header map instead of building one.
        return DataSource.super.getResponseHeaders();
    }
}
