/*
 * Provides a one-flag latch guarded by the object's monitor. signal sets the flag and wakes all
 * waiters, resetAndGet clears it, and the await methods block until it is set. Timed waits measure
 * time with the Clock passed in, which defaults to Clock.SYSTEM.
 */
package unnamed;

/**
 * 信号量同步工具：
 * 底层使用wait/notify实现线程等待与唤醒；
 * 适用于触发型同步，可通过 resetAndGet() 重置状态；
 * 支持中断、超时等待；
 */
public class ThreadSignal {
    private final Clock clock;

    public ThreadSignal() {
        this(Clock.SYSTEM);
    }

    /**
     * 阻塞等待信号通知：
     * 当前线程会一直阻塞，直到 signal() 被调用；
     * 允许被中断（interrupt），中断时抛出 InterruptedException；
     * 如果已经收到信号，则立即返回；
     */
    public synchronized void awaitSignal() throws InterruptedException {
        // The loop re-checks the flag after each wake, so a spurious wakeup, or a notifyAll
        // followed by a reset, does not end the wait.
        while (!signaled) {
            wait();
        }
    }

    /**
     * Returns true only for the call that changes the flag from false to true; later calls do
     * nothing until resetAndGet clears it.
     */
    public synchronized boolean signal() {
        if (signaled) {
            return false;
        }

        signaled = true;
        notifyAll();
        return true;
    }

    /**
     * 判断当前是否已被触发，并重置状态：
     * 常用于一次性条件触发判断；
     * 返回值为是否之前已 signal() 调用过；
     */
    public synchronized boolean resetAndGet() {
        boolean oldSignaled = signaled;
        signaled = false;
        return oldSignaled;
    }

    /**
     * 以不可中断方式等待通知：
     * 会屏蔽中断，不会抛异常；
     * 如果在等待中收到中断，会在方法结束后恢复中断状态（但不立即退出等待）；
     */
    public synchronized void awaitSignalUninterruptibly() {
        boolean interruptReceived = false;
        while (!signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                interruptReceived = true;
            }
        }

        if (interruptReceived) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 等待通知并设置超时，使用 Clock 记录时间
     */
    public synchronized boolean awaitSignalTimeout(long timeoutMillis) throws InterruptedException {
        // A zero or negative timeout only reports the current flag, without waiting.
        if (timeoutMillis <= 0L) {
            return signaled;
        }

        long startTime = clock.elapsedRealtime();
        long endTime = timeoutMillis + startTime;
        long durationTime = startTime;

        // When adding the timeout overflows, endTime wraps below startTime and the method waits
        // without a limit.
        if (endTime < startTime) {
            awaitSignal();
        } else {
            // The remaining time is recomputed after each wake: with a 500 ms timeout started at
            // 1000, the first wait is 500 ms, a wake at 1200 leads to a wait of 300 ms, and at
            // 1500 or later the loop stops.
            while (!signaled && (startTime < endTime)) {
                wait(endTime - startTime);
                durationTime = clock.elapsedRealtime();
                startTime = durationTime;
            }
        }

        return signaled;
    }

    /**
     * 是否已收到信号（非阻塞）：
     * 立即返回，不进入等待；
     */
    public synchronized boolean isSignaled() {
        return signaled;
    }

    /**
     * False at construction; it is read and written only inside synchronized methods.
     */
    private boolean signaled;


    public ThreadSignal(Clock clock) {
        this.clock = clock;
    }
}
