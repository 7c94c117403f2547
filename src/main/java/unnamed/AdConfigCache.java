/*
 * Keeps ad settings and show counters in MMKV key-value storage as fastjson-serialized strings,
 * plus a few in-memory caches that last only for the process. Position configs live in one MMKV
 * instance, keyed by the caller's position key. The whole ad config, its creation timestamp, the
 * source-id list, the high-eCPM config and the three show-count records share a second instance
 * under fixed keys. Most writers swallow exceptions, and most readers report a parse failure
 * through StatsReporter3 with the raw stored string. Each method also times itself and prints the
 * elapsed milliseconds only when they exceed a fixed constant; this never changes a result.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache{

    //广告位 key - value
    private static final String positionStoreName = StringDecoder.decode("");
    /**
     * MMKV instance id used for every fixed-key entry below except the string map, so each entry
     * there is told apart only by its own key constant.
     */
    private static final String cacheStoreName = StringDecoder.decode("");
    private static final String adConfigKey = StringDecoder.decode("");
    private static final String creationTimeKey = StringDecoder.decode("");
    /**
     * Serves both as the MMKV instance id and as the key inside it, and only saveStringMap and
     * getStringMapCache use it; the show-count records are stored under cacheStoreName instead.
     */
    private static final String typeShowCountStoreName = StringDecoder.decode("");
    private static final String adSourceIdsKey = StringDecoder.decode("");
    private static final String highEcpmConfigKey = StringDecoder.decode("");
    private static final String positionShowCountKey = StringDecoder.decode("");
    private static final String typeShowCountKey = StringDecoder.decode("");
    private static final String sourceShowCountKey = StringDecoder.decode("");
    public static final String sessionKey = StringDecoder.decode("");
    /**
     * Held only in memory, so it starts empty in every new process and only addReportedKey fills
     * it.
     */
    private static final Set<String> reportedKeys = new HashSet<>();
    /**
     * Filled only by cachePositionConfig and read only by getPositionConfigWithFallback, as a
     * second source when storage yields nothing.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    /**
     * Null until refreshCachedId runs; after it is set to a non-empty value, it is never replaced.
     */
    private static String cachedId;


    /**
     * Fills cachedId from StatsReporter3.getVersionName() only while it is null or empty; once it
     * holds a value, later calls only log.
     */
    private static void refreshCachedId() {
        // The start time is read only for the elapsed-time print below; the same pattern repeats
        // in every method.
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = StatsReporter3.getVersionName();
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + cachedId);
        } else {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Public entry point for refreshCachedId; it adds nothing but its own timing check.
     */
    public static void triggerCachedIdRefresh() {
        long startTime = System.currentTimeMillis();
        refreshCachedId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null or empty until triggerCachedIdRefresh has run at least once.
     */
    public static String getCachedId() {
        long startTime = System.currentTimeMillis();
        String id = cachedId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Memory only: nothing is persisted, and a second call with the same key replaces the earlier
     * config.
     */
    public static void cachePositionConfig(String positionConfigKey, PositionConfigBean adConfig) {
        long startTime = System.currentTimeMillis();
        memoryPositionConfigs.put(positionConfigKey, adConfig);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Serializes the config to JSON, logs the JSON text and writes it under the caller's key. Any
     * exception is dropped, so the caller cannot tell whether the write happened.
     */
    public static void savePositionConfig(String positionConfigKey, PositionConfigBean adConfig) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = MMKV.mmkvWithID(positionStoreName);
            String content = JSON.toJSONString(adConfig);
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + content);
            mmkv.encode(positionConfigKey, content);
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs the same write on TaskExecutor.runAsync and returns at once. Unlike the synchronous
     * version, it does not log the content.
     */
    public static void savePositionConfigAsync(String positionConfigKey, PositionConfigBean adConfig,Runnable finish) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.runAsync(()->{
            long taskStartTime = System.currentTimeMillis();
            try {
                MMKV mmkv = MMKV.mmkvWithID(positionStoreName);
                String content = JSON.toJSONString(adConfig);
                mmkv.encode(positionConfigKey, content);
            } catch (Exception e) {
            } finally {
                // Inside finally, so finish is posted to the main thread after the write has
                // succeeded, and also when serialization or the write throws.
                TaskExecutor.runOnMainThread(finish);
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1725343979978L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * There are three outcomes. If no entry exists, it returns null early with no report. If
     * parsing throws, the key and raw string are reported and null is returned. If parsing works,
     * the bean is marked as loaded from cache.
     */
    public static PositionConfigBean getPositionConfig(String positionConfigKey) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean tmp = null;
        String decodeString = null;
        try {
            decodeString = MMKV.mmkvWithID(positionStoreName).decodeString(positionConfigKey, null);
            if (decodeString != null) {
                tmp = JSON.parseObject(decodeString, PositionConfigBean.class);
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979978L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.key = positionConfigKey;
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }

        // Only beans read back from storage get this flag. A config handed out from
        // memoryPositionConfigs by the fallback keeps whatever flag it already had.
        if (tmp != null) {
            tmp.setConfigFromCache(true);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return tmp;
    }


    /**
     * Storage wins. The in-memory map is consulted only when getPositionConfig returns null, which
     * happens for a missing entry and for an unreadable one alike.
     */
    public static PositionConfigBean getPositionConfigWithFallback(String positionConfigKey) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = getPositionConfig(positionConfigKey);
        if (positionConfig != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979978L) {
                System.out.println(elapsed + "");
            }
            return positionConfig;
        } else {
            PositionConfigBean memoryConfig = memoryPositionConfigs.get(positionConfigKey);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979978L) {
                System.out.println(elapsed + "");
            }
            return memoryConfig;
        }
    }

    /**
     * Returns early on a null config or a null or empty posConfigs, so such a value leaves the
     * previously stored config and timestamp untouched.
     */
    public static void saveAdConfig(AdConfig3 adConfig) {
        long startTime = System.currentTimeMillis();

        if (adConfig == null || adConfig.posConfigs == null || adConfig.posConfigs.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979978L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        try {
            MMKV instance = MMKV.mmkvWithID(cacheStoreName);
            String content = JSON.toJSONString(adConfig);
            instance.encode(adConfigKey, content);
            // Written after the config. If serialization or the first encode throws, the catch
            // skips this line, and the timestamp keeps describing the older stored config.
            instance.encode(creationTimeKey, System.currentTimeMillis());
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A parse failure is reported with the raw string but no key. On success, or when the parser
     * produces nothing, the result is returned as is, which may be null.
     */
    public static AdConfig3 getAdConfig() {
        long startTime = System.currentTimeMillis();
        String decodeString = null;
        AdConfig3 tmp = null;
        try {
            decodeString = MMKV.mmkvWithID(cacheStoreName).decodeString(adConfigKey, null);
            tmp = JSON.parseObject(decodeString, AdConfig3.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return tmp;
    }

    /**
     * Same read as getAdConfig, but a failure is never reported. Its stack trace and message are
     * printed only when AdLogger.isDebug() is true.
     */
    public static AdConfig3 loadAdConfigQuietly() {
        long startTime = System.currentTimeMillis();
        AdConfig3 tmp = null;
        try {
            String decodeString = MMKV.mmkvWithID(cacheStoreName).decodeString(adConfigKey, null);
            tmp = JSON.parseObject(decodeString, AdConfig3.class);
        } catch (Exception e) {
            if (AdLogger.isDebug()) {
                e.printStackTrace();
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return tmp;
    }

    /**
     * Pure delegation to AdCacheRepository.cacheAndPersist; this class adds only the timing check.
     */
    public static void saveAdCache(RecordBook adCache) {
        long startTime = System.currentTimeMillis();
        AdCacheRepository.cacheAndPersist(adCache);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns whatever AdCacheRepository.getCached() returns, including null if it gives null.
     */
    public static RecordBook getAdRepository() {
        long startTime = System.currentTimeMillis();
        RecordBook recordBook = AdCacheRepository.getCached();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return recordBook;
    }

    /**
     * Delegates to AdCacheRepository.saveItemAsync, whose name marks it as the non-blocking
     * counterpart of the updateItem path below.
     */
    public static void saveAdCacheData(RecordBook.Record adCacheData) {
        long startTime = System.currentTimeMillis();
        AdCacheRepository.saveItemAsync(adCacheData);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to AdCacheRepository.updateItem with no checks of its own.
     */
    public static void saveAdCacheSnapshot(RecordBook.Record adCacheSnapshot) {
        long startTime = System.currentTimeMillis();
        AdCacheRepository.updateItem(adCacheSnapshot);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The result is exactly AdCacheRepository.hasStoredData(); no separate flag is read.
     */
    public static boolean isFeatureEnabled() {
        long startTime = System.currentTimeMillis();
        boolean enabled = AdCacheRepository.hasStoredData();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    /**
     * Parses the JSON array that saveEncryptedValue stores, and indexes it by platform in upper
     * case. It always returns a non-null map, which is empty when nothing is stored or parsing
     * throws.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdMap() {
        long startTime = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> resultMap = new HashMap<>();
        try {
            MMKV instance = MMKV.mmkvWithID(cacheStoreName);
            // Uses decodeString without a default, unlike the other readers here. A null from this
            // call is caught either by the null check on configList or by the catch.
            String configCache = instance.decodeString(adSourceIdsKey);
            List<AdSourceIDConfig> configList = JSON.parseArray(configCache, AdSourceIDConfig.class);
            if (configList != null) {
                for (AdSourceIDConfig config : configList) {
                    // Entries without a platform are skipped. Keys are upper-cased, so "abc" and
                    // "ABC" both land on "ABC", and the later entry in the list wins.
                    if (config.platform != null) {
                        resultMap.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return resultMap;
    }

    /**
     * Looks only at the in-memory set, so a key reported in an earlier process counts as not
     * reported.
     */
    public static boolean isReported(String posId) {
        long startTime = System.currentTimeMillis();
        boolean contains = reportedKeys.contains(posId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return contains;
    }

    /**
     * Adding the same key twice has no effect, because the set keeps one copy.
     */
    public static void addReportedKey(String posId) {
        long startTime = System.currentTimeMillis();
        reportedKeys.add(posId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Replaces the whole stored map with this one; nothing is merged with earlier entries.
     * Failures are dropped.
     */
    public static void saveStringMap(Map<String, String> map) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV.mmkvWithID(typeShowCountStoreName).encode(typeShowCountStoreName, JSON.toJSONString(map));
        } catch (Exception e) {

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * May return null when nothing is stored or parsing fails; only a thrown parse error is
     * reported.
     */
    public static Map<String, String> getStringMapCache() {
        long startTime = System.currentTimeMillis();
        String decodeString = null;
        HashMap<String, String> resultMap = null;
        try {
            decodeString = MMKV.mmkvWithID(typeShowCountStoreName).decodeString(typeShowCountStoreName, null);
            resultMap = JSON.parseObject(decodeString, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return resultMap;
    }

    /**
     * Empty or null input is ignored, which keeps the previous source-id list. Otherwise the value
     * is run through EncryptedJsonParser.decryptString and the result is stored under
     * adSourceIdsKey, where getAdSourceIdMap expects a JSON array.
     */
    public static void saveEncryptedValue(String encryptValue) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(encryptValue)) {
            try {
                MMKV mmkv = MMKV.mmkvWithID(cacheStoreName);
                String adCache = EncryptedJsonParser.decryptString(encryptValue);
                mmkv.encode(adSourceIdsKey, adCache);
            } catch (Exception e) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * No null check: whatever fastjson makes of the argument is stored, and any exception is
     * dropped.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmConfig) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = MMKV.mmkvWithID(cacheStoreName);
            String adCache = JSON.toJSONString(highEcpmConfig);
            mmkv.encode(highEcpmConfigKey, adCache);
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads only storage, never the in-memory fallback. It returns stgId only when the config
     * exists and its limitStg is empty. For example, limitStg "a" with stgId "b" yields null.
     */
    public static String getStrategyId(String positionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = getPositionConfig(positionId);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            String stgId = positionConfig.getStgId();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979978L) {
                System.out.println(elapsed + "");
            }
            return stgId;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Same read-and-report pattern as getAdConfig; null means absent or unreadable.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        String decodeString = null;
        HighEcpmPositionConfigBean high = null;
        try {
            decodeString = MMKV.mmkvWithID(cacheStoreName).decodeString(highEcpmConfigKey, null);
            high = JSON.parseObject(decodeString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return high;
    }

    /**
     * TaskExecutor.execute runs the write later. The object is serialized when the task runs, not
     * when this method is called, so changes made to it in between are saved too.
     */
    public static void savePositionShowCounts(PositionShowCounts positionShowCounts){
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(()->{
            long taskStartTime = System.currentTimeMillis();
            try {
                MMKV.mmkvWithID(cacheStoreName).encode(positionShowCountKey, JSON.toJSONString(positionShowCounts));
            } catch (Exception e) {
            }
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1725343979978L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Never returns null. A missing, empty or unreadable entry gives a fresh record, and a stored
     * record lacking its map gets an empty one.
     */
    @NonNull
    public static PositionShowCounts getPositionShowCounts(){
        long startTime = System.currentTimeMillis();
        String decodeString = null;
        PositionShowCounts counts = null;
        try {
            decodeString = MMKV.mmkvWithID(cacheStoreName).decodeString(positionShowCountKey);
            // An absent or empty entry skips the parser, so it is not reported as an error.
            if(!TextUtils.isEmpty(decodeString)){
                counts = JSON.parseObject(decodeString, PositionShowCounts.class);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }
        // A fresh record's creationTime is the moment of this read, not of any earlier save.
        if(counts == null){
            counts = new PositionShowCounts();
            counts.creationTime = System.currentTimeMillis();
            counts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Covers JSON that parsed but had no map field, so callers can update the map without a
        // null check.
        if(counts.adPositionCurrentShowCountMap == null){
            counts.adPositionCurrentShowCountMap =new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return counts;
    }

    /**
     * Same deferred write as savePositionShowCounts, stored under typeShowCountKey.
     */
    public static void saveTypeShowCounts(TypeShowCounts showCounts){
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(()->{
            long taskStartTime = System.currentTimeMillis();
            try {
                MMKV.mmkvWithID(cacheStoreName).encode(typeShowCountKey, JSON.toJSONString(showCounts));
            } catch (Exception e) {
            }
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1725343979978L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Never returns null. Unlike getPositionShowCounts, it parses without an emptiness check, so a
     * missing entry may reach the parser. Either way, counts stays null and a fresh record is
     * built.
     */
    public static TypeShowCounts getTypeShowCounts(){
        long startTime = System.currentTimeMillis();
        String decodeString = null;
        TypeShowCounts counts = null;
        try {
            decodeString = MMKV.mmkvWithID(cacheStoreName).decodeString(typeShowCountKey);
            counts = JSON.parseObject(decodeString, TypeShowCounts.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }
        if(counts == null){
            counts = new TypeShowCounts();
            counts.creationTime = System.currentTimeMillis();
            counts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            counts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            counts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each of the three maps is checked on its own, because stored JSON may carry some fields
        // and not others.
        if(counts.todayTypeShowCountMap == null){
            counts.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if(counts.totalTypeShowCountMap == null){
            counts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if(counts.todayTypeShowCountMapExcludeBingomobi == null){
            counts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return counts;
    }

    /**
     * Same deferred write pattern, stored under sourceShowCountKey.
     */
    public static void saveSourceShowCounts(SourceShowCounts showCounts){
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(()->{
            long taskStartTime = System.currentTimeMillis();
            try {
                MMKV.mmkvWithID(cacheStoreName).encode(sourceShowCountKey, JSON.toJSONString(showCounts));
            } catch (Exception e) {
            }
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1725343979978L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Never returns null. A missing or unreadable entry yields a fresh record stamped with the
     * current time.
     */
    public static SourceShowCounts getSourceShowCounts(){
        long startTime = System.currentTimeMillis();
        String decodeString = null;
        SourceShowCounts counts = null;
        try {
            decodeString = MMKV.mmkvWithID(cacheStoreName).decodeString(sourceShowCountKey);
            counts = JSON.parseObject(decodeString, SourceShowCounts.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = decodeString;
            errorInfo.detail = StringDecoder.decode("");
            StatsReporter3.reportObject(errorInfo);
        }
        if (counts == null) {
            counts = new SourceShowCounts();
            counts.creationTime = System.currentTimeMillis();
            counts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (counts.todaySourcesShowCountMap == null) {
            counts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return counts;
    }

    public static class PositionShowCounts{

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Same layout idea as PositionShowCounts, with three counters keyed by Integer;
     * getTypeShowCounts fills any map that is missing.
     */
    public static class TypeShowCounts{

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

    }

    /**
     * Stored under sourceShowCountKey; counts are keyed by String.
     */
    public static class SourceShowCounts{

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    /**
     * Reads the timestamp that saveAdConfig writes after the config. MMKV's decodeLong without a
     * default gives 0 when no config has been saved yet.
     */
    public static long getCreationTimeStamp() {
        long startTime = System.currentTimeMillis();
        long decodeLong = MMKV.mmkvWithID(cacheStoreName).decodeLong(creationTimeKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979978L) {
            System.out.println(elapsed + "");
        }
        return decodeLong;
    }
}
