/*
 * Keeps process-wide counters of ad activity: per position key, per ad type and per source id. The
 * counters live in three count objects that AdConfigCache loads and saves. Each private getter
 * loads its object once, then checks its creationTime with TimeUtil.isWithinPeriod. When that
 * check fails, the getter swaps in empty period maps and restamps the time, so a stale period is
 * cleared before the counts are used. recordAdLoad and incrementString update counts and then
 * persist through AdConfigCache; the get methods only read and return 0 for absent keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

public class CountTracker {

    /**
     * Holds the single instance; the JVM initializes INSTANCE when this nested class is first
     * used, so creation is lazy and needs no explicit locking.
     */
    public static class SingletonHolder {

        private static final CountTracker INSTANCE = new CountTracker();

        private SingletonHolder() {

        }

        public static CountTracker getInstance() {
            long startTime = System.currentTimeMillis();
            CountTracker instance = INSTANCE;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1725343979961L) {
                System.out.println(diff + "");
            }
            return instance;
        }
    }

    /**
     * Returns the shared instance from SingletonHolder; the private constructor makes this the
     * only way to obtain one.
     */
    public static CountTracker getInstance() {
        long startTime = System.currentTimeMillis();
        CountTracker instance = SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979961L) {
            System.out.println(diff + "");
        }
        return instance;
    }

    /**
     * Position-keyed counts, loaded on first use by getStringCounts; incrementString saves this
     * field and relies on getStringCounts having set it.
     */
    private AdConfigCache.PositionShowCounts stringCache = null;
    /**
     * Per-type counts: two period maps that getIntCache clears at rollover, plus
     * totalTypeShowCountMap, which that rollover leaves untouched.
     */
    private AdConfigCache.TypeShowCounts intCountCache;
    /**
     * Per-source period counts, including a running total that recordAdLoad keeps under a fixed
     * decoded key.
     */
    private AdConfigCache.SourceShowCounts stringCountCache;

    /**
     * Returns the live map held by the cached object, not a copy, so callers' puts change the
     * cached state directly; a null map is replaced with an empty one, so the result is never
     * null.
     */
    private @NonNull ConcurrentHashMap<String, Integer> getStringCounts() {
        long startTime = System.currentTimeMillis();
        // Loaded only once; later calls reuse the same object, so in-memory changes are visible to
        // other methods even before a save.
        if (stringCache == null) {
            stringCache = AdConfigCache.getPositionShowCounts();
        }
        long lastUpdated = stringCache.creationTime;
        boolean isValid = TimeUtil.isWithinPeriod(System.currentTimeMillis(), lastUpdated);
        // Period expired: start a new period at the current time with empty counts.
        if (!isValid) {
            stringCache.creationTime = System.currentTimeMillis();
            stringCache.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (stringCache.adPositionCurrentShowCountMap == null) {
            stringCache.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        ConcurrentHashMap<String, Integer> map = stringCache.adPositionCurrentShowCountMap;
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979962L) {
            System.out.println(diff + "");
        }
        return map;
    }

    /**
     * Unlike getStringCounts, no null check on the maps follows, so callers depend on the loaded
     * object carrying non-null maps.
     */
    private AdConfigCache.TypeShowCounts getIntCache() {
        long startTime = System.currentTimeMillis();
        if (intCountCache == null) {
            intCountCache = AdConfigCache.getTypeShowCounts();
        }
        long lastUpdated = intCountCache.creationTime;
        boolean isValid = TimeUtil.isWithinPeriod(System.currentTimeMillis(), lastUpdated);
        // Rollover resets only the two period maps; totalTypeShowCountMap keeps accumulating
        // across periods.
        if (!isValid) {
            intCountCache.creationTime = System.currentTimeMillis();
            intCountCache.todayTypeShowCountMap = new ConcurrentHashMap<>();
            intCountCache.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        AdConfigCache.TypeShowCounts res = intCountCache;
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979961L) {
            System.out.println(diff + "");
        }
        return res;
    }

    /**
     * Same lazy load and rollover as getIntCache, applied to the single per-source map.
     */
    private AdConfigCache.SourceShowCounts getStringCache() {
        long startTime = System.currentTimeMillis();
        if (stringCountCache == null) {
            stringCountCache = AdConfigCache.getSourceShowCounts();
        }
        long lastUpdated = stringCountCache.creationTime;
        boolean isValid = TimeUtil.isWithinPeriod(System.currentTimeMillis(), lastUpdated);
        if (!isValid) {
            stringCountCache.creationTime = System.currentTimeMillis();
            stringCountCache.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        AdConfigCache.SourceShowCounts res = stringCountCache;
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979961L) {
            System.out.println(diff + "");
        }
        return res;
    }

    /**
     * Records one load for adLoader. It increments the ad type in the unfiltered period map, in
     * the filtered period map and in the all-time map, then saves the type counts. When a request
     * exists, it also increments the source id and a running total in the source map and saves
     * those.
     */
    public void recordAdLoad(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        int positionId = adLoader.getAdType();
        AdConfigCache.TypeShowCounts cache = getIntCache();
        ConcurrentHashMap<Integer, Integer> loadCounts = cache.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> showCounts = cache.todayTypeShowCountMapExcludeBingomobi;
        int loadCount;
        // Example: with {3=4} stored and ad type 3, loadCount becomes 5; an absent key or a null
        // value gives 1.
        if (!loadCounts.isEmpty() && loadCounts.containsKey(positionId)) {
            Integer orDefault = loadCounts.get(positionId);
            loadCount = (orDefault != null) ? (orDefault + 1) : 1;
        } else {
            loadCount = 1;
        }
        loadCounts.put(positionId, loadCount);
        String adType = StringDecoder.decode("");
        // The filtered map is skipped only when a request exists and its source id equals the
        // decoded constant; a null request is still counted.
        if (adLoader.getAdRequest() == null || !adType.equals(adLoader.getAdRequest().getSourceId())) {
            int showCount = 1;
            if (!showCounts.isEmpty() && showCounts.containsKey(positionId)) {
                Integer orDefault = showCounts.get(positionId);
                showCount = (orDefault != null) ? (orDefault + 1) : 1;
            }
            showCounts.put(positionId, showCount);
        }

        int adCount = 1;

        // This map is never reset by getIntCache, so its counts span all periods.
        ConcurrentHashMap<Integer, Integer> adCounts = cache.totalTypeShowCountMap;
        if (!adCounts.isEmpty() && adCounts.containsKey(positionId)) {
            Integer orDefault = adCounts.get(positionId);
            adCount = (orDefault != null) ? (orDefault + 1) : 1;
        }
        adCounts.put(positionId, adCount);

        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + loadCount);

        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + adCount);

        // Saved before the source update, so type counts persist even when a null request skips
        // the block below.
        AdConfigCache.saveTypeShowCounts(cache);

        AdRequest3 request = adLoader.getAdRequest();
        if (request != null) {
            String sourceId = request.getSourceId();
            AdConfigCache.SourceShowCounts cache2 = getStringCache();
            ConcurrentHashMap<String, Integer> counts2 = cache2.todaySourcesShowCountMap;
            int adCount2 = 1;
            int totalCount = 1;
            // Both counters start at 1 and read stored values only when the map is non-empty, so
            // the first entry of a period writes 1 for each.
            if (!counts2.isEmpty()) {
                if (counts2.containsKey(sourceId)) {
                    Integer integer = counts2.get(sourceId);
                    adCount2 = integer != null ? integer + 1 : 1;
                }
                if (counts2.containsKey(StringDecoder.decode(""))) {
                    Integer integer = counts2.get(StringDecoder.decode(""));
                    if (integer != null) {
                        totalCount = 1 + integer;
                    }
                }
            }
            // The running total grows by one per recorded request whatever the source; for
            // example, requests from sources a then b leave it at 2.
            counts2.put(StringDecoder.decode(""), totalCount);
            counts2.put(sourceId, adCount2);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + totalCount);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode("") + adCount2);
            AdConfigCache.saveSourceShowCounts(cache2);
        }
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979961L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Reads the filtered per-type period map; returns 0 when the type is absent or its value is
     * null.
     */
    public int getIntCountByKey(int key) {
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> map = getIntCache().todayTypeShowCountMapExcludeBingomobi;
        int res = 0;
        if (!map.isEmpty() && map.containsKey(key)) {
            Integer integer = map.get(key);
            if (integer != null) {
                res = integer;
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1725343979961L) {
                    System.out.println(diff + "");
                }
                return res;
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diff2 = endTime2 - startTime;
        if (diff2 > 1725343979961L) {
            System.out.println(diff2 + "");
        }
        return res;
    }

    /**
     * Reads the position map via getStringCounts, which may first clear it on rollover; missing
     * keys give 0.
     */
    public int getStringCountByKey(String key) {
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> map = getStringCounts();
        int res = 0;
        if (!map.isEmpty() && map.containsKey(key)) {
            Integer integer = map.get(key);
            if (integer != null) {
                res = integer;
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1725343979961L) {
                    System.out.println(diff + "");
                }
                return res;
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diff2 = endTime2 - startTime;
        if (diff2 > 1725343979961L) {
            System.out.println(diff2 + "");
        }
        return res;
    }

    /**
     * Reads the per-source period map after any rollover; getEmptyKeyCount calls this with a fixed
     * key.
     */
    public int getStringCountFromCache(String key) {
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> map = getStringCache().todaySourcesShowCountMap;
        int res = 0;
        if (!map.isEmpty() && map.containsKey(key)) {
            Integer integer = map.get(key);
            if (integer != null) {
                res = integer;
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1725343979961L) {
                    System.out.println(diff + "");
                }
                return res;
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diff2 = endTime2 - startTime;
        if (diff2 > 1725343979961L) {
            System.out.println(diff2 + "");
        }
        return res;
    }

    /**
     * Builds one entry per position as key, a decoded separator and the count, followed by two
     * newlines. Order follows ConcurrentHashMap iteration and is unspecified. The null check
     * covers an entry removed between the keySet iteration and get.
     */
    public String dumpCounts() {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        for (String key : counts.keySet()) {
            Integer count = counts.get(key);
            if (count != null) {
                sb.append(key);
                sb.append(StringDecoder.decode(""));
                sb.append(count);
                sb.append("\n");
                sb.append("\n");
            }
        }
        String res = sb.toString();
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979962L) {
            System.out.println(diff + "");
        }
        return res;
    }

    /**
     * Looks up the source map with the same decode argument that recordAdLoad uses for its
     * running-total key.
     */
    public int getEmptyKeyCount() {
        long startTime = System.currentTimeMillis();
        String emptyKey = StringDecoder.decode("");
        int stringCountFromCache = getStringCountFromCache(emptyKey);
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1725343979961L) {
            System.out.println(diff + "");
        }
        return stringCountFromCache;
    }

    /**
     * Reads the unfiltered per-type period map, which recordAdLoad increments on every call.
     */
    public int getIntCountFromStringCache(int key) {
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> map = getIntCache().todayTypeShowCountMap;
        int res = 0;
        if (!map.isEmpty() && map.containsKey(key)) {
            Integer integer = map.get(key);
            if (integer != null) {
                res = integer;
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1725343979961L) {
                    System.out.println(diff + "");
                }
                return res;
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diff2 = endTime2 - startTime;
        if (diff2 > 1725343979961L) {
            System.out.println(diff2 + "");
        }
        return res;
    }

    /**
     * Increments one position key and persists the whole position object; a null key returns early
     * without loading or saving anything.
     */
    public void incrementString(String key) {
        long startTime = System.currentTimeMillis();
        if (key == null) {
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1725343979961L) {
                System.out.println(diff + "");
                return;
            }
            return;
        }
        ConcurrentHashMap<String, Integer> map = getStringCounts();
        int count = 1;
        if (!map.isEmpty() && map.containsKey(key)) {
            Integer integer = map.get(key);
            count = integer != null ? 1 + integer : 1;
        }
        map.put(key, count);
        AdLogger.log(StringDecoder.decode(""), key + StringDecoder.decode("") + count);
        // Saves the field rather than the map; getStringCounts above ensures the field is loaded
        // and holds this map.
        AdConfigCache.savePositionShowCounts(stringCache);
        long endTime2 = System.currentTimeMillis();
        long diff2 = endTime2 - startTime;
        if (diff2 > 1725343979961L) {
            System.out.println(diff2 + "");
        }
    }

    /**
     * Reads totalTypeShowCountMap, which rollover never clears, so the result is a count per type
     * across all periods.
     */
    public int getIntCountFromLoadCache(int key) {
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> map = getIntCache().totalTypeShowCountMap;
        int res = 0;
        if (!map.isEmpty() && map.containsKey(key)) {
            Integer integer = map.get(key);
            if (integer != null) {
                res = integer;
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1725343979961L) {
                    System.out.println(diff + "");
                }
                return res;
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diff2 = endTime2 - startTime;
        if (diff2 > 1725343979961L) {
            System.out.println(diff2 + "");
        }
        return res;
    }

    /**
     * Private so instances come only from SingletonHolder.
     */
    private CountTracker() {
    }
}
