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

    public static String logTag = StringDecoder.decode("");

    private final Map<String, Object> commonParams;

    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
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

    public static void reportUserInfo(AdPositionConfig gh) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), gh.getLabel2());
            reportData.put(StringDecoder.decode(""), gh.getCategory());
            reportData.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getConfigVersion());
            reportData.put(StringDecoder.decode(""), SdkCore.getSdkInstance().getBaseTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportImpression(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(gh, reportData);
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportBaseEvent(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(gh, reportData);
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportCommonEvent(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(gh, reportData);
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportAdClick(AdPositionConfig gh, TimingInfo ah, int lightId, String slotId) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), lightId);
            reportData.put(StringDecoder.decode(""), slotId);

            if (!TextUtils.isEmpty(gh.getChannelName())) {
                reportData.put(StringDecoder.decode(""), gh.getChannelName());
            }
            reportData.put(StringDecoder.decode(""), gh.getBrand2());
            reportData.put(StringDecoder.decode(""), gh.getFlagNames2());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());

            if (gh.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), gh.getLabel());
            }
            reportData.put(StringDecoder.decode(""), gh.getCaption());

            if (gh.getLevel2() != -1.0) {
                reportData.put(StringDecoder.decode(""), gh.getLevel2());
            }

            long bannerTextSize = gh.getCount3();
            if (bannerTextSize > 0) {
                reportData.put(StringDecoder.decode(""), bannerTextSize);
            }
            reportData.put(StringDecoder.decode(""), gh.getAlias());

            if (!TextUtils.isEmpty(gh.getDeviceRef())) {
                reportData.put(StringDecoder.decode(""), gh.getDeviceRef());
            }

            if (ah != null) {
                if (!TextUtils.isEmpty(ah.getPositionName())) {
                    reportData.put(StringDecoder.decode(""), ah.getPositionName());
                }

                if (ah.getEcpm() != null) {
                    reportData.put(StringDecoder.decode(""), ah.getEcpm());
                }
            }

            reportData.put(StringDecoder.decode(""), gh.getLegacyKey());
            reportData.put(StringDecoder.decode(""), gh.getUrl());

            if (gh.getSortOrder() != null) {
                reportData.put(StringDecoder.decode(""), gh.getSortOrder());
            }
            if (gh.getExtraKind() != null) {
                reportData.put(StringDecoder.decode(""), gh.getExtraKind());
            }
            reportData.put(StringDecoder.decode(""), DeviceUtils2.isAdbEnabled(SdkCore.getApplication()));
            reportData.put(StringDecoder.decode(""), DeviceUtils2.isDevelopmentEnabled(SdkCore.getApplication()));
            reportData.put(StringDecoder.decode(""), SdkCore.getAppChannel());

            if (gh.getCrowdId() != null) {
                reportData.put(StringDecoder.decode(""), gh.getCrowdId());
            }
            putExtraData(reportData, gh);
            putDetailFields(reportData, gh, true);
            if (StringDecoder.decode("").equals(gh.getSourceType()) && gh.getEcpmValue() > 0) {
                reportData.put(StringDecoder.decode(""), gh.getEcpmValue());
            }
            if (lightId == 200) {
                getInstance().sendPayload(StringDecoder.decode(""), reportData);
            } else {
                getInstance().sendPayload(StringDecoder.decode(""), reportData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportPageView(AdPositionConfig gh, AdError2 zi) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), zi.getErrorCode());
            reportData.put(StringDecoder.decode(""), zi.getErrorMessage());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getElapsedMillis());
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportHeartbeat(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        putCommonFields(gh, reportData);
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportNoop(AdPositionConfig gh) {
    }

    public static void reportLaunch(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getDurationMillis());
            if (gh.getEnabled() != null) {
                reportData.put(StringDecoder.decode(""), gh.getEnabled());
            }
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportSession(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            if (gh.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), gh.getLabel());
            }
            reportData.put(StringDecoder.decode(""), gh.getElapsedSinceBoot());
            reportData.put(StringDecoder.decode(""), gh.getRetryDelay());
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportSessionDetail(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            if (gh.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), gh.getLabel());
            }
            reportData.put(StringDecoder.decode(""), gh.getElapsedSinceBoot());
            reportData.put(StringDecoder.decode(""), gh.getRetryDelay());
            if (gh.getEnabled() != null) {
                reportData.put(StringDecoder.decode(""), gh.getEnabled());
            }
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportComplete(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getElapsedMillis());
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportFinish(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getFinishReason());
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportStatusCode(AdPositionConfig gh, int httpCode) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), httpCode);
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportStatusText(AdPositionConfig gh, int code) {
        if (gh == null) {
            AdLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        AdLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + gh.getRatio3() + StringDecoder.decode(""));
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), String.valueOf(code));
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 广告池取出或补充的广告数
    public static void reportCount(AdPositionConfig gh, int count) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), count);
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoadResult(AdPositionConfig gh, boolean success, int count) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
            reportData.put(StringDecoder.decode(""), String.valueOf(count));
            reportData.put(StringDecoder.decode(""), gh.getSourceType());
            reportData.put(StringDecoder.decode(""), gh.getRatio3());
            reportData.put(StringDecoder.decode(""), gh.getRemainingMillis2());
            if (!TextUtils.isEmpty(gh.getSceneName())) {
                reportData.put(StringDecoder.decode(""), gh.getSceneName());
            } else if (!TextUtils.isEmpty(gh.getCategory())) {
                reportData.put(StringDecoder.decode(""), gh.getCategory());
            } else {
                reportData.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportFullTiming(AdPositionConfig gh, long rewardId, long timerTiming, long timerCrossTiming) {
        JSONObject reportData = new JSONObject();
        try {
            putExtraFields(gh, reportData);
            putDetailFields(reportData, gh, true);
            reportData.put(StringDecoder.decode(""), gh.getSourceType());
            reportData.put(StringDecoder.decode(""), gh.getRatio3());
            reportData.put(StringDecoder.decode(""), gh.getDisplayName());
            reportData.put(StringDecoder.decode(""), gh.getLevel());
            reportData.put(StringDecoder.decode(""), gh.getAliasList());
            reportData.put(StringDecoder.decode(""), gh.getStartMillis());
            reportData.put(StringDecoder.decode(""), gh.getPosition());

            reportData.put(StringDecoder.decode(""), gh.getTypeName());
            int codeStatus = gh.getCarrierFlag();
            reportData.put(StringDecoder.decode(""), codeStatus);
            if (codeStatus == 0) {
                reportData.put(StringDecoder.decode(""), 0);
                reportData.put(StringDecoder.decode(""), 0);
            } else {
                reportData.put(StringDecoder.decode(""), gh.getRemainingMillis2());
                reportData.put(StringDecoder.decode(""), gh.getRunningMillis2());
            }
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getVersion());
            reportData.put(StringDecoder.decode(""), gh.getAverageDuration2());
            reportData.put(StringDecoder.decode(""), gh.getDeadlineMillis2());

            reportData.put(StringDecoder.decode(""), rewardId);
            reportData.put(StringDecoder.decode(""), timerTiming);
            reportData.put(StringDecoder.decode(""), timerCrossTiming);

            reportData.put(StringDecoder.decode(""), gh.getCategory());
            reportData.put(StringDecoder.decode(""), gh.getDeviceTag());
            reportData.put(StringDecoder.decode(""), gh.getDeadlineFlag());
            reportData.put(StringDecoder.decode(""), gh.getRankValue());

            if (gh.getNumericValue() != -1.0) {
                reportData.put(StringDecoder.decode(""), gh.getNumericValue());
            }

            reportData.put(StringDecoder.decode(""), gh.getOffsetHint());
            reportData.put(StringDecoder.decode(""), gh.getRetryFlag());
            reportData.put(StringDecoder.decode(""), gh.getTrackingCode());
            if (gh.getAltRatio() != -1.0) {
                reportData.put(StringDecoder.decode(""), gh.getAltRatio());
            }
            reportData.put(StringDecoder.decode(""), gh.getWaitMillis());
            if (gh.getQuotaValue() > 0L) {
                reportData.put(StringDecoder.decode(""), gh.getQuotaValue());
            }
            reportData.put(StringDecoder.decode(""), gh.getPlaceholder());
            if (!TextUtils.isEmpty(gh.getSlug())) {
                reportData.put(StringDecoder.decode(""), gh.getSlug());
            }

            if (gh.getItemList() != null && gh.getItemList().size() > 0) {
                reportData.put(StringDecoder.decode(""), gh.getItemList());
            }

            if (gh.getTags() != null && gh.getTags().size() > 0) {
                reportData.put(StringDecoder.decode(""), gh.getTags());
            }
            if (!TextUtils.isEmpty(gh.getEndpointUrl())) {
                reportData.put(StringDecoder.decode(""), gh.getEndpointUrl());
            }
            reportData.put(StringDecoder.decode(""), gh.getViewCount());
            reportData.put(StringDecoder.decode(""), gh.getHostName());
            if (!TextUtils.isEmpty(gh.getLocaleTag())) {
                reportData.put(StringDecoder.decode(""), gh.getLocaleTag());
            }
            if (!TextUtils.isEmpty(gh.getPayloadTag())) {
                reportData.put(StringDecoder.decode(""), gh.getPayloadTag());
            }
            if (gh.getAccountRef() != null) {
                reportData.put(StringDecoder.decode(""), gh.getAccountRef());
            }
            if (gh.getCrowdId() != null) {
                reportData.put(StringDecoder.decode(""), gh.getCrowdId());
            }
            reportData.put(StringDecoder.decode(""), gh.getRetryCount2());
            if (gh.getAccountRef() != null) {
                reportData.put(StringDecoder.decode(""), gh.getAccountRef());
            }
            reportData.put(StringDecoder.decode(""), AdConfigCache.getCachedId());
            putOptionalLists(reportData, gh);
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportFull(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }

        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getRatio2());
            reportData.put(StringDecoder.decode(""), gh.getLoadCount());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());

            reportData.put(StringDecoder.decode(""), gh.getElapsedMillis());
            if (gh.getSortOrder() != null) {
                reportData.put(StringDecoder.decode(""), gh.getSortOrder());
            }
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportWithParams(AdPositionConfig gh, String darkId, int lightId, String slotId, String placement) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), lightId);
            if (!TextUtils.isEmpty(slotId)) {
                reportData.put(StringDecoder.decode(""), slotId);
            }
            if (!TextUtils.isEmpty(darkId)) {
                reportData.put(StringDecoder.decode(""), darkId);
            }
            if (!TextUtils.isEmpty(gh.getChannelName())) {
                reportData.put(StringDecoder.decode(""), gh.getChannelName());
            }
            reportData.put(StringDecoder.decode(""), gh.getBrand2());
            reportData.put(StringDecoder.decode(""), gh.getFlagNames2());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());

            if (gh.getLabel() != null) {
                reportData.put(StringDecoder.decode(""), gh.getLabel());
            }
            if (gh.getLevel2() != -1.0) {
                reportData.put(StringDecoder.decode(""), gh.getLevel2());
            }
            if (!TextUtils.isEmpty(placement)) {
                reportData.put(StringDecoder.decode(""), placement);
            }
            reportData.put(StringDecoder.decode(""), gh.getLegacyKey());
            reportData.put(StringDecoder.decode(""), gh.getUrl());
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportWithParamsShort(AdPositionConfig gh, String darkId, int lightId, String slotId) {
        reportWithParams(gh, darkId, lightId, slotId, null);
    }

    public static void reportGeneric(AdPositionConfig gh) {
        if (gh == null) {
            return;
        }
        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportExtended(AdPositionConfig gh) {
        JSONObject reportData = new JSONObject();
        try {
            putExtraFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getTypeName());
            reportData.put(StringDecoder.decode(""), gh.getDisplayName());
            reportData.put(StringDecoder.decode(""), gh.getLevel());
            reportData.put(StringDecoder.decode(""), gh.getAliasList());
            reportData.put(StringDecoder.decode(""), gh.getStartMillis());
            reportData.put(StringDecoder.decode(""), gh.getPosition());
            reportData.put(StringDecoder.decode(""), gh.getPlaceCount());
            reportData.put(StringDecoder.decode(""), gh.getRetryTimes());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), gh.getCategory());
            putOptionalLists(reportData, gh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportExtendedDetail(AdPositionConfig gh) {
        JSONObject reportData = new JSONObject();
        try {
            putExtraFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), gh.getDisplayName());
            reportData.put(StringDecoder.decode(""), gh.getLevel());
            reportData.put(StringDecoder.decode(""), gh.getPlaceCount());
            reportData.put(StringDecoder.decode(""), gh.getRetryTimes());
            reportData.put(StringDecoder.decode(""), gh.getRetryTimes());
            reportData.put(StringDecoder.decode(""), gh.getSlotName());
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
            reportData.put(StringDecoder.decode(""), gh.getCategory());
            reportData.put(StringDecoder.decode(""), gh.getCpTime());
            reportData.put(StringDecoder.decode(""), gh.getCpName());
            putOptionalLists(reportData, gh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraData(reportData, gh);
        getInstance().sendPayload(StringDecoder.decode(""), reportData);
    }

    public static void reportAdInfo(TimingInfo ah) {
        JSONObject timingData = new JSONObject();
        try {
            int adSource = ah.getStartTime();
            int bidInfo = ah.getStatus();
            boolean isBidding = (bidInfo == 2);

            putAdFields(ah, timingData);
            timingData.put(StringDecoder.decode(""), ah.getLandingUrl());

            if (!isBidding) {
                timingData.put(StringDecoder.decode(""), ah.getAppName());
            }

            if (!isBidding) {
                if (adSource == 2 || adSource == 4) {
                    timingData.put(StringDecoder.decode(""), ah.getTypeLabel(ah.getIndex()));
                    if (!TextUtils.isEmpty(ah.getTitle())) {
                        timingData.put(StringDecoder.decode(""), ah.getTitle());
                    }

                    timingData.put(StringDecoder.decode(""), ah.getExtra());

                    if (!TextUtils.isEmpty(ah.getDescription())) {
                        timingData.put(StringDecoder.decode(""), ah.getDescription());
                    }

                    timingData.put(StringDecoder.decode(""), ah.getImageUrl());
                }
            }

            if (!TextUtils.isEmpty(ah.getAdTag())) {
                timingData.put(StringDecoder.decode(""), ah.getAdTag());
            }
            timingData.put(StringDecoder.decode(""), adSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), timingData);
    }

    public static void reportAdDetail(TimingInfo ah) {
        JSONObject timingData = new JSONObject();
        try {
            putAdFields(ah, timingData);
            timingData.put(StringDecoder.decode(""), ah.getAdExtra());
            timingData.put(StringDecoder.decode(""), ah.getSceneName());
            timingData.put(StringDecoder.decode(""), ah.getSceneUrl());
            timingData.put(StringDecoder.decode(""), ah.getShowTime());
            long e = ah.getElapsed();
            if (e > 0) {
                timingData.put(StringDecoder.decode(""), e);
            }
            timingData.put(StringDecoder.decode(""), ah.getShowCount());
            timingData.put(StringDecoder.decode(""), ah.getShowFlag());

            int typeIndex = ah.getTypeIndex();
            timingData.put(StringDecoder.decode(""), ah.getTypeLabel(typeIndex));
            int rank = ah.getRank();
            timingData.put(StringDecoder.decode(""), rank > 0 ? rank : -1);

            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + e
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ah.getShowCount()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ah.getShowFlag()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + typeIndex
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + rank
                    + StringDecoder.decode(""));
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), timingData);
    }

    public static void reportAdSummary(TimingInfo ah) {
        JSONObject timingData = new JSONObject();
        try {
            timingData.put(StringDecoder.decode(""), ah.getAdId());
            timingData.put(StringDecoder.decode(""), ah.getPositionName());
            timingData.put(StringDecoder.decode(""), ah.getAdType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsReporter3.getInstance().sendSimple(StringDecoder.decode(""), timingData);
    }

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
    public static void applyLimitConfig(AdPositionConfig gh, PositionConfigBean bean) {
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + bean.getLimitStg());
            gh.setLimitStrategy(bean.getLimitStg());
            gh.setLimitLevel(7);
        } else {
            gh.setLimitLevel(0);
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            if (SdkCore.isConfigEnabled()) {
                AdLogger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            gh.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (SdkCore.isConfigEnabled()) {
                AdLogger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            gh.setLimitPlatforms(bean.getLimitPlatform());
        }
    }

    public static String getVersionName() {
        return IdGenerator.generate();
    }

    /** A loader's failure: kept on the position's record and reported as {@link #reportConditional}. */
    public static void reportLoadFailure(AdPositionConfig gh, TimingInfo ah, int code, String message) {
        if (ah != null) {
            ah.setErrorCode(code);
            ah.setErrorMessage(message);
        }
        reportConditional(gh, code, message);
    }

    /** A position's stages (AdPositionTask): its request, its pick of a loaded ad, its being ready to load. */
    public static void reportRequest(TimingInfo ah) {
        reportPositionStage(ah);
    }

    public static void reportLoad(TimingInfo ah) {
        reportPositionStage(ah);
    }

    public static void reportReady(TimingInfo ah) {
        reportPositionStage(ah);
    }

    private static void reportPositionStage(TimingInfo ah) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), ah.getPositionId());
            reportData.put(StringDecoder.decode(""), ah.getSessionId());
            reportData.put(StringDecoder.decode(""), ah.getLoadType());
            reportData.put(StringDecoder.decode(""), ah.getResultIndex());
            reportData.put(StringDecoder.decode(""), ah.getStartUptime());
            reportData.put(StringDecoder.decode(""), ah.getReportTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendSimple(StringDecoder.decode(""), reportData);
    }

    // 通过任务执行器调用 reportConditional
    public static void reportConditionalAsync(AdPositionConfig gh, int lightId, String slotId) {
        TaskExecutor.execute(() -> reportConditional(gh, lightId, slotId));
    }

    public static void reportConditional(AdPositionConfig gh, int lightId, String slotId) {
        if (gh == null) {
            return;
        }
        if (!gh.isDebugEnabled()) {
            if (SdkCore.isConfigEnabled()) {
                try {
                    JSONObject reportData = new JSONObject();
                    putCommonFields(gh, reportData);
                    reportData.put(StringDecoder.decode(""), lightId);
                    reportData.put(StringDecoder.decode(""), slotId);
                    reportData.put(StringDecoder.decode(""), gh.getBaseTime());
                    reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
                    reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
                    if (gh.getFirstTime() > 0) {
                        reportData.put(StringDecoder.decode(""), gh.getFirstTime());
                    }
                    if (gh.getSecondTime() > 0) {
                        reportData.put(StringDecoder.decode(""), gh.getSecondTime());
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


        if (gh.getTypeName().equals(StringDecoder.decode("")) || gh.getTypeName().equals(StringDecoder.decode(""))) {
            if (!StringDecoder.decode("").equals(gh.getVersion())) {
                if (!isErrorIgnored(lightId, slotId)) {
                    if (SdkCore.isConfigEnabled()) {
                        try {
                            JSONObject reportData = new JSONObject();
                            putCommonFields(gh, reportData);
                            reportData.put(StringDecoder.decode(""), lightId);
                            reportData.put(StringDecoder.decode(""), slotId);
                            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
                            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
                            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
                            if (gh.getFirstTime() > 0) {
                                reportData.put(StringDecoder.decode(""), gh.getFirstTime());
                            }
                            if (gh.getSecondTime() > 0) {
                                reportData.put(StringDecoder.decode(""), gh.getSecondTime());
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
                AdLogger.logDebug(logTag, StringDecoder.decode(""));
            }
        }

        JSONObject reportData = new JSONObject();
        try {
            putCommonFields(gh, reportData);
            reportData.put(StringDecoder.decode(""), lightId);
            reportData.put(StringDecoder.decode(""), slotId);
            reportData.put(StringDecoder.decode(""), gh.getBaseTime());
            reportData.put(StringDecoder.decode(""), gh.getCreatedTime());
            reportData.put(StringDecoder.decode(""), gh.getRemainingExpiry());
            if (gh.getFirstTime() > 0) {
                reportData.put(StringDecoder.decode(""), gh.getFirstTime());
            }
            if (gh.getSecondTime() > 0) {
                reportData.put(StringDecoder.decode(""), gh.getSecondTime());
            }

            if (gh.getCrowdId() != null) {
                reportData.put(StringDecoder.decode(""), gh.getCrowdId());
            }

            if (!TextUtils.isEmpty(gh.getHint())) {
                reportData.put(StringDecoder.decode(""), gh.getHint());
            }

            putDetailFields(reportData, gh, false);
            putExtraData(reportData, gh);
            getInstance().sendPayload(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putCommonFields(AdPositionConfig gh, JSONObject reportData) {
        putExtraFields(gh, reportData);
        try {
            reportData.put(StringDecoder.decode(""), gh.getSourceType());
            reportData.put(StringDecoder.decode(""), gh.getRatio3());
            reportData.put(StringDecoder.decode(""), gh.getSecondaryKey2());
            reportData.put(StringDecoder.decode(""), gh.getFlagText());
            reportData.put(StringDecoder.decode(""), gh.getDisplayName());
            reportData.put(StringDecoder.decode(""), gh.getLevel());
            reportData.put(StringDecoder.decode(""), gh.getAliasList());

            reportData.put(StringDecoder.decode(""), gh.getStartMillis());
            reportData.put(StringDecoder.decode(""), gh.getPosition());
            reportData.put(StringDecoder.decode(""), gh.getTypeName());
            reportData.put(StringDecoder.decode(""), gh.getDeviceTag());
            // 以下可选参数
            if (!TextUtils.isEmpty(gh.getDeviceRef())) {
                reportData.put(StringDecoder.decode(""), gh.getDeviceRef());
            }
            long deadlineMillis2 = gh.getDeadlineMillis2();
            if (deadlineMillis2 != -1) {
                reportData.put(StringDecoder.decode(""), deadlineMillis2);
            }
            if (!TextUtils.isEmpty(gh.getHeaderText())) {
                reportData.put(StringDecoder.decode(""), gh.getHeaderText());
            }

            if (!TextUtils.isEmpty(gh.getFooterText())) {
                reportData.put(StringDecoder.decode(""), gh.getFooterText());
            }
            if (!TextUtils.isEmpty(gh.getNoteText())) {
                reportData.put(StringDecoder.decode(""), gh.getNoteText());
            }
            if (!TextUtils.isEmpty(gh.getHintText())) {
                reportData.put(StringDecoder.decode(""), gh.getHintText());
            }
            if (!TextUtils.isEmpty(gh.getSubtitle())) {
                reportData.put(StringDecoder.decode(""), gh.getSubtitle());
            }
            if (!TextUtils.isEmpty(gh.getTitle2())) {
                reportData.put(StringDecoder.decode(""), gh.getTitle2());
            }
            if (!TextUtils.isEmpty(gh.getLabel4())) {
                reportData.put(StringDecoder.decode(""), gh.getLabel4());
            }
            if (!TextUtils.isEmpty(gh.getMessageText())) {
                reportData.put(StringDecoder.decode(""), gh.getMessageText());
            }
            if (!TextUtils.isEmpty(gh.getRemarkText())) {
                reportData.put(StringDecoder.decode(""), gh.getRemarkText());
            }
            if (gh.getBannerUrl() != null) {
                reportData.put(StringDecoder.decode(""), gh.getBannerUrl());
            }
            reportData.put(StringDecoder.decode(""), gh.getRemainingMillis2());
            reportData.put(StringDecoder.decode(""), gh.getRunningMillis2());
            reportData.put(StringDecoder.decode(""), gh.getPremiumFlag());
            String algOrder = gh.getAlgOrder();
            if (!TextUtils.isEmpty(algOrder)) {
                reportData.put(StringDecoder.decode(""), algOrder);
            }
            reportData.put(StringDecoder.decode(""), gh.getSourceTag());
            reportData.put(StringDecoder.decode(""), gh.getConfigTag());
            reportData.put(StringDecoder.decode(""), gh.getVersion());
            reportData.put(StringDecoder.decode(""), gh.getAverageDuration2());
            reportData.put(StringDecoder.decode(""), gh.getCategory());
            reportData.put(StringDecoder.decode(""), gh.getSceneName());
            reportData.put(StringDecoder.decode(""), gh.getSessionTag());
            if (!TextUtils.isEmpty(gh.getTraceId())) {
                reportData.put(StringDecoder.decode(""), gh.getTraceId());
            }
            if (!TextUtils.isEmpty(gh.getMaterialUrl())) {
                reportData.put(StringDecoder.decode(""), gh.getMaterialType());
                reportData.put(StringDecoder.decode(""), gh.getMaterialUrl());
            }
            if (!TextUtils.isEmpty(gh.getLinkTag())) {
                reportData.put(StringDecoder.decode(""), gh.getLinkTag());
            }
            if (!TextUtils.isEmpty(gh.getDownloadUrl())) {
                reportData.put(StringDecoder.decode(""), gh.getDownloadName());
                reportData.put(StringDecoder.decode(""), gh.getDownloadUrl());
            }
            boolean extraValueEnabled = AdConfigManager2.isAdConfigEnabled();
            reportData.put(StringDecoder.decode(""), gh.getOrderTag());
            if (extraValueEnabled) {
                Double extraValue = AdConfigManager2.getEcpm();
                if (extraValue != null) {
                    reportData.put(StringDecoder.decode(""), extraValue.doubleValue());
                }
            }
            reportData.put(StringDecoder.decode(""), gh.getHostName());
            if (!TextUtils.isEmpty(gh.getLocaleTag())) {
                reportData.put(StringDecoder.decode(""), gh.getLocaleTag());
            }
            if (!TextUtils.isEmpty(gh.getPayloadTag())) {
                reportData.put(StringDecoder.decode(""), gh.getPayloadTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putExtraFields(AdPositionConfig gh, JSONObject reportData) {
        try {
            reportData.put(StringDecoder.decode(""), gh.getAdType());
            reportData.put(StringDecoder.decode(""), gh.getLabel2());
            reportData.put(StringDecoder.decode(""), gh.getBannerKey());
            String t = gh.getPrimaryName();
            if (TextUtils.isEmpty(t)) {
                reportData.put(StringDecoder.decode(""), gh.getLabel2());
                reportData.put(StringDecoder.decode(""), gh.getCountryTag());
            } else {
                reportData.put(StringDecoder.decode(""), t);
                reportData.put(StringDecoder.decode(""), gh.getSecondaryName());
            }
            reportData.put(StringDecoder.decode(""), gh.getCountryTag());
            reportData.put(StringDecoder.decode(""), gh.getCountLimit());
            reportData.put(StringDecoder.decode(""), gh.getHeading());
            reportData.put(StringDecoder.decode(""), gh.getAuthToken());
            reportData.put(StringDecoder.decode(""), gh.getClientKey());
            reportData.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getConfigVersion());
            reportData.put(StringDecoder.decode(""), SdkCore.getSdkInstance().getBaseTimeMillis());
            reportData.put(StringDecoder.decode(""), gh.getExtraSecret());


            if (!TextUtils.isEmpty(gh.getGroupName())) {
                reportData.put(StringDecoder.decode(""), gh.getGroupName());
            }
            if (!TextUtils.isEmpty(gh.getPrefixName())) {
                reportData.put(StringDecoder.decode(""), gh.getPrefixName());
            }

            reportData.put(StringDecoder.decode(""), gh.getAlias());
            reportData.put(StringDecoder.decode(""), gh.getDeviceTag());

            if (!TextUtils.isEmpty(gh.getDeviceRef())) {
                reportData.put(StringDecoder.decode(""), gh.getDeviceRef());
            }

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

            reportData.put(StringDecoder.decode(""), gh.getEnvTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 判断错误码及信息是否在列表中（信息可用分隔符列出多个）
    private static boolean isErrorIgnored(int lightId, String slotId) {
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

    private static void putAdFields(TimingInfo ah, JSONObject reportData) throws JSONException {
        reportData.put(StringDecoder.decode(""), ah.getAdId());
        reportData.put(StringDecoder.decode(""), ah.getPositionName());
        reportData.put(StringDecoder.decode(""), ah.getAdType());
        reportData.put(StringDecoder.decode(""), ah.getCreativeId());
        reportData.put(StringDecoder.decode(""), ah.getSourceName());
        reportData.put(StringDecoder.decode(""), ah.getPackageName());
        if (TextUtils.isEmpty(ah.getToken())) {
            reportData.put(StringDecoder.decode(""), ah.getAdId());
            reportData.put(StringDecoder.decode(""), ah.getCreativeId());
        } else {
            reportData.put(StringDecoder.decode(""), ah.getToken());
            reportData.put(StringDecoder.decode(""), ah.getTokenType());
        }
        reportData.put(StringDecoder.decode(""), ah.getExtraPayload());
        reportData.put(StringDecoder.decode(""), ah.getBidType());
        reportData.put(StringDecoder.decode(""), ah.getSessionId());
        reportData.put(StringDecoder.decode(""), ah.getStatus());
        reportData.put(StringDecoder.decode(""), ah.getOrder());

        reportData.put(StringDecoder.decode(""), ah.getPlatform());
    }

    private static void putDetailFields(JSONObject reportData, AdPositionConfig gh, boolean showPrice)
            throws JSONException {
        if (!TextUtils.isEmpty(gh.getCpTag())) {
            reportData.put(StringDecoder.decode(""), gh.getCpTag());
        }
        if (gh.getCpWeight() >= 0) {
            reportData.put(StringDecoder.decode(""), gh.getCpWeight());
        }
        reportData.put(StringDecoder.decode(""), gh.getCpWeight2());
        if (!TextUtils.isEmpty(gh.getCpText())) {
            reportData.put(StringDecoder.decode(""), gh.getCpText());
            reportData.put(StringDecoder.decode(""), gh.getCpTag2());
        }
        if (!TextUtils.isEmpty(gh.getCpId())) {
            reportData.put(StringDecoder.decode(""), gh.getCpId());
        }
        if (!TextUtils.isEmpty(gh.getCpName())) {
            reportData.put(StringDecoder.decode(""), gh.getCpName());
        }
        if (showPrice) {
            reportData.put(StringDecoder.decode(""), gh.getCpAmount());
        }
        reportData.put(StringDecoder.decode(""), gh.getCpTime());
    }

    private static void putOptionalLists(JSONObject reportData, AdPositionConfig gh) throws JSONException {
        if (!TextUtils.isEmpty(gh.getSlug())) {
            reportData.put(StringDecoder.decode(""), gh.getSlug());
        }
        if (gh.getItemList() != null && gh.getItemList().size() > 0) {
            reportData.put(StringDecoder.decode(""), gh.getItemList());
        }
        if (gh.getTags() != null && gh.getTags().size() > 0) {
            reportData.put(StringDecoder.decode(""), gh.getTags());
        }
    }

    // ----------------------------------------------------- do send --------------------------

    private static void putExtraData(JSONObject reportData, AdPositionConfig gh) {
        if (gh.getExtraData() != null) {
            DeviceInfoUtils.copyJsonKeys(gh.getExtraData(), reportData);
        }
    }

    public static class InstanceHolder {
        private static final StatsReporter3 INSTANCE = new StatsReporter3();

        private InstanceHolder() {
        }

        public static StatsReporter3 getInstance() {
            return INSTANCE;
        }
    }

    public static StatsReporter3 getInstance() {
        return InstanceHolder.getInstance();
    }

    public void sendSimple(String eventName, JSONObject reportData) {
        try {
            JSONObject payload = buildPayload(eventName, reportData);

            DataHandler.getInstance(SdkCore.getApplication()).handle(eventName, payload);
        } catch (JSONException e) {
        }
    }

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
        payload.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());
        DeviceInfoUtils.copyJsonKeys(reportData, payload);
        payload.put(StringDecoder.decode(""), channel.equals(StringDecoder.decode("")));
        payload.put(StringDecoder.decode(""), channel);
        payload.put(StringDecoder.decode(""), true);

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

    private StatsReporter3() {
        commonParams = buildCommonParams();
    }

    private Map<String, Object> buildCommonParams() {
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String platformVersionKey = StringDecoder.decode("");
        String platformVersion = Build.VERSION.RELEASE;
        tempMap.put(platformVersionKey, platformVersion == null ? StringDecoder.decode("") : platformVersion);
        tempMap.put(StringDecoder.decode(""), platformVersion == null ? StringDecoder.decode("") : platformVersion);
        tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.getManufacturerBrand());
        tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.getManufacturerBrand());
        tempMap.put(StringDecoder.decode(""), Build.BRAND);
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            tempMap.put(StringDecoder.decode(""), model.trim());
            tempMap.put(StringDecoder.decode(""), model.trim());
        }

        try {
            PackageManager pm = SdkCore.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(SdkCore.getApplication().getPackageName(), 0);
            tempMap.put(StringDecoder.decode(""), packageInfo.versionName);
            tempMap.put(StringDecoder.decode(""), packageInfo.versionCode);
            tempMap.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        DisplayMetrics dm = SdkCore.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) SdkCore.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfZeroOrTwo(rotation, screenWidth, screenHeight));
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            tempMap.put(StringDecoder.decode(""), DeviceInfoUtils.selectIfZeroOrTwo(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            tempMap.put(StringDecoder.decode(""), screenWidth);
            tempMap.put(StringDecoder.decode(""), screenHeight);
            tempMap.put(StringDecoder.decode(""), screenWidth);
            tempMap.put(StringDecoder.decode(""), screenHeight);
        }

        tempMap.put(StringDecoder.decode(""), SdkCore.getAppChannel());
        int adSdkVersion = 30310;
        tempMap.put(StringDecoder.decode(""), adSdkVersion);
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tempMap.put(StringDecoder.decode(""), StringDecoder.decode(""));

        return Collections.unmodifiableMap(tempMap);
    }

    public static void reportCodeMessage(int code, String message) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), code);
            reportData.put(StringDecoder.decode(""), message);
            reportRaw(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
        }
    }

    public static void reportRaw(String eventName, JSONObject reportData) {
        getInstance().sendSimple(eventName, reportData);
    }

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
