package unnamed;

/** Receives the cached ad of a source, or null when the pool holds none ({@link AdPoolManager#loadAd}). */
public interface CacheCallback {
    void onResult(CachedAdResult result);
}
