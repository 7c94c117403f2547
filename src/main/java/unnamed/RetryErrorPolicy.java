/*
 * ExoPlayer LoadErrorHandlingPolicy that sets how many times a load is retried, how long to wait
 * between retries, and when to fall back to another location or track. Retry delays grow with the
 * error count up to a cap, certain exception types are not retried, and some HTTP error codes
 * trigger exclusion of the failing location or track.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.FileNotFoundException;
import java.io.IOException;

public class RetryErrorPolicy implements LoadErrorHandlingPolicy {
  private static final int RETRY_COUNT_UNSET = -1;
  public static final int DEFAULT_RETRY_COUNT = 3;
  public static final int MAX_RETRY_COUNT = 6;
  @Deprecated
  public static final long DEFAULT_MIN_RETRY_DELAY_MS = 60000L;
  public static final long BLACKLIST_DURATION_MS = 300000L;
  public static final long RETRY_DELAY_MS = 60000L;
  /**
   * RETRY_COUNT_UNSET (-1) selects the built-in defaults; any other value, including 0, is
   * returned as is for every data type.
   */
  private final int retryCountOverride;

  public RetryErrorPolicy() {
    this(RETRY_COUNT_UNSET);
  }

  public RetryErrorPolicy(int retryCountOverride) {
    this.retryCountOverride = retryCountOverride;
  }

  @Override
  public void onLoadTaskConcluded(long loadTaskId) {
    LoadErrorHandlingPolicy.super.onLoadTaskConcluded(loadTaskId);
  }

  @Override
  public int getMinimumLoadableRetryCount(int dataType) {
    if (this.retryCountOverride == RETRY_COUNT_UNSET) {
      return dataType == C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE ? 6 : 3;
    }
    return this.retryCountOverride;
  }

  @Override
  public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
    IOException exception = loadErrorInfo.exception;
    if (!(exception instanceof ParserException) && !(exception instanceof FileNotFoundException)
        && !(exception instanceof HttpDataSource.CleartextNotPermittedException)
        && !(exception instanceof Loader.UnexpectedLoaderException)
        && !DataSourceException.isCausedByPositionOutOfRange(exception)) {
      // errorCount 1 gives 0 ms, 2 gives 1000 ms, 4 gives 3000 ms; from 6 onward the delay stays
      // at 5000 ms.
      return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
    }
    // errors that are not worth retrying get an unset delay
    return C.TIME_UNSET;
  }

  @Override
  @Nullable
  public FallbackSelection getFallbackSelectionFor(FallbackOptions fallbackOptions, LoadErrorInfo loadErrorInfo) {
    if (!this.isFallbackResponseError(loadErrorInfo.exception)) {
      return null;
    }
    // Location fallback is preferred and excludes the failing location for 300000 ms (five
    // minutes); track fallback excludes the track for 60000 ms; null means no fallback.
    if (fallbackOptions.isFallbackAvailable(FALLBACK_TYPE_LOCATION)) {
      return new FallbackSelection(FALLBACK_TYPE_LOCATION, 300000L);
    }
    if (fallbackOptions.isFallbackAvailable(FALLBACK_TYPE_TRACK)) {
      return new FallbackSelection(FALLBACK_TYPE_TRACK, 60000L);
    }
    return null;
  }

  public boolean isFallbackResponseError(IOException exception) {
    if (!(exception instanceof HttpDataSource.InvalidResponseCodeException)) {
      return false;
    }
    int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
    // Example: a 404 qualifies, a 502 does not.
    return responseCode == 403 || responseCode == 404 || responseCode == 410
        || responseCode == 416 || responseCode == 500 || responseCode == 503;
  }
}
