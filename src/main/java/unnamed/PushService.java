package unnamed;

/** The framework's push settings: seconds between pushes, as the start-up settings give them ({@link AdConfig2#getPushInterval}). */
public final class PushService {
    private static final PushService INSTANCE = new PushService();
    private int interval;

    private PushService() {
    }

    public static PushService getInstance() {
        return INSTANCE;
    }

    public void setInterval(int seconds) {
        this.interval = seconds;
    }
}
