/*
 * Sends server-to-server bid requests for one placement and hands the result to a BidCallback as a
 * CSJS2SBiddingBean.Resp. requestBid picks one of two protobuf request shapes from
 * AdConfigManager2's isAdEnabled flag. The custom path converts its BidResponse into Resp, while
 * the legacy path passes the server's Resp on unchanged, so callers see one result type either
 * way. A failed request on either path reaches the callback's onFail with the error message.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

/**
 * 穿山甲（巨量）ADX请求器 - 处理竞价逻辑
 */
public final class CsjBidder extends BaseApiClient {

    /**
     * Private so that the only instance comes from InstanceHolder; the application passed to
     * BaseApiClient supplies the inherited context that both request builders use.
     */
    private CsjBidder() {
        super(SdkCore.getApplication());
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once and thread-safely, on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final CsjBidder INSTANCE = new CsjBidder();

        private InstanceHolder() {}

        public static CsjBidder getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the holder so callers need not reference the nested class.
     */
    public static CsjBidder getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 发起竞价请求
     */
    public void requestBid(String sdkToken, String posId, String androidId, String ip, BidCallback<CSJS2SBiddingBean.Resp> callback) {
        // The flag is read on every call, so a configuration change switches protocols from the
        // next bid on; only the custom path sends the ip argument, and the legacy path drops it.
        if (AdConfigManager2.getInstance().isAdEnabled()) {
            sendCustomBidRequest(sdkToken, posId, androidId, ip, callback);
        } else {
            sendLegacyBidRequest(sdkToken, posId, androidId, callback);
        }
    }

    /**
     * 使用自定义 PB 协议发送竞价请求
     */
    private void sendCustomBidRequest(String sdkToken, String posId, String androidId, String ip, BidCallback<CSJS2SBiddingBean.Resp> callback) {
        ((ProtoRequest) ProtoRequest.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .enableCache()
                .setBodyMessage(com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(StringUtils2.encode(StatsReporter3.getVersionName()))
                        .setAdxName(StringDecoder.decode(""))
                        .setIp(StringUtils2.encode(ip))
                        .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(StringDecoder.decode("") + SdkCore.getChannelId() + StringDecoder.decode("") + posId + StringDecoder.decode("") + androidId)
                                .build())
                        .setSdkToken(StringUtils2.encode(sdkToken))
                        .build())
                .setUrl(StringDecoder.decode(""))
                .setMethod(1) // 标志位1
                .setSuccessListener(response -> {
                    // 打印日志
                    AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(response));

                    // Status, reason and description are copied even when no ad comes back, so a
                    // no-fill response still yields a Resp.
                    CSJS2SBiddingBean.Resp.Builder resultBuilder = CSJS2SBiddingBean.Resp.newBuilder()
                            .setStatusCode(response.getStatusCode()) // 设状态码
                            .setReason(response.getReason()) // 设理由
                            .setDesc(response.getDesc()); // 设描述

                    // 解析广告信息
                    if (response.getAdsCount() > 0) {
                        // Only the first ad is read and its price is divided by 100.0, e.g. a
                        // returned price of 1250 becomes 12.5 in the Resp.
                        resultBuilder.setPrice(response.getAds(0).getPrice() / 100.0);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();

                        // 有赢通知或输通知才处理素材
                        if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                            // The ad markup and notice URLs are copied only when the creative has
                            // at least one win or loss notice URL; otherwise the Resp carries a
                            // price but no adm.
                            resultBuilder.setAdm(creative.getAdm()); // 设素材
                            // Win and loss notice URLs are appended in the order the server listed
                            // them.
                            for (final String e : creative.getWinNoticeUrlList()) {
                                resultBuilder.addWinNoticeUrl(e); // 加赢通知
                            }
                            for (final String e2 : creative.getLossNoticeUrlList()) {
                                resultBuilder.addLossNoticeUrl(e2); // 加输通知
                            }
                        }
                    }

                    // Reached even when the response has no ads, so callers must check price and
                    // adm rather than treat onSuccess as a fill.
                    callback.onSuccess(resultBuilder.build());
                }).setErrorListener(error -> callback.onFail(error.getMessage())).build()).execute();
    }

    /**
     * 使用旧版 PB 协议发送竞价请求
     */
    private void sendLegacyBidRequest(String sdkToken, String posId, String androidId, BidCallback<CSJS2SBiddingBean.Resp> callback) {
        ((ProtoRequest) ProtoRequest.newBuilder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setBodyMessage(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(StringUtils2.encode(sdkToken))
                        .addAdsLots(StringDecoder.decode("") + SdkCore.getChannelId() + StringDecoder.decode("") + posId + StringDecoder.decode("") + androidId)
                        .build())
                .setUrl(DeviceReportBuilder.buildSignature(DeviceReportBuilder.getStatusFallback(), StringDecoder.decode(""), StringDecoder.decode("")))
                .setMethod(1) // 标志位1
                .setSuccessListener(responseData -> {
                    // The JSON formatting runs only when logging is enabled, unlike the custom
                    // path, which formats the response on every success.
                    if (AdLogger.isLogEnabled()) {
                        AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(responseData));
                    }
                    // The server already answers with the Resp type, so it is passed to the
                    // callback as received.
                    callback.onSuccess(responseData);
                }).setErrorListener(error -> callback.onFail(error.getMessage())).build()).execute();
    }

    /**
     * Both request methods set their full URL with setUrl, so they do not use a base URL.
     */
    @Override
    public String getBaseUrl() {
        return null;
    }
}
