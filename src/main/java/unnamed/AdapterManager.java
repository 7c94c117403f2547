/*
 * Keeps one process-wide registry that maps ad source keys to adapter objects and starts those
 * adapters. createInstance builds it from settings: each source whose ids are all non-empty is
 * made by a factory, stored under its key, and recorded upper-cased in loadedKeys. If an SDK
 * config exists and the permission setting is off, initAll then initializes the pending names
 * once. loadConfigs adds sources from the source-manager map that are not yet recorded, and
 * callers look adapters up by key to init or load them, with results sent through a
 * ListenerCallback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdapterManager {

    /**
     * Set only by createInstance; getInstance throws until then.
     */
    private static AdapterManager instance;

    private final String[] pendingNames = new String[]{StringDecoder.decode("")};

    /**
     * Static, so shared by every caller; it is read here but not written in this class.
     */
    private final static Map<String, Class<? extends AdRequest3>> providerClasses = new HashMap<>();

    /**
     * Holds per-platform configs keyed by AdConfig.platform; putSourceConfig replaces any earlier
     * entry for the same platform.
     */
    private final static Map<String, AdConfig> sourceConfigs = new HashMap<>();

    /**
     * Set once initAll has run, so later calls do nothing.
     */
    private boolean started = false;

    /**
     * Holds upper-cased source names; loadConfigs checks it to skip sources that are already
     * recorded.
     */
    private Set<String> loadedKeys;
    private AdConfig2 settings;
    private Map<String, AdRequest3> adapters;

    private AdapterManager(AdConfig2 settings) {
        this.settings = settings;
        loadedKeys = new HashSet<>();
        registerAdapters();
    }

    /**
     * Static bridge that the anonymous load callback in startWithCallback uses to reach the
     * instance's invokeCallback.
     */
    public static void notifyCallback(AdapterManager provider, ListenerCallback callback, boolean result, String error) {
        provider.invokeCallback(callback, result, error);
    }

    /**
     * Throws for a name with no class entry, returns after a warning if any id is empty, and
     * stores nothing if reflection fails. The adapter is stored under its own getKey(), which may
     * differ from sourceName, while loadedKeys gets sourceName upper-cased.
     */
    private void registerAdapter(String sourceName, String... ids) {
        Class<? extends AdRequest3> clz = providerClasses.get(sourceName);
        if (clz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (anyEmpty(ids)) {
            AdLogger.warn(null, StringDecoder.decode("") + clz.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        AdRequest3 provider = null;
        try {
            provider = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.warn(null, clz.getSimpleName() + StringDecoder.decode(""));
        }
        if (provider != null) {
            adapters.put(provider.getKey(), provider);
            loadedKeys.add(sourceName.toUpperCase());
            AdLogger.info(null, StringDecoder.decode("") + provider.getClass().getSimpleName());
        }
    }

    /**
     * Returns true as soon as one id is null or empty, so {"a", ""} gives true. No ids at all
     * gives false, so a source with no ids still registers.
     */
    private boolean anyEmpty(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires an earlier createInstance call; otherwise it throws instead of returning null.
     */
    public static AdapterManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * A null callback is ignored, so callers may pass none.
     */
    private void invokeCallback(ListenerCallback callback, boolean result, String error) {
        if (callback == null) {
            return;
        }
        callback.onResult(result, error);
    }

    /**
     * Clears any earlier entries before re-registering, so repeated runs start from an empty map.
     * Sources with a second id register only when both ids are non-empty.
     */
    private void registerAdapters() {
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }
        registerIfAllowed(StringDecoder.decode(""), settings.getFirstSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getSecondSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getThirdSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getFourthSourceId(), settings.getFourthSourceSecondId());
        registerIfAllowed(StringDecoder.decode(""), settings.getFifthSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getSixthSourceId(), settings.getSixthSourceSecondId());
        registerIfAllowed(StringDecoder.decode(""), settings.getSeventhSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getEighthSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getNinthSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getTenthSourceId(), settings.getTenthSourceSecondId());
        registerIfAllowed(StringDecoder.decode(""), settings.getEleventhSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getTwelfthSourceId());
        registerIfAllowed(StringDecoder.decode(""), StringDecoder.decode(""));
        registerIfAllowed(StringDecoder.decode(""), settings.getFourteenthSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getFifteenthSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getSixteenthSourceId(), settings.getSixteenthSourceSecondId());
        registerIfAllowed(StringDecoder.decode(""), settings.getSeventeenthSourceId());
        registerIfAllowed(StringDecoder.decode(""), settings.getEighteenthSourceId());
        // Auto-start happens only after every source above has been put into the map.
        if (canRegister()) {
            initAll();
        }
    }

    /**
     * Returns true or throws, never false. With config checks on, a loaded code lower than the
     * required code, for example 3 against 5, aborts registration with an exception.
     */
    private boolean checkVersion(String key) {
        if (!SdkCore.isConfigEnabled()) {
            return true;
        }
        AdNetworkRegistry.AdNetworkInfo info = AdNetworkRegistry.loadInfo(key);
        AdNetworkRegistry.AdNetworkInfo network = AdNetworkRegistry.getVersionInfo(key);
        if (info != null && info.getCode() < network.getCode()) {
            throw new RuntimeException(StringDecoder.decode("") + key + StringDecoder.decode("") + network.getName());
        }
        return true;
    }

    public static void putSourceConfig(AdConfig config) {
        if (config == null || TextUtils.isEmpty(config.platform)) {
            return;
        }
        sourceConfigs.put(config.platform, config);
    }

    /**
     * False without an SDK config; otherwise true only while the permission setting is off.
     */
    private boolean canRegister() {
        if (SdkCore.getSdkConfig() == null) {
            return false;
        }
        return !PermissionSettings.getInstance().isEnabled();
    }

    /**
     * Double-checked under the class lock so concurrent first calls build one instance; settings
     * passed after that are ignored.
     */
    public static AdapterManager createInstance(AdConfig2 settings) {
        if (instance == null) {
            synchronized (AdapterManager.class) {
                if (instance == null) {
                    instance = new AdapterManager(settings);
                }
            }
        }
        return instance;
    }

    /**
     * The placeholder is stored too, so findAdapter still returns an object for that key, but
     * false keeps the key out of loadedKeys.
     */
    private boolean loadAdapter(final String key) {
        AdRequest3 adapter = getAdapter(key);
        adapters.put(key, adapter);
        return !(adapter instanceof PlaceholderAdapter);
    }

    @Nullable
    public static AdConfig getSourceConfig(String platform) {
        return sourceConfigs.get(platform);
    }

    /**
     * Because of the && short circuit, checkVersion runs only when a real adapter was made.
     */
    private boolean registerIfAllowed(String key, String... ids) {
        if (anyEmpty(ids)) {
            return false;
        }
        if (loadAdapter(key) && checkVersion(key)) {
            loadedKeys.add(key.toUpperCase());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same reflection path as registerAdapter but without the name and id checks or the logging.
     */
    private void instantiateAdapter(String sourceName, Class<? extends AdRequest3> clz) {
        AdRequest3 provider = null;
        try {
            provider = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (provider != null) {
            adapters.put(provider.getKey(), provider);
            loadedKeys.add(sourceName.toUpperCase());
        }
    }

    /**
     * Reaches every stored adapter, placeholders included.
     */
    public void setEnabled(boolean enabled) {
        if (adapters == null) {
            AdLogger.warn(null, StringDecoder.decode(""));
            return;
        }
        for (AdRequest3 adapter : adapters.values()) {
            adapter.setEnabled(enabled);
        }
    }

    /**
     * The skip check compares name exactly as given with upper-cased entries, so it matches only
     * names already in upper case.
     */
    public void loadConfigs() {
        Map<String, AdSourceIDConfig> sourceIdConfigs = AdSourceManager.getInstance().getSourceIdConfigs();
        Set<String> sourceNames = sourceIdConfigs.keySet();
        for (String name : sourceNames) {
            AdSourceIDConfig config = sourceIdConfigs.get(name);
            if (loadedKeys.contains(name) || config == null) {
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode(""));
                continue;
            }
            // Ids are collected in the order appId, appKey, appSecret, and empty ones are dropped.
            // For example appId "x", an empty appKey and appSecret "y" give {"x","y"} with length
            // 2, so the anyEmpty check later passes.
            List<String> params = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                params.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                params.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                params.add(config.appSecret);
            }
            String[] ids = params.toArray(new String[0]);
            if (SdkCore.isConfigEnabled()) {
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + name + " " + config.toString());
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + name + " " + ids.length);
            }
            // The branch tests the map key name, but both calls register under config.platform.
            if (providerClasses.containsKey(name)) {
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                registerAdapter(config.platform, ids);
            } else {
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                registerIfAllowed(config.platform, ids);
            }
        }
    }

    /**
     * Checks again under the lock so two threads do not both call init for the same provider;
     * unknown names do nothing.
     */
    public void initAdapter(String sourceName) {
        AdRequest3 provider = findAdapter(sourceName);
        if (provider != null && !provider.isInitialized()) {
            synchronized (sourceName) {
                if (!provider.isInitialized()) {
                    provider.init(SdkCore.getApplication(), SdkCore.getSdkConfig());
                }
            }
        }
    }

    /**
     * Never returns null; when the factory has nothing for the name, a PlaceholderAdapter with
     * that name takes its place.
     */
    public AdRequest3 getAdapter(String sourceName) {
        AdRequest3 provider = AdapterFactory.create(sourceName);
        if (provider != null) {
            AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + sourceName);
        } else {
            AdLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + sourceName + StringDecoder.decode("") + sourceName
                    + StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            provider = new PlaceholderAdapter(sourceName);
        }
        return provider;
    }

    /**
     * Returns a copy, so callers can change the list without touching the registry.
     */
    public List<AdRequest3> getAdapters() {
        return new ArrayList<>(adapters.values());
    }

    public void initAll() {
        if (started) {
            return;
        }

        // Providers that are already loading are skipped, and started still becomes true, so they
        // are not retried here.
        for (String name : pendingNames) {
            AdRequest3 provider = findAdapter(name);
            if (provider != null && !provider.isInitialized()) {
                synchronized (name) {
                    if (!provider.isInitialized()) {
                        if (!provider.isLoading()) {
                            provider.init(SdkCore.getApplication(), SdkCore.getSdkConfig());
                        }
                    }
                }

            }
        }
        started = true;
    }

    /**
     * An unknown key reports false with an error. An already initialized provider reports true
     * with an empty error. Otherwise load runs and its own result is forwarded when it arrives.
     */
    public void startWithCallback(String sourceName, final ListenerCallback callback) {
        AdRequest3 provider = findAdapter(sourceName);
        if (provider == null) {
            invokeCallback(callback, false, StringDecoder.decode(""));
        } else if (!provider.isInitialized()) {
            // The second check covers another thread that finished initializing while this one
            // waited for the lock.
            synchronized (sourceName) {
                if (!provider.isInitialized()) {
                    provider.load(SdkCore.getApplication(), SdkCore.getSdkConfig(), new AdRequest3.AdInitCallback() {

                        @Override
                        public void onResult(boolean result, String error) {
                            notifyCallback(AdapterManager.this, callback, result, error);
                        }
                    });
                } else {
                    invokeCallback(callback, true, "");
                }
            }
        } else {
            invokeCallback(callback, true, "");
        }
    }

    /**
     * Read-only view backed by the live set, so it shows later registrations.
     */
    public Set<String> getLoadedKeys() {
        return Collections.unmodifiableSet(loadedKeys);
    }

    /**
     * Returns null for a key that was never registered.
     */
    public AdRequest3 findAdapter(String sourceName) {
        return adapters.get(sourceName);
    }
}
