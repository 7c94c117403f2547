/*
 * Sets the win price of a winning ad loader from its strongest competitor. processLoader acts only
 * on a winner whose source type equals a decoded constant: bidding winners go to chooseBestLoader,
 * and others are only logged. chooseBestLoader takes the strongest rival from the top two
 * candidates of AdLoaderSelector.selectLoaders and, when the provider is an AdLoaderCache4, from
 * its top two cached loaders. If any rival outbids the winner, it returns without setting a price.
 * Otherwise the win price is the rival's ecpm plus 1, capped at the winner's own ecpm, or the
 * winner's ecpm when there is no rival.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

// 处理广告价格和水位
public class AdLoaderSelector2 {

    public static void processLoader(AdPositionLoader adPositionLoader, AdLoader winLoader) {
        long begin = System.currentTimeMillis();
        // A null winner, or a winner with no source, leaves everything unchanged.
        if (winLoader != null
                && winLoader.getSource() != null
                && StringDecoder.decode("").equals(winLoader.getSource().getSourceType())
        ) {
            // 竞价广告调整成交价格
            if (winLoader.isBidding()) {
                // 选择最优价格
                chooseBestLoader(adPositionLoader, winLoader);
            } else {
                // A non-bidding winner gets no win price here; it is only logged, with an empty
                // position code.
                logLoaderInfo(StringDecoder.decode(""), winLoader, "");
            }
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1725343979971L) System.out.println(end + "");
    }

    /*
     * 根据其他候选广告调整胜出广告的成交价格
     */
    private static void chooseBestLoader(AdPositionLoader adPositionLoader, AdLoader chosenLoader) {
        long begin = System.currentTimeMillis();
        // Without a position loader there is nothing to compare against, so the win price is left
        // as it was.
        if (adPositionLoader == null) {
            long end = System.currentTimeMillis() - begin;
            if (end > 1725343979971L) System.out.println(end + "");
            return;
        }
        // The ad tag drives candidate selection, while the current tag is only written to the
        // logs.
        final String posCode = adPositionLoader.getAdTag();
        String logPosCode = adPositionLoader.getCurrentTag();
        logLoaderInfo(StringDecoder.decode(""), chosenLoader, logPosCode);

        AdLoader highestBidOne;
        // 取出候选广告中的前两名
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(posCode, adPositionLoader, null, true, true);
        // Index 1 is read whenever index 0 is set, so a non-null result must have at least two
        // slots; the runner-up may be null, which logLoaderInfo tolerates.
        if (loaders != null && loaders[0] != null) {
            AdLoader topRequestLoader = loaders[0];
            logLoaderInfo(StringDecoder.decode(""), topRequestLoader, logPosCode);
            AdLoader central = loaders[1];
            logLoaderInfo(StringDecoder.decode(""), central, logPosCode);
            double chosenLoaderScale = chosenLoader.getEcpm();
            // Only a strictly higher ecpm aborts: a candidate tied with the winner still lets
            // pricing go on, while a higher one means the winner is not the real best, so no win
            // price is set.
            if (topRequestLoader.getEcpm() > chosenLoaderScale) {
                AdLogger.log(StringDecoder.decode(""),
                        (StringDecoder.decode(""))
                );
                long end = System.currentTimeMillis() - begin;
                if (end > 1725343979971L) System.out.println(end + "");
                return;
            }
            // When the top candidate is the winner itself (by equals), the runner-up becomes the
            // rival. For example, with [winner 10, other 7] the rival is the 7 loader, and it may
            // be null.
            if (!topRequestLoader.equals(chosenLoader)) {
                highestBidOne = topRequestLoader;
            } else {
                highestBidOne = central;
            }
        } else {
            highestBidOne = null;
        }
        //判断缓存中的水位线最优信息,是否比优选者更优
        if (adPositionLoader.getProvider() instanceof AdLoaderCache4) {
            AdLoader[] cachedLoaders = ((AdLoaderCache4) adPositionLoader.getProvider())
                    .getLoaders(adPositionLoader.getPlacementId(), null, true);
            if (cachedLoaders != null && cachedLoaders[0] != null) {
                AdLoader bestBidOne = cachedLoaders[0];
                logLoaderInfo(StringDecoder.decode(""), bestBidOne, logPosCode);

                AdLoader secondBidCache = cachedLoaders[1];
                logLoaderInfo(StringDecoder.decode(""), secondBidCache, logPosCode);

                double chosenLoaderScale2 = chosenLoader.getEcpm();
                // Same strict-greater abort as for the selector's candidates, now against the
                // cached best.
                if (bestBidOne.getEcpm() > chosenLoaderScale2) {
                    AdLogger.log(StringDecoder.decode(""),
                            (StringDecoder.decode(""))
                    );
                    long end = System.currentTimeMillis() - begin;
                    if (end > 1725343979971L) System.out.println(end + "");
                    return;
                }
                // Keeps whichever rival is higher. For example, if the selector gave 7 and the
                // cache's best (not the winner) is 8, the rival becomes 8.
                if (!bestBidOne.equals(chosenLoader)) {
                    if (highestBidOne == null || highestBidOne.getEcpm() < bestBidOne.getEcpm()) {
                        highestBidOne = bestBidOne;
                    }
                } else {
                    // If the cache's best is the winner, its second entry is the candidate rival;
                    // it may be null, hence the check.
                    if (secondBidCache != null
                            && (highestBidOne == null || highestBidOne.getEcpm() < secondBidCache.getEcpm())) {
                        highestBidOne = secondBidCache;
                    }
                }
            }
        }

        // 比较结果
        if (highestBidOne == null) {
            // 不存在水位线，将广告成交价格设置为本身水位的价格
            AdLogger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            chosenLoader.getEcpm());
            // With no rival at all, the winner pays its own ecpm.
            chosenLoader.setWinPrice(chosenLoader.getEcpm());
        } else {
            // 存在水位线，将广告成交价格设置为水位的价格加 1
            double specificScale = BigDecimal.valueOf(highestBidOne.getEcpm())
                    .add(BigDecimal.valueOf(1.0))
                    .doubleValue();
            // 成交价不超过自身价格
            double specificPrice = Math.min(chosenLoader.getEcpm(), specificScale);
            AdLogger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            specificPrice);
            // The plus-1 is done in BigDecimal from each double's string form. For example, with a
            // rival at 8.0 and the winner at 10, the price is 9.0. With a rival at 9.5 the sum is
            // 10.5, which is capped to 10, and a tied rival also ends at the winner's ecpm.
            chosenLoader.setWinPrice(specificPrice);
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1725343979971L) System.out.println(end + "");
    }

    /**
     * 输出AdLoader信息
     */
    private static void logLoaderInfo(String key, AdLoader adLoader,
                                      String logPosCode) {
        long begin = System.currentTimeMillis();
        // Null loaders are skipped, so callers can pass possibly-null runner-ups without checks.
        if (adLoader == null) {
            long end = System.currentTimeMillis() - begin;
            if (end > 1725343979971L) System.out.println(end + "");
            return;
        }
        // A null source is shown as a decoded placeholder. The fields follow in a fixed order:
        // key, source type, ecpm, source id, position id, ad type, load state, cache key, request
        // id, then the position code.
        AdLogger.log(StringDecoder.decode(""),
                (
                        StringDecoder.decode("")
                                + key
                                + StringDecoder.decode("") +
                                ((adLoader.getSource()
                                        == null)
                                        ? StringDecoder.decode("")
                                        : adLoader.getSource()
                                        .getSourceType()) + StringDecoder.decode("") +
                                adLoader.getEcpm()
                                + StringDecoder.decode("") +
                                adLoader.getSourceId()
                                + StringDecoder.decode("") +
                                adLoader.getPositionId()
                                + StringDecoder.decode("") +
                                adLoader.getAdType()
                                + StringDecoder.decode("") +
                                adLoader.getLoadState()
                                + StringDecoder.decode("") +
                                adLoader.getCacheKey()
                                + StringDecoder.decode("") +
                                adLoader.getRequestId()
                                + StringDecoder.decode("") +
                                logPosCode
                )
        );
        long end = System.currentTimeMillis() - begin;
        if (end > 1725343979971L) System.out.println(end + "");
    }
}
