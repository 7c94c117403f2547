/*
 * Chooses which cached ad loader an ad position should use, gathering candidates from up to four
 * pools: local store, fallback cache, config cache and sub-pool. Each pool is queried only when
 * its own switch allows it for the position code. pickBestLoader takes one loader per pool, keeps
 * the highest eCPM and weighs it against the caller's current ad, first by price and then by
 * getLoaderPriority on a tie; selectBestLoader wraps it. selectLoaders applies the same rules to
 * whole loader arrays held in a TreeSet and also reports the next candidate, while buildLoaderList
 * only peeks at pool entries to produce a priority-sorted listing. A loader chosen to replace the
 * current ad is marked consumed unless the call is flagged as exposure.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * @description: 获取最优adloader
 */
public class AdLoaderSelector {

    /**
     * @description: 包装并添加adloader到集合
     * @param target - 目标集合
     * @param loaders - adloader列表
     * @return: void
     */
    private static void addWrappedLoaders(Collection<SortedLoaderWrapper> target, AdLoader... loaders) {

        // Wraps each non-null loader in a SortedLoaderWrapper and skips a null array or null
        // slots. When the target is a TreeSet, a wrapper that compares equal to one already
        // present is not added, so the earlier call keeps its element on a tie.
        long startTime = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    target.add(new SortedLoaderWrapper(loader));
                }
            }
        }

        long endTime = System.currentTimeMillis();
        // Elapsed time is printed only when it exceeds this fixed constant; the check never
        // changes what the method returns.
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }

    }


    /**
     * @description: 选择最优广告
     * @param code - 广告位code
     * @param position - 广告位加载器
     * @param ad - 当前广告
     * @param filterByTime - 是否按时间过滤
     * @param isExposure - 是否曝光
     * @return: AdLoader[]
     */
    public static AdLoader[] selectLoaders(String code, AdPositionLoader position, AdLoader ad, boolean filterByTime, boolean isExposure) {

        // Returns a two-slot array. Slot 0 holds the loader that should replace ad, or null to
        // keep ad; slot 1 holds the candidate that follows the chosen one in the set's order.
        long startTime = System.currentTimeMillis();
        // With no current ad the baseline price is -1, so any candidate with a non-negative eCPM
        // beats it in the comparisons below.
        double currentPrice = ad != null ? ad.getEcpm() : -1;

        // The config may be null; the config-cache step checks for that, while the position and
        // sub-pool switches receive it unchanged.
        PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(code);
        // Each pool has its own key: the store uses the state code, the fallback cache the ad
        // position id plus code and fallback id, the config cache the position key, and the
        // sub-pool the ad unit name.
        String positionKey = position.getPositionKey();
        String positionState = position.getStateCode();
        String positionSource = position.getAdPosId();
        String positionSub = AdPositionLoader.getAdUnitName(position);
        String tag = position.getCurrentTag();

        AdLoader[] storeLoaders = null;

        // 1. 本地存储
        if (AdPositionManager.getInstance().isPositionAllowed(code, config)) {
            AdLogger.log(tag, StringDecoder.decode(""));
            // 返回AdLoader[]
            storeLoaders = AdPoolManager2.getStore().getLoaders(positionState, ad, filterByTime);
            // Only slot 0 is examined for logging; an array whose first slot is null is logged as
            // empty, but its other non-null slots are still merged below.
            if (storeLoaders != null && storeLoaders[0] != null) {
                AdLoader storeAd = storeLoaders[0];
                AdLogger.log(tag, StringDecoder.decode("") + storeAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + storeAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        AdLoader[] cacheLoaders = null;

        // 2. 兜底缓存
        if (AdConfigManager2.isAdConfigEnabled()) {
            AdLogger.log(tag, StringDecoder.decode(""));
            // The fallback cache depends only on the global ad config switch, not on the position
            // config.
            cacheLoaders = AdPoolManager2.getCache().getLoaders(positionSource, code, position.getFallbackId(), ad, filterByTime);
            if (cacheLoaders != null && cacheLoaders[0] != null) {
                AdLoader cacheAd = cacheLoaders[0];
                AdLogger.log(tag, StringDecoder.decode("") + cacheAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + cacheAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        AdLoader[] configLoaders = null;
        // 3. 配置缓存
        if (config != null && config.isEnableCache()) {
            AdLogger.log(tag, StringDecoder.decode(""));
            // Reached only with a non-null position config whose caching flag is on.
            configLoaders = AdPoolManager2.getConfig().getLoaders(positionKey, ad, filterByTime);
            if (configLoaders != null && configLoaders[0] != null) {
                AdLoader configAd = configLoaders[0];
                AdLogger.log(tag, StringDecoder.decode("") + configAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + configAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        AdLoader[] poolLoaders = null;
        // 4. 子广告池
        if (BottomAdPoolManager.getInstance().isSourceAllowed(code, config)) {
            AdLogger.log(tag, StringDecoder.decode(""));
            poolLoaders = AdPoolManager2.getLogger().createLoaders(positionSub, ad, filterByTime);
            if (poolLoaders != null && poolLoaders[0] != null) {
                AdLoader poolAd = poolLoaders[0];
                AdLogger.log(tag, StringDecoder.decode("") + poolAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + poolAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        // The TreeSet orders every candidate by SortedLoaderWrapper's ordering and drops any
        // wrapper that compares equal to one already present. The insertion order (config, store,
        // sub-pool, fallback cache) therefore decides which of two equal-ranking loaders survives.
        NavigableSet<SortedLoaderWrapper> sortedLoaders = new TreeSet<>();
        addWrappedLoaders(sortedLoaders, configLoaders);
        addWrappedLoaders(sortedLoaders, storeLoaders);
        addWrappedLoaders(sortedLoaders, poolLoaders);
        addWrappedLoaders(sortedLoaders, cacheLoaders);

        // The first element is taken before the current ad is inserted, so the chosen candidate
        // comes only from the pools.
        SortedLoaderWrapper fallback = !sortedLoaders.isEmpty() ? sortedLoaders.first() : null;
        AdLoader fallbackAd = fallback != null ? fallback.loader : null;
        // Adding ad afterwards lets higher() return ad itself when it ranks directly after the
        // chosen candidate; a null ad adds nothing.
        addWrappedLoaders(sortedLoaders, ad);

        // higher() yields the element strictly after fallback in set order, or null when fallback
        // is the last one.
        SortedLoaderWrapper nextWrapper = (fallback != null && !sortedLoaders.isEmpty()) ? sortedLoaders.higher(fallback) : null;
        AdLoader nextAd = nextWrapper != null ? nextWrapper.loader : null;

        // Slot 0 stays null on every path that keeps the current ad.
        AdLoader[] result = new AdLoader[]{null, nextAd};

        if (fallbackAd != null) {
            // A pool can return the very object passed in as ad; then nothing replaces it and slot
            // 0 stays null.
            if (fallbackAd == ad) {
                AdLogger.log(tag, StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1725343979970l) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }

            double fallbackPrice = fallbackAd.getEcpm();
            AdLogger.log(tag, StringDecoder.decode("") + fallbackAd.getPlatform() + StringDecoder.decode("") + fallbackAd.getSourceId() + StringDecoder.decode("") + fallbackPrice);

            // Prices are compared unless time filtering is on and the current ad has expired. In
            // that case the candidate replaces the current ad whatever its price.
            if (!filterByTime || ad == null || !AdCacheManager.isExpired(ad)) {
                // Example: a current eCPM of 5.0 against a candidate of 3.0 keeps the current ad,
                // and the candidate goes into slot 1 in place of the computed next loader.
                if (fallbackPrice < currentPrice) {
                    AdLogger.log(tag, StringDecoder.decode("") + fallbackPrice + StringDecoder.decode("") + currentPrice + StringDecoder.decode(""));
                    result[1] = fallbackAd;
                    long endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 1725343979970l) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return result;
                } else if (fallbackPrice == currentPrice) {
                    // On equal prices the current ad is kept when its priority is at least the
                    // candidate's. For example, a bidding candidate (8) against a parallel-only
                    // current ad (6) gives 6 < 8, so the candidate wins. Prices are compared as
                    // doubles with exact equality.
                    int fallbackPri = getLoaderPriority(fallbackAd);
                    int currentPri = getLoaderPriority(ad);
                    if (currentPri >= fallbackPri) {
                        AdLogger.log(tag, StringDecoder.decode("") + fallbackPrice + StringDecoder.decode("") + fallbackAd.getSourceId() + StringDecoder.decode("") + ad.getSourceId() + StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1725343979970l) {
                            System.out.println((endTime - startTime) + "");
                        }
                        return result;
                    }
                }
            } else {
                AdLogger.log(tag, StringDecoder.decode("") + fallbackPrice);
            }

            // Exposure calls skip markConsumed; otherwise the chosen loader is flagged before it
            // is returned in slot 0.
            if (!isExposure) {
                fallbackAd.markConsumed();
            }
            // This point is reached when the candidate is pricier, ties on price with a higher
            // priority, or faces an expired current ad.
            result[0] = fallbackAd;
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }

        return result;
    }

    /**
     * @description: 获取单个最佳adloader
     * @param code - 广告位code
     * @param position - 广告位加载器
     * @param current - 当前adloader
     * @param checkExpire - 是否检查过期
     * @return: AdLoader
     */
    public static AdLoader selectBestLoader(String code, AdPositionLoader position, AdLoader current, boolean checkExpire) {

        long startTime = System.currentTimeMillis();
        // Delegates with isExposure false, so a returned loader is always marked consumed; null
        // means keep the current loader or nothing was found.
        AdLoader best = pickBestLoader(code, position, current, checkExpire, false);

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }


        return best;
    }


    /**
     * @description: 构建adloader列表
     * @param code - 广告位code
     * @param monitorTag - 监控标识
     * @return: List<AdLoaderItem>
     */
    public static List<AdLoaderItem> buildLoaderList(@NonNull String code, int monitorTag) {

        // Builds a listing through peekEntries rather than the acquire, get and create calls that
        // the selection methods use.
        long startTime = System.currentTimeMillis();
        PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(code);
        // The config-cache key falls back to the position code when the config is missing or its
        // VAdPosId is empty.
        String cachePrefix = config != null ? config.getVAdPosId() : null;
        if (TextUtils.isEmpty(cachePrefix)) {
            cachePrefix = code;
        }
        // The store, fallback cache and sub-pool are all keyed by the same decimal string of
        // monitorTag, so 7 becomes "7".
        String storeKey = String.valueOf(monitorTag);
        String fallbackKey = String.valueOf(monitorTag);
        String poolKey = String.valueOf(monitorTag);

        List<AdLoaderItem> items = new ArrayList<>();

        // These are the same four switches as in the selection methods, each evaluated once up
        // front.
        boolean positionAllowed = AdPositionManager.getInstance().isPositionAllowed(code, config);
        boolean fallbackAllowed = AdConfigManager2.isAdConfigEnabled();
        boolean configAllowed = config != null && config.isEnableCache();
        boolean poolAllowed = BottomAdPoolManager.getInstance().isSourceAllowed(code, config);

        if (configAllowed) {
            Set<LoaderEntry> entries = AdPoolManager2.getConfig().peekEntries(cachePrefix, true);
            addLoaderItems(items, entries);
        }

        if (positionAllowed) {
            Set<LoaderEntry> entries = AdPoolManager2.getStore().peekEntries(storeKey, true);
            addLoaderItems(items, entries);
        }

        if (poolAllowed) {
            Set<LoaderEntry> entries = AdPoolManager2.getLogger().peekEntries(poolKey, true);
            addLoaderItems(items, entries);
        }

        if (fallbackAllowed) {
            Set<LoaderEntry> entries = AdPoolManager2.getCache().peekEntries(fallbackKey, true);
            addLoaderItems(items, entries);
        }

        // Items were appended in the order config, store, sub-pool, fallback cache.
        // Collections.sort is stable, so items that LoaderPriorityComparator treats as equal keep
        // that order.
        Collections.sort(items, new LoaderPriorityComparator());

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }

        return items;
    }

    /**
     * @description: 获取adloader优先级
     * @param loader - 广告对象
     * @return: int
     */
    private static int getLoaderPriority(@Nullable AdLoader loader) {

        // Produces a rank used only when prices tie, where the higher rank wins. A null loader
        // scores -1, below every real loader, so a null current ad loses such a tie.
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1725343979970l) {
                System.out.println((endTime - startTime) + "");
            }
            return -1;
        }

        boolean isHigh = loader.isBidding();
        boolean isSpecial = loader.isFallback();
        boolean isSticky = loader.isParallel();
        boolean negativeFeedback = loader.isAvailable();
        // onceLoad is true for an available loader that has none of the bidding, fallback or
        // parallel flags.
        boolean onceLoad = negativeFeedback && !isHigh && !isSpecial && !isSticky;

        int priority;
        // The checks run in order and the first match wins: unavailable 10, plain available 9,
        // bidding 8, fallback 7, parallel 6. For example, an available loader that is both bidding
        // and parallel gets 8.
        if (!loader.isAvailable()) {
            priority = 10;
        } else if (onceLoad) {
            priority = 9;
        } else if (isHigh) {
            priority = 8;
        } else if (isSpecial) {
            priority = 7;
        } else if (isSticky) {
            priority = 6;
        } else {
            priority = 0;
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }

        return priority;
    }

    /**
     * @description: 添加adloader条目
     * @param target - 目标列表
     * @param entries - 条目集合
     * @return: void
     */
    private static void addLoaderItems(List<AdLoaderItem> target, Set<LoaderEntry> entries) {

        // A null or empty set leaves the target unchanged; otherwise one item per entry is
        // appended in the set's iteration order.
        long startTime = System.currentTimeMillis();
        if (entries == null || entries.size() == 0) {
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1725343979970l) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }

        for (LoaderEntry entry : entries) {
            target.add(new AdLoaderItem(entry.loader));
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }

    }


    /**
     * @description: 选择更高价的广告
     * @param current - 当前广告
     * @param candidate - 候选广告
     * @return: AdLoader
     */
    private static AdLoader pickHigherPrice(AdLoader current, AdLoader candidate) {

        // Returns the non-null argument with the larger eCPM, or null only when both are null. On
        // equal eCPM the current argument is kept, so current 2.0 against candidate 2.0 returns
        // current.
        long startTime = System.currentTimeMillis();
        if (candidate != null) {
            if (current != null) {
                if (current.getEcpm() >= candidate.getEcpm()) {
                    long endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 1725343979970l) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return current;
                } else {
                    long endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 1725343979970l) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return candidate;
                }
            } else {
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1725343979970l) {
                    System.out.println((endTime - startTime) + "");
                }
                return candidate;
            }
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }

        return current;
    }



    /**
     * @description: 获取最优adloader
     * @param code - 广告位code
     * @param position - 广告位加载器
     * @param ad - 当前广告
     * @param filterByTime - 是否按时间过滤
     * @param isExposure - 是否曝光
     * @return: AdLoader
     */
    public static AdLoader pickBestLoader(String code, AdPositionLoader position, AdLoader ad, boolean filterByTime, boolean isExposure) {

        // Returns the loader to switch to, or null when the caller should keep ad or no pool
        // offered anything.
        long startTime = System.currentTimeMillis();
        double currentPrice = ad != null ? ad.getEcpm() : -1;

        PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(code);
        String positionKey = position.getPositionKey();
        String positionState = position.getStateCode();
        String positionSource = position.getAdPosId();
        String positionSub = AdPositionLoader.getAdUnitName(position);
        String tag = position.getCurrentTag();

        AdLoader storeAd = null;
        // 1. 本地存储
        if (AdPositionManager.getInstance().isPositionAllowed(code, config)) {
            AdLogger.log(tag, StringDecoder.decode(""));
            // Store, fallback cache and config cache are read through acquireLoader or getLoader
            // with a true flag, while the sub-pool uses createLoader. All four reads happen before
            // any comparison.
            storeAd = AdPoolManager2.getStore().acquireLoader(positionState, ad, filterByTime, true);
            if (storeAd != null) {
                AdLogger.log(tag, StringDecoder.decode("") + storeAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + storeAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        AdLoader cacheAd = null;
        // 2. 兜底缓存
        if (AdConfigManager2.isAdConfigEnabled()) {
            AdLogger.log(tag, StringDecoder.decode(""));
            cacheAd = AdPoolManager2.getCache().getLoader(positionSource, code, position.getFallbackId(), ad, filterByTime, true);
            if (cacheAd != null) {
                AdLogger.log(tag, StringDecoder.decode("") + cacheAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + cacheAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        AdLoader configAd = null;
        // 3. 配置缓存
        if (config != null && config.isEnableCache()) {
            AdLogger.log(tag, StringDecoder.decode(""));
            configAd = AdPoolManager2.getConfig().acquireLoader(positionKey, ad, filterByTime, true);
            if (configAd != null) {
                AdLogger.log(tag, StringDecoder.decode("") + configAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + configAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        AdLoader poolAd = null;
        // 4. 子广告池
        if (BottomAdPoolManager.getInstance().isSourceAllowed(code, config)) {
            AdLogger.log(tag, StringDecoder.decode(""));
            poolAd = AdPoolManager2.getLogger().createLoader(positionSub, ad, filterByTime);
            if (poolAd != null) {
                AdLogger.log(tag, StringDecoder.decode("") + poolAd.getSourceId());
                AdLogger.log(tag, StringDecoder.decode("") + poolAd.getEcpm());
            } else {
                AdLogger.log(tag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(tag, StringDecoder.decode(""));
        }

        // Because ties keep the outer argument, equal eCPMs resolve in the order config, store,
        // sub-pool, fallback cache. Example: store 4.0, config 4.0 and pool 6.0 give pool, since
        // 6.0 beats both outer values.
        AdLoader highestAd = pickHigherPrice(configAd, pickHigherPrice(storeAd, pickHigherPrice(poolAd, cacheAd)));

        if (highestAd != null) {
            // A pool may return the same object as the current ad, in which case there is nothing
            // to switch to.
            if (highestAd == ad) {
                AdLogger.log(tag, StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1725343979970l) {
                    System.out.println((endTime - startTime) + "");
                }
                return null;
            }

            double highestEcpm = highestAd.getEcpm();
            AdLogger.log(tag, StringDecoder.decode("") + highestAd.getPlatform() + StringDecoder.decode("") + highestAd.getSourceId() + StringDecoder.decode("") + highestEcpm);
            // An expired current ad under time filtering is replaced by the highest candidate
            // without any price check.
            if (filterByTime && ad != null && AdCacheManager.isExpired(ad)) {
                AdLogger.log(tag, StringDecoder.decode("") + highestEcpm);
            } else {
                // Unlike selectLoaders, a cheaper winner is not reported anywhere; the method
                // simply returns null.
                if (highestEcpm < currentPrice) {
                    AdLogger.log(tag, StringDecoder.decode("") + highestEcpm + StringDecoder.decode("") + currentPrice + StringDecoder.decode(""));
                    long endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 1725343979970l) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return null;
                } else if (highestEcpm == currentPrice) {
                    // Ties on price fall back to getLoaderPriority, and the current ad wins when
                    // its rank is equal or higher.
                    int highestPri = getLoaderPriority(highestAd);
                    int currentPri = getLoaderPriority(ad);
                    if (currentPri >= highestPri) {
                        AdLogger.log(tag, StringDecoder.decode("") + highestEcpm + StringDecoder.decode("") + highestAd.getSourceId() + StringDecoder.decode("") + ad.getSourceId() + StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1725343979970l) {
                            System.out.println((endTime - startTime) + "");
                        }
                        return null;
                    }
                }
            }

            // Exposure calls return the winner without marking it consumed.
            if (!isExposure) {
                highestAd.markConsumed();
            }
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1725343979970l) {
                System.out.println((endTime - startTime) + "");
            }
            return highestAd;
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1725343979970l) {
            System.out.println((endTime - startTime) + "");
        }
        return null;
    }

}
