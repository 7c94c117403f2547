package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A plain waterfall group: it answers once, with what is loaded, when a loader is ready, when every
 * loader has answered or when the wait runs out.
 */
public class DefaultStateListener implements AdStateListener {
    protected final AdWaterfallManager context;
    private final AtomicBoolean answered = new AtomicBoolean(false);

    public DefaultStateListener(AdWaterfallManager context) {
        this.context = context;
    }

    /** Hands the group's result (a ready loader or the failure) to its listener, once per round. */
    protected void answer() {
        if (answered.compareAndSet(false, true)) {
            context.cancelLoad();
        }
    }

    @Override
    public Runnable getStartTask() {
        return this::answer;
    }

    @Override
    public void onPreload() {
        context.scheduleCycleNow();
    }

    @Override
    public void tryShow() {
        answer();
    }

    @Override
    public void load() {
        answer();
    }

    @Override
    public void cancelLoad() {
        answer();
    }

    @Override
    public boolean isValid() {
        answered.set(false);
        if (context.isEmpty()) {
            answer();
            return false;
        }
        return true;
    }
}
