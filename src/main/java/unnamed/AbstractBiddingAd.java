/*
 * Runs the server-to-server bidding flow for one ad slot on the TTAdSdk and builds the AdSlot used
 * to load the won ad. startBidding fetches a token from the subclass and sends it through
 * CsjBidder; on a worker thread the callback either records the price and win/loss notice URLs via
 * setBidPrice or, on any failure, calls loadAdUnit. loadAdUnit does nothing once the ad is loaded;
 * otherwise it prepares a load, records an error string and fires the loss-style notice URLs from
 * lurlTemplate. adMarkup is shared state: the bid response writes it and buildAdSlot reads it.
 * Other methods fill the report object or fire notice URLs through AdRequestChain.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseAd, which supplies slotId, logTag, report, loaded, lurlTemplate, priceResult,
 * winningPrice and the load hooks used below. Subclasses supply the bid token and may override
 * getAdInstance.
 */
public abstract class AbstractBiddingAd extends BaseAd {
    /**
     * Ad markup from the last bid response. It is set even when that response is then rejected,
     * and buildAdSlot passes it to withBid only when it is non-empty.
     */
    public String adMarkup;
    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder.
     */
    public boolean supportRenderControl;
    /** The main code slot CSJ counts this load under: this source's own slot. */
    public String primeRit = slotId;

    /**
     * Token for the bid request. An empty result makes startBidding skip the network call and go
     * straight to the failure path with code 504.
     */
    public abstract String getBidRequestToken();

