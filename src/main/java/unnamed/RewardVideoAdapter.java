/*
 * Adapts the GDT reward-video SDK to the ad loader's bidding flow and reports the results back.
 * When the load type is bidding and the global bid flag is 1, startBidding asks GdtBidManager for
 * a server-to-server bid. The callback stores the token and price, or clears them and sends a loss
 * notice. setBidPrice then turns the stored price, a price code or a plain price string into the
 * eCPM. sendBidRequest and reportBidResult fill the priceResult and lurlTemplate URL fields with
 * that eCPM or outcome and send them. createRewardVideo builds the SDK object, and reportAdInfo
 * copies SDK-side ad details into adInfoSink.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告的适配器抽象基类
 */
public abstract class RewardVideoAdapter extends BaseAd {

    // 竞价标记 1表示竞价模式
    public final int bidFlag = AdConfigManager2.getInstance().getBidType();

    /**
     * Weak so the adapter does not keep an Activity alive. It is filled by getActivity and may
     * hold null when no Activity could be found.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Token in both URL templates: sendBidRequest replaces it with eCPM×100 in priceResult, and
     * reportBidResult replaces it with the price in lurlTemplate.
     */
    private static final String pricePlaceholder = StringDecoder.decode("");
    /**
     * Token in priceResult that sendBidRequest replaces with priceRound, or with an empty string
     * when priceRound is 0.
     */
    private static final String priceMacro = StringDecoder.decode("");
    /**
     * Token in lurlTemplate that reportBidResult replaces with the winner id.
     */
    private static final String valuePlaceholder = StringDecoder.decode("");
    /**
     * Token in lurlTemplate that reportBidResult replaces with the numeric status, 1 from
     * requestBidAds or 4 from a failed bid.
     */
    private static final String statusToken = StringDecoder.decode("");
    
    /**
     * Values for loadType. This class compares loadType only against STATE_BIDDING, which gates
     * every bid path.
     */
    public interface AdStateCodes {
        int STATE_NONE = -1;
        int STATE_LOADED = 2;
        int STATE_READY = 1;
        int STATE_FAILED = 4;
        int STATE_PENDING = 3;
        int STATE_BIDDING = 5;
    }

    /**
     * getActivity runs here so an Activity is resolved and cached while the adapter is created,
     * even when the given context is not an Activity.
     */
    public RewardVideoAdapter(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem configItem,
                              AdListener adListener, AdContainer adContainer, String positionId) {
        super(context, adRequest, configItem, adListener, adContainer, positionId);
        // 初始化 Activity 引用
        getActivity();
    }

