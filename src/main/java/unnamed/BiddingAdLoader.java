/*
 * Reports auction outcomes to the SDK ad object that a bidding source loaded. A subclass supplies
 * that object through getBiddingAd, and onBiddingSuccess and onBiddingFail each build an ordered
 * parameter map and pass it to the matching SDK type's biddingSuccess or biddingFail. The map
 * holds items such as a price times 100, a status code, a timestamp and a rival-type code. The
 * bidPrice field, set by parseEcpm, drives getBidStatus, and isSpecialStatus (loadType 5) selects
 * both a status label and the custom request parameters in createRequestBuilder. reportAdInfo
 * copies request settings read by reflection into AdRequestInfo.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * Every instance reports isBidding as true. Subclasses must implement getBiddingAd and may
 * override getAdInfo to expose their request parameters.
 */
public abstract class BiddingAdLoader extends BaseAd {
    /**
     * Sentinel stored when parseEcpm receives null or an empty string; getBidStatus tests for it.
     */
    private static final double NO_BID = -1;
    /**
     * Double.MIN_VALUE is the smallest positive double, not zero, so it marks an unparsed price
     * without matching a real price of 0 or either negative sentinel.
     */
    private static final double ZERO_BID = Double.MIN_VALUE;
    private static final double INVALID_BID = -2;// 解析结果不在预期格式内, 则填-2
    /**
     * Holds the last price from parseEcpm, already divided by 100, or one of the sentinels. It
     * starts at ZERO_BID.
     */
    private double bidPrice = ZERO_BID;

    public BiddingAdLoader(Context context, AdRequest3 adRequest3, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adCallback, AdContainer adData, String sdkAdTypeId) {
        super(context, adRequest3, positionConfigItem, adCallback, adData, sdkAdTypeId);
    }

    /**
     * 解析竞胜(竞败)状态码, 返回数字
     */
    private int resolveStatusCode(AdLoader failedAdLoader) {
        long start = System.currentTimeMillis();
        // A null rival gets 10, the same code as a source type that matches no branch below.
        if (failedAdLoader == null) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 10;
        }

