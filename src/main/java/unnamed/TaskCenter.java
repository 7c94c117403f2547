package unnamed;

/** The reward task center; no task-center module is built in, so it is never enabled. */
public final class TaskCenter {
    private static final TaskCenter INSTANCE = new TaskCenter();
    private TaskListener listener;

    private TaskCenter() {
    }

    public static TaskCenter getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
