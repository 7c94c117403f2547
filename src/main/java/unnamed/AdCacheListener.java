package unnamed;

import java.util.HashMap;

/** Told the ads the pool holds, per source ({@link AdPoolManager#dispatchCache}). */
public interface AdCacheListener {
    void onPoolUpdated(HashMap<Integer, LoaderEntry> selection);
}
