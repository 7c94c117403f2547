/*
 * Exposes the AdCacheApi operations on top of the loader pools inherited from AdPoolManager2. Each
 * public method builds a pool key by prepending the result of StringDecoder.decode to the caller's
 * adId, then hands the call to an inherited pool operation or to the request-based acquire
 * methods. AdRequestBuilder requests carry the read-only, fallback and strict options. Every
 * method is wrapped in the same pattern: it reads the wall clock before and after the call and
 * prints the elapsed milliseconds only when they exceed a fixed threshold. The result is returned
 * unchanged.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache2 extends AdPoolManager2 implements AdCacheApi {

    public AdLoaderCache2() {
        // extend the inherited log tag with this cache's suffix
        logTag = logTag + StringDecoder.decode("");
    }

    @Override
    public int sizeOf(String adId, boolean includeFallback) {
        // The start time is taken before the key is built, so the measured span includes decoding
        // the prefix as well as the pool lookup.
        long start = System.currentTimeMillis();
        int count = this.countLoaders(StringDecoder.decode("") + adId, includeFallback);
        long elapsed = System.currentTimeMillis() - start;
        // Output happens only when the elapsed milliseconds are strictly greater than this
        // constant; otherwise nothing is printed and the count is returned as is.
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    @Override
    public void putLoaderFrom(String adId, AdBaseStore store) {
        long start = System.currentTimeMillis();
        // The pool key is prefixed, but the store is queried with the bare adId. The same entries
        // end up under a different key than the one the store used.
        this.addToPool(StringDecoder.decode("") + adId, store.getEntries(adId));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String describePool(String adId) {
        long start = System.currentTimeMillis();
        String fullKey = StringDecoder.decode("") + adId;
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        // A missing key gives null. The description then holds only the builder's initial text,
        // with no key and no loader ids.
        ConcurrentSkipListSet<LoaderEntry> pool = this.loaderPools.get(fullKey);
        if (pool != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(fullKey);
            builder.append(StringDecoder.decode(""));
            // The skip-list set iterates in its sort order and tolerates concurrent changes, so
            // ids added or removed during the loop may or may not appear.
            for (LoaderEntry entry : pool) {
                builder.append(entry.loader.getId());
                builder.append(StringDecoder.decode(""));
            }
        }
        String description = builder.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return description;
    }

    @Override
    public AdLoader createLoader(String adId, @Nullable AdLoader existing, boolean force) {
        long start = System.currentTimeMillis();
        // A non-read-only request that may take a loader out of the pool. The existing loader is
        // passed as fallback, and force sets strict mode.
        AdLoader loader = this.acquireLoader(AdRequestBuilder.Builder.of(StringDecoder.decode("") + adId).setReadOnly(false).setFallbackLoader(existing).setStrict(force).build());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    @Override
    public AdLoader createLoader(String adId, String preferredId, int requiredState) {
        long start = System.currentTimeMillis();
        // preferredId and requiredState are passed to the lookup unchanged; only adId gets the
        // prefix.
        AdLoader loader = this.findLoaderByRequestId(StringDecoder.decode("") + adId, preferredId, requiredState);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    @Override
    public void putLoader(String adId, AdLoader loader) {
        long start = System.currentTimeMillis();
        // The loader is marked before it is added, so it is already marked by the time it sits in
        // the pool.
        loader.markAttached();
        this.addLoader(StringDecoder.decode("") + adId, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLimitChanged(int newLimit) {
        long start = System.currentTimeMillis();
        AdLogger.log(this.logTag, StringDecoder.decode(""));
        // The log message comes first, then the singleton pool manager is asked to refresh from
        // remote; newLimit is not forwarded to either call.
        BottomAdPoolManager.getInstance().refreshFromRemote();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void storeLoader(String adId, AdLoader loader) {
        long start = System.currentTimeMillis();
        // Despite the method name, this hands the loader to removeLoader under the prefixed key.
        this.removeLoader(StringDecoder.decode("") + adId, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        // No branch reaches another value, so this method returns false on every call.
        return false;
    }

    @Override
    public Set<LoaderEntry> getEntries(String adId) {
        long start = System.currentTimeMillis();
        Set<LoaderEntry> entries = this.peekLoaderSet(StringDecoder.decode("") + adId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllEntries() {
        long start = System.currentTimeMillis();
        // The raw Collection from getAllPools is returned through the wildcard return type by an
        // unchecked conversion.
        Collection pools = this.getAllPools();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return pools;
    }

    @Override
    public void addLoader2(String adId, AdLoader loader) {
        long start = System.currentTimeMillis();
        // Routing through putLoader means the loader is also marked attached, and the key prefix
        // is added there rather than here.
        this.putLoader(adId, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader getLoader(String adId) {
        long start = System.currentTimeMillis();
        // Same as the three-argument request form, with no fallback loader and strict mode off.
        AdLoader loader = this.createLoader(adId, null, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    @Override
    public AdLoader peekLoader(String adId) {
        long start = System.currentTimeMillis();
        // Read-only request with only the key set; no fallback, strict flag or tags are given.
        AdLoader loader = this.acquireLoader(AdRequestBuilder.Builder.of(StringDecoder.decode("") + adId).setReadOnly(true).build());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    @Override
    public Set<LoaderEntry> peekEntries(String adId, boolean includeFallback) {
        long start = System.currentTimeMillis();
        // Unlike getEntries, which calls peekLoaderSet, this calls getLoaderSet and passes the
        // includeFallback flag through.
        Set<LoaderEntry> entries = this.getLoaderSet(StringDecoder.decode("") + adId, includeFallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    @Override
    public AdLoader[] createLoaders(String adId, @Nullable AdLoader existing, boolean force) {
        long start = System.currentTimeMillis();
        // Like the single-loader request, but both tags are set to null, cache filtering is turned
        // on, and acquireLoaderPair returns an array rather than one loader.
        AdLoader[] loaders = this.acquireLoaderPair(AdRequestBuilder.Builder.of(StringDecoder.decode("") + adId).setReadOnly(false).setPrimaryTag(null).setSecondaryTag(null).setFallbackLoader(existing).setStrict(force).setCacheFiltered(true).build());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    @Override
    public void removeEntry(String adId) {
        long start = System.currentTimeMillis();
        // The whole pool for the prefixed key is cleared, not one loader.
        this.clearPool(StringDecoder.decode("") + adId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean hasEntry(String adId, boolean includeFallback) {
        long start = System.currentTimeMillis();
        boolean found = this.hasActiveLoader(StringDecoder.decode("") + adId, includeFallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return found;
    }

    /**
     * Unlike the no-argument constructor, this one appends no suffix here; the given tag goes
     * straight to the superclass constructor.
     */
    public AdLoaderCache2(String logTag) {
        super(logTag);
    }
}
