/*
 * Subclass of be1 that wraps each inherited step (filtering, config loading, load failure, ad
 * loading, the show callback, sorting, trimming and count reporting) in a wall-clock timing check
 * that prints the elapsed milliseconds when they exceed a fixed constant. Its own buildAdList
 * turns each position config item into a LoadEntry only when the item's platform has a cached
 * region entry and a nearest measurement for its bid, and the bid is not below the region's
 * positive rangeStart. The platform lookup reads the manager's platformEntries and falls back to a
 * key from StringDecoder when the platform is absent. loadAd also attaches the entry's platform
 * and interval info to the AdLoader.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TimedAdLoader extends be1 {

    /**
     * Kept here as well as being passed to super, so getCachedPlatform can read its
     * platformEntries.
     */
    public AdLoaderManager bidderCache;

    public TimedAdLoader(AdLoaderManager bidderCache, PositionConfigBean bean, SettingsBundle settingsBundle, boolean isRealTime) {
        super(bidderCache, bean, settingsBundle, isRealTime);
        this.bidderCache = bidderCache;
    }

    @Override
    public List filterItems(List list) {
        // Same timing wrapper as every override here: take the start time, call super, and compare
        // the elapsed time with the constant. The parent's result is returned unchanged.
        long start = System.currentTimeMillis();
        List<LoadEntry> retList = super.filterItems(list);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
        return retList;
    }

    @Override
    public void loadConfig(PositionConfigBean bean) {
        long start = System.currentTimeMillis();
        super.loadConfig(bean);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
    }

    @Override
    public void onLoadFailed(String platform, String errorReason) {
        long start = System.currentTimeMillis();
        super.onLoadFailed(platform, errorReason);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
    }

    @Override
    public void loadAd(LoadEntry item, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        super.loadAd(item, adLoader);
        // Runs after super.loadAd returns, so if the parent throws, the loader never receives the
        // platform and interval info.
        adLoader.setPlatformInfo(item.platformInfo, item.intervalInfo);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
    }

    @Override
    public void onAdShown(@MainThread ResultCallback2 adListener) {
        long start = System.currentTimeMillis();
        super.onAdShown(adListener);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
    }

    @Override
    public List sortItems(List list, Comparator comparator) {
        long start = System.currentTimeMillis();
        List<LoadEntry> retList = super.sortItems(list, comparator);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
        return retList;
    }

    @Override
    public List<LoadEntry> buildAdList() {
        long start = System.currentTimeMillis();
        List<LoadEntry> list = new ArrayList<>();
        // bean is inherited. A null or empty config list skips the loop, and the method returns an
        // empty list.
        ArrayList<PositionConfigBean.PositionConfigItem> configList = bean.getAdConfig();
        if (configList != null && configList.size() > 0) {
            for (PositionConfigBean.PositionConfigItem config : configList) {
                // Read once and used both for the nearest-measurement lookup and for the
                // minimum-bid check.
                double currentBid = config.getEcpmPrice();
                RegionLookup.RegionEntry platformInfo = getCachedPlatform(config.getAdPlatform());
                RecordBook.Measurement intervalInfo = null;
                if (platformInfo != null) {
                    // findNearest is called only when a region entry exists. A null result sends
                    // the item to the else branch, which drops it after an optional log.
                    intervalInfo = RegionLookup.findNearest(currentBid, platformInfo);
                }

                if (intervalInfo != null) {
                    double lowestValue = platformInfo.rangeStart;
                    // Example: with rangeStart 5.0, a bid of 3.2 is logged and skipped; a bid of
                    // 5.0 is kept. A rangeStart of 0 or below turns the check off.
                    if (lowestValue > 0 && currentBid < lowestValue) {
                        AdLogger.warn(logTag,
                                prefix + StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("")
                                        + platformInfo.distance + StringDecoder.decode("") + currentBid + StringDecoder.decode("") + lowestValue + StringDecoder.decode(""));
                        continue;
                    }

                    // loadAd later reads platformInfo and intervalInfo from this entry to
                    // configure the AdLoader.
                    LoadEntry item = new LoadEntry();
                    item.platformInfo = platformInfo;
                    item.configItem = config;
                    item.intervalInfo = intervalInfo;
                    list.add(item);

                    // The debug check avoids building the long log string when it would not be
                    // written.
                    if (AdLogger.isDebug()) {
                        AdLogger.info(logTag, prefix + StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("")
                                + config.getAdPlatform() + StringDecoder.decode("") + currentBid + StringDecoder.decode("")
                                + platformInfo.distance + StringDecoder.decode("") + intervalInfo.getLevel() + StringDecoder.decode("") + intervalInfo.getRank() + StringDecoder.decode(""));
                    }

                } else {//没有数据
                    // Separates the two reasons an item is dropped, no cached platform or no
                    // measurement for the bid, though each only logs in debug mode.
                    if (platformInfo == null) {
                        if (AdLogger.isDebug()) {
                            AdLogger.warn(logTag, prefix + StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("")
                                    + config.getAdPlatform() + StringDecoder.decode("") + currentBid + StringDecoder.decode("") + config.getAdPlatform() + StringDecoder.decode(""));
                        }
                    } else {
                        if (AdLogger.isDebug()) {
                            AdLogger.warn(logTag, prefix + StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("")
                                    + config.getAdPlatform() + StringDecoder.decode("") + currentBid + StringDecoder.decode("") + platformInfo.distance + StringDecoder.decode(""));
                        }
                    }
                }
            }
        }

        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
        return list;
    }

    /**
     * Uses the platform name as the key when platformEntries contains it, and otherwise falls back
     * to the decoded key. If that key is also missing, the result is null and buildAdList drops
     * the item.
     */
    public RegionLookup.RegionEntry getCachedPlatform(String platform) {
        long start = System.currentTimeMillis();
        String configPlatform = bidderCache.platformEntries.containsKey(platform) ? platform : StringDecoder.decode("");
        RegionLookup.RegionEntry regionEntry = bidderCache.platformEntries.get(configPlatform);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
        return regionEntry;
    }

    @Override
    public void reportCount(List<LoadEntry> list) {
        long start = System.currentTimeMillis();
        super.reportCount(list);
        // Records the list size under reportKey after the parent's reporting, so an empty list
        // records 0. The list must be non-null for size().
        reporter.getStatistics()
                .recordCount(reportKey, list.size());
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
    }

    @Override
    public List trimItems(List list) {
        long start = System.currentTimeMillis();
        List<LoadEntry> retList = super.trimItems(list);
        long delT = (System.currentTimeMillis() - start);
        if (delT > 1725343979963L) {
            System.out.println(delT + "");
        }
        return retList;
    }
}
