/*
 * Tracks the load lifecycle of one ad position in a single TimingInfo record and passes that
 * record to StatsReporter3 at the ready, request and load stages. A session starts in
 * onPositionReady or markLoadStarted, which assign a fresh session id. loadAd then fills in
 * timing, eCPM, source and a chosen node index from an AdPositionLoader. The success and failure
 * callbacks (loadWithLoader, onLoaderResult) record the outcome and go through handleLoadResult,
 * which can clear both flags and report a new request. Several reporting entry points return early
 * until a session id exists, so a session has to be started before them.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位
 */
public class AdPositionTask {
    /**
     * Tag for every Logger2 call in this class.
     */
    public static final String TAG = StringUtils2.decode("");
    /**
     * Used both as the non-auto step for logStep and as the expire time written by reset.
     */
    public static final int STATE_IDLE = 0;
    /**
     * Used both as the logStep step that may start a session and as the load type for positions
     * with ad config entries.
     */
    public static final int TYPE_AUTO = 1;
    /**
     * The one record every method reads or mutates and every StatsReporter3 call receives;
     * getPositionState hands out this same instance.
     */
    private final TimingInfo mPositionState;
    /**
     * Set in loadAd once it passes the session and strategy checks, and cleared in
     * handleLoadResult; together with mLoaded it decides whether ensureLoaded dispatches again.
     */
    private final AtomicBoolean mFilling;
    /**
     * Set by markLoadStarted and cleared by handleLoadResult; loadAd uses compareAndSet on it so
     * that only one new session is started per cleared state.
     */
    private final AtomicBoolean mLoaded;
    /**
     * Kept so that applyPositionInfo can restore the position id and getStartUptime can log it.
     */
    private final String mPositionName;
    /**
     * Boxed so that null means no exposure has been recorded yet; the first reportExposure sets it
     * and reset clears it.
     */
    private Long mStartUptime;

    /**
     * Both flags start false, so the first ensureLoaded call starts a session before it
     * dispatches.
     */
    public AdPositionTask(String positionName) {
        mPositionName = positionName;
        mPositionState = new TimingInfo();
        mPositionState.setPositionId(positionName);
        mLoaded = new AtomicBoolean(false);
        mFilling = new AtomicBoolean(false);
    }

