package unnamed;

/** Plans the next upload of the cached stats ({@link EventFlusher}); the stats cache asks for one when it holds some. */
public interface Scheduler {
    void scheduleFlush(int cacheCount);
}
