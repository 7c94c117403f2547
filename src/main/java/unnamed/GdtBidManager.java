/*
 * Builds and sends server-to-server bid requests for an ad slot and hands the parsed response to a
 * BidCallback. requestBid picks one of two paths. The legacy path builds a protobuf request,
 * encodes each string through StringUtils2 and sends it with ProtoRequest. The newer path fills a
 * GdtBidRequest object, serializes it to JSON and posts it with Volley, then maps the JSON reply
 * into the same protobuf Resp type. Both paths gather the same app, device, network, screen and
 * SDK details through the helper methods here, so callers see one result type whichever path runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.toolbox.JsonObjectRequest;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBidManager extends BaseApiClient {
    /**
     * The three names below are decoded once, when the class loads. isWxInstalled uses the package
     * name, and getSdkVersion uses the class and field names for its reflective lookup.
     */
    private static final String wxPackageName = StringDecoder.decode("");
    private static final String versionFieldName = StringDecoder.decode("");
    private static final String versionClassName = StringDecoder.decode("");

    /**
     * The holder pattern defers building the singleton until InstanceHolder is first touched. The
     * JVM runs class initialization once, so every caller gets the same GdtBidManager.
     */
    public static class InstanceHolder {
        private static final GdtBidManager INSTANCE = new GdtBidManager();

        private InstanceHolder() {
        }

        public static GdtBidManager getInstance() {
            long startTime = System.currentTimeMillis();
            GdtBidManager result = INSTANCE;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1725343983843L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }
    }

    /**
     * Entry point for callers. It delegates to the holder, so the first call here triggers the
     * private constructor.
     */
    public static GdtBidManager getInstance() {
        long startTime = System.currentTimeMillis();
        GdtBidManager result = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983843L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * The application is read from SdkCore when the holder class is initialized, so SdkCore must
     * already have it by the first getInstance call.
     */
    private GdtBidManager() {
        super(SdkCore.getApplication());
    }

    /**
     * Neither request path in this class calls this. The legacy path builds its URL from a
     * signature, and the newer one passes requestId as the URL.
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983844L) {
            System.out.println((endTime - startTime) + "");
        }
        return null;
    }

    /**
     * Static so it can be called from either request builder without the instance. It returns an
     * empty string rather than null whenever the lookup fails.
     */
    public static String getSdkVersion() {
        long startTime = System.currentTimeMillis();

        String result = "";
        try {
            // Reads the version constant of the SDK by reflection
            Class<?> clazz = Class.forName(versionClassName);
            // getDeclaredField finds the field only if it is declared on that exact class, not
            // inherited. setAccessible lets a private field be read.
            Field privateStringField = clazz.getDeclaredField(versionFieldName);
            privateStringField.setAccessible(true);
            // For a static field the argument to get is ignored, so passing the Class object
            // works. For an instance field it would throw, and the catch below would return "".
            Object fieldObject = privateStringField.get(clazz);
            // A null value leaves result as "". A non-String value makes the cast throw, and that
            // ends up in the same empty result through the catch.
            if (fieldObject != null) {
                result = (String) fieldObject;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1725343983844L) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }
        } catch (Throwable throwable) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983844L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Maps the utility library's network type onto the integer codes sent as connectiontype. For
     * example, WIFI gives 2 and 4G gives 6. Any type not listed here gives 0, and so does an
     * exception.
     */
    private int getConnectionType() {
        long startTime = System.currentTimeMillis();
        int result = 0;
        try {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                result = 1;
            } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                result = 2;
            } else if (type == NetworkUtils.NetworkType.NETWORK_2G) {
                result = 4;
            } else if (type == NetworkUtils.NetworkType.NETWORK_3G) {
                result = 5;
            } else if (type == NetworkUtils.NetworkType.NETWORK_4G) {
                result = 6;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983843L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Gives the app's display name and never returns null from its own code.
     */
    private String getAppName(Context context) {
        long startTime = System.currentTimeMillis();
        String result = "";
        try {
            // The first attempt uses the utility library. If it throws or yields an empty string,
            // the second block falls back to the label from the application info.
            result = AppUtils.getAppName();
        } catch (Exception ignored) {
        }
        try {
            // The fallback runs only when the first lookup left nothing usable, so a non-empty
            // name from AppUtils always wins.
            if (TextUtils.isEmpty(result)) {
                result = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983844L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Reports whether a package is present on the device. An empty or null name short-circuits to
     * false without asking the package manager.
     */
    public static boolean isPackageInstalled(String packageName) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageName)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1725343983844L) {
                System.out.println((endTime - startTime) + "");
            }
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, and the catch below turns that
            // into false. The null check covers a null return as well.
            PackageInfo packageInfo = SdkCore.getApplication().getPackageManager().getPackageInfo(packageName, 256);
            boolean result = packageInfo != null;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1725343983844L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        } catch (Throwable throwable) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1725343983844L) {
                System.out.println((endTime - startTime) + "");
            }
            return false;
        }
    }

    /**
     * Sent as the wxInstalled flag in both request formats.
     */
    public static boolean isWxInstalled() {
        long startTime = System.currentTimeMillis();
        boolean result = isPackageInstalled(wxPackageName);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983844L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Both paths report asynchronously through callback. The ip argument is used only by the newer
     * JSON path; the legacy path drops it.
     */
    public void requestBid(String appId, String posId, String buyerId, String ip, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // When isAdEnabled returns true the JSON request is used. Otherwise the protobuf request
        // is used, and the callback receives the same Resp type in both cases.
        if (AdConfigManager2.getInstance().isAdEnabled()) {
            requestBidNew(appId, posId, buyerId, ip, callback);
        } else {
            requestBidLegacy(appId, posId, buyerId, callback);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983843L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Builds the protobuf Req from four parts (ext, app, one imp, device) and sends it once
     * through ProtoRequest. Every free-form string goes through StringUtils2.encode, unlike the
     * newer path, which sends raw values.
     */
    private void requestBidLegacy(String appId, String posId, String buyerId, final BidCallback<GDTS2SBiddingBean.Resp> listener) {
        long startTime = System.currentTimeMillis();
        // Read once here so the device block below uses a single snapshot of the network type.
        int conn = getConnectionType();

        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtils2.encode(buyerId))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId)).build();

        // Bundle and name come from the running app itself, not from arguments, so only the id
        // reflects the caller's appId.
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringUtils2.encode(appId))
                .setBundle(StringUtils2.encode(AppUtils.getAppPackageName()))
                .setName(StringUtils2.encode(getAppName(SdkCore.getApplication()))).build();

        // The video size uses the app screen height. The device block below uses the full screen
        // height with the same app width, so the two heights can differ when system bars are
        // excluded.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(StringUtils2.encode(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth()).build()).build();

        // Identifiers such as the user agent, IMEI value, OAID and device id are each passed
        // through StringUtils2.encode before being set.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtils2.encode(DeviceUtils2.getCachedUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth()).setConnectiontype(conn)
                .setIfa(StringUtils2.encode(DeviceUtils2.getImei(SdkCore.getApplication())))
                .setMake(StringUtils2.encode(Build.MANUFACTURER))
                .setModel(StringUtils2.encode(Build.MODEL))
                .setOsv(StringUtils2.encode(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringUtils2.encode(SdkCore.getParamHolder().getOaid()))
                        .setAndroidId(StringUtils2.encode(DeviceReportBuilder.getDeviceId(SdkCore.getApplication()))).build()).build();

        // The request URL is the signature built from this status value and two decoded strings,
        // and it is set on the builder further down.
        String rq = DeviceReportBuilder.getStatusFallback();
        String sign = DeviceReportBuilder.buildSignature(rq, StringDecoder.decode(""), StringDecoder.decode(""));

        // context is inherited from BaseApiClient. The default Resp instance tells ProtoRequest
        // which message type to parse the reply into.
        ProtoRequest.ProtoRequestBuilder<GDTS2SBiddingBean.Resp> builder = ProtoRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance());
        builder.setBodyMessage(GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device).build());
        builder.setUrl(sign);
        // A retry count of one is passed to ProtoRequest.
        builder.setRetryCount(1);
        // The response is printed as JSON only when debug logging is on, so the formatting cost is
        // skipped otherwise. The listener is called in both cases.
        builder.setSuccessListener(resp -> {
            long sStartTime = System.currentTimeMillis();
            if (AdLogger.isDebugEnabled()) {
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(resp));
            }
            listener.onSuccess(resp);
            long sEndTime = System.currentTimeMillis();
            if (sEndTime - sStartTime > 1725343983844L) {
                System.out.println((sEndTime - sStartTime) + "");
            }
        });
        // Only the error's message reaches the caller, and it may be null.
        builder.setErrorListener(err -> {
            long eStartTime = System.currentTimeMillis();
            listener.onFail(err.getMessage());
            long eEndTime = System.currentTimeMillis();
            if (eEndTime - eStartTime > 1725343983844L) {
                System.out.println((eEndTime - eStartTime) + "");
            }
        });
        ProtoRequest<GDTS2SBiddingBean.Resp> request = builder.buildProtoRequest();
        request.execute();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983843L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Fills the plain request object field by field. fastjson then turns it into a JSON string,
     * which org.json parses into the body of a Volley POST. The reply is mapped back into the
     * protobuf Resp so callers get the same type as the legacy path.
     */
    private void requestBidNew(String appId, String posId, String buyerId, String ip, final BidCallback<GDTS2SBiddingBean.Resp> listener) {
        long startTime = System.currentTimeMillis();
        GdtBidRequest bidRequest = new GdtBidRequest();
        // The request id and the impression id below are both set from getVersionName.
        bidRequest.id = StatsReporter3.getVersionName();
        GdtBidRequest.Impression imp = new GdtBidRequest.Impression();
        imp.id = StatsReporter3.getVersionName();
        imp.bidfloorcur = StringDecoder.decode("");
        GdtBidRequest.Impression.Video video = new GdtBidRequest.Impression.Video();
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagid = posId;
        List<GdtBidRequest.Impression> imp_list = new ArrayList<>();
        imp_list.add(imp);
        bidRequest.imp = imp_list;
        GdtBidRequest.App app = new GdtBidRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(SdkCore.getApplication());
        bidRequest.app = app;
        GdtBidRequest.Device device = new GdtBidRequest.Device();
        device.ua = DeviceUtils2.getCachedUserAgent();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        device.imei = DeviceUtils2.getImei(SdkCore.getApplication());
        // This hash is taken from the same value just stored in imei, so both fields describe one
        // identifier.
        device.dpidMd5 = HashUtil.md5(device.imei);
        // This is the only place the caller's ip argument is used.
        device.ip = ip;
        GdtBidRequest.Device.Geo geo = new GdtBidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.devicetype = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        GdtBidRequest.Device.DeviceExt deviceExt = new GdtBidRequest.Device.DeviceExt();
        deviceExt.oaid = SdkCore.getParamHolder().getOaid();
        deviceExt.androidId = DeviceReportBuilder.getDeviceId(SdkCore.getApplication());
        device.ext = deviceExt;
        bidRequest.device = device;
        GdtBidRequest.Ext ext = new GdtBidRequest.Ext();
        ext.buyerId = buyerId;
        ext.wxInstalled = isWxInstalled();
        ext.opensdkVer = getSdkVersion();
        ext.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        bidRequest.ext = ext;
        // Decoded once and reused: it is the URL given to JsonObjectRequest and the value written
        // in every log block for this request.
        String requestId = StringDecoder.decode("");
        try {
            // The JSON round trip can throw, and the outer catch reports that through onFail, so
            // the request is never sent in that case.
            JSONObject requestJson = new JSONObject(JSON.toJSONString(bidRequest));

            AdLogger.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + requestId);
            AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + requestJson.toString());
            AdLogger.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
            // Method code 1 is Volley's POST. The success lambda parses the reply and the error
            // lambda reports failures; both run later, after this method has returned.
            JsonObjectRequest task = new JsonObjectRequest(1, requestId, requestJson, response -> {
                long rStartTime = System.currentTimeMillis();

                AdLogger.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + requestId);
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                AdLogger.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                try {
                    GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder();
                    // Each top-level field falls back to an empty string when missing, so a sparse
                    // reply still builds a Resp instead of failing.
                    respBuilder.setId(response.optString(StringDecoder.decode(""), ""));
                    respBuilder.setBidid(response.optString(StringDecoder.decode(""), ""));
                    respBuilder.setCur(response.optString(StringDecoder.decode(""), ""));
                    respBuilder.setToken(response.optString(StringDecoder.decode(""), ""));
                    respBuilder.setNbr(response.optString(StringDecoder.decode(""), ""));
                    JSONArray seatbid_array = response.optJSONArray(StringDecoder.decode(""));
                    // An absent or empty seat array is not an error: onSuccess then receives a
                    // Resp with no seat bids.
                    if (seatbid_array != null && seatbid_array.length() > 0) {
                        for (int i = 0; i < seatbid_array.length(); i++) {
                            JSONObject seatbid_obj = seatbid_array.optJSONObject(i);
                            // Entries that are not JSON objects are skipped silently, both here
                            // and for the bids inside each seat.
                            if (seatbid_obj != null) {
                                final GDTS2SBiddingBean.SeatBid.Builder seatbidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder();
                                seatbidBuilder.setSeat(seatbid_obj.optString(StringDecoder.decode(""), ""));
                                JSONArray bid_array = seatbid_obj.optJSONArray(StringDecoder.decode(""));
                                if (bid_array != null && bid_array.length() > 0) {
                                    for (int j = 0; j < bid_array.length(); j++) {
                                        JSONObject bid_obj = bid_array.optJSONObject(j);
                                        if (bid_obj != null) {
                                            // A price string that is not a number makes
                                            // parseDouble throw, which fails the whole response
                                            // through the catch below. When height or width is
                                            // missing, it falls back to the device size sent in
                                            // the request.
                                            seatbidBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                    .setPrice(Double.parseDouble(bid_obj.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                    .setLurl(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setNurl(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setId(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setImpid(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setCid(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setCrid(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setBundle(bid_obj.optString(StringDecoder.decode(""), ""))
                                                    .setH(bid_obj.optInt(StringDecoder.decode(""), bidRequest.device.h))
                                                    .setW(bid_obj.optInt(StringDecoder.decode(""), bidRequest.device.w)).build());
                                        }
                                    }
                                }
                                // Each seat object is added even when it has no bids, so the seat
                                // count in Resp matches the number of object entries in the array.
                                respBuilder.addSeatbid(seatbidBuilder.build());
                            }
                        }
                    }
                    // onSuccess runs only after every seat and bid has been mapped. Any exception
                    // during mapping goes to onFail instead, and onSuccess is not called.
                    listener.onSuccess(respBuilder.build());
                } catch (Exception exception) {
                    listener.onFail(exception.getMessage());
                }
                long rEndTime = System.currentTimeMillis();
                if (rEndTime - rStartTime > 1725343983844L) {
                    System.out.println((rEndTime - rStartTime) + "");
                }
            }, error -> {
                long eStartTime = System.currentTimeMillis();
                // The decoded default is used only when Volley passes a null error. Otherwise the
                // error's own message is used, which may itself be null.
                String msg = StringDecoder.decode("");
                if (error != null) {
                    msg = error.getMessage();
                }

                AdLogger.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + requestId);
                AdLogger.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                AdLogger.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                // onFail is called after the log block, so the caller sees the same message that
                // was logged.
                listener.onFail(msg);
                long eEndTime = System.currentTimeMillis();
                if (eEndTime - eStartTime > 1725343983844L) {
                    System.out.println((eEndTime - eStartTime) + "");
                }
            });
            // Hands the request to the queue held by Config. Any exception while building or
            // enqueuing is reported through onFail by the catch below.
            Config.getInstance(SdkCore.getApplication()).execute(task);
        } catch (Exception exception) {
            listener.onFail(exception.getMessage());
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343983844L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
