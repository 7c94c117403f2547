package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * An ad channel as the load queue ({@link AdLoadQueue}) sees it: the SDK a loader loads through, with its
 * own priority (how many of its loads may run at once). {@link AdProviderResolver} gives one per ad id.
 */
public interface AdItem {
    String getChannelName();

    /** Whether the channel may start {@code loader} now. */
    boolean canLoad(AdLoader loader);

    /** The queue handed {@code loader} to this channel ({@code lazy}: a retry). */
    void markEnqueued(AdLoader loader, boolean lazy);

    void setPriority(int priority);
}
