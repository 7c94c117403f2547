package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The loader store keyed by the ad unit name ({@link AdPoolManager2#getLogger()}, {@link AdLoaderCache2}):
 * how many loaders a unit holds, taking, peeking, filling from another store, and dropping.
 */
public interface AdCacheApi extends AdBaseStore {
    int sizeOf(String adId, boolean includeFallback);

    AdLoader createLoader(String adId, @Nullable AdLoader existing, boolean force);

    AdLoader[] createLoaders(String adId, @Nullable AdLoader existing, boolean force);

    AdLoader getLoader(String adId);

    AdLoader peekLoader(String adId);

    void storeLoader(String adId, AdLoader loader);

    void addLoader2(String adId, AdLoader loader);

    void removeEntry(String adId);

    boolean hasEntry(String adId, boolean includeFallback);
}
