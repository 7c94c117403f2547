package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.File;

/** Defines a span of data that may or may not be cached. */
public class CacheSpan implements Comparable<CacheSpan> {

  /** The cache key that identifies the resource. */
  public final String key;
  /** The position of the {@link CacheSpan} in the resource. */
  public final long position;
  /** The length of the {@link CacheSpan}, or -1 if this is an open-ended hole. */
  public final long length;
  /** Whether the {@link CacheSpan} is cached. */
  public final boolean isCachedFile;
  /** The file corresponding to this {@link CacheSpan}, or null if {@link #isCachedFile} is false. */
  @Nullable public final File file;
  /** The last touch timestamp. */
  public final long lastTouchTimestamp;

  /**
   * Creates a hole CacheSpan.
   *
   * @param key The cache key that identifies the original resource.
   * @param position The position of the {@link CacheSpan} in the original resource.
   * @param length The length of the {@link CacheSpan}, or -1 for an open-ended hole.
   */
  public CacheSpan(String key, long position, long length) {
    this(key, position, length, C.TIME_UNSET, /* file= */ null);
  }

  /**
   * Creates a CacheSpan.
   *
   * @param key The cache key that identifies the original resource.
   * @param position The position of the {@link CacheSpan} in the original resource.
   * @param length The length of the {@link CacheSpan}, or -1 for an open-ended hole.
   * @param lastTouchTimestamp The last touch timestamp.
   * @param file The file corresponding to this {@link CacheSpan}, or null if it's a hole.
   */
  public CacheSpan(
      String key, long position, long length, long lastTouchTimestamp, @Nullable File file) {
    this.key = key;
    this.position = position;
    this.length = length;
    this.isCachedFile = file != null;
    this.file = file;
    this.lastTouchTimestamp = lastTouchTimestamp;
  }

  @Override
  public String toString() {
    return "[" + position + ", " + length + "]";
  }

  @Override
  public int compareTo(CacheSpan another) {
    if (!this.key.equals(another.key)) {
      return this.key.compareTo(another.key);
    }
    long startOffsetDiff = this.position - another.position;
    return startOffsetDiff == 0 ? 0 : ((startOffsetDiff < 0) ? -1 : 1);
  }

  /**
   * Returns whether this {@link CacheSpan} is an open-ended hole.
   *
   * @return Whether this {@link CacheSpan} is an open-ended hole.
   */
  public boolean isOpenEnded() {
    return length == -1L;
  }

  /**
   * Returns whether this {@link CacheSpan} is a hole.
   *
   * @return Whether this {@link CacheSpan} is a hole.
   */
  public boolean isHole() {
    return !isCachedFile;
  }
}
