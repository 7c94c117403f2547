/*
 * Forwards every Condition method to the object from getDelegate() and returns its result
 * unchanged, so a subclass can override only the calls it wants to change.
 */
package unnamed;


import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

public abstract class ForwardingCondition implements Condition {
    // Condition to which every call is forwarded.
    public abstract Condition getDelegate();

    /**
     * getDelegate() is called again on every call. Waiting still requires holding the lock that
     * owns the delegate, as the Condition contract demands.
     */
    @Override
    public boolean await(long time, TimeUnit unit) throws InterruptedException {
        return getDelegate().await(time, unit);
    }

    @Override
    public void await() throws InterruptedException {
        getDelegate().await();
    }

    @Override
    public long awaitNanos(long nanosTimeout) throws InterruptedException {
        return getDelegate().awaitNanos(nanosTimeout);
    }

    @Override
    public void awaitUninterruptibly() {
        getDelegate().awaitUninterruptibly();
    }

    @Override
    public boolean awaitUntil(Date deadline) throws InterruptedException {
        return getDelegate().awaitUntil(deadline);
    }

    @Override
    public void signal() {
        getDelegate().signal();
    }

    @Override
    public void signalAll() {
        getDelegate().signalAll();
    }
}
