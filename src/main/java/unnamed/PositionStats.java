package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which position types and which positions have asked for their ad config since the app started
 * ({@link AdConfigRequester} tells the server whether a request is the first of its kind).
 */
public class PositionStats {
    private static final Set<Integer> recordedTypes = ConcurrentHashMap.newKeySet();
    private static final Set<String> firstPositions = ConcurrentHashMap.newKeySet();

    public static boolean isRecorded(int positionType) {
        return recordedTypes.contains(positionType);
    }

    public static void record(int positionType) {
        recordedTypes.add(positionType);
    }

    /** Whether the position has made its first request already. */
    public static boolean isFirstPosition(String positionId) {
        return positionId != null && firstPositions.contains(positionId);
    }

    public static void markFirstPosition(String positionId) {
        if (positionId != null) {
            firstPositions.add(positionId);
        }
    }
}
