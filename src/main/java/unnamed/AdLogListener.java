package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLogListener extends AdWaterfallManager {

    public AdLogListener(SettingsBundle adPosInfo) {
        super(adPosInfo);

        // 完整日志标签
        String predict = StringCipher.decode("");
        String bidTag = "";
        if (AdFlags.isBidMode()) {
            bidTag = StringCipher.decode("");
        } else if (AdFlags.isStrictPrice()) {
            bidTag = StringCipher.decode("");
        } else if (AdFlags.isSecondary()) {
            bidTag = StringCipher.decode("");
        } else if (AdFlags.isMinPriceMode()) {
            bidTag = StringCipher.decode("");
            predict = StringCipher.decode("");
        }
        logTag = predict + StringCipher.decode("") + adType + StringCipher.decode("") + adPosInfo.getUserName() + StringCipher.decode("") + capacity + StringCipher.decode("") + bidTag + StringCipher.decode("");
    }

    // 广告是否已加载或可展示
    private boolean isLoaderReady2(AdLoader loader) {
        long tic = System.currentTimeMillis();
        boolean ready = false;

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
        Logger2.log(logPrefix, logTag + StringCipher.decode("") + price);
        if (AdFlags.isStrictPrice()) {
            double priceLimit = AdFlags.getStrictPriceLimit() == null ? 0 : AdFlags.getStrictPriceLimit();
            Logger2.log(logPrefix, logTag + StringCipher.decode("") + priceLimit);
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
            Logger2.log(logPrefix, logTag + StringCipher.decode("") + minPrice);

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
        Logger2.trace(logPrefix, logTag + StringCipher.decode(""));
        if (isLoaderReady2(loader) && isPriceEligible(loader)) {
            Logger2.info(logPrefix, logTag + StringCipher.decode("")
                    + loader.getSourceId()
                    + StringCipher.decode("") + loader.getAdSourceName()
                    + StringCipher.decode("") + loader.getEcpm()
                    + StringCipher.decode(""));
        } else {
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
        if (currentLoader != null) {
            double price = currentLoader.getEcpm();
            Logger2.log(logPrefix, logTag
                    + StringCipher.decode(""));

            if (isPriceEligible(currentLoader)) {
                if (AdFlags.isStrictPrice()) {
                    logBuffer.append(StringCipher.decode(""));
                    Logger2.log(logPrefix, logTag + StringCipher.decode(""));
                } else if (AdFlags.isMinPriceMode()) {
                    logBuffer.append(StringCipher.decode(""));
                    Logger2.log(logPrefix, logTag
                            + StringCipher.decode("")
                            + currentLoader.requestCount + StringCipher.decode("") + price
                            + StringCipher.decode(""));
                }
                removeFirst(currentLoader);
            } else {
                // 不满足阈值优化条件时依然替换广告
                logBuffer.append(StringCipher.decode(""));
                removeFirst(currentLoader);
                logLoader(adSlotKey, currentLoader);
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
    public boolean canShowAd() {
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
        Logger2.trace(logPrefix, logTag + StringCipher.decode(""));
        if (isLoaderReady2(headLoader) && isPriceEligible(headLoader)) {
            Logger2.info(logPrefix, logTag + StringCipher.decode("")
                    + headLoader.getSourceId()
                    + StringCipher.decode("") + headLoader.getAdSourceName()
                    + StringCipher.decode("") + headLoader.getEcpm()
                    + StringCipher.decode(""));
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
    public void onActivityEvent(Activity activity, int resumed) {
        long tic = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979956L) {
            System.out.println(spend + "");
        }
    }


}
