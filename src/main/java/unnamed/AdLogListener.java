/*
 * Extends the waterfall manager with price-threshold handling driven by AdFlags. A loader that is
 * loaded or ready and passes the active price check is only logged, and the parent's logLoader and
 * reportLoader are skipped for it; any other loader falls through to the parent. The constructor
 * builds logTag once from the flag mode, ad type, user name and capacity, and every later log line
 * in this class starts with it. replaceLoader uses the same price check to choose between removing
 * a loader outright and removing, logging and moving it to the tail. tryFill, isReadyToShow and
 * showLoader do no work here, and the first two always return false.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLogListener extends AdWaterfallManager {

    public AdLogListener(SettingsBundle adPosInfo) {
        super(adPosInfo);

        // 完整日志标签
        String predict = StringDecoder.decode("");
        // The flag checks run in a fixed priority order, so when several modes are on, only the
        // first match sets the tag; predict changes only in min-price mode.
        String bidTag = "";
        if (AdFlags.isBidMode()) {
            bidTag = StringDecoder.decode("");
        } else if (AdFlags.isStrictPrice()) {
            bidTag = StringDecoder.decode("");
        } else if (AdFlags.isSecondary()) {
            bidTag = StringDecoder.decode("");
        } else if (AdFlags.isMinPriceMode()) {
            bidTag = StringDecoder.decode("");
            predict = StringDecoder.decode("");
        }
        // The tag is built once here, so flags that change later do not alter it.
        logTag = predict + StringDecoder.decode("") + adType + StringDecoder.decode("") + adPosInfo.getUserName() + StringDecoder.decode("") + capacity + StringDecoder.decode("") + bidTag + StringDecoder.decode("");
    }

    // 广告是否已加载或可展示
    private boolean isLoaderReady2(AdLoader loader) {
        long tic = System.currentTimeMillis();
        boolean ready = false;

        // A null loader counts as not ready, and callers rely on this to keep nulls away from
        // isPriceEligible.
        if (loader != null && (loader.isLoaded() || loader.isReady())) {
            ready = true;
        }
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
        return ready;
    }

    /**
     * 入参数loader必须”存在“
     */
    private boolean isPriceEligible(AdLoader loader) {
        long tic = System.currentTimeMillis();
        boolean rst = false;

        double price = loader.getEcpm();
        Logger2.log(logPrefix, logTag + StringDecoder.decode("") + price);
        if (AdFlags.isStrictPrice()) {
            // A missing strict limit is treated as 0, so only an eCPM of 0 or below qualifies.
            // With a limit of 1.5, a price of 1.5 passes and 1.6 fails.
            double priceLimit = AdFlags.getStrictPriceLimit() == null ? 0 : AdFlags.getStrictPriceLimit();
            Logger2.log(logPrefix, logTag + StringDecoder.decode("") + priceLimit);
            if (price <= priceLimit) {
                rst = true;
            }

            long spend = System.currentTimeMillis() - tic;
            if (spend > 1725343979956L) {
                System.out.println(spend + "");
            }
            return rst;
        } else if (AdFlags.isMinPriceMode()) {
            Double minPrice = AdFlags.getMinPrice();
            Logger2.log(logPrefix, logTag + StringDecoder.decode("") + minPrice);

            // Only a price strictly below the minimum qualifies, and nothing qualifies when no
            // minimum is set. With a minimum of 2.0, a price of 1.9 passes and 2.0 fails.
            if (minPrice != null && price < minPrice) {
                rst = true;
            }

            long spend = System.currentTimeMillis() - tic;
            if (spend > 1725343979956L) {
                System.out.println(spend + "");
            }
            return rst;
        } else {
            long spend = System.currentTimeMillis() - tic;
            if (spend > 1725343979956L) {
                System.out.println(spend + "");
            }
            return false;
        }
    }

    @Override
    public void logLoader(String adSlotKey, AdLoader loader) {
        long tic = System.currentTimeMillis();
        Logger2.trace(logPrefix, logTag + StringDecoder.decode(""));
        // The order of the && matters: isPriceEligible dereferences the loader, so the readiness
        // check runs first and returns false for null.
        if (isLoaderReady2(loader) && isPriceEligible(loader)) {
            Logger2.info(logPrefix, logTag + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode("") + loader.getAdSourceName()
                    + StringDecoder.decode("") + loader.getEcpm()
                    + StringDecoder.decode(""));
        } else {
            // A loader that is not ready or fails the price check gets the parent's normal
            // handling.
            super.logLoader(adSlotKey, loader);
        }
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
    }

    @Override
    public void replaceLoader(AdLoader currentLoader, AdLoader newLoader) {
        long tic = System.currentTimeMillis();
        // A null current loader is ignored entirely.
        if (currentLoader != null) {
            double price = currentLoader.getEcpm();
            Logger2.log(logPrefix, logTag
                    + StringDecoder.decode(""));

            if (isPriceEligible(currentLoader)) {
                if (AdFlags.isStrictPrice()) {
                    logBuffer.append(StringDecoder.decode(""));
                    Logger2.log(logPrefix, logTag + StringDecoder.decode(""));
                } else if (AdFlags.isMinPriceMode()) {
                    logBuffer.append(StringDecoder.decode(""));
                    Logger2.log(logPrefix, logTag
                            + StringDecoder.decode("")
                            + currentLoader.requestCount + StringDecoder.decode("") + price
                            + StringDecoder.decode(""));
                }
                // An eligible loader is only removed with removeFirst and is not passed to
                // moveToTail, unlike in the other branch.
                removeFirst(currentLoader);
            } else {
                // 不满足阈值优化条件时依然替换广告
                logBuffer.append(StringDecoder.decode(""));
                removeFirst(currentLoader);
                // This calls the overridden logLoader. If the flags are unchanged, the loader
                // fails the price check again, so the call reaches the parent's logLoader.
                logLoader(slotKey, currentLoader);
                moveToTail(currentLoader);
            }
        }
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
    }

    @Override
    public boolean tryFill(AdLoader adLoader) {
        long tic = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
        return false;
    }

    @Override
    public boolean isReadyToShow() {
        long tic = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
        return false;
    }


    @Override
    public void reportLoader(AdLoader headLoader) {
        long tic = System.currentTimeMillis();
        Logger2.trace(logPrefix, logTag + StringDecoder.decode(""));
        // Uses the same gate as logLoader: a qualifying head loader is only logged, and the
        // parent's reportLoader is skipped.
        if (isLoaderReady2(headLoader) && isPriceEligible(headLoader)) {
            Logger2.info(logPrefix, logTag + StringDecoder.decode("")
                    + headLoader.getSourceId()
                    + StringDecoder.decode("") + headLoader.getAdSourceName()
                    + StringDecoder.decode("") + headLoader.getEcpm()
                    + StringDecoder.decode(""));
            long spend = System.currentTimeMillis() - tic;
            if (spend > 1725343979956L) {
                System.out.println(spend + "");
            }
            return;
        }
        super.reportLoader(headLoader);
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
    }

    @Override
    public void showLoader(Activity activity, int resumed) {
        long tic = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
    }


}
