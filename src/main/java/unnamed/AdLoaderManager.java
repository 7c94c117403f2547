/*
 * Coordinates one level of a chain of ad loaders. prepareLoaders starts every loader and arms a
 * main-thread timeout, and each finished loader comes back through startLoader or
 * handleLoaderError into startLoadAsync. A loaded head result is delivered at once if nothing has
 * been delivered yet; otherwise the best result is held as selectedLoader, and the timeout's
 * selectLoader later picks from created, pending or strategy-chain loaders. When a level gives up,
 * release passes control to the parent's prepareLoaders, and the root ends with loadNext, which
 * reports to the listener on a TaskExecutor task. The flags timedOut, hasBidResult, preferred and
 * running are shared by all these paths.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Delivery goes one of two ways: if observers are registered, AdEvent2 events are sent to them; if
 * none are, the cached loader is filled and shown directly and the listener is told.
 */
public abstract class AdLoaderManager extends AdChain {
    /**
     * Refreshed by updateLoaderPair and reset in prepareLoaders; resolveLoaderPair may return an
     * ancestor's pair instead of this one.
     */
    public final AdLoaderPair loaderPair = new AdLoaderPair();
    /**
     * Bound to the main looper, so the delayed selectLoader from postRetry runs on the main
     * thread; each removeCallbacksAndMessages(null) call cancels that pending timeout.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by addObserver; while it is null or has no observers, hasObservers is false
     * and the direct fill path is used.
     */
    public AdObservable adObservable;
    /**
     * A loaded result kept while a higher-placed loader may still answer; handleLoaded promotes it
     * once it becomes the head.
     */
    public AdLoader selectedLoader;
    /**
     * Set once a result has been delivered through the head path or by the root's release, so a
     * later head result is not delivered a second time.
     */
    public boolean preferred;
    /**
     * Stays -1 until prepareLoaders copies the last loader's eCPM; release sends a price event
     * only when the value is zero or more.
     */
    public double bidEcpm = -1.0D;
    /**
     * Read by handleLoaded and refreshState; it is not changed in this class.
     */
    public volatile boolean running = false;
    /** The wait before each queued load starts ({@link AdLoadQueue}); 0: at once. */
    public long rateLimitMs;

    public AdLoaderManager(SettingsBundle settings) {
        super(settings);
    }

