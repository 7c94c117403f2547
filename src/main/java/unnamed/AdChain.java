/*
 * Keeps one priority level of an ad position's load waterfall as a doubly linked list of AdLoader
 * nodes. The list runs from headLoader to tailLoader through getNext/getPrev, and each node is
 * stamped with its owner chain. The class supplies the list edits, selection helpers and bid
 * bookkeeping that subclasses build on. Chains follow one another through parent, which getNext
 * returns; stop and areAncestorsReady walk that link. loadAsync and scheduleLoad pass a loader to
 * TaskExecutor, where a loadStarted flag starts each loader once, while computeBids turns source
 * bids into region entries shared with the position loader and the chains that follow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Subclasses supply the abstract hooks: startLoader is where loadAsync ends, handleLoaderError is
 * where scheduleLoad ends, pickLoader is what pollCached and isHead consult, and prepareLoaders is
 * what reportPending calls once the chain checks out.
 */
public abstract class AdChain {

    public final Context context;
    public final AdPositionLoader positionLoader;
    public final String adType;
    public final String sourceName;
    public final String slotKey;
    public final int capacity;
    /**
     * Filled by computeBids with one region entry per bid key, holding null where no entry was
     * found or no waterfall was given; an empty bid table sets it back to null.
     */
    public Map<String, RegionLookup.RegionEntry> bidResults;
    public String logPrefix;
    /**
     * Collects the chain's load log. List edits, cycle checks and pool fills append to it,
     * checkCycle sends it with its report, and getBufferedLog hands out this same buffer, so later
     * appends show up for any holder.
     */
    public StringBuffer logBuffer;
    public List<AdLoader> loaderList;
    public String logTag;
    /**
     * The chain that follows this one. getNext and getParent both return it, stop passes on to it,
     * and setParent only accepts a chain of the same runtime class.
     */
    public AdChain parent;
    public long expireTime;
    /**
     * Starts at the settings' getVersion value, is read by getCapacity and written by setCapacity,
     * and computeBids passes it to RegionLookup.findEntry.
     */
    private int priority;
    /**
     * Set only by stop; isSkipped and isLoadable treat a stopped chain as having nothing left to
     * do.
     */
    public boolean stopped;
    public boolean fromCache;
    public String placementId;
    /**
     * The chain is empty when this is null; isEmpty, size, indexOf and most walks start here and
     * follow getNext until null.
     */
    public AdLoader headLoader;
    /**
     * enqueue links each new loader after this node and then moves it here.
     */
    public AdLoader tailLoader;
    public SettingsBundle.SyncState requestParams;
    /**
     * Taken from the settings' getMaxRetries; isRetryEnabled is true only when it is above zero.
     */
    public int retryCount;
    /**
     * Starts false; getInterstitial returns this field, not interstitial.
     */
    public boolean loading;
    public boolean finished;
    /**
     * When true, loadAndReport sends a load record to AdStatsReporter; getInitialized returns it.
     */
    public boolean reportEnabled;
    public boolean prefetchEnabled;
    /**
     * Set by tryFill when it adds a pooled loader without displacing one; getBidEnabled returns
     * it.
     */
    public boolean hasBidResult;
    public boolean hasConfig;
    @Nullable
    public AdCallback listener;
    public final AdContainer adCallback;
    public boolean bidEnabled;
    public boolean interstitial;
    /** The selection delay has passed: the chain takes what it has. */
    public boolean timedOut;
    /** How many ads this chain got loaded in this round. */
    public final FillState state = new FillState();
    /**
     * The settings' label. computeBids logs it, passes it to RegionLookup and builds fallback
     * entries from it, and getNodeId returns it.
     */
    @Nullable
    public final String bidPrice;
    /**
     * Taken from the settings' getTimeout and only passed as the first argument to
     * RegionLookup.findEntry.
     */
    public final int loadOrder;

    /**
     * Copies the settings into fields, but the getter names do not match the fields they fill:
     * capacity comes from getRetryCount, priority from getVersion, retryCount from getMaxRetries
     * and loadOrder from getTimeout. Follow the assignments, not the names, when tracing a value.
     * The chain starts with no loaders and not finished.
     */
    public AdChain(SettingsBundle settings) {
        this.positionLoader = settings.getCredentials();
        this.placementId = settings.getHost();
        this.capacity = settings.getRetryCount();
        this.adType = settings.getToken();
        this.sourceName = settings.getPath();
        this.slotKey = positionLoader.getPlacementId();
        this.listener = settings.getMetadata();
        this.adCallback = settings.getListener();
        this.context = settings.getAppContext();
        this.priority = settings.getVersion();
        this.requestParams = settings.getSyncState();
        this.retryCount = settings.getMaxRetries();
        this.loading = false;
        this.logPrefix = positionLoader.getCurrentTag() + StringDecoder.decode("");
        this.loaderList = new ArrayList<>();
        // hasConfig is read from AdConfigManager2 once here and is not refreshed anywhere in this
        // class.
        this.hasConfig = AdConfigManager2.getInstance().shouldSkipLoad();
        this.logBuffer = new StringBuffer();
        this.bidEnabled = settings.isActive();
        this.interstitial = settings.isEnabled();
        this.bidPrice = settings.getLabel();
        this.loadOrder = settings.getTimeout();
        this.finished = false;
    }

