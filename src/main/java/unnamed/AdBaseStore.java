package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** A store of loaded ads that a position takes from and gives back to. */
public interface AdBaseStore {
    void putLoader(String id, AdLoader adLoader);

    /** The ad kept for {@code id} and {@code key}; {@code index} 0 is the best one, 1 the next. */
    AdLoader createLoader(String id, String key, int index);

    /** The loaders kept for {@code id}. */
    Set<LoaderEntry> getEntries(String id);

    /** The loaders kept for {@code id}; {@code flag} as each store reads it (clean up first, or local only). */
    Set<LoaderEntry> peekEntries(String id, boolean flag);

    /** Every pool of this store (the preloader and the risk filter scan them all). */
    Collection<? extends SortedSet<LoaderEntry>> getAllEntries();

    /** Takes into this store, under {@code id}, the loaders {@code store} keeps for it. */
    void putLoaderFrom(String id, AdBaseStore store);
}
