package unnamed;

/** How an ad group ({@link AdWaterfallManager}) decides when its loaders are done and what comes next. */
public interface AdStateListener {
    /** The task posted when the group starts, run when its wait runs out. */
    Runnable getStartTask();

    /** The chain has finished. */
    void onPreload();

    void tryShow();

    /** Every loader has answered. */
    void load();

    /** A loader is ready before the wait ran out. */
    void cancelLoad();

    /** Whether the group may start again. */
    boolean isValid();
}