        // The rival's source type is compared in order against decoded constants, and the first
        // match fixes a code of 1 to 5 or 9.
        String errorNo = failedAdLoader.getSource().getSourceType();
        if (StringDecoder.decode("").equals(errorNo)) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 1;
        } else if (StringDecoder.decode("").equals(errorNo)) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 2;
        } else if (StringDecoder.decode("").equals(errorNo)) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 3;
        } else if (StringDecoder.decode("").equals(errorNo)) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 4;
        } else if (StringDecoder.decode("").equals(errorNo)) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 5;
        } else if (StringDecoder.decode("").equals(errorNo)) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 9;
        } else {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return 10;
        }
    }

    /**
     * Runs after the base class has handled the loss. Nothing is sent to the SDK when the subclass
     * has no ad object.
     */
    @Override
    public void onBiddingFail(AdLoader failedAdLoader) {
        long start = System.currentTimeMillis();
        super.onBiddingFail(failedAdLoader);

        Object biddingAd = getBiddingAd();
        if (biddingAd == null) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return;
        }

        // LinkedHashMap keeps insertion order, so the SDK receives the entries in the order
        // buildFailParams adds them.
        LinkedHashMap<String, Object> nMap = buildFailParams(failedAdLoader);
        AdLogger.debug(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + nMap.toString());

        // The bid string is one map value passed through String.valueOf, or empty when that entry
        // is absent. For example, an Integer 830 becomes "830".
        String biddingBid = "";
        if (nMap.get(StringDecoder.decode("")) != null) {
            biddingBid = String.valueOf(nMap.get(StringDecoder.decode("")));
        }

        // Only these six SDK ad types can receive the result; any other object is just logged as
        // an error.
        if (biddingAd instanceof SplashAd) {
            ((SplashAd) biddingAd).biddingFail(biddingBid, nMap);
        } else if (biddingAd instanceof NativeResponse) {
            ((NativeResponse) biddingAd).biddingFail(biddingBid, nMap);
        } else if (biddingAd instanceof ExpressResponse) {
            ((ExpressResponse) biddingAd).biddingFail(biddingBid, nMap);
        } else if (biddingAd instanceof RewardVideoAd) {
            ((RewardVideoAd) biddingAd).biddingFail(biddingBid, nMap);
        } else if (biddingAd instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) biddingAd).biddingFail(biddingBid, nMap);
        } else if (biddingAd instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) biddingAd).biddingFail(biddingBid, nMap);
        } else {
            AdLogger.error(logTag, StringDecoder.decode("") + biddingAd);
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
    }

    /**
     * Computes the winning price to report, times 100. Its own eCPM is capped at the rival's eCPM
     * plus 1, then multiplied by 100 and truncated by intValue. For example, own 12.5 and rival
     * 8.3 give min(12.5, 9.3) = 9.3, reported as 930. With no rival, 12.5 gives 1250.
     */
    public int computeBidPercent(AdLoader failedAdLoader) {
        long start = System.currentTimeMillis();

        // A negative own eCPM is clamped to 0, so it reports 0.
        double myBidPrice = Math.max(getEcpm(), 0);
        int presetVal;
        if (failedAdLoader != null) {
            double coefficient;
            coefficient = BigDecimal.valueOf(failedAdLoader.getEcpm()).add(BigDecimal.valueOf(1)).doubleValue();
            presetVal = BigDecimal.valueOf(myBidPrice)
                    .min(BigDecimal.valueOf(coefficient))
                    .multiply(BigDecimal.valueOf(100)).intValue();
            AdLogger.debug(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + presetVal + StringDecoder.decode("") + failedAdLoader.getEcpm());
        } else {
            presetVal = BigDecimal.valueOf(myBidPrice)
                    .multiply(BigDecimal.valueOf(100)).intValue();
            AdLogger.debug(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + presetVal + StringDecoder.decode(""));
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return presetVal;
    }

    /**
     * Stores and returns the raw bid string divided by 100, so "1234" becomes 12.34. Null or empty
     * input yields NO_BID, and unparsable text yields INVALID_BID.
     */
    public final double parseEcpm(@Nullable String bidPrice) {
        long start = System.currentTimeMillis();
        if (bidPrice == null || bidPrice.isEmpty()) {
            // This is the same value as NO_BID, which getBidStatus recognizes as an absent bid.
            this.bidPrice = -1;
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return NO_BID;
        }
        try {
            this.bidPrice = Double.parseDouble(bidPrice);
            this.bidPrice = this.bidPrice / 100;
        } catch (Exception e) {
            // A parse exception such as NumberFormatException for "abc" leaves -2, which
            // getBidStatus classifies like a parsed price.
            this.bidPrice = INVALID_BID;
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return this.bidPrice;
    }

    /**
     * The result is fixed at true. When one of these loaders is the rival in buildFailParams or
     * buildSuccessParams, the rival-type entry is therefore 3.
     */
    @Override
    public boolean isBidding() {
        long start = System.currentTimeMillis();
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return true;
    }

    /**
     * Fills AdRequestInfo from the object returned by getAdInfo, reading six fields by reflection.
     * Only String values are kept, and the sixth field is only logged.
     */
    @Override
    public void reportAdInfo() {
        long start = System.currentTimeMillis();
        String appId = null;
        String appKey = null;
        String placementId = null;
        String deeplink = null;
        String extra = null;

        Object reqParams;
        // A Throwable from an overriding getAdInfo is logged and treated as having no parameters.
        try {
            reqParams = getAdInfo();
        } catch (Throwable throwable) {
            AdLogger.debug(logTag, StringDecoder.decode(""));
            reqParams = null;
        }

        if (reqParams != null) {
            ReflectUtils reflect = ReflectUtils.reflect(reqParams);

            Object oAppId = reflect.field(StringDecoder.decode("")).get();
            Object oAppKey = reflect.field(StringDecoder.decode("")).get();
            Object oPlacementId = reflect.field(StringDecoder.decode("")).get();
            Object oDeeplink = reflect.field(StringDecoder.decode("")).get();
            Object oExtra = reflect.field(StringDecoder.decode("")).get();
            Object oAge = reflect.field(StringDecoder.decode("")).get();

            // A field holding null or a non-String value becomes null here.
            appId = (oAppId instanceof String) ? (String) oAppId : null;
            appKey = (oAppKey instanceof String) ? (String) oAppKey : null;
            placementId = (oPlacementId instanceof String) ? (String) oPlacementId : null;
            deeplink = (oDeeplink instanceof String) ? (String) oDeeplink : null;
            extra = (oExtra instanceof String) ? (String) oExtra : null;

            AdLogger.debug(logTag, StringDecoder.decode("") + appId + StringDecoder.decode("") + appKey + StringDecoder.decode("") + placementId + StringDecoder.decode("") + deeplink + StringDecoder.decode("") + extra + StringDecoder.decode("") + oAge);
        }

        // These setters run even when reqParams is null, and then every value passed is null.
        AdRequestInfo.setPlacementId(placementId);
        AdRequestInfo.setExtra(extra);
        AdRequestInfo.setDeeplink(deeplink);
        AdRequestInfo.setAppKey(appKey);
        AdRequestInfo.setAppId(appId);

        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
    }

    /**
     * Reports a load failure to the listener. An AdCallback gets an AdError2 with the code and
     * message, any other listener gets onLoadFailed without them, and a null listener is skipped.
     */
    public void notifyAdFailed(int code, String msg) {
        long start = System.currentTimeMillis();
        // The field is read once into a local, so the null check and the calls use the same
        // reference.
        AdListener listener = adListener;
        if (listener != null) {
            if (listener instanceof AdCallback) {
                AdCallback adCallback3 = ((AdCallback) listener);
                adCallback3.onAdFailed(new AdError2(code, msg));
            } else {
                listener.onLoadFailed();
            }
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
    }

    /**
     * Builds the loss report in insertion order: bid status, rival eCPM times 100 (only when there
     * is a rival), status code, Unix seconds, rival type, then two fixed values of 2. For example,
     * a rival eCPM of 8.3 gives 830.
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader failedAdLoader) {
        long start = System.currentTimeMillis();
        LinkedHashMap<String, Object> nMap = new LinkedHashMap<>();
        nMap.put(StringDecoder.decode(""), getBidStatus());
        if (failedAdLoader != null) {
            nMap.put(StringDecoder.decode(""), BigDecimal.valueOf(failedAdLoader.getEcpm()).multiply(BigDecimal.valueOf(100)).intValue());
        }
        nMap.put(StringDecoder.decode(""), resolveStatusCode(failedAdLoader));
        // Dividing the milliseconds by 1000 gives whole seconds, and the cast narrows the long to
        // an int.
        nMap.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        // The rival type is 3 for a bidding rival, 1 for a non-bidding one, and 4 when there is no
        // rival.
        if (failedAdLoader != null) {
            nMap.put(StringDecoder.decode(""), failedAdLoader.isBidding() ? 3 : 1);
        } else {
            nMap.put(StringDecoder.decode(""), 4);
        }
        nMap.put(StringDecoder.decode(""), 2);
        nMap.put(StringDecoder.decode(""), 2);
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return nMap;
    }

    /**
     * Builds the win report from the capped price of computeBidPercent, the status code, Unix
     * seconds and the rival type. It uses the same 3, 1, 4 coding as buildFailParams but has no
     * bid-status entry.
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader failedAdLoader) {
        long start = System.currentTimeMillis();
        LinkedHashMap<String, Object> nMap = new LinkedHashMap<>();
        nMap.put(StringDecoder.decode(""), computeBidPercent(failedAdLoader));
        nMap.put(StringDecoder.decode(""), resolveStatusCode(failedAdLoader));
        nMap.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        if (failedAdLoader != null) {
            nMap.put(StringDecoder.decode(""), failedAdLoader.isBidding() ? 3 : 1);
        } else {
            nMap.put(StringDecoder.decode(""), 4);
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return nMap;
    }

    /**
     * Maps bidPrice to one of four decoded labels. The cases are an absent bid, the initial value
     * (split by isSpecialStatus), and any other value, which covers INVALID_BID and real prices.
     */
    public final String getBidStatus() {
        long start = System.currentTimeMillis();
        String bidStatus;
        if (-1 == bidPrice) {
            bidStatus = StringDecoder.decode("");
        } else if (Double.MIN_VALUE == bidPrice) {
            if (isSpecialStatus()) {
                bidStatus = StringDecoder.decode("");
            } else {
                bidStatus = StringDecoder.decode("");
            }
        } else {
            bidStatus = StringDecoder.decode("");
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return bidStatus;
    }

    public final boolean isSpecialStatus() {
        long start = System.currentTimeMillis();
        // This is true only when loadType equals 5. It selects a bid-status label and the custom
        // parameters fetched in createRequestBuilder.
        boolean special = loadType == 5;
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return special;
    }

    /**
     * Returns a new SDK request builder with four custom extension entries copied from
     * CustomExtManager for this slot. If no parameters are stored, the builder is returned without
     * them.
     */
    public RequestParameters.Builder createRequestBuilder() {
        long start = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> params = CustomExtManager.getInstance().getCustomExt(slotId, isSpecialStatus());
        AdLogger.info(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + isSpecialStatus() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + (params != null ? params.toString() : ""));
        // A key missing from the ArrayMap yields null from get, and that null is passed on to
        // addCustExt.
        if (params != null) {
            builder.addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
            // The string form of the whole map is recorded, not only the four copied entries.
            AdRequestInfo.setCustomExt(params.toString());
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return builder;
    }

    /**
     * Lists the class name, then each field declared directly on the object's runtime class as a
     * name and value, each followed by a system property string. Inherited fields are not listed,
     * and a null object throws NullPointerException at getClass.
     */
    public String toDebugString(Object object) {
        long start = System.currentTimeMillis();
        Class<?> cls = object.getClass();

        StringBuilder builder = new StringBuilder();
        String property = System.getProperty(StringDecoder.decode(""));
        builder.append(cls.getName());
        builder.append(StringDecoder.decode(""));
        builder.append(property);
        for (Field field : cls.getDeclaredFields()) {
            // setAccessible allows private fields to be read. If a read still fails with
            // IllegalAccessException, the value is printed as null.
            field.setAccessible(true);
            builder.append("  ");
            builder.append(field.getName());
            builder.append(StringDecoder.decode(""));
            Object value = null;
            try {
                value = field.get(object);
            } catch (IllegalAccessException ignore) {
            }
            builder.append(value);
            builder.append(property);
        }
        builder.append(StringDecoder.decode(""));
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return builder.toString();
    }

    /**
     * Mirrors onBiddingFail for a win. The base class runs first, then the win map goes to the
     * matching SDK type's biddingSuccess. Nothing happens without an ad object, and unknown types
     * are logged.
     */
    @Override
    public void onBiddingSuccess(AdLoader successLoader) {
        long start = System.currentTimeMillis();
        super.onBiddingSuccess(successLoader);
        Object biddingAd = getBiddingAd();
        if (biddingAd == null) {
            long koi = System.currentTimeMillis() - start;
            if (koi > 1725343975279L){
                System.out.println(koi+"");
            }
            return;
        }

        // successLoader fills the rival role in buildSuccessParams: its eCPM caps the reported
        // price, and it sets the status and rival-type codes.
        LinkedHashMap<String, Object> nMap = buildSuccessParams(successLoader);
        AdLogger.debug(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + nMap.toString());

        String biddingBid = "";
        if (nMap.get(StringDecoder.decode("")) != null) {
            biddingBid = String.valueOf(nMap.get(StringDecoder.decode("")));
        }

        if (biddingAd instanceof SplashAd) {
            ((SplashAd) biddingAd).biddingSuccess(biddingBid, nMap);
        } else if (biddingAd instanceof NativeResponse) {
            ((NativeResponse) biddingAd).biddingSuccess(biddingBid, nMap);
        } else if (biddingAd instanceof ExpressResponse) {
            ((ExpressResponse) biddingAd).biddingSuccess(biddingBid, nMap);
        } else if (biddingAd instanceof RewardVideoAd) {
            ((RewardVideoAd) biddingAd).biddingSuccess(biddingBid, nMap);
        } else if (biddingAd instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) biddingAd).biddingSuccess(biddingBid, nMap);
        } else if (biddingAd instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) biddingAd).biddingSuccess(biddingBid, nMap);
        } else {
            AdLogger.error(logTag, StringDecoder.decode("") + biddingAd);
        }
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
    }

    /**
     * Returns the SDK ad object whose bidding result is reported. Returning null skips both
     * reports.
     */
    public abstract Object getBiddingAd();

    /**
     * Returns null here, so reportAdInfo passes null for all five AdRequestInfo values unless a
     * subclass overrides this method.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long start = System.currentTimeMillis();
        long koi = System.currentTimeMillis() - start;
        if (koi > 1725343975279L){
            System.out.println(koi+"");
        }
        return null;
    }
}
