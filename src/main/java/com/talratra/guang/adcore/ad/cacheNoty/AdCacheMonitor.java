package com.talratra.guang.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheListener;
import unnamed.AdPoolManager;
import unnamed.CacheCallback;
import unnamed.LoaderEntry;
import unnamed.TaskExecutor;

/**
 * Watches the ad pool while the remote config turns the cache notice on ({@link unnamed.CacheConfigSubscriber}):
 * passes the pool's updates to the registered listeners and answers asks for a source's cached ad
 * (none while no monitor runs).
 */
public class AdCacheMonitor implements AdCacheListener {
    private static final List<AdCacheListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile AdCacheMonitor running;
    private AdPoolManager pool;

    public void init() {
        pool = new AdPoolManager(this);
    }

    public void start() {
        running = this;
        AdPoolManager current = pool;
        if (current != null) {
            TaskExecutor.execute(current::dispatchCache);
        }
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    public void destroy() {
        pool = null;
    }

    @Override
    public void onPoolUpdated(HashMap<Integer, LoaderEntry> selection) {
        for (AdCacheListener listener : listeners) {
            listener.onPoolUpdated(selection);
        }
    }

    public static void observe(int sourceId, CacheCallback callback) {
        AdCacheMonitor monitor = running;
        AdPoolManager current = monitor != null ? monitor.pool : null;
        if (current == null) {
            TaskExecutor.execute(() -> callback.onResult(null));
            return;
        }
        TaskExecutor.execute(() -> current.loadAd(sourceId, callback));
    }

    /** Keeps the listener until it is removed or, when given, its owner is destroyed. */
    public static void addListener(@Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        listeners.add(listener);
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeListener(listener);
                }
            });
        }
    }

    public static void removeListener(@NonNull AdCacheListener listener) {
        listeners.remove(listener);
    }
}
