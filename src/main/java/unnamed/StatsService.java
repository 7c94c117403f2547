package unnamed;

/** Starts the framework's statistics reporting once at start-up ({@link SdkCore#initAll}). */
public final class StatsService {
    private static final StatsService INSTANCE = new StatsService();
    private boolean reporting;

    private StatsService() {
    }

    public static StatsService getInstance() {
        return INSTANCE;
    }

    public void startReporting() {
        reporting = true;
    }
}
