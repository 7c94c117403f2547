/*
 * Keeps named pools of ad loaders in loaderPools, where each string key maps to a concurrent
 * sorted set of LoaderEntry, and hands loaders out to callers. Loaders come in through addLoader
 * and putLoaders; both can run trimPool, which caps a pool at the retry limit from
 * AdConfigManager2 and passes evicted loaders to handOffLoader. The selection and counting methods
 * usually run pruneExpired first; it drops due, flagged or used entries and reports each removal
 * through reportLoaderState. acquireLoader and acquireLoaderPair walk a pool in the set's order
 * and let pickBestCandidate reorder peers that share the head's price by placement, channel and
 * age. Subclasses can react through onLimitChanged when pruning leaves a pool empty.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器池子管理
 */
public abstract class AdPoolManager2 {

    /**
     * 日志
     */
    public String logTag = StringDecoder.decode("");

    /**
     * 为 true 时不压缩池子
     */
    public boolean trimDisabled = false;

    /**
     * 广告加载器池子
     */
    public final Map<String, ConcurrentSkipListSet<LoaderEntry>> loaderPools = new ConcurrentHashMap<>();

    public AdPoolManager2() {
    }

    public AdPoolManager2(String tagSuffix) {
        // The tag passed in is appended after the base logTag and a decoded separator, so every
        // instance's log lines share the base tag.
        logTag = logTag + StringDecoder.decode("") + tagSuffix;
    }

    /**
     * 根据最大上限，压缩每个池子大小
     *
     * @param tempPool AdLoader存储的池
     */
    private void trimPool(ConcurrentSkipListSet<LoaderEntry> tempPool, AdLoader mAdLoader) {
        // Returns at once when trimDisabled is set or the pool is empty. Otherwise the pool is
        // reduced only when it holds more entries than the retry limit.
        long function_startTime = System.currentTimeMillis();
        if (trimDisabled) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }

