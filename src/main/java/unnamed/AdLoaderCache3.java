/*
 * Wraps the inherited loader-pool operations behind the AdLoaderCache4 interface. Each raw ad unit
 * becomes a pool key by prepending the text from StringDecoder.decode before the call is
 * delegated. Callers pass unprefixed units, and updateLoader forwards its raw value to
 * replaceLoader so the prefix is applied exactly once. Loader requests are built with
 * AdRequestBuilder and differ only in their read-only, fallback, strict, tag and cache-filter
 * settings. Every overriding method measures its wall-clock duration and prints it to standard
 * output only when it exceeds a fixed millisecond threshold.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache3 extends AdPoolManager2 implements
        AdLoaderCache4 {

    public AdLoaderCache3() {
        // Only the no-argument constructor extends the inherited logTag; the named-position
        // constructor leaves logTag untouched here.
        logTag += StringDecoder.decode("");
    }

    public AdLoaderCache3(String positionName) {
        super(positionName);
    }

    @Override
    public int countLoaders2(String adUnit, boolean feedback) {
        long startTime = System.currentTimeMillis();
        // The key is prefixed here, and the feedback flag passes through unchanged to the
        // inherited count.
        int count = this.countLoaders(StringDecoder.decode("") + adUnit, feedback);
        long elapsed = System.currentTimeMillis() - startTime;
        // The same duration check repeats in each method below: only calls slower than this
        // threshold print their elapsed milliseconds.
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    @Override
    public void putLoaderFrom(String adUnit, AdBaseStore factory) {
        long startTime = System.currentTimeMillis();
        // The factory is queried with the raw adUnit, while the entries are stored under the
        // prefixed pool key, so the factory and the pool use different keys for the same unit.
        this.addToPool(StringDecoder.decode("") + adUnit, factory.getEntries(adUnit));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public String describePool(String adUnit) {
        long startTime = System.currentTimeMillis();
        String poolKey = StringDecoder.decode("") + adUnit;
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        // Reads the inherited map directly rather than through a pool helper. An unknown key
        // yields null, and the result is then just the builder's initial text.
        ConcurrentSkipListSet<LoaderEntry> entries = this.loaderPools.get(poolKey);
        if (entries != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(poolKey);
            builder.append(StringDecoder.decode(""));

            // The skip-list set iterates in its sort order, and its iterator is weakly consistent.
            // Loaders added or removed concurrently raise no ConcurrentModificationException, but
            // they may or may not appear in the text.
            for (LoaderEntry entry : entries) {
                builder.append(entry.loader.describe());
                builder.append(StringDecoder.decode(""));
            }
        }

        String description = builder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return description;
    }

    @Override
    public void putLoader(String adUnit, AdLoader newLoader) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        this.addLoader(adUnit, newLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

    }


    @Override
    public AdLoader getLoader(String adUnit, boolean preloadAll) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        // Builds a writable request with no fallback and non-strict matching; preloadAll becomes
        // the cache-filter flag.
        AdLoader loader = this.acquireLoader(AdRequestBuilder.Builder.of(adUnit).setReadOnly(false).setFallbackLoader(null).setStrict(false).setCacheFiltered(preloadAll).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return loader;
    }

    @Override
    public void removeLoader(String adUnit) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        this.clearPool(adUnit);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public AdLoader peekLoader(String adUnit) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        // Differs from getLoader only by setReadOnly(true) and by leaving the cache filter at the
        // builder's default.
        AdLoader loader = this.acquireLoader(AdRequestBuilder.Builder.of(adUnit).setReadOnly(true).setFallbackLoader(null).setStrict(false).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return loader;
    }

    @Override
    public AdLoader createLoader(String key, String code, int waterfallPos) {
        long startTime = System.currentTimeMillis();
        key = StringDecoder.decode("") + key;
        // Despite the method name, this looks up through findLoaderByRequestId, passing the
        // prefixed key along with the code and waterfall position.
        AdLoader loader = this.findLoaderByRequestId(key, code, waterfallPos);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return loader;
    }

    @Override
    public void onLimitChanged(int limit) {
        long startTime = System.currentTimeMillis();
        // A zero or negative limit does nothing but the timing. A positive one, e.g. 3, is logged
        // and passed to requestPreload as the string "3" with an empty second argument.
        if (limit > 0) {
            AdLogger.log(logTag, StringDecoder.decode("") + limit + StringDecoder.decode(""));
            AdPositionManager.getInstance().requestPreload(String.valueOf(limit), "");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Set<LoaderEntry> getEntries(String key) {
        long startTime = System.currentTimeMillis();
        key = StringDecoder.decode("") + key;
        Set<LoaderEntry> entries = this.peekLoaderSet(key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return entries;
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllEntries() {
        long startTime = System.currentTimeMillis();
        // The raw Collection from getAllPools is returned without a type check, so its element
        // type rests on the inherited method.
        Collection pools = this.getAllPools();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return pools;
    }

    @Override
    public void replaceLoader(String adUnit, AdLoader newLoader) {
        long startTime = System.currentTimeMillis();
        // The loader is marked inactive before it leaves the pool, so it is already flagged when
        // removal runs; despite the method name, nothing is added in its place.
        newLoader.markInactive();
        adUnit = StringDecoder.decode("") + adUnit;
        this.removeLoader(adUnit, newLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public AdLoader[] getLoaders(String adUnit, @Nullable AdLoader oldLoader, boolean force) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        // Unlike the single-loader calls, this clears both tags explicitly and always turns cache
        // filtering on; oldLoader becomes the fallback and force becomes the strict flag.
        AdLoader[] loaders = this.acquireLoaderPair(AdRequestBuilder.Builder.of(adUnit).setReadOnly(false).setPrimaryTag(null).setSecondaryTag(null).setFallbackLoader(oldLoader).setStrict(force).setCacheFiltered(true).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return loaders;
    }

    @Override
    public void updateLoader(String adUnit, AdLoader newLoader) {
        long startTime = System.currentTimeMillis();
        // Passes the raw adUnit because replaceLoader adds the prefix itself; prefixing here as
        // well would remove from a doubly prefixed key.
        this.replaceLoader(adUnit, newLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public AdLoader acquireLoader(String adUnit, @Nullable AdLoader oldLoader, boolean force, boolean preloadAll) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        // Uses the same request shape as getLoader, but with the caller's fallback loader and
        // strict flag.
        AdLoader loader = this.acquireLoader(AdRequestBuilder.Builder.of(adUnit).setReadOnly(false).setFallbackLoader(oldLoader).setStrict(force).setCacheFiltered(preloadAll).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return loader;
    }

    @Override
    public Set<LoaderEntry> peekEntries(String adUnit, boolean localOnly) {
        long startTime = System.currentTimeMillis();
        adUnit = StringDecoder.decode("") + adUnit;
        // Uses getLoaderSet with the localOnly flag, whereas getEntries uses peekLoaderSet with no
        // flag.
        Set<LoaderEntry> entries = this.getLoaderSet(adUnit, localOnly);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return entries;
    }

    @Override
    public boolean hasLoader(String key) {
        long startTime = System.currentTimeMillis();
        key = StringDecoder.decode("") + key;
        // Checks the prefixed key with hasAnyLoader, so a raw unit and its stored pool are matched
        // only through the prefix.
        boolean found = this.hasAnyLoader(key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979977L) {
            System.out.println(elapsed + "");
        }

        return found;
    }
}
