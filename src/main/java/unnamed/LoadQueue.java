package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** The order in which a chain's loaders load ({@link AdLoadQueue}). */
public interface LoadQueue {
    void destroy();

    /** Whether {@code a} goes before {@code b}. */
    boolean compareLoaders(AdLoader a, AdLoader b);

    boolean isStopped();

    void clearAll();

    void enqueue(AdLoader loader, boolean lazy);

    void stop();

    void setSlotId(String slotId);

    void setEntries(List<LoadEntry> entries);

    /** Checks whether a loaded entry ends the round; true when the queue stops. */
    boolean startNextLoad(AdLoader loader);

    void restart();

    void onLoadComplete(AdLoader loader, boolean paused);

    void setTags(String tag, String prefix, String warnTag);

    String describeLoader(AdLoader loader);

    void onLoadFailed(AdLoader loader, int errorCode);
}