    /**
     * Success callback for the notice URLs fired in loadBiddingList. It writes a fixed log line;
     * the response text is not included.
     */
    private void logResult(String s) {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Error callback for the URLs fired in requestBidAds. It writes a fixed log line without the
     * error details.
     */
    private void reportRequestError(VolleyError error) {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Posts loadAdUnit to TaskExecutor so the failure path never runs on the caller's thread, such
     * as the bid callback's thread. It returns before loadAdUnit runs.
     */
    private void runOnWorker(final String s, final String str) {
        long nowMills = System.currentTimeMillis();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AbstractBiddingAd.this.loadAdUnit(s, str);
            }
        });
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Looks for a non-empty string for report.setPathLabel, trying three JSON layouts in order and
     * stopping at the first hit. If none matches, the label is left unchanged.
     */
    private void handleConfigJson(JSONObject configObj) {
        long nowMills = System.currentTimeMillis();
        // Layout one: a key whose value is itself a JSON string; it is parsed and one field is
        // read from it. A JSONException from bad inner text falls through to layout two.
        if (configObj.has(StringDecoder.decode(""))) {
            try {
                String dataString = configObj.optString(StringDecoder.decode(""));
                String configStr = new JSONObject(dataString).optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(configStr)) {
                    this.report.setPathLabel(configStr);
                    long costTime = System.currentTimeMillis() - nowMills;
                    if (costTime > 1725343982007L) {
                        System.out.println(costTime + "");
                    }
                    return;
                }
            } catch (JSONException e) {
                // try the next layout
            }
        }
        // Layout two: a nested object holds a string field that is parsed as JSON, and then a
        // child object's field is read. A null object at either level or bad JSON falls through.
        if (configObj.has(StringDecoder.decode(""))) {
            try {
                JSONObject payloadObj = configObj.optJSONObject(StringDecoder.decode(""));
                if (payloadObj != null) {
                    String authStr = payloadObj.optString(StringDecoder.decode(""));
                    JSONObject authObj = new JSONObject(authStr);
                    JSONObject configNode = authObj.optJSONObject(StringDecoder.decode(""));
                    if (configNode != null) {
                        String configStr2 = configNode.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(configStr2)) {
                            this.report.setPathLabel(configStr2);
                            long costTime = System.currentTimeMillis() - nowMills;
                            if (costTime > 1725343982007L) {
                                System.out.println(costTime + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e2) {
                // try the next layout
            }
        }
        // Layout three: a flat string field on the top object. An empty value leaves the label as
        // it was.
        try {
            String configStr3 = configObj.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(configStr3)) {
                this.report.setPathLabel(configStr3);
                long costTime = System.currentTimeMillis() - nowMills;
                if (costTime > 1725343982007L) {
                    System.out.println(costTime + "");
                }
                return;
            }
        } catch (Exception e3) {
            // no usable value
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Success callback for the URLs fired in requestBidAds. It logs fixed text only.
     */
    private void logAdResult(String s) {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Error callback for the URLs fired in loadBidAds. It logs under the bare tag.
     */
    private void reportLoadError(VolleyError error) {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Static entry the bid callback uses for every failure (bad status, empty markup, bad price,
     * transport failure). It only schedules loadAdUnit on a worker through runOnWorker, passing
     * the status code and message.
     */
    public static void reportFailure(final AbstractBiddingAd ad, final String s, final String str) {
        long nowMills = System.currentTimeMillis();
        ad.runOnWorker(s, str);
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Success callback for the URLs fired in loadBidAds.
     */
    private void logRequest(String s) {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Error callback for the URLs fired in loadBiddingList.
     */
    private void reportBidError(VolleyError error) {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Failure path, run on a worker. s is a status code such as "504", "510" or "512", and codeId
     * is a message joined to it for reportError.
     */
    private void loadAdUnit(String s, String codeId) {
        long nowMills = System.currentTimeMillis();
        // Once the ad is loaded, failure handling is skipped, so a late bid failure cannot reset a
        // loaded ad.
        if (this.loaded) {
            long costTime = System.currentTimeMillis() - nowMills;
            if (costTime > 1725343982007L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // Order matters: the load state is prepared before the error is recorded, and then
        // requestBidAds fires the notice URLs.
        prepareLoad();
        reportError(s + StringDecoder.decode("") + codeId);
        requestBidAds();
        long costTime2 = System.currentTimeMillis() - nowMills;
        if (costTime2 > 1725343982007L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Static bridge the bid callback uses on success. It passes markup, price and the JSON-encoded
     * win and loss URL lists to setBidPrice.
     */
    public static void reportBidResult(final AbstractBiddingAd ad, final String s, final Double d, final String str, final String str2) {
        long nowMills = System.currentTimeMillis();
        ad.setBidPrice(s, d, str, str2);
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Field initializers run after super returns, so primeRit takes the slotId that the BaseAd
     * constructor set.
     */
    public AbstractBiddingAd(Context context, AdRequest3 adLoadParam, PositionConfigBean.PositionConfigItem positionConfig, AdListener callback, AdContainer view, String codeId) {
        super(context, adLoadParam, positionConfig, callback, view, codeId);
    }

    /**
     * Fires every URL in lurlTemplate after filling its placeholders with the winning price and a
     * label for the ad source. isReady always returns true in this class, so only a null template
     * skips the work.
     */
    @Override
    public void requestBidAds() {
        long nowMills = System.currentTimeMillis();
        if (this.lurlTemplate != null && isReady()) {
            AdLoader loader = this.adLoader;
            String adRefer;
            if (loader != null) {
                String chan = loader.getSource().getSourceName();
                int c = -1;
                // Maps the loader's source name to an index. The hash picks a case and the equals
                // check stops a different name with the same hash from matching; any unknown name
                // leaves c at -1.
                switch (chan.hashCode()) {
                    case -1818601297:
                        if (chan.equals(StringDecoder.decode(""))) {
                            c = 4;
                        }
                        break;
                    case -660666483:
                        if (chan.equals(StringDecoder.decode(""))) {
                            c = 3;
                        }
                        break;
                    case 70423:
                        if (chan.equals(StringDecoder.decode(""))) {
                            c = 0;
                        }
                        break;
                    case 93498907:
                        if (chan.equals(StringDecoder.decode(""))) {
                            c = 1;
                        }
                        break;
                    case 1202078029:
                        if (chan.equals(StringDecoder.decode(""))) {
                            c = 2;
                        }
                        break;
                    default:
                        break;
                }
                // Each index selects a fixed label, and index -1 gives an empty label, so unknown
                // sources still produce URLs with the placeholder blanked.
                if (c == 0) {
                    adRefer = StringDecoder.decode("");
                } else if (c == 1) {
                    adRefer = StringDecoder.decode("");
                } else if (c == 2) {
                    adRefer = StringDecoder.decode("");
                } else if (c == 3) {
                    adRefer = StringDecoder.decode("");
                } else if (c == 4) {
                    adRefer = StringDecoder.decode("");
                } else {
                    adRefer = "";
                }
            } else {
                adRefer = "";
            }
            // lurlTemplate holds a JSON array of URL strings; a null parse result means nothing is
            // fired.
            List<String> idsList = JSON.parseArray(this.lurlTemplate, String.class);
            if (idsList != null) {
                for (String str : idsList) {
                    // Three chained replacements: a fixed substitution, then the price placeholder
                    // with winningPrice, then the source placeholder with adRefer. Because each
                    // replace works on the output of the one before it, text inserted earlier is
                    // searched by the later replacements.
                    final String codeId = str.replace(StringDecoder.decode(""), StringDecoder.decode("")).replace(StringDecoder.decode(""), String.valueOf(this.winningPrice)).replace(StringDecoder.decode(""), adRefer);
                    AdLogger.log(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(this.winningPrice) + StringDecoder.decode("") + adRefer + StringDecoder.decode("") + codeId);
                    // One independent request for each URL; failures are only logged and do not
                    // stop the loop.
                    AdRequestChain chain = AdRequestChain.create(SdkCore.getApplication()).withUrl(codeId)
                            .onSuccess(response -> logAdResult(response))
                            .onError(error -> reportRequestError(error)).build();
                    chain.execute();
                }
            }
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Logs the request id and bid info before the base class handles the bidding state.
     */
    @Override
    public void logBiddingState() {
        long nowMills = System.currentTimeMillis();
        AdLogger.log(this.logTag, StringDecoder.decode("") + getRequestId() + StringDecoder.decode("") + getBidInfo() + StringDecoder.decode(""));
        super.logBiddingState();
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Marks this ad as a bidding ad for the rest of the load code.
     */
    @Override
    public boolean isBidding() {
        long nowMills = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    /**
     * Always true here, so the readiness checks in requestBidAds, loadBidAds and startBidding pass
     * unless a subclass overrides this.
     */
    @Override
    public boolean isReady() {
        long nowMills = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    /**
     * Returns null here. reportAdInfo uses this object's class name only when a subclass returns a
     * real instance.
     */
    public Object getAdInstance() {
        long nowMills = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
        return null;
    }

    /**
     * Copies fields from the SDK's ad info into the report, then records the TTAdSdk plugin
     * version. Any failure while reading the info is logged and does not stop the method.
     */
    @Override
    public void reportAdInfo() {
        long nowMills = System.currentTimeMillis();
        JSONObject adInfoJson = null;
        JSONObject rawJson = null;
        try {
            // A non-JSONObject result throws ClassCastException here, which the Throwable catch
            // below handles.
            rawJson = (JSONObject) getAdInfo();
            if (rawJson != null && rawJson.has(StringDecoder.decode(""))) {
                // The nested field holds JSON text; it is parsed and two top-level fields from the
                // raw info are copied in, so one object feeds the report.
                adInfoJson = new JSONObject(rawJson.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                adInfoJson.put(StringDecoder.decode(""), rawJson.optString(StringDecoder.decode(""), null));
                adInfoJson.put(StringDecoder.decode(""), rawJson.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable th) {
            // On any failure the report gets the class name of the ad instance instead, but only
            // when getAdInstance returns non-null.
            AdLogger.logError(null, StringDecoder.decode(""));
            if (getAdInstance() != null) {
                this.report.setExtra(getAdInstance().getClass().getName());
            }
        } finally {
            // Runs in finally, so the report fields are filled whenever the nested JSON was
            // parsed, even if a later put threw.
            if (adInfoJson != null) {
                this.report.setTag(adInfoJson.optString(StringDecoder.decode(""), null));
                this.report.setPathLabel(adInfoJson.optString(StringDecoder.decode(""), null));
                this.report.setBuildTag(adInfoJson.optString(StringDecoder.decode(""), null));
                this.report.setErrorMessage(adInfoJson.optString(StringDecoder.decode(""), null));
                this.report.setPageUrl(adInfoJson.optString(StringDecoder.decode(""), null));
            }
            // When raw info existed but the report has no screen density, the path label is
            // replaced with the payload tag, overwriting the value set just above.
            if (rawJson != null && TextUtils.isEmpty(this.report.getScreenDensity())) {
                this.report.setPathLabel(this.report.getPayloadTag());
            }
        }
        try {
            // A failure while reading the plugin version is ignored, leaving the server URL unset.
            String sdkVer = TTAdSdk.getAdManager().getPluginVersion();
            this.report.setServerUrl(sdkVer);
        } catch (Throwable th) {
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * After the base work, fires each lurlTemplate URL with one placeholder replaced. Unlike
     * requestBidAds, there is no price or source substitution and no null check on lurlTemplate
     * before parsing.
     */
    @Override
    public void loadBiddingList() {
        long nowMills = System.currentTimeMillis();
        super.loadBiddingList();
        List<String> idsList = JSON.parseArray(this.lurlTemplate, String.class);
        if (idsList != null) {
            for (String str : idsList) {
                String ids = str.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.log(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + ids);
                AdRequestChain chain = AdRequestChain.create(SdkCore.getApplication()).withUrl(ids)
                        .onSuccess(response -> logResult(response))
                        .onError(error -> reportBidError(error)).build();
                chain.execute();
            }
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads two entries from the SDK's extra map and logs both. Each is stored in the report only
     * when it is a String, so null or other types are logged but not stored.
     */
    public void reportTrackingParams(Map<String, Object> mapParams) {
        long nowMills = System.currentTimeMillis();
        if (mapParams != null) {
            Object trackingId = mapParams.get(StringDecoder.decode(""));
            Object reportParam = mapParams.get(StringDecoder.decode(""));
            AdLogger.log(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + trackingId);
            AdLogger.log(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + reportParam);
            if (trackingId instanceof String) {
                this.report.setMessage((String) trackingId);
            }
            if (reportParam instanceof String) {
                this.report.setLegacyEndpoint((String) reportParam);
            }
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Converts the value through JsonConverter under a fixed key and logs whether that worked and
     * how long it took. A non-null result that is not a JSONObject throws ClassCastException to
     * the caller.
     */
    public JSONObject convertToJson(Object value) throws Throwable {
        long nowMills = System.currentTimeMillis();
        long startTime = System.currentTimeMillis();
        Object jsonObj = JsonConverter.convert(StringDecoder.decode(""), value);
        long endTime = System.currentTimeMillis();
        // A null conversion result gives null, not an empty object.
        JSONObject result = jsonObj != null ? (JSONObject) jsonObj : null;
        AdLogger.log(this.logTag, StringDecoder.decode("") + StringDecoder.decode(jsonObj != null ? "" : "") + StringDecoder.decode("") + (endTime - startTime) + StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * New TTAdNative bound to this ad's context for each call.
     */
    public TTAdNative createAdNative2() {
        long nowMills = System.currentTimeMillis();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this.context);
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
        return adNative;
    }

    /**
     * Adds the prime slot and load sequence to the builder only when reporting is on; otherwise
     * the builder is left untouched and only a debug line is written.
     */
    public void applyAdSlotParams(AdSlot.Builder builder) {
        long nowMills = System.currentTimeMillis();
        if (AdConfigManager2.getInstance().isReportEnabled()) {
            AdLogger.logDebug(this.logTag, StringDecoder.decode("") + this.slotId + StringDecoder.decode("") + this.primeRit + StringDecoder.decode("") + this.loadCount);
            builder.setPrimeRit(this.primeRit).setAdloadSeq(this.loadCount);
        } else {
            AdLogger.logDebug(this.logTag, StringDecoder.decode("") + this.slotId + StringDecoder.decode(""));
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Fires each URL in priceResult as-is, with no placeholder substitution. A null priceResult
     * skips the work.
     */
    @Override
    public void loadBidAds() {
        long nowMills = System.currentTimeMillis();
        if (this.priceResult != null && isReady()) {
            // priceResult is expected to be a JSON array of URL strings.
            List<String> idsList = JSON.parseArray(this.priceResult, String.class);
            if (idsList != null) {
                for (String str : idsList) {
                    AdLogger.log(this.logTag, StringDecoder.decode("") + str);
                    AdRequestChain chain = AdRequestChain.create(SdkCore.getApplication()).withUrl(str)
                            .onSuccess(response -> logRequest(response))
                            .onError(error -> reportLoadError(error)).build();
                    chain.execute();
                }
            }
        }
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Builds the load request for this slot: one ad, deep links on, image size in screen pixels
     * and express size in dp, user id and custom data attached, plus the bid markup when a bid
     * won.
     */
    public AdSlot buildAdSlot() {
        long nowMills = System.currentTimeMillis();
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        // The screen size is the default for every ad type. Only splash ads may replace it below.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.slotId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(screenWidth, screenHeight).setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight)).setUserID(getUserId()).setMediaExtra(getCustomData()).setOrientation(1);
        // Applied before withBid so the prime slot and load sequence are set whatever the bid
        // outcome.
        applyAdSlotParams(builder);
        if (this.supportRenderControl) {
            builder.supportRenderControl();
        }
        // Non-empty markup makes the load fetch the ad that won the bid instead of a plain load.
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        // Splash ads size to their container when it has been measured, because the container can
        // be smaller than the screen.
        if (getAdSourceType() == AdSourceType.SPLASH && this.adContainer != null) {
            ViewGroup adView = this.adContainer.getContainerView();
            if (adView != null) {
                int w = adView.getWidth();
                int h = adView.getHeight();
                // A container not yet laid out reports 0x0, so the screen size is kept. For
                // example, a 1080x0 container keeps the screen values.
                if (w > 0 && h > 0) {
                    builder.setImageAcceptedSize(w, h);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(w), SizeUtils.px2dp(h));
                } else {
                    builder.setImageAcceptedSize(screenWidth, screenHeight);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                }
            }
        }
        AdSlot result = builder.build();
        long costTime = System.currentTimeMillis() - nowMills;
        if (costTime > 1725343982007L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Starts one bid. If not ready it fails the load at once; with no token it takes the 504
     * failure path; otherwise it sends the request and handles the reply off the caller's thread.
     */
    @Override
    public void startBidding() {
        long nowMills = System.currentTimeMillis();
        if (!isReady()) {
            notifyLoadFailed();
        } else if (TextUtils.isEmpty(getBidRequestToken())) {
            runOnWorker(String.valueOf(504), StringDecoder.decode(""));
            long costTime = System.currentTimeMillis() - nowMills;
            if (costTime > 1725343982007L) {
                System.out.println(costTime + "");
            }
            return;
        } else {
            // The request carries the token, position id, slot id and the configured IP. Every
            // result reaches either reportBidResult or reportFailure.
            CsjBidder.getInstance().requestBid(getBidRequestToken(), getPositionId(), this.slotId, positionConfig.getIp(), new BidCallback() {
                private void handleResponse(final CSJS2SBiddingBean.Resp resp) {
                    long nowMills = System.currentTimeMillis();
                    // The status code is compared as a string against the expected success value
                    // below.
                    String statusCode = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(statusCode)) {
                        statusCode = String.valueOf(512);
                    }
                    // The markup is stored before validation, so a rejected response still leaves
                    // its markup in adMarkup.
                    AbstractBiddingAd.this.adMarkup = resp.getAdm();
                    // Both a non-success status and an empty markup count as failure, reported
                    // with the response description or a default message.
                    if (!StringDecoder.decode("").equals(statusCode) || TextUtils.isEmpty(AbstractBiddingAd.this.adMarkup)) {
                        String errMsg = resp.getDesc();
                        String sCopy = statusCode;
                        AbstractBiddingAd.reportFailure(AbstractBiddingAd.this, sCopy, TextUtils.isEmpty(errMsg) ? StringDecoder.decode("") : errMsg);
                        long costTime = System.currentTimeMillis() - nowMills;
                        if (costTime > 1725343982006L) {
                            System.out.println(costTime + "");
                        }
                        return;
                    }
                    try {
                        // The price is passed through its string form and parsed as a Double; a
                        // parse error falls into the catch and is reported as code 512.
                        Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                        ProtocolStringList winUrls = resp.getWinNoticeUrlList();
                        ProtocolStringList lossUrls = resp.getLossNoticeUrlList();
                        AbstractBiddingAd self = AbstractBiddingAd.this;
                        // The win and loss URL lists are stored as JSON strings.
                        AbstractBiddingAd.reportBidResult(self, self.adMarkup, price, JSON.toJSONString(winUrls), JSON.toJSONString(lossUrls));
                        long costTime2 = System.currentTimeMillis() - nowMills;
                        if (costTime2 > 1725343982006L) {
                            System.out.println(costTime2 + "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the price or URLs is reported as code 512,
                        // with the description or a default message.
                        String errMsg2 = resp.getDesc();
                        String sCopy3 = String.valueOf(512);
                        AbstractBiddingAd.reportFailure(AbstractBiddingAd.this, sCopy3, TextUtils.isEmpty(errMsg2) ? StringDecoder.decode("") : errMsg2);
                        long costTime3 = System.currentTimeMillis() - nowMills;
                        if (costTime3 > 1725343982006L) {
                            System.out.println(costTime3 + "");
                        }
                    }
                }

                // Moves response handling onto TaskExecutor so the parsing and the work that
                // follows run off the thread that delivered the response.
                public void handleSuccessResponse(final CSJS2SBiddingBean.Resp resp) {
                    long nowMills = System.currentTimeMillis();
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(resp);
                        }
                    });
                    long costTime = System.currentTimeMillis() - nowMills;
                    if (costTime > 1725343982006L) {
                        System.out.println(costTime + "");
                    }
                }

                // The response is cast to CSJS2SBiddingBean.Resp; any other type throws
                // ClassCastException here.
                @Override
                public void onSuccess(Object resp) {
                    long nowMills = System.currentTimeMillis();
                    handleSuccessResponse((CSJS2SBiddingBean.Resp) resp);
                    long costTime = System.currentTimeMillis() - nowMills;
                    if (costTime > 1725343982006L) {
                        System.out.println(costTime + "");
                    }
                }

                // Transport or SDK failure is reported as code 510, with a default message when
                // msg is empty.
                @Override
                public void onFail(String msg) {
                    long nowMills = System.currentTimeMillis();
                    String errMsg = TextUtils.isEmpty(msg) ? StringDecoder.decode("") : msg;
                    AbstractBiddingAd.reportFailure(AbstractBiddingAd.this, String.valueOf(510), errMsg);
                    long costTime = System.currentTimeMillis() - nowMills;
                    if (costTime > 1725343982006L) {
                        System.out.println(costTime + "");
                    }
                }
            });
        }
        long costTime2 = System.currentTimeMillis() - nowMills;
        if (costTime2 > 1725343982007L) {
            System.out.println(costTime2 + "");
        }
    }
}
