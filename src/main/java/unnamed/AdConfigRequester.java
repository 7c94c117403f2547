/*
 * Builds the SDK's configuration, preload and event requests and sends each as a Volley POST to a
 * URL that sign produces by combining a path with getBaseUrl and a system flag. Most methods send
 * a JSON body through ApiRequest2 with one shared retry policy. requestAdConfig instead fills a
 * protobuf AdConfigRequest from a BidRequest and shared state in AdConfigCache, PositionStats,
 * AdStatsManager and the stats bridge, then maps the protobuf reply to a PositionConfigBean. Each
 * method returns after calling execute, so callers get results and failures only through the
 * listeners they pass in.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;

import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

/**
 * 广告配置相关请求
 */
public class AdConfigRequester extends BaseApiClient {

    private static final String hostKey = StringDecoder.decode("");

    public AdConfigRequester(Context context) {
        super(context);
    }

    /**
     * 请求广告配置信息
     */
    public void requestConfig(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFailure) {
        long __startTime = System.currentTimeMillis();
        String url;
        // The test-environment flag picks which decoded path is signed, and the signed result is
        // the full request URL.
        if (SdkCore.getSdkConfig().isTestEnvironment()) {
            url = sign(StringDecoder.decode(""));
        } else {
            url = sign(StringDecoder.decode(""));
        }
        // The body is an empty JSON object, so this request sends no parameters of its own.
        JSONObject requestBody = new JSONObject();

        // With DefaultRetryPolicy(15000, 3, 1f), Volley allows up to four attempts, and a
        // multiplier of 1 doubles the timeout on each retry: 15 s, 30 s, 60 s, then 120 s.
        ApiRequest2 request = ApiRequest2.<JSONObject>createBuilder(
                        SdkCore.getApplication())
                .setUrl(url)
                .setBody(requestBody)
                .setSuccessListener(onSuccess)
                .setErrorListener(onFailure)
                .setMethod(com.android.volley.Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f))
                .build();
        request.execute();
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
    }

    /**
     * 请求实际广告配置数据
     */
    public void requestAdConfig(
            BidRequest adRequest,
            Response.Listener<PositionConfigBean> callback,
            Response.ErrorListener errorCallback) {
        long __startTime = System.currentTimeMillis();

        String url;
        if (SdkCore.getSdkConfig().isTestEnvironment()) {
            url = sign(StringDecoder.decode(""));
        } else {
            url = sign(StringDecoder.decode(""));
        }

        // Text fields pass through StringUtils2.encode before they are set, and the long operation
        // count is narrowed to int, so a count above Integer.MAX_VALUE would wrap.
        AdConfigProto.AdConfigRequest.Builder requestBuilder = AdConfigProto.AdConfigRequest
                .newBuilder()
                .setPosition(StringUtils2.encode(adRequest.getPositionId()))
                .setSessionId(StringUtils2.encode(adRequest.getSessionId()))
                .setRealtimeBid(true)
                .setNetworkType(StringUtils2.encode(DeviceUtils2.getNetworkType(SdkCore.getApplication())))
                .setOperationCount((int) AdStatsManager.getInstance().getCount())
                .setRealTimeBidType(adRequest.getRealTimeBidType());

        // The previous strategy id is sent only once AdConfigCache marks the position as reported;
        // otherwise the miss is only logged and the field keeps its protobuf default.
        if (AdConfigCache.isReported(adRequest.getPositionId())) {
            requestBuilder.setPreStgId(StringUtils2.encode(AdConfigCache.getStrategyId(adRequest.getPositionId())));
        } else {
            AdLogger.log(StringDecoder.decode("") + adRequest.getPositionId(), StringDecoder.decode("") + adRequest.getPositionId() + StringDecoder.decode(""));
        }

        AdNetworkRegistry.AdNetworkInfo mintLv = AdNetworkRegistry.loadInfo(StringDecoder.decode(""));
        // Bid support is flagged only when the registry returns info whose code is at least 220; a
        // null result or a lower code leaves the field unset.
        if (mintLv != null && mintLv.code >= 220) {
            requestBuilder.setBidSupport(true);
        }
        // These optional fields are copied only when the stage type is positive or the value is
        // non-null, so absent values stay at their protobuf defaults.
        if (adRequest.getStgType() > 0) {
            requestBuilder.setStgType(adRequest.getStgType());
        }
        if (adRequest.getCachePrice() != null) {
            requestBuilder.setCachePrice(adRequest.getCachePrice());
        }
        if (adRequest.getMaxBidEcpmMap() != null) {
            requestBuilder.putAllMaxBidEcpmMap(adRequest.getMaxBidEcpmMap());
        }

        if (AdPositionLoader.AdStatsBridge.isAdEnabled()) {
            requestBuilder.putAllCustomTagMap(AdPositionLoader.AdStatsBridge.getAdStats());
        }

        // The check runs before record: the first request for a given first-position id sends 1,
        // and every later one sends 0 because record has already stored that id.
        if (adRequest.getFirstPositionId() > 0) {
            requestBuilder.setFirstAdPositionType(
                    PositionStats.isRecorded(adRequest.getFirstPositionId()) ? 0 : 1);
            PositionStats.record(adRequest.getFirstPositionId());
        }
        requestBuilder.setFirstSessionId(StringUtils2.encode(AdConfigCache.getCachedId()));
        // The same check-then-mark order applies per position: the first call for position P gives
        // isFirst 1 and marks P, and later calls for P give 0.
        int isFirst = !PositionStats.isFirstPosition(adRequest.getPositionId()) ? 1 : 0;
        if (isFirst == 1) {
            PositionStats.markFirstPosition(adRequest.getPositionId());
        }
        requestBuilder.setFirstAdPosId(isFirst);

        // The policy stays null unless CrashReporter is enabled for this position. In that case
        // there are no retries, and the timeout is 5000 ms unless the cached AdConfig3 holds a
        // positive timeoutMillis: 3000 replaces it, while 0 or a negative value keeps 5000.
        DefaultRetryPolicy retryPolicy = null;
        if (CrashReporter.getInstance().isEnabledFor(adRequest.getPositionId())) {
            AdConfig3 configCache = AdConfigCache.getAdConfig();
            int timeout = 5_000;
            if (configCache != null) {
                int configTimeout = configCache.timeoutMillis;
                if (configTimeout > 0) {
                    timeout = configTimeout;
                }
            }
            retryPolicy = new DefaultRetryPolicy(timeout, 0, 1f);
        }
        // The reply is parsed against AdConfigResp's default instance, and ConfigMapper converts
        // it before it reaches callback. errorCallback is passed through unchanged.
        ProtoRequest<AdConfigProto.AdConfigResp> requester = ProtoRequest
                .newBuilder(SdkCore.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setBodyMessage(requestBuilder.build())
                .setUrl(url)
                .setMethod(com.android.volley.Request.Method.POST)
                .setRetryPolicy(retryPolicy)
                .setSuccessListener(resp -> {
                    long __startTime2 = System.currentTimeMillis();
                    // A null callback is allowed here, and the mapped response is then dropped.
                    if (callback != null) {
                        callback.onResponse(ConfigMapper.map(resp));
                    }
                    long __endTime2 = System.currentTimeMillis();
                    if ((__endTime2 - __startTime2) > 1725343979843L) {
                        System.out.println((__endTime2 - __startTime2) + "");
                    }
                })
                .setErrorListener(errorCallback).build();
        requester.execute();
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
    }

    @Override
    public String sign(String methodPath) {
        long __startTime = System.currentTimeMillis();
        // Every request method in this class builds its URL through this call, so a change to
        // getBaseUrl or the system flag moves all endpoints together.
        String returnUrl = (DeviceReportBuilder.buildSignature(DeviceReportBuilder.getSystemFlag(), getBaseUrl(), methodPath));
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
        return returnUrl;
    }

    public void sendEventRequest(String positionId, String sessionId,
                                   Response.Listener<JSONObject> onSuccess,
                                   Response.ErrorListener errorCallback) {
        long __startTime = System.currentTimeMillis();
        String url;
        if (SdkCore.getSdkConfig().isTestEnvironment()) {
            url = sign(StringDecoder.decode(""));
        } else {
            url = sign(StringDecoder.decode(""));
        }
        // Any exception while building the JSON or the request goes to errorCallback as a
        // VolleyError, so errorCallback must not be null here.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), positionId);
            json.put(StringDecoder.decode(""), sessionId);
            json.put(StringDecoder.decode(""), DeviceUtils2.getNetworkType(SdkCore.getApplication()));
            // The count is stored as returned, without the int narrowing that requestAdConfig
            // applies.
            json.put(StringDecoder.decode(""), AdStatsManager.getInstance().getCount());
            // This follows the same rules as requestAdConfig: the strategy id is added only for
            // reported positions, and the bid-support key only for a registry code of 220 or more.
            if (AdConfigCache.isReported(positionId)) {
                json.put(StringDecoder.decode(""), AdConfigCache.getStrategyId(positionId));
            } else {
                AdLogger.log(StringDecoder.decode("") + positionId, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            }

            AdNetworkRegistry.AdNetworkInfo mintLv = AdNetworkRegistry.loadInfo(StringDecoder.decode(""));
            if (mintLv != null && mintLv.code >= 220) {
                json.put(StringDecoder.decode(""), true);
            }

            ApiRequest2 request = ApiRequest2.<JSONObject>createBuilder(
                            SdkCore.getApplication())
                    .setUrl(url)
                    .setBody(json)
                    .setSuccessListener(onSuccess)
                    .setErrorListener(errorCallback)
                    .setMethod(com.android.volley.Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f))
                    .build();
            request.execute();
        } catch (Exception e) {
            errorCallback.onErrorResponse(new VolleyError(e));
        }
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
    }

    /**
     * 请求基本配置
     */
    public void requestSimpleConfig(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFailure) {
        long __startTime = System.currentTimeMillis();
        String url;
        if (SdkCore.getSdkConfig().isTestEnvironment()) {
            url = sign(StringDecoder.decode(""));
        } else {
            url = sign(StringDecoder.decode(""));
        }
        JSONObject requestBody = new JSONObject();

        // The shape matches requestConfig: an empty JSON body, POST, and the 15 s, three-retry
        // policy.
        ApiRequest2 request = ApiRequest2.<JSONObject>createBuilder(
                        SdkCore.getApplication())
                .setUrl(url)
                .setBody(requestBody)
                .setSuccessListener(onSuccess)
                .setErrorListener(onFailure)
                .setMethod(com.android.volley.Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f))
                .build();
        request.execute();
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
    }

    /**
     * 项目主域名。
     */
    @Override
    public String getBaseUrl() {
        long __startTime = System.currentTimeMillis();
        // sign uses this host for every endpoint in the class.
        String returnUrl = (StringDecoder.decode(""));
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
        return returnUrl;
    }

    /**
     * 请求默认配置及更多参数
     */
    public void requestExtraConfig(Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String url;
        if (SdkCore.getSdkConfig().isTestEnvironment()) {
            url = sign(StringDecoder.decode(""));
        } else {
            url = sign(StringDecoder.decode(""));
        }
        JSONObject requestBody = new JSONObject();
        // The bridge writes its stats into the body only when ads are enabled, but the operation
        // count is added in every case.
        if (AdPositionLoader.AdStatsBridge.isAdEnabled()) {
            AdPositionLoader.AdStatsBridge.reportStats(requestBody);
        }
        try {
            requestBody.put(StringDecoder.decode(""), AdStatsManager.getInstance().getCount());
            ApiRequest2 request = ApiRequest2.<JSONObject>createBuilder(SdkCore
                            .getApplication())
                    .setUrl(url)
                    .setBody(requestBody)
                    .setSuccessListener(success)
                    .setErrorListener(failure)
                    .setMethod(com.android.volley.Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f))
                    .build();
            request.execute();
        } catch (Exception e) {
            // failure receives any exception thrown while building the body or the request,
            // wrapped in a VolleyError.
            failure.onErrorResponse(new VolleyError(e));
        }
        long __endTime = System.currentTimeMillis();
        if ((__endTime - __startTime) > 1725343979843L) {
            System.out.println((__endTime - __startTime) + "");
        }
    }

    /** Requests the positions to preload ({@link AdDispatcher#fetchPreLoad}). */
    public void requestPreLoad(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFailure) {
        // Unlike the other methods, this path does not depend on the test-environment flag.
        String url = sign(StringDecoder.decode(""));
        ApiRequest2 request = ApiRequest2.<JSONObject>createBuilder(SdkCore.getApplication())
                .setUrl(url)
                .setBody(new JSONObject())
                .setSuccessListener(onSuccess)
                .setErrorListener(onFailure)
                .setMethod(com.android.volley.Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f))
                .build();
        request.execute();
    }
}
