/*
 * Runs the price waterfall for one ad slot on top of an AdChain of loaders: it chooses which
 * loaded ad to show and tells the listener. Loader results enter through startLoader,
 * handleLoaderError and onLoaderEventNow. In fastMode they go to showLoader and then to a
 * finishShowCycle queued on TaskExecutor; otherwise they go to processPreparedLoader and then to
 * processLoadCycle. Request results, price floors and rerun triggers arrive as AdEvent2 through
 * update, and refreshState decides when the stats bridge hears about the placement. Both cycles
 * share the public flags, currentLoader as the price to beat, and loaderStates as the per-loader
 * dispatch record. mainHandler holds show timeouts and the strategy start task, reportHandler
 * marks dispatched loaders as reported after TIMEOUT_MS, and setAdStrategy has to run before
 * prepareLoaders.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 单个广告槽位的瀑布流管理器
 */
public abstract class AdWaterfallManager extends AdChain implements Observer {

  /**
   * Caps the walks in isQueueReady, findBestShowableLoader and isChainStoppedNow at this many
   * nodes. When the counter runs down to zero, an error with a fresh Throwable is logged so the
   * call stack shows who walked the chain.
   */
  private static final int MAX_LOOP_COUNT = 25;
  /**
   * One delay serves every timer here: the two show timeouts, the deferred report marking, and the
   * strategy start task posted by prepareLoaders.
   */
  private static final long TIMEOUT_MS = AdPositionLoader.TIMEOUT_MILLIS;
  public static final int NO_LOADER = -1;
  public static final int FIRST_PRIORITY = 1;
  /**
   * Holds the show timeouts and the strategy start task. The many removeCallbacksAndMessages(null)
   * calls on it cancel all of them at once, not just one timer.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper()) ;
  /** 延迟标记已上报的广告加载器 */
  public final Handler reportHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      long ts0 = System.currentTimeMillis();
      // Only what == 1 is handled. scheduleReport posts it with the loader as obj after
      // TIMEOUT_MS, and the put turns that loader's entry from FALSE to TRUE, which
      // isChainStoppedNow and showLoader read as dispatched and reported.
      if (msg.what == 1) {
        AdLoader loader = (AdLoader) msg.obj;
        getLoaderStateMap(AdWaterfallManager.this).put(loader, Boolean.TRUE);
        AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + loader.getAdConfig().getConfigKey() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""),
            fromCache);
      }
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979933L) {
        System.out.println(duration + "");
      }
    }
  };
  /**
   * Per-loader dispatch record. No key means showLoader has not dispatched the loader, FALSE means
   * loadAd was called and the report delay is running, and TRUE means the delay has passed.
   * resetLoaderQueue clears the whole map; releaseLoader and showLoader drop single keys.
   */
  private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
  /**
   * Set once notifyOtherLoaders has told the losing loaders; it makes every later call of that
   * method return at once, and nothing in this class sets it back to false.
   */
  private boolean isReleased = false;
  /**
   * Price floor taken from a price event. -1 means none has arrived yet, and finishShowCycle and
   * updateMinPrice only act on it when it is zero or above.
   */
  private double minPrice = -1;
  public boolean isActive;
  /**
   * Set when a loader is dispatched or a result is delivered. While it is true, processLoadCycle
   * and finishShowCycle return early; resetWithLoaderState clears it after a timeout.
   */
  public boolean isLoading;
  /**
   * Set by setRequestAndLoad once a request result has arrived, even a null one. Before that,
   * processLoadCycle needs a parent-group price win and finishShowCycle needs a non-negative
   * minPrice to go on.
   */
  public boolean hasRequested;
  /**
   * True when the request came back null or without a current loader. tryFinishCycle then ends the
   * load through cancelLoad instead of falling back on currentLoader.
   */
  public boolean hasNoRequest;
  public AdLoaderManager currentRequest;
  /**
   * Source of the two candidate loaders that processLoadCycle prices against before a request
   * result arrives; stop() stops it together with this manager.
   */
  public AdChain parentGroup;
  /**
   * Price to beat. setRequestAndLoad fills it from the request, a new best loader must reach its
   * ecpm to be chosen, and cancelLoad clears it through notifyLoaderChanged(null).
   */
  public AdLoader currentLoader;
  /**
   * Set by resetWithLoaderState after a timeout. While it is true, processLoadCycle skips the
   * best-loader search and refreshState lets a pending show through.
   */
  private boolean isReady;
  /**
   * Supplies load, cancelLoad, isValid, getStartTask and onPreload. It is dereferenced without a
   * null check, so setAdStrategy must run before prepareLoaders, showLoader or release.
   */
  private AdStateListener adStrategy;
  /**
   * Loader dispatched by the pending-show step of processLoadCycle. processPreparedLoader matches
   * its result, and scheduleDelayedRequest removes it if no result has come within TIMEOUT_MS.
   */
  private AdLoader pendingLoader;
  /**
   * Loader loaded straight from processLoadCycle after losing to currentLoader while still
   * clearing the bid limit. handleShowTimeout guards it, and processPreparedLoader clears it once
   * it comes back blocked.
   */
  private AdLoader showingLoader;
  /**
   * Set when the chosen loader is already loaded and available, so the cycle goes on to dispatch a
   * showable loader; rotateLoaders clears it.
   */
  private boolean hasPendingShow;
  public boolean isEnabled = false;
  /** A loader is on its way to be shown: no other is dispatched meanwhile. */
  public boolean dispatchBlocked;
  /** Shows the first ready loader without waiting for better-priced ones. */
  public boolean fastMode;
  /** Why the last dispatch found nothing to show, for the log. */
  private String statusInfo;
  /** A shown-or-failed answer is ready for the listener. */
  private boolean resultReady;
  /** The strategy is a waterfall one (default or the waterfall controller). */
  private boolean usesWaterfallStrategy;
  /**
   * Set by both timeout handlers before their reset. Afterwards processLoadCycle runs even with
   * nothing ready, and a late result from pendingLoader is parked in loaderList instead of being
   * shown.
   */
  public boolean isPaused;

  public AdWaterfallManager(SettingsBundle mother) {
    super(mother);
  }

  /**
   * 链中没有就绪的加载器且所有节点均为未阻塞的链节点时返回 true
   */
  /** The loader the waterfall now stands on ({@code null}: none). */
  private void notifyLoaderChanged(AdLoader loader) {
    currentLoader = loader;
  }

  /** Lets go of a loader the waterfall will not show. */
  private void releaseLoader(AdLoader loader) {
    // The state key goes first, so the loader no longer counts as dispatched or reported; then the
    // loader frees itself.
    loaderStates.remove(loader);
    loader.release();
  }

  /** Forgets which loaders were reported, for the next round. */
  private void resetLoaderQueue() {
    loaderStates.clear();
  }

  /**
   * Walks from headLoader and answers false at the first loader that is loaded, available and
   * fresh, at the first chained and blocked loader, or at the first unchained loader. It answers
   * true only when every loader is chained, unblocked and not ready, or when the chain is empty.
   * Example: a chained, unblocked A followed by an unchained B gives false at B. Unlike
   * isQueueReady, this walk has no step cap.
   */
  private boolean isChainExhausted() {
    long ts0 = System.currentTimeMillis();
    AdLoader current = headLoader;
    while (current != null) {
      if (current.isLoaded() && current.isAvailable() && current.isFresh()) {
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
          System.out.println(duration + "");
        }
        return false;
      }
      if (current.chained) {
        if (current.blocked) {
          long duration2 = System.currentTimeMillis() - ts0;
          if (duration2 > 1725343979934L) {
            System.out.println(duration2 + "");
          }
          return false;
        }
        current = current.getNext();
      } else {
        long duration3 = System.currentTimeMillis() - ts0;
        if (duration3 > 1725343979934L) {
          System.out.println(duration3 + "");
        }
        return false;
      }
    }
    long duration4 = System.currentTimeMillis() - ts0;
    if (duration4 > 1725343979934L) {
      System.out.println(duration4 + "");
    }
    return true;
  }

  /**
   * 处理瀑布流中的广告加载器，决定当前展示的加载器
   */
  private void processLoadCycle() {
    long ts0 = System.currentTimeMillis();
    // While a dispatch is in flight, nothing new is chosen. The only work is to re-log
    // currentLoader to its parent chain and set the stats slot status, and only when the chain's
    // current loader is no longer that loader.
    if (isLoading) {
      if (currentLoader != null) {
        AdLoader crtLoader = findCurrentLoader();
        if (crtLoader == null || crtLoader != currentLoader) {
          if (currentLoader.getParentChain() != null) {
            currentLoader.getParentChain().logLoader(slotKey, currentLoader);
            if (currentLoader.getStatsBridge() != null) {
              currentLoader.getStatsBridge().setSlotStatus(slotKey);
            }
          }
        }
      }
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return;
    }

    // A paused manager goes on even with nothing ready, so the cycle queued after a timeout can
    // still settle on a fallback.
    if (!isActive && !isPaused && !isAnyLoaderReady()) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
      long duration2 = System.currentTimeMillis() - ts0;
      if (duration2 > 1725343979934L) {
        System.out.println(duration2 + "");
      }
      return;
    }
    AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));

    // After a timeout reset, isReady forces the best loader to null, so the cycle skips the price
    // checks and goes to tryFinishCycle further down.
    AdLoader headLoader2 = isReady ? null : findBestLoader();
    if (headLoader2 == null) {
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
    } else {
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + headLoader2.getSourceName() + StringDecoder.decode("") + headLoader2.getEcpm());
    }

    boolean canUseDirect = false;
    AdLoader loader = null;
    // Before a request result exists, the cycle may only go on if the best loader's ecpm reaches
    // that of a parent-group candidate. canUseDirect records that win, and loader keeps the
    // candidate to fall back on.
    if (!hasRequested) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);

      // 与父组的两个候选加载器比价
      if (headLoader2 != null && parentGroup != null) {
        AdLoaderPair pair = parentGroup.getLoaderPair();
        AdLoader fastLoader = pair.headLoader;
        AdLoader fs = pair.nextLoader;
        double nowPrice = headLoader2.getEcpm();
        if (fastLoader != null) {
          double fsPrice = fastLoader.getEcpm();
          AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + fastLoader.getSourceName() + StringDecoder.decode("") + fsPrice);

          // Example with a best loader at 3.0: a pair head at 2.5 loses and becomes the fallback.
          // Against an unblocked head at 4.0, a missing next loader lets the cycle go on with no
          // fallback, and a next loader at 2.0 becomes the fallback. A blocked head at 4.0 leaves
          // canUseDirect false and ends the cycle.
          if (nowPrice >= fsPrice) {
            AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
            canUseDirect = true;
            loader = fastLoader;
          } else if (!fastLoader.blocked) {
            if (fs == null) {
                AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
                canUseDirect = true;
                loader = null;
            } else {
              fsPrice = fs.getEcpm();
              AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + fs.getSourceName() + StringDecoder.decode("") + fsPrice);
              if (nowPrice >= fsPrice) {
                AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
                canUseDirect = true;
                loader = fs;
              }
            }
          }
        } else if (fs != null) {
          // With no pair head, only the next loader is priced, using the same at-least test.
          double fsPrice = fs.getEcpm();
          AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + fs.getSourceName() + StringDecoder.decode("") + fsPrice);
          if (nowPrice >= fsPrice) {
              AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
              canUseDirect = true;
              loader = fs;
          }
        }
      }
      // No parent-group win before a request result: the cycle ends here and waits for the next
      // event or loader result.
      if (!canUseDirect) {
        long duration3 = System.currentTimeMillis() - ts0;
        if (duration3 > 1725343979934L) {
          System.out.println(duration3 + "");
        }
        return;
      }
    }
    if (headLoader2 != null) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
      // needGoOn and hasFilter are opposites taken from the same call. With the bid limit on, a
      // best loader under a non-null limit is dropped and tryFinishCycle decides whether to stop;
      // a null limit counts as met.
      boolean needGoOn = !positionLoader.isBidLimitEnabled();
      boolean hasFilter = positionLoader.isBidLimitEnabled();
      Double limit = positionLoader.getBidLimitEcpm();
      if (hasFilter) {
        if (limit != null && headLoader2.getEcpm() < limit) {
          AdLogger.logWarn(logPrefix, logTag + StringDecoder.decode("") + headLoader2.priceTag +
                  StringDecoder.decode("") + positionLoader.getBidLimitEcpm() + StringDecoder.decode(""));
          // Starts at the rejected loader itself, not at headLoader. It and every later loaded
          // loader that is available, or chained and blocked, get onBiddingFail with headLoader2
          // as argument; dispatch is left unblocked and any pending show is dropped.
          rotateLoaders(headLoader2, headLoader2, false);
          if (tryFinishCycle()) {
            long duration4 = System.currentTimeMillis() - ts0;
            if (duration4 > 1725343979934L) {
              System.out.println(duration4 + "");
            }
            return;
          }
        } else {
          AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + positionLoader.getBidLimitEcpm(), fromCache);
          needGoOn = true;
        }
      }
      if (needGoOn) {
        boolean canUse = canUseDirect;
        // A cycle that got here before a request result already has canUseDirect true. This branch
        // therefore runs only when a request result carries a currentLoader, and the best loader
        // must then match or beat that loader's ecpm.
        if (!canUseDirect && (!hasRequested || !hasNoRequest)) {
          AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + headLoader2.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm(), fromCache);
          canUse = headLoader2.getEcpm() >= currentLoader.getEcpm();
          if (!canUse) {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            // On a loss, dispatch is blocked and, further down, currentLoader is pulled from its
            // parent chain and moved to this chain's tail so it becomes the loader shown.
            dispatchBlocked = true;
            // A losing loader that still clears an active bid limit is taken out of this chain. If
            // it is available and not blocked, it is loaded at once with handleShowTimeout armed;
            // if it is unavailable but blocked, it is logged and released.
            if (this.positionLoader.isBidLimitEnabled() && this.positionLoader.getBidLimitEcpm() != null
                && headLoader2.getEcpm() >= this.positionLoader.getBidLimitEcpm()) {
              AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + this.positionLoader.getBidLimitEcpm(), fromCache);
              logBuffer.append(StringDecoder.decode(""));
              this.removeAndLog(headLoader2, false);
              headLoader2.setFallback(null);
              if (headLoader2.isAvailable()) {
                  if (!headLoader2.blocked) {
                    isLoading = true;
                    showingLoader = headLoader2;
                    // The lambda captures the loader in a local, so the timeout resets the loader
                    // dispatched here whatever showingLoader holds by then.
                    AdLoader timedLoader = headLoader2;
                    mainHandler.postDelayed(() -> handleShowTimeout(timedLoader), TIMEOUT_MS);
                    ((BaseAd) headLoader2).loadAd();
                  }
              } else if (headLoader2.blocked) {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
                this.logLoader(slotKey, headLoader2);
                this.releaseLoader(headLoader2);
              }
            }
            if (this.currentLoader != null) {
              AdChain groupx = this.currentLoader.getParentChain();
              if (groupx != null) {
                this.logBuffer.append(StringDecoder.decode(""));
                groupx.removeAndLog(this.currentLoader, false);
              }
            }
            this.moveToTail(this.currentLoader);
          } else {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            // On a win, the fallback is the dearer of the best other candidate and currentLoader,
            // with ties going to currentLoader. Example: a candidate at 1.2 against a current
            // loader at 1.5 gives the current loader; a candidate at 1.8 gives the candidate.
            AdLoader alter = findCandidateLoader(headLoader2);
            headLoader2.setFallback(
                alter == null || !(alter.getEcpm() > this.currentLoader.getEcpm()) ? this.currentLoader
                    : alter);

            // Only when the winner is already loaded does the pending-show step below run;
            // otherwise the winner is just moved to the tail.
            if (headLoader2.isLoaded() && headLoader2.isAvailable()) {
              hasPendingShow = true;
            }
            moveToTail(headLoader2);
          }
        } else {
          if (canUse) {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
          }
          if (hasRequested && hasNoRequest) {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
          }
          // Reached after a parent-group win or an empty request result. The parent candidate
          // becomes the fallback only when it is non-null, chained and blocked, and either no
          // other candidate exists or it is dearer than that one; otherwise the best other
          // candidate is used. Example: a chained, blocked candidate at 2.0 against another at 1.5
          // is chosen, and against 2.5 it is not.
          AdLoader alter = findCandidateLoader(headLoader2);
          headLoader2.setFallback(loader == null || !loader.chained || !loader.blocked
              || alter != null && !(loader.getEcpm() > alter.getEcpm()) ? alter : loader);
          if (headLoader2.isLoaded() && headLoader2.isAvailable()) {
              hasPendingShow = true;
          }
          moveToTail(headLoader2);
        }
      }
    } else {
      // No best loader. After an empty request result, tryFinishCycle ends the load through
      // cancelLoad; otherwise it moves currentLoader to the tail and the cycle goes on.
      if (tryFinishCycle()) {
        long duration6 = System.currentTimeMillis() - ts0;
        if (duration6 > 1725343979934L) {
          System.out.println(duration6 + "");
        }
        return;
      }
    }
    // The losers hear about it only when dispatch is blocked, because notifyOtherLoaders needs
    // getShowableLoader to return a winner.
    this.notifyOtherLoaders();

    // getShowableLoader returns the head's next available loader only while dispatch is blocked. A
    // loaded, available, unblocked BaseAd is dispatched here with scheduleDelayedRequest armed,
    // and the method returns; the listener is told once processPreparedLoader sees the result.
    if (hasPendingShow) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);

      AdLoader showingLoader = this.getShowableLoader();
      if (showingLoader == null) {
        if (!dispatchBlocked) {
          AdLogger.logWarn(logPrefix, logTag + StringDecoder.decode(""));
        }
      } else {
        showingLoader.prepareShow();
      }

      if (showingLoader instanceof BaseAd && showingLoader.isLoaded()
          && showingLoader.isAvailable() && !showingLoader.blocked) {
        AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
        pendingLoader = showingLoader;
        isLoading = true;
        mainHandler.postDelayed(() -> scheduleDelayedRequest(), TIMEOUT_MS);
        ((BaseAd) pendingLoader).loadAd();
        // The start uptime is recorded on the loader's timer after loadAd has been called.
        pendingLoader.timer.setStartUptime(SystemClock.uptimeMillis());
        long duration7 = System.currentTimeMillis() - ts0;
        if (duration7 > 1725343979934L) {
          System.out.println(duration7 + "");
        }
        return;
      }
    }

    // Delivery. When the chain's current loader is loaded or cached, the subclass's replaceLoader
    // puts it in place of currentLoader. That loader is then prepared to show, becomes
    // currentLoader, and the listener is told on TaskExecutor.
    AdLoader rightHand = findCurrentLoader();
    if (rightHand != null) {
      if (rightHand.isLoaded() || rightHand.isCached()) {
        this.replaceLoader(rightHand, this.currentLoader);
      }
      rightHand.prepareShow();
    }
    refreshState();

    String logInfo = "";
    if (rightHand != null) {
      logInfo = StringDecoder.decode("") + rightHand.getSlotId() + StringDecoder.decode("") + rightHand.getSourceName() + StringDecoder.decode("") + rightHand.getEcpm() + StringDecoder.decode("");
    }
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo, fromCache);

    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    notifyLoaderChanged(rightHand);

    logInfo = "";
    AdLoader currentLoader2 = findCurrentLoader();
    if (currentLoader2 != null) {
      logInfo = StringDecoder.decode("") + currentLoader2.getSlotId() + StringDecoder.decode("") + currentLoader2.getSourceName() + StringDecoder.decode("") + currentLoader2.getEcpm() + StringDecoder.decode("");
    }
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo, fromCache);

    TaskExecutor.execute(this::notifyLoadedListener);

    // isLoading stays set, so no further cycle chooses anything until resetWithLoaderState clears
    // it.
    isLoading = true;
    if (positionLoader != null) {
      positionLoader.loadAdForPosition(slotKey);
    }
    long duration8 = System.currentTimeMillis() - ts0;
    if (duration8 > 1725343979934L) {
      System.out.println(duration8 + "");
    }
  }

  /**
   * 待展示加载器超时后重置
   */
  private void scheduleDelayedRequest() {
    long ts0 = System.currentTimeMillis();
    // isPaused goes first, so the cycle queued by the reset runs even with nothing ready, and a
    // late result from the dropped loader is parked, not shown.
    isPaused = true;
    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    resetWithLoaderState(pendingLoader);
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Used by cancelLoad when the chain still has a current loader. It logs that loader's source and
   * tells the listener, without recording loader details into positionLoader.
   */
  private void notifyAdLoadedOnly(AdLoader loader) {
    long ts0 = System.currentTimeMillis();
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("")
        + loader.getSourceName() + StringDecoder.decode(""), fromCache);
    if (listener != null) {
      listener.onAdLoaded();
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Hands out the live map, not a copy; the report handler writes its TRUE entries through it.
   */
  public static Map getLoaderStateMap(AdWaterfallManager manager) {
    long ts0 = System.currentTimeMillis();
    Map<AdLoader, Boolean> out = manager.loaderStates;
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
    return out;
  }

  /**
   * 找到替代加载器
   */
  private AdLoader findCandidateLoader(AdLoader excluded) {
    // Scans the whole chain except excluded and keeps the loader with the highest priceFloor among
    // those that are loaded and available, or chained and blocked. A null priceFloor never
    // qualifies, and ties keep the earlier loader. loader.priceFloor is read only once loader is
    // set and is then non-null, so neither comparison unboxes null. Returns null for an empty
    // chain or when nothing matches.
    long ts0 = System.currentTimeMillis();
    AdLoader three = headLoader;
    AdLoader loader = null;
    if (three == null) {
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return null;
    }
    AdLoader current = three;
    while (current != null) {
      if (current == excluded) {
        current = current.getNext();
        continue;
      }
      if (current.isLoaded() && current.isAvailable()) {
        if (loader == null && current.priceFloor != null) {
          loader = current;
        } else if (current.priceFloor != null && current.priceFloor > loader.priceFloor) {
          loader = current;
        }
      }
      if (current.chained && current.blocked) {
        if (loader == null && current.priceFloor != null) {
          loader = current;
        } else if (current.priceFloor != null && current.priceFloor > loader.priceFloor) {
          loader = current;
        }
      }
      current = current.getNext();
    }
    long duration2 = System.currentTimeMillis() - ts0;
    if (duration2 > 1725343979934L) {
      System.out.println(duration2 + "");
    }
    return loader;
  }

  /**
   * Shared end of both timeouts. The timed-out loader, if any, is removed with removeFirst, and
   * dispatch and loading are unblocked. isReady keeps the next cycle from picking a new best
   * loader, and a cycle of the current mode is queued.
   */
  private void resetWithLoaderState(AdLoader loader) {
    long ts0 = System.currentTimeMillis();
    if (loader != null) {
      logBuffer.append(StringDecoder.decode(""));
      this.removeFirst(loader);
    }

    isLoading = false;
    dispatchBlocked = false;
    isReady = true;
    if (fastMode) {
        scheduleCycleNow();
    } else {
        scheduleLoadCycle();
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * A null request, or one with no buffered log, adds nothing to logBuffer.
   */
  private void appendRequestLog(AdLoaderManager request) {
    long ts0 = System.currentTimeMillis();
    final StringBuffer reqLog = request != null ? request.getBufferedLog() : null;
    if (reqLog != null) {
      logBuffer.append(StringDecoder.decode(""))
              .append(reqLog)
              .append(StringDecoder.decode(""));
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Run on TaskExecutor by refreshAdState. It writes five details of the chain's current loader
   * into positionLoader, passes that loader, possibly null, to reportLoader, then tells the
   * listener. reportLoadedAd and notifyLoadedListener do the same apart from the reportLoader
   * call.
   */
  private void reportCurrentLoader() {
    long ts0 = System.currentTimeMillis();
    AdLoader rightHand = findCurrentLoader();
    if (positionLoader != null && rightHand != null) {
      positionLoader.addLoader(StringDecoder.decode("") + rightHand.getAdConfig().getConfigKey());
      positionLoader.addLoader(StringDecoder.decode("") + rightHand.getAdId());
      positionLoader.addLoader(StringDecoder.decode("") + rightHand.getTimestamp());
      positionLoader.addLoader(StringDecoder.decode("") + positionLoader.getCurrentTag());
      positionLoader.addLoader(StringDecoder.decode("") + rightHand.getSourceName());
    }
    String logInfo = rightHand != null ? rightHand.getSourceName() : "";
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo + StringDecoder.decode(""), fromCache);
    reportLoader(rightHand);
    if (listener != null) {
      listener.onAdLoaded();
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Stores the request result and derives the flags from it. Example: a request whose current
   * loader has ecpm 1.5 makes that loader currentLoader and sets hasNoRequest to false. A null
   * request sets hasNoRequest to true and leaves currentLoader as it was. A cycle of the current
   * mode is queued unless the manager is inactive with nothing ready.
   */
  private void setRequestAndLoad(AdLoaderManager request) {
    long ts0 = System.currentTimeMillis();
    currentRequest = request;
    hasRequested = true;
    if (request == null) {
      hasNoRequest = true;
    } else {
      currentLoader = request.findCurrentLoader();
      hasNoRequest = currentLoader == null;
    }

    if (!isAnyLoaderReady() && !isActive) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    } else if (fastMode) {
      scheduleCycleNow();
    } else {
      scheduleLoadCycle();
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }
  /**
   * Completes at most once per manager and needs both a head and a winner from getShowableLoader.
   * Every other loaded loader that is available, or chained and blocked, hears onBiddingFail with
   * the winner. Then a loader is polled, the winner is moved to the tail, and isReleased is set.
   */
  private void notifyOtherLoaders() {
      long ts0 = System.currentTimeMillis();
      if (this.isReleased) {
          long duration = System.currentTimeMillis() - ts0;
          if (duration > 1725343979934L) {
              System.out.println(duration + "");
          }
          return;
      }
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
      AdLoader head = this.headLoader;
      if (head == null) {
          long duration2 = System.currentTimeMillis() - ts0;
          if (duration2 > 1725343979934L) {
              System.out.println(duration2 + "");
          }
          return;
      }
      AdLoader crtLoader = this.getShowableLoader();
      if (crtLoader == null) {
          long duration3 = System.currentTimeMillis() - ts0;
          if (duration3 > 1725343979934L) {
              System.out.println(duration3 + "");
          }
          return;
      }
      AdLoader cur = head;
      while (cur != null) {
          if (cur == crtLoader) {
              cur = cur.getNext();
              continue;
          }
          if (cur.isLoaded()) {
              if (cur.isAvailable()) {
                  cur.onBiddingFail(crtLoader);
              } else if (cur.chained && cur.blocked) {
                  cur.onBiddingFail(crtLoader);
              }
          }
          cur = cur.getNext();
      }
      pollLoader(false);
      this.moveToTail(crtLoader);
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
      this.isReleased = true;
      long duration4 = System.currentTimeMillis() - ts0;
      if (duration4 > 1725343979934L) {
          System.out.println(duration4 + "");
      }
  }
    /**
     * Walks from rawLoader rather than from headLoader, so loaders ahead of it are not told. Each
     * loaded loader that is available, or chained and blocked, gets onBiddingFail(rcnt). globalReq
     * becomes dispatchBlocked, any pending show is dropped, and currentLoader moves from its
     * parent chain to this chain's tail.
     */
    private void rotateLoaders(AdLoader rawLoader, AdLoader rcnt, boolean globalReq) {
        long ts0 = System.currentTimeMillis();
        AdLoader loader = rawLoader;
        while (loader != null) {
            if (loader.isLoaded()) {
                if (loader.isAvailable()) {
                    loader.onBiddingFail(rcnt);
                } else if (loader.chained && loader.blocked) {
                    loader.onBiddingFail(rcnt);
                }
            }
            loader = loader.getNext();
        }
        this.pollLoader(false);
        this.dispatchBlocked = globalReq;
        this.hasPendingShow = false;
        if (this.currentLoader != null) {
            AdChain group = this.currentLoader.getParentChain();
            if (group != null) {
                this.logBuffer.append(StringDecoder.decode(""));
                group.removeAndLog(this.currentLoader, false);
            }
            this.moveToTail(currentLoader);
        }
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Flags the loader as discarded. onLoaderEventNow does this before routing the loader,
     * handleLoaderError after.
     */
    private void markLoaderDone(AdLoader loader) {
        long ts0 = System.currentTimeMillis();
        loader.setDiscarded(true);
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }
  /**
   * Returns true only after an empty request result, having ended the load through cancelLoad.
   * Otherwise it blocks dispatch, moves currentLoader from its parent chain to this chain's tail,
   * and returns false so the caller goes on.
   */
  private boolean tryFinishCycle() {
    long ts0 = System.currentTimeMillis();
    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    if (hasNoRequest) {
      cancelLoad();
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return true;
    } else {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + statusInfo, fromCache);
      dispatchBlocked = true;
      if (currentLoader != null) {
        AdChain parentChain = currentLoader.getParentChain();
        if (parentChain != null) {
          logBuffer.append(StringDecoder.decode(""));
          parentChain.removeAndLog(currentLoader, false);
        }
      }
      moveToTail(currentLoader);
    }
    long duration5 = System.currentTimeMillis() - ts0;
      if (duration5 > 1725343979934L) {
          System.out.println(duration5 + "");
      }
    return false;
  }

  /**
   * 在广告加载过程中更新广告状态
   */
  private void refreshAdState() {
    // Fast-mode delivery. It matches the tail of processLoadCycle, except that refreshState runs
    // after the swap and the listener is told through reportCurrentLoader, which also calls
    // reportLoader.
    long ts0 = System.currentTimeMillis();
    AdLoader rightHand = findCurrentLoader();
    if (rightHand != null) {
      if (rightHand.isLoaded() || rightHand.isCached()) {
        this.replaceLoader(rightHand, this.currentLoader);
      }
      rightHand.prepareShow();
    }
    String logInfo = "";
    if (rightHand != null) {
      logInfo = StringDecoder.decode("") + rightHand.getSlotId() + StringDecoder.decode("") + rightHand.getSourceName() + StringDecoder.decode("") + rightHand.getEcpm() + StringDecoder.decode("");
    }
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo, fromCache);
    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    refreshState();
    notifyLoaderChanged(rightHand);

    logInfo = "";
    AdLoader currentLoader2 = findCurrentLoader();
    if (currentLoader2 != null) {
      logInfo = StringDecoder.decode("") + currentLoader2.getSlotId() + StringDecoder.decode("") + currentLoader2.getSourceName() + StringDecoder.decode("") + currentLoader2.getEcpm() + StringDecoder.decode("");
    }
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo, fromCache);

    TaskExecutor.execute(this::reportCurrentLoader);

    isLoading = true;
    if (positionLoader != null) {
      positionLoader.loadAdForPosition(slotKey);
    }
    // Read again after loadAdForPosition, only for the final log line.
    AdLoader currentLoader3 = findCurrentLoader();
    String sourceName = "";
    if (currentLoader3 != null) {
      sourceName = currentLoader3.getSourceName();
    }
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + sourceName + StringDecoder.decode(""), fromCache);
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Run on TaskExecutor when processPreparedLoader delivers a blocked pendingLoader. It records
   * the chain's current loader into positionLoader and tells the listener.
   */
  private void reportLoadedAd() {
    long ts0 = System.currentTimeMillis();
    if (positionLoader != null) {
      AdLoader currentLoader = findCurrentLoader();
      if (currentLoader != null) {
        positionLoader.addLoader(StringDecoder.decode("") + currentLoader.getAdConfig().getConfigKey());
        positionLoader.addLoader(StringDecoder.decode("") + currentLoader.getAdId());
        positionLoader.addLoader(StringDecoder.decode("") + currentLoader.getTimestamp());
        positionLoader.addLoader(StringDecoder.decode("") + positionLoader.getCurrentTag());
        positionLoader.addLoader(StringDecoder.decode("") + currentLoader.getSourceName());
      }
    }
    if (listener != null) {
      final AdLoader currentLoader2 = findCurrentLoader();
      String sourceName = currentLoader2 != null ? currentLoader2.getSourceName() : "";
      AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + sourceName + StringDecoder.decode(""), fromCache);
      listener.onAdLoaded();
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Run on TaskExecutor after processLoadCycle delivers. It records the chain's current loader
   * into positionLoader when both exist, and tells the listener.
   */
  private void notifyLoadedListener() {
    long ts0 = System.currentTimeMillis();
    AdLoader loader = findCurrentLoader();
    if (positionLoader != null && loader != null) {
      positionLoader.addLoader(StringDecoder.decode("") + loader.getAdConfig().getConfigKey());
      positionLoader.addLoader(StringDecoder.decode("") + loader.getAdId());
      positionLoader.addLoader(StringDecoder.decode("") + loader.getTimestamp());
      positionLoader.addLoader(StringDecoder.decode("") + positionLoader.getCurrentTag());
      positionLoader.addLoader(StringDecoder.decode("") + loader.getSourceName());
    }
    String logInfo = loader != null ? loader.getSourceName() : "";
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo + StringDecoder.decode(""), fromCache);
    if (listener != null) {
      listener.onAdLoaded();
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * 安排广告事件报告处理
   *
   * @param loader 需要报告的广告加载器
   */
  private void scheduleReport(AdLoader loader) {
    long ts0 = System.currentTimeMillis();
    // The message carries what 1 and the loader as obj, which showLoader later uses to cancel this
    // exact marking.
    Message msg = Message.obtain(reportHandler, 1, loader);
    reportHandler.sendMessageDelayed(msg, TIMEOUT_MS);
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * 超时处理
   *
   * @param loader 超时的广告加载器
   */
  private void handleShowTimeout(AdLoader loader) {
    long ts0 = System.currentTimeMillis();
    // Same reset as scheduleDelayedRequest, but for the loader loaded straight from
    // processLoadCycle; isPaused goes first for the same reason.
    isPaused = true;
    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    resetWithLoaderState(loader);
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * Queued on TaskExecutor from update, so the price event's floor is applied outside the observer
   * call.
   */
  private void handleAdEventData(AdEvent2 theEvent2) {
    long ts0 = System.currentTimeMillis();
    updateMinPrice(theEvent2.priceValue);
    long duration2 = System.currentTimeMillis() - ts0;
    if (duration2 > 1725343979934L) {
      System.out.println(duration2 + "");
    }
  }

  private void checkAndNotifyState() {
    long ts0 = System.currentTimeMillis();
    AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
    // canShow means the manager is active or every loader is chained or reported. canRelease means
    // there is no parent group, the request came back null, or the request has a ready loader or
    // reporting enabled. Example: inactive, chain stopped and a null request after hasRequested
    // gives both true, and the placement is notified.
    boolean canShow = isActive;
    if (!canShow) {
      canShow = isChainStoppedNow();
    }
    boolean noParent = parentGroup == null;
    boolean noRequest = this.hasRequested && this.currentRequest == null;
    AdChain request = this.currentRequest;
    boolean requestReady = request != null && (request.isAnyLoaderReady() || currentRequest.reportEnabled);
    boolean canRelease = noParent || noRequest || requestReady;
    AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + canShow + StringDecoder.decode("") + canRelease);
    if (canShow && canRelease) {
      getStatsBridge().notifyPlacement(placementId);
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  /**
   * 将未能找到合适广告的情况通知
   */
  private void notifyLoadFailed() {
    // Used by cancelLoad when the chain has no current loader. It marks the failure in
    // positionLoader and tells the listener through onAdFailed.
    long ts0 = System.currentTimeMillis();
    if (positionLoader != null) {
      positionLoader.addLoader(StringDecoder.decode(""));
    }

    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
    if (listener != null) {
      listener.onAdFailed(StringDecoder.decode(""));
    }
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }

  private void finishShowCycle() {
    long ts0 = System.currentTimeMillis();
    // Fast-mode cycle. While a result is out, only the stats slot status is refreshed.
    if (isLoading) {
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
      if (getStatsBridge() != null) {
        getStatsBridge().setSlotStatus(slotKey);
      }
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return;
    }
    if (!isActive && !this.isAnyLoaderReady()) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
      long duration2 = System.currentTimeMillis() - ts0;
      if (duration2 > 1725343979934L) {
        System.out.println(duration2 + "");
      }
      return;
    }
    AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
    // loader1 is the best showable loader by priceFloor, while loader2 only considers chained,
    // blocked loaders. The decisions below then compare them by ecpm.
    AdLoader loader1 = findBestLoader();
    AdLoader loader2 = findBestShowableLoader();
    if (loader2 == null) {
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode(""));
    } else {
      AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + loader2.getSourceName() + StringDecoder.decode("") + loader2.getEcpm());
    }
    boolean isEqual;
    boolean dropCurrent;
    // Before a request result, a floor from a price event is needed. Example: minPrice 1.0 with
    // loader2 at 1.4 goes on with loader2; minPrice -1, or loader2 at 0.8, ends the cycle.
    if (!this.hasRequested) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
      double price;
      if (minPrice >= 0.0 && loader2 != null && (price = loader2.getEcpm()) >= minPrice) {
        AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
        isEqual = true;
      } else {
        isEqual = false;
      }
      if (!isEqual) {
        AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
        long duration3 = System.currentTimeMillis() - ts0;
        if (duration3 > 1725343979934L) {
          System.out.println(duration3 + "");
        }
        return;
      }
      dropCurrent = false;
    } else {
      // dropCurrent holds when a request's current loader beats the best loader's ecpm, for
      // example 2.0 against 1.5. currentLoader is then moved to the tail to be shown instead.
      boolean hasBest = loader1 != null;
      dropCurrent = hasBest && !this.hasNoRequest && currentLoader.getEcpm() > loader1.getEcpm();
      if (dropCurrent) {
        AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("") + loader1.getEcpm() + StringDecoder.decode(""), fromCache);
      } else if (!hasBest) {
        AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
      }
      isEqual = false;
    }
    if (dropCurrent) {
      AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("") + loader1.getEcpm() + StringDecoder.decode(""), fromCache);
      dispatchBlocked = true;
      AdChain group = currentLoader.getParentChain();
      if (group != null) {
        logBuffer.append(StringDecoder.decode(""));
        group.removeAndLog(currentLoader, false);
      }
      moveToTail(currentLoader);
    } else if (isEqual) {
      if (loader2.isLoaded() && loader2.isAvailable()) {
        hasPendingShow = true;
      }
      moveToTail(loader2);
    } else {
      // The general case needs the manager to be active or the chain to be stopped. With no
      // loader2, tryFinishCycle either ends the load or falls back on currentLoader.
      if (!this.isChainStoppedNow() && !this.isActive) {
        AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
        long duration4 = System.currentTimeMillis() - ts0;
        if (duration4 > 1725343979934L) {
          System.out.println(duration4 + "");
        }
        return;
      }
      // loader2 is taken outright after an empty request result, or when it matches or beats
      // currentLoader. Otherwise dispatch is blocked and currentLoader is moved to the tail.
      if (loader2 != null) {
        AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
        if (hasRequested && hasNoRequest) {
          AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
          if (loader2.isLoaded() && loader2.isAvailable()) {
            hasPendingShow = true;
          }
          moveToTail(loader2);
        } else {
          AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + loader2.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm(), fromCache);
          if (loader2.getEcpm() >= currentLoader.getEcpm()) {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            if (loader2.isLoaded() && loader2.isAvailable()) {
              hasPendingShow = true;
            }
            moveToTail(loader2);
          } else {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            dispatchBlocked = true;
            if (currentLoader != null) {
              AdChain group = currentLoader.getParentChain();
              if (group != null) {
                logBuffer.append(StringDecoder.decode(""));
                group.removeAndLog(currentLoader, false);
              }
            }
            moveToTail(currentLoader);
          }
        }
      } else if (this.tryFinishCycle()) {
        long duration5 = System.currentTimeMillis() - ts0;
        if (duration5 > 1725343979934L) {
          System.out.println(duration5 + "");
        }
        return;
      }
    }
    // dispatchBlocked follows whether any chained, blocked loader with a floor remains. Unlike
    // processLoadCycle, no loadAd or timeout starts here; a showable BaseAd is only recorded as
    // pendingLoader.
    if (this.hasPendingShow) {
      dispatchBlocked = findBestShowableLoader() != null;
      AdLoader showingLoader2 = this.getShowableLoader();
      if (showingLoader2 instanceof BaseAd && showingLoader2.isLoaded() && showingLoader2.isAvailable()) {
        pendingLoader = showingLoader2;
      }
    }
    refreshAdState();
    long duration6 = System.currentTimeMillis() - ts0;
    if (duration6 > 1725343979934L) {
      System.out.println(duration6 + "");
    }
  }

  /**
   * Picks the highest priceFloor among loaders that pass isLoaderShowable, leaving out loaders
   * with a null floor. Returns null for an empty chain or when nothing matches; this walk is not
   * capped by MAX_LOOP_COUNT.
   */
  private AdLoader findBestLoader() {
    long ts0 = System.currentTimeMillis();
    AdLoader three = headLoader;
    AdLoader loader = null;
    if (three == null) {
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return null;
    }
    AdLoader cur = three;
    while (cur != null) {
      if (isLoaderShowable(cur)) {
        if (loader == null && cur.priceFloor != null) {
          loader = cur;
        } else if (cur.priceFloor != null && cur.priceFloor > loader.priceFloor) {
          loader = cur;
        }
      }
      cur = cur.getNext();
    }
    long duration2 = System.currentTimeMillis() - ts0;
    if (duration2 > 1725343979934L) {
      System.out.println(duration2 + "");
    }
    return loader;
  }

  /**
   * True when every loader, up to 25, is chained and not blocked, or when the chain is empty;
   * false at the first unchained or blocked one. showLoader then lets the strategy load its next
   * step.
   */
  private boolean isQueueReady() {
    long ts0 = System.currentTimeMillis();
    AdLoader loader = headLoader;
    int loop = MAX_LOOP_COUNT;
    while (loader != null && loop > 0) {
      if (loader.chained) {
        if (loader.blocked) {
          long duration = System.currentTimeMillis() - ts0;
          if (duration > 1725343979934L) {
            System.out.println(duration + "");
          }
          return false;
        }
      } else {
        long duration2 = System.currentTimeMillis() - ts0;
        if (duration2 > 1725343979934L) {
          System.out.println(duration2 + "");
        }
        return false;
      }
      loader = loader.getNext();
      loop--;
    }
    if (loop == 0 && AdLogger.isLoggable()) {
      AdLogger.logError(logPrefix, logTag + StringDecoder.decode(""), new Throwable());
    }
    long duration3 = System.currentTimeMillis() - ts0;
    if (duration3 > 1725343979934L) {
      System.out.println(duration3 + "");
    }
    return true;
  }

  /**
   * The floor is stored even when nothing else happens, so finishShowCycle sees it later. It is
   * acted on at once only when nothing is loading, the manager is inactive and the chain is
   * stopped. Then the best chained, blocked loader is moved to the tail and delivered if its ecpm
   * reaches the floor. Example: floor 1.0 with a loader at 1.2 delivers; a loader at 0.9, or floor
   * -1, only logs.
   */
  private void updateMinPrice(double minPrice) {
    long ts0 = System.currentTimeMillis();
    this.minPrice = minPrice;
    if (isLoading) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return;
    }
    if (isActive) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
      long duration2 = System.currentTimeMillis() - ts0;
      if (duration2 > 1725343979934L) {
        System.out.println(duration2 + "");
      }
      return;
    }
    boolean queueBlock = this.isChainStoppedNow();
    if (!queueBlock) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
      long duration3 = System.currentTimeMillis() - ts0;
      if (duration3 > 1725343979934L) {
        System.out.println(duration3 + "");
      }
      return;
    }
    AdLoader showingLoader = findBestShowableLoader();
    if (showingLoader != null) {
      if (showingLoader.getEcpm() >= minPrice && minPrice >= 0) {
        AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + minPrice + StringDecoder.decode("") + showingLoader.getEcpm() + StringDecoder.decode(""));
        moveToTail(showingLoader);
        refreshAdState();
      } else {
        AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + minPrice + StringDecoder.decode("") + showingLoader.getEcpm() + StringDecoder.decode(""));
      }
    } else {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
    }
    long duration4 = System.currentTimeMillis() - ts0;
    if (duration4 > 1725343979934L) {
      System.out.println(duration4 + "");
    }
  }

  /**
   * Observer entry point; arguments other than AdEvent2 are ignored. Of the four event types, two
   * queue a cycle of the current mode, and the first of those also refreshes state right away. One
   * stores a request result with its log, and one applies a price floor through TaskExecutor.
   */
  @Override
  public void update(Observable o, Object arg) {
    long ts0 = System.currentTimeMillis();
    if (!(arg instanceof AdEvent2)) {
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return;
    }
    final AdEvent2 theEvent2 = (AdEvent2) arg;
    String eventType2 = theEvent2.eventType;
    if (StringDecoder.decode("").equals(eventType2)) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
      if (fastMode) {
        scheduleCycleNow();
      } else {
        scheduleLoadCycle();
      }
      refreshState();
    } else if (StringDecoder.decode("").equals(eventType2)) {
      appendRequestLog(theEvent2.loaderManager);
      setRequestAndLoad(theEvent2.loaderManager);
    } else if (StringDecoder.decode("").equals(eventType2)) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode("") + theEvent2.priceValue);
      TaskExecutor.execute(() -> handleAdEventData(theEvent2));
    } else if (StringDecoder.decode("").equals(eventType2)) {
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
      if (fastMode) {
        scheduleCycleNow();
      } else {
        scheduleLoadCycle();
      }
    }
    long duration2 = System.currentTimeMillis() - ts0;
    if (duration2 > 1725343979934L) {
      System.out.println(duration2 + "");
    }
  }

  /**
   * Clearing both handlers after stopping means no show timeout, strategy start task or report
   * marking fires afterwards.
   */
  @Override
  public void stop() {
    long ts0 = System.currentTimeMillis();
    super.stop();
    if (parentGroup != null) {
      parentGroup.stop();
    }
    mainHandler.removeCallbacksAndMessages(null);
    reportHandler.removeCallbacksAndMessages(null);
    long duration = System.currentTimeMillis() - ts0;
    if (duration > 1725343979934L) {
      System.out.println(duration + "");
    }
  }
  /**
   * A chained, blocked loader counts as showable even when not loaded. A loader demoted by the bid
   * limit has priceAdjusted set and is chained and unblocked, so it fails both tests.
   */
  public boolean isLoaderShowable(AdLoader loader) {
      long ts0 = System.currentTimeMillis();
      if (loader.isLoaded() && loader.isAvailable() && loader.isFresh() && !loader.priceAdjusted) {
          long duration = System.currentTimeMillis() - ts0;
          if (duration > 1725343979934L) {
              System.out.println(duration + "");
          }
          return true;
      }
      boolean car = loader.chained && loader.blocked;
      long duration2 = System.currentTimeMillis() - ts0;
      if (duration2 > 1725343979934L) {
          System.out.println(duration2 + "");
      }
      return car;
  }
  /**
   * Null unless dispatch is blocked; then it is the head's next available loader, the same answer
   * pickLoader gives.
   */
  public AdLoader getShowableLoader() {
      long ts0 = System.currentTimeMillis();
      AdLoader rightHand = null;
      if (dispatchBlocked && headLoader != null) {
          rightHand = headLoader.getNextAvailable();
      }
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
          System.out.println(duration + "");
      }
      return rightHand;
  }
  /**
   * Because isLoaderShowable accepts every chained, blocked loader, the pick is the chained,
   * blocked loader with the highest non-null priceFloor within the first 25 nodes.
   */
  public AdLoader findBestShowableLoader() {
      long ts0 = System.currentTimeMillis();
      AdLoader three = headLoader;
      AdLoader loader = null;
      if (three == null) {
          long duration = System.currentTimeMillis() - ts0;
          if (duration > 1725343979934L) {
              System.out.println(duration + "");
          }
          return null;
      }
      AdLoader cur = three;
      int loop = MAX_LOOP_COUNT;
      while (cur != null && loop > 0) {
          if (isLoaderShowable(cur)) {
              if (cur.chained && cur.blocked) {
                  if (loader == null && cur.priceFloor != null) {
                      loader = cur;
                  } else if (cur.priceFloor != null && cur.priceFloor > loader.priceFloor) {
                      loader = cur;
                  }
              }
          }
          cur = cur.getNext();
          loop--;
      }
      if (loop == 0 && AdLogger.isLoggable()) {
          AdLogger.logError(logPrefix, logTag + StringDecoder.decode(""), new Throwable());
      }
      long duration2 = System.currentTimeMillis() - ts0;
      if (duration2 > 1725343979934L) {
          System.out.println(duration2 + "");
      }
      return loader;
  }
  public AdChain getParentGroupNow() {
      long ts0 = System.currentTimeMillis();
      AdChain group = parentGroup;
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
          System.out.println(duration + "");
      }
      return group;
  }
  /**
   * Decides whether the stats bridge is told about the placement; fast mode defers to
   * checkAndNotifyState. Otherwise it waits for a request result that has a ready loader or
   * reporting enabled, or, with no request, for hasRequested or an active manager. A pending show
   * notifies at once while a loaded result is out, and otherwise waits for isReady. Finally, the
   * manager must be active or have a ready loader.
   */
  @Override
  public void refreshState() {
      long ts0 = System.currentTimeMillis();
      if (fastMode) {
          checkAndNotifyState();
          long duration = System.currentTimeMillis() - ts0;
          if (duration > 1725343979934L) {
              System.out.println(duration + "");
          }
          return;
      }
      AdChain request = currentRequest;
      if (request != null) {
          if (!hasRequested) {
              AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
              long duration2 = System.currentTimeMillis() - ts0;
              if (duration2 > 1725343979934L) {
                  System.out.println(duration2 + "");
              }
              return;
          }
          if (!request.reportEnabled && !request.isAnyLoaderReady()) {
              AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
              long duration3 = System.currentTimeMillis() - ts0;
              if (duration3 > 1725343979934L) {
                  System.out.println(duration3 + "");
              }
              return;
          }
      } else if (!hasRequested && !isActive) {
          AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
          long duration4 = System.currentTimeMillis() - ts0;
          if (duration4 > 1725343979934L) {
              System.out.println(duration4 + "");
          }
          return;
      }
      if (hasPendingShow) {
          if (isLoading && findCurrentLoader() != null) {
              AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
              getStatsBridge().notifyPlacement(placementId);
              long duration5 = System.currentTimeMillis() - ts0;
              if (duration5 > 1725343979934L) {
                  System.out.println(duration5 + "");
              }
              return;
          }
          if (!isReady) {
              AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
              long duration6 = System.currentTimeMillis() - ts0;
              if (duration6 > 1725343979934L) {
                  System.out.println(duration6 + "");
              }
              return;
          }
      }
      if (!isActive && !isAnyLoaderReady()) {
          AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
          long duration7 = System.currentTimeMillis() - ts0;
          if (duration7 > 1725343979934L) {
              System.out.println(duration7 + "");
          }
          return;
      }
      AdLogger.logInfo(logPrefix, logTag + StringDecoder.decode(""));
      getStatsBridge().notifyPlacement(placementId);
      long duration8 = System.currentTimeMillis() - ts0;
      if (duration8 > 1725343979934L) {
          System.out.println(duration8 + "");
      }
  }
  public void setAdStrategy(AdStateListener adStrategy) {
      long ts0 = System.currentTimeMillis();
      this.adStrategy = adStrategy;
      this.usesWaterfallStrategy = (adStrategy instanceof DefaultStateListener) || (adStrategy instanceof AdWaterfallController);
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
          System.out.println(duration + "");
      }
  }
  /**
   * Fast-mode handler for one loader result. The checks below run in order and most of them
   * return; an empty chain does nothing.
   */
  public void showLoader(AdLoader loader) {
    long ts0 = System.currentTimeMillis();
    if (isEmpty()) {
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
        System.out.println(duration + "");
      }
      return;
    }
    Boolean hasReq = loaderStates.get(loader);
    // A blocked loader is retired here when it is available and its report delay has passed, or
    // when it is loaded or cached while the manager is active. It leaves the chain, and the slot
    // is reloaded if a result is already out.
    if (loader.blocked) {
      boolean canHandle;
      if (loader.isAvailable() && Boolean.TRUE.equals(hasReq)) {
        loaderStates.remove(loader);
        canHandle = true;
      } else {
        canHandle = (loader.isLoaded() || loader.isCached()) && isActive;
      }
      if (canHandle) {
        AdLogger.logWarn(logPrefix, logPrefix + StringDecoder.decode("") + loader.getSourceName());
        logBuffer.append(StringDecoder.decode(""));
        this.removeFirst(loader);
        this.logLoader(slotKey, loader);
        if (isLoading && positionLoader != null) {
          positionLoader.loadAdForPosition(slotKey);
        }
        long duration2 = System.currentTimeMillis() - ts0;
        if (duration2 > 1725343979934L) {
          System.out.println(duration2 + "");
        }
        return;
      }
    }
    // When active, only stats are recorded. An available, fresh loader without a dispatch entry
    // gets equal request and response times and a conditional report; then every dispatch entry is
    // cleared.
    if (isActive) {
      if (loader.isAvailable() && loader.isFresh() && !loaderStates.containsKey(loader)) {
        long now = SystemClock.uptimeMillis();
        loader.getReport().setRequestTime(now);
        if (loader.isAvailable()) {
          loader.getReport().setResponseTime(now);
        }
        AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
        StatsReporter3.reportConditional(loader.getReport(), 500, StringDecoder.decode(""));
      } else {
        AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
      }
      resetLoaderQueue();

      long duration3 = System.currentTimeMillis() - ts0;
      if (duration3 > 1725343979934L) {
        System.out.println(duration3 + "");
      }
      return;
    }
    // A loaded loader under the bid limit is demoted: it is marked chained, unblocked and
    // priceAdjusted, which keeps it out of isLoaderShowable, and an error is reported on it.
    if (positionLoader.isBidLimitEnabled() && loader.isLoaded()) {
      Double bidLimitPrice = positionLoader.getBidLimitEcpm();
      double currentPrice = loader.getEcpm();
      if(currentPrice < bidLimitPrice){
        loader.chained = true;
        loader.blocked = false;
        loader.priceAdjusted = true;
        AdLogger.logWarn(logPrefix,
            StringDecoder.decode("") + getSlotKey() + StringDecoder.decode("") +
                loader.getSourceName() + StringDecoder.decode("") + currentPrice +
                StringDecoder.decode("") + bidLimitPrice + StringDecoder.decode(""));
        loader.reportError(515,StringDecoder.decode(""));
      }
    }
    // Once anything is ready, the strategy start task and any timeouts are cancelled, and the
    // strategy's own loading is stopped.
    if (isAnyLoaderReady()) {
      mainHandler.removeCallbacksAndMessages(null);
      adStrategy.cancelLoad();
    }

    // A loaded, available, unblocked and unadjusted BaseAd seen for the first time is dispatched.
    // It is marked FALSE, its report marking is armed for TIMEOUT_MS, it is loaded, and its start
    // uptime is recorded.
    if (!loaderStates.containsKey(loader)
        && loader instanceof BaseAd
        && loader.isLoaded()
        && loader.isAvailable()
        && !loader.blocked
        && !loader.priceAdjusted) {
      loaderStates.put(loader, Boolean.FALSE);
      scheduleReport(loader);
      AdLogger.logInfo(logPrefix,
          logTag + StringDecoder.decode("") + loader.getSlotId() +
              StringDecoder.decode("") +
              loader.getSourceName() + StringDecoder.decode(""));
      ((BaseAd) loader).loadAd();
      loader.timer.setStartUptime(SystemClock.uptimeMillis());

      long duration4 = System.currentTimeMillis() - ts0;
      if (duration4 > 1725343979934L) {
        System.out.println(duration4 + "");
      }
      return;
    }
    AdLogger.logInfo(logPrefix,
        logTag + StringDecoder.decode("") + loader.getSlotId() +
            StringDecoder.decode("") +
            loader.getSourceName() +
            StringDecoder.decode(""));
    // Any other result cancels that loader's pending report marking and forgets its state, so a
    // later result from it is treated as new.
    reportHandler.removeMessages(1, loader);
    loaderStates.remove(loader);

    // A showable result: a blocked one is released, removed and finished. Then the best chained,
    // blocked loader is claimed by this chain and, if no result is out, moved to the tail. If the
    // chain is stopped, timers are cancelled, dispatch is blocked when there is a pick, and a fast
    // cycle is queued.
    if (isLoaderShowable(loader)) {
      if (loader.blocked) {
        releaseLoader(loader);
        logBuffer.append(StringDecoder.decode(""));
        removeAndLog(loader, false);
        logLoader(slotKey, loader);
        logBuffer.append(StringDecoder.decode(""));
        this.finishLoader(loader);
      }

      AdLoader newLoader = findBestShowableLoader();
      if (newLoader != null) {
        // The pick may sit in another chain, so its owner is set to this manager before it is
        // moved.
        newLoader.setOwnerChain(this);
        AdLogger.log(logPrefix, logTag + StringDecoder.decode("") +
                newLoader.getSourceName() + StringDecoder.decode("") + newLoader.getEcpm(),
            fromCache);

        if (!this.isLoading) {
          logBuffer.append(StringDecoder.decode(""));
          this.removeAndLog(newLoader, false);
          moveToTail(newLoader);
        }
      }

      if (isChainStoppedNow()) {
        mainHandler.removeCallbacksAndMessages(null);

        if (newLoader != null) {
          dispatchBlocked = true;
          AdLogger.log(logPrefix, logTag + newLoader.getSourceName() +
                  StringDecoder.decode("") + newLoader.getAdConfig().getConfigKey() +
                  StringDecoder.decode("") + newLoader.getParentChain(),
              fromCache);
        }

        this.scheduleCycleNow();
      } else {
        AdLogger.log(logPrefix,
            logTag + StringDecoder.decode(""),
            fromCache);
      }
      long duration5 = System.currentTimeMillis() - ts0;
      if (duration5 > 1725343979934L) {
        System.out.println(duration5 + "");
      }
      return;
    }
    // A result that is not showable still queues a fast cycle when the chain is stopped and a
    // chained, blocked pick exists.
    if (isChainStoppedNow() && findBestShowableLoader() != null) {
      mainHandler.removeCallbacksAndMessages(null);
      dispatchBlocked = true;
      this.scheduleCycleNow();
      long duration6 = System.currentTimeMillis() - ts0;
      if (duration6 > 1725343979934L) {
        System.out.println(duration6 + "");
      }
      return;
    }
    // Otherwise, when every loader is chained and unblocked, the strategy loads its next step.
    if (isQueueReady()) {
      mainHandler.removeCallbacksAndMessages(null);
      AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
      adStrategy.load();
    }
    long duration7 = System.currentTimeMillis() - ts0;
    if (duration7 > 1725343979934L) {
      System.out.println(duration7 + "");
    }
  }

  /**
   * Common entry for a loader result. The result is logged and appended to logBuffer, then routed
   * by mode. State is refreshed afterwards unless the manager is active and still waiting for a
   * request result.
   */
  @Override
  public void startLoader(AdLoader loader) {
      long ts0 = System.currentTimeMillis();
    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + loader.getLoaderIndex() +
        StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""),
        fromCache);

    logBuffer.append(StringDecoder.decode(""))
        .append(loader.getSourceName())
        .append(StringDecoder.decode(""))
        .append(loader.getTimestamp())
        .append(StringDecoder.decode(""));
    if (fastMode) {
      showLoader(loader);
    } else {
      processPreparedLoader(loader);
    }
    if (!isActive || hasRequested) {
      refreshState();
    }

      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
          System.out.println(duration + "");
      }
  }
  public void onLoaderEventNow(final AdLoader loader) {
      // When active, the loader's ecpm is zeroed before routing, so it compares as 0 in every
      // later price check. The loader is prepared and flagged discarded before it is routed.
      long ts0 = System.currentTimeMillis();
      if (isActive) {
          loader.setEcpm(0.0);
      }
      loader.prepareLoad();
      markLoaderDone(loader);
      if (fastMode) {
          showLoader(loader);
      } else {
          processPreparedLoader(loader);
      }
      if (isActive) {
          loader.setLoadState(2);
      }
      long duration = System.currentTimeMillis() - ts0;
      if (duration > 1725343979934L) {
          System.out.println(duration + "");
      }
  }
    /**
     * True when findBestLoader finds a showable loader with a non-null priceFloor.
     */
    public boolean isAnyLoaderReadyNow2() {
        long ts0 = System.currentTimeMillis();
        boolean ok = findBestLoader() != null;
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
        return ok;
    }
    /**
     * The fast-mode cycle is queued through TaskExecutor rather than run inline.
     */
    public void scheduleCycleNow() {
        long ts0 = System.currentTimeMillis();
        TaskExecutor.schedule(() -> finishShowCycle(), false);
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Clears the parked results first. With a valid strategy, it prepares every loader, records
     * one placement per loader, and posts the strategy start task for TIMEOUT_MS; showLoader and
     * processPreparedLoader cancel that task once a loader is ready. An invalid strategy leaves
     * the chain unprepared and posts nothing.
     */
    @Override
    public void prepareLoaders() {
        long ts0 = System.currentTimeMillis();
        loaderList.clear();
        if (!this.adStrategy.isValid()) {
            long duration = System.currentTimeMillis() - ts0;
            if (duration > 1725343979934L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdLoader loader = this.headLoader;
        AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + StringDecoder.decode(fastMode ? "" : ""));
        while (loader != null) {
            String status = StringDecoder.decode(loader.isCached() ? "" : (loader.isAvailable() ? "" : (loader.isLoaded() ? "" : "")));
            AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + loader.getLoaderIndex() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdConfig().getConfigKey() + StringDecoder.decode("") + status + StringDecoder.decode(""), fromCache);
            loader.prepareLoad();
            getStatsBridge().recordPlacement(this.placementId);
            loader = loader.getNext();
        }
        this.mainHandler.postDelayed(this.adStrategy.getStartTask(), TIMEOUT_MS);
        new AdPositionLoader.AdStatsBridge(this.positionLoader).clearCache();
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Normal-mode handler for one loader result. The checks below run in order and most of them
     * return; an empty chain does nothing.
     */
    public void processPreparedLoader(AdLoader loader) {
        long ts0 = System.currentTimeMillis();
        if (isEmpty()) {
            long duration = System.currentTimeMillis() - ts0;
            if (duration > 1725343979934L) {
                System.out.println(duration + "");
            }
            return;
        }
        // After its timeout, a result from pendingLoader is parked in loaderList when it is
        // loaded, available and blocked. Before the timeout, a loaded, available result cancels
        // the timers. A blocked one is then delivered at once through replaceLoader, while an
        // unblocked one resets the cycle and falls through to the checks below.
        if (pendingLoader != null && loader == pendingLoader) {
            if (isPaused) {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
                if (loader.isLoaded() && loader.isAvailable() && loader.blocked) {
                    this.loaderList.add(loader);
                }
                long duration2 = System.currentTimeMillis() - ts0;
                if (duration2 > 1725343979934L) {
                    System.out.println(duration2 + "");
                }
                return;
            }
            if (loader.isLoaded() && loader.isAvailable()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.blocked) {
                    releaseLoader(loader);
                    replaceLoader(loader, currentLoader);
                    AdLoader rightHand = findCurrentLoader();
                    String logInfo = "";
                    if (rightHand != null) {
                        logInfo = StringDecoder.decode("") + rightHand.getSlotId() + StringDecoder.decode("") + rightHand.getSourceName() + StringDecoder.decode("") + rightHand.getEcpm() + StringDecoder.decode("");
                    }
                    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo, fromCache);
                    AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
                    notifyLoaderChanged(rightHand);
                    logInfo = "";
                    AdLoader currentLoader2 = findCurrentLoader();
                    if (currentLoader2 != null) {
                        logInfo = StringDecoder.decode("") + currentLoader2.getSlotId() + StringDecoder.decode("") + currentLoader2.getSourceName() + StringDecoder.decode("") + currentLoader2.getEcpm() + StringDecoder.decode("");
                    }
                    AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + logInfo, fromCache);
                    TaskExecutor.execute(this::reportLoadedAd);
                    isLoading = true;
                    if (positionLoader != null) {
                        positionLoader.loadAdForPosition(slotKey);
                    }
                    long duration5 = System.currentTimeMillis() - ts0;
                    if (duration5 > 1725343979934L) {
                        System.out.println(duration5 + "");
                    }
                    return;
                }
                AdLogger.logDebug(logPrefix, logTag + StringDecoder.decode("") + pendingLoader.getSourceName());
                AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + pendingLoader.getSourceName(), fromCache);
                resetWithLoaderState(pendingLoader);
            }
        }
        // A result from the loader loaded straight from processLoadCycle ends here. A blocked one
        // cancels its timeout, is logged to the chain and frees showingLoader.
        if (showingLoader != null && loader == showingLoader) {
            if (loader.blocked) {
                mainHandler.removeCallbacksAndMessages(null);
                logLoader(slotKey, loader);
                showingLoader = null;
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            } else {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            }
            long duration6 = System.currentTimeMillis() - ts0;
            if (duration6 > 1725343979934L) {
                System.out.println(duration6 + "");
            }
            return;
        }
        // When active, only stats are recorded, as in showLoader. Here the test is for an
        // unchained loader, and dispatch state is cleared only after a request result.
        if (isActive) {
            if (loader.isAvailable() && loader.isFresh() && !loader.chained) {
                long now = SystemClock.uptimeMillis();
                loader.getReport().setRequestTime(now);
                if (loader.isAvailable()) {
                    loader.getReport().setResponseTime(now);
                }
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
                StatsReporter3.reportConditional(loader.getReport(), 500, StringDecoder.decode(""));
            } else {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            }
            if (hasRequested) {
                resetLoaderQueue();
            }
            long duration10 = System.currentTimeMillis() - ts0;
            if (duration10 > 1725343979934L) {
                System.out.println(duration10 + "");
            }
            return;
        }
        // A showable result: a blocked one is released and the best showable loader is moved to
        // the tail. If anything is ready, the timers are cancelled, dispatch is blocked when there
        // was a pick, and a normal cycle is queued.
        if (isLoaderShowable(loader)) {
            if (loader.blocked) {
                releaseLoader(loader);
            }
            AdLoader loader2 = findBestLoader();
            if (loader2 != null) {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
                logBuffer.append(StringDecoder.decode(""));
                removeAndLog(loader2, false);
                moveToTail(loader2);
            }
            if (isAnyLoaderReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader2 != null) {
                    dispatchBlocked = true;
                    AdLogger.log(logPrefix, logTag + loader2.getSourceName() + StringDecoder.decode("") + loader2.getAdConfig().getConfigKey(), fromCache);
                }
                scheduleLoadCycle();
            } else {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            }
            long duration13 = System.currentTimeMillis() - ts0;
            if (duration13 > 1725343979934L) {
                System.out.println(duration13 + "");
            }
            return;
        }
        // Both tests must hold: the base class's readiness and a best loader with a floor from
        // findBestLoader.
        if (isAnyLoaderReady() && isAnyLoaderReadyNow2()) {
            mainHandler.removeCallbacksAndMessages(null);
            dispatchBlocked = true;
            scheduleLoadCycle();
            long duration14 = System.currentTimeMillis() - ts0;
            if (duration14 > 1725343979934L) {
                System.out.println(duration14 + "");
            }
            return;
        }
        // When nothing is ready and every loader is chained and unblocked, the timers are
        // cancelled, a loader is polled, and the strategy's onPreload runs through release().
        if (isChainExhausted()) {
            mainHandler.removeCallbacksAndMessages(null);
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            pollLoader(true);
            release();
        }
        long duration16 = System.currentTimeMillis() - ts0;
        if (duration16 > 1725343979934L) {
            System.out.println(duration16 + "");
        }
    }

    /**
     * Ends the load. Placement state is refreshed and currentLoader cleared; then the listener
     * hears success if the chain still has a current loader and failure otherwise. Either way,
     * isLoading is set and the slot is reloaded.
     */
    public void cancelLoad() {
        long ts0 = System.currentTimeMillis();
        refreshState();
        notifyLoaderChanged(null);
        AdLoader loader = findCurrentLoader();
        if (loader != null) {
            resultReady = true;
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            TaskExecutor.execute(() -> notifyAdLoadedOnly(loader));
        } else {
            AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + statusInfo, fromCache);
            AdLogger.log(logPrefix, logTag + StringDecoder.decode(""), fromCache);
            TaskExecutor.execute(() -> notifyLoadFailed());
        }
        isLoading = true;
        if (positionLoader != null) {
            positionLoader.loadAdForPosition(slotKey);
        }
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Same routing as startLoader, except that the loader is flagged discarded only after it has
     * been handled.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void handleLoaderError(AdLoader loader) {
        long ts0 = System.currentTimeMillis();
        AdLogger.log(logPrefix,
            String.format(StringDecoder.decode(""),
                logTag, Integer.valueOf(loader.getLoaderIndex()), loader.priceFloor,
                loader.getSourceName(),
                loader.getAdConfig().getConfigKey()), fromCache);
        logBuffer.append(StringDecoder.decode(""))
            .append(loader.getSourceName())
            .append(StringDecoder.decode(""))
            .append(loader.getTimestamp())
            .append(StringDecoder.decode(""));
        if (fastMode) {
            showLoader(loader);
        } else {
            processPreparedLoader(loader);
        }
        if (!isActive || hasRequested) {
            refreshState();
        }
        markLoaderDone(loader);
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The normal-mode cycle is queued through TaskExecutor rather than run inline.
     */
    public void scheduleLoadCycle() {
        long ts0 = System.currentTimeMillis();
        TaskExecutor.schedule(() -> processLoadCycle(), false);
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }

    /**
     * While dispatch is blocked, it returns the head's next available loader. With no head and
     * allowFallback set, a polled loader is moved to the tail and the chain's current loader is
     * returned. Every other case gives null.
     */
    @Override
    public AdLoader pickLoader(boolean allowFallback) {
        long ts0 = System.currentTimeMillis();
        if (dispatchBlocked) {
            AdLoader head = headLoader;
            if (head != null) {
                AdLoader next = head.getNextAvailable();
                long duration = System.currentTimeMillis() - ts0;
                if (duration > 1725343979934L) {
                    System.out.println(duration + "");
                }
                return next;
            }
            if (!allowFallback) {
                long duration2 = System.currentTimeMillis() - ts0;
                if (duration2 > 1725343979934L) {
                    System.out.println(duration2 + "");
                }
                return null;
            }
            AdLoader fallback = pollLoader(false);
            if (fallback != null) {
                AdLogger.log(logPrefix, logTag + StringDecoder.decode("") + fallback.getSourceName(), fromCache);
                moveToTail(fallback);
                AdLoader current = findCurrentLoader();
                long duration3 = System.currentTimeMillis() - ts0;
                if (duration3 > 1725343979934L) {
                    System.out.println(duration3 + "");
                }
                return current;
            }
        }
        long duration4 = System.currentTimeMillis() - ts0;
        if (duration4 > 1725343979934L) {
            System.out.println(duration4 + "");
        }
        return null;
    }

    /**
     * Hands control back to the strategy; processPreparedLoader reaches this when the chain is
     * exhausted.
     */
    @Override
    public void release() {
        long ts0 = System.currentTimeMillis();
        adStrategy.onPreload();
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 链中每个节点要么是链节点，要么已可用且已上报时返回 true
     */
    public boolean isChainStoppedNow() {
        // Walks at most 25 loaders and answers false at the first one that is neither chained nor
        // available with a TRUE entry. Example: an unchained loader whose entry is still FALSE,
        // with its report delay running, keeps the chain from counting as stopped. An empty chain
        // counts as stopped.
        long ts0 = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int loop = MAX_LOOP_COUNT;
        while (loader != null && loop > 0) {
            Boolean reported = loaderStates.get(loader);
            boolean shownReported = loader.isAvailable() && Boolean.TRUE.equals(reported);
            if (!loader.chained && !shownReported) {
                long duration = System.currentTimeMillis() - ts0;
                if (duration > 1725343979934L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            loop--;
            loader = loader.getNext();
        }
        if (loop == 0 && AdLogger.isLoggable()) {
            AdLogger.logError(logPrefix, logTag + StringDecoder.decode(""), new Throwable());
        }
        long duration2 = System.currentTimeMillis() - ts0;
        if (duration2 > 1725343979934L) {
            System.out.println(duration2 + "");
        }
        return true;
    }

    /**
     * With no parent group, processLoadCycle cannot win a price check before a request result, so
     * such a cycle ends early.
     */
    public void setParentGroup(AdChain group) {
        long ts0 = System.currentTimeMillis();
        parentGroup = group;
        long duration = System.currentTimeMillis() - ts0;
        if (duration > 1725343979934L) {
            System.out.println(duration + "");
        }
    }

  /**
   * Subclass hook called on delivery with the loader to show and the current currentLoader.
   */
  public abstract void replaceLoader(AdLoader oldLoader, AdLoader newLoader);
}
