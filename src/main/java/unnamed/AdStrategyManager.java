package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lets one position at a time load for a shared key (a virtual position id, an ad unit name): the first
 * position that asks holds the key until it is reset; another position asking for a held key waits.
 */
public class AdStrategyManager {
    private static final AdStrategyManager INSTANCE = new AdStrategyManager();
    private final Map<String, AdPositionLoader> holders = new ConcurrentHashMap<>();

    public static AdStrategyManager getInstance() {
        return INSTANCE;
    }

    /** Whether another position is loading for the virtual position {@code vAdPosId}; if not, {@code loader} holds it. */
    public boolean isSkipped(String vAdPosId, AdPositionLoader loader) {
        AdPositionLoader holder = holders.putIfAbsent(vAdPosId, loader);
        return holder != null && holder != loader;
    }

    /** Whether another position is loading the ad unit {@code adUnitName}, so {@code loader} waits for it; if not, it holds it. */
    public boolean isAllowed(String adUnitName, AdPositionLoader loader) {
        AdPositionLoader holder = holders.putIfAbsent(adUnitName, loader);
        return holder != null && holder != loader;
    }

    /** Whether the position holds no key, that is, it is not loading for one. */
    public boolean canLoad(AdPositionLoader loader) {
        return !holders.containsValue(loader);
    }

    /** The position's load ended: the keys it held are free. */
    public void onPositionReset(AdPositionLoader loader) {
        holders.values().removeIf(holder -> holder == loader);
    }
}