    /**
     * Starts a loader once. A loader whose loadStarted flag is already set is left alone;
     * otherwise prepareLoad runs, the flag is set, and the subclass's startLoader takes over.
     * Because the flag is set before startLoader, a call made while startLoader is still running
     * returns early.
     */
    private void loadLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader.loadStarted) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        loader.prepareLoad();
        loader.loadStarted = true;
        startLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /**
     * Uses the same once-only guard as loadLoader but hands the loader to handleLoaderError
     * instead of startLoader. When reportEnabled is set it then records the load with
     * AdStatsReporter, stamped with the current time and with both boolean arguments false.
     */
    private void loadAndReport(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader.loadStarted) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        loader.prepareLoad();
        loader.loadStarted = true;
        handleLoaderError(loader);
        if (reportEnabled) {
            AdStatsReporter.getInstance()
                    .reportLoad(false, loader.getReport().getSessionId(), loader.getPositionId(), loader.getReport().getSourceType(), loader.getSourceName(), loader.getSlotId(), loader.getReport().getAdStyle(), loader.getReport().getStrategyId(), false, System.currentTimeMillis());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /**
     * 直接摘除链下节点
     *
     * @param loader 加载器
     */
    private void removeLoader(AdLoader loader, boolean isCancel) {
        // Unlinks a loader, but only the owning chain edits its own list. A loader owned by
        // another chain is passed to that chain, and an ownerless loader that still has links is
        // only logged. For this chain's loader, a head moves headLoader forward, a tail moves
        // tailLoader back and cuts the old prev's next link, and a middle node is bridged over.
        // The removed node's links are then cleared, and isCancel also cancels its load.
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        AdChain ownerChain = loader.getOwnerChain();
        if (ownerChain == this) {
            // A loader that is not the head is searched for from the head. If it is not found,
            // removeTarget stays null, so no links change, but isCancel still cancels it.
            AdLoader removeTarget = headLoader;
            if (loader != removeTarget) {
                while (removeTarget != null) {
                    if (removeTarget == loader) break;
                    removeTarget = removeTarget.getNext();
                }
                if (removeTarget == headLoader) {
                    removeTarget = null;
                }
            }
            if (removeTarget != null) {
                if (removeTarget == headLoader) {
                    headLoader = removeTarget.getNext();
                } else if (removeTarget == tailLoader) {
                    tailLoader = removeTarget.getPrev();
                    if (removeTarget.getPrev() != null) {
                        removeTarget.getPrev().setNext(null);
                    }
                } else {
                    if (removeTarget.getPrev() != null) {
                        removeTarget.getPrev().setNext(removeTarget.getNext());
                    }
                    if (removeTarget.getNext() != null) {
                        removeTarget.getNext().setPrev(removeTarget.getPrev());
                    }
                }
                removeTarget.setPrev(null);
                removeTarget.setNext(null);
            }
            if (isCancel) {
                loader.cancel();
            }
        } else if (ownerChain != null) {
            ownerChain.removeLoader(loader, isCancel);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            // 断链
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /**
     * Marks this chain and, through parent recursively, every chain after it as stopped and drops
     * their listeners, so notifyError on any of them is silent afterwards.
     */
    public void stop() {
        long startTime = System.currentTimeMillis();
        stopped = true;
        listener = null;
        if (parent != null) {
            parent.stop();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        // Only headLoader is checked, so clearLoaders, which nulls the head, is enough to make the
        // chain read as empty.
        boolean result = headLoader == null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public int getCapacity() {
        long startTime = System.currentTimeMillis();
        // Returns priority, the value setCapacity stores; the final capacity field is what
        // getLoadOrder and getKey return.
        int result = priority;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /** How many loaded ads the chain keeps (the position's auto-cache count); {@link #getCapacity()} reads it back. */
    public void setCapacity(int capacity) {
        this.priority = capacity;
    }

    /**
     * 核查加载器是否有效
     *
     * @param loader 加载器
     * @return true 有效; false 无效
     */
    public boolean isLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Availability is the loader's own isAvailable; checkCycle stops at the first loader that
        // fails this.
        boolean result = loader.isAvailable();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public int size() {
        long startTime = System.currentTimeMillis();
        // Counts nodes from headLoader along getNext, giving 0 for an empty chain. The walk has no
        // loop guard, so it relies on the links being free of loops, which checkCycle enforces.
        AdLoader t = headLoader;
        int i = 0;
        while (t != null) {
            t = t.getNext();
            i++;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return i;
    }

    public void appendLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Makes the loader the chain's only node by pointing head and tail at it; earlier nodes
        // drop out of the chain's view without being unlinked. An ownerless loader first goes
        // through removeFirst, which for an ownerless loader only logs leftover links. It is then
        // set as head and tail again and owned by this chain. A loader owned elsewhere becomes
        // head and tail here but keeps its owner.
        logBuffer.append(StringDecoder.decode(""));
        headLoader = loader;
        tailLoader = loader;

        if (loader.getOwnerChain() == null) {
            logBuffer.append(StringDecoder.decode(""));
            removeFirst(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setOwnerChain(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /**
     * 异步加载
     *
     * @param loader 加载器
     */
    public void loadAsync(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Passes loadLoader to TaskExecutor.execute with the false flag unchanged; the loadStarted
        // guard still applies however many times this is called.
        TaskExecutor.execute(() -> loadLoader(loader), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public long getExpireTime() {
        long startTime = System.currentTimeMillis();
        long result = expireTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public String getPlacementId() {
        long startTime = System.currentTimeMillis();
        String result = placementId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public boolean allLoaded() {
        // True when every loader has finished and none holds a loaded ad, and an empty chain also
        // gives true. For example, with A finished and not loaded and B finished and loaded, the
        // walk returns false at B; if both are finished and not loaded, it returns true.
        long startTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        while (loader != null) {
            if (!loader.loadFinished) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return false;
            }
            if (loader.loaded) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return false;
            }
            loader = loader.getNext();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return true;
    }

    public int indexOf(AdLoader loader) {
        // Returns the zero-based position found by walking from the head, and -1 only for an empty
        // chain. A loader that is not in a non-empty chain gives the node count: for A→B→C,
        // indexOf(C) is 2 and an outside loader gives 3. enqueue and moveToTail store this value
        // with setIndex.
        long startTime = System.currentTimeMillis();
        AdLoader target = headLoader;
        if (target == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return -1;
        }
        int index = 0;
        while (target != null && target != loader) {
            target = target.getNext();
            index++;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return index;
    }

    public AdError2 createLoadError(AdLoader loader, boolean detail, boolean fallback) {
        // The message is chosen by detail first and flag 8 second, so when detail is false the
        // flag does not change it.
        long startTime = System.currentTimeMillis();
        String message = detail
                ? loader.hasFlag(8) ? StringDecoder.decode("")
                : StringDecoder.decode("")
                : StringDecoder.decode("");
        // Flag 8, which tryShow sets on a blocked loader, wins with 605 whatever the booleans are.
        // Otherwise both booleans false give -500 and any other mix gives 503; for example, no
        // flag with detail false and fallback true gives 503.
        int code = loader.hasFlag(8) ? 605 : !detail && !fallback ? -500 : 503;
        AdError2 error = new AdError2(code, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return error;
    }

    /**
     * 检查链上排在该加载器之前的加载器是否均已结束且没有未使用的成功结果
     */
    public boolean isPredecessorsFinished(AdLoader loader) {
        // Walks from the head toward the given loader and returns false at the first earlier node
        // that is still loading or holds a loaded ad not yet consumed. The walk also ends when the
        // next node is missing or weighs more than the given loader, so later, heavier nodes go
        // unchecked; the head is checked even if heavier. For A(w1), B(w5), C(w2), checking C
        // looks at A, stops before B, and returns true. The head must be non-null when loader is
        // non-null.
        long startTime = System.currentTimeMillis();
        AdLoader current = headLoader;
        while (current != loader) {
            if (!current.loadFinished) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return false;
            }
            if (current.loaded && !current.consumed) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return false;
            }
            current = current.getNext();
            if (current == null || current.getWeight() > loader.getWeight()) {
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return true;
    }

    public void addObserver(Observer o) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public boolean getFinished() {
        long startTime = System.currentTimeMillis();
        // areAncestorsReady reads this flag for each chain before the one asking.
        boolean result = finished;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * 获取加载器
     *
     * @return 加载器
     */
    public AdLoader pollLoader(boolean fallback) {
        long startTime = System.currentTimeMillis();
        // The choice comes from the position loader's selectBestLoader, called through findFirst
        // with priorityOnly false, not from a walk of this chain.
        AdLoader loader = findFirst(fallback, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return loader;
    }

    public void setExpireTime(long expireTime) {
        long startTime = System.currentTimeMillis();
        this.expireTime = expireTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public void reportPending() {
        long startTime = System.currentTimeMillis();
        // 检查是否存在循环
        if (parent == null && checkCycle()) {
            AdLogger.debug(logPrefix, logTag + StringDecoder.decode(""));
            prepareLoaders();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public abstract void prepareLoaders();

    public abstract void startLoader(AdLoader loader);

    public abstract void refreshState();

    public abstract void handleLoaderError(AdLoader loader);

    public abstract boolean isReadyToShow();

    public abstract AdLoader pickLoader(boolean detailError);

    public abstract void showLoader(Activity activity, int errorFlowType);


    public int compareLoaders(AdLoader load1, AdLoader load2) {
        // Orders by eCPM, then priority, then weight, with the higher value ranking greater. Two
        // non-null loaders never give 0: a tie on all three returns -1 whichever comes first. A
        // null loader ranks below a non-null one, and two nulls give 0. For example, equal eCPM
        // 2.0 with priority 3 against 1 returns 1.
        long startTime = System.currentTimeMillis();
        int ret = -1;
        if (load1 != null && load2 != null) {
            if (load1.getEcpm() == load2.getEcpm()) {
                if (load1.getPriority() == load2.getPriority()) {
                    ret = load1.getWeight() > load2.getWeight() ? 1 : -1;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                    return ret;
                }
                ret = load1.getPriority() > load2.getPriority() ? 1 : -1;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return ret;
            }
            ret = load1.getEcpm() > load2.getEcpm() ? 1 : -1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return ret;
        }
        if (load1 != null && load2 == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return 1;
        }
        if (load1 == null && load2 != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return -1;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return 0;
    }

    public void logLoader(String adType, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Hands the type string and loader to the position loader's startLoad; tryFill calls this
        // with slotKey after displacing a loader.
        positionLoader.startLoad(adType, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }


    /**
     * 检查加载器的错误信息, 命中屏蔽时标记该加载器
     *
     * @return <code>true</code>: 已屏蔽, <code>false</code>: 未屏蔽
     */
    public boolean tryShow(AdLoader child) {
        long startTime = System.currentTimeMillis();
        // When the SDK config flag is on and AdPreloadManager carries a debug message, that
        // message replaces the loader's own error before the check. A non-empty error that
        // AdPreloadManager blocks for the loader's source sets flag 8 and the blocked state, which
        // then makes createLoadError return 605 for it. An empty error returns false without any
        // check.
        String criticalError = child.getReport().getErrorMessage();
        if (SdkCore.isConfigEnabled() && !TextUtils.isEmpty(AdPreloadManager.debugErrorMessage)) {
            child.getReport().setErrorMessage(AdPreloadManager.debugErrorMessage);
            criticalError = AdPreloadManager.debugErrorMessage;
        }
        if (!TextUtils.isEmpty(criticalError)) {
            AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + child.getLoaderKey() + StringDecoder.decode("") + child.getSourceName() + StringDecoder.decode(""));
            if (AdPreloadManager.isErrorBlocked(child.getSourceName(), criticalError)) {
                AdLogger.error(logPrefix, StringDecoder.decode("") + child.getSourceName() + StringDecoder.decode("") + criticalError + StringDecoder.decode(""));
                child.addFlag(8);
                child.setBlocked(true);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return true;
            } else {
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + criticalError + StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return false;
    }

    public AdConfigBeanHolder getConfig() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return null;
    }

    public AdLoader pollCached() {
        long startTime = System.currentTimeMillis();
        // Uses the subclass's pick with detailError true; isHead uses the same pick with false.
        AdLoader loader = pickLoader(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return loader;
    }

    public boolean getInitialized() {
        long startTime = System.currentTimeMillis();
        // Returns reportEnabled, the switch for load reporting in loadAndReport.
        boolean result = reportEnabled;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Remove all loaders.
     */
    public void clearLoaders(boolean destroy) {
        long startTime = System.currentTimeMillis();
        // When destroy is set, the head's destroyAll runs first. headLoader is then set to null,
        // which is what isEmpty and size look at.
        AdLoader current = headLoader;
        if (current == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        if (destroy) {
            current.destroyAll();
        }
        headLoader = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public void removeAndLog(AdLoader loader, boolean isCancel) {
        long startTime = System.currentTimeMillis();
        // The source and weight go into the log before the unlink, so the entry is written even
        // when removeLoader passes the call on to another chain.
        logBuffer.append(StringDecoder.decode("")).append(loader.getSourceName()).append(StringDecoder.decode("")).append(loader.getWeight()).append(StringDecoder.decode(""));
        removeLoader(loader, isCancel);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public boolean isHead(AdLoader target) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        // Compares the target with the loader pickLoader(false) would choose, not with headLoader;
        // a null pick gives false.
        AdLoader loader = pickLoader(false);
        if (loader != null && loader == target) {
            result = true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public void logChain(AdLoader start, AdLoader end) {
        long startTime = System.currentTimeMillis();
        // Logs source names from start along getNext and stops after end. checkCycle passes the
        // revisited loader as end, so the walk does not follow a loop forever.
        while (start != null) {
            logBuffer.append(start.getSourceName());
            logBuffer.append(StringDecoder.decode(""));
            if (start == end) {
                break;
            }
            start = start.getNext();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public AdLoader findFirst(boolean fresh, boolean priorityOnly) {
        long startTime = System.currentTimeMillis();
        // Delegates to the position loader; pollLoader is the caller in this class and passes
        // priorityOnly false.
        AdLoader loader = positionLoader.selectBestLoader(fresh, priorityOnly);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return loader;
    }

    public AdLoader pickBest(List<AdLoader> loaders) {
        long startTime = System.currentTimeMillis();
        // Considers loaded loaders only: highest eCPM first, then priority, then weight, and on a
        // full tie the earlier one stays. For loaded A(2.0, p1), loaded B(2.0, p3) and unloaded
        // C(5.0), it returns B. A null or empty list, or one with nothing loaded, gives null.
        if (loaders == null || loaders.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return null;
        }
        AdLoader bestLoader = null;
        for (AdLoader l : loaders) {
            if (l.loaded) {
                if (bestLoader == null || bestLoader.getEcpm() < l.getEcpm() || bestLoader.getEcpm() == l.getEcpm() && (bestLoader.getPriority() < l.getPriority() || bestLoader.getPriority() == l.getPriority() && bestLoader.getWeight() < l.getWeight())) {
                    bestLoader = l;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return bestLoader;
    }

    public boolean getInterstitial() {
        long startTime = System.currentTimeMillis();
        // Returns the loading field, not the interstitial field.
        boolean result = loading;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * 核查加载器是否有效, 存在循环时断开循环
     *
     * @return true 均有效; false 存在无效加载器
     */
    public boolean checkCycle() {
        // Walks the list with a set of nodes already seen, and the first loader failing
        // isLoaderReady ends the walk with false. Reaching a node a second time means a loop: the
        // log gets the chain from head to that node, and the next link of that node's prev is
        // cleared. The log then goes out through StatsReporter3.reportCodeMessage with code 1, and
        // the walk stops with true.
        long startTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        Set<AdLoader> checkSet = new HashSet<>();
        while (loader != null) {
            if (!isLoaderReady(loader)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return false;
            }
            if (checkSet.contains(loader)) {
                logBuffer.append(StringDecoder.decode(""));
                logChain(headLoader, loader);
                logBuffer.append(StringDecoder.decode(""));
                AdLoader failLoader = loader.getPrev();
                if (failLoader != null) {
                    failLoader.setNext(null);
                }
                StatsReporter3.reportCodeMessage(1, logBuffer.toString());
                loader = null;
            } else {
                checkSet.add(loader);
                loader = loader.getNext();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return true;
    }

    public String getSlotKey() {
        long startTime = System.currentTimeMillis();
        // Returns the adType field, not slotKey; computeBids uses this value to request the
        // waterfall chain's position config.
        String result = adType;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public void reportLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Notifies the position loader with this chain's placementId.
        getPositionLoader().notifyLoaded(placementId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public void notifyError(AdError2 error) {
        long startTime = System.currentTimeMillis();
        // Silent once stop has cleared the listener, or when the settings supplied none.
        if (listener == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        listener.onAdFailed(error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /** The loader the chain is on: the first one still loading. */
    public AdLoader findCurrentLoader() {
        return findAvailable();
    }

    /** Some loader of the chain has an ad that can be shown now. */
    public boolean isAnyLoaderReady() {
        // Stops at the first loader that is both loaded and available.
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (loader.isLoaded() && loader.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public AdLoader findAvailable() {
        long startTime = System.currentTimeMillis();
        // Returns the first loader in chain order not marked loadFinished, or null when all are
        // done or the chain is empty. finishLoader sets that mark, so loaders handed to the pool
        // drop out of this search.
        AdLoader loader = headLoader;
        while (loader != null) {
            if (!loader.loadFinished) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                return loader;
            }
            loader = loader.getNext();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return null;
    }

    /**
     * Turns a map of bid keys to prices into region entries. Negative prices are left out of the
     * statistics, and the rest give maxBid, its key and the average. For example, {a:2.0, b:4.0,
     * c:-1.0} gives count 2, maxBid 4.0 under b, sum 6.0 and avgBid 3.0. The caller's map is
     * changed, because the average is added under a fixed StringDecoder key before the second
     * pass.
     */
    public void computeBids(Map<String, Double> bidsTable, AdChain waterfall) {
        long startTime = System.currentTimeMillis();
        String maxKey = StringDecoder.decode("");
        AdPositionLoader.AdStatsBridge counter = new AdPositionLoader.AdStatsBridge(this.positionLoader);
        double maxBid = 0;
        double bidSum = 0;
        double avgBid = 0;
        int count = 0;
        RegionLookup.RegionEntry r = null;
        Map<String, RegionLookup.RegionEntry> enCfgMap = null;
        // 计算出价
        if (bidsTable.size() > 0) {
            enCfgMap = new HashMap<>();
            for (Map.Entry<String, Double> item : bidsTable.entrySet()) {
                avgBid = item.getValue();
                String maxLabel = item.getKey();
                if (avgBid < 0) continue;
                count++;
                if (maxBid < avgBid) {
                    maxBid = avgBid;
                    maxKey = maxLabel;
                }
                bidSum = bidSum + avgBid;
            }
            // If no price is positive, bidSum stays 0 and the average is 0, which also keeps the
            // division away from a count of 0.
            avgBid = bidSum > 0 ? bidSum / count : 0;
            bidsTable.put(StringDecoder.decode(""), avgBid);
            // The second pass covers every key, including negative ones and the added average.
            // Lookups happen only when a waterfall is given; without one, every key maps to null.
            for (Map.Entry<String, Double> item : bidsTable.entrySet()) {
                String label = StringDecoder.decode("").equals(item.getKey()) ? StringDecoder.decode("") : item.getKey();
                RegionLookup.RegionEntry regionEntry = null;
                if (waterfall != null) {
                    double currentBid = item.getValue();
                    boolean tagged = false;
                    // A negative price is looked up at maxBid and its entry is tagged with the top
                    // key; in the example, c is looked up at 4.0 and gets tag b.
                    if (currentBid < 0) {
                        tagged = true;
                        currentBid = maxBid;
                    }
                    AdLogger.info(logPrefix, logTag + StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + label + StringDecoder.decode("") + currentBid + StringDecoder.decode(""));
                    regionEntry = RegionLookup.findEntry(loadOrder, bidPrice, priority, currentBid, item.getKey());
                    // r takes the first lookup and is then replaced by the top key's lookup, even
                    // a null one; a null r falls back to a built entry after the loop.
                    if (r == null || item.getKey().equals(maxKey)) {
                        r = regionEntry;
                    }
                    if (regionEntry == null) {
                        AdLogger.error(logPrefix, logTag + StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + label + StringDecoder.decode("") + currentBid + StringDecoder.decode(""));
                        // A missing entry asks AdConfigManager2 for the config under the
                        // waterfall's getSlotKey, which is that chain's adType field.
                        AdConfigManager2.getInstance().requestPosition(waterfall.getSlotKey());
                    } else {
                        // Every found entry carries the round's max, average and top key, whatever
                        // price it was found by.
                        regionEntry.rangeStart = maxBid;
                        regionEntry.rangeEnd = avgBid;
                        regionEntry.label = maxKey;
                        if (tagged) {
                            regionEntry.tag = maxKey;
                        }
                        AdLogger.info(logPrefix, logTag + StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + label + StringDecoder.decode("") + currentBid + StringDecoder.decode("") + regionEntry.describe());
                        counter.handleConfig(regionEntry);
                    }
                }
                enCfgMap.put(item.getKey(), regionEntry);
            }
            // With capacity 0, each loader of this chain gets the entry for its source type, or a
            // fallback built from bidPrice, maxBid, avgBid and maxKey when none matches.
            if (capacity == 0) {
                AdLoader loader = headLoader;
                while (loader != null) {
                    RegionLookup.RegionEntry enCfg = enCfgMap.get(loader.getSource().getSourceType());
                    if (enCfg == null) enCfg = RegionLookup.RegionEntry.of(bidPrice, maxBid, avgBid, maxKey);
                    loader.applyRegionEntry(enCfg, null);
                    loader = loader.getNext();
                }
            }
        }
        // With an empty table this sets bidResults to null, and r falls back to an entry built
        // from a zero max and average.
        bidResults = enCfgMap;
        if (r == null) r = RegionLookup.RegionEntry.of(bidPrice, maxBid, avgBid, maxKey);
        if (getPositionLoader() != null) {
            getPositionLoader().applyConfig(placementId, r);
        }
        // The waterfall chain and each chain reached through getParent share the same map, and a
        // parent that is a BaseAdLoader also takes r as its regionEntry.
        AdChain ownerChain = waterfall;
        while (ownerChain != null) {
            ownerChain.bidResults = enCfgMap;
            if (ownerChain.getParent() instanceof BaseAdLoader) {
                ownerChain = ownerChain.getParent();
                ((BaseAdLoader) ownerChain).regionEntry = r;
            } else {
                ownerChain = ownerChain.getParent();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /** The position's first chain, where its walk starts. */
    public boolean isStartNode() {
        // Uses an identity check against the position's getStrategy, the chain where
        // areAncestorsReady also starts its walk.
        return positionLoader != null && positionLoader.getStrategy() == this;
    }

    /** Nothing to try in this chain: stopped, or no loader in it. */
    public boolean isSkipped() {
        return stopped || isEmpty();
    }

    /** A loader of this chain has not finished loading yet. */
    public boolean isLoadable() {
        // Goes through findAvailable, so each call walks the list from the head.
        return !stopped && findAvailable() != null;
    }

    /** Whether the chain goes on loading until it holds its fill target ({@link #retryCount}). */
    public boolean isRetryEnabled() {
        return retryCount > 0;
    }

    /** A loaded ad joined the chain: the position counts it under the chain's key. */
    public void handleAdded(AdLoader loader) {
        // Each call builds a new AdStatsBridge over the position loader and records slotKey on it.
        getStatsBridge().recordPlacement(slotKey);
    }

    /** The chain's fill count, for its log. */
    public String getStateInfo() {
        // Reports size, which covers every ad of this round, rather than the trimmed count.
        return String.valueOf(state.getSize());
    }

    /** A loader this chain handed to the position's pool: its round in the chain is over. */
    public void finishLoader(AdLoader loader) {
        // Marking the loader finished makes findAvailable, allLoaded and isPredecessorsFinished
        // treat it as done. Ownership is cleared only when this chain holds it, so a later
        // removeLoader from here takes the ownerless branch and neither unlinks nor cancels it.
        // The loader's prev and next links are not touched.
        loader.loadFinished = true;
        if (loader.getOwnerChain() == this) {
            loader.setOwnerChain(null);
        }
    }

    public void removeFirst(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Removes the given loader, which need not be the head, with cancel set.
        removeAndLog(loader, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public int getLoadOrder() {
        long startTime = System.currentTimeMillis();
        // Returns capacity, the value that makes computeBids push entries onto loaders when it is
        // 0.
        int result = capacity;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public void setParent(AdChain parent) {
        long startTime = System.currentTimeMillis();
        // Only a chain of exactly the same class is accepted; any other class throws
        // IllegalArgumentException before anything changes, and a null parent fails on getClass.
        if (parent.getClass() != this.getClass()) {
            IllegalArgumentException e =
                    new IllegalArgumentException(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            throw e;
        }
        this.parent = parent;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public AdLoader createLoader(String channel, int weight) {
        long startTime = System.currentTimeMillis();
        // The position loader builds the loader under this chain's placementId; it is not linked
        // in until enqueue or appendLoader adds it.
        AdLoader loader = positionLoader.createLoader(channel, placementId, weight);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return loader;
    }

    /**
     * 尝试从缓存池中取出广告加入链
     */
    public boolean tryFill(AdLoader parent) {
        // Fills the chain from the ad pool, and parent is the loader currently held, if any.
        // Without a position loader, or while it is not ready, nothing changes and the result is
        // false.
        long startTime = System.currentTimeMillis();
        AdPositionLoader positionLoader = this.positionLoader;
        if (positionLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return false;
        }
        if (!positionLoader.isReady()) {
            AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return false;
        }
        // Asks the cache for a loader by this position's type, position key and strategy key; the
        // next step depends on whether one is found and whose it is.
        AdLoader cachedLoader = AdPoolManager2.getCache().findLoader(positionLoader.getAdType(), positionLoader.getPositionKey(), positionLoader.getStrategyKey(), false);
        if (cachedLoader == null) {
            AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
            boolean fetching = BottomAdPoolManager.getInstance().isSourceAllowed(positionLoader.getPositionKey(), AdConfigCache.getPositionConfig(positionLoader.getPositionKey()));
            // With nothing cached, a call without a parent may take a loader from
            // AdPoolManager2.getLogger's pool if BottomAdPoolManager allows the position. That
            // loader replaces the chain's contents through appendLoader and sets hasBidResult.
            if (parent == null && fetching) {
                AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
                AdLoader poolData = AdPoolManager2.getLogger().getLoader(positionLoader.getPositionKey());
                if (poolData != null) {
                    // 广告加载成功
                    AdLogger.info(logPrefix, logTag + StringDecoder.decode("") + poolData.getSourceName() + StringDecoder.decode("") + poolData.getCacheKey());
                    // 合并操作
                    logBuffer.append(StringDecoder.decode("")); // 加入链
                    appendLoader(poolData);
                    hasBidResult = true;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                    return true;
                }
            } else if (!fetching) {
                AdLogger.debug(logPrefix, StringDecoder.decode("") + positionLoader.getPositionKey() + StringDecoder.decode(""));
            }
        } else if (cachedLoader.getPositionLoader() != positionLoader) {
            AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
            if (parent == null) {
                AdLoader poolData = AdPoolManager2.getCache().pollLoader(positionLoader.getAdType(), positionLoader.getPositionKey(), positionLoader.getStrategyKey());
                if (poolData != null) {
                    // 广告加载成功
                    AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
                    // 合并操作
                    logBuffer.append(StringDecoder.decode("")); // 加入链
                    appendLoader(poolData);
                    hasBidResult = true;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                    return true;
                }
            } else if (parent.getEcpm() < cachedLoader.getEcpm()) {
                AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
                AdLoader poolData = AdPoolManager2.getCache().pollLoader(positionLoader.getAdType(), positionLoader.getPositionKey(), positionLoader.getStrategyKey());
                if (poolData != null) {
                    // 断开原广告
                    logBuffer.append(StringDecoder.decode("")); // 断链
                    removeFirst(parent);
                    logLoader(slotKey, parent);
                    if (parent.getPositionLoader() != null) {
                        parent.getPositionLoader().recycleLoader(parent.getSlotId(), parent);
                    }
                    // 合并操作
                    logBuffer.append(StringDecoder.decode("")); // 加入链
                    appendLoader(poolData);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979937L) System.out.println(elapsed + "");
                    return true;
                }
            }
        } else {
            // A cached loader that already belongs to this position loader stays in the cache.
            AdLogger.info(logPrefix, logTag + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return false;
    }

    /**
     * 取消特定广告加载
     *
     * @param loader 广告加载器
     */
    public void cancelIfMatch(@Nullable AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Only a loader of this chain's placement whose load state is 0 is cancelled; other
        // loaders, and null, are ignored.
        if (loader != null &&
                getPlacementId().equals(loader.getSlotId()) && loader.getLoadState() == 0) {
            loader.cancel();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    /** The loaders this chain offers the waterfall to compare prices with; none here. */
    public AdLoaderPair getLoaderPair() {
        return new AdLoaderPair();
    }

    /** The chain's load log so far. */
    public StringBuffer getBufferedLog() {
        return logBuffer;
    }

    public AdPositionLoader.AdStatsBridge getStatsBridge() {
        // Builds a new bridge on every call; nothing is cached.
        return new AdPositionLoader.AdStatsBridge(positionLoader);
    }

    public AdPositionLoader getPositionLoader() {
        long startTime = System.currentTimeMillis();
        AdPositionLoader result = positionLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public void reportLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Sends error 515 to the listener whether or not a loader is given, and the listener is
        // silent after stop. With a loader, it also reports a load failure with code 515, plus the
        // position's timing info when a position loader exists.
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        notifyError(error);
        if (loader == null)  {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        StatsReporter3.reportLoadFailure(loader.getReport(), positionLoader != null ? positionLoader.getTimingInfo() : null,
                515, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public void moveToTail(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Puts the loader at the front of the chain. Unless it is already the head, it is unlinked
        // without cancelling, linked before the current head, made head and owned by this chain,
        // and its index is set to 0 by indexOf. If the old head has no next, tail points at the
        // old head, and in an empty chain the loader becomes both head and tail. An existing head
        // is only logged.
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName())
                .append(StringDecoder.decode(""))
                .append(loader.getWeight())
                .append(StringDecoder.decode(""));
        if (loader != headLoader) {
            logBuffer.append(StringDecoder.decode(""));
            removeAndLog(loader, false);
            if (headLoader != null) {
                headLoader.setPrev(loader);
                loader.setNext(headLoader);
                if (headLoader.getNext() == null) {
                    tailLoader = headLoader;
                }
            } else {
                loader.setPrev(null);
                loader.setNext(null);
                tailLoader = loader;
            }
            headLoader = loader;
            loader.setOwnerChain(this);
            // 更新参数
            loader.setIndex(indexOf(loader));
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979937L) System.out.println(elapsed + "");
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public boolean isPrefetch() {
        long startTime = System.currentTimeMillis();
        boolean result = prefetchEnabled;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public void enqueue(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Links the loader at the end. In an empty chain it becomes the head, otherwise it goes
        // after tailLoader; either way it becomes the tail and is owned by this chain. Its index
        // is its zero-based position, so the third loader gets 2.
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName())
                .append(StringDecoder.decode(""))
                .append(loader.getWeight())
                .append(StringDecoder.decode(""));
        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNext(loader);
            loader.setPrev(tailLoader);
        }
        tailLoader = loader;
        loader.setOwnerChain(this);
        loader.setIndex(indexOf(loader));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public abstract void release();

    public AdLoader findLoader(AdLoader start, boolean fromCache) {
        long startTime = System.currentTimeMillis();
        // Selection goes through AdLoaderSelector with this chain's adType and position loader,
        // starting from start.
        AdLoader result = AdLoaderSelector.selectBestLoader(adType, positionLoader, start, fromCache);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public AdLoader[] findLoaders(AdLoader start, boolean priorityOnly) {
        long startTime = System.currentTimeMillis();
        // Same selector route as findLoader, returning several candidates, with the last argument
        // fixed at false.
        AdLoader[] result = AdLoaderSelector.selectLoaders(adType, positionLoader, start, priorityOnly, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /** The chain after this one (the next priority level), which the factory links as {@link #getParent()}. */
    public AdChain getNext() {
        return parent;
    }

    /** This chain's priority level (the factory's priority, {@link #getLoadOrder()}). */
    public int getKey() {
        return capacity;
    }

    public AdChain getParent() {
        long startTime = System.currentTimeMillis();
        // Returns the same chain as getNext.
        AdChain result = parent;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * 异步加载+数据上报
     *
     * @param loader 加载器
     */
    public void scheduleLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Passes loadAndReport to TaskExecutor, so the loader goes to handleLoaderError and may be
        // reported, with the same once-only guard as loadAsync.
        TaskExecutor.execute(() -> loadAndReport(loader), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
    }

    public boolean getBidEnabled() {
        long startTime = System.currentTimeMillis();
        // Returns hasBidResult, which tryFill sets when it adds a pooled loader without a swap.
        boolean result = hasBidResult;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    public boolean hasPlacementLoader() {
        long startTime = System.currentTimeMillis();
        // True only when a position loader exists and its checkFlagForKey accepts this chain's
        // placementId.
        boolean result = getPositionLoader() != null && getPositionLoader().checkFlagForKey(placementId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979937L) System.out.println(elapsed + "");
        return result;
    }

    /** The ads a chain got loaded: all of this round ({@link #getSize()}) and those it keeps ({@link #getCount()}, at most its capacity once trimmed). */
    public static final class FillState {
        private int size;
        private int count;

        /**
         * Counts one ad in both totals at once.
         */
        public void markUsed() {
            size++;
            count++;
        }

        public int getSize() {
            return size;
        }

        public int getCount() {
            return count;
        }

        public void trim(int capacity) {
            if (count > capacity) {
                count = capacity;
            }
        }
    }

    /** Every chain before this one in its position's walk (from the position's first chain) has finished. */
    public boolean areAncestorsReady() {
        // Walks through getNext from the position's first chain and stops at this one. If this
        // chain is never reached, the walk runs to the end of the links, and with no position
        // loader or no first chain the result is true. For X→Y→Z, Z gets false if X or Y is
        // unfinished.
        AdChain chain = positionLoader != null ? positionLoader.getStrategy() : null;
        while (chain != null && chain != this) {
            if (!chain.getFinished()) {
                return false;
            }
            chain = chain.getNext();
        }
        return true;
    }

    /** The auto strategy id the factory built this chain under (its label; empty without one). */
    public String getNodeId() {
        return bidPrice;
    }
}
