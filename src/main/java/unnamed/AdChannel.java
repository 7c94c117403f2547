package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad channel's load slots: at most {@link #getPriority()} of its loaders load at once (at least one).
 */
public abstract class AdChannel implements AdItem {
    private int priority = 1;
    private final List<AdLoader> loading = new ArrayList<>();

    @Override
    public synchronized boolean canLoad(AdLoader loader) {
        int running = 0;
        for (AdLoader l : loading) {
            if (l != loader && l.isRunning()) {
                running++;
            }
        }
        return running < Math.max(1, priority);
    }

    @Override
    public synchronized void markEnqueued(AdLoader loader, boolean lazy) {
        if (!loading.contains(loader)) {
            loading.add(loader);
        }
    }

    /** The load of {@code loader} came back: its slot is free. */
    public synchronized void onLoadResult(AdLoader loader, boolean load) {
        loading.remove(loader);
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
