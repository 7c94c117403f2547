package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderCache4 extends AdBaseStore {
    void removeLoader(String placementId);

    void replaceLoader(String placementId, AdLoader adLoader);

    void putLoader(String placementId, AdLoader adLoader);

    AdLoader getLoader(String placementId, boolean isClone);

    AdLoader peekLoader(String placementId);

    boolean hasLoader(String placementId);

    AdLoader[] getLoaders(String placementId, @Nullable AdLoader adLoader, boolean isBelong);

    AdLoader acquireLoader(String placementId, @Nullable AdLoader adLoader, boolean isBelong, boolean isClone);

    /** How many loaders the store keeps for {@code placementId}; {@code includeIdle}: also those whose load has not started. */
    int countLoaders2(String placementId, boolean includeIdle);

    /** Takes {@code adLoader} out of the store under {@code placementId} (as {@link #replaceLoader}). */
    void updateLoader(String placementId, AdLoader adLoader);
}