        if (tempPool == null || tempPool.size() < 1) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }

        AdLoader mSmallerAdLoader;
        if (mAdLoader == null) {
            // With no reference loader given, the pool's first entry in set order is used. Its
            // position loader is checked below to see whether it still holds a loader before that
            // loader is evicted.
            mSmallerAdLoader = tempPool.first().loader;
        } else {
            mSmallerAdLoader = mAdLoader;
        }

        // The retry limit serves as the pool's size cap here. For example, with a limit of 3, a
        // pool of 3 entries is left as it is, while a pool of 4 goes through the pass below.
        int mRetryLimit = AdConfigManager2.getInstance().getRetryLimit();
        if (tempPool.size() > mRetryLimit) {
            // Collects the entries that survive. At the end the pool is rebuilt from this set
            // instead of having each evicted entry removed one at a time.
            ConcurrentSkipListSet<LoaderEntry> poolUnRemove = new ConcurrentSkipListSet<>();
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + mRetryLimit + StringDecoder.decode("") + tempPool.size());

            // Evicted loaders are all handed off against this first entry, captured before any
            // removal, so the link target stays the same for the whole pass.
            LoaderEntry firstEntry = tempPool.first();
            ArrayList<LoaderEntry> allowedOldToRemove = new ArrayList<>();
            // Removing from a ConcurrentSkipListSet while iterating it is allowed, because its
            // iterator is weakly consistent. Entries removed inside this loop may or may not be
            // seen by later steps of the loop.
            for (LoaderEntry mLoaderEntry : tempPool) {
                AdLoader mAdLoader2 = mLoaderEntry.loader;
                // Loaders that refuse trimming are always kept, whatever their age or price.
                if (!mAdLoader2.canTrim()) {
                    poolUnRemove.add(mLoaderEntry);
                    continue;
                }

                // Due entries are removed straight away and handed off. They never reach the price
                // ranking below.
                if (mLoaderEntry.isDue()) {
                    boolean remove = tempPool.remove(mLoaderEntry);
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + mAdLoader2.getPositionId() + StringDecoder.decode("") + mAdLoader2.getUnionId() + StringDecoder.decode("") + mAdLoader2.getEcpm()
                            + StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(mLoaderEntry.hashCode()));
                    handOffLoader(mAdLoader2, firstEntry.loader);
                    continue;
                }

                // Only loaders with status 0 that are unused are candidates for eviction by rank.
                // Any other status, or a used loader, is kept.
                if (mAdLoader2.getStatus() == 0 && !mAdLoader2.isUsed()) {
                    allowedOldToRemove.add(mLoaderEntry);
                } else {
                    poolUnRemove.add(mLoaderEntry);
                }
            }
            // Sorts candidates by ecpm in descending order. On equal ecpm, the entry with the
            // later creation time comes first, because the comparator returns 1 when o1 was
            // created at or before o2. With ecpm 2.0 created at 10 and ecpm 2.0 created at 20, the
            // order is the one created at 20, then the one created at 10.
            Collections.sort(allowedOldToRemove, (o1, o2) -> {
                long comparator_startTime = System.currentTimeMillis();
                double difference = o1.loader.getEcpm() - o2.loader.getEcpm();
                if (difference > 0) {
                    long comparator_duration = System.currentTimeMillis() - comparator_startTime;
                    if (comparator_duration > 1_725_343_979_976L) System.out.println(comparator_duration + "");
                    return -1;
                } else if (o1.loader.getEcpm() < o2.loader.getEcpm()) {
                    long comparator_duration = System.currentTimeMillis() - comparator_startTime;
                    if (comparator_duration > 1_725_343_979_976L) System.out.println(comparator_duration + "");
                    return 1;
                }
                long comparator_duration = System.currentTimeMillis() - comparator_startTime;
                if (comparator_duration > 1_725_343_979_976L) System.out.println(comparator_duration + "");
                return o1.getCreatedAt() <= o2.getCreatedAt() ? 1 : -1;
            });

            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + allowedOldToRemove.size());
            // Eviction by rank happens only when the candidates alone outnumber the limit. With
            // limit 3 and 3 candidates out of 6 entries, all 3 are kept and the pool stays at 6.
            if (allowedOldToRemove.size() > mRetryLimit) {
                int index = 0;
                for (LoaderEntry mLoaderEntry : allowedOldToRemove) {
                    ++index;
                    // The first mRetryLimit candidates in ranked order are kept. For example, with
                    // limit 2 and five candidates, ranks 1 and 2 survive and ranks 3 to 5 are
                    // checked for eviction.
                    if (index <= mRetryLimit) {
                        poolUnRemove.add(mLoaderEntry);
                        continue;
                    }

                    AdLoader oldLoader = mLoaderEntry.loader;
                    // A lower-ranked loader is still kept if either the reference loader's
                    // position loader or its own parent position loader reports holding it, or if
                    // it has pending work (a pending count above zero).
                    boolean mShouldChecks1 = mSmallerAdLoader.getPositionLoader() != null && mSmallerAdLoader.getPositionLoader().isHolding(oldLoader);
                    boolean mShouldChecks3 = oldLoader.getParentPositionLoader() != null && oldLoader.getParentPositionLoader().isHolding(oldLoader);
                    if (!mShouldChecks1 && !mShouldChecks3 && oldLoader.getPendingCount() <= 0) {
                        boolean remove = tempPool.remove(mLoaderEntry);
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + oldLoader.getPositionId() + StringDecoder.decode("") + oldLoader.getUnionId() + StringDecoder.decode("") + oldLoader.getEcpm()
                                + StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(mLoaderEntry.hashCode()));
                        handOffLoader(oldLoader, firstEntry.loader);
                    } else {
                        poolUnRemove.add(mLoaderEntry);
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + oldLoader.getPositionId() + StringDecoder.decode("") + oldLoader.getUnionId() + StringDecoder.decode("") + oldLoader.getEcpm() + StringDecoder.decode("")
                                + Integer.toHexString(mLoaderEntry.hashCode()));
                    }
                }
            } else {
                poolUnRemove.addAll(allowedOldToRemove);
            }

            // The pool is replaced with the survivors only when some survived and the count
            // changed. If nothing survived, this step leaves the pool as the earlier per-entry
            // removals left it.
            if (poolUnRemove.size() > 0 && poolUnRemove.size() != tempPool.size()) {
                tempPool.clear();
                tempPool.addAll(poolUnRemove);
            }

            // When SdkCore's config flag is on, logs each remaining entry, including its age in
            // seconds measured with SystemClock.elapsedRealtime against the entry's creation time.
            if (SdkCore.isConfigEnabled()) {
                for (LoaderEntry mLoaderEntry : tempPool) {
                    AdLoader mAdLoader1 = mLoaderEntry.loader;
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                            mAdLoader1.getPositionId() + StringDecoder.decode("") +
                            mAdLoader1.getUnionId() + StringDecoder.decode("") +
                            Integer.toHexString(mLoaderEntry.hashCode()) + StringDecoder.decode("") +
                            (mAdLoader1.getStatus() == 0) + StringDecoder.decode("") +
                            (SystemClock.elapsedRealtime() - mLoaderEntry.getCreatedAt()) / 1000L + StringDecoder.decode("") +
                            mAdLoader1.getEcpm());
                }
            }
        }

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * 处理被移出池子的加载器
     *
     * @param filledLoader AdLoader
     */
    private void handOffLoader(AdLoader filledLoader, AdLoader smallerAdLoader) {
        // When AdConfigManager2.shouldSkipLoad is false, the loader is only logged and nothing is
        // linked.
        long function_startTime = System.currentTimeMillis();
        if (!AdConfigManager2.getInstance().shouldSkipLoad()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + filledLoader.getReport().getTag() + StringDecoder.decode("") + filledLoader.getPositionId() + " " + filledLoader.getUnionId() + " " + filledLoader.getEcpm() + StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + filledLoader.getPositionId() + " " + filledLoader.getUnionId() + StringDecoder.decode(""));
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only a loader with status 0 is linked to the other loader through AdLoaderLinker. A
        // loader without a position loader is logged with a warning instead.
        if (filledLoader != null && filledLoader.getStatus() == 0) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + filledLoader.getReport().getTag() + StringDecoder.decode("") + filledLoader.getPositionId() + " " + filledLoader.getUnionId() + " " + filledLoader.getEcpm() + StringDecoder.decode(""));

            if (filledLoader.getPositionLoader() != null) {
                AdLoaderLinker.linkLoaders(filledLoader, smallerAdLoader);
            } else {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + filledLoader.getReport().getTag() + StringDecoder.decode("") + filledLoader.getPositionId() + " " + filledLoader.getUnionId() + " " + filledLoader.getEcpm() + StringDecoder.decode(""));

        } else {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + filledLoader.getReport().getTag() + StringDecoder.decode("") + filledLoader.getPositionId() + " " + filledLoader.getUnionId() + " " + filledLoader.getEcpm() + StringDecoder.decode(""));
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * @param role 角色
     * @return AdLoaderCache4
     */
    public static AdLoaderCache4 createCache(String role) {
        // Builds a new AdLoaderCache3 on every call, named with a decoded prefix plus the role.
        // The shared instance comes from getStore or getConfig instead.
        long function_startTime = System.currentTimeMillis();
        AdLoaderCache4 mAdCache = new AdLoaderCache3(StringDecoder.decode("") + role);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return mAdCache;
    }

    /**
     * 按类型检查加载器的绑定状态
     *
     * @return checkType 为 1 时已绑定返回 true，否则未绑定返回 true
     */
    private boolean matchesState(AdLoader loader, int checkType) {
        // checkType 1 matches loaders that are bound or still binding. Any other value matches
        // loaders that are neither, so 0 and 2 behave the same.
        long function_startTime = System.currentTimeMillis();
        boolean matchesState;
        if (checkType == 1) {
            matchesState = loader.isBound() || loader.isBinding();
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return matchesState;
        }

        matchesState = !loader.isBound() && !loader.isBinding();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return matchesState;
    }

    /**
     * 上报状态
     *
     * @param mAdLoader2 loader
     * @param eventType  事件类型
     * @param reason     原因
     */
    private void reportLoaderState(AdLoader mAdLoader2, int eventType, int reason) {
        long function_startTime = System.currentTimeMillis();
        if (mAdLoader2 == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return;
        }

        // The pool description is looked up with the placement id used as a pool key. When no pool
        // has that key, describePool returns only its header text.
        AdPositionConfig mAdPositionConfig = mAdLoader2.getReport();
        AdPositionLoader mPositionLoader = mAdLoader2.getPositionLoader();
        String placementId = mPositionLoader != null ? mAdLoader2.getPositionLoader().getPlacementId() : null;

        if (!TextUtils.isEmpty(placementId)) {
            mAdPositionConfig.setPoolDescription(describePool(placementId));
        }

        String extra = null;
        // Extra text is attached only for event type 3. Reasons 4 and 8 share one decoded text,
        // reason 2 has another, and other reasons send null. pruneExpired passes type 1 for due
        // entries, 2 for used ones and 3 for flagged ones.
        if (eventType == 3) {
            if (reason == 4 || reason == 8) {
                extra = StringDecoder.decode("");
            } else if (reason == 2) {
                extra = StringDecoder.decode("");
            }
        }

        StatsReporter3.reportWithParams(
                mAdPositionConfig,
                placementId,
                eventType, //event
                mAdLoader2.getUnionId(), //unionId
                extra);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
    }

    /**
     * 查找相关池子中价格最高的 AdLoader
     *
     * @return 没有找到时返回 null，找到的价格更低时返回传入的 entry
     */
    private LoaderEntry findReplacement(LoaderEntry entry) {
        // Three candidate keys come from the entry's position loader: the position key with a
        // decoded prefix, the channel key with another decoded prefix, and the bare position key.
        // Without a position loader, the first two are empty strings and the third is mGlobalKey.
        long function_startTime = System.currentTimeMillis();
        String mPlacementKey;
        String mRealPlacementKey;
        String mRealChannelKey;
        String mGlobalKey = "";
        mRealPlacementKey = entry.loader.getPositionLoader() != null ? StringDecoder.decode("") + entry.loader.getPositionLoader().getPositionKey() : "";
        mRealChannelKey = entry.loader.getPositionLoader() != null ? StringDecoder.decode("") + entry.loader.getPositionLoader().getChannelKey() : "";
        mPlacementKey = entry.loader.getPositionLoader() != null ? entry.loader.getPositionLoader().getPositionKey() : mGlobalKey;

        LoaderEntry replacement = null;
        try {
            // Across every pool whose key equals one of the three candidate keys, keeps the first
            // entry of the pool whose first entry has the highest ecpm. An earlier pool wins ties,
            // because a strict less-than is required to replace it.
            for (String key : loaderPools.keySet()) {
                if (key.equals(mRealPlacementKey) || key.equals(mRealChannelKey) || key.equals(mPlacementKey)) {
                    ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(key);
                    if (pool == null || pool.size() == 0) continue;

                    if (replacement == null) {
                        replacement = pool.first();
                    } else {
                        if (replacement.loader.getEcpm() < pool.first().loader.getEcpm()) {
                            replacement = pool.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException ignored) {

        }

        // When the best related head is cheaper than the entry itself, the entry is returned. For
        // example, a related head at 1.5 against an entry at 2.0 yields the entry, while a head at
        // 2.0 against an entry at 2.0 yields the head. The result is null only when no related
        // pool had any entry.
        if (replacement != null) {
            if (replacement.loader.getEcpm() < entry.loader.getEcpm()) {
                replacement = entry;
            }
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return replacement;
    }


    /**
     * 挑选之前打印出所有可选请求
     *
     * @param sortedLoaders List<LoaderEntry>
     * @param poolKey  池子的 key
     * @param placementId  广告位 id
     * @param channelId    渠道 id
     */
    private void logPoolSnapshot(List<LoaderEntry> sortedLoaders, String poolKey, String placementId, String channelId) {
        long function_startTime = System.currentTimeMillis();
        // Builds one multi-line log message: a header with the pool key, placement id and channel
        // id, then one line per candidate with its ids, report tag, ecpm and creation time, in
        // sorted order.
        StringBuilder allPriceMsg = new StringBuilder();
        allPriceMsg.append(StringDecoder.decode("")).append(poolKey).append(StringDecoder.decode(""));
        allPriceMsg.append(StringDecoder.decode("")).append(placementId).append(StringDecoder.decode(""));
        allPriceMsg.append(channelId).append(StringDecoder.decode(""));
        allPriceMsg.append(StringDecoder.decode(""));

        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (LoaderEntry mLoaderEntry : sortedLoaders) {
            allPriceMsg.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
            allPriceMsg.append(mLoaderEntry.loader.getPositionId());
            allPriceMsg.append(StringDecoder.decode(""));
            allPriceMsg.append(mLoaderEntry.loader.getChannelId());
            allPriceMsg.append(StringDecoder.decode(""));
            allPriceMsg.append(mLoaderEntry.loader.getUnionId());
            allPriceMsg.append(StringDecoder.decode(""));
            allPriceMsg.append(mLoaderEntry.loader.getReport().getTag());
            allPriceMsg.append(StringDecoder.decode(""));
            allPriceMsg.append(mLoaderEntry.loader.getEcpm());
            allPriceMsg.append(StringDecoder.decode(""));
            allPriceMsg.append(mLoaderEntry.getCreatedAt());
            allPriceMsg.append(StringDecoder.decode(""));
            allPriceMsg.append(StringDecoder.decode(""));
        }
        allPriceMsg.append(StringDecoder.decode(""));
        AdLogger.i(logTag, allPriceMsg.toString());
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
    }

    /**
     * 在当前池中获取 AdLoader
     *
     * @param builder 参数
     */
    private LoaderEntry pickBestCandidate(AdRequestBuilder builder, LoaderEntry head, ConcurrentSkipListSet<LoaderEntry> allReadyLoader) {
        long function_startTime = System.currentTimeMillis();
        String poolKey = builder.getPoolKey();
        String placementId = builder.getPrimaryTag();
        String channelId = builder.getSecondaryTag();
        // isStrict disables the idle-loader filter and isCacheFiltered enables the expiry filter,
        // matching how acquireLoader reads the same builder.
        boolean ignoreIdleLoader = builder.isStrict();
        boolean ignoreExpired = builder.isCacheFiltered();
        // Reordering happens only when a placement id or channel id is requested. Otherwise head
        // is returned unchanged.
        if (!TextUtils.isEmpty(placementId) || !TextUtils.isEmpty(channelId)) {
            List<LoaderEntry> sortedLoaders = new ArrayList<>();

            double mHeadPrice = head.loader.getEcpm();
            // The scan starts at the beginning of the set, not at head, and stops at the first
            // remaining entry whose price differs from head's. If an entry that comes before head
            // has a different price, nothing is collected.
            for (LoaderEntry mLoaderEntry : allReadyLoader) {
                AdLoader mAdLoader2 = mLoaderEntry.loader;
                if (mAdLoader2 == null || mLoaderEntry.isDue() || mAdLoader2.isUsed()) {
                    continue;
                }

                if (mLoaderEntry == head) {
                    continue;
                }

                // Idle loaders are skipped only when the request is not strict and
                // isFeatureEnabled returns true.
                if (!ignoreIdleLoader && isFeatureEnabled() && isIdle(mAdLoader2)) {
                    AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + mAdLoader2.getUnionId() + StringDecoder.decode("") + (mAdLoader2.getPositionLoader() == null ? "" : mAdLoader2.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                    continue;
                }

                if (ignoreExpired) {
                    if (AdCacheManager.isExpired(mAdLoader2)) continue;
                }
                // Head is added only together with its first peer of equal price, so when head has
                // no peers the list stays empty and head is returned as it is.
                if (mHeadPrice == mAdLoader2.getEcpm()) {
                    if (sortedLoaders.size() == 0) sortedLoaders.add(head);
                    sortedLoaders.add(mLoaderEntry);
                } else {
                    // 遇到价格不同的加载器即停止
                    break;
                }
            }

            if (sortedLoaders.size() > 0) {
                // Sort order: entries whose position id equals placementId come first, then those
                // whose channel id equals channelId, then the rest. Inside each group the older
                // creation time wins. For example, with peers A (channel match, created at 5) and
                // B (placement match, created at 9), B comes before A.
                Collections.sort(sortedLoaders, (o1, o2) -> {
                    long sort_startTime = System.currentTimeMillis();
                    boolean o1IsSpecPlacementId = o1.loader.getPositionId().equals(placementId);
                    boolean o2IsSpecPlacementId = o2.loader.getPositionId().equals(placementId);
                    boolean o1IsSpecChannelId = (o1.loader.getChannelId() != null && o1.loader.getChannelId().equals(channelId));
                    boolean o2IsSpecChannelId = (o2.loader.getChannelId() != null && o2.loader.getChannelId().equals(channelId));
                    if (o1IsSpecPlacementId && o2IsSpecPlacementId) {
                        long sort_duration = System.currentTimeMillis() - sort_startTime;
                        if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                        return o1.getCreatedAt() < o2.getCreatedAt() ? -1 : 1;
                    } else if (o1IsSpecPlacementId) {
                        long sort_duration = System.currentTimeMillis() - sort_startTime;
                        if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                        return -1;
                    } else if (o2IsSpecPlacementId) {
                        long sort_duration = System.currentTimeMillis() - sort_startTime;
                        if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                        return 1;
                    } else if (o1IsSpecChannelId && o2IsSpecChannelId) {
                        long sort_duration = System.currentTimeMillis() - sort_startTime;
                        if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                        return o1.getCreatedAt() < o2.getCreatedAt() ? -1 : 1;
                    } else if (o1IsSpecChannelId) {
                        long sort_duration = System.currentTimeMillis() - sort_startTime;
                        if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                        return -1;
                    } else if (o2IsSpecChannelId) {
                        long sort_duration = System.currentTimeMillis() - sort_startTime;
                        if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                        return 1;
                    }
                    long sort_duration = System.currentTimeMillis() - sort_startTime;
                    if (sort_duration > 1_725_343_979_976L) System.out.println(sort_duration + "");
                    return o1.getCreatedAt() < o2.getCreatedAt() ? -1 : 1;
                });

                logPoolSnapshot(sortedLoaders, poolKey, placementId, channelId);

                // The first entry after sorting becomes the pick, and it may be a peer rather than
                // the original head.
                head = sortedLoaders.get(0);

                AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + head.loader.getPositionId() + StringDecoder.decode("") + head.loader.getUnionId());
            } else {
                AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + head.loader.getUnionId());

            }
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return head;
    }

    /**
     * 是否有已就绪的加载器
     *
     * @param loaderPool 池子 key
     * @return 是否有可用的加载器
     */
    private boolean hasReadyLoaders(String loaderPool) {
        // After pruning, returns true when at least one remaining loader has a status above 0. It
        // returns false for a null key, an unknown key, or a pool with no such loader.
        long function_startTime = System.currentTimeMillis();
        if (loaderPool == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return false;
        }

        if (loaderPools.containsKey(loaderPool)) {
            // 所有可以直接被展示的
            ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(loaderPool);
            if (pool != null && pool.isEmpty() == false) {
                pruneExpired(pool);
            }

            List<LoaderEntry> loaderEntries = new ArrayList<>();
            if (pool != null) {
                for (LoaderEntry mLoaderEntry : pool) {
                    AdLoader mAdLoader2 = mLoaderEntry.loader;
                    if (mAdLoader2 == null) continue;
                    if (mAdLoader2.getStatus() > 0)
                        loaderEntries.add(mLoaderEntry);
                }
            }

            boolean isEmptyPool = !loaderEntries.isEmpty();
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return isEmptyPool;
        }

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return false;
    }

    /**
     * Returns the loader with the higher ecpm. On a tie the history loader wins, and when one side
     * is null the other side is returned.
     */
    private AdLoader higherPriority(AdLoader historyAdLoader, AdLoader currentAdLoader) {
        long function_startTime = System.currentTimeMillis();
        if (historyAdLoader == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return currentAdLoader;
        }

        if (currentAdLoader == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return historyAdLoader;
        }

        AdLoader mAdLoader = historyAdLoader.getEcpm() >= currentAdLoader.getEcpm() ? historyAdLoader : currentAdLoader;
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return mAdLoader;
    }

    /**
     * getLogger, getStore, getConfig and getCache all return shared instances held by
     * ServiceHolder. The create methods build a new object on each call.
     */
    public static AdCacheApi getLogger() {
        long function_startTime = System.currentTimeMillis();
        AdCacheApi logger = ServiceHolder.getLogInstance();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return logger;
    }

    /**
     * @param role 角色
     * @return AdCacheApi
     */
    public static AdCacheApi createLogger(String role) {
        long function_startTime = System.currentTimeMillis();
        AdCacheApi logger = new AdLoaderCache2(StringDecoder.decode("") + role);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return logger;
    }

    public static AdLoaderCache4 getStore() {
        long function_startTime = System.currentTimeMillis();
        AdLoaderCache4 mAdCache = ServiceHolder.getStoreInstance();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return mAdCache;
    }

    public static AdLoaderCache4 getConfig() {
        long function_startTime = System.currentTimeMillis();
        AdLoaderCache4 config = ServiceHolder.getConfigInstance();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return config;
    }

    public static AdLoaderCache4 createConfig(String role) {
        long function_startTime = System.currentTimeMillis();
        // Unlike createCache, the role is passed through with no prefix.
        AdLoaderCache4 config = new AdLoaderCache3(role);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return config;
    }

    public static AdLoaderStore getCache() {
        long function_startTime = System.currentTimeMillis();
        AdLoaderStore cache = ServiceHolder.getCacheInstance();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return cache;
    }

    /**
     * 重新记录 index
     *
     * @param mAdLoaderEntrys 候选 loaders
     */
    private void reindex(ConcurrentSkipListSet<LoaderEntry> mAdLoaderEntrys, int startIndex) {
        // Numbers the loaders in the set's iteration order, starting at startIndex. For example,
        // with a start of 1, three entries get indexes 1, 2 and 3.
        long function_startTime = System.currentTimeMillis();
        if (mAdLoaderEntrys == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }

        for (LoaderEntry mLoaderEntry : mAdLoaderEntrys) {
            mLoaderEntry.loader.setIndex(startIndex);
            ++startIndex;
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * 按加载器对象从池子中移除，并用新的集合替换池子
     *
     * @param entry LoaderEntry
     */
    private void removeFromPool(String pool, ConcurrentSkipListSet<LoaderEntry> adLoaderSet, LoaderEntry entry) {
        // Matches the target by loader identity, not by LoaderEntry comparison, so an entry
        // created at a different time for the same loader is still found.
        long function_startTime = System.currentTimeMillis();
        if (entry == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return;
        }

        AdLogger.w(logTag, StringDecoder.decode("") + entry.loader.getUnionId());

        List<LoaderEntry> loaderEntries = new ArrayList<>(adLoaderSet);
        LoaderEntry target = null;
        for (LoaderEntry mHead : loaderEntries) {
            if (mHead.loader == entry.loader) {
                target = mHead;
                break;
            }
        }
        if (target != null) loaderEntries.remove(target);

        // The pool key is pointed at a brand-new set built from the remaining entries. The set
        // object passed in is left unchanged, so a caller holding the old set from getLoaderSet
        // keeps seeing the entry.
        loaderPools.put(pool, new ConcurrentSkipListSet<>(loaderEntries));
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
    }

    /**
     * Holds four instances created once during class initialisation and shared through the static
     * accessors of the outer class.
     */
    public static class ServiceHolder {
        private static final AdLoaderCache4 storeInstance = new AdLoaderCache3();
        private static final AdLoaderCache4 configInstance = new AdLoaderCache3();
        private static final AdLoaderStore cacheInstance = new AdLoaderCache();
        private static final AdCacheApi logInstance = new AdLoaderCache2();

        private ServiceHolder() {

        }

        /**
         * @return AdLoaderCache4
         */
        public static AdLoaderCache4 getConfigInstance() {
            long function_startTime = System.currentTimeMillis();
            AdLoaderCache4 configInstance = ServiceHolder.configInstance;
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return configInstance;
        }

        public static AdCacheApi getLogInstance() {
            long function_startTime = System.currentTimeMillis();
            AdCacheApi logInstance = ServiceHolder.logInstance;
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return logInstance;
        }

        /**
         * @return AdLoaderStore
         */
        public static AdLoaderStore getCacheInstance() {
            long function_startTime = System.currentTimeMillis();
            AdLoaderStore cacheInstance = ServiceHolder.cacheInstance;
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return cacheInstance;
        }

        public static AdLoaderCache4 getStoreInstance() {
            long function_startTime = System.currentTimeMillis();
            AdLoaderCache4 storeInstance = ServiceHolder.storeInstance;
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return storeInstance;
        }
    }

    /**
     * 获取可用池
     *
     * @param loaderKey 池子 key
     * @return 池子
     */
    public Set<LoaderEntry> getLoaderSet(String loaderKey, boolean needCleanup) {
        // Returns the live set stored in the map, not a copy, so callers see later changes and
        // their own changes reach the pool. It returns null for a null key or an unknown key.
        long function_startTime = System.currentTimeMillis();
        if (loaderKey == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return null;
        }
        if (loaderPools.containsKey(loaderKey) == false) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return null;
        }

        ConcurrentSkipListSet<LoaderEntry> loaderSet = loaderPools.get(loaderKey);
        // Pruning runs only on request and only on a non-empty set. peekLoaderSet always skips it.
        if (needCleanup && loaderSet != null && loaderSet.size() > 0)
            pruneExpired(loaderSet);

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return loaderSet;
    }

    /**
     * 描述池子
     *
     * @param poolId 池子 ID
     * @return 描述字符串
     */
    public String describePool(String poolId) {
        long function_startTime = System.currentTimeMillis();
        // Lists the union ids of the pool in set order after a decoded header. For an unknown pool
        // id, only the header is returned.
        StringBuilder desc = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<LoaderEntry> loaderQueue = loaderPools.get(poolId);
        if (loaderQueue != null) {
            desc.append(StringDecoder.decode("")).append(poolId).append(StringDecoder.decode(""));
            for (LoaderEntry entry : loaderQueue) {
                desc.append(entry.loader.getUnionId()).append(StringDecoder.decode(""));
            }
        }

        String str = desc.toString();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return str;
    }

    public void addToPool(String loaderPool, Set<LoaderEntry> loaderSet) {
        long function_startTime = System.currentTimeMillis();
        // Passes no excluded set, so used loaders are added along with the rest.
        putLoaders(loaderPool, loaderSet, null);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * 获取可用池
     *
     * @param loaderKey 池子 key
     * @return 池子
     */
    public Set<LoaderEntry> peekLoaderSet(String loaderKey) {
        long function_startTime = System.currentTimeMillis();
        Set<LoaderEntry> loaderSet = getLoaderSet(loaderKey, false);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return loaderSet;
    }

    /**
     * 将一批加载器放入池子，excludedSet 不为空时已被使用的加载器不放入
     *
     * @param loaderPool  池子 key
     * @param loaderSet   要放入的加载器，放入后清空
     * @param excludedSet 收集被排除的加载器
     */
    public void putLoaders(String loaderPool, Set<LoaderEntry> loaderSet, Set<LoaderEntry> excludedSet) {
        long function_startTime = System.currentTimeMillis();
        AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode(""));
        // A null or empty loaderSet only logs, so the pool is neither created nor trimmed.
        if (loaderSet != null && !loaderSet.isEmpty()) {
            for (LoaderEntry entry : loaderSet) {
                // Used loaders are recorded in excludedSet only when the caller supplies one.
                // Entries already in that set are also kept out below.
                if (entry != null && excludedSet != null && entry.loader.isUsed()) {
                    excludedSet.add(entry);
                }
            }
            AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode("") + loaderSet.toString());

            ConcurrentSkipListSet<LoaderEntry> availableLoaders = loaderPools.get(loaderPool);
            // Creates and registers the pool on first use, so later calls with this key reuse the
            // same set.
            if (availableLoaders == null) {
                availableLoaders = new ConcurrentSkipListSet<>();
                loaderPools.put(loaderPool, availableLoaders);
            }

            if (excludedSet != null && excludedSet.size() != 0) {
                for (LoaderEntry entry : loaderSet) {
                    if (!excludedSet.contains(entry)) {
                        availableLoaders.add(entry);
                        continue;
                    }
                    AdLogger.w(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode("") + entry.loader.getUnionId() + StringDecoder.decode(""));
                }
            } else {
                availableLoaders.addAll(loaderSet);
            }

            // The first element of the incoming set serves as the trim reference loader, even if
            // that element was excluded above. The non-empty check earlier guarantees
            // iterator().next() has an element.
            trimPool(availableLoaders, loaderSet.iterator().next().loader);
            AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode("") + availableLoaders.toString());
            // Empties the caller's set after the copy, so the caller must not expect its entries
            // to still be there.
            loaderSet.clear();
            AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode("") + loaderSet.toString());
        } else {
            AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode(""));
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * 按请求 id 查找池子中未使用的加载器
     *
     * @param poolKey   池子 key
     * @param requestId 请求 id
     * @param checkType 绑定状态检查类型
     * @return 没有时返回 null
     */
    public AdLoader findLoaderByRequestId(String poolKey, String requestId, int checkType) {
        // Returns the first loader in set order that is not due, is unused, has an equal request
        // id and passes matchesState for checkType. It returns null for a null request id, an
        // unknown pool or no match. This lookup does not prune the pool.
        long function_startTime = System.currentTimeMillis();
        if (requestId == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return null;
        }
        if (!loaderPools.containsKey(poolKey)) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return null;
        }

        ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(poolKey);
        if (pool == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return null;
        }

        for (LoaderEntry mLoaderEntry : pool) {
            if (mLoaderEntry.isDue()) continue;
            AdLoader mAdLoader = mLoaderEntry.loader;
            if (mAdLoader != null && !mAdLoader.isUsed()
                    && requestId.equals(mAdLoader.getRequestId()) && matchesState(mAdLoader, checkType)) {
                long function_duration = System.currentTimeMillis() - function_startTime;
                if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
                return mAdLoader;
            }
        }

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return null;
    }

    public boolean hasLoaderFor(String poolKey, String placementId, String channelId) {
        long function_startTime = System.currentTimeMillis();
        // readOnly is the negation of isFeatureEnabled. When that flag is false, any non-empty
        // pool counts, and idle loaders are not skipped in whitelisted placement pools.
        boolean hasAvailableLoader = hasMatchingLoader(poolKey, placementId, channelId, !isFeatureEnabled());
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return hasAvailableLoader;
    }

    public boolean hasAnyLoader(String poolKey) {
        long function_startTime = System.currentTimeMillis();
        boolean hasAvailableLoader = hasMatchingLoader(poolKey, null, null, !isFeatureEnabled());
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return hasAvailableLoader;
    }

    /**
     * 在pool中添加 loaders
     *
     * @param poolId1   池子一 ID
     * @param newLoader 要加入的 AdLoader
     */
    public void addLoader(String poolId1, AdLoader newLoader) {
        long function_startTime = System.currentTimeMillis();
        // Null, unavailable and already-used loaders are refused with only a log line.
        if (newLoader == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }
        if (!newLoader.isAvailable()) {
            if (SdkCore.isConfigEnabled())
                AdLogger.i(logTag, StringDecoder.decode("") + poolId1 + StringDecoder.decode("") + newLoader.getUnionId() + StringDecoder.decode("") + (newLoader.getPositionLoader() != null ? newLoader.getPositionLoader().getPositionKey() : "") + StringDecoder.decode(""));
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }

        if (newLoader.isUsed()) {
            if (SdkCore.isConfigEnabled())
                AdLogger.i(logTag, StringDecoder.decode("") + poolId1 + StringDecoder.decode("") + newLoader.getUnionId() + StringDecoder.decode("") + (newLoader.getPositionLoader() != null ? newLoader.getPositionLoader().getPositionKey() : "") + StringDecoder.decode(""));
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }
        boolean autoCheck = false;
        boolean autoCheckGlb = false;

        AdPositionLoader newPositionLoader = newLoader.getPositionLoader();
        if (newPositionLoader != null) {
            // Global or fallback positions mark the loader global. Bidding and parallel positions
            // mark the loader with their own flag and skip trimming. Any other position, or no
            // position loader, is trimmed normally.
            if (newPositionLoader.isGlobal() || newPositionLoader.isFallback()) {
                newLoader.markGlobal();
                autoCheckGlb = true;
            } else if (newPositionLoader.isBidding()) {
                newLoader.markBidding();
            } else if (newPositionLoader.isParallel()) {
                newLoader.markParallel();
            } else {
                autoCheck = true;
            }
        } else {
            autoCheck = true;
        }

        boolean autoTrim = autoCheck || autoCheckGlb;

        // The entry that is stored wraps the loader returned by getPoolLoader, which may differ
        // from newLoader. Trimming and index numbering still use newLoader's position loader.
        AdLoader rsp_model = newLoader.getPoolLoader();

        ConcurrentSkipListSet<LoaderEntry> availableLoaders;

        // 确认广告池池子中已经有了这个池子
        if (loaderPools.containsKey(poolId1)) {
            availableLoaders = loaderPools.get(poolId1);
            if (availableLoaders == null) {
                availableLoaders = new ConcurrentSkipListSet<>();
            }
        } else {
            availableLoaders = new ConcurrentSkipListSet<>();
            loaderPools.put(poolId1, availableLoaders);
        }

        // Every accepted loader gets a fresh entry whose creation time is now. Whether a second
        // add of the same loader creates a duplicate depends on LoaderEntry's ordering.
        availableLoaders.add(LoaderEntry.ofNow(rsp_model));

        if (SdkCore.isConfigEnabled())
            AdLogger.i(logTag, StringDecoder.decode("") + poolId1 + StringDecoder.decode("") + rsp_model.getUnionId() + StringDecoder.decode("") + rsp_model.getEcpm() + StringDecoder.decode("") + (rsp_model.getPositionLoader() != null ?

                    rsp_model.getPositionLoader().getPositionKey() : "") + StringDecoder.decode(""));

        if (autoTrim) {
            trimPool(availableLoaders, newLoader);
        }

        // Indexes start at 1 when the position uses a media index and the loader has media
        // content, and at 0 otherwise.
        reindex(availableLoaders, (newPositionLoader != null && newPositionLoader.hasMediaIndex() && newLoader.getMediaContent() != null) ? 1 : 0);

        // Stores the set under the key again, so a set created in the branch above ends up in the
        // map.
        loaderPools.put(poolId1, availableLoaders);

        if (SdkCore.isConfigEnabled())
            AdLogger.i(logTag, StringDecoder.decode("") + poolId1 + StringDecoder.decode("") + availableLoaders.toString());

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * 池子因清理变空时回调，默认不做处理
     *
     * @param receivedLimit 最后一个被检查的加载器类型
     */
    public void onLimitChanged(int receivedLimit) {
        // Called by pruneExpired only when a pass removed something and left the pool empty. The
        // argument is the ad type of the last entry that was iterated. The default does nothing,
        // so subclasses override it to react.
        long function_startTime = System.currentTimeMillis();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    /**
     * 判断加载器是否空闲
     *
     * @param null1 广告加载器
     * @return true
     */
    public boolean isIdle(AdLoader null1) {
        long function_startTime = System.currentTimeMillis();
        // A loader is idle when it has status 0 and its loadStarted flag is false. A null loader
        // is never idle.
        boolean mIdle = null1 != null && null1.getStatus() == 0 && !null1.loadStarted;
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return mIdle;
    }

    /**
     * 获取可使用的AdLoader对象，如果没有可使用的，怎返回Null
     *
     * @param builder param
     * @return AdLoader
     */
    public AdLoader acquireLoader(AdRequestBuilder builder) {
        long function_startTime = System.currentTimeMillis();
        String poolKey = builder.getPoolKey();
        boolean readOnly = builder.isReadOnly();
        String placementId = builder.getPrimaryTag();
        String channelId = builder.getSecondaryTag();
        AdLoader filledLoader = builder.getFallbackLoader();
        boolean ignoreExpired = builder.isCacheFiltered();
        boolean ignoreIdleLoader = builder.isStrict();
        // Returns null when the pool is unknown, empty, or empty after pruning. A non-null result
        // is marked taken unless the builder is read-only.
        if (!loaderPools.containsKey(poolKey)) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return null;
        }

        ConcurrentSkipListSet<LoaderEntry> allLoaders = loaderPools.get(poolKey);
        if (allLoaders == null || allLoaders.isEmpty()) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return null;
        }

        pruneExpired(allLoaders);

        if (allLoaders.isEmpty()) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return null;
        }

        boolean enablePlacement = false;
        // When the pool key has the decoded prefix and AdConfigManager2 whitelists the placement,
        // only loaders whose position id or channel id matches the request are eligible.
        if (poolKey.startsWith(StringDecoder.decode(""))) {
            enablePlacement = AdConfigManager2.getInstance().isWhitelisted(placementId);
        }

        boolean forbidGlb = false;
        for (LoaderEntry head : allLoaders) {
            AdLoader context = head.loader;
            int lifecycle = context.getAdType();
            if (enablePlacement) {
                boolean found = (!TextUtils.isEmpty(context.getPositionId()) && context.getPositionId().equals(placementId)) ||
                        (!TextUtils.isEmpty(context.getChannelId()) && context.getChannelId().equals(channelId));
                if (!found) continue;
            }

            AdLogger.i(logTag, StringDecoder.decode("") + placementId + StringDecoder.decode("") + channelId);
            // Idle loaders are passed over unless the request is strict or isFeatureEnabled
            // returns false.
            if (ignoreIdleLoader == false && isFeatureEnabled() && isIdle(context)) {
                AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + context.getUnionId() + StringDecoder.decode("") + context.getEcpm() + StringDecoder.decode("") + (context.getPositionLoader() == null ? "" : context.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                continue;
            }
            // The candidate may be swapped for a same-price peer that better matches the placement
            // or channel, so result can differ from head.
            AdLoader result = pickBestCandidate(builder, head, allLoaders).loader;
            if (ignoreExpired) {
                if (AdCacheManager.isExpired(result)) {
                    AdLogger.d(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + result.getUnionId() + StringDecoder.decode("") + lifecycle + StringDecoder.decode("") + result.getRequestId() + StringDecoder.decode(""));
                    // An expired result that is the builder's fallback loader is not counted right
                    // away. Instead forbidGlb is set so it is counted once a different loader is
                    // finally returned. Any other expired result is counted immediately, and the
                    // scan moves on to the next head.
                    if (filledLoader != null && result == filledLoader) {
                        forbidGlb = true;
                    } else {
                        StatsReporter3.reportCount(result.getReport(), 1);
                    }
                    continue;
                }
            }

            // filledLoader is non-null here, because forbidGlb is only set when filledLoader is
            // not null.
            if (forbidGlb && result != filledLoader) {
                StatsReporter3.reportCount(filledLoader.getReport(), 1);
            }

            if (SdkCore.isConfigEnabled()) {
                if (readOnly) {
                    AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + result.getUnionId() + StringDecoder.decode("") + (result.getPositionLoader() == null ? "" : result.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                } else {
                    AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + result.getUnionId() + StringDecoder.decode("") + (result.getPositionLoader() == null ? "" : result.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                }
            }
            if (SdkCore.isConfigEnabled()) {
                AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + allLoaders.toString());
            }

            if (!readOnly) {
                result.markTaken();
            }
            // The report price of the returned loader is set to -1.0 whether or not the request is
            // read-only.
            result.getReport().setPrice(-1.0);
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return result;
        }

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return null;
    }

    /**
     * Returns AdConfigManager2.shouldSkipLoad unchanged. The idle-loader filters elsewhere apply
     * only while that value is true.
     */
    public boolean isFeatureEnabled() {
        long function_startTime = System.currentTimeMillis();
        boolean shouldSkipLoad = AdConfigManager2.getInstance().shouldSkipLoad();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return shouldSkipLoad;
    }

    public boolean hasActiveLoader(String poolKey, boolean readOnly) {
        long function_startTime = System.currentTimeMillis();
        boolean hasAvailableLoader = hasMatchingLoader(poolKey, null, null, readOnly);
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return hasAvailableLoader;
    }

    public AdLoader[] acquireLoaderPair(AdRequestBuilder builder) {
        long function_startTime = System.currentTimeMillis();
        String poolKey = builder.getPoolKey();
        boolean readOnly = builder.isReadOnly();
        String placementId = builder.getPrimaryTag();
        String channelId = builder.getSecondaryTag();
        AdLoader filledLoader = builder.getFallbackLoader();
        boolean ignoreExpired = builder.isCacheFiltered();
        // The result always has length 2. Unfilled slots stay null, so callers must check each
        // slot.
        AdLoader[] adLoaderArray = new AdLoader[2];
        if (!loaderPools.containsKey(poolKey)) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return adLoaderArray;
        }

        ConcurrentSkipListSet<LoaderEntry> allLoaders = loaderPools.get(poolKey);
        LoaderEntry head = null;
        int count = 0;
        if (allLoaders != null && !allLoaders.isEmpty()) {
            pruneExpired(allLoaders);
            if (allLoaders.isEmpty()) {
                long function_duration = System.currentTimeMillis() - function_startTime;
                if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
                return adLoaderArray;
            }

            Iterator<LoaderEntry> it = allLoaders.iterator();
            AdLogger.i(logTag, StringDecoder.decode(""));
            boolean enablePlacement = false;
            if (poolKey.startsWith(StringDecoder.decode(""))) {
                enablePlacement = AdConfigManager2.getInstance().isWhitelisted(placementId);
            }

            // Takes up to two entries in set order, applying the placement filter and, when
            // requested, the expiry filter. Unlike acquireLoader, idle loaders are not skipped
            // here.
            while (it.hasNext() && count < adLoaderArray.length) {
                AdLogger.i(logTag, StringDecoder.decode("") + count);
                LoaderEntry entry = it.next();
                AdLoader context = entry.loader;
                if (enablePlacement) {
                    boolean found = (!TextUtils.isEmpty(context.getPositionId()) && context.getPositionId().equals(placementId)) ||
                            (!TextUtils.isEmpty(context.getChannelId()) && context.getChannelId().equals(channelId));
                    if (!found) continue;
                }
                if (ignoreExpired) {
                    if (AdCacheManager.isExpired(context)) {
                        AdLogger.d(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + context.getUnionId() + StringDecoder.decode("") + context.getAdType() + StringDecoder.decode("") + context.getRequestId() + StringDecoder.decode(""));
                        // An expired fallback loader is only logged. Any other expired loader is
                        // counted through StatsReporter3.
                        if (filledLoader != null && context == filledLoader) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + context.getPositionId() + StringDecoder.decode("") + context.getUnionId() + StringDecoder.decode(""));
                        } else {
                            StatsReporter3.reportCount(context.getReport(), 1);
                        }
                        continue;
                    }
                }

                if (SdkCore.isConfigEnabled()) {
                    if (readOnly) {
                        AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + context.getUnionId() + StringDecoder.decode("") + (context.getPositionLoader() == null ? "" : context.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                    } else {
                        AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + context.getUnionId() + StringDecoder.decode("") + (context.getPositionLoader() == null ? "" : context.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                    }
                }
                if (SdkCore.isConfigEnabled()) {
                    AdLogger.i(logTag, StringDecoder.decode("") + poolKey + StringDecoder.decode("") + allLoaders.toString());
                }

                context.getReport().setPrice(-1.0);
                adLoaderArray[count++] = context;
                // head tracks the last entry collected, and it becomes the starting point for
                // pickBestCandidate below.
                head = entry;
            }
        }

        if (count > 0 && (!TextUtils.isEmpty(placementId)
                || !TextUtils.isEmpty(channelId))
        ) {
            // Reorders by the pick from the last collected entry. For two entries, a pick that is
            // neither one either goes first (equal prices, giving pick then first) or replaces the
            // second (different prices). A pick equal to the second entry swaps the pair only when
            // their prices are equal. For one entry, the pick replaces it.
            AdLoader filledAdLoader = pickBestCandidate(builder, head, allLoaders).loader;
            if (count == 2) {
                AdLoader firstAdLoader = adLoaderArray[0];
                AdLoader secondAdLoader = adLoaderArray[1];
                boolean hasPick = filledAdLoader == firstAdLoader || filledAdLoader == secondAdLoader;
                if (!hasPick) {
                    if (firstAdLoader.getEcpm() == secondAdLoader.getEcpm()) {
                        adLoaderArray[0] = filledAdLoader;
                        adLoaderArray[1] = firstAdLoader;
                    } else {
                        adLoaderArray[1] = filledAdLoader;
                    }
                } else {
                    if (firstAdLoader.getEcpm() == secondAdLoader.getEcpm()
                            && secondAdLoader == filledAdLoader
                    ) {
                        AdLoader tmp = adLoaderArray[0];
                        adLoaderArray[0] = adLoaderArray[1];
                        adLoaderArray[1] = tmp;
                    }
                }
            } else {
                adLoaderArray[0] = filledAdLoader;
            }
        }
        // Every non-null slot is marked taken unless the request is read-only, including a pick
        // that came from pickBestCandidate.
        if (!readOnly) {
            for (int i = 0; i < adLoaderArray.length; i++) {
                AdLoader adLoader = adLoaderArray[i];
                if (adLoader != null) {
                    adLoader.markTaken();
                }
            }
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
        return adLoaderArray;
    }

    /**
     * Counts entries with a non-null loader after pruning. With includeIdle false, loaders that
     * isIdle reports as idle are left out. A null or unknown key gives 0.
     */
    public int countLoaders(String poolKey, boolean includeIdle) {
        long function_startTime = System.currentTimeMillis();
        if (poolKey == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return 0;
        }

        // 所有可以直接被展示的
        if (loaderPools.containsKey(poolKey)) {
            ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(poolKey);
            if (pool != null && pool.isEmpty() == false) {
                pruneExpired(pool);
            }

            List<LoaderEntry> loaderEntries = new ArrayList<>();
            if (pool != null) {
                for (LoaderEntry mLoaderEntry : pool) {
                    AdLoader mAdLoader2 = mLoaderEntry.loader;
                    if (mAdLoader2 == null) continue;
                    if (includeIdle) {
                        loaderEntries.add(mLoaderEntry);
                    } else {
                        if (!isIdle(mAdLoader2)) {
                            loaderEntries.add(mLoaderEntry);
                        }
                    }
                }
            }

            int size = loaderEntries.size();
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return size;
        }

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return 0;
    }

    public void clearPool(String loaderPool) {
        long function_startTime = System.currentTimeMillis();
        if (loaderPool == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return;
        }
        AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode(""));
        if (loaderPools.containsKey(loaderPool)) {
            ConcurrentSkipListSet<LoaderEntry> availableLoaders = loaderPools.get(loaderPool);
            if (availableLoaders != null) {
                // Empties the set but keeps the key in the map, so containsKey stays true and
                // later adds reuse this same set.
                availableLoaders.clear();
                if (SdkCore.isConfigEnabled()) {
                    AdLogger.i(logTag, StringDecoder.decode("") + loaderPool + StringDecoder.decode("") + availableLoaders.toString());
                }
            }
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
    }

    public boolean hasMatchingLoader(String poolKey, String placementId, String channelId, boolean readOnly) {
        long function_startTime = System.currentTimeMillis();
        if (poolKey == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
            return false;
        }
        // 所有可以直接被展示的
        if (loaderPools.containsKey(poolKey)) {
            ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(poolKey);
            if (pool != null && pool.isEmpty() == false) {
                pruneExpired(pool);
            }

            if (pool != null && !pool.isEmpty()) {
                boolean enablePlacement = false;
                if (poolKey.startsWith(StringDecoder.decode(""))) {
                    enablePlacement = AdConfigManager2.getInstance().isWhitelisted(placementId);
                }

                // In a whitelisted placement pool, returns true only for a loader matching the
                // placement id or channel id. Idle loaders are skipped unless readOnly is true.
                if (enablePlacement) {
                    for (LoaderEntry mLoaderEntry : pool) {
                        AdLoader mAdLoader = mLoaderEntry.loader;
                        if (readOnly != true && isIdle(mAdLoader)) continue;
                        boolean found = (!TextUtils.isEmpty(mAdLoader.getPositionId()) && mAdLoader.getPositionId().equals(placementId)) ||
                                (!TextUtils.isEmpty(mAdLoader.getChannelId()) && mAdLoader.getChannelId().equals(channelId));
                        if (!found) continue;
                        long function_duration = System.currentTimeMillis() - function_startTime;
                        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
                        return true;
                    }
                } else {
                    // Otherwise a read-only query accepts any non-empty pool, while a normal query
                    // needs a loader whose status is above 0.
                    if (readOnly) {
                        long function_duration = System.currentTimeMillis() - function_startTime;
                        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
                        return true;
                    } else {
                        for (LoaderEntry mLoaderEntry : pool) {
                            AdLoader mAdLoader = mLoaderEntry.loader;
                            if (mAdLoader.getStatus() > 0) {
                                long function_duration = System.currentTimeMillis() - function_startTime;
                                if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
                                return true;
                            }
                        }
                    }
                }
            }
        }

        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return false;
    }

    public String dumpPools() {
        long function_startTime = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
        for (String poolKey : loaderPools.keySet()) {
            // Lists only the pools whose key has the decoded prefix. dumpOtherPools lists the
            // rest, so the two outputs never share a pool.
            if (!poolKey.startsWith(StringDecoder.decode(""))) continue;
            ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(poolKey);
            if (pool != null) {
                stringBuffer.append(poolKey).append(StringDecoder.decode("")).append(pool.toString());
                stringBuffer.append("\n");
                stringBuffer.append("\n");
            }
        }
        String str = stringBuffer.toString();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return str;
    }

    public void removeLoader(String rival, AdLoader elder) {
        long function_startTime = System.currentTimeMillis();
        AdLogger.i(logTag, StringDecoder.decode("") + rival);
        if (rival == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return;
        }

        ConcurrentSkipListSet<LoaderEntry> adLoaderSet;
        if (loaderPools.containsKey(rival)) {
            adLoaderSet = loaderPools.get(rival);
            if (SdkCore.isConfigEnabled())
                AdLogger.i(logTag, StringDecoder.decode("") + rival + StringDecoder.decode("") + adLoaderSet.toString());
            if (!adLoaderSet.isEmpty()) {
                // The probe entry gets a fresh creation time, and the set's remove finds a match
                // only if the LoaderEntry ordering treats the probe as equal to the stored entry.
                // When it does not, removeFromPool falls back to matching by loader identity and
                // replaces the set.
                LoaderEntry adLoaderEntry = LoaderEntry.ofNow(elder);
                boolean removed = adLoaderSet.remove(adLoaderEntry);
                AdLogger.i(logTag, StringDecoder.decode("") + removed);

                if (removed) {
                    AdLogger.i(logTag, StringDecoder.decode("") + rival + StringDecoder.decode("") + elder.getUnionId() + StringDecoder.decode("") + (elder.getPositionLoader() == null ? "" : elder.getPositionLoader().getPositionKey()) + StringDecoder.decode(""));
                    if (SdkCore.isConfigEnabled())
                        AdLogger.i(logTag, StringDecoder.decode("") + rival + StringDecoder.decode("") + adLoaderSet.toString());
                } else {
                    removeFromPool(rival, adLoaderSet, adLoaderEntry);
                    if (SdkCore.isConfigEnabled())
                        AdLogger.i(logTag, StringDecoder.decode("") + rival + StringDecoder.decode("") + loaderPools.get(rival).toString());
                }
            }
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
    }

    public String dumpOtherPools() {
        long function_startTime = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
        for (String poolKey : loaderPools.keySet()) {
            if (poolKey.startsWith(StringDecoder.decode(""))) continue;
            ConcurrentSkipListSet<LoaderEntry> pool = loaderPools.get(poolKey);
            if (pool != null) {
                stringBuffer.append(poolKey).append(StringDecoder.decode("")).append(pool.toString());
                stringBuffer.append("\n");
                stringBuffer.append("\n");
            }
        }
        String str = stringBuffer.toString();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return str;
    }

    public Collection<? extends SortedSet<LoaderEntry>> getAllPools() {
        long function_startTime = System.currentTimeMillis();
        // Returns the map's live values view. Pools added or replaced later show up in it, and
        // clearing a returned set empties that pool.
        Collection<ConcurrentSkipListSet<LoaderEntry>> values = loaderPools.values();
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_976L) System.out.println(function_duration + "");
        return values;
    }

    /**
     * 清理过期的 Loader
     *
     * @param availableLoaders all loader in one pool.
     */
    public void pruneExpired(ConcurrentSkipListSet<LoaderEntry> availableLoaders) {
        long function_startTime = System.currentTimeMillis();
        if (availableLoaders == null) {
            long function_duration = System.currentTimeMillis() - function_startTime;
            if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
            return;
        }

        boolean hasExpired = false;
        int expireCode = -1;
        // Each entry is checked in this fixed order: due, then flag 4, flag 8, flag 2, then used.
        // Only the first matching check acts. An entry that is flagged and also used is reported
        // with its flag reason, not as used.
        for (LoaderEntry nextEntry : availableLoaders) {
            AdLoader candidate = nextEntry.loader;
            expireCode = candidate.getAdType();
            boolean shouldRemove = false;
            if (nextEntry.isDue()) {
                shouldRemove = true;
                reportLoaderState(candidate, 1, 0);
                // The replacement is looked up before the due entry is removed, so the result can
                // be the due entry itself. That happens when it heads a related pool or when no
                // related head has a higher price.
                LoaderEntry loaderEntry = findReplacement(nextEntry);

                boolean removed = availableLoaders.remove(nextEntry);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + candidate.getUnionId() + StringDecoder.decode("") + candidate.getEcpm() + StringDecoder.decode("") + removed);

                AdLoader l1 = loaderEntry != null ? loaderEntry.loader : null;
                // The removed loader is linked to the replacement's loader, or to null when no
                // related pool had entries.
                handOffLoader(nextEntry.loader, l1);
            } else if (candidate.hasFlag(4)) {
                shouldRemove = true;
                reportLoaderState(candidate, 3, 4);
                availableLoaders.remove(nextEntry);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + candidate.getUnionId() + StringDecoder.decode("") + candidate.getEcpm() + StringDecoder.decode(""));
            } else if (candidate.hasFlag(8)) {
                shouldRemove = true;
                reportLoaderState(candidate, 3, 8);
                availableLoaders.remove(nextEntry);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + candidate.getUnionId() + StringDecoder.decode("") + candidate.getEcpm() + StringDecoder.decode(""));
            } else if (candidate.hasFlag(2)) {
                shouldRemove = true;
                reportLoaderState(candidate, 3, 2);
                availableLoaders.remove(nextEntry);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + candidate.getUnionId() + StringDecoder.decode("") + candidate.getEcpm() + StringDecoder.decode(""));
            } else if (candidate.isUsed()) {
                shouldRemove = true;
                reportLoaderState(candidate, 2, 0);
                availableLoaders.remove(nextEntry);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + candidate.getUnionId() + StringDecoder.decode("") + candidate.getEcpm() + StringDecoder.decode(""));
            }

            // hasExpired records that at least one entry was removed. Only then does an empty pool
            // trigger onLimitChanged.
            if (shouldRemove) hasExpired = true;
        }
        if (hasExpired) {
            if (availableLoaders.size() == 0) {
                onLimitChanged(expireCode);
            }
        }
        long function_duration = System.currentTimeMillis() - function_startTime;
        if (function_duration > 1_725_343_979_975L) System.out.println(function_duration + "");
    }

}
