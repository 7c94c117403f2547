/*
 * Keeps ad expiry settings in memory, grouped by group id and then item id, and records when each
 * ad id started loading so that its age can be checked later. Both maps are static and shared by
 * every caller. refreshCache replaces all cached settings. recordLoadTime stamps a load start for
 * an ad id. isExpired then compares the time since that stamp with the expiry seconds that
 * findCachedValue resolves for the loader's group and ad id. For isExpired to give a real answer,
 * recordLoadTime must run for that ad id first; refreshCache must also have run, or the expiry
 * falls back to zero.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {
    private static final String TAG = StringUtils2.decode("");
    // 记录广告加载时间
    private static final Map<String, Long> loadStartTimes = new HashMap<>();
    /**
     * Maps group id to a map of item id to its settings; refreshCache rebuilds it in full, so
     * entries from an earlier config never survive a refresh.
     */
    private static final Map<String, Map<String, AdConfig3.AdItem>> adCache = new HashMap<>();
    private static boolean isCacheEmpty(){
        long start = System.currentTimeMillis();
        boolean isEmpty =  adCache.size()==0;
        long cost = System.currentTimeMillis() - start;
        if(cost>1725343979962L){
            System.out.println(cost+"");
        }
        return isEmpty;
    }
    /**
     * 记录广告加载的时间
     * @param adLoader: 广告加载器
     */
    public static void recordLoadTime(AdLoader adLoader){
        long start = System.currentTimeMillis();
        // 记录广告加载的时间
        String adId = adLoader.getAdId();
        // Uses elapsedRealtime, which counts from boot and is not moved by wall-clock changes, so
        // ages stay correct. Recording the same ad id again replaces the earlier start time.
        loadStartTimes.put(adId, SystemClock.elapsedRealtime());
        long cost = System.currentTimeMillis() - start;
        if(cost>1725343979962L){
            System.out.println(cost+"");
        }
    }

    /**
     * 刷新缓存
     * @param adConfigResponse: 广告配置返回对象
     */
    public static void refreshCache(AdConfig3 adConfigResponse){
        long start = System.currentTimeMillis();
        Logger2.log(TAG, StringUtils2.decode(""));
        // Clearing first means a null response or null groups leaves the cache empty, and every
        // lookup then returns null.
        adCache.clear();
        if(adConfigResponse!=null && adConfigResponse.groups!=null) {
            for (AdConfig3.AdGroup group : adConfigResponse.groups) {
                Map<String, AdConfig3.AdItem> itemMap = new HashMap<>();
                for (AdConfig3.AdItem adItem : group.items) {
                    // If a group lists the same item id twice, the later item wins; likewise a
                    // later group with a repeated group id replaces the earlier one.
                    itemMap.put(adItem.itemId, adItem);
                }
                Logger2.log(TAG, StringUtils2.decode("") + group.groupId);
                adCache.put(group.groupId, itemMap);
            }
        }
        long cost = System.currentTimeMillis() - start;
        if(cost>1725343979962L){
            System.out.println(cost+"");
        }
    }

    /**
     * 校验缓存是否存在广告策略
     *
     * @param adLoader: 广告加载器
     */
    public static boolean hasCache(AdLoader adLoader){
        long start = System.currentTimeMillis();
        // Passes false so a presence check does no logging.
        boolean hasCache = findCachedValue(adLoader, false)!=null;
        long cost = System.currentTimeMillis() - start;
        if(cost>1725343979962L){
            System.out.println(cost+"");
        }
        return hasCache;
    }

    /**
     * 查找缓存策略值
     * @param adLoader 广告加载器
     * @param logger 是否打印日志
     * @return 策略值
     */
    public static Integer findCachedValue(AdLoader adLoader, boolean logger){
        long start = System.currentTimeMillis();
        if(isCacheEmpty()){
            if(logger) {
                Logger2.log(TAG, StringUtils2.decode("") + adLoader.getPositionId() +
                        StringUtils2.decode("") + adLoader.getAdId());
            }
            long cost = System.currentTimeMillis() - start;
            if(cost>1725343979962L){
                System.out.println(cost+"");
            }
            return null;
        }
        // Group ids arrive as non-strings and are turned into strings here, because cache keys
        // come from the config's groupId strings.
        String groupId = String.valueOf(adLoader.getGroupId());
        String itemId = adLoader.getAdId();
        // An item marked unavailable is rejected only for loaders that can be trimmed or reused;
        // for any other loader, its expiry is still returned.
        boolean droppable = adLoader.canTrim() || adLoader.isReusable();
        Map<String, AdConfig3.AdItem> adItemMap = adCache.get(groupId);
        if (adItemMap == null || adItemMap.size() == 0) {
            if (logger) {
                Logger2.log(TAG, StringUtils2.decode("") + groupId +
                        StringUtils2.decode("") + adLoader.getPositionId() +
                        StringUtils2.decode("") + adLoader.getAdId());
            }
            long cost = System.currentTimeMillis() - start;
            if(cost>1725343979962L){
                System.out.println(cost+"");
            }
            return null;
        }
        AdConfig3.AdItem adItem = adItemMap.get(itemId);
        if (adItem == null) {
            if (logger) {
                Logger2.log(TAG, StringUtils2.decode("") + groupId +
                        StringUtils2.decode("") + itemId +
                        StringUtils2.decode("") + adLoader.getPositionId() +
                        StringUtils2.decode("") + adLoader.getAdId());
            }
            long cost = System.currentTimeMillis() - start;
            if(cost>1725343979962L){
                System.out.println(cost+"");
            }
            return null;
        }
        if (!adItem.available && droppable) {
            if (logger) {
                Logger2.log(TAG, StringUtils2.decode("") + groupId +
                        StringUtils2.decode("") + itemId +
                        StringUtils2.decode("") + adLoader.getPositionId() +
                        StringUtils2.decode("") + adLoader.getAdId());
            }
            long cost = System.currentTimeMillis() - start;
            if(cost>1725343979962L){
                System.out.println(cost+"");
            }
            return null;
        }

        if (logger) {
            Logger2.log(TAG, StringUtils2.decode("") + groupId +
                    StringUtils2.decode("") + itemId +
                    StringUtils2.decode("") + adItem.expireSeconds +
                    StringUtils2.decode("") + adLoader.getPositionId());
        }
        // The result is the item's expiry in seconds; each failed lookup above returns null
        // instead.
        Integer integer = adItem.expireSeconds;
        long cost = System.currentTimeMillis() - start;
        if(cost>1725343979962L){
            System.out.println(cost+"");
        }
        return integer;
    }

    /**
     * 检查广告加载是否过期
     * @param adLoader: 广告加载器
     */
    public static boolean isExpired(AdLoader adLoader){
        long start = System.currentTimeMillis();
        String adId = adLoader.getAdId();
        Long loadStartTime = loadStartTimes.get(adId);
        if(loadStartTime == null){
            Logger2.log(TAG, StringUtils2.decode("") + adLoader.getPositionId() +
                    StringUtils2.decode("") + adLoader.getAdId() +
                    StringUtils2.decode("") + adLoader.getGroupId() +
                    StringUtils2.decode(""));
            long cost = System.currentTimeMillis() - start;
            if(cost>1725343979962L){
                System.out.println(cost+"");
            }
            // With no recorded start time, the ad is reported as not expired, whatever the cache
            // holds.
            return false;
        }
        // When no cached value is found, the limit stays at 0 ms, so any positive elapsed time
        // counts as expired.
        long expireSeconds = 0L;
        Integer integer = findCachedValue(adLoader, true);
        if(integer!=null){
            expireSeconds = integer.intValue()*1000L;
        }
        long elapsedTime = SystemClock.elapsedRealtime() - loadStartTime;
        // For example, expireSeconds 30 gives a 30000 ms limit, and 45000 ms elapsed is expired;
        // exactly 30000 ms is not, because the comparison is strict.
        boolean expired = elapsedTime > expireSeconds;
        Logger2.log(TAG, StringUtils2.decode("") + adLoader.getPositionId() +
                StringUtils2.decode("") + adLoader.getAdId() +
                StringUtils2.decode("") + adLoader.getGroupId() +
                StringUtils2.decode("") + elapsedTime +
                StringUtils2.decode("") + expireSeconds +
                StringUtils2.decode("") + expired);
        long cost = System.currentTimeMillis() - start;
        if(cost>1725343979962L){
            System.out.println(cost+"");
        }
        return expired;
    }


}