    // Runs once the selection delay has passed and picks the loader to show.
    private void selectLoader() {
        // Runs after expireTime when prepareLoaders found the cache outside 1..capacity. Marking
        // timedOut first makes later finished loaders go to appendLoader instead of the head path.
        AdLoader loader = null;
        this.timedOut = true;
        this.hasBidResult = false;
        loader = this.createLoader(this.slotKey, 0);
        // A pending loader from the position loader replaces the created one only when its key
        // equals slotKey.
        AdLoader candidate = this.positionLoader.getPendingLoader();
        if (candidate != null && candidate.getKey().equals(this.slotKey)) {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
            loader = candidate;
        }

        if (loader != null) {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getName(), this.fromCache);
            this.moveToTail(loader);
            this.hasBidResult = true;
            this.onLoaderSelected(loader);
            AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.sanitize(""));
            this.refreshState();
        } else {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
            // Only the root level falls back to the strategy chain: it takes pickBest from the
            // first chain whose loaderList is non-empty and yields a candidate. It clears its own
            // loaderList so late arrivals from before are not reused.
            if (this.parent == null) {
                for (AdChain chain = this.positionLoader.getStrategy(); chain != null; chain = chain.getNext()) {
                    if (chain.loaderList.size() > 0) {
                        candidate = this.pickBest(chain.loaderList);
                        if (candidate != null) {
                            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + candidate.getName(), this.fromCache);
                            this.moveToTail(candidate);
                            this.hasBidResult = true;
                            this.loaderList.clear();
                            this.onLoaderSelected(candidate);
                            break;
                        }
                    }
                }

                AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.sanitize(""));
                this.refreshState();
            }
        }

        // Hands off to the parent (or to loadNext at the root) when nothing was chosen, or when
        // the state holds fewer entries than retryCount. Example: retryCount 2 and size 1 releases
        // even after a selection.
        if (!this.hasBidResult || this.state.getSize() < this.retryCount) {
            this.release();
        }

    }

    /**
     * Runs on a TaskExecutor task posted by loadNext when no cached loader exists. It records an
     * entry on the position loader before calling onAdFailed.
     */
    private void notifyFailure() {
        if (this.positionLoader != null) {
            this.positionLoader.addLoader(StringDecoder.sanitize(""));
        }

        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
        if (this.listener != null) {
            this.listener.onAdFailed(StringDecoder.sanitize(""));
        }

    }

    private boolean hasCacheWithinLimit() {
        // True only for a count in 1..capacity. Example: capacity 2 gives true for counts 1 and 2,
        // and false for 0 or 3.
        return this.state.getCount() > 0 && this.state.getCount() <= this.capacity;
    }

    /**
     * Posted by loadNext when pollCached returned a loader; the listener does not receive the
     * loader itself.
     */
    private void notifyLoaderLoaded(AdLoader loader) {
        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize(""), this.fromCache);
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }

    }

    /**
     * Posted by onLoaderSelected on the direct path. pollCached is called once for the
     * position-loader entries and again for the log and reportLoader. If it returns null, the name
     * stays empty and reportLoader receives null.
     */
    private void notifyLoaded() {
        if (this.positionLoader != null) {
            AdLoader cached = this.pollCached();
            if (cached != null) {
                this.positionLoader.addLoader(StringDecoder.sanitize("") + cached.getConfig().getAdPositionTypeName());
                this.positionLoader.addLoader(StringDecoder.sanitize("") + this.capacity);
                this.positionLoader.addLoader(StringDecoder.sanitize("") + cached.getPriority());
                this.positionLoader.addLoader(StringDecoder.sanitize("") + this.getLoadOrder());
                this.positionLoader.addLoader(StringDecoder.sanitize("") + cached.getName());
            }
        }

        AdLoader loader = this.pollCached();
        String name = "";
        if (loader != null) {
            name = loader.getName();
        }

        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + name + StringDecoder.sanitize(""), this.fromCache);
        this.reportLoader(loader);
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }

    }

    /**
     * Used by startLoadAsync for results that arrive after the timeout. The loader is removed from
     * the running set, enqueued, and added to loaderList, which a root's strategy walk in
     * selectLoader reads through pickBest.
     */
    public void appendLoader(AdLoader loader) {
        if (loader != null) {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + loader.getName(), this.fromCache);
            this.logBuffer.append(StringDecoder.sanitize(""));
            this.removeAndLog(loader, false);
            this.logLoader(this.slotKey, loader);
            this.logBuffer.append(StringDecoder.sanitize(""));
            this.enqueue(loader);
            this.prefetchEnabled = true;
            this.loaderList.add(loader);
            if (this.hasPlacementLoader()) {
                this.positionLoader.reportEvent(this.slotKey);
            }
        } else {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
        }

        // Runs for a null loader too, so the slot status is refreshed either way.
        this.refreshState();
    }

    @Override
    public void stop() {
        // Cancels a pending selectLoader before the parent stops, so the timeout cannot fire on a
        // stopped manager.
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.adObservable != null) {
            this.adObservable.deleteObservers();
        }

        super.stop();
    }

    /**
     * Called from startLoadAsync when a loader finished without an ad. If the held selectedLoader
     * has now become the head and nothing was delivered, it is delivered now, just as
     * startLoadAsync does for a loaded head.
     */
    public void handleLoaded(AdLoader loader) {
        if (this.selectedLoader != null && !this.preferred && this.isHead(this.selectedLoader)) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.hasBidResult = true;
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + this.selectedLoader.getId() + StringDecoder.sanitize("") + this.selectedLoader.getName() + StringDecoder.sanitize("") + this.selectedLoader.getName(), this.fromCache);
            this.moveToTail(this.selectedLoader);
            this.onLoaderSelected(this.selectedLoader);
            this.preferred = true;
            this.state.trim(this.capacity);
            this.logState(loader);
        } else {
            // When running with nothing held, the level abandons its loaders; it releases at once
            // only if the timeout has not already run, because selectLoader does its own release.
            if (this.running && this.selectedLoader == null) {
                this.mainHandler.removeCallbacksAndMessages(null);
                this.hasBidResult = false;
                this.clearTimers();
                this.clearLoaders(true);
                if (!this.timedOut) {
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
                    this.release();
                }
            }

            this.refreshState();
        }

    }

    /**
     * Empty hook called from handleLoaded before the loaders are cleared.
     */
    public void clearTimers() {
    }

    public void logState(AdLoader loader) {
        // Only the first branch acts: with retry enabled and fewer state entries than retryCount,
        // it releases so another level can add results; the other branches only log.
        if (this.state.getSize() < this.retryCount && this.isRetryEnabled()) {
            AdLogger.logWarn(this.logPrefix, this.logTag + StringDecoder.sanitize("") + this.state.getSize() + StringDecoder.sanitize("") + this.retryCount + StringDecoder.sanitize(""));
            this.release();
        } else if (this.isRetryEnabled() && this.retryCount > 1 && this.state.getSize() >= this.retryCount) {
            AdLogger.logWarn(this.logPrefix, this.logTag + StringDecoder.sanitize("") + this.state.getSize() + StringDecoder.sanitize("") + this.retryCount + StringDecoder.sanitize(""));
        } else if (this.isRetryEnabled() && this.retryCount <= 1) {
            AdLogger.logError(this.logPrefix, this.logTag + StringDecoder.sanitize(""));
        }

    }

    @Override
    public void addObserver(Observer observer) {
        // Lazy creation means hasObservers stays false until the first observer is added.
        if (this.adObservable == null) {
            this.adObservable = new AdObservable();
        }

        this.adObservable.addObserver(observer);
    }

    public void onLoaderSelected(AdLoader loader) {
        // With observers, they get an event that carries this manager and do the showing. Without
        // them, the passed loader is replaced by pollCached, prepared, filled, and reported to the
        // listener on a TaskExecutor task.
        if (this.hasObservers()) {
            if (this.retryCount > 1) {
                AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.sanitize("") + this.retryCount + StringDecoder.sanitize("") + this.state.getSize());
            }

            AdEvent2 event = new AdEvent2(StringDecoder.sanitize(""));
            event.loaderManager = this;
            this.adObservable.notifyObservers(event);
        } else {
            loader = this.pollCached();
            if (loader != null) {
                loader.prepareShow();
            }

            this.tryFill(loader);
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
            TaskExecutor.execute(() -> {
                this.notifyLoaded();
            });
            if (this.positionLoader != null) {
                this.positionLoader.reportEvent(this.slotKey);
            }
        }

        // Hook called after either delivery path, as loadNext also does.
        this.onDispatched();
    }

    public AdLoaderPair resolveLoaderPair() {
        // The recursion climbs to the root. The outermost pair with a non-null headLoader wins,
        // and this level's own pair is the fallback.
        if (this.parent != null && this.parent instanceof AdLoaderManager) {
            AdLoaderPair pair = ((AdLoaderManager) this.parent).resolveLoaderPair();
            if (pair.headLoader != null) {
                return pair;
            }
        }

        return this.loaderPair;
    }

    public void updateLoaderPair() {
        // Walks from headLoader while loaders are available. The head moves forward while the
        // current head has not loaded and the next loader is not expired. Example: A unloaded, B
        // loaded, C available gives head B, because B has loaded and so blocks the move to C.
        for (AdLoader loader = this.headLoader; loader != null && loader.isAvailable(); loader = loader.getNext()) {
            if (this.loaderPair.headLoader != null) {
                if (!this.loaderPair.headLoader.loaded && !loader.isExpired()) {
                    this.loaderPair.headLoader = loader;
                }
            } else {
                this.loaderPair.headLoader = loader;
            }
        }

        AdLoader head = this.loaderPair.headLoader;
        if (head != null) {
            // The next loader is selectedLoader if one is held, else the head's successor, else
            // the parent's head. It is left unchanged when none of them exists.
            if (this.selectedLoader != null) {
                this.loaderPair.nextLoader = this.selectedLoader;
            } else {
                AdLoader next = head.getNext();
                if (next != null) {
                    this.loaderPair.nextLoader = next;
                } else if (this.parent != null && this.parent.headLoader != null) {
                    this.loaderPair.nextLoader = this.parent.headLoader;
                }
            }
        }

    }

    @Override
    public void refreshState() {
        // Every branch that does not notify observers calls setSlotStatus with slotKey; the
        // branches differ only in when a non-root level skips it.
        if (this.hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.sanitize(""));
            this.adObservable.notifyObservers(event);
        } else if (this.running) {
            if (this.parent == null) {
                this.getStatsBridge().setSlotStatus(this.slotKey);
            }
        } else if (!this.isRetryEnabled() || this.hasBidResult) {
            // After the timeout, a cached loader or being the root sets the status and returns
            // early, skipping the retry-enabled call below.
            if (this.timedOut) {
                if (this.pollCached() != null) {
                    this.getStatsBridge().setSlotStatus(this.slotKey);
                    return;
                }

                if (this.parent == null) {
                    this.getStatsBridge().setSlotStatus(this.slotKey);
                    return;
                }
            }

            if (this.isRetryEnabled()) {
                this.getStatsBridge().setSlotStatus(this.slotKey);
            }

        } else {
            if (this.parent == null) {
                this.getStatsBridge().setSlotStatus(this.slotKey);
            }

        }
    }

    /**
     * Strict comparison: equal priorities return false, so startLoadAsync keeps the loader already
     * selected. Example: selected priority 3 and new loader 1 replaces it.
     */
    public boolean outranks(AdLoader first, AdLoader second) {
        return first.getPriority() > second.getPriority();
    }

    public boolean hasCacheMismatch() {
        // True when something is cached but the count is not exactly capacity. Example: capacity 2
        // and count 1 gives true, so startLoadAsync holds the result instead of taking the head
        // path.
        return this.state.getCount() > 0 && this.state.getCount() != this.capacity;
    }

    @Override
    public void startLoader(AdLoader loader) {
        // Same sequence as handleLoaderError. The observer event or refreshState after
        // startLoadAsync is skipped once the timeout has run.
        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize(""), this.fromCache);
        this.logBuffer.append(StringDecoder.sanitize("")).append(loader.getLoadOrder()).append(StringDecoder.sanitize("")).append(StringDecoder.sanitize("")).append(loader.getName()).append(StringDecoder.sanitize("")).append(loader.getPriority()).append(StringDecoder.sanitize(""));
        this.startLoadAsync(loader);
        if (!this.timedOut) {
            if (this.headLoader == null) {
                if (this.hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.sanitize(""));
                    this.adObservable.notifyObservers(event);
                }
            } else {
                this.refreshState();
            }
        }

    }

    public void loadNext() {
        // At the root this is the final step: tryFill and pollCached decide between onAdLoaded and
        // onAdFailed, each sent on a TaskExecutor task, not on the caller's thread.
        if (this.hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.sanitize(""));
            this.adObservable.notifyObservers(event);
        } else {
            if (this.tryFill(null)) {
                this.hasBidResult = true;
            }

            AdLoader loader = this.pollCached();
            if (loader != null) {
                this.loading = true;
                this.hasBidResult = true;
                AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
                TaskExecutor.execute(() -> {
                    this.notifyLoaderLoaded(loader);
                });
            } else {
                AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
                TaskExecutor.execute(() -> {
                    this.notifyFailure();
                });
            }

            if (this.positionLoader != null) {
                this.positionLoader.reportEvent(this.slotKey);
            }
        }

        this.onDispatched();
    }

    /**
     * Exposes the shared buffer that the start, finish and prepare steps append to, and that
     * release clears before going up to the parent.
     */
    public StringBuffer getLogBuffer() {
        return this.logBuffer;
    }

    public boolean hasObservers() {
        return this.adObservable != null && this.adObservable.countObservers() > 0;
    }

    @Override
    public void prepareLoaders() {
        // Cleared so results kept from a previous round are not mixed with this one.
        this.loaderList.clear();
        // An empty level releases at once and does not arm a timeout.
        if (this.isEmpty()) {
            this.release();
        } else {
            AdLoader next;
            for (AdLoader loader = this.headLoader; loader != null; loader = next) {
                AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + loader.getConfig().getAdPositionTypeName() + StringDecoder.sanitize(""), this.fromCache);
                this.logBuffer.append(StringDecoder.sanitize("")).append(this.getStateInfo()).append(StringDecoder.sanitize(""));
                loader.loadAd();
                this.getStatsBridge().notifyPlacement(this.slotKey);
                // The successor is read after loadAd returns, and the last loader's eCPM becomes
                // the bid value sent by release.
                next = loader.getNext();
                if (next == null) {
                    this.bidEcpm = loader.getEcpm();
                }
            }

            // A count already in 1..capacity needs no timeout. Otherwise selectLoader runs after
            // expireTime unless startLoadAsync or handleLoaded cancels it first.
            if (!this.hasCacheWithinLimit()) {
                this.postRetry();
            } else {
                AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.sanitize(""));
            }

            this.loaderPair.nextLoader = this.headLoader;
        }

    }

    /**
     * expireTime is passed to postDelayed, so it is taken as milliseconds.
     */
    public void postRetry() {
        this.mainHandler.postDelayed(() -> {
            this.selectLoader();
        }, this.expireTime);
    }

    @Override
    public void handleLoaderError(AdLoader loader) {
        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + loader.getEcpm(), this.fromCache);
        this.logBuffer.append(StringDecoder.sanitize("")).append(loader.getLoadOrder()).append(StringDecoder.sanitize("")).append(StringDecoder.sanitize("")).append(loader.getName()).append(StringDecoder.sanitize("")).append(loader.getPriority()).append(StringDecoder.sanitize(""));
        this.startLoadAsync(loader);
        if (!this.timedOut) {
            if (this.headLoader == null) {
                if (this.hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.sanitize(""));
                    this.adObservable.notifyObservers(event);
                }
            } else {
                this.refreshState();
            }
        }

    }

    public AdLoader findNextLoader(boolean pollIfEmpty) {
        AdLoader loader;
        // Gives nothing until a result has been chosen. With a head, its successor is returned,
        // which may be null; with no head and pollIfEmpty, one polled loader is moved to the tail
        // and the search repeats.
        if (this.hasBidResult) {
            if (this.headLoader != null) {
                return this.headLoader.getNext();
            }

            if (pollIfEmpty) {
                loader = this.pollLoader(false);
                if (loader != null) {
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getName(), this.fromCache);
                    this.hasBidResult = true;
                    this.moveToTail(loader);
                    return this.findNextLoader(pollIfEmpty);
                }
            }
        }

        return null;
    }

    @Override
    public AdLoaderPair getLoaderPair() {
        return this.resolveLoaderPair();
    }

    @Override
    public AdLoader pickLoader(boolean pollIfEmpty) {
        AdLoader loader = this.findNextLoader(pollIfEmpty);
        if (loader != null) {
            return loader;
        } else {
            return this.parent != null ? this.parent.pickLoader(pollIfEmpty) : null;
        }
    }

    @Override
    public void release() {
        // Observers receive the bid price only after prepareLoaders has set bidEcpm; the initial
        // -1 suppresses the event.
        if (this.hasObservers() && this.bidEcpm >= 0.0D) {
            AdEvent2 event = new AdEvent2(StringDecoder.sanitize(""));
            event.priceValue = this.bidEcpm;
            this.adObservable.notifyObservers(event);
        }

        // A child resets the log buffer and restarts loading at its parent; only the root ends the
        // cascade with loadNext and marks the round delivered.
        if (this.parent != null) {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
            this.logBuffer.setLength(0);
            this.parent.prepareLoaders();
        } else {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
            this.loadNext();
            this.preferred = true;
        }

    }

    /**
     * Empty hook for subclasses, called after onLoaderSelected and loadNext.
     */
    public void onDispatched() {
    }

    public void startLoadAsync(AdLoader loader) {
        // With no loaders left, a finished loader is only removed and logged if it loaded and is
        // no longer running.
        if (this.isEmpty()) {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
            if (loader.loaded && !loader.isRunning()) {
                this.removeAndLog(loader, false);
                this.logLoader(this.slotKey, loader);
                if (this.hasPlacementLoader()) {
                    this.positionLoader.reportEvent(this.slotKey);
                }
            }
        } else {
            // The loader pair is refreshed before the result is judged, so getLoaderPair reflects
            // this finish.
            this.updateLoaderPair();
            this.logBuffer.append(StringDecoder.sanitize(""));
            this.logBuffer.append(loader.getName());
            this.logBuffer.append(StringDecoder.sanitize(""));
            this.logBuffer.append(loader.getPriority());
            this.logBuffer.append(StringDecoder.sanitize(""));
            if (loader.loaded) {
                this.handleAdded(loader);
                this.state.markUsed();
                // After the timeout, loaded results are only banked through appendLoader, and
                // logState is skipped.
                if (this.timedOut) {
                    this.appendLoader(loader);
                    return;
                }

                // On a cache mismatch the timeout is cancelled and the loader is held as
                // selectedLoader without delivery; handleLoaded can deliver it later once it
                // becomes the head.
                if (this.hasCacheMismatch()) {
                    AdLogger.logError(this.logPrefix, this.logTag + StringDecoder.sanitize("") + this.retryCount + StringDecoder.sanitize("") + this.state.getSize());
                    this.mainHandler.removeCallbacksAndMessages(null);
                    this.hasBidResult = true;
                    this.removeAndLog(loader, false);
                    this.logLoader(this.slotKey, loader);
                    this.moveToTail(loader);
                    this.selectedLoader = loader;
                    if (this.hasPlacementLoader()) {
                        this.positionLoader.reportEvent(this.slotKey);
                    }
                } else if (!this.preferred && this.isHead(loader)) {
                    this.mainHandler.removeCallbacksAndMessages(null);
                    this.hasBidResult = true;
                    this.logBuffer.append(StringDecoder.sanitize(""));
                    this.removeAndLog(loader, false);
                    this.logLoader(this.slotKey, loader);
                    this.moveToTail(loader);
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + loader.getName(), this.fromCache);
                    this.selectedLoader = loader;
                    this.onLoaderSelected(loader);
                    this.preferred = true;
                    this.state.trim(this.capacity);
                } else {
                    // A non-head result only replaces the held one when the held loader outranks
                    // it by a strictly higher priority.
                    if (this.selectedLoader == null || this.outranks(this.selectedLoader, loader)) {
                        this.selectedLoader = loader;
                    }

                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + loader.getName(), this.fromCache);
                    this.logBuffer.append(StringDecoder.sanitize(""));
                    this.removeAndLog(loader, false);
                    this.logLoader(this.slotKey, loader);
                }

                this.logState(loader);
            } else {
                AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize("") + loader.getId() + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + loader.getName(), this.fromCache);
                AdLogger.logError(this.logPrefix, this.logTag + StringDecoder.sanitize("") + this.retryCount + StringDecoder.sanitize("") + loader.getName() + StringDecoder.sanitize("") + this.state.getSize());
                // A failure after the timeout changes nothing, because selectLoader has already
                // decided the round.
                if (this.timedOut) {
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.sanitize(""), this.fromCache);
                    return;
                }

                this.handleLoaded(loader);
            }

        }
    }
}
