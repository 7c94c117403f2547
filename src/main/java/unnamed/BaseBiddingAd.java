/*
 * Runs a server-to-server bid for a Kuaishou ad slot and passes the outcome back through the
 * BaseAd machinery. startBidding gets a bid token from the Kuaishou load manager for a scene built
 * by createSceneBuilder and sends it through KuaiShouBiddingSource. On a usable answer, the first
 * bid's price is written into its win notice URL, the rewritten response is stored as JSON in
 * bidResponse, and the price is reported through setBidPrice. Failures go through reportFailure to
 * postBidResult, which runs the fallback startBidding(String,String) on a TaskExecutor task. A
 * non-empty bidResponse is attached to every scene built afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBiddingAd extends BaseAd {

    /**
     * JSON text of the rewritten winning Kuaishou response, set in processKuaishouResponse and
     * read by createSceneBuilder.
     */
    public String bidResponse;

    /** Whether this source takes part in the server-to-server bid: a bid source while bidding is on. */
    public boolean canBid() {
        return loadType == 5 && AdConfigManager2.getInstance().getBidType() == 1;
    }

    /** Starts the Kuaishou SDK when it is not up yet. */
    public void initSdkIfNeeded() {
        if (adRequest != null && !adRequest.isInitialized() && !adRequest.isLoading()) {
            adRequest.load(context, SdkCore.getSdkConfig(), null);
        }
    }

    private void logMessage(String msg) {
        AdLogger.logMessage(logTag, msg);
    }

    /** This source cannot bid: its load ends without an ad. */
    public void onBidNotReady() {
        notifyLoadFailed();
    }

    public BaseBiddingAd(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adListener, AdContainer adContainer, String testId) {
        super(context, adRequest, positionConfig, adListener, adContainer, testId);
    }

    @Override
    public boolean isBidding() {
        return canBid();
    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public void requestBidAds() {
        // Nothing is sent while lurlTemplate is null.
        if (lurlTemplate != null) {
            AdLoader loader = adLoader;
            String winnerSource;
            // Without an adLoader the winner source name is empty, and it is compared as such
            // below.
            if (loader != null) {
                winnerSource = loader.getSource().getSourceName();
            } else {
                winnerSource = "";
            }
            // checkTokenMatch yields only 1 or 2, and only 2 replaces the default ksRequestId with
            // the value from resolveTokenValue.
            int tokenMatch = checkTokenMatch(winnerSource);
            String ksRequestId = StringDecoder.decode("");
            if (tokenMatch == 2) {
                ksRequestId = resolveTokenValue(winnerSource);
            }
            // Three placeholders are filled in turn with winningPrice, tokenMatch and ksRequestId,
            // and String.replace substitutes every occurrence of each.
            String urlStr = this.lurlTemplate.replace(StringDecoder.decode(""), String.valueOf(winningPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(tokenMatch))
                    .replace(StringDecoder.decode(""), ksRequestId);

            AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + lurlTemplate);
            AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + winningPrice +
                    StringDecoder.decode("") + tokenMatch + StringDecoder.decode("") + ksRequestId);
            AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + urlStr);

            // The request is fired without waiting, and both of its outcomes are only logged by
            // handleBidToken or onBidRequestFailed.
            AdRequestChain.Builder builderRequest = AdRequestChain.create(SdkCore.getApplication())
                    .withUrl(urlStr)
                    .onSuccess((s) -> {
                        handleBidToken(s);
                    })
                    .onError((e) -> {
                        onBidRequestFailed(e);
                    });
            builderRequest.build()
                    .execute();
        }
    }

    /**
     * Returns 1 when the source name equals one decoded name and 2 for any other name.
     */
    private int checkTokenMatch(String onSuccessToken) {
        if (StringDecoder.decode("").equals(onSuccessToken)) {
            return (1);
        }else {
            return (2);
        }
    }

    /**
     * Compares the name against three decoded names in order, and a name matching none falls
     * through to the last decoded value.
     */
    private String resolveTokenValue(String onSuccessToken) {
        if (StringDecoder.decode("").equals(onSuccessToken)) {
            return StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(onSuccessToken)) {
            return StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(onSuccessToken)) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    private void handleBidToken(String token) {
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }
    /**
     * Fallback after a failed bid. It returns at once if an ad is already loaded; otherwise it
     * makes sure the SDK is starting, logs and reports the code with its status, then calls
     * requestBidAds.
     */
    private void startBidding(String token, String tokenStatus) {
        if (loaded) return;
        initSdkIfNeeded();
        logMessage(token + StringDecoder.decode("") + tokenStatus);
        reportError(token + StringDecoder.decode("") + tokenStatus);
        requestBidAds();
    }
    /**
     * Defers the fallback to TaskExecutor instead of running it inside the bid callback.
     */
    private void postBidResult(String statusCode, String tokenStatus) {
        TaskExecutor.execute(() ->
                startBidding(statusCode, tokenStatus));
    }
    private void onBidRequestFailed(VolleyError volleyError) {
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onPriceReportSuccess(String response) {
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onPriceReportError(VolleyError volleyError) {
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void startBidding() {
        // When canBid is false the load ends through onBidNotReady.
        if (canBid()) {
            String token = fetchBidToken();
            // An empty token, including the null returned while the SDK load manager is missing,
            // is reported with code 504 and no bid request is made.
            if (TextUtils.isEmpty(token)) {
                postBidResult(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            KuaiShouBiddingSource.getInstance().requestBid(token, slotId, getRequestId(), new BidCallback() {
                @Override
                public void onSuccess(Object resp) {
                    processKuaishouResponse((KuaiShouS2SBiddingBean.Resp) resp);
                }

                @Override
                public void onFail(String s) {
                    // A failed bid request is reported with code 510 and the message it returned.
                    BaseBiddingAd.reportFailure(BaseBiddingAd.this, String.valueOf(510), s);
                }

                public void processKuaishouResponse(KuaiShouS2SBiddingBean.Resp resp){
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    String code = String.valueOf(ksOriginResponse.getResult());
                    String reason = ksOriginResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                    // Any result other than 1, or an empty bid list, is a failure; an empty code
                    // falls back to 512 and an empty reason to a decoded message.
                    if (ksOriginResponse.getResult() != 1 || adBidsList.isEmpty()) {
                        if (TextUtils.isEmpty(code)) {
                            code = String.valueOf(512);
                        }
                        if (TextUtils.isEmpty(reason)) {
                            reason = StringDecoder.decode("");
                        }
                        BaseBiddingAd.reportFailure(BaseBiddingAd.this, code, reason);
                        return;
                    }

                    // Only the first bid is used, even when the response holds more.
                    KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                    String price = String.valueOf(adBids.getBidEcpm());
                    if (TextUtils.isEmpty(price)) {
                        if (TextUtils.isEmpty(code)) {
                            code = String.valueOf(512);
                        }
                        if (TextUtils.isEmpty(reason)) {
                            reason = StringDecoder.decode("");
                        }
                        BaseBiddingAd.reportFailure(BaseBiddingAd.this, code, reason);
                        return;
                    }
                    String winNoticeUrl = adBids.getWinNoticeUrl();
                    long ecpm = adBids.getEcpm();
                    // The win notice URL gets the ecpm put into its placeholder, and an empty URL
                    // is left unchanged.
                    if (!TextUtils.isEmpty(winNoticeUrl)) {
                        winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(ecpm));
                    }

                    try {
                        // Protobuf messages are immutable, so the response is rebuilt through
                        // builders with bid 0 replaced by one carrying ecpm as its bid ecpm and
                        // the rewritten win URL.
                        KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginRespBuilder = ksOriginResponse.toBuilder();
                        KuaiShouS2SBiddingBean.AdBids.Builder ksAdBidsBuilder = ksOriginResponse.getAdBids(0).toBuilder();
                        ksAdBidsBuilder.setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl);
                        KuaiShouS2SBiddingBean.AdBids newAdBids = ksAdBidsBuilder.build();
                        ksOriginRespBuilder.setAdBids(0, newAdBids);

                        KuaiShouS2SBiddingBean.KsOriginResponse origin = ksOriginRespBuilder.build();
                        bidResponse = new JsonFormat().printToString(origin);

                        // Divides ecpm by 100, so an ecpm of 1234 is reported as 12.34.
                        Double unitPrice = Double.valueOf(adBids.getEcpm()) / 100;
                        BaseBiddingAd.notifyWinPrice(BaseBiddingAd.this, bidResponse, unitPrice, winNoticeUrl, adBids.getLossNoticeUrl());
                    } catch (Exception e) {
                        BaseBiddingAd.reportFailure(BaseBiddingAd.this, String.valueOf(512), StringDecoder.decode(""));
                    }
                }
            });

            return;
        }
        onBidNotReady();
    }


    @Override
    public void reportAdInfo() {
        AdInfo adInfo;
        // If getAdInfo cannot be read as an AdInfo, the error is logged and nothing is copied.
        try {
            adInfo = (AdInfo) getAdInfo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AdLogger.logError(null, StringDecoder.decode(""));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // An ad with an app name gets name, corporation and package from the app fields, and
            // any other ad gets only its product name. The description is copied whenever base
            // info exists.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                adInfoSink.setName(adInfo.adBaseInfo.appName);
                adInfoSink.setCorporation(adInfo.adBaseInfo.corporationName);
                adInfoSink.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                adInfoSink.setName(adInfo.adBaseInfo.productName);
            }
            adInfoSink.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    public int getRandomPrice() {
        // Math.random()*5+1 lies in [1,6), so the floor draws a whole decrement from 1 to 5 cents.
        double randomDecrement = Math.floor(Math.random() * 5 + 1);
        double floorPrice = getEcpm() - 0.01 * randomDecrement;
        // Converts to cents and truncates toward zero, giving roughly getEcpm()*100 minus 1 to 5,
        // clamped at 0 below.
        int priceInt = BigDecimal.valueOf(floorPrice).multiply(BigDecimal.valueOf(100)).intValue();
        return Math.max(0, priceInt);
    }

    public void runWhenSdkReady(Runnable task) {
        // The task runs only once the load manager exists. Before that, the SDK is started and a
        // message logged, and the task is neither run nor queued.
        if (KsAdSDK.getLoadManager() == null) {
            initSdkIfNeeded();
            logMessage(StringDecoder.decode(""));
        } else {
            task.run();
        }
    }


    public void setExtraParams(Map<String, Object> params) {
        if (params != null) {
            // One entry, looked up by a decoded key, is stored as a string in adInfoSink; a null
            // map or a null value leaves it unchanged.
            Object extra = params.get(StringDecoder.decode(""));
            if (extra != null) {
                adInfoSink.setExtra(extra.toString());
            }
        }
    }


    @Override
    public void sendBidRequest() {
        // Runs only when the priceResult template is set. It fills in getEcpm and priceRound, logs
        // the URL and fires it, and both outcomes are only logged.
        if (priceResult != null) {
            double price = getEcpm();
            String finalUrl = this.priceResult.replace(StringDecoder.decode(""), String.valueOf(price))
                    .replace(StringDecoder.decode(""), String.valueOf(priceRound));
            AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + price + StringDecoder.decode("") + priceRound + finalUrl);
            AdRequestChain.Builder builder = AdRequestChain.create(SdkCore.getApplication())
                    .withUrl(finalUrl)
                    .onSuccess((response) -> {
                        onPriceReportSuccess(response);
                    })
                    .onError((err) -> {
                        onPriceReportError(err);
                    });
            builder.build().execute();
        }
    }

    public KsScene.Builder createSceneBuilder() {
        // slotId must parse as a long, or Long.parseLong throws NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(slotId));
        Map<String, String> extraData = new HashMap<>();
        // The user id and custom data are passed as reward callback extra data under decoded keys.
        extraData.put(StringDecoder.decode(""), getUserId());
        extraData.put(StringDecoder.decode(""), getCustomData());
        builder.rewardCallbackExtraData(extraData);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    private String fetchBidToken() {
        // Returns null while the SDK has no load manager, and startBidding treats that as an empty
        // token.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    /**
     * This static helper lets the anonymous bid callback pass the price, response and notice URLs
     * on to setBidPrice.
     */
    public static void notifyWinPrice(BaseBiddingAd handler, String bidResp, Double winPrice, String winUrl, String lossUrl) {
        handler.setBidPrice(bidResp, winPrice, winUrl, lossUrl);
    }

    /**
     * Failures from the bid callback are routed into postBidResult and so end in the fallback
     * load.
     */
    public static void reportFailure(BaseBiddingAd handler, String code, String reason) {
        handler.postBidResult(code, reason);
    }
}
