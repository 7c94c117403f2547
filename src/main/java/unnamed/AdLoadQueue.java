/*
 * Schedules ad loaders in rounds by each entry's order value, moving work between a main-thread
 * handler and a background executor. A loader enters through enqueueLoader, which drops repeat
 * keys and posts a message. The handler turns that message into requestLoad, which uses the busy
 * flag so that only one runLoadTask is outstanding at a time. runLoadTask picks an order range
 * with computeLoadRange, and loadRange posts a delayed start for each loadable entry in that
 * range; each start runs loadAd and then startNextLoad. When startNextLoad, also reached from
 * onLoadComplete, finds a finished entry, it sets stopped and removes every loader in the
 * manager's chain that is not ready. The stopped flag, the pending keys and the entries list are
 * shared by all these paths, and entries must be set before any pass because the range checks read
 * it without a null check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadQueue implements LoadQueue {
    private String slotId;
    /**
     * Owning manager: it supplies the stop flag checked before each load request, the rate-limit
     * delay, the stats bridge, the head of the loader chain, and the allLoaded and release hooks.
     */
    private final AdLoaderManager config;
    /**
     * Prepended to every log message; getSlotId returns this field, not slotId.
     */
    private String prefix;
    private String tag;
    private String warnTag;
    /**
     * True while a runLoadTask pass is queued or running. requestLoad claims it with compareAndSet
     * and runLoadTask clears it in its finally block, so at most one pass is outstanding.
     */
    private final AtomicBoolean busy;
    /**
     * Set by stop, destroy or a successful startNextLoad. Once it is set, new passes return early
     * and queued run-task messages only try flushIfIdle; restart does not clear it.
     */
    private final AtomicBoolean stopped;
    /**
     * Set when requestLoad finds a pass already busy. The pass consumes it after finishing and
     * posts a single follow-up request, so many requests during one pass collapse into one rerun.
     */
    public final AtomicBoolean needsFlush = new AtomicBoolean(false);
    /**
     * Keys of loaders already enqueued. enqueueLoader ignores a loader whose key is here, so each
     * key triggers scheduling once until clearAll or destroy empties the set.
     */
    public final Set<String> pendingKeys;
    public final Handler handler;
    /**
     * Walked in list order. Runs of equal order are read as groups, and the last entry's order is
     * taken as the highest, so the list is expected to be sorted ascending by order.
     */
    public List<LoadEntry> entries;
    /**
     * Maps a loader to the AdItem channel that decides whether it may load and is told when it is
     * enqueued.
     */
    private final AdProviderResolver channelRouter;

    /**
     * Posted by enqueueLoader: arg1 is ARG_NORMAL or ARG_RETRY, arg2 is the loader priority, and
     * obj is the loader name.
     */
    private static final int MSG_RUN_LOAD_TASK = 2;
    /**
     * Carries a start order in arg1 (NONE when there is none) and an optional loader name; handled
     * by requestLoad.
     */
    private static final int MSG_REQUEST_LOAD = 3;
    /**
     * Sent with a delay of config.rateLimitMs after loadRange picks a loader. obj is the AdLoader
     * itself, which lets cancelDelayedLoad find and remove the message.
     */
    private static final int MSG_PERFORM_LOAD = 4;
    private static final int ARG_NORMAL = 1;
    private static final int ARG_RETRY = 2;
    /**
     * Means no specific start order; it has the same value findReadyPriority returns when nothing
     * is ready.
     */
    private static final int NONE = -1;

    public AdLoadQueue(AdLoaderManager config) {
        this.config = config;
        busy = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        pendingKeys = new HashSet();
        // 主线程 Looper，保证调度逻辑在主线程，避免多线程竞争
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) { // 匿名内部类自动持有外部类的引用
                long aaa = System.currentTimeMillis();

                // 处理加载调度队列消息
                if (msg.what == MSG_RUN_LOAD_TASK) {
                    // A lazy enqueue arrives as ARG_RETRY, and only then is the loader priority in
                    // arg2 forwarded as the start order; otherwise NONE is sent.
                    boolean forceRetry = msg.arg1 == ARG_RETRY;
                    int startOrder = forceRetry ? msg.arg2 : NONE;
                    String loaderName = (String) msg.obj;
                    // A stopped queue requests no further pass. Instead flushIfIdle lets the
                    // manager release itself once all its loaders are loaded.
                    if (AdLoadQueue.getStopped(AdLoadQueue.this).get()) {
                        String loaderNameStr = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
                        String returnMessage = loaderNameStr + StringDecoder.decode(forceRetry ? "" :"");
                        AdLogger.debug(AdLoadQueue.getTag(AdLoadQueue.this), AdLoadQueue.getSlotId(AdLoadQueue.this) + returnMessage + StringDecoder.decode(""));
                        flushIfIdle();

                        if ((System.currentTimeMillis() - aaa) > 1725343979966L) {
                            System.out.println((System.currentTimeMillis() - aaa) + "");
                        }
                        return;
                    }

                    // 转为加载请求消息
                    obtainMessage(MSG_REQUEST_LOAD, startOrder, 0, loaderName).sendToTarget();

                    // 处理加载请求
                } else if (msg.what == MSG_REQUEST_LOAD) {
                    // obj is null for requests from restart or a needsFlush rerun, and requestLoad
                    // then skips its name logging.
                    String loaderName = msg.obj == null ? null : (String) msg.obj;
                    int startOrder = msg.arg1;
                    // This is the manager's own stop flag, separate from this queue's stopped
                    // flag. A stopped manager drops the request here, before busy is touched.
                    if (config.stopped) {
                        // 广告加载已被停止
                        if ((System.currentTimeMillis() - aaa) > 1725343979966L) {
                            System.out.println((System.currentTimeMillis() - aaa) + "");
                        }
                        return;
                    }
                    // 执行具体加载动作
                    AdLoadQueue.this.requestLoad(loaderName, startOrder);

                    // 执行延迟加载
                } else if (msg.what == MSG_PERFORM_LOAD) {
                    // Runs on the main thread once the rate-limit delay has passed; see
                    // performLoad.
                    AdLoader tmp = (AdLoader) msg.obj;
                    AdLoadQueue.dispatchPerformLoad(AdLoadQueue.this, tmp);
                }
                if ((System.currentTimeMillis() - aaa) > 1725343979966L) {
                    System.out.println((System.currentTimeMillis() - aaa) + "");
                }
            }

        };
        channelRouter = new AdProviderResolver();
    }

    private Handler getHandler() {
        long aaa = System.currentTimeMillis();
        Handler returnHandler = handler;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnHandler;
    }

    /**
     * The delay starts when loadRange selects the entry, and onLoadComplete can remove the message
     * before it fires.
     */
    private void scheduleDelayedLoad(AdLoader loader) {
        long aaa = System.currentTimeMillis();
        Handler handler = getHandler();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_PERFORM_LOAD, loader), config.rateLimitMs);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Starts one selected loader on the main thread. It calls loadAd, enqueues the loader (a no-op
     * if its key is already pending), runs startNextLoad, and then hands the loader to
     * config.loadAsync.
     */
    private void performLoad(AdLoader loader) {
        long aaa = System.currentTimeMillis();

        String loaderLoadLogStr = StringDecoder.decode("") + loader.getName() + StringDecoder.decode("");
        AdLogger.error(tag, this.prefix + loaderLoadLogStr);
        loader.loadAd();
        // The first time this loader's key is seen, this posts a new run-task message, so another
        // pass can follow.
        enqueueLoader(loader, false);
        // Runs before loadAsync, so if an entry has already finished, the queue is stopped and
        // unready loaders are pruned first; loadAsync is still called whatever this returns.
        startNextLoad(loader);
        AdLogger.warn(tag, this.prefix + StringDecoder.decode(""));

        // 执行实际的加载动作
        config.loadAsync(loader);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * 广告加载队列调度
     */
    private synchronized void runLoadTask(String loaderName, int maxExtraIndex) {
        // Background pass started by requestLoad: it checks stopped, asks computeLoadRange for an
        // order range and lets loadRange start each loadable entry in it. It is synchronized with
        // destroy, so destroy waits for a running pass to end.
        long aaa = System.currentTimeMillis();

        try {
            // 1、检查是否已停止加载
            if (stopped.get()) {
                if (AdLogger.isEnabled()) {
                    String loaderNameStr = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
                    String returnMessage = loaderNameStr + StringDecoder.decode(maxExtraIndex > 0 ? "" : "");
                    AdLogger.debug(tag, this.prefix + returnMessage + StringDecoder.decode(""));
                }
                return;
            }
            // 2、计算本次加载的顺位范围
            int[] bounds = computeLoadRange();
            // A null range means no entry is waiting to load. This return, like the stopped one,
            // leaves the method right after the finally block and never reaches the needsFlush
            // check below.
            if (bounds == null) {
                return;
            }
            // 获取到了广告数据范围
            loadRange(bounds[0], bounds[1]);
            String loadRangeLog = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
            AdLogger.debug(tag, this.prefix + loadRangeLog);
        } finally {
            // 收集任务完成，设置标识
            busy.compareAndSet(true, false);
        }
        // busy is already cleared here, so a request arriving from now on starts its own pass
        // instead of setting the flag. compareAndSet makes sure the flag is consumed once.
        if (needsFlush.compareAndSet(true, false)) {
            if(stopped.get()){
                if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                    System.out.println((System.currentTimeMillis() - aaa) + "");
                }
                return;
            }
            // 调度期间有新的加载请求，重新发起一次调度
            AdLogger.debug(tag, this.prefix + StringDecoder.decode(""));
            // Goes back through the main-thread handler with no name and NONE, so the rerun passes
            // the manager stop check and requestLoad like any other request.
            handler.obtainMessage(MSG_REQUEST_LOAD, NONE, 0, null).sendToTarget();
        }
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Used by the handler for log text; it returns prefix, not slotId.
     */
    public static String getSlotId(AdLoadQueue AdLoadQueue) {
        long aaa = System.currentTimeMillis();
        String returnObject = AdLoadQueue.prefix;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Returns the order of the first entry, in list order, whose loader is loaded, finished and
     * not expired, or -1 if none is. Example: orders 1, 2, 3 with only order 3 finished gives 3,
     * which computeLoadRange uses as the top of the range.
     */
    private int findReadyPriority() {
        long aaa = System.currentTimeMillis();
        for (LoadEntry entry : entries) {
            AdLoader loader = entry.loader;
            if (loader.loaded && loader.loadFinished && !loader.isExpired()) {
                AdLogger.warn(tag, this.prefix + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + entry.order + StringDecoder.decode(""));

                int returnObject = entry.order;
                if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                    System.out.println((System.currentTimeMillis() - aaa) + "");
                }
                return returnObject;
            }
        }
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return -1;
    }

    private boolean isLogEnabled() {
        long aaa = System.currentTimeMillis();

        boolean returnObject = AdLogger.isEnabled();
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Static bridge the handler uses to reach the private performLoad.
     */
    public static void dispatchPerformLoad(AdLoadQueue AdLoadQueue, AdLoader loader) {
        long aaa = System.currentTimeMillis();
        AdLoadQueue.performLoad(loader);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Removes a queued MSG_PERFORM_LOAD carrying this loader object, so the delayed start does not
     * fire after the loader has reported completion.
     */
    private void cancelDelayedLoad(AdLoader loader) {
        long aaa = System.currentTimeMillis();

        getHandler().removeMessages(MSG_PERFORM_LOAD, loader);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    public static String getTag(AdLoadQueue AdLoadQueue) {
        long aaa = System.currentTimeMillis();
        String returnObject = AdLoadQueue.tag;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Returns the flag object itself, so the handler reads its current value.
     */
    public static AtomicBoolean getStopped(AdLoadQueue AdLoadQueue) {
        long aaa = System.currentTimeMillis();
        AtomicBoolean returnObject = AdLoadQueue.stopped;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Shuts the queue down: sets stopped, drops every queued message (delayed starts included),
     * forgets pending keys and releases entries. Afterwards, methods that iterate entries without
     * a null check, such as computeLoadRange and compareLoaders, need setEntries again before use.
     */
    @Override
    public synchronized void destroy() {
        long aaa = System.currentTimeMillis();

        stopped.set(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        pendingKeys.clear();
        entries = null;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

    }

    /**
     * Returns true when a ranks after b: a higher priority value wins outright, and on equal
     * priority the loader found later in entries counts as greater. Example: both have priority 5,
     * a is the third entry and b the first, so aIndex 3 > bIndex 1 gives true.
     */
    @Override
    public boolean compareLoaders(AdLoader a, AdLoader b) {
        long aaa = System.currentTimeMillis();

        if (a.priority == b.priority) {
            int aIndex = 0;
            int bIndex = 0;
            int counter = 0;
            // Positions are 1-based, and a loader missing from entries keeps 0. When a and b are
            // the same object, only aIndex is filled, so the result is true if that loader is in
            // entries.
            for (LoadEntry entry : entries) {
                counter++;
                if (entry.loader == a) {
                    aIndex = counter;
                } else if (entry.loader == b) {
                    bIndex = counter;
                }
                if (aIndex > 0 && bIndex > 0) {
                    break;
                }
            }
            boolean returnObject = aIndex > bIndex;
            if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                System.out.println((System.currentTimeMillis() - aaa) + "");
            }

            return returnObject;
        }
        boolean returnObject = a.priority > b.priority;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Starts loads for entries whose order lies in [minOrder, maxOrder], both ends included; if
     * minOrder exceeds maxOrder, no entry matches. Entries already in progress are only logged,
     * and an entry its channel refuses stays not in progress, so a later pass can pick it again.
     */
    public void loadRange(int minOrder, int maxOrder) {
        long aaa = System.currentTimeMillis();

        // 只处理顺位在范围内的广告位
        for (LoadEntry entry : entries) {
            final int loaderOrder = entry.order;
            if (loaderOrder >= minOrder && loaderOrder <= maxOrder) {
                if (entry.inProgress.get()) {
                    if (AdLogger.isEnabled()) {
                        String statusDetail = describeLoader(entry.loader);
                        AdLogger.warn(warnTag, this.prefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + entry.order + StringDecoder.decode("") + statusDetail + StringDecoder.decode(""));
                    }
                    // 正在加载中
                    continue;
                }
                AdItem channel = getChannel(entry.loader);
                // 渠道不允许加载时只记录日志
                if (channel.canLoad(entry.loader)) {
                    // 如果可以加载
                    config.getStatsBridge().recordPlacement(config.placementId);
                    // Set before the delayed start is posted, so a pass running meanwhile skips
                    // this entry instead of scheduling it twice, and findEntryFor no longer treats
                    // it as not started.
                    entry.inProgress.set(true);
                    scheduleDelayedLoad(entry.loader);
                    String preLoaderLogStr = StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("");
                    String loadLogStr = entry.order + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode("");
                    AdLogger.debug(tag, this.prefix + preLoaderLogStr + loadLogStr);
                } else {
                    String preLoaderLogStr = StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("");
                    String hasLoadLogStr = entry.order + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode("");
                    String loadLogStr = preLoaderLogStr + hasLoadLogStr;
                    AdLogger.warn(tag, this.prefix + loadLogStr);
                }
            }
        }
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    @Override
    public boolean isStopped() {
        long aaa = System.currentTimeMillis();

        boolean returnObject = stopped.get();
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Unlike destroy, this leaves stopped and entries untouched. It drops all queued and delayed
     * messages and forgets pending keys, so the same loaders can be enqueued again.
     */
    @Override
    public void clearAll() {
        long aaa = System.currentTimeMillis();

        // 清除消息队列
        pendingKeys.clear();
        handler.removeCallbacksAndMessages(null);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }


    }


    /**
     * lazy becomes ARG_RETRY, which makes the loader's priority the start order of the request
     * that follows.
     */
    @Override
    public void enqueue(AdLoader loader, boolean lazy) {
        long aaa = System.currentTimeMillis();

        enqueueLoader(loader, lazy);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

    }

    /**
     * Only sets stopped. Messages already queued stay, and run-task messages then end in
     * flushIfIdle instead of a request.
     */
    @Override
    public void stop() {
        long aaa = System.currentTimeMillis();

        stopped.set(true);

        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * slotId is read only in the success log of startNextLoad.
     */
    @Override
    public void setSlotId(String slotId) {
        long aaa = System.currentTimeMillis();

        this.slotId = slotId;

        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Stores the list as given. Passes and compareLoaders read it directly, so it should be set
     * before the first enqueue.
     */
    @Override
    public void setEntries(List<LoadEntry> entries) {
        long aaa = System.currentTimeMillis();

        this.entries = entries;

        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Runs on the main thread when called from the handler, and on the caller's thread when called
     * from restart. It starts a background runLoadTask only if it can flip busy from false to
     * true; otherwise a pass is outstanding and the request is folded into needsFlush. Example:
     * three requests during one pass start no extra tasks; when the pass ends, it sees needsFlush
     * and posts one rerun.
     */
    public void requestLoad(String loaderName, int oldStartOrder) {
        long aaa = System.currentTimeMillis();

        if (busy.compareAndSet(false, true)) {
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(loaderName)) {
                String timeInfo = oldStartOrder > 0 ? StringDecoder.decode("") + oldStartOrder + StringDecoder.decode("") : StringDecoder.decode("");
                String loaderNameStr = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
                AdLogger.debug(tag, prefix + loaderNameStr + timeInfo);
            }
            // busy stays true until the finally block of runLoadTask clears it, so the executor
            // never holds more than one of these tasks.
            TaskExecutor.execute(() -> runLoadTask(loaderName, oldStartOrder));
        } else {
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(loaderName)) {
                String timeInfo = oldStartOrder > 0 ? StringDecoder.decode("") + oldStartOrder + StringDecoder.decode("") : StringDecoder.decode("");
                String loaderNameStr = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
                String loaderLogStr = loaderNameStr + timeInfo;
                AdLogger.debug(tag, this.prefix + loaderLogStr);
            }
            // 正在调度中，记下待处理的请求，本次调度结束后再发起
            needsFlush.set(true);
        }
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Checks whether some entry has finished loading and, if so, stops the queue and prunes the
     * manager's chain. It returns true early, without pruning, when entries are missing or empty
     * or the queue is already stopped.
     */
    @Override
    public boolean startNextLoad(AdLoader loader) {
        long aaa = System.currentTimeMillis();

        String loaderName = loader != null ? loader.getName() : "";
        if (isLogEnabled()) {
            String checkNextLoadLog = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
            AdLogger.warn(warnTag, this.prefix + checkNextLoadLog);
        }

        if (entries == null || entries.size() == 0 || stopped.get()) {
            if (isLogEnabled()) {
                AdLogger.warn(warnTag, this.prefix + StringDecoder.decode("") + loaderName + StringDecoder.decode(""));
            }

            if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                System.out.println((System.currentTimeMillis() - aaa) + "");
            }
            return true;
        }
        boolean requireDropOthers = false;
        LoadEntry succeedEntry = null;
        int previousOrder = 0;
        // 是否需要和上一个顺位比较
        boolean comparePrevious = false;
        // An entry that is loaded but unfinished is passed over without arming comparePrevious. An
        // entry that is not started or not yet loaded arms it, so the scan ends at the next entry
        // with a different order. Example: orders 1, 1, 2 where the first is loaded but unfinished
        // and the second is not started: the order-2 entry ends the loop with nothing found. With
        // orders 1, 2, the first unfinished and the second finished, the second wins.
        for (LoadEntry entry : entries) {
            int order = entry.order;
            if (comparePrevious) {
                if (isLogEnabled()) {
                    String previousLog = StringDecoder.decode("") + previousOrder + StringDecoder.decode("");
                    AdLogger.warn(warnTag, this.prefix + previousLog);
                }
                // 顺位变化，说明同一顺位的广告已经检查完
                if (previousOrder != order) {
                    if (isLogEnabled()) {
                        String previousLog = StringDecoder.decode("") + previousOrder + StringDecoder.decode("");
                        AdLogger.warn(warnTag, this.prefix + previousLog);
                    }
                    break;
                }
            }
            if (entry.inProgress.get()) {
                if (entry.loader.loaded) {
                    // Only an entry that is in progress, loaded and finished counts as success,
                    // and the first one reached ends the scan.
                    if (entry.loader.loadFinished) {
                        // 准备已完成，取出记录保存
                        requireDropOthers = true;
                        succeedEntry = entry;
                        if (isLogEnabled()) {
                            String statusDetail = describeLoader(entry.loader);
                            String loaderLogStr = StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("");
                            String statusLog = order + StringDecoder.decode("") + statusDetail + StringDecoder.decode("");
                            AdLogger.warn(warnTag, this.prefix + loaderLogStr + statusLog);
                        }
                        break;
                    } else {
                        if (isLogEnabled()) {
                            String statusDetail = describeLoader(entry.loader);
                            String loaderLogStr = StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("");
                            String statusLog = order + StringDecoder.decode("") + statusDetail;
                            AdLogger.warn(warnTag, this.prefix + loaderLogStr + statusLog);
                        }
                        // 只记下顺位，不开启顺位比较
                        previousOrder = order;
                        // continue skips the two assignments at the bottom of the loop, so an
                        // unfinished loaded entry never arms comparePrevious.
                        continue;
                    }
                } else {
                    // 准备未完成，忽略待处理进度
                    if (isLogEnabled()) {
                        String loaderLogStr = StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("");
                        String statusLog = order + StringDecoder.decode("");
                        AdLogger.warn(warnTag, this.prefix + loaderLogStr + statusLog);
                    }
                }
            } else {
                // 尚未开始加载，忽略待处理进度
                if (isLogEnabled()) {
                    String loaderLogStr = StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("");
                    String statusLog = order + StringDecoder.decode("");
                    AdLogger.warn(warnTag, this.prefix + loaderLogStr + statusLog);
                }
            }
            previousOrder = order;
            comparePrevious = true;
        }

        // 如果准备好了，就停止其他的广告列表
        if (requireDropOthers) {
            AdLoader preLoader = succeedEntry.loader;
            // Set before the chain is pruned, so a runLoadTask starting meanwhile returns without
            // loading more.
            stopped.set(true);
            AdLogger.warn(tag, this.prefix + this.slotId
                    + StringDecoder.decode("") + preLoader.getName()
                    + StringDecoder.decode("") + preLoader.priority
                    + StringDecoder.decode("") + preLoader.getSourceName()
                    + StringDecoder.decode(""));
            // Walks the manager's chain from its head and removes each loader that is not ready,
            // passing true to removeAndLog; ready loaders are kept.
            AdLoader cur = config.headLoader;
            while (cur != null) {
                // next is read before removeAndLog, so the walk does not rely on cur's link after
                // cur is removed.
                AdLoader next = cur.getNext();
                if (!cur.isReady()) {
                    config.removeAndLog(cur, true);
                    if (isLogEnabled()) {
                        AdLogger.warn(warnTag, this.prefix + StringDecoder.decode("") + cur.getName() + StringDecoder.decode("")
                                + cur.priority + StringDecoder.decode(""));
                    }
                }
                cur = next;
            }
        }

        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
        // True only when a finished entry was found; performLoad and onLoadComplete both ignore
        // the value.
        return requireDropOthers;
    }


    /**
     * Picks the order range for the next pass. If a ready entry exists at order R, the range runs
     * from the first waiting entry (not started or not loaded) up to R. Otherwise it runs from
     * that entry's order to extraLoadCount orders beyond, capped at the last entry's order.
     * Returns null when no entry is waiting.
     */
    @WorkerThread
    public int[] computeLoadRange() {
        long aaa = System.currentTimeMillis();

        int[] topRange = new int[2];
        int readPriority = findReadyPriority();
        // Passing the ready order lets findEntryFor give up once it meets a loaded entry beyond
        // that order.
        LoadEntry applicant = findEntryFor(readPriority);
        if (applicant == null) {
            if (AdLogger.isEnabled()) {
                int logPriority = readPriority == NONE ? entries.get(entries.size() - 1).order : readPriority;
                String timeInfo = readPriority > 0 ? StringDecoder.decode("") + logPriority + StringDecoder.decode("") : StringDecoder.decode("");
                AdLogger.error(tag, this.prefix + timeInfo + StringDecoder.decode(""));
            }
            if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                System.out.println((System.currentTimeMillis() - aaa) + "");
            }
            return null;
        }
        // Example: orders 1, 2, 3, with order 1 in progress and loaded, order 2 not started and
        // order 3 ready, give the range [2, 3].
        if (readPriority > 0) {
            topRange[0] = applicant.order;
            topRange[1] = readPriority;
            if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                System.out.println((System.currentTimeMillis() - aaa) + "");
            }
            return topRange;
        }
        int left = applicant.order;
        AdConfig3 response = AdConfigCache.getAdConfig();
        // Without a cached AdConfig3, the window widens by 3 orders.
        int extraCount = response != null ? response.extraLoadCount : 3;
        int rightTmp = left + extraCount;
        // Example: left 2, extraCount 3 and a last order of 4 give right = min(4, 5) = 4.
        int right = Math.min(entries.get(entries.size() - 1).order, rightTmp);
        if (AdLogger.isEnabled()) {
            String loaderLog = StringDecoder.decode("") + applicant.loader.getName() + StringDecoder.decode("") + applicant.loader.getSourceName() + StringDecoder.decode("");
            String loaderTimeLog = left + StringDecoder.decode("") + extraCount + StringDecoder.decode("");
            String loaderStartLog = left + StringDecoder.decode("") + right + StringDecoder.decode("");
            AdLogger.warn(tag, prefix + loaderLog + loaderTimeLog + loaderStartLog);
        }
        topRange[0] = left;
        topRange[1] = right;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
        return topRange;
    }

    /**
     * Releases the manager once it reports all loaders loaded, and does nothing otherwise. The
     * handler calls it when a run-task message arrives after the queue has stopped.
     */
    public void flushIfIdle() {
        long aaa = System.currentTimeMillis();
        if (config.allLoaded()) {
            AdLogger.warn(tag, this.prefix + StringDecoder.decode(""));
            config.release();
        }
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Requests a pass with no name and NONE. It does not clear stopped, so after stop or a success
     * that pass returns without loading.
     */
    @Override
    public void restart() {
        long aaa = System.currentTimeMillis();
        // 重新进入队列
        requestLoad(null, NONE);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }

    /**
     * Looks up by loader key, so distinct loader objects with equal keys count as the same.
     */
    public boolean isPending(AdLoader l) {
        long aaa = System.currentTimeMillis();

        boolean returnObject = pendingKeys.contains(l.getKey());
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Cancels the loader's delayed start, then lets startNextLoad check whether a finished entry
     * should stop the queue.
     */
    @Override
    public void onLoadComplete(AdLoader loader, boolean paused) {
        long aaa = System.currentTimeMillis();

        cancelDelayedLoad(loader);
        startNextLoad(loader);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

    }

    /**
     * Registers a loader once per key and posts a run-task message carrying its name, its priority
     * and whether the enqueue was lazy. Both enqueue and performLoad call it.
     */
    public void enqueueLoader(AdLoader l, boolean lazy) {
        long aaa = System.currentTimeMillis();

        if (isPending(l)) {
            if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                System.out.println((System.currentTimeMillis() - aaa) + "");
            }
            return;
        }
        pendingKeys.add(l.getKey());
        AdItem channel = getChannel(l);
        // The channel is told about the enqueue, with the same lazy flag, before the message is
        // posted.
        channel.markEnqueued(l, lazy);
        handler.obtainMessage(MSG_RUN_LOAD_TASK, lazy ? ARG_RETRY : ARG_NORMAL, l.priority, l.getName()).sendToTarget();
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
    }


    /**
     * Sets the general log tag, the per-message prefix and the tag used for detailed warnings.
     */
    @Override
    public void setTags(String tag, String prefix, String warnTag) {
        long aaa = System.currentTimeMillis();

        this.prefix = prefix;
        this.warnTag = warnTag;
        this.tag = tag;

        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }


    }

    /**
     * Returns the first entry that still needs loading: either one not in progress, or one in
     * progress whose loader is not loaded. Loaded entries are skipped. With a positive
     * currentOrder, the search gives up at the first loaded entry whose order exceeds it, and it
     * returns null when no entry qualifies.
     */
    public LoadEntry findEntryFor(int currentOrder) {
        long aaa = System.currentTimeMillis();

        for (LoadEntry entry : entries) {
            if (!entry.inProgress.get()) {
                // 尚未开始加载
                if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                    System.out.println((System.currentTimeMillis() - aaa) + "");
                }
                return entry;
            }
            if (!entry.loader.loaded) {
                if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
                    System.out.println((System.currentTimeMillis() - aaa) + "");
                }
                return entry;
            }
            // Both returns above come first, so this check only sees loaded entries; an unloaded
            // entry beyond currentOrder is still returned.
            if (currentOrder > 0 && entry.order > currentOrder) {
                // 已经超过目标
                AdLogger.debug(tag, this.prefix + StringDecoder.decode(""));
                break;
            }
        }
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }
        return null;
    }

    /**
     * Builds a log label: an expiry marker when the loader is expired, followed by one status
     * chosen by loaded, then by loadFinished or isCached, and for unloaded loaders by isReady.
     */
    @Override
    public String describeLoader(AdLoader loader) {
        long aaa = System.currentTimeMillis();

        String expired = loader.isExpired() ? StringDecoder.decode("") : "";
        String statusText;
        if (loader.loaded) {
            if (loader.loadFinished) {
                statusText = StringDecoder.decode("");
            } else if (loader.isCached()) {
                statusText = StringDecoder.decode("");
            } else {
                statusText = StringDecoder.decode("");
            }
        } else {
            statusText = loader.isReady() ? StringDecoder.decode("") : StringDecoder.decode("");
        }

        String returnObject = expired + statusText;
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return returnObject;
    }

    /**
     * Asks the resolver on every call; loadRange and enqueueLoader both get their channel here.
     */
    public AdItem getChannel(AdLoader loader) {
        long aaa = System.currentTimeMillis();

        AdItem AdItem = channelRouter.resolveProvider(loader);
        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

        return AdItem;
    }

    /**
     * Only logs the failure; it neither reschedules the loader nor changes its entry.
     */
    @Override
    public void onLoadFailed(AdLoader loader, int errorCode) {
        long aaa = System.currentTimeMillis();

        boolean success = loader.loaded;
        AdLogger.info(tag, this.prefix + StringDecoder.decode(""));

        if ((System.currentTimeMillis() - aaa) > (1725343979968L -1)) {
            System.out.println((System.currentTimeMillis() - aaa) + "");
        }

    }

}
