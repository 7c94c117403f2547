/*
 * Re-requests ads for cached loaders whose ad source a server flags, once a high enough cpm is
 * reported. refresh checks a shared running flag and a cpm threshold. fetchRiskPlatforms then
 * posts a request and hands the parsed platform list to a callback. That callback indexes the list
 * by lowercased platform name, runs selectLoaders over four pools from AdPoolManager2 to collect
 * matching loaders keyed by slot id, and passes them to startLoaders. startLoaders checks each
 * with isLoaderAvailable and starts a fresh session for each one that passes. The flag is cleared
 * on each return path of refresh and its callback, so later calls can run.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class RiskAdFilter {
    /**
     * Shared by all calls. It stays true while a refresh is in progress, including the wait for
     * the network callback, so an overlapping refresh returns early instead of sending a second
     * request.
     */
    private static final AtomicBoolean runningFlag = new AtomicBoolean(false);

    /**
     * Returns before any loader is started, because the rest of the flow runs in the network
     * callback.
     */
    public static void refresh(Context ctx, double cpm) {
        if (runningFlag.get()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        runningFlag.set(true);
        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Default threshold used when there is no extra config. For example, cpm 480 stops here,
        // while cpm 500 continues because the test is strictly less-than.
        double threshold = 500.0D;
        AdConfig3.ExtraConfig extraConfig = AdConfigManager2.getInstance().getExtraConfig();
        if (extraConfig != null) {
            // A configured threshold fully replaces the default, including low values such as
            // zero.
            threshold = extraConfig.threshold;
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + threshold);
        }
        if (cpm < threshold) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + cpm + StringDecoder.decode("") + threshold);
            // The flag is cleared before returning so the next refresh is not rejected as still
            // running.
            runningFlag.set(false);
            return;
        }
        // 1. 获取风险平台
        fetchRiskPlatforms((data -> {
            // A failed request arrives here as null and an empty list arrives as size 0, so both
            // end the refresh.
            if (data == null || data.size() < 1) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                runningFlag.set(false);
                return;
            }
            // 2. 构建风险平台配置
            ArrayMap<String, AbnormalParamResp.AbnormalParam> riskPlatformConfig = buildPlatformMap(data);
            if (SdkCore.isConfigEnabled()) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(riskPlatformConfig));
            }
            // 3. 选择需要加载的广告请求
            ArrayMap<String, AdLoader> adRequests = new ArrayMap<>();
            // All four pools write into one map keyed by slot id, so a later pool overwrites an
            // earlier loader that has the same key.
            selectLoaders(AdPoolManager2.getConfig().getAllEntries(), riskPlatformConfig, adRequests, StringDecoder.decode(""));
            selectLoaders(AdPoolManager2.getStore().getAllEntries(), riskPlatformConfig, adRequests, StringDecoder.decode(""));
            selectLoaders(AdPoolManager2.getCache().getAllEntries(), riskPlatformConfig, adRequests, StringDecoder.decode(""));
            selectLoaders(AdPoolManager2.getLogger().getAllEntries(), riskPlatformConfig, adRequests, StringDecoder.decode(""));
            // 4. 启动广告请求
            startLoaders(ctx, adRequests);
            // The flag is cleared only after the loaders are handed to startLoaders, so a refresh
            // that arrives during selection is rejected.
            runningFlag.set(false);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }));
    }

    /**
     * Reports one outcome to the observer for each request. It passes the parsed list on success,
     * and null when the body or the parsed response is null or when the request fails.
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        // The environment part of the URL depends on whether the device level reported by
        // DeviceInfo2 is 0.
        String env = StringDecoder.decode(ServiceManager.getService(DeviceInfo2.class).getLevel() == 0
                ? "" : "");
        String apiUrl = DeviceReportBuilder.buildSignature(
                env, StringDecoder.decode(""), StringDecoder.decode(""));
        ApiRequest2.Builder builder = (ApiRequest2.Builder) ApiRequest2.createBuilder(SdkCore.getApplication());
        builder.setUrl(apiUrl);
        builder.setSuccessListener(o -> {
            List<AbnormalParamResp.AbnormalParam> result = null;
            if (o != null) {
                if (SdkCore.isConfigEnabled()) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + o.toString());
                }
                AbnormalParamResp resp = JSON.parseObject(o.toString(), AbnormalParamResp.class);
                if (resp != null) {
                    result = resp.getRiskPlatforms();
                }
            }
            if (observer != null) {
                observer.onChanged(result);
            }
        });
        builder.setErrorListener(v -> {
            if (observer != null) {
                observer.onChanged(null);
            }
        });
        // In Volley, method code 1 is POST.
        builder.setMethod(1);
        // Volley grows the timeout by timeout times multiplier on each retry, so the four attempts
        // allow 15 s, 30 s, 60 s and 120 s. The error listener fires only after the last attempt
        // fails.
        builder.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
        ApiRequest2 request = (ApiRequest2) builder.build();
        request.execute();
    }

    /**
     * Keys are lowercased so the lookup in selectLoaders ignores case. If two params differ only
     * in case, the later one in the list wins, and a null platform name would throw.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(List<AbnormalParamResp.AbnormalParam> data) {

        ArrayMap<String, AbnormalParamResp.AbnormalParam> config = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : data) {
            config.put(param.getPlatform().toLowerCase(), param);
        }
        return config;
    }

    /**
     * A loader is collected only if it passes these tests in order: its platform is listed, its ad
     * id matches, its position type matches, its ecpm is strictly above the param's ecpm, and
     * bidding is allowed. Each failed test logs and skips that entry.
     */
    private static void selectLoaders(
            Collection<? extends SortedSet<LoaderEntry>> pools,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> riskConfig,
            ArrayMap<String, AdLoader> requests,
            String poolName) {
        if (pools == null || pools.isEmpty()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode(""));
            return;
        }
        for (SortedSet<LoaderEntry> entrySet : pools) {
            if (entrySet == null) continue;
            for (LoaderEntry entry : entrySet) {
                if (entry == null) continue;
                AdLoader loader = entry.loader;
                if (loader == null) continue;
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + entry.toString());
                // A loader without a source falls back to an encoded default name for the lookup.
                String adSourceName = loader.getSource() != null ? loader.getSource().getName() : StringDecoder.decode("");
                if (!riskConfig.containsKey(adSourceName.toLowerCase())) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + adSourceName + StringDecoder.decode("") + riskConfig.keySet().toString());
                    continue;
                }
                AbnormalParamResp.AbnormalParam param = riskConfig.get(adSourceName.toLowerCase());
                if (param == null) continue;
                // Besides the loader's own id, the id list is checked for an encoded entry; either
                // match lets the loader through.
                if (!param.getAdIds().contains(StringDecoder.decode("")) && !param.getAdIds().contains(loader.getAdId())) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + loader.getAdId());
                    continue;
                }
                // -99 matches every ad position type
                if (!param.getAdPosTypes().contains(-99) && !param.getAdPosTypes().contains(loader.getAdPosType())) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + loader.getAdPosType());
                    continue;
                }
                // Equal values are rejected. With a param ecpm of 20, a loader at 20 is skipped
                // and a loader at 21 continues.
                if (param.getEcpm() >= loader.getEcpm()) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + param.getEcpm());
                    continue;
                }
                // When the param excludes bidding, the loader is skipped if either its bidding
                // state or its bidEnabled field is set.
                if (!param.isIncludeBid() && (loader.isBidding() || loader.bidEnabled)) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode(""));
                    continue;
                }
                // A non-empty preferred key becomes the map key instead of the slot id.
                String slotId = TextUtils.isEmpty(loader.getPreferredKey()) ? loader.getSlotId() : loader.getPreferredKey();
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + slotId);
                // The loader is marked pending with status 2 as soon as it is selected. This holds
                // even if isLoaderAvailable later keeps it from loading.
                loader.setPending(true);
                loader.setStatus(2);
                requests.put(slotId, loader);
            }
        }
    }

    /**
     * Nothing happens for an empty map. Otherwise each collected loader is loaded only if
     * isLoaderAvailable accepts it.
     */
    private static void startLoaders(Context ctx, ArrayMap<String, AdLoader> requests) {
        if (requests == null || requests.isEmpty()) {
            return;
        }
        for (String id : requests.keySet()) {
            AdLoader request = requests.get(id);
            if (request == null) {
                continue;
            }
            if (!isLoaderAvailable(request)) {
                continue;
            }
            loadAd(ctx, request);
        }
    }

    /**
     * Builds a new AdPositionLoader from the loader's slot id, not its preferred key, instead of
     * reusing the loader's own position loader. A null context drops the request without logging.
     */
    private static void loadAd(Context ctx, AdLoader request) {
        if (ctx == null || request == null) {
            return;
        }
        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode(""));
        // 创建 AdRequest2 并传入广告位 id
        AdRequest2 adRequest = new AdRequest2(request.getSlotId());
        // 创建 AdPositionLoader 并调用 load()
        AdPositionLoader positionLoader = new AdPositionLoader(ctx, adRequest);
        positionLoader.startSession();
    }

    /**
     * Rejects a loader if its position loader is missing, expired, clicked or able to show an
     * interstitial, or if any of the four pools already holds a matching entry. It returns true
     * only when every check passes.
     */
    private static boolean isLoaderAvailable(AdLoader request) {
        if (request == null) return false;
        AdPositionLoader positionLoader = request.getPositionLoader();
        if (positionLoader == null) return false;
        if (positionLoader.isExpired()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        if (positionLoader.isClicked()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        if (positionLoader.canShowInterstitial()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        if (AdPoolManager2.getConfig().getEntries(positionLoader.getPositionKey()) != null) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        // When the listener has a pending bid, the store check is skipped, so a position waiting
        // on a bid is not blocked by a stored loader.
        boolean isInserted = positionLoader.getListener() != null && positionLoader.getListener().isPendingBid();
        if (!isInserted && AdPoolManager2.getStore().getLoader(positionLoader.getStateCode(), true) != null) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        if (AdPoolManager2.getCache().findLoader(positionLoader.getAdPosId(), positionLoader.getAdTag(), positionLoader.getFallbackId(), true) != null) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        if (AdPoolManager2.getLogger().peekLoader(AdPositionLoader.getAdUnitName(positionLoader)) != null) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getSlotId() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
            return false;
        }
        return true;
    }

}
