/*
 * Turns ad-SDK events into diagnostic log lines sent through AdLogger. Every public method first
 * asks SdkCore.isConfigEnabled() and returns without logging when it is false. Otherwise the
 * method builds a message from decoded text fragments plus its arguments and picks logInfo or
 * logError depending on flags, codes or looked-up state. reportOnce shares one static set of
 * request keys across calls, so each key is logged at most once per process. reportDeviceInfo also
 * schedules two delayed checks on TaskExecutor that log after the method has returned.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdStatReporter {
    /**
     * Request keys already logged by reportOnce. It stays null until the first reportOnce call
     * that passes the config check, and nothing in this class removes entries.
     */
    public static HashSet<String> reportedIds;

    /**
     * Builds one line for a position: its id, the strategy id when AdConfigCache resolves a config
     * (a null config just drops that part), then the stage. A hint suffix is added when the stage
     * contains certain fragments.
     */
    public static void reportPositionStage(String positionId, String stage) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        String msg = StringDecoder.getText("") + positionId + StringDecoder.getText("");
        PositionConfigBean position = AdConfigCache.getPositionConfigWithFallback(positionId);
        if (position != null) {
            msg += (StringDecoder.getText("") + position.getStgId());
        }
        msg += (StringDecoder.getText("") + stage);

        // The branches are tested in order and only the first match appends a hint. A stage that
        // contains fragments from two branches gets the earlier branch's hint. A stage that
        // matches none gets no hint at all.
        if (stage.contains(StringDecoder.getText(""))) {
            msg += (StringDecoder.getText(""));
        } else if (stage.contains(StringDecoder.getText("")) ||
                stage.contains(StringDecoder.getText("")) ||
                stage.contains(StringDecoder.getText(""))) {
            msg += (StringDecoder.getText(""));
        } else if (stage.contains(StringDecoder.getText("")) ||
                stage.contains(StringDecoder.getText(""))) {
            msg += (StringDecoder.getText(""));
        } else if (stage.contains(StringDecoder.getText(""))) {
            msg += (StringDecoder.getText(""));
        }

        AdLogger.logInfo(StringDecoder.getText(""), msg);
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs a request's key and network name the first time that key is seen. Later calls with the
     * same key return before any lookup or logging.
     */
    public static void reportOnce(AdRequest3 request) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        // The set is created lazily here, so a null request still leaves an empty set behind.
        if (reportedIds == null) {
            reportedIds = new HashSet<>();
        }
        if (request != null) {
            if (reportedIds.contains(request.getKey())) {
                long consumed = (System.currentTimeMillis() - startTime);
                if (consumed > 1725343980057L) {
                    System.out.println(consumed + "");
                }
                return;
            }

            // The key is marked before the registry lookup and the log call. If either of those
            // throws, the key stays recorded and is never retried.
            reportedIds.add(request.getKey());
            AdNetworkRegistry.AdNetworkInfo sourceInfo = AdNetworkRegistry.loadInfo(request.getKey());
            // The registry's name wins. The request's own source name is used only when
            // AdNetworkRegistry has no info for the key.
            String name = (sourceInfo != null) ? sourceInfo.getName() : request.getSourceName();
            AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + request.getKey() + StringDecoder.getText("") + name);

        }
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs the outcome for a position. With a null error only the position part is written.
     * Otherwise the error code and message are appended, and the line is still logged at info
     * level.
     */
    public static void reportResult(String positionId, AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.getText("")).append(positionId).append(StringDecoder.getText(""));
        if (error != null) {
            sb.append(StringDecoder.getText("")).append(error.getErrorCode())
                    .append(StringDecoder.getText("")).append(error.getErrorMessage());
        }
        AdLogger.logInfo(StringDecoder.getText(""), sb.toString());
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs a code and message with an optional hint keyed by the code. isNinth is checked before
     * businessError, so when both are true the line goes to logError.
     */
    public static void reportCodeMessage(int code, String message, boolean isNinth, boolean businessError) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        // Only codes 5, 6, 7, 10, 10029 and 10030 get a hint. For example, code 10029 takes the
        // fifth branch's text, while code 200 leaves add empty and logs just the code and message.
        String add = "";
        if (5 == code) {
            add = StringDecoder.getText("");
        } else if (6 == code) {
            add = StringDecoder.getText("");
        } else if (7 == code) {
            add = StringDecoder.getText("");
        } else if (10 == code) {
            add = StringDecoder.getText("");
        } else if (10029 == code) {
            add = StringDecoder.getText("");
        } else if (10030 == code) {
            add = StringDecoder.getText("");
        }
        // Level choice: isNinth gives error, otherwise businessError gives info, otherwise error.
        // Only the info branch reflects an expected business outcome.
        if (isNinth) {
            AdLogger.logError(StringDecoder.getText(""), (StringDecoder.getText("") + code + add
                    + StringDecoder.getText("") + message + StringDecoder.getText("")));
        } else if (businessError) {
            AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + code + add +
                    StringDecoder.getText("") + message + StringDecoder.getText(""));
        } else {
            AdLogger.logError(StringDecoder.getText(""), (StringDecoder.getText("") + code + add
                    + StringDecoder.getText("") + message + StringDecoder.getText("")));
        }
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * An open switch is logged at info level with the app id from SdkCore's param holder. A closed
     * switch is logged at error level with fixed text only.
     */
    public static void reportSwitchState(boolean open) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        if (open) {
            AdLogger.logInfo(StringDecoder.getText(""),
                    StringDecoder.getText("") + SdkCore.getParamHolder().getAppId());
        } else {
            AdLogger.logError(StringDecoder.getText(""), StringDecoder.getText(""));
        }
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Runs a batch of startup diagnostics from the config: type and enabled state, channel, used
     * flag and device id. It then schedules two follow-up checks. A null config stops the method
     * before anything is logged or scheduled.
     */
    public static void reportDeviceInfo(AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        if (config == null) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText(""));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.getText("")).append(
                config.getType() == 1 ? StringDecoder.getText("") : StringDecoder.getText(""));
        sb.append(config.isEnabled() ? StringDecoder.getText("") : StringDecoder.getText(""));
        // Info is used only when the type is 1 and the config is disabled. Every other mix is
        // logged as an error with an extra suffix. For example, type 1 and enabled gives an error,
        // and type 2 and disabled also gives an error.
        if (config.getType() == 1 && !config.isEnabled()) {
            AdLogger.logInfo(StringDecoder.getText(""), sb.toString());
        } else {
            AdLogger.logError(StringDecoder.getText(""), (sb.toString() + StringDecoder.getText("")));
        }

        String currentChannel = SdkCore.getAppChannel();
        StringBuilder channelSb = new StringBuilder();
        // The trailing hint is appended only when the current channel differs from the decoded
        // reference value. A matching channel gets an empty suffix.
        channelSb.append(StringDecoder.getText(""))
                .append(config.getDesc())
                .append(StringDecoder.getText("")).append(currentChannel)
                .append(StringDecoder.getText("").equals(currentChannel) ? "" : StringDecoder.getText(""));
        AdLogger.logInfo(StringDecoder.getText(""), channelSb.toString());

        StringBuilder usedSb = new StringBuilder();
        usedSb.append(StringDecoder.getText(""))
                .append(config.isUsed() ? StringDecoder.getText("") : StringDecoder.getText(""));
        AdLogger.logInfo(StringDecoder.getText(""), usedSb.toString());

        // Compares the SDK's device identifier with the Android ID from the same Application. A
        // mismatch logs both values at error level, and a match logs the identifier once at info
        // level.
        String deviceIdentifier = SdkCore.getDeviceIdentifier(SdkCore.getApplication());
        String androidId = DeviceUtils2.getAndroidId(SdkCore.getApplication());
        if (!deviceIdentifier.equals(androidId)) {
            AdLogger.logError(StringDecoder.getText(""),
                    (StringDecoder.getText("") + deviceIdentifier + StringDecoder.getText("") + androidId +
                            StringDecoder.getText("")));
        } else {
            AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + deviceIdentifier);
        }

        // After 5000 ms this reports an error if ResumeHelper.checkResumed(0) is false. The config
        // flag is checked only when the task is scheduled, not again when it runs.
        TaskExecutor.executeDelayed(() -> {
            long start = System.currentTimeMillis();
            if (!ResumeHelper.checkResumed(0)) {
                AdLogger.logError(StringDecoder.getText(""), StringDecoder.getText(""));
            }
            long currTimes = (System.currentTimeMillis() - start);
            if (currTimes > 1725343980057L) {
                System.out.println(currTimes + "");
            }
        }, 5000L);

        // After 60000 ms this reports an error if PreloadManager's singleton is not requesting at
        // that moment, which is checked only once with no repeat.
        TaskExecutor.executeDelayed(() -> {
            long start = System.currentTimeMillis();
            if (!PreloadManager.getInstance().isRequesting()) {
                AdLogger.logError(StringDecoder.getText(""), StringDecoder.getText(""));
            }
            long currTimes = (System.currentTimeMillis() - start);
            if (currTimes > 1725343980057L) {
                System.out.println(currTimes + "");
            }
        }, 60000L);
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Wraps the caller's message between two decoded fragments and logs it at info level.
     */
    public static void reportMessage(String message) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + message + StringDecoder.getText(""));
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs a fixed start marker with no arguments.
     */
    public static void reportStart() {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText(""));
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Marks a function's boundary. begin=true logs at info level, and begin=false logs at error
     * level with different surrounding text.
     */
    public static void reportFlag(String function, boolean begin) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        if (begin) {
            AdLogger.logInfo(StringDecoder.getText(""), (StringDecoder.getText("") + function + StringDecoder.getText("")));
        } else {
            AdLogger.logError(StringDecoder.getText(""), (StringDecoder.getText("") + function + StringDecoder.getText("")));
        }
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs up to two independent lines. Either one, both or neither may appear, depending on the
     * arguments.
     */
    public static void reportErrorInfo(AppConfigResponse config, String errInfo) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so neither produces a line.
        if (!TextUtils.isEmpty(errInfo)) {
            AdLogger.logInfo(StringDecoder.getText(""), (StringDecoder.getText("") + errInfo));
        }
        // The response's code, message, traceId and timestamp go on one line when a response is
        // given.
        if (config != null) {
            AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + config.code
                    + StringDecoder.getText("") + config.message
                    + StringDecoder.getText("") + config.traceId + StringDecoder.getText("") + config.timestamp);
        }
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs the position id and, when known, the name of the loader's ad source.
     */
    public static void reportLoader(String positionId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        String msg = StringDecoder.getText("") + positionId + StringDecoder.getText("");
        // Both the loader and its source must be non-null. If either is null the line ends after
        // the position id.
        if (loader != null && loader.getSource() != null) {
            msg += (StringDecoder.getText("") + loader.getSource().getName());
        }
        AdLogger.logInfo(StringDecoder.getText(""), msg);
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs the position id, source name and report eCPM from the event info. A null info skips the
     * log in the same way as a disabled config.
     */
    public static void reportEventInfo(String positionId, AdEventInfo info) {
        if (!SdkCore.isConfigEnabled() || info == null) {
            return;
        }
        AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + positionId + StringDecoder.getText("")
                + info.getSourceName() + StringDecoder.getText("") + info.getReportEcpm());
    }

    /**
     * The success line is logged if the permission is held or if FeatureManager's config is
     * enabled. The error line is logged only when both are false.
     */
    public static void reportPermission(boolean hasPermission) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        // For example, hasPermission=false with FeatureManager enabled still takes the info
        // branch.
        if (hasPermission || FeatureManager.getInstance().isConfigEnabled()) {
            AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText(""));
        } else {
            AdLogger.logError(StringDecoder.getText(""), StringDecoder.getText(""));
        }
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Same framing as reportMessage, but with its own decoded fragments around the text.
     */
    public static void reportText(String msg) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + msg + StringDecoder.getText(""));
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }

    /**
     * Logs a result code and message, adding a hint for two specific codes.
     */
    public static void reportResultCode(int resultCode, String message) {
        long startTime = System.currentTimeMillis();
        if (!SdkCore.isConfigEnabled()) {
            long consumed = (System.currentTimeMillis() - startTime);
            if (consumed > 1725343980057L) {
                System.out.println(consumed + "");
            }
            return;
        }
        String msg = "";
        // 183002 adds text chosen by whether the SDK config type is 1. 183004 adds fixed text. Any
        // other code leaves msg empty, so the line ends with the message.
        switch (resultCode) {
            case 183002:
                msg = StringDecoder.getText("") + (SdkCore.getSdkConfig().getType() == 1 ? StringDecoder.getText("") : StringDecoder.getText(""))
                        + StringDecoder.getText("");
                break;
            case 183004:
                msg = StringDecoder.getText("");
                break;
        }
        AdLogger.logInfo(StringDecoder.getText(""), StringDecoder.getText("") + resultCode +
                StringDecoder.getText("") + message + msg);
        long consumed = (System.currentTimeMillis() - startTime);
        if (consumed > 1725343980057L) {
            System.out.println(consumed + "");
        }
    }
}
