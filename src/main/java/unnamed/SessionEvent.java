package unnamed;

/** One finished session of the tracked page ({@link ActivityTimerTracker}): its length and the day's wake count, logged. */
public class SessionEvent implements Runnable {
    public final long duration;
    public final int wakeCount;

    public SessionEvent(long duration, int wakeCount) {
        this.duration = duration;
        this.wakeCount = wakeCount;
    }

    @Override
    public void run() {
        Logger2.log(null, duration + StringUtils2.decode("") + wakeCount);
    }
}
