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
}
