/*
 * Fetches a bid for one ad position over one of two network paths and delivers it to a BidCallback
 * as a KuaiShouS2SBiddingBean.Resp. requestBid chooses the path on each call from
 * AdConfigManager2. One path sends a protobuf request built with ProtoRequest. The other sends a
 * JSON POST through Volley and copies the reply, field by field, into the same Resp type. Both
 * paths report back asynchronously through onSuccess or onFail, and a lazily created shared
 * instance is available from getInstance.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBiddingSource extends BaseApiClient {

    public KuaiShouBiddingSource() {
        super(SdkCore.getApplication());
    }

    /**
     * Builds a Req holding the encoded sdkToken and exactly one AdImpInfo. Long.parseLong runs
     * while the request is being built, so a non-numeric posId throws NumberFormatException to the
     * caller instead of reaching onFail. Transport errors reach onFail as the error's message.
     */
    private void sendS2SBidRequest(final String sdkToken, String posId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        ((ProtoRequest) ProtoRequest.newBuilder(
                context,
                KuaiShouS2SBiddingBean.Resp.getDefaultInstance()
        ).setBodyMessage(KuaiShouS2SBiddingBean.Req.newBuilder().setSdkToken(StringUtils2.encode(sdkToken)).addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build()).build()).setUrl(DeviceReportBuilder.buildSignature(DeviceReportBuilder.getStatusFallback(), StringDecoder.decode(""), StringDecoder.decode(""))).setRetryCount(1).setSuccessListener(response -> {
            // The JSON dump of the response is formatted only when debug logging is on, so other
            // runs skip that cost.
            if (AdLogger.isDebugEnabled()) {
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(response));
            }
            callback.onSuccess(response);
        }).setErrorListener(error -> callback.onFail(error.getMessage())).build()).execute();
    }

    /**
     * Unlike the protobuf path, posId stays a string here. Any exception thrown while building or
     * queueing the request is caught below and passed to onFail.
     */
    private final void sendOriginRequest(String sdkToken, String posId, final String appId, final String requestId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        String url = StringDecoder.decode("");
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.decode(""), appId);
            requestBody.put(StringDecoder.decode(""), requestId);
            requestBody.put(StringDecoder.decode(""), sdkToken);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), posId);
            jsonObject.put(StringDecoder.decode(""), 1);
            jsonArray.put(0, jsonObject);
            requestBody.put(StringDecoder.decode(""), jsonArray);
            AdLogger.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + requestBody.toString());
            AdLogger.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
            final JsonObjectRequest bidRequestTask = new JsonObjectRequest(Request.Method.POST, url, requestBody, response -> {
                AdLogger.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + url);
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                AdLogger.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
                try {
                    // Missing numeric fields default to -1 and missing strings default to an empty
                    // value, so a partial reply still yields a KsOriginResponse.
                    long result = response.optLong(StringDecoder.decode(""), -1);
                    String errorMsg = response.optString(StringDecoder.decode(""), "");
                    long llsid = response.optLong(StringDecoder.decode(""), -1);
                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(result).setErrorMsg(errorMsg).setLlsid(llsid).setEgid(response.optString(StringDecoder.decode(""), "")).setCookie(response.optString(StringDecoder.decode(""), "")).setImpAdInfo(response.optString(StringDecoder.decode(""), "")).setExtra(response.optString(StringDecoder.decode(""), ""));
                    JSONArray adBids = response.optJSONArray(StringDecoder.decode(""));
                    // An absent or empty bid array leaves the response with no AdBids. Entries
                    // that are not JSON objects are skipped. Each kept bid defaults creativeId to
                    // -1 and both ecpm values to 0.
                    if (adBids != null && adBids.length() > 0) {
                        for (int i = 0; i < adBids.length(); i++) {
                            JSONObject _obj = adBids.optJSONObject(i);
                            if (_obj != null) {
                                builder.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(_obj.optLong(StringDecoder.decode(""), -1)).setEcpm(_obj.optLong(StringDecoder.decode(""), 0)).setBidEcpm(_obj.optLong(StringDecoder.decode(""), 0)).setWinNoticeUrl(_obj.optString(StringDecoder.decode(""), "")).setLossNoticeUrl(_obj.optString(StringDecoder.decode(""), "")).build());
                            }
                        }
                    }
                    // The outer requestId is the llsid as text, not the requestId argument. When
                    // the reply has no llsid, it becomes "-1".
                    callback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId("" + llsid).setKsOriginResponse(builder.build()).build());
                } catch (Exception ex) {
                    callback.onFail(ex.getMessage());
                }
            }, error -> {
                String errorMessage = StringDecoder.decode("");
                // A null error keeps the fallback message assigned above.
                if (error != null) {
                    errorMessage = error.getMessage();
                }
                AdLogger.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + url);
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + errorMessage);
                AdLogger.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
                callback.onFail(errorMessage);
            });
            // Queued on the shared Config instance, the request runs asynchronously, and one of
            // the listeners above is called when it finishes.
            Config.getInstance(SdkCore.getApplication()).execute(bidRequestTask);
        } catch (Exception ex) {
            callback.onFail(ex.getMessage());
        }
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder once and thread-safely on first use.
     * Creation therefore waits until the first getInstance call, and SdkCore.getApplication() is
     * read at that moment.
     */
    public static class SingletonHolder {
        private static final KuaiShouBiddingSource instance = new KuaiShouBiddingSource();

        private SingletonHolder() {}

        public static KuaiShouBiddingSource getInstance() {
            return instance;
        }
    }

    public static KuaiShouBiddingSource getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public String getBaseUrl() {
        // Same value that sendS2SBidRequest passes to buildSignature when forming its URL.
        return DeviceReportBuilder.getStatusFallback();
    }

    // Uses the direct origin request when enabled, otherwise the server-to-server bid request.
    public final void requestBid(String sdkToken, String posId, String requestId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // The flag is read on every call, so changing it affects later bids. The origin path
        // receives getReportUrl() in its appId argument position.
        if (AdConfigManager2.getInstance().isAdEnabled()) {
            sendOriginRequest(sdkToken, posId, AdConfigManager2.getInstance().getReportUrl(), requestId, callback);
        } else {
            sendS2SBidRequest(sdkToken, posId, callback);
        }
    }

    @Override
    public String getEndpoint() {
        return StringDecoder.decode("");
    }
}
