package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The ad framework's start-up settings ({@link SdkCore#initCore}): the app's ids, keys and channel,
 * the ad sources' ids ({@link AdapterManager} registers a source only when its id is set), the debug,
 * login and preload switches and the listeners it calls back.
 */
@Data
public class AdConfig2 {
    private String appId;
    /** The Baidu source's app id (its loaders' setAppSid). */
    private String appSid;
    private String productId;
    private String region;
    private String secretKey;
    private String appKey;
    private String sdkKey;
    private String appName;
    private String productName;
    private String accountId;
    private String userId;
    private String channel;
    private String crashKey;
    private String trackerConfig;
    private String desc;
    private int type;
    private int statusCode;
    private int loginType = 1;
    /** Seconds between pushes; below 0 the push service keeps its own. */
    private int pushInterval = -1;
    /** Seconds between banner ad refreshes; 0 keeps a banner until it is closed. */
    private int refreshInterval;
    private int level;
    private boolean debug;
    private boolean enabled;
    private boolean used;
    private boolean loginRequired;
    private boolean lifecycleEnabled;
    private boolean preloadEnabled;
    private boolean standardMode;
    private boolean ready;
    /** The app has the privacy consent in hand: the permission check does not wait for sign-in. */
    private boolean privacyReady;
    /** During start-up the ad config fetch is left to a deferred refresh instead of 3 s later ({@link AdConfigManager2}). */
    private boolean deferredMode;
    /** The token of the last granted permission check. */
    private String userToken;
    /** The app's own check of a permission answer; none unless the app sets one. */
    private ResultLoader strictModeCheck;
    /** The IMEI is not read ({@link DeviceUtils2#getImei}). */
    private boolean imeiDisabled;
    /** No Android id is read: the device id stays blank unless the app presets one. */
    private boolean deviceIdDisabled;
    /** Device reports carry the fixed test device id instead of the real one. */
    private boolean fixedDeviceId;
    /** Debug builds: the settings name under which a tester's device id is looked up ({@link IdentifierLookup}). */
    private String debugIdentifier;
    /** The framework server the app names; blank when it names none. */
    private String serverUrl;
    /** The framework's services are supported in this build. */
    private boolean supported;
    /** Error reports to the config server are off ({@link RemoteConfigClient}). */
    private boolean disabled;
    /** The position map is fetched from the ad server at start-up ({@link AdConfigManager2#initialize}). */
    private boolean bootEnabled;
    /** The ad config requests go to the server's test paths ({@link AdConfigRequester}). */
    private boolean testEnvironment;
    /** The framework service the app declares, as DeviceInfoProvider reports it. */
    private Class<? extends BaseService> serviceClass;
    /** What the app adds to the framework's error-code reports ({@link EventReporter2}); none when blank. */
    private String extraInfo;
    private LogConfigE[] logConfigs;
    /** The app ids to use per key when {@link #appId} is blank. */
    private Map<String, List<String>> appIdsByKey;
    private IdListener idListener;
    private Finishable launchCallback;

    private String firstSourceId;
    private String secondSourceId;
    private String thirdSourceId;
    private String fourthSourceId;
    private String fourthSourceSecondId;
    private String fifthSourceId;
    private String sixthSourceId;
    private String sixthSourceSecondId;
    private String seventhSourceId;
    private String eighthSourceId;
    private String ninthSourceId;
    private String tenthSourceId;
    private String tenthSourceSecondId;
    private String eleventhSourceId;
    private String twelfthSourceId;
    private String fourteenthSourceId;
    private String fifteenthSourceId;
    private String sixteenthSourceId;
    private String sixteenthSourceSecondId;
    private String seventeenthSourceId;
    private String eighteenthSourceId;

    public ResultLoader isStrictMode() {
        return strictModeCheck;
    }

    public List<String> getAppIds(String key) {
        return appIdsByKey == null ? null : appIdsByKey.get(key);
    }
}
