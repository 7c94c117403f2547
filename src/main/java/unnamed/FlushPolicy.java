/*
 * Decides from a cache count whether a flush may happen now.
 */
package unnamed;

public interface FlushPolicy  {
    boolean canFlush(int cacheCount);
}
