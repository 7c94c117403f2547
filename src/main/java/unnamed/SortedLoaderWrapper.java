package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A candidate loader in {@link AdLoaderSelector}'s sorted set, best first: the higher price, then the
 * higher priority; two different loaders never count as the same.
 */
public class SortedLoaderWrapper implements Comparable<SortedLoaderWrapper> {
    public final AdLoader loader;

    public SortedLoaderWrapper(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(SortedLoaderWrapper other) {
        if (loader == other.loader) {
            return 0;
        }
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        if (byPrice != 0) {
            return byPrice;
        }
        int byPriority = Integer.compare(other.loader.getPriority(), loader.getPriority());
        if (byPriority != 0) {
            return byPriority;
        }
        return Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }
}
