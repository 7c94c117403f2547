package unnamed;

/** Posted on the EventBus when the app comes to the foreground (1) or goes to the background (2) ({@link ActivityTracker}). */
public class VisibilityEvent {
    public final int state;

    public VisibilityEvent(int state) {
        this.state = state;
    }
}
