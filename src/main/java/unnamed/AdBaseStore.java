package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A store of loaded ads that a position takes from and gives back to. */
public interface AdBaseStore {
    void putLoader(String id, AdLoader adLoader);

    /** The ad kept for {@code id} and {@code key}; {@code index} 0 is the best one, 1 the next. */
    AdLoader createLoader(String id, String key, int index);
}
