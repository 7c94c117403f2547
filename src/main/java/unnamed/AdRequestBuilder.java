/*
 * An immutable query that a loader pool reads. `Builder.of` fixes the pool key, the setters fill
 * the other fields, and `build` copies all seven values into final fields. Fields never set keep
 * Java's defaults: both tags and the held loader are null, and all three flags are false. The
 * query has no behaviour of its own; it only carries values for the pool to read.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A query on a loader pool ({@link AdPoolManager2#acquireLoader}, {@link AdPoolManager2#acquireLoaderPair}):
 * the pool, the two tags a loader must carry (placement and channel), the loader already held, whether the
 * loader stays in the pool, and whether idle or expired loaders are passed over.
 */
public class AdRequestBuilder {
    private final String poolKey;
    private final boolean readOnly;
    private final String primaryTag;
    private final String secondaryTag;
    private final AdLoader fallbackLoader;
    private final boolean strict;
    private final boolean cacheFiltered;

    /**
     * Copies the builder's values at the moment of building, so setter calls made on the same
     * builder afterwards do not change a query already built.
     */
    private AdRequestBuilder(Builder b) {
        poolKey = b.poolKey;
        readOnly = b.readOnly;
        primaryTag = b.primaryTag;
        secondaryTag = b.secondaryTag;
        fallbackLoader = b.fallbackLoader;
        strict = b.strict;
        cacheFiltered = b.cacheFiltered;
    }

    public String getPoolKey() {
        return poolKey;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public String getSecondaryTag() {
        return secondaryTag;
    }

    public AdLoader getFallbackLoader() {
        return fallbackLoader;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isCacheFiltered() {
        return cacheFiltered;
    }

    public static class Builder {
        private final String poolKey;
        private boolean readOnly;
        private String primaryTag;
        private String secondaryTag;
        private AdLoader fallbackLoader;
        private boolean strict;
        private boolean cacheFiltered;

        /**
         * The constructor is private, so `of` is the only way to get a builder, and the pool key
         * is fixed from then on; a null key is kept as given.
         */
        private Builder(String poolKey) {
            this.poolKey = poolKey;
        }

        public static Builder of(String poolKey) {
            return new Builder(poolKey);
        }

        public Builder setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public Builder setPrimaryTag(String primaryTag) {
            this.primaryTag = primaryTag;
            return this;
        }

        public Builder setSecondaryTag(String secondaryTag) {
            this.secondaryTag = secondaryTag;
            return this;
        }

        public Builder setFallbackLoader(AdLoader fallbackLoader) {
            this.fallbackLoader = fallbackLoader;
            return this;
        }

        public Builder setStrict(boolean strict) {
            this.strict = strict;
            return this;
        }

        public Builder setCacheFiltered(boolean cacheFiltered) {
            this.cacheFiltered = cacheFiltered;
            return this;
        }

        /**
         * Each call makes a new query from the builder's current values, so one builder can yield
         * several queries that differ by the setters called between builds.
         */
        public AdRequestBuilder build() {
            return new AdRequestBuilder(this);
        }
    }
}
