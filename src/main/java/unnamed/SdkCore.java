/*
 * Holds the SDK's process-wide state in static fields and exposes it through static entry points.
 * These cover initialization, channel and settings lookup, user and auth queries handed to
 * services fetched from ServiceManager, stats and analytics reporting, ad cache listeners and a
 * shared parameter bundle. Setup runs in stages: initCore or initAll store the Application and the
 * AdConfig2 settings, initModules brings up storage, logging, lifecycle callbacks and ad config,
 * and only initAll sets initialized at the end. Many other methods first check initialized or
 * initializing, then throw, warn and return a default, or go on. Data given to handleData too
 * early is parked and replayed when initAll finishes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkCore {
    private static final int VALUE_TWO = 2;
    /**
     * Raised by initCore just before it runs initModules and cleared at the end of initAll. While
     * it is set, initAll skips its own initModules call, so initCore followed by initAll runs
     * module setup once. The guarded methods that accept either flag let calls through while it is
     * set.
     */
    private static boolean initializing;
    /**
     * Session key and expiry last given to setAccountInfo. It stays null until that call, and
     * hasLoginToken treats null as having no token.
     */
    private static LoginSession accountInfo;
    /**
     * Value given to handleData before initialization finished. flushPendingData replays it once
     * and then clears it. Each early call overwrites the last one, so only the newest value
     * survives until initAll completes.
     */
    private static String pendingValue = null;
    /**
     * The Application used by the static calls. initCore, initAll and initAgreement all set it.
     * getApplication falls back to Utils.getApp while it is still null.
     */
    private static Application appContext;
    /**
     * Becomes true near the end of initAll, after services, ad config and adapters exist, and is
     * never reset here. checkInitialized throws while it is false. initCore alone does not set it.
     */
    private static boolean initialized;
    /**
     * Settings supplied by the host app. Several methods read it without a null check:
     * initModules, checkAndStart, startLogin, getProductName and getDeviceParams. They throw
     * NullPointerException if called before initCore, initAll or setSdkConfig store a value.
     */
    private static AdConfig2 sdkSettings;
    private static final int VALUE_ONE = 1;
    /**
     * Listener stored by setConfig. fetchUserInfoInternal hands it the loaded user, or null when
     * loading fails.
     */
    private static AppConfig config;
    /**
     * Holds the result of AppHelper.getProcessName. It is looked up again on each call while it is
     * null or empty, and isCurrentPackage compares it with the package name.
     */
    private static String cachedChannel;
    /**
     * Plain holder behind getPendingData() and setPendingData(String). The Context overload of
     * getPendingData does not read it.
     */
    private static String pendingData;
    /**
     * One shared bundle that addParam, putParam and putValue change in place and then return, so
     * those calls can be chained. getDeviceIdentifier reads its app id first.
     */
    private static ConfigBean paramBundle = new ConfigBean();
    private static boolean strictMode;

    /**
     * Private, so SDK_INSTANCE is the only instance; everything else in the class is reached
     * through static members.
     */
    private SdkCore() {
    }

    /**
     * Lighter entry point. It stores the Application and stops early if the package check rejects
     * it. Otherwise it stores the settings, applies debug logging, loads permission settings and
     * runs module setup once. Because the settings are stored only after the check, a rejected
     * call leaves sdkSettings as it was. This path never sets initialized, so methods guarded by
     * checkInitialized keep throwing until initAll completes.
     */
    @MainThread
    public static void initCore(Application application, AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        appContext = application;
        // checkPackageName returns false when the rewritten process name occurs in a decoded list.
        // In that case nothing beyond the Application reference is kept.
        if (!checkPackageName(application)) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        sdkSettings = config;
        Logger2.setDebugMode(config.isDebug());
        AuthHelperInit.init(application);
        PermissionSettings.getInstance().loadSettings();
        // A device option can skip user-agent setup here; initAll calls initUserAgent without that
        // option.
        if (!DeviceFlags.Options.isUserAgentSkipped()) {
            DeviceUtils2.initUserAgent(appContext);
        }
        // False unless initAll already completed. initializing is raised before initModules, so
        // isInitializing reports true during module setup and a later initAll skips repeating it.
        if (!initialized) {
            initializing = true;
            initModules();
        }
        // Reports whether FeatureManager is enabled, using the same flag that gates
        // fetchUserInfoInternal.
        AdStatReporter.reportPermission(FeatureManager.getInstance().isEnabled());
        // Login and the user fetch run only when the process name equals the package name, so
        // secondary processes skip both. Login also needs isLoginRequired true, because startLogin
        // throws IllegalStateException otherwise, and auto-login must not be skipped by the device
        // option.
        if (isCurrentPackage(appContext)) {
            if (config.isLoginRequired() && !DeviceFlags.Options.isAutoLoginSkipped()) {
                startLogin();
            }
            // Does nothing unless FeatureManager is enabled; see fetchUserInfoInternal.
            fetchUserInfoInternal();
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Brings up shared infrastructure in a fixed order. Utils and MMKV come first, then
     * ServiceManager and the log configs, then lifecycle callbacks and stats, then the file
     * downloader, cache subscriber, ad config and crash reporting. It reads sdkSettings for the
     * log configs and crash key without a null check, so both callers store the settings before
     * calling it.
     */
    private static void initModules() {
        long startTime = System.currentTimeMillis();
        Utils.init(appContext);
        // MMKV must be initialized before any MMKV store is opened, so this comes ahead of
        // ServiceManager.init and the config managers below, which may read stored values.
        MMKV.initialize(appContext);
        // Verbose MMKV logging is turned on only when the settings' debug flag is set.
        if (isConfigEnabled()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ServiceManager.init(appContext);
        LogConfigE[] logConfigs = sdkSettings.getLogConfigs();
        // When the settings give a null log config array, AgreementHelper's defaults are installed
        // instead. An empty array is not null and is passed through unchanged.
        if (logConfigs == null) {
            LogConfigE[] defaultConfigs = AgreementHelper.getDefaultLogConfigs();
            LogConfigManager.getInstance().setConfigs(defaultConfigs);
        } else {
            LogConfigManager.getInstance().setConfigs(logConfigs);
        }
        // Computed once and reused below. Activity lifecycle callbacks, AdManager2 and
        // AppInitHelper are registered only in the process whose name equals the package name.
        boolean isCurrentPackage = isCurrentPackage(appContext);
        if (isCurrentPackage) {
            ActivityTracker activityTracker = new ActivityTracker(sdkSettings);
            appContext.registerActivityLifecycleCallbacks(activityTracker);
            appContext.registerActivityLifecycleCallbacks(AdManager2.getInstance());
            AppInitHelper.getInstance().init(appContext);
        }
        // The session start is reported in every process, including secondary ones.
        StatsReporter2.getInstance(appContext).reportSessionStart();
        // Extra lifecycle hooks and the device and app info uploads run only in the main process,
        // and only when the settings enable lifecycle handling.
        if (isCurrentPackage && sdkSettings != null && sdkSettings.isLifecycleEnabled()) {
            appContext.registerActivityLifecycleCallbacks(new LifecycleHook());
            DeviceInfoUtils.uploadDeviceInfo();
            DeviceInfoUtils.reportAppInfo();
        }
        if (sdkSettings != null) {
            // Copies the debug flag into ConfigHolder for code that reads it statically rather
            // than through sdkSettings.
            ConfigHolder.debug = sdkSettings.isDebug();
        }
        com.liulishuo.filedownloader.FileDownloader.setup(appContext);
        new CacheConfigSubscriber().register2();
        AdConfigManager2.getInstance().initialize();
        AdConfigCache.triggerCachedIdRefresh();
        CrashInit.init(sdkSettings.getCrashKey());

        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Full initialization. It records the agreement state, checks the channel in debug mode,
     * stores the Application and settings, runs the package check, sets up modules, device id, ad
     * config and adapters, and then marks the SDK initialized. A repeat call returns right after
     * initSdk because initialized is already true, so settings given to it are ignored. Steps
     * after initialized is set can rely on checkInitialized passing: launch reporting, deferred
     * login, the push interval and the replay of parked data.
     */
    @MainThread
    public static void initAll(Application application, AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        // initSdk passes checkLogin false, so every call, repeats included, records the agreement
        // state as (false, true) before anything else.
        initSdk(application, false);
        if (initialized) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        // In debug mode a non-empty channel must parse as an int. For example "12a" throws
        // NumberFormatException out of initAll before the settings are stored; "12" passes and is
        // discarded. Release builds skip the check.
        if (config.isDebug()) {
            String channel = config.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                // throws if the value is not numeric
                Integer.parseInt(channel);
            }
        }
        // The Application and settings are stored before the package check, unlike in initCore.
        // After a rejection, getters therefore still see these settings while initialized stays
        // false.
        Utils.init(application);
        appContext = application;
        Logger2.setDebugMode(config.isDebug());
        sdkSettings = config;
        AuthHelperInit.init(application);
        SetupHelper.setup(application);
        SystemClock.currentThreadTimeMillis();
        // Same check as initCore. A rejected process returns with initialized false, so every
        // method guarded by checkInitialized keeps throwing there.
        if (!checkPackageName(application)) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        // These two run before module setup. startPostInit only queues its request on
        // TaskExecutor, so that request may overlap the steps below.
        applyReflectionFlag();
        startPostInit(application, config);
        PermissionSettings.getInstance().loadSettings();
        DeviceUtils2.initUserAgent(appContext);
        // Skipped when initCore already ran initModules and left initializing raised.
        if (!initializing) {
            initModules();
        }
        // The device id manager gets the Application and settings before the device info report
        // that reads from the same settings.
        DeviceIdManager.getInstance().init(appContext, config);
        AdStatReporter.reportDeviceInfo(config);
        AdConfigCache.getAdRepository();
        // Ad config calls run in this order: load the stored config, fetch when due, then run any
        // deferred refresh.
        AdConfigManager2.getInstance().loadConfig();
        AdConfigManager2.getInstance().fetchIfDue();
        AdConfigManager2.getInstance().runDeferredRefresh();
        ImageOptions.init(appContext);
        // The adapters are created from the settings before initialized is set. notifyActivities
        // and setNotifyEnabled read them later.
        AdapterManager.createInstance(config);
        // From here on checkInitialized passes. initializing is cleared in the same step, so the
        // methods that accept either flag now go only by initialized.
        initialized = true;
        initializing = false;
        // Launch and startup stats, plus the deferred login and user fetch, happen only in the
        // main process.
        if (isCurrentPackage(appContext)) {
            StatsReporter2.getInstance(application).reportLaunch();
            StatsReporter2.getInstance(application).reportStartup();
            startDeferredInit(application);
        }
        // A negative interval leaves PushService untouched. Zero and positive values are passed on
        // as they are.
        if (config.getPushInterval() >= 0) {
            PushService.getInstance().setInterval(config.getPushInterval());
        }
        // Runs after initialized is true, so handleData processes the parked value instead of
        // parking it again.
        flushPendingData();
        StatsService.getInstance().startReporting();
        // The agreement helper and permission checker are set up only when the debug flag is on.
        if (isConfigEnabled()) {
            AgreementHelper.setup(application);
            PermissionChecker.init(application);
        }
        new VideoChangeObserver().registerObserver(application);

        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Queues an app-id request on TaskExecutor. With a null config or an empty app id it logs a
     * warning and sends nothing. The request carries the channel resolved by
     * getPendingData(Context) and is set for no retries, no cache, quiet logging and async
     * sending. It is marked secure only when the debug flag is on.
     */
    public static void startPostInit(Context context, AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        String appId = config != null ? config.getAppId() : "";
        if (TextUtils.isEmpty(appId)) {
            Logger2.warn(null, StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        String appIdCopy = appId;
        TaskExecutor.execute(() -> {
            long innerStartTime = System.currentTimeMillis();
            Logger2.log(null,
                    StringUtils2.decode("")
                            + appIdCopy);
            // The channel is resolved inside the task, so it reflects the settings at the time the
            // task runs rather than at the time it was queued.
            RequestParams params = new RequestParams(appIdCopy, getPendingData(context));
            params.setMaxRetries(0);
            params.setCacheEnabled(false);
            params.setVerbose(false);
            params.setSecure(isConfigEnabled());
            // The handler is enabled and its callback registered with ServiceBuilder before
            // dispatch sends the parameters, so the reply has somewhere to go.
            ResponseHandler.setEnabled(true);
            params.setAsync(true);
            ServiceBuilder.getInstance().send(context, ResponseHandler.createCallback());
            ResponseHandler.dispatch(context, params);
            Logger2.log(null,
                    StringUtils2.decode(""));
            long innerEndTime = System.currentTimeMillis();
            long innerCallTime = innerEndTime - innerStartTime;
            if(innerCallTime > 1725343980014L){
                System.out.println(innerCallTime+"");
            }
        });
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Runs login, preload and the user fetch as one TaskExecutor task once initAll is done. It
     * reads sdkSettings again for each step, so a setSdkConfig call in between takes effect on the
     * next step. Each step checks its own flag first, because startLogin and checkAndStart throw
     * IllegalStateException when their flag is off. The task then runs DeferredTask and logs the
     * channel and device identifier.
     */
    private static void startDeferredInit(Application application) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long innerStartTime = System.currentTimeMillis();
            AdConfig2 currentConfig = sdkSettings;
            if (currentConfig != null && currentConfig.isLoginRequired()) {
                startLogin();
            }
            AdConfig2 currentConfig2 = sdkSettings;
            if (currentConfig2 != null && currentConfig2.isPreloadEnabled()) {
                checkAndStart();
            }
            // Unlike initCore, this path does not check the process here; startDeferredInit is
            // only called from the main-process branch of initAll.
            if (sdkSettings != null) {
                fetchUserInfoInternal();
            }
            DeferredTask.execute();
            Log.i(StringUtils2.decode(""), StringUtils2.decode("")
                    + getAppChannel()
                    + StringUtils2.decode("")
                    + getDeviceIdentifier(application));
            long innerEndTime = System.currentTimeMillis();
            long innerCallTime = innerEndTime - innerStartTime;
            if(innerCallTime > 1725343980014L){
                System.out.println(innerCallTime+"");
            }
        });
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Forwards to initAgreement with the second flag fixed to true.
     */
    public static void initSdk(Application application, boolean checkLogin) {
        long startTime = System.currentTimeMillis();
        initAgreement(application, checkLogin, true);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Stores the Application and hands both flags to FeatureManager. Nothing else is set up, so it
     * can run before initCore or initAll.
     */
    public static void initAgreement(Application application, boolean enable, boolean check) {
        long startTime = System.currentTimeMillis();
        appContext = application;
        FeatureManager.getInstance().setAgreementState(enable, check);

        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Throws RuntimeException until initAll has completed. After that it runs the settings' launch
     * callback, which must be non-null.
     */
    public static void startMainFlow() {
        long startTime = System.currentTimeMillis();
        checkInitialized();
        sdkSettings.getLaunchCallback().onDone();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * True for any login type other than 1. getLoginStatus returns 1 while no settings are stored,
     * so this is false before initialization.
     */
    public static boolean isNotRestricted() {
        long startTime = System.currentTimeMillis();
        boolean result = getLoginStatus() != 1;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Looks up the auth service on every call and answers false when ServiceManager has none.
     */
    public static boolean isMember() {
        long startTime = System.currentTimeMillis();
        ResultCallbacks authCenter = ServiceManager.getService(ResultCallbacks.class);
        if (authCenter == null) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return false;
        }
        boolean result = authCenter.isLoggedIn();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Returns 0 when no auth service is registered; otherwise the service's expire time, passed
     * through unchanged.
     */
    public static long getRemainingTime() {
        long startTime = System.currentTimeMillis();
        ResultCallbacks authCenter = ServiceManager.getService(ResultCallbacks.class);
        if (authCenter == null) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return 0;
        }
        long remainingTime = authCenter.getExpireTime();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return remainingTime;
    }

    /**
     * Fixed version number built into this class; it does not depend on the settings.
     */
    public static int getSdkVersionCode() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return 30310;
    }

    /**
     * Guarded: throws until initAll completes, then reads the status code from the settings.
     */
    public static int getStatusCode() {
        long startTime = System.currentTimeMillis();
        checkInitialized();
        int statusCode = sdkSettings.getStatusCode();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return statusCode;
    }

    /**
     * Returns the settings' debug flag, and false while no settings are stored. Several branches
     * use it to turn on debug-only behavior: MMKV logging, secure requests, the AgreementHelper
     * channel and the setup at the end of initAll.
     */
    public static boolean isConfigEnabled() {
        long startTime = System.currentTimeMillis();
        boolean isDebug = sdkSettings == null ? false : sdkSettings.isDebug();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return isDebug;
    }

    public static boolean isStrictMode() {
        long startTime = System.currentTimeMillis();
        boolean result = strictMode;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Precondition: the stored settings must have preload enabled. Otherwise this throws
     * IllegalStateException, or NullPointerException when no settings are stored. It then asks
     * PermissionManager for permissions using the stored Application.
     */
    public static void checkAndStart() {
        long startTime = System.currentTimeMillis();
        if (!sdkSettings.isPreloadEnabled()) {
            IllegalStateException exception = new IllegalStateException(StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            throw exception;
        }
        PermissionManager.getInstance().requestPermission(appContext);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Precondition: the stored settings must require login, or this throws IllegalStateException;
     * with no settings it throws NullPointerException. It then starts LoginManager with the stored
     * Application and a completion Runnable that does no work.
     */
    public static void startLogin() {
        long startTime = System.currentTimeMillis();
        if (!sdkSettings.isLoginRequired()) {
            IllegalStateException exception = new IllegalStateException(StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            throw exception;
        }
        LoginManager.getInstance(appContext).start(appContext, new Runnable() {
            // no completion work is needed
            @Override
            public void run() {
                long innerStartTime = System.currentTimeMillis();
                long innerEndTime = System.currentTimeMillis();
                long innerCallTime = innerEndTime - innerStartTime;
                if(innerCallTime > 1725343980013L){
                    System.out.println(innerCallTime+"");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Forwards the event to PermissionSettings with the boolean argument false.
     */
    public static void postEvent(EventData eventData) {
        long startTime = System.currentTimeMillis();
        PermissionSettings.getInstance().requestWithListener(eventData, false);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Guard for methods that need full initialization. It throws RuntimeException with a decoded
     * message while initialized is false, which covers the time after initCore alone and the
     * middle of initAll.
     */
    private static void checkInitialized() {
        long startTime = System.currentTimeMillis();
        if (!initialized) {
            RuntimeException exception = new RuntimeException(StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            throw exception;
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns null before initAll completes, or when ServiceManager has no FunctionInnerBuy
     * service, so callers must handle null.
     */
    @Nullable
    public static FunctionInnerBuy getInnerBuyManager() {
        long startTime = System.currentTimeMillis();
        if (initialized) {
            FunctionInnerBuy manager = ServiceManager.getService(FunctionInnerBuy.class);
            if (manager != null) {
                long endTime = System.currentTimeMillis();
                long callTime = endTime - startTime;
                if(callTime > 1725343980014L){
                    System.out.println(callTime+"");
                }
                return manager;
            }
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return null;
    }

    /**
     * Returns null when there is no user service or no current user. Otherwise it returns the
     * user's id, which may itself be null.
     */
    public static String getUserId() {
        long startTime = System.currentTimeMillis();
        UserInfoManager userService = ServiceManager.getService(UserInfoManager.class);
        if (userService != null) {
            UserInfo userInfo = userService.getCurrentUser();
            if (userInfo != null) {
                String userId = userInfo.getUserId();
                long endTime = System.currentTimeMillis();
                long callTime = endTime - startTime;
                if(callTime > 1725343980014L){
                    System.out.println(callTime+"");
                }
                return userId;
            }
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return null;
    }

    /**
     * Same fallbacks as getUserId: null without a service or a current user.
     */
    public static String getAliUserId2() {
        long startTime = System.currentTimeMillis();
        UserInfoManager userService = ServiceManager.getService(UserInfoManager.class);
        if (userService != null && userService.getCurrentUser() != null) {
            String aliUserId = userService.getCurrentUser().getAliUserId();
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return aliUserId;
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return null;
    }

    /**
     * Returns 0 as the fallback when there is no user service or no current user.
     */
    public static int getMustangUserNum() {
        long startTime = System.currentTimeMillis();
        UserInfoManager userService = ServiceManager.getService(UserInfoManager.class);
        if (userService != null) {
            UserInfo userInfo = userService.getCurrentUser();
            if (userInfo != null) {
                int mustangUserNum = userInfo.getMustangUserNum();
                long endTime = System.currentTimeMillis();
                long callTime = endTime - startTime;
                if(callTime > 1725343980014L){
                    System.out.println(callTime+"");
                }
                return mustangUserNum;
            }
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return 0;
    }

    /**
     * Reads the activity that ActivityTracker recorded. initModules registers that tracker only in
     * the main process.
     */
    public static Activity getTopActivity() {
        long startTime = System.currentTimeMillis();
        Activity result = ActivityTracker.getCurrentActivity();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Without an auth service, a non-null handler is called at once with false, two decoded
     * strings and an empty JSONObject, so it still receives a result. A null handler means the
     * call silently does nothing.
     */
    public static void requestAuth(String key, String oaId, ResultCallbacks.ErrorHandler errorHandler) {
        long startTime = System.currentTimeMillis();
        ResultCallbacks authCenter = ServiceManager.getService(ResultCallbacks.class);
        if (authCenter == null) {
            if (errorHandler != null) {
                errorHandler.onResult(false,
                        StringUtils2.decode(""),
                        StringUtils2.decode(""), new JSONObject());
            }
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        authCenter.requestAuth(key, oaId, errorHandler);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * The AliPayService must be registered, because the lookup result is used without a null
     * check. This variant always asks for fullscreen.
     */
    public static void showDialogDefault(Activity activity, AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        ServiceManager.getService(AliPayService.class).login(activity, true, callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Same as showDialogDefault except that the caller chooses the fullscreen flag.
     */
    public static void showUpgradeDialog(Activity activity, boolean fullscreen, AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        ServiceManager.getService(AliPayService.class).login(activity, fullscreen, callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Same fallback as requestAuth, but a present service gets a refresh request for the key
     * instead of an auth request.
     */
    public static void sendRequest(String key, ResultCallbacks.ErrorHandler errorHandler) {
        long startTime = System.currentTimeMillis();
        ResultCallbacks authCenter = ServiceManager.getService(ResultCallbacks.class);
        if (authCenter == null) {
            if (errorHandler != null) {
                errorHandler.onResult(false,
                        StringUtils2.decode(""),
                        StringUtils2.decode(""), new JSONObject());
            }
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        authCenter.requestRefresh(key, errorHandler);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns null when no auth service is registered; otherwise the service's current token.
     */
    public static String getSessionToken() {
        long startTime = System.currentTimeMillis();
        ResultCallbacks service = ServiceManager.getService(ResultCallbacks.class);
        if (service == null) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return null;
        }
        String sessionToken = service.getSessionToken();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return sessionToken;
    }

    /**
     * Returns the time PermissionManager recorded for the key, as stored by saveSessionKey.
     */
    public static long getCount(String key) {
        long startTime = System.currentTimeMillis();
        long recordTime = PermissionManager.getInstance().getRecordTime(key);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return recordTime;
    }

    /**
     * Records the request time under the key; getCount reads it back.
     */
    public static void saveSessionKey(String key) {
        long startTime = System.currentTimeMillis();
        PermissionManager.getInstance().recordRequestTime(key);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Posts an EventMessage of type 0 that wraps the ad id and extra. It goes to the default
     * EventBus, so only subscribers registered there receive it.
     */
    public static void postMessage(String adId, String extra) {
        long startTime = System.currentTimeMillis();
        EventBus.getDefault().post(new EventMessage(0, new EventPayload(adId, extra)));
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Goes through StatsReporter2 with the stored Application, so it relies on appContext having
     * been set.
     */
    public static void recordEvent(String s) {
        long startTime = System.currentTimeMillis();
        StatsReporter2.getInstance(appContext).reportWithPendingId(s);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Reports a named duration through the same reporter; the value is passed on unchanged.
     */
    public static void recordTime(String key, long value) {
        long startTime = System.currentTimeMillis();
        StatsReporter2.getInstance(appContext).reportDuration(key, value);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Counterpart to the session start that initModules reports.
     */
    public static void stopSession() {
        long startTime = System.currentTimeMillis();
        StatsReporter2.getInstance(appContext).reportSessionEnd();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * The process name is looked up only while the cache is null or empty, so an empty result is
     * retried on the next call. Once a name is found it is kept for the life of the process.
     */
    public static String getCachedChannel(Context context) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = AppHelper.getProcessName(context);
        }
        String result = cachedChannel;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Asks ConfigService to fetch with type 1. ConfigService must be registered, because the
     * lookup is not null-checked.
     */
    public static void startConfigFetch(Context context, AppConfig listener) {
        long startTime = System.currentTimeMillis();
        ServiceManager.getService(ConfigService.class).fetchConfig(context, 1, listener);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Keeps the listener for fetchUserInfoInternal and also gives it to ConfigService, so both
     * paths report to the same object.
     */
    public static void setConfig(AppConfig callback) {
        long startTime = System.currentTimeMillis();
        config = callback;
        ServiceManager.getService(ConfigService.class).setCallback(callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Hands the activity and callback to FeatureManager's agreement dialog.
     */
    public static void showAgreement(Activity activity, ActivityCallback callback) {
        long startTime = System.currentTimeMillis();
        FeatureManager.getInstance().showAgreementDialog(activity, callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static void showUserDialog(Activity activity) {
        long startTime = System.currentTimeMillis();
        FeatureManager.getInstance().showDialog(activity);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Replaces any earlier session. hasLoginToken becomes false again only if the new key is null
     * or empty.
     */
    public static void setAccountInfo(String sessionKey, long expireTime) {
        long startTime = System.currentTimeMillis();
        accountInfo = new LoginSession(sessionKey, expireTime);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static LoginSession getAccountInfo() {
        long startTime = System.currentTimeMillis();
        LoginSession result = accountInfo;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Passes through BalanceProvider's value without rounding or scaling.
     */
    public static BigDecimal getBalance() {
        long startTime = System.currentTimeMillis();
        BigDecimal result = BalanceProvider.getInstance().getBalance();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Runs during or after initialization; otherwise it only logs a warning. ConfigManager decides
     * whether a logout tip is shown for this activity.
     */
    @Deprecated
    public static void showLoginDialog(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        ConfigManager configManager = ConfigManager.getInstance(activity);
        configManager.showLogoutTipIfNeeded(activity);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Runs during or after initialization. LogoutTipActivity is started only when ConfigManager's
     * callback reports true.
     */
    @Deprecated
    public static void showLogoutTip(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        ConfigManager configManager = ConfigManager.getInstance(activity);
        // The callback may run after this method returns, and it uses the activity that was
        // captured here.
        configManager.requestConfig(b -> {
            long innerStartTime = System.currentTimeMillis();
            if (b) {
                LogoutTipActivity.start(activity);
            }
            long innerEndTime = System.currentTimeMillis();
            long innerCallTime = innerEndTime - innerStartTime;
            if(innerCallTime > 1725343980014L){
                System.out.println(innerCallTime+"");
            }
        });
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns false with a warning before initialization starts; otherwise returns ConfigManager's
     * flag for the stored Application.
     */
    @Deprecated
    public static boolean isLogoutPending() {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return false;
        }
        boolean result = ConfigManager.getInstance(appContext).isFlagSet();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    public static String getPendingData() {
        long startTime = System.currentTimeMillis();
        String result = pendingData;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    public static void setPendingData(String data) {
        long startTime = System.currentTimeMillis();
        pendingData = data;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns one of two decoded strings. The first is used when settings exist and are not in
     * standard mode. The second is used otherwise, including when no settings are stored.
     */
    public static String getModeValue() {
        long startTime = System.currentTimeMillis();
        AdConfig2 currentConfig = sdkSettings;
        if (currentConfig != null && !currentConfig.isStandardMode()) {
            String result = StringUtils2.decode("");
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return result;
        }
        String result = StringUtils2.decode("");
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Codes 5, 6, 7, 10, 10029 and 10030 are dropped silently, and any other code is reported with
     * its message. For example 404 is reported, while 10029 is not.
     */
    public static void handleErrorCode(int errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();
        if (errorCode != 5 && errorCode != 6 && errorCode != 7 && errorCode != 10 && errorCode != 10029 && errorCode != 10030) {
            PermissionSettings.getInstance().reportClick(errorCode, errorMsg);
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Before initAll completes, the value is parked and the call returns. After that, an empty
     * value is ignored; any other value becomes the settings' user id and is passed to
     * DataHandler.
     */
    public static void handleData(String data) {
        long startTime = System.currentTimeMillis();
        // Parking happens before the empty check, so an empty early value is also parked.
        // flushPendingData then skips it.
        if (!initialized) {
            // kept until initialization finishes
            pendingValue = data;
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(data)) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        // The user id is set on the settings before DataHandler runs, so DataHandler sees the new
        // id if it reads the settings.
        if (sdkSettings != null) {
            sdkSettings.setUserId(data);
        }
        DataHandler.getInstance(appContext).handleData(data);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Called by initAll once initialized is true. The field is cleared only after handleData
     * returns, so if handleData throws, the value stays parked.
     */
    private static void flushPendingData() {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingValue)) {
            handleData(pendingValue);
            pendingValue = null;
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns null before initAll completes or when no AdProvider is registered.
     */
    @Nullable
    public static AdProvider getAdService() {
        long startTime = System.currentTimeMillis();
        if (initialized) {
            AdProvider adService = ServiceManager.getService(AdProvider.class);
            if (adService != null) {
                long endTime = System.currentTimeMillis();
                long callTime = endTime - startTime;
                if(callTime > 1725343980014L){
                    System.out.println(callTime+"");
                }
                return adService;
            }
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return null;
    }

    /**
     * Resolves the channel with the stored Application through the full fallback chain of
     * getPendingData(Context).
     */
    public static String getAppChannel() {
        long startTime = System.currentTimeMillis();
        String result = getPendingData(appContext);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * The raw settings channel, empty when no settings are stored. Unlike getAppChannel, it
     * applies no fallbacks.
     */
    public static String getChannelId() {
        long startTime = System.currentTimeMillis();
        String appChannel = sdkSettings != null ? sdkSettings.getChannel() : "";
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return appChannel;
    }

    /** The framework's services are supported in this build (the settings say so). */
    public static boolean isSupported() {
        // False while no settings are stored, so this does not throw before initialization.
        return sdkSettings != null && sdkSettings.isSupported();
    }

    /** The framework server the app names in its settings; blank when it names none. */
    public static String getServerUrl() {
        // A null URL from the settings becomes an empty string.
        return sdkSettings != null && sdkSettings.getServerUrl() != null ? sdkSettings.getServerUrl() : "";
    }

    /** The region (zone) the app is set up for. */
    public static String getRegionCode() {
        // Null from the settings, or no settings at all, gives an empty string.
        return sdkSettings != null && sdkSettings.getRegion() != null ? sdkSettings.getRegion() : "";
    }

    /**
     * Resolves a channel by priority. It starts with the settings channel. In debug mode a
     * non-null AgreementHelper channel replaces it. If the result is still empty, the channel read
     * from the APK is used, and a decoded default is the last resort. With a null context only the
     * settings channel and the default are used. For example: settings channel empty, debug off,
     * and the APK holds a channel, so the APK channel is returned.
     */
    public static String getPendingData(Context context) {
        long startTime = System.currentTimeMillis();
        String result = sdkSettings != null ? sdkSettings.getChannel() : null;
        if (context != null) {
            if (isConfigEnabled()) {
                String channel = AgreementHelper.getChannel();
                if (channel != null) {
                    result = channel;
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = ChannelUtils2.INSTANCE.getChannelFromApk(context);
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = StringUtils2.decode("");
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Empty when no settings are stored; otherwise the settings' key.
     */
    public static String getAppKey() {
        long startTime = System.currentTimeMillis();
        String sdkKey = sdkSettings != null ? sdkSettings.getSdkKey() : "";
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return sdkKey;
    }

    /**
     * The bundle's app id wins when it is set. Otherwise the user agent from DeviceUtils2 is used.
     */
    public static String getDeviceIdentifier(Context context) {
        long startTime = System.currentTimeMillis();
        String deviceId = getParamHolder().getAppId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils2.getUserAgent(context);
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return deviceId;
    }

    /**
     * Returns the cached process name from getCachedChannel, with the stored Application.
     */
    public static String getAppPackage() {
        long startTime = System.currentTimeMillis();
        String result = getCachedChannel(appContext);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * True when the process name equals the package name, which is the app's main process. A
     * process named "pkg:remote" in package "pkg" gives false.
     */
    public static boolean isCurrentPackage(Context context) {
        long startTime = System.currentTimeMillis();
        boolean result = TextUtils.equals(getAppPackage(), context.getPackageName());
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Builds the device info, adds the current time, signs the object as it stands and adds the
     * signature. Common parameters are appended after the signature is computed. On JSONException
     * the partly built object is still returned as a string.
     */
    public static String getSignedParams(Context context) {
        long startTime = System.currentTimeMillis();
        JSONObject object = DeviceReportBuilder.buildDeviceInfoJson(context);
        try {
            long timestamp = System.currentTimeMillis();
            object.put(StringUtils2.decode(""), timestamp);
            String sign = Convert.signParams(object);
            object.put(StringUtils2.decode(""), sign);
            ParamsHelper.appendCommon(object);
        } catch (JSONException ignored) {
            // the parameters are returned as far as they were built
        }
        String result = object.toString();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Needs stored settings, because the channel is read without a null check. The user agent is
     * hashed and encoded only when it is non-empty; otherwise both entries are empty strings. The
     * inner catch keeps the earlier entries when hashing or encoding fails.
     */
    public static JSONObject getDeviceParams() {
        long startTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            String userAgent = DeviceUtils2.getUserAgent(appContext);
            object.put(StringUtils2.decode(""), sdkSettings.getChannel());
            object.put(StringUtils2.decode(""), StringUtils2.decode(""));
            try {
                String hashed = !TextUtils.isEmpty(userAgent) ? HashUtil.hash(userAgent) : "";
                object.put(StringUtils2.decode(""), hashed);
                String encoded = !TextUtils.isEmpty(userAgent) ? Convert.encode(userAgent) : "";
                object.put(StringUtils2.decode(""), encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return object;
    }

    /**
     * Requires initAll to have completed; otherwise it logs a warning and returns. It builds a
     * JSON launch request whose inner value joins the region code, a decoded separator and the app
     * name, and passes it to WebLauncher.
     */
    public static void openDefaultPage(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringUtils2.decode(""), StringUtils2.decode(""));
            JSONObject value = new JSONObject();
            String pageValue = DeviceReportBuilder.getRegionCode()
                    + StringUtils2.decode("")
                    + AppHelper.getAppName(SdkCore.getApplication());
            value.put(StringUtils2.decode(""), pageValue);
            value.put(StringUtils2.decode(""), true);
            jsonObject.put(StringUtils2.decode(""), value);
            WebLauncher.launch(activity, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Hands the activity to each adapter that AdapterManager holds, in list order. It throws
     * before initAll completes, since the adapters are created only there.
     */
    public static void notifyActivities(Activity activity) {
        long startTime = System.currentTimeMillis();
        checkInitialized();
        List<AdRequest3> adapters = AdapterManager.getInstance().getAdapters();
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).prepareActivity(activity);
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Requires initAll to have completed; otherwise it only warns. It passes the flag on to
     * PreloadManager's config fetch.
     */
    public static void setSwitch(boolean enabled) {
        long startTime = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        PreloadManager.getInstance().fetchPreloadConfig(enabled);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Same guard as setSwitch; a completed init triggers PreloadManager.preload.
     */
    public static void clearSwitch() {
        long startTime = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        PreloadManager.getInstance().preload();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Forwards the action name and callback to PermissionSettings' account loading.
     */
    public static void requestAction(String actionName, ActionCallback callback) {
        long startTime = System.currentTimeMillis();
        PermissionSettings.getInstance().loadAccount(actionName, callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns FeatureManager's answer for the given response.
     */
    public static boolean checkFeature(AppConfigResponse featureCheck) {
        long startTime = System.currentTimeMillis();
        boolean result = FeatureManager.getInstance().checkFeature(featureCheck);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Passes the key and callback to PermissionSettings.
     */
    public static void registerCallback(int key, ConfigCallback callback) {
        long startTime = System.currentTimeMillis();
        PermissionSettings.getInstance().requestConfig(key, callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Accepts data during or after initialization; otherwise it warns and drops it.
     */
    public static void uploadData(JSONObject data) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        AnalyticsManager.getInstance().reportData(data);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Hands the code to PermissionSettings to be scheduled on the main thread.
     */
    public static void reportStatus(int code) {
        long startTime = System.currentTimeMillis();
        PermissionSettings.getInstance().scheduleOnMain(code);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static void refreshData() {
        long startTime = System.currentTimeMillis();
        PermissionSettings.getInstance().scheduleRefresh();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Same guard as uploadData; before initialization the log is dropped with a warning.
     */
    public static void uploadLog(JSONObject logData) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        AnalyticsManager.getInstance().uploadLog(logData);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Passes the string to WebLauncher as is, with no guard.
     */
    public static void openWebPage(Context context, String url) {
        long startTime = System.currentTimeMillis();
        WebLauncher.launch(context, url);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns PermissionSettings' enabled flag, not FeatureManager's.
     */
    public static boolean isOnline() {
        long startTime = System.currentTimeMillis();
        boolean result = PermissionSettings.getInstance().isEnabled();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Passes the key and listener to AdapterManager.
     */
    public static void registerListener(String key, ListenerCallback listener) {
        long startTime = System.currentTimeMillis();
        AdapterManager.getInstance().startWithCallback(key, listener);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * UserInfoManager must be registered, because the lookup is used without a null check.
     */
    public static void setUserStateListener(UserInfoCallback listener) {
        long startTime = System.currentTimeMillis();
        ServiceManager.getService(UserInfoManager.class).addUserInfoListener(listener);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static DeviceHelper getDeviceHelper() {
        long startTime = System.currentTimeMillis();
        DeviceHelper result = DeviceHelper.getInstance();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Returns false with a warning before initialization starts; otherwise returns TaskCenter's
     * flag.
     */
    public static boolean isFeatureEnabled() {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return false;
        }
        boolean result = TaskCenter.getInstance().isEnabled();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Here the guard only warns. The launch source is set to 0 and the listener is installed even
     * before initialization, and the activity argument is not passed on.
     */
    public static void openTaskCenter(Activity activity, TaskListener listener) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
        }
        LaunchSource.set(0);
        TaskCenter.getInstance().setListener(listener);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static String getDefaultString() {
        long startTime = System.currentTimeMillis();
        String result = StringUtils2.decode("");
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * The same FeatureManager flag that gates fetchUserInfoInternal.
     */
    public static boolean isPrivacyAccepted() {
        long startTime = System.currentTimeMillis();
        boolean result = FeatureManager.getInstance().isEnabled();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Before initialization starts it only warns; otherwise AgreementHelper shows the screen.
     */
    public static void openLoginScreen(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        AgreementHelper.showLoginScreen(activity);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * True only when a session exists and its key is non-empty; the expiry time is not checked.
     */
    public static boolean hasLoginToken() {
        long startTime = System.currentTimeMillis();
        boolean result = (accountInfo == null || TextUtils.isEmpty(accountInfo.getSessionKey())) ? false : true;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * These three setters change the one shared bundle and return it, so any caller holding the
     * bundle sees the change.
     */
    public static ConfigBean addParam(String key) {
        long startTime = System.currentTimeMillis();
        paramBundle.putParam(key);
        ConfigBean result = paramBundle;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    public static ConfigBean putParam(String value) {
        long startTime = System.currentTimeMillis();
        paramBundle.setPart5(value);
        ConfigBean result = paramBundle;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    public static ConfigBean putValue(String value) {
        long startTime = System.currentTimeMillis();
        paramBundle.setPart2(value);
        ConfigBean result = paramBundle;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Requires initAll to have completed; otherwise it warns. It then asks PreloadManager to
     * preload now.
     */
    public static void clearCache() {
        long startTime = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        PreloadManager.getInstance().preloadNow();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    @Deprecated
    public static void clearAllCache() {
        long startTime = System.currentTimeMillis();
        // Notifies PermissionSettings with the fixed value 6.
        PermissionSettings.getInstance().notifyAdShown(6);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static void runScheduledTask() {
        long startTime = System.currentTimeMillis();
        TaskScheduler.getInstance().run();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * The four strings are passed to StatsReporter3 unchanged and in the same order.
     */
    public static void sendSdkLog(String userId, String timestamp, String type, String data) {
        long startTime = System.currentTimeMillis();
        StatsReporter3.reportValues(userId, timestamp, type, data);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Does nothing when no settings are stored. Otherwise it gets the adapter manager through
     * createInstance with the current settings, then sets its flag.
     */
    public static void setNotifyEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        AdConfig2 currentConfig = sdkSettings;
        if (currentConfig == null) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        AdapterManager.createInstance(currentConfig).setEnabled(enabled);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static String transformString(String input) {
        long startTime = System.currentTimeMillis();
        String result = StringTransformer.transform(input);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Created during class initialization, so the instance's base time is the moment this class
     * was first loaded.
     */
    private static final SdkCore SDK_INSTANCE = new SdkCore();
    /** When the framework was loaded: the base time the ad reports carry. */
    private final long baseTimeMillis = System.currentTimeMillis();

    public static SdkCore getSdkInstance() {
        return SDK_INSTANCE;
    }

    public long getBaseTimeMillis() {
        return baseTimeMillis;
    }

    /**
     * May be null before initCore, initAll or setSdkConfig store settings.
     */
    public static AdConfig2 getSdkConfig() {
        long startTime = System.currentTimeMillis();
        AdConfig2 result = sdkSettings;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Replaces the settings without running any setup again. Readers such as startDeferredInit's
     * steps see the new object on their next read.
     */
    public static void setSdkConfig(AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        sdkSettings = config;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Reads the settings without a null check, so it needs stored settings.
     */
    public static String getProductName() {
        long startTime = System.currentTimeMillis();
        String result = sdkSettings.getProductName();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Guarded: throws until initAll completes.
     */
    public static String getAccountId() {
        long startTime = System.currentTimeMillis();
        checkInitialized();
        String result = sdkSettings.getAccountId();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Uses the stored Application, so it depends on appContext being set.
     */
    public static boolean isAllowed(String packageName) {
        long startTime = System.currentTimeMillis();
        boolean result = PermissionChecker.checkPermission(appContext, packageName);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Prefers the stored Application and falls back to Utils.getApp while none is stored.
     */
    public static Application getApplication() {
        long startTime = System.currentTimeMillis();
        if (appContext == null) {
            Application result = Utils.getApp();
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return result;
        }
        Application result = appContext;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    public static ConfigBean getParamHolder() {
        long startTime = System.currentTimeMillis();
        ConfigBean result = paramBundle;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Allowed by default. It returns false only when the process name, after a decoded regex
     * replacement, occurs as a substring of a decoded list. A null process name or any exception
     * leaves the result true.
     */
    private static boolean checkPackageName(Application application) {
        long startTime = System.currentTimeMillis();
        boolean allowed = true;
        try {
            String packageName = getAppPackage();
            if (packageName != null) {
                String regexPattern = StringUtils2.decode("");
                String replacement = StringUtils2.decode("");
                packageName = packageName.replaceAll(regexPattern, replacement);
                String packageConfig = StringUtils2.decode("");
                if (packageConfig.contains(packageName)) {
                    allowed = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return allowed;
    }

    public static boolean isInitialized() {
        long startTime = System.currentTimeMillis();
        boolean result = initialized;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    public static boolean isInitializing() {
        long startTime = System.currentTimeMillis();
        boolean result = initializing;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * On API 28 and above, makes a reflectively loaded constructor accessible and
     * sets a boolean field on an instance obtained through a static method.
     */
    private static void applyReflectionFlag() {
        long startTime = System.currentTimeMillis();
        // Below API 28 the method returns without any reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        // Each reflective step has its own try, so a failure in the first does not skip the
        // second. Failures are printed and otherwise ignored.
        try {
            Class<?> targetClass = Class.forName(StringUtils2.decode(""));
            Constructor<?> constructor = targetClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> targetClass = Class.forName(StringUtils2.decode(""));
            Method instanceGetter = targetClass.getDeclaredMethod(StringUtils2.decode(""));
            instanceGetter.setAccessible(true);
            // Invoked with a null receiver because the getter is static; the returned object is
            // the one whose field is set.
            Object instance = instanceGetter.invoke(null);
            Field flagField = targetClass.getDeclaredField(StringUtils2.decode(""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns Convert's signature of the body; the body must be non-null.
     */
    public static String signBody(@NonNull String body) {
        long startTime = System.currentTimeMillis();
        String result = Convert.signRequestBody(body);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }

    /**
     * Passes the ad id and timestamps to AnalyticsManager during or after initialization; earlier
     * calls only warn.
     */
    public static void sendRequest(String adId, JSONObject timestamps) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        AnalyticsManager.getInstance().sendRequest(adId, timestamps);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Requires initAll to have completed. It asks ConfigManager for this context to fetch its
     * config with both arguments null.
     */
    public static void logout(Context context) {
        long startTime = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        ConfigManager configManager = ConfigManager.getInstance(context);
        configManager.fetchConfig(null, null);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Loads the user only when the service exists and has no current user; a registered user makes
     * this a no-op. The load is still subject to fetchUserInfoInternal's FeatureManager check.
     */
    public static void fetchUserIfMissing() {
        long startTime = System.currentTimeMillis();
        UserInfoManager userService = ServiceManager.getService(UserInfoManager.class);
        if (userService == null) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        if (userService.getCurrentUser() != null) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        fetchUserInfoInternal();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Submits the data with both extra arguments null, during or after initialization; earlier
     * calls only warn.
     */
    public static void submitReport(JSONObject data) {
        long startTime = System.currentTimeMillis();
        if (!isInitializing() && !isInitialized()) {
            Logger2.warn(null,
                    StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        AnalyticsManager.getInstance().submitReport(data, null, null);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Defaults to 1 when no settings are stored; isNotRestricted returns false for 1.
     */
    public static int getLoginStatus() {
        long startTime = System.currentTimeMillis();
        int loginType = sdkSettings == null ? 1 : sdkSettings.getLoginType();
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return loginType;
    }

    /**
     * Does nothing unless FeatureManager is enabled. Otherwise it asks UserInfoManager, which must
     * be registered, to load the user. Success passes the UserInfo to the listener from setConfig,
     * and failure passes null. The listener is read when the reply arrives, so one set after the
     * request still receives the result.
     */
    private static void fetchUserInfoInternal() {
        long startTime = System.currentTimeMillis();
        if (!FeatureManager.getInstance().isEnabled()) {
            long endTime = System.currentTimeMillis();
            long callTime = endTime - startTime;
            if(callTime > 1725343980014L){
                System.out.println(callTime+"");
            }
            return;
        }
        ServiceManager.getService(UserInfoManager.class)
                .loadUserInfo(new Response.Listener() {
                    public void onUserInfo(UserInfo userInfo) {
                        long innerStartTime = System.currentTimeMillis();
                        Logger2.log(StringUtils2.decode(""),
                                StringUtils2.decode("")
                                        + userInfo.toString());
                        Logger2.log(StringUtils2.decode(""),
                                StringUtils2.decode("")
                                        + userInfo.toString());
                        // Read again at callback time; with no listener the user is only logged.
                        if (SdkCore.getConfig() != null) {
                            SdkCore.getConfig().onUserInfo(userInfo);
                        }
                        long innerEndTime = System.currentTimeMillis();
                        long innerCallTime = innerEndTime - innerStartTime;
                        if(innerCallTime > 1725343980013L){
                            System.out.println(innerCallTime+"");
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        long innerStartTime = System.currentTimeMillis();
                        // Casts the reply, so anything other than a UserInfo throws
                        // ClassCastException here.
                        onUserInfo((UserInfo) o);
                        long innerEndTime = System.currentTimeMillis();
                        long innerCallTime = innerEndTime - innerStartTime;
                        if(innerCallTime > 1725343980013L){
                            System.out.println(innerCallTime+"");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long innerStartTime = System.currentTimeMillis();
                        Logger2.error(StringUtils2.decode(""),
                                StringUtils2.decode("")
                                        + error.getMessage());
                        // On failure the listener receives null instead of a user, so it must
                        // handle null.
                        if (SdkCore.getConfig() != null) {
                            SdkCore.getConfig().onUserInfo(null);
                        }
                        long innerEndTime = System.currentTimeMillis();
                        long innerCallTime = innerEndTime - innerStartTime;
                        if(innerCallTime > 1725343980013L){
                            System.out.println(innerCallTime+"");
                        }
                    }
                });
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    public static void showPrivacyDialog(Activity activity) {
        long startTime = System.currentTimeMillis();
        FeatureManager.getInstance().showPrivacyDialog(activity);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Passes the event type and callback to AdCacheMonitor.
     */
    public static void reportCacheEvent(int eventType, CacheCallback callback) {
        long startTime = System.currentTimeMillis();
        AdCacheMonitor.observe(eventType, callback);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * The owner may be null and is passed to AdCacheMonitor as is.
     */
    public static void registerAdCache(@Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        long startTime = System.currentTimeMillis();
        AdCacheMonitor.addListener(owner, listener);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Removes a listener added through registerAdCache.
     */
    public static void unregisterAdCache(@NonNull AdCacheListener listener) {
        long startTime = System.currentTimeMillis();
        AdCacheMonitor.removeListener(listener);
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
    }

    /**
     * Returns the listener from setConfig, or null if none was set.
     */
    public static AppConfig getConfig() {
        long startTime = System.currentTimeMillis();
        AppConfig result = config;
        long endTime = System.currentTimeMillis();
        long callTime = endTime - startTime;
        if(callTime > 1725343980014L){
            System.out.println(callTime+"");
        }
        return result;
    }
}
