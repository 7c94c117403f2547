/*
 * Wraps an already opened upstream DataSource and splits its bytes into media data, which read
 * returns, and interleaved metadata blocks, which go to the ChunkListener. The remaining field
 * counts the media bytes left before the next header. Whenever it reaches zero, read first
 * consumes a header and its block through readChunk, then resets the count to chunkSize.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A {@link DataSource} that, after every {@code chunkSize} bytes of data, reads a single length
 * byte (in units of 16 bytes) followed by that many bytes of metadata, which are handed to the
 * {@link ChunkListener}.
 */
public final class LengthPrefixedDataSource implements DataSource {

  public interface ChunkListener {

    void onChunk(ParsableByteArray data);
  }

  private final DataSource upstream;
  private final int chunkSize;
  private final ChunkListener listener;

  private final byte[] headerBuffer;

  /**
   * Starts at chunkSize, so the stream begins with media data rather than a header.
   */
  private int remaining;

  public LengthPrefixedDataSource(DataSource upstream, int chunkSize, ChunkListener listener) {
    Assertions.checkArgument(chunkSize > 0);
    this.upstream = upstream;
    this.chunkSize = chunkSize;
    this.listener = listener;
    headerBuffer = new byte[1];
    remaining = chunkSize;
  }

  /**
   * Returns false on end of input, whether it comes before the header or partway through the
   * block, and read turns that into end of input. Example: header byte 0x03 gives 3 << 4 = 48
   * bytes; if the last 5 of them are zero, the listener receives 43.
   */
  private boolean readChunk() throws IOException {
    int read;
    // Read the byte containing the length.
    read = upstream.read(headerBuffer, 0, 1);
    if (read == C.RESULT_END_OF_INPUT) {
      return false;
    }

    // Convert the length to bytes.
    int length = (headerBuffer[0] & 0xff) << 4;
    if (length == 0) {
      // No payload to process.
      return true;
    }

    byte[] buffer = new byte[length];
    int written = 0;
    // Upstream reads may return fewer bytes than requested, so this loops until the whole block is
    // buffered.
    do {
      read = upstream.read(buffer, written, length - written);
      if (read == C.RESULT_END_OF_INPUT) {
        return false;
      }
      written += read;
    } while (written < length);

    // Remove any trailing padding of zeroes.
    while (length > 0 && buffer[length - 1] == 0) {
      length--;
    }
    // A block made only of zeroes is consumed but not reported.
    if (length > 0) {
      listener.onChunk(new ParsableByteArray(buffer, length));
    }
    return true;
  }

  /**
   * Open and close are unsupported, so the caller must open and close upstream directly.
   */
  @Override
  public void close() {
    throw new UnsupportedOperationException();
  }

  @Override
  public int read(byte[] buffer, int offset, int max) throws IOException {
    if (remaining == 0) {
      if (!readChunk()) {
        return C.RESULT_END_OF_INPUT;
      }
      remaining = chunkSize;
    }
    // A read never crosses a chunk boundary. Example: with chunkSize 100 and max 64, the first
    // read returns at most 64 bytes and leaves 36. The next read asks for at most 36, and the read
    // after that takes a header first.
    int result = upstream.read(buffer, offset, Math.min(remaining, max));
    if (result != C.RESULT_END_OF_INPUT) {
      remaining -= result;
    }
    return result;
  }

  @Override
  public long open(DataSpec spec) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void addTransferListener(TransferListener listener) {
    Assertions.checkNotNull(listener);
    upstream.addTransferListener(listener);
  }

  @Nullable
  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }
}
