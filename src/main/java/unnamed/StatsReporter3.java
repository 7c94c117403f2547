/*
 * Builds analytics events about ad positions and ad load timings as JSON objects and passes them
 * to DataHandler, with events under two particular names also passed to Uploader. Each static
 * report method reads an AdPositionConfig, a TimingInfo or plain arguments and fills a fresh
 * JSONObject through shared helpers. The helpers are putCommonFields (which first calls
 * putExtraFields), putDetailFields, putOptionalLists and putExtraData. The method then calls
 * sendPayload or sendSimple on the single instance. That instance holds an unmodifiable map of
 * device and app parameters, built once when it is created, and buildPayload merges that map into
 * every event with the channel, the city and a timestamp. reportConditional uses the config's
 * debug flag, type name and version, plus a static table of codes and messages, to decide whether
 * an event is only logged or actually sent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter3 {

    /**
     * Log tag used by reportConditional and buildPayload when they print formatted JSON. The field
     * is public and not final, so code outside this class can reassign it and change the tag on
     * all later log lines.
     */
    public static String logTag = StringDecoder.decode("");

    /**
     * Device and app values shared by every event, built once by buildCommonParams in the
     * constructor and wrapped as unmodifiable. buildPayload copies this map into a new JSONObject
     * on each send, so the per-event puts never touch the map itself.
     */
    private final Map<String, Object> commonParams;

    /**
     * Table read by isErrorIgnored. The key is a code and the value is a message text that may
     * hold several messages joined by a separator. It is written only in the static block below,
     * and every later access in this class is a read.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Each entry pairs a code with its message text. An entry whose text is empty makes
        // isErrorIgnored match that code with any message. A non-empty text must equal the
        // message, or one of its separated parts, to match.
        errorMessages.put(310001, StringDecoder.decode(""));
        errorMessages.put(40021, StringDecoder.decode(""));
        errorMessages.put(40006, StringDecoder.decode(""));
        errorMessages.put(40004, StringDecoder.decode(""));
        errorMessages.put(40003, StringDecoder.decode(""));
        errorMessages.put(20001, StringDecoder.decode(""));
        errorMessages.put(6000, StringDecoder.decode(""));
        errorMessages.put(5004, StringDecoder.decode(""));
        errorMessages.put(200, "");
    }

    /**
     * Sends a small event built directly from config, with four fields: a label, the category, the
     * config version from AdConfigManager2 and the SDK base time. It skips putCommonFields.
     * Callers must pass a non-null config, because there is no guard before the first getter.
     * putExtraData and the send sit after the catch, so a failed put is printed and the partly
     * filled object is still sent.
     */
    public static void reportUserInfo(AdPositionConfig config) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), config.getLabel2());
            reportData.put(StringDecoder.decode(""), config.getCategory());
            reportData.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getConfigVersion());
            reportData.put(StringDecoder.decode(""), SdkCore.getSdkInstance().getBaseTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    /**
     * reportImpression, reportBaseEvent, reportCommonEvent and reportHeartbeat build the same
     * payload: the common fields plus the config's extra data. They differ only in the event name
     * given to sendPayload. A null config returns before anything is built, so no event goes out.
     */
    public static void reportImpression(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        // putCommonFields catches its own JSONException. That is why these short builders need no
        // try block: a failed put leaves some keys missing, but the event is still sent.
        putCommonFields(config, reportData);
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportBaseEvent(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(config, reportData);
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportCommonEvent(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(config, reportData);
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    /**
     * Builds the richest per-position event. It contains the common fields plus lightId and
     * slotId, channel and brand data, timings, optional label, level, count and device fields, and
     * details from timingInfo when it is given. It also adds settings flags read from the
     * application, the app channel and the detail fields with the price included. Every put is
     * inside one try, so a JSONException skips the remaining puts and the send.
     */
    public static void reportAdClick(AdPositionConfig config, TimingInfo timingInfo, int lightId, String slotId) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), lightId);
            reportData.put(StringDecoder.decode(""), slotId);

            // The channel key is written only when the name is non-empty. A null or empty string
            // leaves the key out rather than sending an empty value.
            if (!TextUtils.isEmpty(config.getChannelName())) {
                reportData.put(StringDecoder.decode(""), config.getChannelName());
            }
            reportData.put(StringDecoder.decode(""), config.getBrand2());
            reportData.put(StringDecoder.decode(""), config.getFlagNames2());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());

            if (config.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), config.getLabel());
            }
            reportData.put(StringDecoder.decode(""), config.getCaption());

            // -1.0 is the value meaning "no level", compared exactly. Any other value, including
            // 0.0, is reported: a level of 0.0 is sent, and -1.0 is left out.
            if (config.getLevel2() != -1.0) {
                reportData.put(StringDecoder.decode(""), config.getLevel2());
            }

            // Only positive counts are reported. For example, getCount3() returning 0 or -5 adds
            // nothing, while 12 adds the value 12.
            long bannerTextSize = config.getCount3();
            if (bannerTextSize > 0) {
                reportData.put(StringDecoder.decode(""), bannerTextSize);
            }
            reportData.put(StringDecoder.decode(""), config.getAlias());

            if (!TextUtils.isEmpty(config.getDeviceRef())) {
                reportData.put(StringDecoder.decode(""), config.getDeviceRef());
            }

            // timingInfo is optional here. With null, the position name and ecpm are skipped and
            // the rest of the event is still built. An empty position name, or an ecpm that is
            // null, is skipped one field at a time.
            if (timingInfo != null) {
                if (!TextUtils.isEmpty(timingInfo.getPositionName())) {
                    reportData.put(StringDecoder.decode(""), timingInfo.getPositionName());
                }

                if (timingInfo.getEcpm() != null) {
                    reportData.put(StringDecoder.decode(""), timingInfo.getEcpm());
                }
            }

            reportData.put(StringDecoder.decode(""), config.getLegacyKey());
            reportData.put(StringDecoder.decode(""), config.getUrl());

            if (config.getSortOrder() != null) {
                reportData.put(StringDecoder.decode(""), config.getSortOrder());
            }
            if (config.getExtraKind() != null) {
                reportData.put(StringDecoder.decode(""), config.getExtraKind());
            }
            // Both settings checks run against SdkCore.getApplication() on every call, so the
            // values reflect the device state at report time, not at start-up.
            reportData.put(StringDecoder.decode(""), DeviceUtils2.isAdbEnabled(SdkCore.getApplication()));
            reportData.put(StringDecoder.decode(""), DeviceUtils2.isDevelopmentEnabled(SdkCore.getApplication()));
            reportData.put(StringDecoder.decode(""), SdkCore.getAppChannel());

            if (config.getCrowdId() != null) {
                reportData.put(StringDecoder.decode(""), config.getCrowdId());
            }
            putExtraData(reportData, config);
            // The third argument, true, makes putDetailFields include the cp amount.
            // reportConditional passes false, so its events carry the other detail fields without
            // the amount.
            putDetailFields(reportData, config, true);
            // The ecpm value is added only when the source type equals one specific decoded value
            // and the ecpm is above zero. Any other source type, or an ecpm of 0, leaves the key
            // out.
            if (StringDecoder.decode("").equals(config.getSourceType()) && config.getEcpmValue() > 0) {
                reportData.put(StringDecoder.decode(""), config.getEcpmValue());
            }
            // lightId 200 selects one event name and any other value selects the second. Both go
            // through sendPayload, so whether Uploader also receives the event depends on whether
            // the chosen name is one of the two that sendPayload checks.
            if (lightId == 200) {
                getInstance().sendPayload(StringDecoder.decode(""), reportData);
            } else {
                getInstance().sendPayload(StringDecoder.decode(""), reportData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an error for a position: the error's code and message, the base and created times,
     * and the elapsed millis. config may be null (it returns early), but error must not be,
     * because its getters are called without a check.
     */
    public static void reportPageView(AdPositionConfig config, AdError2 error) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), error.getErrorCode());
            reportData.put(StringDecoder.decode(""), error.getErrorMessage());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getElapsedMillis());
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportImpression, with this method's own event name.
     */
    public static void reportHeartbeat(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(config, reportData);
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportNoop(AdPositionConfig config) {
    }

    /**
     * Launch event: common fields, then the ratio, load count, base and created times shared by
     * several builders below, plus the duration. getEnabled returns an object. When it is null the
     * key is left out instead of being written as JSON null.
     */
    public static void reportLaunch(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getDurationMillis());
            if (config.getEnabled() != null) {
                reportData.put(StringDecoder.decode(""), config.getEnabled());
            }
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session event: the shared ratio, load count and time block, an optional label, the elapsed
     * time since boot and the retry delay. reportSessionDetail builds the same object and adds the
     * enabled flag when it is non-null.
     */
    public static void reportSession(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            if (config.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), config.getLabel());
            }
            reportData.put(StringDecoder.decode(""), config.getElapsedSinceBoot());
            reportData.put(StringDecoder.decode(""), config.getRetryDelay());
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to reportSession up to the retry delay, then adds the enabled value when present,
     * and sends under its own event name.
     */
    public static void reportSessionDetail(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            if (config.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), config.getLabel());
            }
            reportData.put(StringDecoder.decode(""), config.getElapsedSinceBoot());
            reportData.put(StringDecoder.decode(""), config.getRetryDelay());
            if (config.getEnabled() != null) {
                reportData.put(StringDecoder.decode(""), config.getEnabled());
            }
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion event: the shared ratio, load count and time block plus the config's elapsed
     * millis.
     */
    public static void reportComplete(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getElapsedMillis());
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish event: the shared ratio, load count and time block plus the config's finish reason.
     */
    public static void reportFinish(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getFinishReason());
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts httpCode as a JSON number, next to the base time, created time and remaining expiry.
     * reportStatusText sends a similar shape with the code as a string.
     */
    public static void reportStatusCode(AdPositionConfig config, int httpCode) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), httpCode);
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike its siblings, a null config logs a warning before returning. A non-null config logs
     * an info line with the ratio before the event is built. The code is written with
     * String.valueOf, so 404 is sent as the text "404", not the number 404.
     */
    public static void reportStatusText(AdPositionConfig config, int code) {
        if (config == null) {
            AdLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        AdLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + config.getRatio3() + StringDecoder.decode(""));
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), String.valueOf(code));
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 广告池取出或补充的广告数
    public static void reportCount(AdPositionConfig config, int count) {
        // The count is written as a JSON number next to the base and created times. A null config
        // sends nothing.
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), count);
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load outcome event built without putCommonFields. success chooses between two decoded
     * strings, and count is sent as text, so 3 becomes "3". Only the scene key below has a
     * fallback.
     */
    public static void reportLoadResult(AdPositionConfig config, boolean success, int count) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
            reportData.put(StringDecoder.decode(""), String.valueOf(count));
            reportData.put(StringDecoder.decode(""), config.getSourceType());
            reportData.put(StringDecoder.decode(""), config.getRatio3());
            reportData.put(StringDecoder.decode(""), config.getRemainingMillis2());
            // The scene value falls back in order. If sceneName is non-empty it is used.
            // Otherwise, if category is non-empty, category is used. Otherwise an empty string is
            // sent. For example, an empty sceneName with category "video" sends "video".
            if (!TextUtils.isEmpty(config.getSceneName())) {
                reportData.put(StringDecoder.decode(""), config.getSceneName());
            } else if (!TextUtils.isEmpty(config.getCategory())) {
                reportData.put(StringDecoder.decode(""), config.getCategory());
            } else {
                reportData.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extra data and the send sit outside the try, so the event is sent even when a put
        // above failed.
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    /**
     * Timing event for a full load, built from putExtraFields and putDetailFields (price included)
     * instead of putCommonFields, plus three caller-supplied values. There is no null guard, so
     * config must be non-null. All puts share one try, so a JSONException skips the send.
     */
    public static void reportFullTiming(AdPositionConfig config, long rewardId, long timerTiming, long timerCrossTiming) {
        JSONObject reportData = new JSONObject();
        try {
            putExtraFields(config, reportData);
            putDetailFields(reportData, config, true);
            reportData.put(StringDecoder.decode(""), config.getSourceType());
            reportData.put(StringDecoder.decode(""), config.getRatio3());
            reportData.put(StringDecoder.decode(""), config.getDisplayName());
            reportData.put(StringDecoder.decode(""), config.getLevel());
            reportData.put(StringDecoder.decode(""), config.getAliasList());
            reportData.put(StringDecoder.decode(""), config.getStartMillis());
            reportData.put(StringDecoder.decode(""), config.getPosition());

            reportData.put(StringDecoder.decode(""), config.getTypeName());
            // A carrier flag of 0 replaces the remaining and running millis with zeros. Any other
            // flag value reports the config's real values. For example, flag 0 sends 0 and 0,
            // while flag 1 sends getRemainingMillis2() and getRunningMillis2().
            int codeStatus = config.getCarrierFlag();
            reportData.put(StringDecoder.decode(""), codeStatus);
            if (codeStatus == 0) {
                reportData.put(StringDecoder.decode(""), 0);
                reportData.put(StringDecoder.decode(""), 0);
            } else {
                reportData.put(StringDecoder.decode(""), config.getRemainingMillis2());
                reportData.put(StringDecoder.decode(""), config.getRunningMillis2());
            }
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getVersion());
            reportData.put(StringDecoder.decode(""), config.getAverageDuration2());
            reportData.put(StringDecoder.decode(""), config.getDeadlineMillis2());

            reportData.put(StringDecoder.decode(""), rewardId);
            reportData.put(StringDecoder.decode(""), timerTiming);
            reportData.put(StringDecoder.decode(""), timerCrossTiming);

            reportData.put(StringDecoder.decode(""), config.getCategory());
            reportData.put(StringDecoder.decode(""), config.getDeviceTag());
            reportData.put(StringDecoder.decode(""), config.getDeadlineFlag());
            reportData.put(StringDecoder.decode(""), config.getRankValue());

            // -1.0 is the "no value" marker for this number, compared exactly. Every other value,
            // including 0.0, is written.
            if (config.getNumericValue() != -1.0) {
                reportData.put(StringDecoder.decode(""), config.getNumericValue());
            }

            reportData.put(StringDecoder.decode(""), config.getOffsetHint());
            reportData.put(StringDecoder.decode(""), config.getRetryFlag());
            reportData.put(StringDecoder.decode(""), config.getTrackingCode());
            // The same -1.0 marker rule as above, applied to the alternate ratio.
            if (config.getAltRatio() != -1.0) {
                reportData.put(StringDecoder.decode(""), config.getAltRatio());
            }
            reportData.put(StringDecoder.decode(""), config.getWaitMillis());
            // The quota is written only when it is positive. 0 and negative values are left out.
            if (config.getQuotaValue() > 0L) {
                reportData.put(StringDecoder.decode(""), config.getQuotaValue());
            }
            reportData.put(StringDecoder.decode(""), config.getPlaceholder());
            if (!TextUtils.isEmpty(config.getSlug())) {
                reportData.put(StringDecoder.decode(""), config.getSlug());
            }

            // The item list is written only when it exists and has at least one element. Null and
            // empty lists both leave the key out.
            if (config.getItemList() != null && config.getItemList().size() > 0) {
                reportData.put(StringDecoder.decode(""), config.getItemList());
            }

            if (config.getTags() != null && config.getTags().size() > 0) {
                reportData.put(StringDecoder.decode(""), config.getTags());
            }
            if (!TextUtils.isEmpty(config.getEndpointUrl())) {
                reportData.put(StringDecoder.decode(""), config.getEndpointUrl());
            }
            reportData.put(StringDecoder.decode(""), config.getViewCount());
            reportData.put(StringDecoder.decode(""), config.getHostName());
            if (!TextUtils.isEmpty(config.getLocaleTag())) {
                reportData.put(StringDecoder.decode(""), config.getLocaleTag());
            }
            if (!TextUtils.isEmpty(config.getPayloadTag())) {
                reportData.put(StringDecoder.decode(""), config.getPayloadTag());
            }
            if (config.getAccountRef() != null) {
                reportData.put(StringDecoder.decode(""), config.getAccountRef());
            }
            if (config.getCrowdId() != null) {
                reportData.put(StringDecoder.decode(""), config.getCrowdId());
            }
            reportData.put(StringDecoder.decode(""), config.getRetryCount2());
            if (config.getAccountRef() != null) {
                reportData.put(StringDecoder.decode(""), config.getAccountRef());
            }
            // Adds the id returned by AdConfigCache.getCachedId() at send time. The optional lists
            // and the config's extra data follow, just before the send.
            reportData.put(StringDecoder.decode(""), AdConfigCache.getCachedId());
            putOptionalLists(reportData, config);
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full event: the shared ratio, load count and time block, the elapsed millis, and the sort
     * order when it is non-null.
     */
    public static void reportFull(AdPositionConfig config) {
        if (config == null) {
            return;
        }

        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getRatio2());
            reportData.put(StringDecoder.decode(""), config.getLoadCount());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());

            reportData.put(StringDecoder.decode(""), config.getElapsedMillis());
            if (config.getSortOrder() != null) {
                reportData.put(StringDecoder.decode(""), config.getSortOrder());
            }
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an event from the common fields plus caller-supplied ids. lightId is always written.
     * slotId, darkId and placement are written only when non-empty, so a null argument just omits
     * its key. Channel, brand, times, the optional label and level, and two config keys follow.
     */
    public static void reportWithParams(AdPositionConfig config, String darkId, int lightId, String slotId, String placement) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), lightId);
            if (!TextUtils.isEmpty(slotId)) {
                reportData.put(StringDecoder.decode(""), slotId);
            }
            if (!TextUtils.isEmpty(darkId)) {
                reportData.put(StringDecoder.decode(""), darkId);
            }
            if (!TextUtils.isEmpty(config.getChannelName())) {
                reportData.put(StringDecoder.decode(""), config.getChannelName());
            }
            reportData.put(StringDecoder.decode(""), config.getBrand2());
            reportData.put(StringDecoder.decode(""), config.getFlagNames2());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());

            if (config.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), config.getLabel());
            }
            if (config.getLevel2() != -1.0) {
                reportData.put(StringDecoder.decode(""), config.getLevel2());
            }
            // placement is null when this is called through reportWithParamsShort.
            // TextUtils.isEmpty(null) is true, so in that case the key is not written.
            if (!TextUtils.isEmpty(placement)) {
                reportData.put(StringDecoder.decode(""), placement);
            }
            reportData.put(StringDecoder.decode(""), config.getLegacyKey());
            reportData.put(StringDecoder.decode(""), config.getUrl());
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportWithParams with no placement, so the resulting event has no placement key.
     */
    public static void reportWithParamsShort(AdPositionConfig config, String darkId, int lightId, String slotId) {
        reportWithParams(config, darkId, lightId, slotId, null);
    }

    /**
     * Generic event: the common fields plus the base time, created time and remaining expiry.
     */
    public static void reportGeneric(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extended event built from putExtraFields instead of putCommonFields, with type, name, level,
     * alias, start, position, counts, times, category and the optional lists. config must be
     * non-null. The extra data and the send run after the catch, so a failed put still sends a
     * partial object.
     */
    public static void reportExtended(AdPositionConfig config) {
        JSONObject reportData = new JSONObject();
        try {
            putExtraFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getTypeName());
            reportData.put(StringDecoder.decode(""), config.getDisplayName());
            reportData.put(StringDecoder.decode(""), config.getLevel());
            reportData.put(StringDecoder.decode(""), config.getAliasList());
            reportData.put(StringDecoder.decode(""), config.getStartMillis());
            reportData.put(StringDecoder.decode(""), config.getPosition());
            reportData.put(StringDecoder.decode(""), config.getPlaceCount());
            reportData.put(StringDecoder.decode(""), config.getRetryTimes());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), config.getCategory());
            putOptionalLists(reportData, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    /**
     * Like reportExtended, but with the slot name and the cp time and name, and without type name,
     * alias list, start millis or position. The extra data and the send again run after the catch.
     */
    public static void reportExtendedDetail(AdPositionConfig config) {
        JSONObject reportData = new JSONObject();
        try {
            putExtraFields(config, reportData);
            reportData.put(StringDecoder.decode(""), config.getDisplayName());
            reportData.put(StringDecoder.decode(""), config.getLevel());
            reportData.put(StringDecoder.decode(""), config.getPlaceCount());
            reportData.put(StringDecoder.decode(""), config.getRetryTimes());
            reportData.put(StringDecoder.decode(""), config.getRetryTimes());
            reportData.put(StringDecoder.decode(""), config.getSlotName());
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), config.getCategory());
            reportData.put(StringDecoder.decode(""), config.getCpTime());
            reportData.put(StringDecoder.decode(""), config.getCpName());
            putOptionalLists(reportData, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, config);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    /**
     * Builds an event from one ad's timing record, with the fields from putAdFields and the
     * landing URL. The app name and the creative texts depend on two integers read from
     * timingInfo. The getStartTime value, held in adSource, is written last. The event goes
     * through sendSimple, so it is never passed to Uploader.
     */
    public static void reportAdInfo(TimingInfo timingInfo) {
        JSONObject timingData = new JSONObject();
        try {
            int adSource = timingInfo.getStartTime();
            int bidInfo = timingInfo.getStatus();
            // A status of 2 counts as bidding. Bidding records get neither the app name nor the
            // creative texts below.
            boolean isBidding = (bidInfo == 2);

            putAdFields(timingInfo, timingData);
            timingData.put(StringDecoder.decode(""), timingInfo.getLandingUrl());

            if (!isBidding) {
                timingData.put(StringDecoder.decode(""), timingInfo.getAppName());
            }

            if (!isBidding) {
                // Creative texts are added only for non-bidding records whose adSource is 2 or 4.
                // For example, status 1 with adSource 4 adds the type label, extra and image URL,
                // plus the title and description when non-empty. Status 1 with adSource 3 adds
                // none of them.
                if (adSource == 2 || adSource == 4) {
                    timingData.put(StringDecoder.decode(""), timingInfo.getTypeLabel(timingInfo.getIndex()));
                    if (!TextUtils.isEmpty(timingInfo.getTitle())) {
                        timingData.put(StringDecoder.decode(""), timingInfo.getTitle());
                    }

                    timingData.put(StringDecoder.decode(""), timingInfo.getExtra());

                    if (!TextUtils.isEmpty(timingInfo.getDescription())) {
                        timingData.put(StringDecoder.decode(""), timingInfo.getDescription());
                    }

                    timingData.put(StringDecoder.decode(""), timingInfo.getImageUrl());
                }
            }

            if (!TextUtils.isEmpty(timingInfo.getAdTag())) {
                timingData.put(StringDecoder.decode(""), timingInfo.getAdTag());
            }
            timingData.put(StringDecoder.decode(""), adSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // sendSimple hands the event to DataHandler only. Unlike sendPayload, it never checks the
        // event name for upload.
        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), timingData);
    }

    /**
     * Detail event for one ad: the putAdFields fields plus scene, show time and count, the type
     * label and rank. The same values are also written to the info log between two marker lines.
     * timingInfo must be non-null.
     */
    public static void reportAdDetail(TimingInfo timingInfo) {
        JSONObject timingData = new JSONObject();
        try {
            putAdFields(timingInfo, timingData);
            timingData.put(StringDecoder.decode(""), timingInfo.getAdExtra());
            timingData.put(StringDecoder.decode(""), timingInfo.getSceneName());
            timingData.put(StringDecoder.decode(""), timingInfo.getSceneUrl());
            timingData.put(StringDecoder.decode(""), timingInfo.getShowTime());
            long e = timingInfo.getElapsed();
            // The elapsed value is written only when positive, although the log line below prints
            // it in every case.
            if (e > 0) {
                timingData.put(StringDecoder.decode(""), e);
            }
            timingData.put(StringDecoder.decode(""), timingInfo.getShowCount());
            timingData.put(StringDecoder.decode(""), timingInfo.getShowFlag());

            int typeIndex = timingInfo.getTypeIndex();
            timingData.put(StringDecoder.decode(""), timingInfo.getTypeLabel(typeIndex));
            int rank = timingInfo.getRank();
            // A rank of zero or less is sent as -1. For example, rank 0 becomes -1 and rank 3
            // stays 3.
            timingData.put(StringDecoder.decode(""), rank > 0 ? rank : -1);

            // These three log calls run inside the try, after the puts. A JSONException above
            // skips them, but the send after the catch still happens.
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + e
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + timingInfo.getShowCount()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + timingInfo.getShowFlag()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + typeIndex
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + rank
                    + StringDecoder.decode(""));
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), timingData);
    }

    /**
     * Sends only the three values read by the first three getters in putAdFields: ad id, position
     * name and ad type.
     */
    public static void reportAdSummary(TimingInfo timingInfo) {
        JSONObject timingData = new JSONObject();
        try {
            timingData.put(StringDecoder.decode(""), timingInfo.getAdId());
            timingData.put(StringDecoder.decode(""), timingInfo.getPositionName());
            timingData.put(StringDecoder.decode(""), timingInfo.getAdType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), timingData);
    }

    /**
     * Sends two caller strings under two fixed keys through sendSimple. A null value makes
     * JSONObject.put remove that key, so the key is simply absent.
     */
    public static void reportPair(String first, String second) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), first);
            jsonObject.put(StringDecoder.decode(""), second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Sends four caller strings under four fixed keys through sendSimple. As with reportPair, a
     * null argument leaves its key out.
     */
    public static void reportValues(String first, String second, String third, String fourth) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), first);
            jsonObject.put(StringDecoder.decode(""), second);
            jsonObject.put(StringDecoder.decode(""), third);
            jsonObject.put(StringDecoder.decode(""), fourth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Serialises the event with fastjson, filtered by a ReportPropertyFilter for the event's
     * runtime class and with no extra features. It then parses the text back into an org.json
     * JSONObject so sendPayload can take it. If that parse fails, the exception is printed and
     * nothing is sent.
     */
    public static void reportObject(ReportEvent event) {
        String json = JSON.toJSONString(event, new ReportPropertyFilter(event.getClass()), new SerializerFeature[0]);
        try {
            JSONObject reportData = new JSONObject(json);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据广告位配置写入限制策略
    public static void applyLimitConfig(AdPositionConfig config, PositionConfigBean bean) {
        // A non-empty strategy string is stored and sets the limit level to 7. An empty or null
        // strategy sets the level to 0 and leaves any previous strategy on the config unchanged.
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + bean.getLimitStg());
            config.setLimitStrategy(bean.getLimitStg());
            config.setLimitLevel(7);
        } else {
            config.setLimitLevel(0);
        }
        // The ad id and platform lists are copied to config only when they are non-empty. A null
        // or empty list leaves the config's earlier list in place. The debug logs run only when
        // SdkCore.isConfigEnabled() is true.
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            if (SdkCore.isConfigEnabled()) {
                AdLogger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            config.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (SdkCore.isConfigEnabled()) {
                AdLogger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            config.setLimitPlatforms(bean.getLimitPlatform());
        }
    }

    /**
     * Returns whatever IdGenerator.generate() produces, computed anew on each call. Nothing here
     * reads the app's version.
     */
    public static String getVersionName() {
        return IdGenerator.generate();
    }

    /** A loader's failure: kept on the position's record and reported as {@link #reportConditional}. */
    public static void reportLoadFailure(AdPositionConfig config, TimingInfo timingInfo, int code, String message) {
        // The code and message are stored on timingInfo before reporting, so the record already
        // holds them while reportConditional runs. The code becomes reportConditional's lightId
        // and the message its slotId, which is what isErrorIgnored compares against errorMessages.
        if (timingInfo != null) {
            timingInfo.setErrorCode(code);
            timingInfo.setErrorMessage(message);
        }
        reportConditional(config, code, message);
    }

    /** A position's stages (AdPositionTask): its request, its pick of a loaded ad, its being ready to load. */
    public static void reportRequest(TimingInfo timingInfo) {
        reportPositionStage(timingInfo);
    }

    public static void reportLoad(TimingInfo timingInfo) {
        reportPositionStage(timingInfo);
    }

    public static void reportReady(TimingInfo timingInfo) {
        reportPositionStage(timingInfo);
    }

    /**
     * reportRequest, reportLoad and reportReady all end up here, so all three send the same six
     * fields under the one event name used below. The stage is told apart only by the values in
     * timingInfo, such as its load type and result index. timingInfo must be non-null.
     */
    private static void reportPositionStage(TimingInfo timingInfo) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), timingInfo.getPositionId());
            reportData.put(StringDecoder.decode(""), timingInfo.getSessionId());
            reportData.put(StringDecoder.decode(""), timingInfo.getLoadType());
            reportData.put(StringDecoder.decode(""), timingInfo.getResultIndex());
            reportData.put(StringDecoder.decode(""), timingInfo.getStartUptime());
            reportData.put(StringDecoder.decode(""), timingInfo.getReportTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendSimple(StringDecoder.decode(""), reportData);
    }

    // 通过任务执行器调用 reportConditional
    public static void reportConditionalAsync(AdPositionConfig config, int lightId, String slotId) {
        // The lambda captures config itself, not a snapshot. Changes made to config after this
        // call returns, but before the task runs, can appear in the report.
        TaskExecutor.execute(() -> reportConditional(config, lightId, slotId));
    }

    /**
     * Decides whether a code and message pair is sent or only logged. A config whose debug flag is
     * off is never sent from here, only logged. For the two matched type names, a version other
     * than one decoded value leads to a log-only return unless isErrorIgnored matches the pair.
     * Every other path reaches the full send at the end.
     */
    public static void reportConditional(AdPositionConfig config, int lightId, String slotId) {
        if (config == null) {
            return;
        }
        // With the debug flag off, the fields are written to the info log, and only when
        // SdkCore.isConfigEnabled() is true. The method then returns without calling sendPayload.
        if (!config.isDebugEnabled()) {
            if (SdkCore.isConfigEnabled()) {
                try {
                    JSONObject reportData = new JSONObject();
                    putCommonFields(config, reportData);
                    reportData.put(StringDecoder.decode(""), lightId);
                    reportData.put(StringDecoder.decode(""), slotId);
                    reportData.put(StringDecoder.decode(""), config.getBaseTime());
                    reportData.put(StringDecoder.decode(""), config.getCreatedTime());
                    reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
                    if (config.getFirstTime() > 0) {
                        reportData.put(StringDecoder.decode(""), config.getFirstTime());
                    }
                    if (config.getSecondTime() > 0) {
                        reportData.put(StringDecoder.decode(""), config.getSecondTime());
                    }

                    // Wraps the built fields under a key inside a second object so the formatted
                    // log line shows a label above the data. Nothing here is passed to
                    // DataHandler.
                    JSONObject tfLogJson = new JSONObject();
                    tfLogJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    tfLogJson.put(StringDecoder.decode(""), reportData);
                    AdLogger.logInfo(logTag, JsonUtils.formatJson(tfLogJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }


        // getTypeName() is dereferenced here, so it must be non-null whenever the debug flag is
        // on. Type names other than these two skip the whole block and go straight to the send
        // below.
        if (config.getTypeName().equals(StringDecoder.decode("")) || config.getTypeName().equals(StringDecoder.decode(""))) {
            if (!StringDecoder.decode("").equals(config.getVersion())) {
                // When isErrorIgnored returns true, the block is skipped and control falls through
                // to the send below. When it returns false, the event is only logged (if config
                // logging is on) and the method returns.
                if (!isErrorIgnored(lightId, slotId)) {
                    if (SdkCore.isConfigEnabled()) {
                        try {
                            JSONObject reportData = new JSONObject();
                            putCommonFields(config, reportData);
                            reportData.put(StringDecoder.decode(""), lightId);
                            reportData.put(StringDecoder.decode(""), slotId);
                            reportData.put(StringDecoder.decode(""), config.getBaseTime());
                            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
                            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
                            if (config.getFirstTime() > 0) {
                                reportData.put(StringDecoder.decode(""), config.getFirstTime());
                            }
                            if (config.getSecondTime() > 0) {
                                reportData.put(StringDecoder.decode(""), config.getSecondTime());
                            }

                            JSONObject tfLogJson = new JSONObject();
                            tfLogJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            tfLogJson.put(StringDecoder.decode(""), reportData);
                            AdLogger.logInfo(logTag, JsonUtils.formatJson(tfLogJson.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                // A version equal to the decoded value only adds a debug line and then continues
                // to the send below.
                AdLogger.logDebug(logTag, StringDecoder.decode(""));
            }
        }

        // The sending path: the same fields as the logged variants, plus the crowd id, the hint,
        // the detail fields without the cp amount, and the config's extra data.
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(config, reportData);
            reportData.put(StringDecoder.decode(""), lightId);
            reportData.put(StringDecoder.decode(""), slotId);
            reportData.put(StringDecoder.decode(""), config.getBaseTime());
            reportData.put(StringDecoder.decode(""), config.getCreatedTime());
            reportData.put(StringDecoder.decode(""), config.getRemainingExpiry());
            if (config.getFirstTime() > 0) {
                reportData.put(StringDecoder.decode(""), config.getFirstTime());
            }
            if (config.getSecondTime() > 0) {
                reportData.put(StringDecoder.decode(""), config.getSecondTime());
            }

            if (config.getCrowdId() != null) {
                reportData.put(StringDecoder.decode(""), config.getCrowdId());
            }

            if (!TextUtils.isEmpty(config.getHint())) {
                reportData.put(StringDecoder.decode(""), config.getHint());
            }

            putDetailFields(reportData, config, false);
            putExtraData(reportData, config);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared base for most per-position events. It writes putExtraFields' keys first and then this
     * method's own keys, so when both write a key, the value put here is the one kept. One try
     * covers every put, so a JSONException leaves later keys missing while the caller still sends.
     */
    private static void putCommonFields(AdPositionConfig config, JSONObject reportData) {
        putExtraFields(config, reportData);
        try {
            reportData.put(StringDecoder.decode(""), config.getSourceType());
            reportData.put(StringDecoder.decode(""), config.getRatio3());
            reportData.put(StringDecoder.decode(""), config.getSecondaryKey2());
            reportData.put(StringDecoder.decode(""), config.getFlagText());
            reportData.put(StringDecoder.decode(""), config.getDisplayName());
            reportData.put(StringDecoder.decode(""), config.getLevel());
            reportData.put(StringDecoder.decode(""), config.getAliasList());

            reportData.put(StringDecoder.decode(""), config.getStartMillis());
            reportData.put(StringDecoder.decode(""), config.getPosition());
            reportData.put(StringDecoder.decode(""), config.getTypeName());
            reportData.put(StringDecoder.decode(""), config.getDeviceTag());
            // 以下可选参数
            if (!TextUtils.isEmpty(config.getDeviceRef())) {
                reportData.put(StringDecoder.decode(""), config.getDeviceRef());
            }
            // -1 marks an unset deadline. Any other value, including 0, is written.
            long deadlineMillis2 = config.getDeadlineMillis2();
            if (deadlineMillis2 != -1) {
                reportData.put(StringDecoder.decode(""), deadlineMillis2);
            }
            if (!TextUtils.isEmpty(config.getHeaderText())) {
                reportData.put(StringDecoder.decode(""), config.getHeaderText());
            }

            if (!TextUtils.isEmpty(config.getFooterText())) {
                reportData.put(StringDecoder.decode(""), config.getFooterText());
            }
            if (!TextUtils.isEmpty(config.getNoteText())) {
                reportData.put(StringDecoder.decode(""), config.getNoteText());
            }
            if (!TextUtils.isEmpty(config.getHintText())) {
                reportData.put(StringDecoder.decode(""), config.getHintText());
            }
            if (!TextUtils.isEmpty(config.getSubtitle())) {
                reportData.put(StringDecoder.decode(""), config.getSubtitle());
            }
            if (!TextUtils.isEmpty(config.getTitle2())) {
                reportData.put(StringDecoder.decode(""), config.getTitle2());
            }
            if (!TextUtils.isEmpty(config.getLabel4())) {
                reportData.put(StringDecoder.decode(""), config.getLabel4());
            }
            if (!TextUtils.isEmpty(config.getMessageText())) {
                reportData.put(StringDecoder.decode(""), config.getMessageText());
            }
            if (!TextUtils.isEmpty(config.getRemarkText())) {
                reportData.put(StringDecoder.decode(""), config.getRemarkText());
            }
            if (config.getBannerUrl() != null) {
                reportData.put(StringDecoder.decode(""), config.getBannerUrl());
            }
            reportData.put(StringDecoder.decode(""), config.getRemainingMillis2());
            reportData.put(StringDecoder.decode(""), config.getRunningMillis2());
            reportData.put(StringDecoder.decode(""), config.getPremiumFlag());
            String algOrder = config.getAlgOrder();
            if (!TextUtils.isEmpty(algOrder)) {
                reportData.put(StringDecoder.decode(""), algOrder);
            }
            reportData.put(StringDecoder.decode(""), config.getSourceTag());
            reportData.put(StringDecoder.decode(""), config.getConfigTag());
            reportData.put(StringDecoder.decode(""), config.getVersion());
            reportData.put(StringDecoder.decode(""), config.getAverageDuration2());
            reportData.put(StringDecoder.decode(""), config.getCategory());
            reportData.put(StringDecoder.decode(""), config.getSceneName());
            reportData.put(StringDecoder.decode(""), config.getSessionTag());
            if (!TextUtils.isEmpty(config.getTraceId())) {
                reportData.put(StringDecoder.decode(""), config.getTraceId());
            }
            // The material type is written only together with a non-empty URL. For example, a type
            // with an empty URL sends neither key.
            if (!TextUtils.isEmpty(config.getMaterialUrl())) {
                reportData.put(StringDecoder.decode(""), config.getMaterialType());
                reportData.put(StringDecoder.decode(""), config.getMaterialUrl());
            }
            if (!TextUtils.isEmpty(config.getLinkTag())) {
                reportData.put(StringDecoder.decode(""), config.getLinkTag());
            }
            // The download name follows the same rule: it is written only when the download URL is
            // non-empty.
            if (!TextUtils.isEmpty(config.getDownloadUrl())) {
                reportData.put(StringDecoder.decode(""), config.getDownloadName());
                reportData.put(StringDecoder.decode(""), config.getDownloadUrl());
            }
            // The ecpm from AdConfigManager2 is added only when the ad config is enabled and a
            // value exists. A Double that is NaN or infinite would make JSONObject.put throw,
            // ending this method's remaining puts.
            boolean extraValueEnabled = AdConfigManager2.isAdConfigEnabled();
            reportData.put(StringDecoder.decode(""), config.getOrderTag());
            if (extraValueEnabled) {
                Double extraValue = AdConfigManager2.getEcpm();
                if (extraValue != null) {
                    reportData.put(StringDecoder.decode(""), extraValue.doubleValue());
                }
            }
            reportData.put(StringDecoder.decode(""), config.getHostName());
            if (!TextUtils.isEmpty(config.getLocaleTag())) {
                reportData.put(StringDecoder.decode(""), config.getLocaleTag());
            }
            if (!TextUtils.isEmpty(config.getPayloadTag())) {
                reportData.put(StringDecoder.decode(""), config.getPayloadTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes identity, token and config fields, the config version, the SDK base time, optional
     * group and prefix names, and the current user's IP and city. putCommonFields,
     * reportFullTiming, reportExtended and reportExtendedDetail all start from these keys. Its own
     * catch means a failed put silently drops the keys after it.
     */
    private static void putExtraFields(AdPositionConfig config, JSONObject reportData) {
        try {
            reportData.put(StringDecoder.decode(""), config.getAdType());
            reportData.put(StringDecoder.decode(""), config.getLabel2());
            reportData.put(StringDecoder.decode(""), config.getBannerKey());
            String t = config.getPrimaryName();
            // An empty primary name makes the event use label2 and the country tag for this pair
            // of keys. Otherwise the primary and secondary names are used. The country tag is then
            // written again under its own key in both cases.
            if (TextUtils.isEmpty(t)) {
                reportData.put(StringDecoder.decode(""), config.getLabel2());
                reportData.put(StringDecoder.decode(""), config.getCountryTag());
            } else {
                reportData.put(StringDecoder.decode(""), t);
                reportData.put(StringDecoder.decode(""), config.getSecondaryName());
            }
            reportData.put(StringDecoder.decode(""), config.getCountryTag());
            reportData.put(StringDecoder.decode(""), config.getCountLimit());
            reportData.put(StringDecoder.decode(""), config.getHeading());
            reportData.put(StringDecoder.decode(""), config.getAuthToken());
            reportData.put(StringDecoder.decode(""), config.getClientKey());
            reportData.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getConfigVersion());
            reportData.put(StringDecoder.decode(""), SdkCore.getSdkInstance().getBaseTimeMillis());
            reportData.put(StringDecoder.decode(""), config.getExtraSecret());


            if (!TextUtils.isEmpty(config.getGroupName())) {
                reportData.put(StringDecoder.decode(""), config.getGroupName());
            }
            if (!TextUtils.isEmpty(config.getPrefixName())) {
                reportData.put(StringDecoder.decode(""), config.getPrefixName());
            }

            reportData.put(StringDecoder.decode(""), config.getAlias());
            reportData.put(StringDecoder.decode(""), config.getDeviceTag());

            if (!TextUtils.isEmpty(config.getDeviceRef())) {
                reportData.put(StringDecoder.decode(""), config.getDeviceRef());
            }

            // The user service and the current user may each be null, and then both keys are left
            // out. A user with a null IP or city also drops that key, because JSONObject.put
            // removes a key whose value is null.
            UserInfoManager userProvider = ServiceManager.getService(UserInfoManager.class);
            if (userProvider != null) {
                UserInfo userInfo = userProvider.getCurrentUser();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String city = userInfo.getCurrentCity();

                    reportData.put(StringDecoder.decode(""), ip);
                    reportData.put(StringDecoder.decode(""), city);
                }
            }

            reportData.put(StringDecoder.decode(""), config.getEnvTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 判断错误码及信息是否在列表中（信息可用分隔符列出多个）
    private static boolean isErrorIgnored(int lightId, String slotId) {
        // Matches a code and a message against errorMessages. An unknown code returns false, and
        // an empty stored text returns true for any message. A text containing the separator is
        // split, and any part equal to slotId returns true. Otherwise the whole text must equal
        // slotId. For example, a stored text "a" plus separator plus "b" matches "b" but not "c".
        if (errorMessages.containsKey(lightId)) {
            String ignoreErrorMessage = errorMessages.get(lightId);
            if (TextUtils.isEmpty(ignoreErrorMessage)) {
                return true;
            } else if (ignoreErrorMessage.contains(StringDecoder.decode(""))) {
                String[] subStrs = ignoreErrorMessage.split(StringDecoder.decode(""));
                for (String subStr : subStrs) {
                    if (subStr.equals(slotId)) {
                        return true;
                    }
                }
            }
            else if(ignoreErrorMessage != null){
                return ignoreErrorMessage.equals(slotId);
            }
        }
        return false;
    }

    /**
     * Writes the ad's identifiers and its source, package, bid, session, status, order and
     * platform. JSONException is not caught here, so the caller's catch decides whether the event
     * is still sent.
     */
    private static void putAdFields(TimingInfo timingInfo, JSONObject reportData) throws JSONException {
        reportData.put(StringDecoder.decode(""), timingInfo.getAdId());
        reportData.put(StringDecoder.decode(""), timingInfo.getPositionName());
        reportData.put(StringDecoder.decode(""), timingInfo.getAdType());
        reportData.put(StringDecoder.decode(""), timingInfo.getCreativeId());
        reportData.put(StringDecoder.decode(""), timingInfo.getSourceName());
        reportData.put(StringDecoder.decode(""), timingInfo.getPackageName());
        // Without a token, the ad id and creative id are written under the token keys instead.
        // With a token, the token and its type are written.
        if (TextUtils.isEmpty(timingInfo.getToken())) {
            reportData.put(StringDecoder.decode(""), timingInfo.getAdId());
            reportData.put(StringDecoder.decode(""), timingInfo.getCreativeId());
        } else {
            reportData.put(StringDecoder.decode(""), timingInfo.getToken());
            reportData.put(StringDecoder.decode(""), timingInfo.getTokenType());
        }
        reportData.put(StringDecoder.decode(""), timingInfo.getExtraPayload());
        reportData.put(StringDecoder.decode(""), timingInfo.getBidType());
        reportData.put(StringDecoder.decode(""), timingInfo.getSessionId());
        reportData.put(StringDecoder.decode(""), timingInfo.getStatus());
        reportData.put(StringDecoder.decode(""), timingInfo.getOrder());

        reportData.put(StringDecoder.decode(""), timingInfo.getPlatform());
    }

    /**
     * Adds cp tag, weight, text, id and name fields when they are present or non-negative, and
     * always adds the second weight and the cp time. showPrice controls only the cp amount:
     * reportAdClick and reportFullTiming pass true, and reportConditional passes false.
     */
    private static void putDetailFields(JSONObject reportData, AdPositionConfig config, boolean showPrice)
            throws JSONException {
        if (!TextUtils.isEmpty(config.getCpTag())) {
            reportData.put(StringDecoder.decode(""), config.getCpTag());
        }
        // A weight of 0 is reported. Only negative weights are left out.
        if (config.getCpWeight() >= 0) {
            reportData.put(StringDecoder.decode(""), config.getCpWeight());
        }
        reportData.put(StringDecoder.decode(""), config.getCpWeight2());
        if (!TextUtils.isEmpty(config.getCpText())) {
            reportData.put(StringDecoder.decode(""), config.getCpText());
            reportData.put(StringDecoder.decode(""), config.getCpTag2());
        }
        if (!TextUtils.isEmpty(config.getCpId())) {
            reportData.put(StringDecoder.decode(""), config.getCpId());
        }
        if (!TextUtils.isEmpty(config.getCpName())) {
            reportData.put(StringDecoder.decode(""), config.getCpName());
        }
        if (showPrice) {
            reportData.put(StringDecoder.decode(""), config.getCpAmount());
        }
        reportData.put(StringDecoder.decode(""), config.getCpTime());
    }

    /**
     * Adds the slug only when it is non-empty, and the item list and tags only when they are
     * non-null with at least one element. Nothing is written for an absent value.
     */
    private static void putOptionalLists(JSONObject reportData, AdPositionConfig config) throws JSONException {
        if (!TextUtils.isEmpty(config.getSlug())) {
            reportData.put(StringDecoder.decode(""), config.getSlug());
        }
        if (config.getItemList() != null && config.getItemList().size() > 0) {
            reportData.put(StringDecoder.decode(""), config.getItemList());
        }
        if (config.getTags() != null && config.getTags().size() > 0) {
            reportData.put(StringDecoder.decode(""), config.getTags());
        }
    }

    // ----------------------------------------------------- do send --------------------------

    private static void putExtraData(JSONObject reportData, AdPositionConfig config) {
        // The config's extra JSON is passed to DeviceInfoUtils.copyJsonKeys with the event as the
        // target. A null extra object adds nothing. Most builders call this near the end, after
        // their own fields.
        if (config.getExtraData() != null) {
            DeviceInfoUtils.copyJsonKeys(config.getExtraData(), reportData);
        }
    }

    /**
     * Lazy holder for the single instance. The JVM runs INSTANCE's initialiser once, on first
     * access to this class, so buildCommonParams runs once and no explicit locking is needed.
     */
    public static class InstanceHolder {
        private static final StatsReporter3 INSTANCE = new StatsReporter3();

        private InstanceHolder() {
        }

        public static StatsReporter3 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every static report method reaches the shared instance through this method, which delegates
     * to InstanceHolder.
     */
    public static StatsReporter3 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Merges the common parameters into the event and passes it to DataHandler. A JSONException
     * from buildPayload is swallowed, and the event is then dropped without any log.
     */
    public void sendSimple(String eventName, JSONObject reportData) {
        try {
            JSONObject payload = buildPayload(eventName, reportData);

            DataHandler.getInstance(SdkCore.getApplication()).handle(eventName, payload);
        } catch (JSONException e) {
        }
    }

    /**
     * Same as sendSimple, and also passes the payload to Uploader when eventName equals one of two
     * decoded names. The DataHandler call comes first, so an exception thrown by it stops the
     * upload.
     */
    public void sendPayload(String eventName, JSONObject reportData) {
        try {
            JSONObject payload = buildPayload(eventName, reportData);

            DataHandler.getInstance(SdkCore.getApplication()).handle(eventName, payload);

            if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                Uploader.getInstance().upload(SdkCore.getApplication(), eventName, payload);
            }
        } catch (JSONException e) {
        }
    }

    // 合并公共参数与事件数据
    private JSONObject buildPayload(String eventName, JSONObject reportData) throws JSONException {
        // new JSONObject(commonParams) copies the map's entries, so this event's puts leave
        // commonParams unchanged. The service looked up below must be available, because
        // getCurrentUser() is called on it without a check. A null city removes the key, because
        // JSONObject.put drops null values.
        JSONObject payload = new JSONObject(commonParams);
        String channel = SdkCore.getPendingData(SdkCore.getApplication());
        payload.put(StringDecoder.decode(""), channel);
        UserInfoManager up = ServiceManager.getService(UserInfoManager.class);
        String city = null;
        UserInfo userInfo = up.getCurrentUser();
        if (userInfo != null) {
            city = userInfo.getCurrentCity();
        }
        payload.put(StringDecoder.decode(""), city);
        // Timestamp.toString gives the local date and time in the form yyyy-mm-dd
        // hh:mm:ss.fffffffff, so the value is text, not epoch millis.
        payload.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());
        DeviceInfoUtils.copyJsonKeys(reportData, payload);
        // These three puts run after the event's keys are copied in, so their values are the ones
        // left in the payload for these keys, whatever the event carried.
        payload.put(StringDecoder.decode(""), channel.equals(StringDecoder.decode("")));
        payload.put(StringDecoder.decode(""), channel);
        payload.put(StringDecoder.decode(""), true);

        // When config logging is on, events whose name starts with one decoded prefix are logged
        // with their own fields only, and all other events with the full merged payload.
        if (SdkCore.isConfigEnabled()) {
            JSONObject tfLogJson = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(""))) {
                tfLogJson.put(eventName, reportData);
            } else {
                tfLogJson.put(eventName, payload);
            }
            AdLogger.logInfo(logTag, JsonUtils.formatJson(tfLogJson.toString()));
        }
        return payload;
    }

    /**
     * Building the common parameters here means they are read once for the process. A later change
     * in orientation, app version or channel is not reflected in events.
     */
    private StatsReporter3() {
        commonParams = buildCommonParams();
    }

    /**
     * Collects the OS version, brand, model, app version, screen size, app channel and several
     * fixed values into one map. The map is wrapped as unmodifiable at the end so shared readers
     * cannot change it.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String platformVersionKey = StringDecoder.decode("");
        String platformVersion = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is checked for null, and a decoded fallback is written instead.
        // The same value goes under two keys.
        tempMap.put(platformVersionKey, platformVersion == null ? StringDecoder.decode("") : platformVersion);
        tempMap.put(StringDecoder.decode(""), platformVersion == null ? StringDecoder.decode("") : platformVersion);
        tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.getManufacturerBrand());
        tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.getManufacturerBrand());
        tempMap.put(StringDecoder.decode(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model writes decoded fallbacks. Otherwise the trimmed model is written
        // under both keys, so " Pixel " becomes "Pixel".
        if (TextUtils.isEmpty(model)) {
            tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            tempMap.put(StringDecoder.decode(""), model.trim());
            tempMap.put(StringDecoder.decode(""), model.trim());
        }

        // Any failure reading the package info is swallowed, and the three version keys are then
        // missing from every event in this process.
        try {
            PackageManager pm = SdkCore.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(SdkCore.getApplication().getPackageName(), 0);
            tempMap.put(StringDecoder.decode(""), packageInfo.versionName);
            tempMap.put(StringDecoder.decode(""), packageInfo.versionCode);
            tempMap.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        // DisplayMetrics gives the starting size, which stays in use when the real-size call below
        // is unavailable or fails.
        DisplayMetrics dm = SdkCore.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) SdkCore.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and later, getRealSize replaces the metrics with the full display size,
            // including areas taken by system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // Each helper receives the display rotation together with both dimensions. One helper
            // name covers rotations other than 0 and 2, and the other covers 0 and 2.
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfZeroOrTwo(rotation, screenWidth, screenHeight));
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfZeroOrTwo(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // If the window manager or display lookup throws, the unadjusted width and height are
            // written in place of the helper results.
            tempMap.put(StringDecoder.decode(""), screenWidth);
            tempMap.put(StringDecoder.decode(""), screenHeight);
            tempMap.put(StringDecoder.decode(""), screenWidth);
            tempMap.put(StringDecoder.decode(""), screenHeight);
        }

        tempMap.put(StringDecoder.decode(""), SdkCore.getAppChannel());
        // A fixed integer that is stored as a number, not as text.
        int adSdkVersion = 30310;
        tempMap.put(StringDecoder.decode(""), adSdkVersion);
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // The unmodifiable wrapper makes any put on commonParams throw. buildPayload works on its
        // own copy.
        return Collections.unmodifiableMap(tempMap);
    }

    /**
     * Sends a code and a message through reportRaw, so the event goes to DataHandler without the
     * upload check. A failed put sends nothing and logs nothing.
     */
    public static void reportCodeMessage(int code, String message) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), code);
            reportData.put(StringDecoder.decode(""), message);
            reportRaw(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
        }
    }

    /**
     * Public entry for callers that supply their own event name and data. It uses sendSimple, so
     * the event is never passed to Uploader.
     */
    public static void reportRaw(String eventName, JSONObject reportData) {
        getInstance().sendSimple(eventName, reportData);
    }

    /**
     * Sends the key, value and detail fields of info through sendSimple. info must be non-null. A
     * failed put is printed and the partial object is still sent, because the send sits after the
     * catch.
     */
    public static void reportObject(ErrorInfo info) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), info.key);
            reportData.put(StringDecoder.decode(""), info.value);
            reportData.put(StringDecoder.decode(""), info.detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendSimple(StringDecoder.decode(""), reportData);
    }
}
