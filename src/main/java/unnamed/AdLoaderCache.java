/*
 * Stores ad loaders in pools inherited from AdPoolManager2, keyed by the caller's pool key with
 * the result of StringDecoder.decode put in front, and implements AdLoaderStore mostly by passing
 * that prefixed key to a base-class method. The lookups getLoader, getLoaders, findLoader and
 * pollLoader describe what they want through an AdRequestBuilder request, and only pollLoader
 * builds it with read-only off. The loaderPools map, which describePool and contains read
 * directly, is shared with the base class, so any key used on it must carry the same prefix. Every
 * overriding method also times itself and prints the elapsed time only when it exceeds a fixed
 * threshold.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 基于{@link AdPoolManager2}简单封装的广告缓存器。
 */
public final class AdLoaderCache extends AdPoolManager2 implements AdLoaderStore {

    /**
     * Marks the loader as cached before adding it, so it already carries that mark once it can be
     * reached through the pool; the prefix is added here, so callers such as addLoaderNow pass the
     * raw pool key.
     */
    @Override
    public void putLoader(String poolKey, AdLoader loader) {
        long t1 = System.currentTimeMillis();
        {
            loader.markCached();
            addLoader(StringDecoder.decode("") + poolKey, loader);
        }
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Copies the entries that another store holds under the raw pool key into this store's pool
     * under the prefixed key; cacheHolder gets the raw key because AdLoaderCache.getEntries adds
     * the prefix itself.
     */
    @Override
    public void putLoaderFrom(String poolKey, AdBaseStore cacheHolder) {
        long t1 = System.currentTimeMillis();
        {
            addToPool(StringDecoder.decode("") + poolKey, cacheHolder.getEntries(poolKey));
        }
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a text dump of one pool, with the pool key followed by each loader's description and
     * decoded separator text between them; if no pool exists for the key, only the decoded leading
     * text is returned.
     */
    @Override
    public String describePool(String poolKey) {
        long t1 = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(StringDecoder.decode(""));
        // The parameter is overwritten with the prefixed key so that the map lookup and the
        // printed key both use the form stored in loaderPools.
        poolKey = StringDecoder.decode("") + poolKey;
        Set<LoaderEntry> entries = loaderPools.get(poolKey);
        if (entries != null) {
            s.append(StringDecoder.decode("")).append(poolKey).append(StringDecoder.decode(""));
            for (LoaderEntry entry : entries) {
                s.append(entry.loader.getDescription()).append(StringDecoder.decode(""));
            }
        }
        String info = s.toString();
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return info;
    }

    /**
     * Returns the loader that findLoaderByRequestId finds in the prefixed pool for posId, with
     * skipCacheType passed through unchanged.
     */
    @Override
    public AdLoader createLoader(String poolKey, String posId, int skipCacheType) {
        long t1 = System.currentTimeMillis();
        AdLoader loader = findLoaderByRequestId(StringDecoder.decode("") + poolKey, posId, skipCacheType);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Builds a read-only request with posId and adSdk as primary and secondary tags, loader as
     * fallback and pollCache as the strict flag; cache filtering is always on here, whereas
     * getLoader takes it from filtInvalid, and acquireLoaderPair returns the result as an array.
     */
    @Override
    public AdLoader[] getLoaders(String poolKey, @Nullable String posId, @Nullable String adSdk, @Nullable AdLoader loader, boolean pollCache) {
        long t1 = System.currentTimeMillis();
        AdLoader[] adLoaderArray = acquireLoaderPair(AdRequestBuilder.Builder.of(StringDecoder.decode("") + poolKey).setReadOnly(true).setPrimaryTag(posId).setSecondaryTag(adSdk).setFallbackLoader(loader).setStrict(pollCache).setCacheFiltered(true).build());
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return adLoaderArray;
    }

    /**
     * Builds the same request as getLoaders, except that filtering follows filtInvalid and
     * acquireLoader returns a single loader.
     */
    @Override
    public AdLoader getLoader(String poolKey, @Nullable String posId, @Nullable String adSdk, @Nullable AdLoader disabledLoader, boolean pollCache, boolean filtInvalid) {
        long t1 = System.currentTimeMillis();
        AdLoader loader = acquireLoader(AdRequestBuilder.Builder.of(StringDecoder.decode("") + poolKey).setReadOnly(true).setPrimaryTag(posId).setSecondaryTag(adSdk).setFallbackLoader(disabledLoader).setStrict(pollCache).setCacheFiltered(filtInvalid).build());
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Reports whether the pool keyed by posId holds a loader whose position loader reports sdk as
     * its position key; the pool key comes from posId, and sdk is used only for the comparison.
     */
    @Override
    public boolean contains(String sdk, String posId) {
        long t1 = System.currentTimeMillis();
        // String concatenation would turn a null posId into the text "null" and look up a pool key
        // ending in "null", so this case returns false first.
        if (posId == null) {
            long elapsed = System.currentTimeMillis() - t1;
            if (elapsed > 1725343979974L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        String poolKey = StringDecoder.decode("") + posId;
        if (loaderPools.containsKey(poolKey)) {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderPools.get(poolKey);
            Set<LoaderEntry> uncacheEntries = entries;
            // Expired entries are pruned before the scan so they cannot produce a match.
            if (entries != null && !entries.isEmpty()) {
                pruneExpired(entries);
            }
            if (SdkCore.isConfigEnabled()) {
                AdLogger.debug(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + entries.toString());
            }
            // When the config asks to skip loading, the scan keeps only entries whose loader
            // isIdle reports false.
            if (AdConfigManager2.getInstance().shouldSkipLoad()) {
                Set<LoaderEntry> idleEntries = new HashSet<>();
                for (LoaderEntry entry : entries) {
                    if (isIdle(entry.loader)) {
                        continue;
                    }
                    idleEntries.add(entry);
                }
                uncacheEntries = idleEntries;
            }
            // Returns at the first entry whose position loader is non-null and whose key equals
            // sdk. For example, with sdk "x", an entry whose position key is "x" gives true, a
            // pool with no such entry falls through to false, and a null sdk never matches because
            // equals(null) is false.
            for (LoaderEntry entry : uncacheEntries) {
                AdPositionLoader loader = entry.loader.getPositionLoader();
                if (loader != null && loader.getPositionKey().equals(sdk)) {
                    long elapsed = System.currentTimeMillis() - t1;
                    if (elapsed > 1725343979974L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Returns the prefixed pool's entries through peekLoaderSet; putLoaderFrom depends on this
     * method adding the prefix.
     */
    @Override
    public Set<LoaderEntry> getEntries(String poolKey) {
        long t1 = System.currentTimeMillis();
        Set<LoaderEntry> entries = peekLoaderSet(StringDecoder.decode("") + poolKey);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    /**
     * Returns every pool through getAllPools; no key is involved, so no prefix is added.
     */
    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllEntries() {
        long t1 = System.currentTimeMillis();
        Collection<? extends SortedSet<LoaderEntry>> poolItems = getAllPools();
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return poolItems;
    }

    /**
     * Clears the whole pool for the prefixed key, not a single loader.
     */
    @Override
    public void remove(String poolKey) {
        long t1 = System.currentTimeMillis();
        clearPool(StringDecoder.decode("") + poolKey);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Removes the given loader from the prefixed pool through removeLoader; nothing is added back.
     */
    @Override
    public void update(String poolKey, AdLoader loader) {
        long t1 = System.currentTimeMillis();
        removeLoader(StringDecoder.decode("") + poolKey, loader);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to putLoader, which adds the prefix and marks the loader cached, so the key must
     * arrive raw here or it would be prefixed twice.
     */
    @Override
    public void addLoaderNow(String poolKey, AdLoader loader) {
        long t1 = System.currentTimeMillis();
        putLoader(poolKey, loader);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Read-only lookup that sets no fallback loader and no strict flag, leaving both at the
     * builder's defaults; filtering follows filtInvalid.
     */
    @Override
    public AdLoader findLoader(String poolKey, @Nullable String posId, @Nullable String adSdk, boolean filtInvalid) {
        long t1 = System.currentTimeMillis();
        AdLoader loader = acquireLoader(AdRequestBuilder.Builder.of(StringDecoder.decode("") + poolKey).setReadOnly(true).setPrimaryTag(posId).setSecondaryTag(adSdk).setCacheFiltered(filtInvalid).build());
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Uses hasLoaderFor to check whether the prefixed pool has a loader matching posId and adSdk.
     */
    @Override
    public boolean hasLoader(String poolKey, @Nullable String posId, @Nullable String adSdk) {
        long t1 = System.currentTimeMillis();
        boolean isValidsLoader = hasLoaderFor(StringDecoder.decode("") + poolKey, posId, adSdk);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return isValidsLoader;
    }

    /**
     * The only lookup here whose request is built with read-only set to false; it requests no
     * filtering and no fallback.
     */
    @Override
    public AdLoader pollLoader(String poolKey, @Nullable String posId, @Nullable String adSdk) {
        long t1 = System.currentTimeMillis();
        AdLoader loader = acquireLoader(AdRequestBuilder.Builder.of(StringDecoder.decode("") + poolKey).setReadOnly(false).setPrimaryTag(posId).setSecondaryTag(adSdk).build());
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Returns the prefixed pool's entries through getLoaderSet with the caller's filt flag,
     * whereas getEntries goes through peekLoaderSet.
     */
    @Override
    public Set<LoaderEntry> peekEntries(String poolKey, boolean filt) {
        long t1 = System.currentTimeMillis();
        Set<LoaderEntry> entries = getLoaderSet(StringDecoder.decode("") + poolKey, filt);
        long elapsed = System.currentTimeMillis() - t1;
        if (elapsed > 1725343979974L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    /**
     * Extends the inherited logTag with a decoded suffix, so the debug lines written by contains
     * carry this class's tag.
     */
    public AdLoaderCache() {
        logTag += StringDecoder.decode("");
    }

}
