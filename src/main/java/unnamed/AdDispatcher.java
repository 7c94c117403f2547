/*
 * Resolves ad position configurations for a bid request and hands the result to the request's
 * callback. requestConfig first tries a preloaded config from CrashReporter and otherwise asks
 * AdConfigRequester. A server result flows through loadWithPreStrategy, which may swap in a cached
 * config, and a request error flows through fallbackOnError, which may substitute a cached or
 * locally stored config. Both routes end in dispatchBean, which copies position-level fields onto
 * every ad and bid item before notifying the listener. Separate fetch methods retrieve high-eCPM
 * pool configs, preload data and product-to-position mappings, parsing JSON with fastjson.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton reachable only through getInstance, since the constructor is private.
 */
public class AdDispatcher {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile AdDispatcher instance;
    private final Context context;
    private final AdConfigRequester configRequester;
    private final StrategyCacheManager strategyCache;

    private static final String DECODED_TEXT = StringDecoder.decode("");

    private AdDispatcher(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not pin an Activity.
        this.context = context.getApplicationContext();
        this.configRequester = new AdConfigRequester(this.context);
        this.strategyCache = StrategyCacheManager.getInstance();
    }

    
    
    /**
     * Stamps the position-level metadata of bean onto each item, so every item carries its own
     * ids, strategy, limits and ip when used on its own later. adProductId is null when called for
     * pool configs. A null list returns with nothing changed; items are mutated in place.
     */
    private void applyConfigToItems(String adProductId,
                                             String positionId,
                                             PositionConfigBean bean,
                                             ArrayList<PositionConfigBean.PositionConfigItem> items) {
          long startTime = System.currentTimeMillis();    if (items == null) { long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return; }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(adProductId);
            item.setAdPositionID(positionId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            // The bean's show limit lands in the item's maxShowCount, so the two names differ
            // across the copy.
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
            item.setUsePresetCache(bean.isUsePresetCache());
            item.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * Static bridge that lets the anonymous listener in loadWithPreStrategy reach the private
     * checkBeanUsable; dispatcher must be non-null.
     */
    public static boolean isBeanUsable(AdDispatcher dispatcher, BidRequest request, PositionConfigBean bean) {
          long startTime = System.currentTimeMillis();    boolean result = dispatcher.checkBeanUsable(request, bean); long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return result;
    }

    
    
    /**
     * Double-checked locking: the context argument is used only by the call that creates the
     * instance, and later calls ignore it.
     */
    public static AdDispatcher getInstance(Context context) { long startTime = System.currentTimeMillis();
        if (instance == null) {
            try {
                synchronized (AdDispatcher.class) {
                    if (instance == null) {
                        instance = new AdDispatcher(context);
                    }
                }
            } catch (Throwable e) { long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } throw e; }
        }
        AdDispatcher current = instance; long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return current; }

    
    
    // On a request error, falls back to the cached or locally stored config before reporting the failure
    private void fallbackOnError(BidRequest request, VolleyError error) {
          // Chooses a fallback bean. A NoConnectionError gets no fallback at all, so the caller
          // only sees onFail. A local-only request also gets none. Otherwise the in-memory
          // position cache is tried first, then CrashReporter's stored local config.
          long startTime = System.currentTimeMillis();    PositionConfigBean bean = null;

        if (!(error instanceof NoConnectionError)) {
            if (!request.isLocalOnly()) {
                bean = AdConfigCache.getPositionConfig(request.getPositionId());
                if (bean == null) {
                    AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + error.getClass().getSimpleName());
                    // Chains getBean() on getLocalConfig's result, so this relies on that call
                    // returning an object even when no config is stored.
                    PositionConfigBean local = CrashReporter.getInstance().getLocalConfig(request.getPositionId(), 0).getBean();
                    bean = local;
                    if (local == null) {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                    }
                } else {
                    AdLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                AdLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + error);
                bean = null;
            }
        }

        // Built on both paths: on fallback it becomes the reason text stored on the bean,
        // otherwise it supplies the code and message passed to onFail.
        Pair<Integer, String> errorInfo = buildErrorInfo(error);
        if (bean != null) {
            // Marks the substitute as a local cache config and records the error code plus message
            // as why local strategy was used.
            bean.setLocalCacheConfig(true);
            bean.setUseLocalStgReason(errorInfo.first + StringDecoder.decode("") + errorInfo.second);
            dispatchBean(request, request.getCallback(), bean);
            // Cached after dispatchBean has run, so the cached bean already includes the fields
            // dispatchBean copied onto its items.
            AdConfigCache.cachePositionConfig(request.getPositionId(), bean);
              long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return;
        }
        // With no callback the failure is dropped silently.
        if (request.getCallback() != null) {
            request.getCallback().onFail(errorInfo.first, errorInfo.second);
        }
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * Pool configs lack position ids, so the pool id fills both cp and v position ids and the pool
     * name fills the position name. These setters must run before applyConfigToItems, which copies
     * exactly those getters onto the items. A null list is a no-op.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> configs) {
          long startTime = System.currentTimeMillis();    if (configs != null) {
            for (PositionConfigBean config : configs) {
                config.setCpAdPosId(config.getAdPoolId());
                config.setVAdPosId(config.getAdPoolId());
                config.setAdPosName(config.getAdPoolName());
                applyConfigToItems(null, config.getAdPoolId(), config, config.getAdConfig());
                applyConfigToItems(null, config.getAdPoolId(), config, config.getBidConfigs());
            }
        }
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    // A config is usable unless it uses the preset strategy, the preset cache, or is a bid strategy without bid entries
    private boolean checkBeanUsable(BidRequest request, PositionConfigBean bean) {
          // A bid-strategy bean counts as unusable only when the request has no bid entries; a
          // non-bid bean ignores the bid list. Example: isBidStrategy true, bid list size 0,
          // usePreStg false, usePresetCache false gives bidStrategyType true and a result of
          // false.
          long startTime = System.currentTimeMillis();    boolean result;
        boolean bidStrategyType = false;
        if (bean.isBidStrategy()) {
            bidStrategyType = request.getBidList() == null || request.getBidList().size() == 0;
        }
        boolean usePreStrategy = bean.isUsePreStg();
        boolean usePresetCache = bean.isUsePresetCache();
        if (!usePreStrategy && !bidStrategyType && !usePresetCache) {
            result = true;
        } else {
            result = false;
        }
        // Only pre-strategy and bid-entry rejections are logged; a rejection caused solely by the
        // preset cache writes nothing.
        if (AdLogger.isEnabled() && !result) {
            if (usePreStrategy) {
                AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            } else if (bidStrategyType) {
                AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            }
        }
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return result;
    }

    
    
    /**
     * Maps a Volley error to a code and message. The message starts as the error's simple class
     * name, a separator and getMessage(). YGServerError keeps the server's error code and prefixes
     * the message; ParseError keeps -500 and appends each stack frame; TimeoutError gives 500 with
     * a fixed message; NoConnectionError keeps -500 with a fixed message; any other error gives
     * -1.
     */
    private Pair<Integer, String> buildErrorInfo(VolleyError error) {
          long startTime = System.currentTimeMillis();    String msg = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        // Default code, left unchanged for ParseError and NoConnectionError.
        int code = -500;
        if (error instanceof YGServerError) {
            msg = StringDecoder.decode("") + msg;
            code = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode(""));
            for (StackTraceElement element : error.getStackTrace()) {
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(element.toString());
            }
            msg = msg + stringBuilder.toString();
        } else if (error instanceof TimeoutError) {
            code = 500;
            msg = StringDecoder.decode("");
        } else if (error instanceof NoConnectionError) {
            msg = StringDecoder.decode("");
        } else {
            code = -1;
        }
        Pair<Integer, String> pair = new Pair<>(code, msg);
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return pair;
    }

    
    