    /**
     * Success callback of the loss-notice request sent by reportBidResult. It only logs, and the
     * response body is not read.
     */
    private void logPhase(String s) {
        long l = System.currentTimeMillis();
        AdLogger.info(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Success callback of the priceResult request sent by sendBidRequest. It only logs.
     */
    private void logStage(String s) {
        long l = System.currentTimeMillis();
        AdLogger.info(logTag, StringDecoder.decode(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    // 设置竞价结果
    public static void notifyBidSuccess(RewardVideoAdapter rewardVideoAdapter, String token, Double price, String nurl, String lurl) {
        long l = System.currentTimeMillis();
        rewardVideoAdapter.setBidPrice(token, price, nurl, lurl);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    // 竞价失败
    public static void notifyBidFailure(RewardVideoAdapter rewardVideoAdapter) {
        long l = System.currentTimeMillis();
        rewardVideoAdapter.reportBidFailure();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Error callback of the priceResult request. The failure is logged and nothing is retried.
     */
    private void reportVolleyError(VolleyError error) {
        long l = System.currentTimeMillis();
        AdLogger.info(logTag, StringDecoder.decode(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Error callback of the loss-notice request. It only logs.
     */
    private void reportBidError(VolleyError error) {
        long l = System.currentTimeMillis();
        AdLogger.info(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Forwards a failure message to reportError. handleFailure passes the bid code and reason
     * joined by a fixed separator.
     */
    public static void reportLoadPhase(RewardVideoAdapter rewardVideoAdapter, String s) {
        long l = System.currentTimeMillis();
        rewardVideoAdapter.reportError(s);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /** The server-to-server bid gave no price: the source loads without a bid token. */
    public void reportBidFailure() {
        // With bidPrice null, setBidPrice in bidding mode skips applyPrice, so no stale bid price
        // becomes the eCPM.
        bidToken = null;
        bidPrice = null;
    }

    /** This source takes no part in the server-to-server bid: its load ends without an ad. */
    public void notifyBidFailureAndReset() {
        // The token and price are cleared before the failure is reported, so anything reacting to
        // the failed load already sees an empty bid.
        reportBidFailure();
        notifyLoadFailed();
    }

    /** Takes the bid's price, in cents, as this source's eCPM. */
    private void applyPrice(int priceCents) {
        // Integer cents become currency units, for example 1250 → 12.5. The 100.0d literal keeps
        // the division in floating point.
        setEcpm(priceCents / 100.0d);
    }

    /**
     * Called from onBiddingFail with a tag picked from the loader's request tag and the winning
     * price.
     */
    public abstract void onBidNotify(String p0, int p1);

    /**
     * Called from onBiddingSuccess when this source bids and bidEnabled is false.
     */
    public abstract void onBidReady();

    /**
     * The base handling runs first. The subclass is told only when bidding is on and bidEnabled is
     * false.
     */
    @Override
    public void onBiddingFail(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        super.onBiddingFail(adLoader);
        if (isBidding() && !bidEnabled) {
            String rwTag;
            // One of two fixed tags is chosen, depending on whether the loader's request tag
            // equals a fixed value.
            if (adLoader.getAdRequest().getTag().equals(StringDecoder.decode(""))) {
                rwTag = StringDecoder.decode("");
            } else {
                rwTag = StringDecoder.decode("");
            }
            onBidNotify(rwTag, winningPrice);
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 +"");
        }
    }

    /**
     * Sends the win outcome: the winner id is the MD5 of the loader's request tag, the price is
     * winningPrice and the status is 1. reportBidResult still does nothing unless this is a
     * bidding load with bidFlag 1 and a loss URL template.
     */
    @Override
    public void requestBidAds() {
        long l = System.currentTimeMillis();
        reportBidResult(HashUtil.md5(adLoader.getAdRequest().getTag()), winningPrice, 1);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    public boolean isRewardEnabled() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return true;
    }

    /**
     * Returns the app id snapshot, which startBidding sends as the first bid argument.
     * getAdRequest() must return an AdSdkManager or the cast throws ClassCastException.
     */
    public String getPositionId() {
        long l = System.currentTimeMillis();
        String sPositionId = ((AdSdkManager) getAdRequest()).getAppIdSnapshot();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return sPositionId;
    }

    /**
     * Returns the cached Activity while it is still referenced. Otherwise it resolves one from the
     * context, falls back to the top Activity, and caches the result.
     */
    public Activity getActivity() {
        long l = System.currentTimeMillis();
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1725343983848L) {
                System.out.println(l1 + "");
            }
            return activity;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        // A null result is cached too. Because get() then returns null, the next call tries to
        // resolve again.
        activityRef = new WeakReference<>(activity);
        Activity activity1 = activityRef.get();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return activity1;
    }

    // 获取广告源类型
    @Override
    public AdSourceType getAdSourceType() {
        // Resolution is delegated to AdSourceResolver, with this adapter as input.
        long l = System.currentTimeMillis();
        AdSourceType sourceType = AdSourceResolver.resolveSourceType(this);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return sourceType;
    }

    /**
     * Collects five fields from the SDK's ad info JSON and writes them to adInfoSink. The plugin
     * version is set separately.
     */
    @Override
    public void reportAdInfo() {
        long l = System.currentTimeMillis();
        JSONObject reportInfo = null;
        try {
            // If getAdInfo() returns something other than a JSONObject, the cast throws. The
            // Throwable catch handles it and nothing is copied.
            JSONObject rawParams = (JSONObject) getAdInfo();
            if (rawParams != null) {
                reportInfo = new JSONObject();
                String sidCache = rawParams.optString(StringDecoder.decode(""), null);

                reportInfo.put(StringDecoder.decode(""), rawParams.optString(StringDecoder.decode(""), null));
                reportInfo.put(StringDecoder.decode(""), rawParams.optString(StringDecoder.decode(""), null));

                // The extension fields are a JSON string nested in the raw info. If that string is
                // not valid JSON, the constructor throws, and the finally block still copies the
                // two fields already collected.
                JSONObject extParams = new JSONObject(rawParams.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                reportInfo.put(StringDecoder.decode(""), extParams.optString(StringDecoder.decode(""), null));
                reportInfo.put(StringDecoder.decode(""), extParams.optString(StringDecoder.decode(""), null));
                // A session id from the top level wins. Only when it is empty is it read from an
                // object inside the extension JSON.
                if (TextUtils.isEmpty(sidCache)) {
                    JSONObject nestedParams = extParams.optJSONObject(StringDecoder.decode(""));
                    if (nestedParams != null) {
                        sidCache = nestedParams.optString(StringDecoder.decode(""));
                    }
                }
                // With Android's org.json, putting null removes the key, so optString later yields
                // null and setSessionId receives null.
                reportInfo.put(StringDecoder.decode(""), sidCache);
            }
            if (SdkCore.isConfigEnabled()) {
                AdLogger.debug(logTag, StringDecoder.decode("") + (reportInfo != null ? reportInfo.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.error(null, StringDecoder.decode(""));
        } finally {
            // This runs in finally, so whatever was collected before an exception still reaches
            // the sink. Fields never set come out as null.
            if (reportInfo != null) {
                adInfoSink.setAppId(reportInfo.optString(StringDecoder.decode(""), null));
                adInfoSink.setAppName(reportInfo.optString(StringDecoder.decode(""), null));
                adInfoSink.setPosId(reportInfo.optString(StringDecoder.decode(""), null));
                adInfoSink.setAdType(reportInfo.optString(StringDecoder.decode(""), null));
                adInfoSink.setSessionId(reportInfo.optString(StringDecoder.decode(""), null));
            }
        }
        // Kept in its own try so a failure reading the plugin version cannot affect the fields
        // above.
        try {
            adInfoSink.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable ignored) {
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Only a String value under the fixed key becomes the user id. A null map, a missing key or a
     * non-String value leaves the sink unchanged.
     */
    public void reportExtras(Map<String, Object> extras) {
        long l = System.currentTimeMillis();
        if (extras != null) {
            Object obj = extras.get(StringDecoder.decode(""));
            if (obj instanceof String) {
                adInfoSink.setUserId((String) obj);
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Builds the SDK reward-video object with a boolean chosen from muteMode and an optional ad
     * source id, then attaches server-side verification data.
     */
    public RewardVideoAD createRewardVideo(Context context, String placementId, RewardVideoADListener listener, String ad_source_id) {
        long l = System.currentTimeMillis();
        Boolean isVideo = null;
        // muteMode 0 leaves the boolean unset so the SDK default applies, 1 gives false, and any
        // other value gives true.
        if (muteMode != 0) {
            if (muteMode == 1) {
                isVideo = false;
            } else {
                isVideo = true;
            }
        }
        RewardVideoAD rewardVideoAD;
        if (!TextUtils.isEmpty(ad_source_id)) {
            if (isVideo != null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, isVideo, ad_source_id);
            } else {
                // The constructor that takes an ad source id also needs the boolean, so true is
                // passed when muteMode is 0. For example, muteMode 0 with source id "s1" uses the
                // five-argument form with true.
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, true, ad_source_id);
            }
        } else {
            if (isVideo != null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, isVideo);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener);
            }
        }
        // The user id and custom data are attached to every instance, whatever constructor was
        // used.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getUserId()).setCustomData(getCustomData()).build());
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return rewardVideoAD;
    }

    /**
     * AdCallback listeners receive the code and message inside an AdError2. Other listeners get
     * only onLoadFailed, and a null listener is ignored.
     */
    public void notifyAdError(int code, String msg) {
        long l = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                ((AdCallback) adListener).onAdFailed(new AdError2(code, msg));
            } else {
                adListener.onLoadFailed();
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    // 检查 Activity 是否可用
    public boolean isActivityAvailable() {
        long l = System.currentTimeMillis();
        boolean z;
        if (getActivity() != null) {
            z = true;
        } else {
            z = false;
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return z;
    }

    // 设置竞价金额
    public void setBidPrice(int priceCode, String price) {
        long l = System.currentTimeMillis();
        if (loadType == AdStateCodes.STATE_BIDDING) {
            if (bidFlag == 1) {
                if (bidPrice != null) {
                    // bidPrice is in cents here. It stays null after a failed or skipped bid, and
                    // then the eCPM is left unchanged.
                    applyPrice(bidPrice);
                }
            } else if (priceCode != -1) {
                setEcpm((double) priceCode / 100.0d);
            }
        } else {
            try {
                // No division here, so "3.5" gives an eCPM of 3.5. A null or non-numeric string
                // throws, the exception is swallowed, and the eCPM stays as it was.
                Double d = Double.valueOf(price);
                setEcpm(d);
            } catch (Exception e) {
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    @Override
    public void sendBidRequest() {
        long l = System.currentTimeMillis();
        if (priceResult != null && loadType == AdStateCodes.STATE_BIDDING && bidFlag == 1) {
            // BigDecimal avoids binary rounding. An eCPM of 12.5 becomes "1250.0" in the URL.
            priceResult = priceResult.replace(pricePlaceholder, BigDecimal.valueOf(getEcpm())
                                        .multiply(BigDecimal.valueOf(100)).toString());
            // The field keeps the filled URL, so the tokens are gone after the first call.
            priceResult = priceResult.replace(priceMacro, priceRound == 0 ? "" : String.valueOf(priceRound));
            AdLogger.info(logTag, StringDecoder.decode("") + priceRound + StringDecoder.decode("") + priceResult);
            AdRequestChain.create(SdkCore.getApplication()).withUrl(priceResult).onSuccess(s -> logStage(s))
                    .onError(e -> reportVolleyError(e)).build().execute();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Fills the loss-notice template with the price (0 becomes an empty string), the winner id and
     * the status, then sends it as a request.
     */
    public void reportBidResult(String winnerId, int price, int status) {
        long l = System.currentTimeMillis();
        if (lurlTemplate != null && loadType == AdStateCodes.STATE_BIDDING && bidFlag == 1) {
            String str;
            if (price == 0) {
                str = "";
            } else {
                str = String.valueOf(price);
            }
            AdLogger.info(logTag + StringDecoder.decode(""), StringDecoder.decode("") + lurlTemplate + StringDecoder.decode("") + pricePlaceholder + StringDecoder.decode("") + str + StringDecoder.decode("") + valuePlaceholder + StringDecoder.decode("") + winnerId + StringDecoder.decode("") + statusToken + StringDecoder.decode("") + status);
            // lurlTemplate is overwritten with the filled URL, so a later call finds no tokens
            // left to replace.
            lurlTemplate = lurlTemplate.replace(pricePlaceholder, str).replace(valuePlaceholder, winnerId).replace(statusToken, String.valueOf(status));
            AdLogger.info(logTag + StringDecoder.decode(""), StringDecoder.decode("") + price + StringDecoder.decode("") + lurlTemplate);
            AdRequestChain.create(SdkCore.getApplication()).withUrl(lurlTemplate).onSuccess(s -> logPhase(s))
                    .onError(e -> reportBidError(e)).build().execute();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * bidFlag is read from AdConfigManager2 once, when the adapter is created, so later config
     * changes do not affect this instance.
     */
    @Override
    public boolean isBidding() {
        long l = System.currentTimeMillis();
        boolean z;
        if (bidFlag == 1) {
            z = true;
        } else {
            z = false;
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return z;
    }

    /**
     * The base handling runs first. The subclass is told only when bidding is on and bidEnabled is
     * false, the same condition as onBiddingFail.
     */
    @Override
    public void onBiddingSuccess(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        super.onBiddingSuccess(adLoader);
        if (isBidding() && !bidEnabled) {
            onBidReady();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Converts the response through JsonConverter with a fixed key and logs how long that took. It
     * returns null when the conversion gives null. A non-JSONObject result makes the cast throw.
     */
    public JSONObject parseBidResponse(Object response) throws Throwable {
        long l = System.currentTimeMillis();
        AdLogger.info(logTag, StringDecoder.decode(""));
        long time = System.currentTimeMillis();
        Object parseJson = JsonConverter.parse(StringDecoder.decode(""), response);
        long time2 = System.currentTimeMillis();
        JSONObject jsonObj = parseJson != null ? (JSONObject) parseJson : null;
        AdLogger.info(logTag, StringDecoder.decode("") + StringDecoder.decode(parseJson != null ? "" : "") + StringDecoder.decode("") + (time2 - time) + StringDecoder.decode(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return jsonObj;
    }

    /**
     * Starts the server-to-server bid only for a bidding load with bidFlag 1. In every other case
     * the token and price are cleared and the load is reported as failed.
     */
    @Override
    public void startBidding() {
        long l = System.currentTimeMillis();
        if (loadType != AdStateCodes.STATE_BIDDING) {
            bidToken = null;
            bidPrice = null;
            notifyBidFailureAndReset();
        } else if (bidFlag == 1) {
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            // Without a buyer id no bid is sent. The error is reported and the bid cleared, but
            // unlike the other branches notifyLoadFailed is not called.
            if (TextUtils.isEmpty(buyerId)) {
                reportError(StringDecoder.decode(""));
                reportBidFailure();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1725343983848L) {
                    System.out.println(l1 + "");
                }
                return;
            }
            // Each callback moves its work onto TaskExecutor, so parsing and updates to the
            // adapter run there and not on the caller's thread.
            BidCallback bidCallback = new BidCallback() {
                @Override
                public void onFail(String reason) {
                    long l = System.currentTimeMillis();
                    // 510 is the code for a request that failed before any response came back.
                    sendFailure(String.valueOf(510), reason);
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1725343983847L) {
                        System.out.println(l1 + "");
                    }
                }

                private void sendFailure(String code, String msg) {
                    long l = System.currentTimeMillis();
                    TaskExecutor.execute(() -> handleFailure(code, msg));
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1725343983847L) {
                        System.out.println(l1 + "");
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    long l = System.currentTimeMillis();
                    dispatchResponse((GDTS2SBiddingBean.Resp) o);
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1725343983847L) {
                        System.out.println(l1 + "");
                    }
                }

                public void dispatchResponse(GDTS2SBiddingBean.Resp resp) {
                    long l = System.currentTimeMillis();
                    TaskExecutor.execute(() -> handleResponse(resp));
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1725343983847L) {
                        System.out.println(l1 + "");
                    }
                }

                // The do-while(false) works as a breakable block. Any missing piece breaks out to
                // the failure path below, and only a price that is used returns early.
                private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                    long l = System.currentTimeMillis();
                    String token = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatBidList = resp.getSeatbidList();
                    do {
                        if (seatBidList.isEmpty()) {
                            break;
                        }
                        // Only the first bid of the first seat is considered.
                        List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
                        if (bidList.isEmpty()) {
                            break;
                        }
                        GDTS2SBiddingBean.Bid bid = bidList.get(0);
                        if (String.valueOf(bid.getPrice()) == null) {
                            break;
                        }
                        try {
                            // The bid price is in cents. For example, 1250 becomes 12.5, and the
                            // 100.0 literal keeps the fractional part.
                            Double price = bid.getPrice() / 100.0;
                            notifyBidSuccess(RewardVideoAdapter.this, token, price, bid.getNurl(), bid.getLurl());
                        } catch (Exception e) {
                            break;
                        }
                        long l1 = System.currentTimeMillis() - l;
                        if (l1 > 1725343983847L) {
                            System.out.println(l1 + "");
                        }
                        return;
                    } while (false);
                    // 512 is the default code when the response gives no no-bid reason. A
                    // non-empty reason replaces it, and for known reasons a matching description
                    // is added to the message.
                    String bidCode = String.valueOf(512);
                    String bidInfo = StringDecoder.decode("");
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        bidCode = resp.getNbr();
                        if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(bidCode)) {
                            bidInfo = bidInfo + StringDecoder.decode("");
                        }
                    }
                    sendFailure(bidCode, bidInfo);
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1725343983847L) {
                        System.out.println(l1 + "");
                    }
                }

                // Order matters: the bid is cleared first, then the error is reported, then a loss
                // notice is sent with an empty winner, price 0 (sent as an empty value) and status
                // 4.
                private void handleFailure(String code, String msg) {
                    long l = System.currentTimeMillis();
                    notifyBidFailure(RewardVideoAdapter.this);
                    reportLoadPhase(RewardVideoAdapter.this, code + StringDecoder.decode("") + msg);
                    RewardVideoAdapter.this.reportBidResult("", 0, 4);
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1725343983847L) {
                        System.out.println(l1 + "");
                    }
                }
            };

            // The result arrives later through bidCallback. The IP comes from the position config.
            GdtBidManager.getInstance().requestBid(getPositionId(), slotId, buyerId, positionConfig.getIp(), bidCallback);
        } else {
            bidToken = null;
            bidPrice = null;
            notifyBidFailureAndReset();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
    }

    // 包装加载结果
    public LoaderResult wrapLoaderResult(LoaderResult adLoaderResult) {
        long l = System.currentTimeMillis();
        LoaderResultWrapper wrapper = new LoaderResultWrapper(adLoaderResult);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return wrapper;
    }

    // 包装广告结果
    public NativeAdViewHolder wrapAdResult(NativeAdViewHolder nativeAdViewHolder) {
        long l = System.currentTimeMillis();
        NativeAdViewHolderWrapper wrapper = new NativeAdViewHolderWrapper(nativeAdViewHolder);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1725343983848L) {
            System.out.println(l1 + "");
        }
        return wrapper;
    }
}
