package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad slots refreshed today ({@link AdPreloadManager#refresh}): which slot of which position, on which
 * platform. {@link #loadConfig()} starts a new record once the day has changed.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Map<String, String> platforms = new ConcurrentHashMap<>();
    private long since = TimeUtil.getTimeStamp();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void loadConfig() {
        long now = TimeUtil.getTimeStamp();
        if (!TimeUtil.isSameDay(since, now)) {
            platforms.clear();
            since = now;
        }
    }

    public void refresh(String positionId, String slotId, String platform) {
        platforms.put(key(positionId, slotId), platform != null ? platform : "");
    }

    public boolean isReady(String positionId, String slotId) {
        return platforms.containsKey(key(positionId, slotId));
    }

    public int getCount() {
        return platforms.size();
    }

    private static String key(String positionId, String slotId) {
        return positionId + '/' + slotId;
    }
}
