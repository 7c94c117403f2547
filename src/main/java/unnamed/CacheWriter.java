package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A helper to write a {@link DataSpec} to a {@link Cache} via a {@link CacheDataSource}.
 */
public final class CacheWriter {

  /** Receives progress updates during cache operations. */
  public interface ProgressListener {

    /**
     * Called when progress is made during a cache operation.
     *
     * @param requestLength The length of the content being cached in bytes, or -1 if unknown.
     * @param bytesCached The number of bytes that are cached.
     * @param newBytesCached The number of bytes that have been newly cached since the last progress
     *     update.
     */
    void onProgress(long requestLength, long bytesCached, long newBytesCached);

  }

  /** Size of the temporary buffer to use for data transfer. */
  public static final int BUFFER_SIZE = 128 * 1024;

  private final CacheDataSource cacheDataSource;
  private final DataSpec dataSpec;
  private final Cache cache;
  private final String cacheKey;
  private final byte[] buffer;
  @Nullable private final ProgressListener progressListener;

  private long bytesCached;
  private long contentLength;
  private long readPosition;
  private volatile boolean isCanceled;

  /**
   * Constructs a CacheWriter.
   *
   * @param cacheDataSource A {@link CacheDataSource} that writes to the target cache.
   * @param dataSpec Defines the data to be written.
   * @param temporaryBuffer A temporary buffer to be used for writing data, or {@code null} to
   *     allocate a temporary buffer internally.
   * @param progressListener A listener to receive progress updates, or {@code null}.
   */
  public CacheWriter(
      CacheDataSource cacheDataSource,
      DataSpec dataSpec,
      @Nullable byte[] temporaryBuffer,
      @Nullable ProgressListener progressListener) {
    this.cacheDataSource = cacheDataSource;
    this.cache = cacheDataSource.getCache();
    this.dataSpec = dataSpec;
    this.buffer = temporaryBuffer != null ? temporaryBuffer : new byte[BUFFER_SIZE];
    this.progressListener = progressListener;
    cacheKey = cacheDataSource.getCacheKeyFactory().buildCacheKey(dataSpec);
    readPosition = dataSpec.position;
  }

  /**
   * Downloads the data, skipping parts that are already cached.
   *
   * @throws InterruptedIOException If {@link #cancel()} has been called.
   * @throws IOException If an error occurs reading data from the input or writing to the cache.
   */
  @WorkerThread
  public void download() throws IOException {
    checkCanceled();

    bytesCached =
        cache.getCachedBytes(
            cacheKey,
            dataSpec.position,
            dataSpec.length);

    if (dataSpec.length != C.LENGTH_UNSET) {
      contentLength = dataSpec.position + dataSpec.length;
    } else {
      long resourceContentLength =
          ContentMetadata.getContentLength(cache.getContentMetadata(cacheKey));
      contentLength = resourceContentLength == C.LENGTH_UNSET ? C.LENGTH_UNSET : resourceContentLength;
    }

    if (progressListener != null) {
      progressListener.onProgress(getBytesLeft(), bytesCached, 0);
    }

    while (contentLength == C.LENGTH_UNSET || readPosition < contentLength) {
      checkCanceled();
      long blockLength =
          contentLength == C.LENGTH_UNSET ? Long.MAX_VALUE : contentLength - readPosition;
      long skipLength = cache.getCachedLength(cacheKey, readPosition, blockLength);

      if (skipLength > 0) {
        // skip cached segment.
        readPosition += skipLength;
      } else {
        // Not cached: read the missing block into the cache.
        skipLength = -skipLength;
        if (skipLength == Long.MAX_VALUE) {
          skipLength = C.LENGTH_UNSET;
        }
        readPosition += readChunk(readPosition, skipLength);
      }
    }
  }

  /**
   * Cancels the caching job.
   */
  public void cancel() {
    isCanceled = true;
  }

  /**
   * Reads the block starting at {@code readPosition} into the cache and returns the number of bytes
   * read. A {@code length} of -1 means the length is unknown.
   */
  private long readChunk(long readPosition, long length) throws IOException {
    DataSpec readDataSpec;
    boolean endOfInput = readPosition + length == contentLength || length == C.LENGTH_UNSET;
    long resolvedLength = C.LENGTH_UNSET;

    boolean openSuccess;
    if (length != C.LENGTH_UNSET) {
      readDataSpec = dataSpec.buildUpon().setPosition(readPosition).setLength(length).build();
      try {
        resolvedLength = cacheDataSource.open(readDataSpec);
        openSuccess = true;
      } catch (IOException e) {
        DataSourceUtil.closeQuietly(cacheDataSource);
        openSuccess = false;
      }
    } else {
      openSuccess = false;
    }

    if (!openSuccess) {
      checkCanceled();
      readDataSpec = dataSpec.buildUpon().setPosition(readPosition).setLength(C.LENGTH_UNSET).build();
      try {
        resolvedLength = cacheDataSource.open(readDataSpec);
      } catch (IOException e) {
        DataSourceUtil.closeQuietly(cacheDataSource);
        throw e;
      }
    }

    int totalRead = 0;
    try {
      if (endOfInput && resolvedLength != C.LENGTH_UNSET) {
        setContentLength(readPosition + resolvedLength);
      }
      int bytesRead = 0;
      while (bytesRead != C.RESULT_END_OF_INPUT) {
        checkCanceled();
        bytesRead = cacheDataSource.read(buffer, 0, buffer.length);
        if (bytesRead != C.RESULT_END_OF_INPUT) {
          totalRead += bytesRead;
          addBytesCached(bytesRead);
        }
      }
      if (endOfInput) {
        setContentLength(readPosition + totalRead);
      }
    } catch (IOException e) {
      DataSourceUtil.closeQuietly(cacheDataSource);
      throw e;
    }
    cacheDataSource.close();
    return totalRead;
  }

  private void addBytesCached(long value) {
    bytesCached += value;
    if (progressListener != null) {
      progressListener.onProgress(getBytesLeft(), bytesCached, value);
    }
  }

  private long getBytesLeft() {
    return contentLength != C.LENGTH_UNSET ? (contentLength - dataSpec.position) : C.LENGTH_UNSET;
  }

  private void checkCanceled() throws InterruptedIOException {
    if (isCanceled) {
      throw new InterruptedIOException();
    }
  }

  private void setContentLength(long newContentLength) {
    if (contentLength == newContentLength) {
      return;
    }
    contentLength = newContentLength;
    if (progressListener != null) {
      progressListener.onProgress(getBytesLeft(), bytesCached, 0);
    }
  }
}
