/*
 * Declares a store of AdLoader objects kept under string ids. Loaders can be looked up by type,
 * optional style, optional ad source and boolean flags, and entries can be checked, removed,
 * replaced or polled.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * ad source store related interfaces
 */
public interface AdLoaderStore extends AdBaseStore {

    String TAG = StringUtils2.decode("");

    void putLoader(String random, AdLoader adLoader);

    /**
     * Returns every matching loader as an array, while getLoader and findLoader return a single
     * one.
     */
    AdLoader[] getLoaders(String type, @Nullable String style, @Nullable String adSource, @Nullable AdLoader choice, boolean isBaidu);

    AdLoader getLoader(String type, @Nullable String style, @Nullable String adSource, @Nullable AdLoader choice, boolean isBaidu, boolean invalidation);

    boolean contains(String type, String id);

    void remove(String id);

    void update(String id, AdLoader adLoader);

    AdLoader findLoader(String type, @Nullable String style, @Nullable String adSource, boolean invalidation);

    boolean hasLoader(String tag, @Nullable String style, @Nullable String adSource);

    AdLoader pollLoader(String tag, @Nullable String style, @Nullable String adSource);

    /** Puts {@code adLoader} into the pool under {@code id} at once (as {@link #putLoader}). */
    void addLoaderNow(String id, AdLoader adLoader);
}
