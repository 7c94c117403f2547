/*
 * Abstract job with a refresh hook, a lastUpdated long, a priority, and a callback interface typed
 * to a job subclass.
 */
package unnamed;

public abstract class Job extends BaseJob {
    public abstract void refresh();

    public long lastUpdated;

    public int priority;

    public interface Callback2<S extends Job> {
        void invoke(S job);
    }
}
