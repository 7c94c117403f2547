/*
 * Runs one ad-position config request for an AdWaterfallManager. load lets only its first call
 * through: it collects a price for each finished loader, reports the highest, arms a five-second
 * timeout on the manager's reportHandler, and sends a BidRequest with this object as the callback.
 * onSuccess and onFail both cancel that timeout. A valid reply is applied to the parent
 * BaseAdLoader before tryShow, while a failure is reported to stats first. The responded and
 * timedOut flags are shared by the callbacks and the timeout, so a reply arriving after the
 * timeout is dropped, and tryShow either prepares the parent's loaders or marks the request
 * finished and reschedules.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWaterfallController implements AdStateListener, AdLoadListener {
    /**
     * Uptime in ms stamped by dispatchRequest just before sending. onSuccess subtracts it from the
     * current uptime to get the round trip, while onFail passes the raw stamp to setElapsed.
     */
    private long requestStartTime;
    /**
     * Copied from context.logTag each time isValid runs and put in front of log messages; until
     * isValid has run it is null, so earlier messages start with the text null.
     */
    private String logPrefix;

    /** 配置是否已成功返回 */
    private volatile boolean responded;

    /**
     * Owning manager: this controller writes its flags (isActive, hasBidResult, hasRequested,
     * hasNoRequest, isEnabled) and uses its handler for the timeout.
     */
    private final AdWaterfallManager context;

    /**
     * Fixed at construction from context.logPrefix, unlike logPrefix, which isValid refreshes.
     */
    private final String tag;

    /** 请求任务 */
    private final AdPositionLoader requestTask;

    /** 是否已经开始请求 */
    private final AtomicBoolean started;

    /** 请求超时 */
    private volatile boolean timedOut;

    /**
     * One instance is kept so that removeCallbacks in onSuccess and onFail cancels exactly the
     * runnable that load posted.
     */
    private final Runnable timeoutRunnable;

    /** 超时时长 */
    public static final int TIMEOUT_MS = 5 * 1000;

    /**
     * requestTask keeps the positionLoader seen here, while dispatchRequest and load read
     * context.positionLoader again each time.
     */
    public AdWaterfallController(AdWaterfallManager context) {
        this.context = context;
        this.tag = context.logPrefix;
        this.requestTask = context.positionLoader;
        this.started = new AtomicBoolean(false);
        this.timedOut = false;
        this.timeoutRunnable = () -> onTimeout();
    }

    /** 请求超时-默认请求配置超时 */
    private void onTimeout() {
        // onFail runs before timedOut is set, so this 500 failure still passes onFail's timedOut
        // check and is reported; the flag set afterwards makes any later real reply be ignored.
        long startTime = System.currentTimeMillis();
        // 默认结果
        onFail(500, StringDecoder.decode(""));
        // 标记超时
        timedOut = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
    }

    private String mapToJson(Map<?, ?> map) {
        long startTime = System.currentTimeMillis();
        // A null map or disabled debug logging skips serialisation and gives an empty string.
        if (map == null || !AdLogger.isDebugEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979964L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        String json = JSON.toJSONString(map);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    private boolean isResponded() {
        long startTime = System.currentTimeMillis();
        boolean result = responded;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void reportBid(double priceVal, String adTag, String placementId) {
        long startTime = System.currentTimeMillis();
        // A new AdStatsBridge wraps requestTask on each call and records the price with its ad tag
        // and placement.
        new AdPositionLoader.AdStatsBridge(requestTask).recordPrice(priceVal, adTag, placementId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
    }

    /** 获取当前价格 */
    private Map<String, Double> collectPrices() {
        // Walks the loader chain from context.headLoader and maps each platform to a price,
        // counting only loaders that are loaded or failed and skipping ones still in progress.
        // Bidding loaders give their eCPM and others give -1. If a platform appears twice the
        // higher price is kept, e.g. 2.0 then 3.5 keeps 3.5.
        long startTime = System.currentTimeMillis();
        Map<String, Double> priceMap = new HashMap<>();
        // 从第一个广告开始遍历
        AdLoader maxLoader = context.headLoader;

        // 最大价广告tag
        String maxTag = StringDecoder.decode("");
        // 最大价广告
        double maxPrice = 0;

        // 逻辑：只有已经成功调用过加载接口比较价格
        while (maxLoader != null) {
            if (!(maxLoader.isLoaded() || maxLoader.isFailed())) {
                // 没有加载完成
                maxLoader = maxLoader.getNext();
                continue;
            }

            String tag = maxLoader.getPlatform();

            double price;
            // Either the loader's bidding state or its bidEnabled field makes its eCPM count.
            if (maxLoader.isBidding() || maxLoader.bidEnabled) {
                price = maxLoader.getEcpm();
            } else {
                // 无出价
                price = -1;
            }

            if (!priceMap.containsKey(tag)) {
                priceMap.put(tag, price);
            } else {
                Double savePrice = priceMap.get(tag);
                double savePriceD = savePrice == null ? -1 : savePrice;
                if (price > savePriceD) {
                    priceMap.put(tag, price);
                }
            }

            // maxPrice starts at 0 and needs a strictly higher price to change, so ties keep the
            // earlier loader (prices 1.2, 3.0, 3.0 report the second loader's tag). If no price
            // exceeds 0, the report is 0 with the initial tag.
            if (price > maxPrice) {
                maxTag = tag;
                maxPrice = price;
            }

            maxLoader = maxLoader.getNext();
        }

        // 上报最大价
        reportBid(maxPrice, maxTag, context.placementId);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
        return priceMap;
    }

    /** 标记是否请求-请求结束 */
    private void markLoadFinished() {
        long startTime = System.currentTimeMillis();
        // Sets both flags together. Called by tryShow when there is no usable reply and by isValid
        // when there is no parent group or the manager is empty.
        context.hasNoRequest = true;
        context.hasRequested = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
    }

    private void beginRequest() {
        long startTime = System.currentTimeMillis();
        // Marks the manager active on every run, but load's started guard makes only the first run
        // send a request.
        context.isActive = true;
        AdLogger.warn(tag, logPrefix + StringDecoder.decode(""));
        load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Cancels the pending timeout first. If the request already timed out, there is no request
     * task, or the task is still running, it returns without reporting or calling tryShow.
     * Otherwise it reports the failure and calls tryShow; when no reply was accepted earlier,
     * tryShow then marks the load finished and reschedules.
     */
    @Override
    public void onFail(int errCode, String errMsg) {
        long startTime = System.currentTimeMillis();
        AdLogger.debug(tag, logPrefix + StringDecoder.decode("") + errCode + StringDecoder.decode("") + errMsg);
        // 移除超时，消息队列移除
        context.reportHandler.removeCallbacks(timeoutRunnable);

        // 超时不再上报
        if (timedOut || requestTask == null || requestTask.isRunning()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979963L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The record holds requestTask's hashCode as sequence number, the dispatch stamp, the
        // current uptime, the error code and message, and a level 3 value of 4.
        long currTime = SystemClock.uptimeMillis();
        AdPositionConfig newAdPositionConfig = new AdPositionConfig();
        newAdPositionConfig.setSequenceNo(requestTask.hashCode());
        newAdPositionConfig.setSceneName(context.placementId);
        newAdPositionConfig.setAdTag(requestTask.getAdTag());
        newAdPositionConfig.setElapsed(requestStartTime);
        newAdPositionConfig.setCreatedTime(currTime);
        newAdPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
        newAdPositionConfig.setLevel2(errCode);
        newAdPositionConfig.setSource(errMsg);//发送错误
        newAdPositionConfig.setAlias2(StringDecoder.decode(""));
        newAdPositionConfig.setFlagsBinary(requestTask.getFlagsBinary());//标识
        newAdPositionConfig.setLevel3(4);
        StatsReporter3.reportExtended(newAdPositionConfig);

        tryShow();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each call returns a new runnable that calls beginRequest, so several start tasks can exist
     * but only the first one run sends a request.
     */
    @Override
    public Runnable getStartTask() {
        long startTime = System.currentTimeMillis();
        Runnable task = () -> beginRequest();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
        return task;
    }

    /**
     * hasBidResult shows whether the manager has a showable loader. Without one the loaders are
     * cleared with argument true. In both cases the next cycle is scheduled at once.
     */
    @Override
    public void onPreload() {
        long startTime = System.currentTimeMillis();
        context.hasBidResult = context.findBestShowableLoader() != null;

        // 未竞拍成功
        if (!context.hasBidResult) {
            // 释放相关
            context.clearLoaders(true);
        }
        context.scheduleCycleNow();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * If there is no parent group or no accepted reply, it clears hasBidResult, marks the load
     * finished and schedules a cycle: scheduleCycleNow when context.hasConfig is set,
     * scheduleLoadCycle otherwise. Only with both a parent group and responded set does it ask the
     * parent to prepare its loaders.
     */
    @Override
    public void tryShow() {
        long startTime = System.currentTimeMillis();
        if (context.parentGroup == null || !isResponded()) {
            // The two warnings separate a missing reply from a missing parent group.
            if (!isResponded()) {
                AdLogger.warn(tag, logPrefix + StringDecoder.decode(""));
            } else {
                AdLogger.warn(tag, logPrefix + StringDecoder.decode(""));
            }
            context.hasBidResult = false;
            markLoadFinished();
            if (context.hasConfig) {
                // 配置加载成功
                context.scheduleCycleNow();
            } else {
                // 配置加载失败
                context.scheduleLoadCycle();
            }
        } else {
            AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
            context.parentGroup.prepareLoaders();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Cancels the timeout, then drops the reply if the timeout already fired. A missing or empty
     * ad config, or a parent group that is not a BaseAdLoader, becomes onFail with code -500. Only
     * a reply that passes both checks sets responded, hands the parent the elapsed time and
     * config, and then calls tryShow.
     */
    @Override
    public void onSuccess(PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
        context.reportHandler.removeCallbacks(timeoutRunnable);

        // 请求已经超时
        if (timedOut) {
            AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979963L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null
                || positionConfigBean.getAdConfig().size() == 0) {
            // 加载失败
            AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
            onFail(-500, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979963L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // A null parentGroup also fails this instanceof check and goes to the -500 path.
        if (!(context.parentGroup instanceof BaseAdLoader)) {
            AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
            onFail(-500, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979963L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
        // Set before tryShow runs so that its responded check passes.
        responded = true;
        // 请求配置耗时
        long elapsedRt = SystemClock.uptimeMillis() - requestStartTime;

        // Example: dispatched at uptime 10000 and answered at 10850 gives 850 ms for
        // updateElapsed.
        BaseAdLoader state = (BaseAdLoader) context.parentGroup;
        state.updateElapsed(elapsedRt);

        // 解析配置,检测配置
        state.applyConfig(positionConfigBean);

        tryShow();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        // Only the first caller passes this compareAndSet; nothing in this class resets started,
        // so later calls return at once.
        if (!started.compareAndSet(false, true)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979963L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 所有Loader价格
        Map<String, Double> priceMap = collectPrices();

        // The timeout is posted before dispatchRequest, so even a reply delivered during
        // dispatchRequest finds a callback to remove.
        new AdPositionLoader.AdStatsBridge(context.positionLoader).recordLoadStart();

        // 请求超时:启动定时器
        context.reportHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        // 开始请求
        dispatchRequest(priceMap, this);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void cancelLoad() {
        long startTime = System.currentTimeMillis();
        // When the manager is disabled this enables it and calls load; when it is already enabled
        // it does nothing. load's guard still blocks a second request.
        if (!context.isEnabled) {
            context.isEnabled = true;
            AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
            load();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a BidRequest from the manager's source name and placement, the position loader's
     * type, price and status code, mode 1, the price map and the given callback. It stamps
     * requestStartTime just before handing the request to the AdDispatcher for the manager's
     * context. The price log is built only when config logging is on, and mapToJson also needs
     * debug logging.
     */
    public void dispatchRequest(Map<String, Double> prices, AdLoadListener adCallback) {
        long startTime = System.currentTimeMillis();
        if (SdkCore.isConfigEnabled()) {
            AdLogger.debug(tag, logPrefix + StringDecoder.decode("") + mapToJson(prices));
        }

        BidRequest request = BidRequest.builder().setSourceName(context.sourceName) // 指定广告源名称
                .setAdType(context.positionLoader.getAdPositionType()).setPlacementId(context.placementId).setTimeout(AdPositionLoader.TIMEOUT_MILLIS) // 设置最大超时时间
                .setPrice(context.positionLoader.getPrice()) // 设置出价
                .setStatusCode(context.positionLoader.getStatusCode())
                .setMode(1) // 设置请求模式
                .setPrices(prices) // 传递各Loader价格
                .setCallback(adCallback)
                .build();

        requestStartTime = SystemClock.uptimeMillis();

        AdDispatcher.getInstance(context.context).requestConfig(request);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979964L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Refreshes logPrefix and marks the load finished when there is no parent group. An empty
     * manager also marks it finished, runs tryShow and returns false; otherwise it returns true.
     */
    @Override
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        logPrefix = context.logTag;

        if (context.parentGroup == null) {
            markLoadFinished();
        }

        AdLogger.debug(tag, logPrefix + StringDecoder.decode(""));
        if (context.isEmpty()) {
            AdLogger.warn(tag, logPrefix + StringDecoder.decode(""));
            // 标记请求结束且无请求
            markLoadFinished();
            tryShow();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979963L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979963L) {
            System.out.println(elapsed + "");
        }
        return true;
    }
}
