package unnamed;

public abstract class AbstractTask {

    public final String requestId;

    public Runnable callback = null;

    public final String getRequestId() {
        return requestId;
    }

    public AbstractTask(String requestId) {
        this.requestId = requestId;
    }

    public AbstractTask(String requestId, boolean dummy) {
        this.requestId = requestId;
        if (dummy) {
            ConfigHolder.warn(this, "do not handle " + "ORDER" + " any more, %s",
                    requestId);
        }
    }

}