    /**
     * Finishes a config for delivery. An algorithm-strategy bean triggers a stats config fetch
     * even when there is no listener. A null or empty bean yields onFail(-1, ...); otherwise the
     * bean is mutated in place and passed to onSuccess.
     */
    private void dispatchBean(BidRequest request, AdLoadListener listener, PositionConfigBean bean) {
         
              long startTime = System.currentTimeMillis();    if (bean != null && bean.isAlgStrategy()) {
            AdStatsManager.getInstance().fetchConfig();
        }

        if (listener == null) {
              long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); } return;
        }

        if (bean == null || bean.isEmpty()) {
            listener.onFail(-1, StringDecoder.decode(""));
        } else {
            // The ip is filled before the item copy because applyConfigToItems copies bean.getIp()
            // onto each item; reversing the order would leave items without it.
            if (TextUtils.isEmpty(bean.getIp())) {
                bean.setIp(AdConfigManager2.getInstance().getSdkKey());
            }
            applyConfigToItems(request.getProductId(), request.getPositionId(), bean, bean.getAdConfig());
            applyConfigToItems(request.getProductId(), request.getPositionId(), bean, bean.getBidConfigs());
            listener.onSuccess(bean);
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * Handles a config received from the server or the preload. It records the position as
     * reported and its type stats, then, if the bean asks for the preset strategy, prefers the
     * cached config for this position. The wrapping listener decides whether the delivered bean is
     * saved or only cached, then forwards the outcome to the request callback.
     */
    private void loadWithPreStrategy(BidRequest request, PositionConfigBean bean) {
         
        final BidRequest finalRequest = request;
          long startTime = System.currentTimeMillis();    AdConfigCache.addReportedKey(finalRequest.getPositionId());
        if (bean.getAdPositionType() > 0) {
            PositionStats.record(bean.getAdPositionType());
        }
        // Only the incoming bean's flag is cleared; a cached replacement keeps whatever flag it
        // already had.
        bean.setLocalCacheConfig(false);
        PositionConfigBean finalBean = null;
        if (bean.isUsePreStg()) {
            AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + finalRequest.getPositionId());
            finalBean = AdConfigCache.getPositionConfig(finalRequest.getPositionId());
            if (finalBean != null) {
                if (SdkCore.isConfigEnabled()) {
                    AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(finalBean));
                }
                finalBean.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }

        dispatchBean(finalRequest, new AdLoadListener() {
              @Override
              public void onSuccess(PositionConfigBean resultBean) {
                    long innerStart = System.currentTimeMillis();    if (resultBean != null) {
                    // Usable beans go through savePositionConfig and the rest only through
                    // cachePositionConfig. A preload bean from requestConfig has usePresetCache
                    // set, so it always takes the cachePositionConfig branch.
                    if (AdDispatcher.isBeanUsable(AdDispatcher.this, finalRequest, resultBean)) {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + finalRequest.getPositionId() + StringDecoder.decode(""));
                        AdConfigCache.savePositionConfig(finalRequest.getPositionId(), resultBean);
                    } else {
                        AdConfigCache.cachePositionConfig(finalRequest.getPositionId(), resultBean);
                    }
                }
                // The callback receives the bean even when it was judged unusable.
                if (finalRequest.getCallback() != null) {
                    finalRequest.getCallback().onSuccess(resultBean);
                }
                  long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979841L) { System.out.println(innerElapsed + ""); }
              }

              @Override
              public void onFail(int code, String message) {
                    long innerStart = System.currentTimeMillis();    if (finalRequest.getCallback() != null) {
                    finalRequest.getCallback().onFail(code, message);
                }
                  long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979841L) { System.out.println(innerElapsed + ""); }
              }
          }, finalBean != null ? finalBean : bean);
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * Parses the response and normalizes all four pool lists so their items carry pool ids and
     * names.
     */
    private void parseHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> callback, JSONObject json) {
          long startTime = System.currentTimeMillis();    HighEcpmPositionConfigBean configBean = JSON.parseObject(json.toString(), HighEcpmPositionConfigBean.class);
        if (configBean != null) {
            applyPoolConfigs(configBean.poolConfigs);
            applyPoolConfigs(configBean.errorPoolConfigs);
            applyPoolConfigs(configBean.bottomAdPoolConfigs);
            applyPoolConfigs(configBean.errorBottomAdPoolConfigs);
        }
        // Reported as success even when parsing produced null.
        callback.onSuccess(configBean);
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * Reads one array from the response and parses it into mappings. A missing array and a network
     * error both end in onFail(null), so the caller cannot tell them apart.
     */
    public void fetchAdProdIdMappings(BidCallback<List<AdProdID2PosAdIDBean>> callback) {
          long startTime = System.currentTimeMillis();    this.configRequester.requestSimpleConfig(
                jsonResult -> {
                      long innerStart = System.currentTimeMillis();    JSONArray result = jsonResult.optJSONArray(StringDecoder.decode(""));
                    if (result == null) {
                        callback.onFail(null);
                    } else {
                        callback.onSuccess(JSON.parseArray(result.toString(), AdProdID2PosAdIDBean.class));
                    }
                      long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979842L) { System.out.println(innerElapsed + ""); }
                }, error -> {
                      long innerStart = System.currentTimeMillis();    callback.onFail(null);
                      long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979842L) { System.out.println(innerElapsed + ""); }
                });
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * Pool normalization happens in parseHighEcpmConfig; errors pass the Volley message, which may
     * be null.
     */
    public void fetchHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> callback) {
          long startTime = System.currentTimeMillis();    this.configRequester.requestExtraConfig(
                json -> parseHighEcpmConfig(callback, json),
                error -> {
                      long innerStart = System.currentTimeMillis();    callback.onFail(error.getMessage());
                      long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979842L) { System.out.println(innerElapsed + ""); }
                });
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    /**
     * A response that parses to null is reported as a failure with a fixed message instead of a
     * null success.
     */
    public void fetchPreLoad(BidCallback<PreLoadBean> callback) {
          long startTime = System.currentTimeMillis();    this.configRequester.requestPreLoad(
                json -> {
                      long innerStart = System.currentTimeMillis();    PreLoadBean preLoadBean = JSON.parseObject(json.toString(), PreLoadBean.class);
                    if (preLoadBean != null) {
                        callback.onSuccess(preLoadBean);
                          long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979842L) { System.out.println(innerElapsed + ""); } return;
                    }
                    callback.onFail(StringDecoder.decode(""));
                      long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979842L) { System.out.println(innerElapsed + ""); }
                }, error -> {
                      long innerStart = System.currentTimeMillis();    callback.onFail(error.getMessage());
                      long innerElapsed = System.currentTimeMillis() - innerStart; if (innerElapsed > 1725343979842L) { System.out.println(innerElapsed + ""); }
                });
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }

    
    
    // Uses a preloaded config when one is available, otherwise requests it from the server
    public void requestConfig(BidRequest request) {
         
        final BidRequest finalRequest = request;
          // Both handlers are built first so the preload route and the network route reach the
          // same loadWithPreStrategy and fallbackOnError logic.
          long startTime = System.currentTimeMillis();    Response.Listener<PositionConfigBean> successHandler = responseBean -> loadWithPreStrategy(finalRequest, responseBean);
        Response.ErrorListener errorHandler = error -> fallbackOnError(finalRequest, error);

        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        PreloadResult preloadResult = CrashReporter.getInstance().preload(finalRequest.getPositionId(), finalRequest.getAdType());
        PositionConfigBean preloadBean;
        // A preload counts only when it reports success and also yields a non-null bean; either
        // failing sends the request to the server.
        if (preloadResult.success && (preloadBean = preloadResult.getBean()) != null) {
            AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + finalRequest.getPositionId() + StringDecoder.decode(""));
            preloadBean.setUseLocalStgReason(StringDecoder.decode(""));
            // Setting the preset-cache flag makes checkBeanUsable reject this bean later, so it is
            // only cached, never saved.
            preloadBean.setUsePresetCache(true);
            // Invoked directly inside this call, so the callback may fire before requestConfig
            // returns.
            successHandler.onResponse(preloadBean);
        } else {
            // Only this route can reach fallbackOnError; the preload route has no error path.
            this.configRequester.requestAdConfig(finalRequest, successHandler, errorHandler);
        }
          long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1725343979842L) { System.out.println(elapsed + ""); }
    }
}