    /**
     * Marks the runtime active when a runtime exists and is enabled. Only for step TYPE_AUTO with
     * no session id yet does it call onPositionReady, which starts a session. loadAd passes
     * TYPE_AUTO, so its first call can start a session; setPositionName passes STATE_IDLE, so it
     * never does.
     */
    private void logStep(int step, String positionName) {
        final long start = System.currentTimeMillis();
        AdsRuntimeConfig runtime = AdsRuntime.getRuntime();
        if (runtime != null && AdsRuntime.isEnabled()) {
            runtime.setActive(true);
            if (step == TYPE_AUTO && TextUtils.isEmpty(mPositionState.getSessionId())) {
                onPositionReady(positionName);
            }
        }
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    private void requestAd(AdChain node) {
        long startTime = System.currentTimeMillis();
        // The loadable key must be stored before the report, because the whole state record is
        // what gets reported.
        mPositionState.setLoadableKey(findLoadableNode(node));
        Logger2.info(TAG, StringUtils2.decode(""));
        StatsReporter3.reportRequest(mPositionState);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Finishes a success or failure result. The selected node index is always recomputed and
     * stored. Then either both flags are cleared and a new request is reported, or the step is
     * only logged.
     */
    private void handleLoadResult(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        // Result code 500 is the one case that can suppress the follow-up request.
        boolean isInner = mPositionState.getResultCode() == 500;
        boolean bool = true;
        if (isInner) {
            String adPosName = mPositionState.getAdRecordKey();
            if (!TextUtils.isEmpty(adPosName)) {
                AdResult record = loader.getOrCreateResult(adPosName);
                // Suppression happens once per ad record key. For a first code-500 result for
                // record key "x", the record is marked handled and only a log line is written. A
                // later result for "x" finds it handled, so the flags are cleared and requestAd
                // runs.
                if (!record.isHandled()) {
                    bool = false;
                    record.setHandled(true);
                }
            }
        }
        int idx = selectAdResult(loader.getStrategy());
        mPositionState.setSelectedIndex(idx);
        if (bool) {
            mFilling.set(false);
            mLoaded.set(false);
            requestAd(loader.getStrategy());
        } else {
            Logger2.info(TAG, StringUtils2.decode(""));
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Walks the chain from the unwrapped start node along getNext and returns a node key, 0, or a
     * sentinel. It returns -1 when there is no start node and -2 when unwrapping yields null.
     * Example: A (skipped) then B (not skipped, no loader ready, not a start node, key 3) returns
     * 3.
     */
    private int selectAdResult(AdChain startNode) {
        long startTime = System.currentTimeMillis();
        Logger2.log(TAG, StringUtils2.decode(""));
        int fallbackKey = -1;
        if (startNode == null) {
            Logger2.log(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return -1;
        }
        AdChain current = unwrapAdNode(startNode);
        // -2 is what is returned when the walk stops at a finished node or at a non-skipped tail
        // without choosing a key.
        int nodeKey = -2;
        if (current == null) {
            Logger2.log(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return -2;
        }
        while (true) {
            Logger2.log(TAG, StringUtils2.decode("") + current.getKey());
            boolean finished = current.getFinished();
            boolean skipped = current.isSkipped();
            if (finished) {
                Logger2.log(TAG, StringUtils2.decode("") + current.getKey());
                break;
            }
            // Skipped nodes are passed over. A skipped tail makes current null below, and the
            // result is then -2.
            if (skipped) {
                if (current.getNext() == null) {
                    Logger2.info(TAG, StringUtils2.decode(""));
                    fallbackKey = -2;
                }
                current = current.getNext();
            } else {
                boolean notLoaded = !current.isAnyLoaderReady();
                // The start-node test looks at the original startNode, not the unwrapped current
                // node. When it passes and every ancestor is ready, the result is 0.
                if (current.areAncestorsReady() && (startNode.isStartNode() || current instanceof BaseAdLoader)) {
                    nodeKey = 0;
                    Logger2.log(TAG, StringUtils2.decode("") + nodeKey);
                    break;
                }
                // A node with no ready loader ends the walk. A non-start node gives its own key. A
                // start node gives its current loader's node key, or keeps -2 when it has no
                // current loader.
                if (notLoaded) {
                    if (!current.isStartNode()) {
                        nodeKey = current.getKey();
                        Logger2.log(TAG, StringUtils2.decode("") + nodeKey);
                        break;
                    }
                    AdLoader loader = current.findCurrentLoader();
                    if (loader != null) {
                        nodeKey = loader.getNodeKey();
                    }
                    Logger2.log(TAG, StringUtils2.decode("") + nodeKey);
                    break;
                }
                if (current.getNext() == null) {
                    Logger2.info(TAG, StringUtils2.decode(""));
                    break;
                }
                current = current.getNext();
            }
            // current becomes null only after a skipped tail, where fallbackKey has just been set
            // to -2.
            if (current == null) {
                nodeKey = fallbackKey;
                break;
            }
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return nodeKey;
    }

    /**
     * Each call replaces any earlier session id with a new one. It is called from ensureLoaded,
     * from loadAd after the flags are cleared, and from onPositionReady.
     */
    public void markLoadStarted() {
        long startTime = System.currentTimeMillis();
        mPositionState.setSessionId(IdGenerator.generate());
        Logger2.info(TAG, StringUtils2.decode("") + mPositionState.getSessionId());
        mLoaded.set(true);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Null-safe: a null container or a null strategy id gives null. The id is turned into a string
     * with toString.
     */
    private String extractStrategyId(AdContainer container) {
        long startTime = System.currentTimeMillis();
        String strategyId = container != null && container.getStrategyId() != null ? container.getStrategyId().toString() : null;
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return strategyId;
    }

    /**
     * A node with key 0 that is an AdWaterfallManager is replaced by its parentGroup; any other
     * node is returned unchanged. The node must be non-null, and both callers check this. A null
     * parentGroup comes back as null, which both callers turn into -2.
     */
    private AdChain unwrapAdNode(AdChain node) {
        long startTime = System.currentTimeMillis();
        if (node.getKey() == 0 && node instanceof AdWaterfallManager) {
            AdChain activeNode = ((AdWaterfallManager) node).parentGroup;
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return activeNode;
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return node;
    }

    private void ensureLoaded(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean currentFilled = mLoaded.get();
        boolean currentFilling = mFilling.get();
        // Dispatches unless both flags are true. With mLoaded false it starts a session and
        // dispatches. With mLoaded true and mFilling false it only dispatches. With both true it
        // does nothing.
        if (!currentFilled || !currentFilling) {
            if (!currentFilled) {
                Logger2.info(TAG, StringUtils2.decode(""));
                markLoadStarted();
            } else {
                Logger2.info(TAG, StringUtils2.decode(""));
            }
            dispatchLoad(loader);
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    private void dispatchLoad(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringUtils2.decode(""));
        loadAd(loader);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns at once when reporting is off. Otherwise it makes sure a load has been dispatched.
     * Only the first exposure records mStartUptime; later calls log the current uptime next to the
     * stored one. getStartUptime reads the stored value.
     */
    public void reportExposure(AdPositionLoader loader, String strategyId, String packageRef) {
        long startTime = System.currentTimeMillis();
        if (!AdsRuntime.getRuntime().isReportEnabled()) {
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        ensureLoaded(loader);
        if (mStartUptime == null) {
            long startedUptime = SystemClock.uptimeMillis();
            Logger2.info(TAG, StringUtils2.decode("") + strategyId + StringUtils2.decode("") + packageRef + StringUtils2.decode("") + startedUptime);
            mStartUptime = startedUptime;
        } else {
            Logger2.info(TAG,
                    StringUtils2.decode("") + strategyId + StringUtils2.decode("") + packageRef + StringUtils2.decode("") + SystemClock.uptimeMillis() + StringUtils2.decode("") + mStartUptime);
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    public void onLoaderResult(AdPositionLoader loader, AdLoader adLoader, AdError2 error) {
        long startTime = System.currentTimeMillis();
        // Error code 701 is ignored completely, with no state change and no report.
        if (error != null && error.getCode() == 701) {
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Without a session or with reporting off, the failure is only logged.
        if (mPositionState.getSessionId() == null || !AdsRuntime.getRuntime().isReportEnabled()) {
            Logger2.info(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (adLoader != null) {
            mPositionState.setEcpm(adLoader.getReport().getEcpm());
            mPositionState.setBidEcpm(adLoader.getReport().getBidEcpm());
        }
        // Marks a failure and copies the error code and message into the state. eCPMs are copied
        // only when an AdLoader is given.
        mPositionState.setSuccess(false);
        mPositionState.setErrorCode(error.getCode());
        mPositionState.setErrorMessage(error.getMessage());
        Logger2.info(TAG, StringUtils2.decode(""));
        handleLoadResult(loader);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the first exposure uptime, or the current uptime when none was recorded. reason is
     * used only in the log line.
     */
    public long getStartUptime(String reason) {
        long startTime = System.currentTimeMillis();
        long resolvedUptime = mStartUptime != null ? mStartUptime : SystemClock.uptimeMillis();
        Logger2.info(TAG, StringUtils2.decode("") + mPositionName + StringUtils2.decode("") + reason + StringUtils2.decode("") + resolvedUptime);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return resolvedUptime;
    }

    /**
     * The argument is not stored. logStep runs with STATE_IDLE, so it can only mark the runtime
     * active and never starts a session.
     */
    public void setPositionName(String positionName) {
        long startTime = System.currentTimeMillis();
        logStep(STATE_IDLE, positionName);
        Logger2.info(TAG, StringUtils2.decode(""));
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the live record rather than a snapshot, so a caller's changes show up in later
     * reports.
     */
    public TimingInfo getPositionState() {
        long startTime = System.currentTimeMillis();
        TimingInfo state = mPositionState;
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return state;
    }

    /**
     * Sets position mode 0 and copies the auto strategy id and type. The load type becomes auto
     * (1) when the config has ad config entries, and fixed (2) otherwise.
     */
    public void applyConfig(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        mPositionState.setPosMode(0);
        mPositionState.setStrategyId(config.getAutoStrategyId());
        mPositionState.setStrategyType(config.getAutoStrategyType());
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            setTypeAuto();
        } else {
            setTypeFixed();
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    public void setTypeAuto() {
        long startTime = System.currentTimeMillis();
        mPositionState.setLoadType(TYPE_AUTO);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the session id from the state, not mPositionName, so the value is null until a
     * session starts.
     */
    public String getPositionName() {
        long startTime = System.currentTimeMillis();
        String name = mPositionState.getSessionId();
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return name;
    }

    /**
     * Same as applyConfig except that it sets position mode 1; it also reads the auto strategy
     * fields.
     */
    public void applyConfigFixed(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        mPositionState.setPosMode(1);
        mPositionState.setStrategyId(config.getAutoStrategyId());
        mPositionState.setStrategyType(config.getAutoStrategyType());
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            setTypeAuto();
        } else {
            setTypeFixed();
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reports a request for the given node without touching either flag.
     */
    public void onAdNode(AdChain adNode) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringUtils2.decode(""));
        requestAd(adNode);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    public void setTypeFixed() {
        long startTime = System.currentTimeMillis();
        // 2 is the fixed load type. reset uses 0, and loadAd uses 3 and 4 for cached results.
        mPositionState.setLoadType(2);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Builds and reports a load event. logStep may first start a session through onPositionReady,
     * using the listener's strategy id. The method then needs a session id and a non-empty node id
     * from the loader's strategy, which is "" when there is no strategy. Only after both checks
     * does it set mFilling and start filling the record.
     */
    public void loadAd(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = loader.getCurrentLoader();
        AdContainer container = loader.getListener();
        String strategyId = loader.getStrategy() != null ? loader.getStrategy().getNodeId() : "";
        logStep(TYPE_AUTO, extractStrategyId(container));
        if (mPositionState.getSessionId() == null) {
            Logger2.info(TAG, StringUtils2.decode(""));
            Logger2.info(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (TextUtils.isEmpty(strategyId)) {
            Logger2.info(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        int chosenIndex;
        mFilling.set(true);
        long currentUptime = SystemClock.uptimeMillis();
        mPositionState.setFillUptime(currentUptime);
        // The first fill uptime is set once per reset, while the fill uptime is updated on every
        // load.
        if (mPositionState.getFirstFillUptime() == null) {
            mPositionState.setFirstFillUptime(currentUptime);
        }
        // The start uptime comes from onPositionReady. For example, a start at 1000 ms and a fill
        // at 1350 ms gives 350. fetchingTime is logged next to it.
        long waterfallTime = mPositionState.getFillUptime() - mPositionState.getStartUptime();
        long fetchingTime = mPositionState.getFetchDuration();
        Logger2.info(TAG, StringUtils2.decode("") + waterfallTime + StringUtils2.decode("") + fetchingTime);
        AdEventInfo reportEvent = loader.getOrCreateResult(strategyId).getReportEvent();
        // When there is no usable report event, an auto position gets estimated eCPM -1 and empty
        // source fields. Any other load type gets estimated eCPM 0 and keeps the source fields it
        // already had.
        if (reportEvent == null || TextUtils.isEmpty(reportEvent.getSourceId())) {
            if (mPositionState.getLoadType() == TYPE_AUTO) {
                mPositionState.setEstimatedEcpm(-1.0);
                mPositionState.setSourceId("");
                mPositionState.setSourceName("");
            } else {
                mPositionState.setEstimatedEcpm(0.0);
            }
        } else {
            mPositionState.setEcpm(reportEvent.getReportEcpm());
            mPositionState.setBidEcpm(reportEvent.getReportBidEcpm());
            mPositionState.setEstimatedEcpm(reportEvent.getEstimatedEcpm());
            mPositionState.setSourceId(reportEvent.getSourceId());
            mPositionState.setSourceName(reportEvent.getSourceName());
        }
        mPositionState.setCached(false);
        // A cached result skips the chain scan and stores -2 as the result index. It overwrites
        // the load type with 4 when a current loader exists, or 3 otherwise. The source branch
        // above already ran with the configured type.
        if (new AdPositionLoader.AdStatsBridge(loader).isCached()) {
            if (adLoader != null) {
                mPositionState.setCached(true);
                mPositionState.setLoadType(4);
            } else {
                mPositionState.setLoadType(3);
            }
            chosenIndex = -2;
            mPositionState.setResultIndex(chosenIndex);
        } else {
            long nodeScanStart = System.currentTimeMillis();
            int selected = selectAdResult(loader.getStrategy());
            chosenIndex = selected;
            mPositionState.setResultIndex(chosenIndex);
            long nodeScanCost = System.currentTimeMillis() - nodeScanStart;
            Logger2.info(TAG,
                    StringUtils2.decode("") + mPositionState.getResultIndex() + StringUtils2.decode("") + nodeScanCost + StringUtils2.decode(""));
        }
        // The report time falls back to the create time only when it is unset; reset sets it back
        // to null.
        if (mPositionState.getReportTime() == null) {
            mPositionState.setReportTime(mPositionState.getCreateTime());
        }
        // After handleLoadResult has cleared mLoaded, this is where the next session id is
        // assigned, just before the load is reported.
        if (mLoaded.compareAndSet(false, true)) {
            Logger2.info(TAG, StringUtils2.decode(""));
            markLoadStarted();
        }
        Logger2.info(TAG, StringUtils2.decode(""));
        StatsReporter3.reportLoad(mPositionState);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Success counterpart of onLoaderResult. It needs a session and reporting on, copies eCPMs
     * from the loader's report when a loader is given, and records status 200, sub code 0 and an
     * empty message before handleLoadResult.
     */
    public void loadWithLoader(AdPositionLoader loader, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (mPositionState.getSessionId() == null || !AdsRuntime.getRuntime().isReportEnabled()) {
            Logger2.info(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (adLoader != null) {
            mPositionState.setEcpm(adLoader.getReport().getEcpm());
            mPositionState.setBidEcpm(adLoader.getReport().getBidEcpm());
        }
        mPositionState.setSuccess(true);
        mPositionState.setSubCode(0);
        mPositionState.setStatusCode(200);
        mPositionState.setErrorMessage("");
        Logger2.info(TAG, StringUtils2.decode(""));
        handleLoadResult(loader);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 重置任务状态
     */
    public void reset() {
        // Clears the per-load fields and sets position mode 2 and load type 0. It does not change
        // the session id, the two flags, the strategy fields, or the fill and start uptimes in the
        // state. The estimated eCPM of -1 matches the auto no-source value in loadAd.
        long startTime = System.currentTimeMillis();
        mPositionState.setExpireTime(STATE_IDLE);
        mStartUptime = null;
        mPositionState.setPosMode(2);
        mPositionState.setReportTime(null);
        mPositionState.setFirstFillUptime(null);
        mPositionState.setSelectedIndex(-1);
        mPositionState.setEcpm(0.0);
        mPositionState.setBidEcpm(0.0);
        mPositionState.setEstimatedEcpm(-1.0);
        mPositionState.setSourceName("");
        mPositionState.setSourceId("");
        mPositionState.setLoadType(0);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * A null entry or an empty code leaves the strategy id as it is. Otherwise the code is stored
     * whenever it differs from the current id.
     */
    public void applyStrategy(RegionLookup.RegionEntry strategy) {
        long startTime = System.currentTimeMillis();
        String strategyCode = strategy != null ? strategy.code : null;
        if (TextUtils.isEmpty(strategyCode)) {
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        String currentStrategyId = mPositionState.getStrategyId();
        if (TextUtils.isEmpty(currentStrategyId) || !strategyCode.equals(currentStrategyId)) {
            mPositionState.setStrategyId(strategyCode);
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    public void setExpireTime(long expireTime) {
        long startTime = System.currentTimeMillis();
        mPositionState.setExpireTime(expireTime);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the key of the first loadable node in the chain. It returns -1 for a null start, and
     * -2 when unwrapping yields null. It also returns -1 when the unwrapped node is itself an
     * AdWaterfallManager, when a non-loadable interstitial tail is reached, or when the walk runs
     * off the end. Example: A (not loadable, not finished) then B (loadable, key 5) returns 5.
     */
    public int findLoadableNode(AdChain startNode) {
        long startTime = System.currentTimeMillis();
        Logger2.log(TAG, StringUtils2.decode(""));
        if (startNode == null) {
            Logger2.log(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return -1;
        }
        int nodeKey = -1;
        AdChain current = unwrapAdNode(startNode);
        if (current == null) {
            Logger2.log(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return -2;
        }
        if (current instanceof AdWaterfallManager) {
            Logger2.log(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return -1;
        }
        while (current != null) {
            Logger2.log(TAG, StringUtils2.decode("") + current.getKey());
            if (current.isLoadable()) {
                nodeKey = current.getKey();
                Logger2.log(TAG, StringUtils2.decode("") + nodeKey);
                break;
            }
            boolean reachedTail = current.getNext() == null;
            boolean isInterstitial = current.getInterstitial();
            // This check comes before the finished check, so a finished interstitial tail that is
            // not loadable gives -1, not its key.
            if (reachedTail && isInterstitial) {
                Logger2.log(TAG, StringUtils2.decode(""));
                final long cost = System.currentTimeMillis() - startTime;
                if (cost > 1725343980005L) {
                    System.out.println(cost + "");
                }
                return -1;
            }
            // A finished node stops the walk and its key is used even though it is not loadable.
            if (current.getFinished()) {
                nodeKey = current.getKey();
                Logger2.log(TAG, StringUtils2.decode("") + nodeKey);
                break;
            }
            current = current.getNext();
        }
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
        return nodeKey;
    }

    /**
     * A non-empty key is stored as the ready key even when reporting is off. When reporting is on,
     * it sets the start uptime that loadAd later measures against, starts a new session, and
     * reports ready.
     */
    public void onPositionReady(String key) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(key)) {
            mPositionState.setReadyKey(key);
        }
        if (!AdsRuntime.getRuntime().isReportEnabled()) {
            Logger2.info(TAG, StringUtils2.decode(""));
            final long cost = System.currentTimeMillis() - startTime;
            if (cost > 1725343980005L) {
                System.out.println(cost + "");
            }
            return;
        }
        mPositionState.setStartUptime(SystemClock.uptimeMillis());
        Logger2.info(TAG, StringUtils2.decode(""));
        markLoadStarted();
        StatsReporter3.reportReady(mPositionState);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

    public void applyPositionInfo(PositionConfigBean config, String eventCode) {
        long startTime = System.currentTimeMillis();
        // Restores the position id to the constructor's name and then copies the descriptive
        // config fields together with the event code.
        mPositionState.setPositionId(mPositionName);
        mPositionState.setAdPosName(config.getAdPosName());
        mPositionState.setAdPositionType(config.getAdPositionType());
        mPositionState.setAdPositionTypeName(config.getAdPositionTypeName());
        mPositionState.setVAdPosId(config.getVAdPosId());
        mPositionState.setVadPosName(config.getVadPosName());
        mPositionState.setStgId(config.getStgId());
        mPositionState.setStgName(config.getStgName());
        mPositionState.setCrowdId(config.getCrowdId());
        mPositionState.setEventCode(eventCode);
        // The priority comes from the last ad config entry, and is 0 when the list is null or
        // empty.
        PositionConfigBean.PositionConfigItem cfg = config.getAdConfig() != null && config.getAdConfig().size() > 0 ? config.getAdConfig().get(config.getAdConfig().size() - 1) : null;
        int adPriority = 0;
        if (cfg != null) {
            adPriority = cfg.getPriorityS();
        }
        mPositionState.setPriority(adPriority);
        final long cost = System.currentTimeMillis() - startTime;
        if (cost > 1725343980005L) {
            System.out.println(cost + "");
        }
    }

}
